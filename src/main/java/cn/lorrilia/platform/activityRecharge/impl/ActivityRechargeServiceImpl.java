/*
 * Manages recharge bonus rules for a merchant store, mostly by handing calls to MyBatis-Plus base
 * methods or to custom mapper queries. getRechargeReturnAmt finds the bonus for one recharge. It
 * loads the store's rules, sorts them by rechargeMoney from highest to lowest with
 * rechargeMoneyDesc, skips time-limited rules outside their window using isBoolean, and returns
 * the giveMoney of the first rule whose threshold the amount reaches. Ended rules are deleted
 * during that lookup, so it modifies the table as well as reading it.
 */
package cn.lorrilia.platform.activityRecharge.impl;

import cn.lorrilia.platform.activityRecharge.ActivityRechargeService;
import cn.lorrilia.platform.entity.ActivityRecharge;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.ActivityRechargeMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 充值满返活动
 */
@Service("activityRechargeService")
public class ActivityRechargeServiceImpl extends ServiceImpl<ActivityRechargeMapper, ActivityRecharge> implements ActivityRechargeService {

	@Override
	public ActivityRecharge queryActivityRecharge(ActivityRecharge activityRecharge) {
		// Each non-null field of the argument becomes an equality condition in the wrapper.
		return baseMapper.selectOne(new QueryWrapper<>(activityRecharge));
	}

	@Override
	public List<ActivityRecharge> queryActivityRechargeList(ActivityRecharge activityRecharge) {
		return baseMapper.queryActivityRechargeList(activityRecharge);
	}

	@Override
	public void saveActivityRecharge(ActivityRecharge activityRecharge) {
		baseMapper.insert(activityRecharge);
	}

	@Override
	public void updateActivityRecharge(ActivityRecharge activityRecharge) {
		baseMapper.updateById(activityRecharge);
	}

	@Override
	public void deleteActivityRecharge(ActivityRecharge activityRecharge) {
		// Only the id is used; every other field of the argument is ignored.
		baseMapper.deleteById(activityRecharge.getId());
	}

	@Override
	public void delByUserId(Integer userId) {
    	// A null id is rejected first. The entity then carries only userId, so the wrapper removes
    	// every recharge rule with that userId.
    	if(userId==null){throw new MsgException("缺少用户id");}
    	ActivityRecharge entity = new ActivityRecharge();
    	entity.setUserId(userId);
    	baseMapper.delete(new QueryWrapper<>(entity));
	}

	@Override
	public List<ActivityRecharge> queryActivityRechargePage(Map<String, Object> map) {
		return baseMapper.queryActivityRechargePage(map);
	}

	@Override
	public List<ActivityRecharge> queryActivityNoRechargePage(Map<String, Object> map) {
		return baseMapper.queryActivityNoRechargePage(map);
	}

	@Override
	public Integer queryActivityRechargePageCount(Map<String, Object> map) {
		return baseMapper.queryActivityRechargePageCount(map);
	}

	@Override
	public Integer queryActivityNoRechargePageCount(Map<String, Object> map) {
		return baseMapper.queryActivityNoRechargePageCount(map);
	}

	/**
	 * 充值返利
	 */
	@Override
	public double getRechargeReturnAmt(String merchantCode, String storeId, double rechargeMoney) {
		ActivityRecharge activityRecharge = new ActivityRecharge();
		activityRecharge.setMerchantCode(merchantCode);
		activityRecharge.setStoreId(storeId);
		// giveMoney stays 0 when there are no rules or when none of them is reached.
		double giveMoney = 0;
		//1.过滤可用的充值返利活动
		List<ActivityRecharge> queryActivityRechargeList = queryActivityRechargeList(activityRecharge);
		//2.排序
		if(queryActivityRechargeList!=null&&queryActivityRechargeList.size()>0){
			// Rules are sorted highest threshold first, so the first match is the largest tier the
			// amount reaches. Rules with a null rechargeMoney go last and are passed over by the
			// null check below. For example, with tiers 500→50 and 200→15, a recharge of 300 skips
			// 500 and returns 15, and a recharge of 100 returns 0.
			queryActivityRechargeList = rechargeMoneyDesc(queryActivityRechargeList);
			//3.遍历
			for (ActivityRecharge a : queryActivityRechargeList) {
				//4.判断
				if(1==a.getTimeType()){
					// A time-limited rule with no start or end date is skipped.
					if(a.getStartDt()==null || a.getEndDt()==null)continue;
					boolean bol = isBoolean(a.getStartDt(), a.getEndDt());
					if(!bol){
						// A rule whose window has ended is deleted by id and skipped; a rule that
						// has not started yet is only skipped.
						if(System.currentTimeMillis() > a.getEndDt().getTime()){
							deleteActivityRecharge(a);
						}
						continue;
					}
				}
				if(null!=a.getRechargeMoney()){
					// compareTo greater than -1 means the recharge is greater than or equal to the
					// threshold.
					if((BigDecimal.valueOf(rechargeMoney)).compareTo(BigDecimal.valueOf(a.getRechargeMoney()))>-1){
						// A matching rule with a null giveMoney returns 0 instead of going on to a
						// lower tier.
						giveMoney = a.getGiveMoney()==null?0:a.getGiveMoney();
						return giveMoney;
					}
				}
			}
		}
		//5.返回
		return giveMoney;
	}

	/*根据充值金额降序排列*/
	public List<ActivityRecharge> rechargeMoneyDesc(List<ActivityRecharge> list){
		// Sorts the list in place and returns the same list.
		list.sort(Comparator.comparing(ActivityRecharge::getRechargeMoney, Comparator.nullsLast(Comparator.reverseOrder())));
		return list;
	}
	/*判断是否在有效时间内*/
	public boolean isBoolean(Date startTime,Date endTime){
		boolean flag = false;
		//2.获取系统当前时间
		long current = System.currentTimeMillis();
		//3.判断是否在有效时间内
		boolean start = current >= ( startTime.getTime() );
		// Both bounds are inclusive.
		boolean end = current <= ( endTime.getTime() );
		if (start && end){
			flag = true;
		}
		return flag;
	}

	@Override
	public List<ActivityRecharge> queryUsableActivityRechageList(ActivityRecharge activityRecharge) {
		return baseMapper.queryUsableActivityRechageList(activityRecharge);
	}

}
