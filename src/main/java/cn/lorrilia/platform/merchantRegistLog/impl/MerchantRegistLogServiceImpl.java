/*
 * Spring service that forwards each merchant registration log operation unchanged to
 * MerchantRegistLogMapper. Because of the class-level @Transactional, every public method runs in
 * a transaction, and a runtime exception rolls it back. The page query and its count share one
 * parameter map, which callers use to build a page.
 */
package cn.lorrilia.platform.merchantRegistLog.impl;

import cn.lorrilia.platform.entity.MerchantRegistLog;
import cn.lorrilia.platform.mapper.MerchantRegistLogMapper;
import cn.lorrilia.platform.merchantRegistLog.MerchantRegistLogService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("merchantRegistLogService")
public class MerchantRegistLogServiceImpl implements MerchantRegistLogService{
	private static final Logger logger = LoggerFactory.getLogger(MerchantRegistLogServiceImpl.class);

	

	/**
	 * Field-injected mapper that performs every read and write in this class.
	 */
	@Autowired
	private MerchantRegistLogMapper merchantRegistLogMapper;

	@Override
	public MerchantRegistLog queryMerchantRegistLog(
			MerchantRegistLog merchantRegistLog) {
		return merchantRegistLogMapper.queryMerchantRegistLog(merchantRegistLog);
	}

	@Override
	public List<MerchantRegistLog> queryMerchantRegistLogList(
			MerchantRegistLog merchantRegistLog) {
		return merchantRegistLogMapper.queryMerchantRegistLogList(merchantRegistLog);
	}

	@Override
	public void saveMerchantRegistLog(MerchantRegistLog merchantRegistLog) {
		merchantRegistLogMapper.saveMerchantRegistLog(merchantRegistLog);
	}

	@Override
	public void updateMerchantRegistLog(MerchantRegistLog merchantRegistLog) {
		merchantRegistLogMapper.updateMerchantRegistLog(merchantRegistLog);
	}

	@Override
	public void deleteMerchantRegistLog(MerchantRegistLog merchantRegistLog) {
		merchantRegistLogMapper.deleteMerchantRegistLog(merchantRegistLog);
	}

	/**
	 * Use the same map here and in the count method so the page rows and the total agree.
	 */
	@Override
	public List<MerchantRegistLog> queryMerchantRegistLogPage(
			Map map) {
		return merchantRegistLogMapper.queryMerchantRegistLogPage(map);
	}

	@Override
	public Integer queryMerchantRegistLogPageCount(Map map) {
		return merchantRegistLogMapper.queryMerchantRegistLogPageCount(map);
	}
	
	
	/**
	 * The list is inserted in a single mapper call, so a runtime failure rolls back the whole
	 * batch.
	 */
	@Override
	public void saveMerchantRegistLogBatch(
			List<MerchantRegistLog> merchantRegistLogList) {
		merchantRegistLogMapper.saveMerchantRegistLogBatch(merchantRegistLogList);
	}

}
