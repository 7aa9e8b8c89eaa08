package cn.lorrilia.platform.activityConsumReturn;

import cn.lorrilia.platform.entity.ActivityConsumReturn;
import cn.lorrilia.platform.entity.MerchantMenberComsume;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 消费满返活动
 */
public interface ActivityConsumReturnService extends IService<ActivityConsumReturn> {

	/**
	 * @Description:查询消费满返活动
	 * @param :activityConsumReturn
	 * @exception :null
	 */
	ActivityConsumReturn queryActivityConsumReturn(ActivityConsumReturn activityConsumReturn);
	
	/**
	 * @description:查询消费满返活动集合
	 * @param :activityConsumReturn
	 * @exception :null
	 */
	List<ActivityConsumReturn> queryActivityConsumReturnList(ActivityConsumReturn activityConsumReturn);
	
	/**
	 * @description:保存消费满返活动
	 * @param :activityConsumReturn
	 * @exception :null
	 */
	void saveActivityConsumReturn(ActivityConsumReturn activityConsumReturn);
	
	/**
	 * @description:更新消费满返活动
	 * @param :activityConsumReturn
	 * @exception :null
	 */
	void updateActivityConsumReturn(ActivityConsumReturn activityConsumReturn);
	
	/**
	 * @Description:删除消费满返活动
	 * @param :activityConsumReturn
	 * @exception :null
	 */
	void deleteActivityConsumReturn(ActivityConsumReturn activityConsumReturn);
	
	/**
	 * @description:分页查询消费满返活动
	 */
	List<ActivityConsumReturn> queryActivityConsumReturnPage(Map map);
	
	/**
	 * @description:分页查询未领取优惠券
	 */
	List<ActivityConsumReturn> queryActivityNoConsumReturnPage(Map map);
	
	/**
	 * @description:分页查询未领取优惠券数量
	 */
	Integer queryActivityNoConsumReturnPageCount(Map map);
	
	/**
	 * @description:分页查询消费满返活动数量
	 */
	Integer queryActivityConsumReturnPageCount(Map map);
	
	/**
	 * @description:批量生成消费满返优惠券信息
	 */
	void saveActivityConsumReturnBatch(List<ActivityConsumReturn> activityConsumReturnList);
	
	/**
	 * @description:查询消费满返活动的条件
	 */
	MerchantMenberComsume getActivityReturnParams(String merchantCode, String storeId, Double consumeAmt);
	
	/**
	 * @description:根据用户id删除活动
	 */
	void delByUserId(Integer userId);
	
}
