package cn.lorrilia.platform.merchantRegistAuditRecord;

import cn.lorrilia.platform.entity.MerchantRegistAuditRecord;

import java.util.List;
import java.util.Map;

/**
 * Plain CRUD over the merchant registration audit records. It does not extend IService, so every
 * operation is declared here and each one delegates to a mapper statement of its own. Give the
 * page query and the page count the same filter map, or the rows and the total will describe
 * different filters.
 */
public interface MerchantRegistAuditRecordService {

	/**
	 * <p>Description: [查询商户注册审批信息表MER_REGIST_AUDIT_RECORD]</p>
	 * @param merchantRegistAuditRecord
	 * @return MerchantRegistAuditRecord
	 */
	MerchantRegistAuditRecord queryMerchantRegistAuditRecord(
			MerchantRegistAuditRecord merchantRegistAuditRecord);
	/**
	 * <p>Description: [查询商户注册审批信息表MER_REGIST_AUDIT_RECORD]列表</p>
	 * @param merchantRegistAuditRecord
	 * @return List<MerchantRegistAuditRecord>
	 */
	List<MerchantRegistAuditRecord> queryMerchantRegistAuditRecordList(
			MerchantRegistAuditRecord merchantRegistAuditRecord);
	/**
	 * <p>Description: [新增商户注册审批信息表MER_REGIST_AUDIT_RECORD]</p>
	 * @param merchantRegistAuditRecord
	 * @return void
	 */
	void saveMerchantRegistAuditRecord(
			MerchantRegistAuditRecord merchantRegistAuditRecord);
	/**
	 * <p>Description: [修改商户注册审批信息表MER_REGIST_AUDIT_RECORD]</p>
	 * @param merchantRegistAuditRecord
	 * @return void
	 */
	void updateMerchantRegistAuditRecord(
			MerchantRegistAuditRecord merchantRegistAuditRecord);
	/**
	 * <p>Description: [删除商户注册审批信息表MER_REGIST_AUDIT_RECORD]</p>
	 * @param merchantRegistAuditRecord
	 * @return void
	 */
	void deleteMerchantRegistAuditRecord(
			MerchantRegistAuditRecord merchantRegistAuditRecord);
	/**
	 * <p>Description: [分页查询商户注册审批信息表MER_REGIST_AUDIT_RECORD]列表</p>
	 * @param map
	 * @return List<MerchantRegistAuditRecord>
	 */
	List<MerchantRegistAuditRecord> queryMerchantRegistAuditRecordPage(Map map);
	
	/**
	 * <p>Description: [查询商户注册审批信息表MER_REGIST_AUDIT_RECORD]分页列表数量</p>
	 * @param map
	 * @return Integer
	 */
	Integer queryMerchantRegistAuditRecordPageCount(Map map);
	
	/**
	 * <p>Description: [批量插入商户注册审批信息表MER_REGIST_AUDIT_RECORD]</p>
	 * @param merchantRegistAuditRecordList
	 * @return void
	 */
	void saveMerchantRegistAuditRecordBatch(List<MerchantRegistAuditRecord> merchantRegistAuditRecordList);


}
