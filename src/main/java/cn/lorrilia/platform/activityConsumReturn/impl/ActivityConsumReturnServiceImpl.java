/*
 * Serves the consumption-reward rules of a merchant store. Plain save, update, delete and paged
 * queries go straight to the mapper, while getActivityReturnParams picks the one rule that applies
 * to a single purchase amount. That lookup loads the store's rules and orders them by threshold
 * from highest to lowest with comsumeMoneyByDesc. It then drops time-limited rules that are
 * outside their window, using isBoolean, and returns from the first rule that fits. Ended rules
 * are deleted during the lookup, so it writes to the table as well as reading it.
 */
package cn.lorrilia.platform.activityConsumReturn.impl;

import cn.lorrilia.platform.activityConsumReturn.ActivityConsumReturnService;
import cn.lorrilia.platform.entity.ActivityConsumReturn;
import cn.lorrilia.platform.entity.MerchantMenberComsume;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.ActivityConsumReturnMapper;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.stereotype.Service;

/**
 * 消费满返活动
 */
@Service("activityConsumReturnService")
public class ActivityConsumReturnServiceImpl extends ServiceImpl<ActivityConsumReturnMapper, ActivityConsumReturn> implements ActivityConsumReturnService {

	@Override
	public ActivityConsumReturn queryActivityConsumReturn(ActivityConsumReturn activityConsumReturn) {
		return baseMapper.queryActivityConsumReturn(activityConsumReturn);
	}

	@Override
	public List<ActivityConsumReturn> queryActivityConsumReturnList(ActivityConsumReturn activityConsumReturn) {
		return baseMapper.queryActivityConsumReturnList(activityConsumReturn);
	}

	@Override
	public void saveActivityConsumReturn(ActivityConsumReturn activityConsumReturn) {
		// The stored store name is taken from the merchant name, which overwrites any storeName
		// the caller set.
		activityConsumReturn.setStoreName(activityConsumReturn.getMerchantName());
		baseMapper.saveActivityConsumReturn(activityConsumReturn);
		
	}

	@Override
	public void updateActivityConsumReturn(ActivityConsumReturn activityConsumReturn) {
		baseMapper.updateActivityConsumReturn(activityConsumReturn);
		
	}

	@Override
	public void deleteActivityConsumReturn(ActivityConsumReturn activityConsumReturn) {
		baseMapper.deleteActivityConsumReturn(activityConsumReturn);
		
	}

	@Override
	public List<ActivityConsumReturn> queryActivityConsumReturnPage(Map map) {
		return baseMapper.queryActivityConsumReturnPage(map);
	}

	@Override
	public List<ActivityConsumReturn> queryActivityNoConsumReturnPage(Map map) {
		return baseMapper.queryActivityNoConsumReturnPage(map);
	}

	@Override
	public Integer queryActivityNoConsumReturnPageCount(Map map) {
		return baseMapper.queryActivityNoConsumReturnPageCount(map);
	}

	@Override
	public Integer queryActivityConsumReturnPageCount(Map map) {
		return baseMapper.queryActivityConsumReturnPageCount(map);
	}

	@Override
	public void saveActivityConsumReturnBatch(List<ActivityConsumReturn> activityConsumReturnList) {
		baseMapper.saveActivityConsumReturnBatch(activityConsumReturnList);
	}
	
