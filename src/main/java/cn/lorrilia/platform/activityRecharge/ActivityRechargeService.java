package cn.lorrilia.platform.activityRecharge;

import cn.lorrilia.platform.entity.ActivityRecharge;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 充值满返活动
 */
public interface ActivityRechargeService extends IService<ActivityRecharge> {

	/**
	 * @Description:查询充值满返活动
	 * @param :activityRecharge
	 * @exception :null
	 */
	ActivityRecharge queryActivityRecharge(ActivityRecharge activityRecharge);
	
	/**
	 * @description:查询充值满返活动集合
	 * @param :activityRecharge
	 * @exception :null
	 */
	List<ActivityRecharge> queryActivityRechargeList(ActivityRecharge activityRecharge);
	
	
	/**
	 * @description:保存充值满返活动
	 * @param :activityRecharge
	 * @exception :null
	 */
	void saveActivityRecharge(ActivityRecharge activityRecharge);
	
	/**
	 * @description:更新充值满返活动
	 * @param :activityRecharge
	 * @exception :null
	 */
	void updateActivityRecharge(ActivityRecharge activityRecharge);
	
	/**
	 * @Description:删除充值满返活动
	 * @param :activityRecharge
	 * @exception :null
	 */
	void deleteActivityRecharge(ActivityRecharge activityRecharge);
	
	/**
	 * @description:根据用户id删除充值返利活动
	 */
	void delByUserId(Integer userId);
	
	
	/**
	 * @description:分页查询充值活动
	 * @param :map
	 * @exception :null
	 */
	List<ActivityRecharge> queryActivityRechargePage(Map<String, Object> map);
	
	/**
	 * @description:分页查询未领取充值活动
	 * @param :map
	 * @exception :null
	 */
	List<ActivityRecharge> queryActivityNoRechargePage(Map<String, Object> map);
	
	
	/**
	 * @description:分页查询充值活动数量
	 * @param :map
	 * @exception :null
	 */
	Integer queryActivityRechargePageCount(Map<String, Object> map);
	
	/**
	 * @description:分页查询未领取充值活动数量
	 * @param :map
	 * @exception :null
	 */
	Integer queryActivityNoRechargePageCount(Map<String, Object> map);

	/**
	 * @description: 充值返利
	 */
	double getRechargeReturnAmt(String merchantCode, String storeId, double rechargeMoney);
	
	/**
	 * @description:查询可用的充值返利活动集合
	 */
	List<ActivityRecharge> queryUsableActivityRechageList(ActivityRecharge activityRecharge);
}
