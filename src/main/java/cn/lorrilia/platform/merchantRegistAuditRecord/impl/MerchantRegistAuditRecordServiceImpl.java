/*
 * Spring service that hands each merchant registration audit-record operation straight to
 * MerchantRegistAuditRecordMapper, with no logic of its own. The class-level @Transactional runs
 * every public method in a transaction. As a result, a batch insert that fails with a runtime
 * exception is rolled back as a whole. Paged listing and its count take the same parameter map,
 * and callers use both to build one page.
 */
package cn.lorrilia.platform.merchantRegistAuditRecord.impl;

import cn.lorrilia.platform.entity.MerchantRegistAuditRecord;
import cn.lorrilia.platform.mapper.MerchantRegistAuditRecordMapper;
import cn.lorrilia.platform.merchantRegistAuditRecord.MerchantRegistAuditRecordService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("merchantRegistAuditRecordService")
public class MerchantRegistAuditRecordServiceImpl implements MerchantRegistAuditRecordService{
	private static final Logger logger = LoggerFactory.getLogger(MerchantRegistAuditRecordServiceImpl.class);

	

	/**
	 * Field-injected mapper; each method below is a single call on it.
	 */
	@Autowired
	private MerchantRegistAuditRecordMapper merchantRegistAuditRecordMapper;

	/**
	 * Passes the record to the mapper as the query argument and returns the mapper's single-record
	 * result unchanged.
	 */
	@Override
	public MerchantRegistAuditRecord queryMerchantRegistAuditRecord(
			MerchantRegistAuditRecord merchantRegistAuditRecord) {
		return merchantRegistAuditRecordMapper.queryMerchantRegistAuditRecord(merchantRegistAuditRecord);
	}

	@Override
	public List<MerchantRegistAuditRecord> queryMerchantRegistAuditRecordList(
			MerchantRegistAuditRecord merchantRegistAuditRecord) {
		return merchantRegistAuditRecordMapper.queryMerchantRegistAuditRecordList(merchantRegistAuditRecord);
	}

	@Override
	public void saveMerchantRegistAuditRecord(
			MerchantRegistAuditRecord merchantRegistAuditRecord) {
		merchantRegistAuditRecordMapper.saveMerchantRegistAuditRecord(merchantRegistAuditRecord);
	}

	@Override
	public void updateMerchantRegistAuditRecord(
			MerchantRegistAuditRecord merchantRegistAuditRecord) {
		merchantRegistAuditRecordMapper.updateMerchantRegistAuditRecord(merchantRegistAuditRecord);
	}

	@Override
	public void deleteMerchantRegistAuditRecord(
			MerchantRegistAuditRecord merchantRegistAuditRecord) {
		merchantRegistAuditRecordMapper.deleteMerchantRegistAuditRecord(merchantRegistAuditRecord);
	}

	/**
	 * The page query and the count method below read the same map, so passing one map to both
	 * keeps the rows and the total consistent.
	 */
	@Override
	public List<MerchantRegistAuditRecord> queryMerchantRegistAuditRecordPage(
			Map map) {
		return merchantRegistAuditRecordMapper.queryMerchantRegistAuditRecordPage(map);
	}

	@Override
	public Integer queryMerchantRegistAuditRecordPageCount(Map map) {
		return merchantRegistAuditRecordMapper.queryMerchantRegistAuditRecordPageCount(map);
	}
	
	
	/**
	 * The whole list goes to the mapper in one call, so under the class transaction a runtime
	 * failure undoes every row of the batch.
	 */
	@Override
	public void saveMerchantRegistAuditRecordBatch(
			List<MerchantRegistAuditRecord> merchantRegistAuditRecordList) {
		merchantRegistAuditRecordMapper.saveMerchantRegistAuditRecordBatch(merchantRegistAuditRecordList);
	}

}