	@Override
	public MerchantMenberComsume getActivityReturnParams(String merchantCode, String storeId, Double consumeAmt) {
		//1.过滤出有效的消费满返条件
		ActivityConsumReturn activityConsumReturn = new ActivityConsumReturn();
		activityConsumReturn.setMerchantCode(merchantCode);
		activityConsumReturn.setStoreId(storeId);
		// Only merchantCode and storeId are set on the probe, so any further filtering of which
		// rules come back is up to the mapper query.
		List<ActivityConsumReturn> queryActivityConsumReturnList = baseMapper.queryActivityConsumReturnList(activityConsumReturn);
		
		//2.获取有条件的返利金额
		Double consumeFee = StringUtil.bigDecimal(consumeAmt);
		Double returnMoney = 0.0;
		// Both amounts start at 0.0. When there are no rules, or none of them applies, the caller
		// gets a zero result rather than null.
		MerchantMenberComsume merchantMenberComsume = new MerchantMenberComsume();//消费返利信息
		merchantMenberComsume.setReturnMoney(returnMoney);
		merchantMenberComsume.setGiveMoney(0.0);
		// Rules are walked highest threshold first, so for threshold types the largest tier the
		// amount reaches wins. A rule with a null comsumeMoney sorts as 0 and ends up last.
		if(queryActivityConsumReturnList!=null&&queryActivityConsumReturnList.size()>0){
			//3.排序
			queryActivityConsumReturnList = comsumeMoneyByDesc(queryActivityConsumReturnList);
			//4.判断
			for (ActivityConsumReturn a : queryActivityConsumReturnList) {
				// A time-limited rule with no start or end date is skipped. One whose window has ended
				// is deleted from the table during this lookup; one not yet started is only skipped.
				if(1==a.getTimeType()){
					if(a.getStartDt()==null || a.getEndDt()==null)continue;
					boolean bol = isBoolean(a.getStartDt(), a.getEndDt());
					if(!bol){
						if(System.currentTimeMillis() > a.getEndDt().getTime()){
							baseMapper.deleteActivityConsumReturn(a);
						}
						continue;
					}
				}
				if(null!=a.getComsumeMoney()){
					// Type 0 gives the rule's fixed returnMoney once, however far the amount goes
					// past the threshold.
					if(a.getType()==0){//满减
						if(consumeFee>=(StringUtil.bigDecimal(a.getComsumeMoney()))){//大于该级别
							merchantMenberComsume.setGiveMoney(StringUtil.bigDecimal(a.getReturnMoney()));
							merchantMenberComsume.setReturnMoney(a.getReturnMoney());
							return merchantMenberComsume;
						}
					}else if(a.getType()==1){//满返
						if(consumeFee>=(StringUtil.bigDecimal(a.getComsumeMoney()))){//大于该级别
							Double d = a.getReturnMoney();
							// Type 1 repeats the reward for each whole multiple of the threshold.
							// With an amount of 250, a threshold of 100 and a returnMoney of 10,
							// 250/100 = 2.5 is truncated to 2, so 20 is returned.
							Double countD = consumeFee / a.getComsumeMoney();
							Integer count = countD.intValue();//只返满订单的整数倍
							Double returnAmt = d*count;
							merchantMenberComsume.setGiveMoney(StringUtil.bigDecimal(returnAmt));
							returnMoney = StringUtil.bigDecimal(returnAmt);
							merchantMenberComsume.setReturnMoney(returnMoney);
							return merchantMenberComsume;
						}
					}
				}
				// Type 2 checks no threshold, so it returns as soon as the loop reaches it, and
				// rules after it in the order are never checked. A percent of 5 on an amount of
				// 200 gives 200 * 0.05 = 10.
				if(a.getType()==2){//消费折扣
					Double percentRate = a.getPercent()/100.0; //返利比例
					Double d = consumeFee * percentRate; //返利金额
					Double returnAmt = StringUtil.bigDecimal(d);
					merchantMenberComsume.setGiveMoney(returnAmt);
					merchantMenberComsume.setReturnMoney(returnAmt);
					return merchantMenberComsume;
				}
			}
		}
		//5.返回
		return merchantMenberComsume;
	}
	
	@Override
	public void delByUserId(Integer userId) {
		// A null id is rejected with MsgException before any delete runs.
		if(userId==null){throw new MsgException("缺少用户id");}
		ActivityConsumReturn entity = new ActivityConsumReturn();
		entity.setUserId(userId);
		// The entity holds only userId, so the wrapper's condition matches every rule row with
		// that userId, and all of those rows are deleted.
		baseMapper.delete(new QueryWrapper<>(entity));
	}

	/*根据消费金额降序排列*/
	public List<ActivityConsumReturn> comsumeMoneyByDesc(List<ActivityConsumReturn> list){
		//1.按照消费金额降序排列
		Collections.sort(list, (o1, o2) -> {
			// The arguments are swapped (o2 before o1) so the sort is descending, and null amounts
			// count as 0.0. The list is sorted in place and the same list is returned.
			int desc = Double.compare(
					Optional.<Double>ofNullable(o2.getComsumeMoney()).orElse(0.0),
					Optional.<Double>ofNullable(o1.getComsumeMoney()).orElse(0.0)
					);
			return desc;
		});
		//2.返回
		return list;
	}
	/*判断是否在有效时间内*/
	public boolean isBoolean(Date startTime,Date endTime){
		boolean flag = false;
		//2.获取系统当前时间
		long current = System.currentTimeMillis();
		//3.判断是否在有效时间内
		boolean start = current >= ( startTime.getTime() );
		// Both ends are inclusive: a rule is live from its start instant through its end instant.
		boolean end = current <= ( endTime.getTime() );
		if (start && end){
			flag = true;
		}
		return flag;
	}



}
