/*
 * Implements AgreementService by passing each argument straight to AgreementMapper and returning
 * its result unchanged.
 */
package cn.lorrilia.platform.agreement.impl;

import cn.lorrilia.platform.agreement.AgreementService;
import cn.lorrilia.platform.entity.Agreement;
import cn.lorrilia.platform.mapper.AgreementMapper;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level annotation runs each public method in a Spring transaction, so when a mapper
 * call fails with an unchecked exception, whatever that method wrote is rolled back.
 */
@Transactional
@Service("agreementService")
public class AgreementServiceImpl implements AgreementService{

	private static final Logger logger = LoggerFactory.getLogger(AgreementServiceImpl.class);
	
	@Autowired
	private AgreementMapper  agreementMapper;
	
	@Override
	public Agreement queryAgreement(Agreement agreement) {
		return agreementMapper.queryAgreement(agreement);
	}

	@Override
	public List<Agreement> queryAgreementList(Agreement agreement) {
		return agreementMapper.queryAgreementList(agreement);
	}

	@Override
	public void saveAgreement(Agreement agreement) {
		agreementMapper.saveAgreement(agreement);
	}

	@Override
	public void updateAgreement(Agreement agreement) {
		agreementMapper.updateAgreement(agreement);
	}

	@Override
	public void deleteAgreement(Agreement agreement) {
		agreementMapper.deleteAgreement(agreement);
	}

	/**
	 * Returns the rows for the paging parameters in paramvo; queryAgreementPageCount gives the
	 * total for the same Map.
	 */
	@Override
	public List<Agreement> queryAgreementPage(Map paramvo) {
		return agreementMapper.queryAgreementPage(paramvo);
	}

	@Override
	public Integer queryAgreementPageCount(Map paramvo) {
		return agreementMapper.queryAgreementPageCount(paramvo);
	}

	@Override
	public void saveAgreementBatch(List<Agreement> list) {
		agreementMapper.saveAgreementBatch(list);
	}
}
