package cn.lorrilia.platform.merchantRegistLog;

import cn.lorrilia.platform.entity.MerchantRegistLog;

import java.util.List;
import java.util.Map;

/**
 * CRUD for registration log records. There is no IService base, so each operation maps to its own
 * mapper statement. Use the same filter map for the page query and the page count so the rows and
 * the total agree.
 */
public interface MerchantRegistLogService {

	/**
	 * <p>Description: [查询MER_REGIST_LOG]</p>
	 * @param merchantRegistLog
	 * @return MerchantRegistLog
	 */
	MerchantRegistLog queryMerchantRegistLog(
			MerchantRegistLog merchantRegistLog);
	/**
	 * <p>Description: [查询MER_REGIST_LOG]列表</p>
	 * @param merchantRegistLog
	 * @return List<MerchantRegistLog>
	 */
	List<MerchantRegistLog> queryMerchantRegistLogList(
			MerchantRegistLog merchantRegistLog);
	/**
	 * <p>Description: [新增MER_REGIST_LOG]</p>
	 * @param merchantRegistLog
	 * @return void
	 */
	void saveMerchantRegistLog(MerchantRegistLog merchantRegistLog);
	/**
	 * <p>Description: [修改MER_REGIST_LOG]</p>
	 * @param merchantRegistLog
	 * @return void
	 */
	void updateMerchantRegistLog(MerchantRegistLog merchantRegistLog);
	/**
	 * <p>Description: [删除MER_REGIST_LOG]</p>
	 * @param merchantRegistLog
	 * @return void
	 */
	void deleteMerchantRegistLog(MerchantRegistLog merchantRegistLog);
	/**
	 * <p>Description: [分页查询MER_REGIST_LOG]列表</p>
	 * @param map
	 * @return List<MerchantRegistLog>
	 */
	List<MerchantRegistLog> queryMerchantRegistLogPage(Map map);
	
	/**
	 * <p>Description: [查询MER_REGIST_LOG分页列表数量]</p>
	 * @param map
	 * @return Integer
	 */
	Integer queryMerchantRegistLogPageCount(Map map);
	
	/**
	 * <p>Description: [批量插入MER_REGIST_LOG]</p>
	 * @param merchantRegistLogList
	 * @return void
	 */
	void saveMerchantRegistLogBatch(List<MerchantRegistLog> merchantRegistLogList);


}
