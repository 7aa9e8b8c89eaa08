/*
 * Contract for agreement versions: single and list lookups, save, update and delete of one
 * version, a paged query with a separate count over the same raw Map of parameters, and a batch
 * save.
 */
package cn.lorrilia.platform.agreement;

import cn.lorrilia.platform.entity.Agreement;

import java.util.List;
import java.util.Map;

public interface AgreementService {

	/**
	 * 查询协议版本
	 * 	
	 */
	public Agreement queryAgreement(Agreement agreement);
	
	/**
	 * 查询协议版本列表
	 * 
	 */
	public List<Agreement> queryAgreementList(Agreement agreement);
	
	/**
	 * 添加协议版本
	 */
	public void saveAgreement(Agreement agreement);
	
	/**
	 * 修改协议版本
	 * 	
	 */
	public void updateAgreement(Agreement agreement);
	
	/**
	 * 删除协议版本
	 */
	public void deleteAgreement(Agreement agreement);

	public List<Agreement> queryAgreementPage(Map paramvo);

	public Integer queryAgreementPageCount(Map paramvo);

	public void saveAgreementBatch(List<Agreement> list);

}
