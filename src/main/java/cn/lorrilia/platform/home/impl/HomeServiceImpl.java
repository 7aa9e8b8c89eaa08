package cn.lorrilia.platform.home.impl;

import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.home.HomeService;
import cn.lorrilia.platform.mapper.HomeMapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service

public class HomeServiceImpl implements HomeService {
	
	/**
	 * Every method is a pass-through. A null map or entity goes to the mapper as is.
	 */
	@Autowired
	private HomeMapper homeMapper;

	/**
	 * 查询基本信息
	 * @param map
	 * @return
	 */
	@Override
	public Integer queryMerchantBaseInfoPageCount(Map map) {
		return homeMapper.queryMerchantBaseInfoPageCount(map);
	}


	/**
	 *查询粉丝数量
	 * @param map
	 * @return
	 */
	@Override
	public Integer queryMerchantFansCount(Map map) {
		return homeMapper.queryMerchantFansCount(map);
	}

	/**
	 *查询今日新增粉丝
	 * @param fansMap
	 * @return
	 */
	@Override
	public Integer queryTodayFanCount(Map<String, Object> fansMap) {
		return homeMapper.queryTodayFanCount(fansMap);
	}


	/**
	 *成功交易订单费率金额
	 * @param orderMap
	 * @return
	 */
	@Override
	public Double getOrderFeeSum1(Map<String, Object> orderMap) {
		
		// The mapper result is returned as is. A null sum is not turned into 0 here, so callers
		// must handle null.
		return homeMapper.getOrderFeeSum1(orderMap);
	}

	/**
	 *查询订单数量
	 * @param map
	 * @return
	 */
	@Override
	public Integer queryMerchantOrderPageCount(Map map) {
		// Uses the same map shape as queryMerchantOrderPage. Give both the same filters so the
		// count matches the page.
		return homeMapper.queryMerchantOrderPageCount(map);
	}

	/**
	 *查询新增商户数量
	 * @param map
	 * @return
	 */
	@Override
	public Integer manageQueryMerchantMenberPageCount(Map map) {
		return homeMapper.manageQueryMerchantMenberPageCount(map);
	}


	/**
	 *查询新增会员数
	 * @param newMemberMap
	 * @return
	 */
	@Override
	public Double manageMerchantMenberSum(Map<String, Object> newMemberMap) {
		return homeMapper.manageMerchantMenberSum(newMemberMap);
	}


	/**
	 * 查询粉丝
	 * @param fans
	 * @return
	 */
	@Override
	public List<Fans> queryFansList(Fans fans) {
		return homeMapper.queryFansList(fans);
	}

	/**
	 *查询今日交易金额
	 * @param orderMap
	 * @return
	 */
	@Override
	public Double getToDayTransSum1(Map<String, Object> orderMap) {
		// The total and the per-channel sums below come from separate queries. Nothing here forces
		// the channel parts to add up to this total.
		return homeMapper.getToDayTransSum1(orderMap);
	}


	/**
	 * 今日支付宝交易金额
	 * @param orderMap
	 * @return
	 */
	@Override
	public Double toDayTransZfbSum(Map<String, Object> orderMap) {
		// No channel key is added to orderMap in this class, so each per-channel method must
		// select its channel in the mapper itself.
		return homeMapper.toDayTransZfbSum(orderMap);
	}

	/**
	 *今日微信交易金额
	 * @param orderMap
	 * @return
	 */
	@Override
	public Double toDayTransWxSum(Map<String, Object> orderMap) {
		return homeMapper.toDayTransWxSum(orderMap);
	}


	/**
	 *今日云闪付交易金额
	 * @param orderMap
	 * @return
	 */
	@Override
	public Double toDayTransYsfSum(Map<String, Object> orderMap) {
		return homeMapper.toDayTransYsfSum(orderMap);
	}

	/**
	 * 今日支付宝交易笔数
	 * @param orderMap
	 * @return
	 */
	@Override
	public Integer toDayTransZfbCount(Map<String, Object> orderMap) {
		return homeMapper.toDayTransZfbCount(orderMap);
	}

	/**
	 * 今日微信交易笔数
	 * @param orderMap
	 * @return
	 */
	@Override
	public Integer toDayTransWxCount(Map<String, Object> orderMap) {
		return homeMapper.toDayTransWxCount(orderMap);
	}

	/**
	 * 今日云闪付交易笔数
	 * @param orderMap
	 * @return
	 */
	@Override
	public Integer toDayTransYsfCount(Map<String, Object> orderMap) {
		return homeMapper.toDayTransYsfCount(orderMap);
	}

	/**
	 * 查询订单分页数据
	 * @param map
	 * @return
	 */
	@Override
	public List<MerchantOrder> queryMerchantOrderPage(Map map) {
		return homeMapper.queryMerchantOrderPage(map);
	}

	/**
	 *查询今日新增粉丝数
	 * @param fans
	 * @return
	 */
	@Override
	public Double queryFansTodayCount(Fans fans) {
		// Fans-based variant of queryTodayFanCount; it returns Double, not Integer.
		return homeMapper.queryFansTodayCount(fans);
	}

	/**
	 * 查询新增商户数量
	 * @param map
	 * @return
	 */
	@Override
	public Integer queryMerchantMenberPageCount(Map map) {
		return homeMapper.queryMerchantMenberPageCount(map);
	}

	/**
	 * 代理商查询升级，会员，粉丝的总手续费收益
	 * @param merchantCodeMap
	 * @return
	 */
	@Override
	public Double queryMerchantProfitSumPrice(Map<String, Object> merchantCodeMap) {
		return homeMapper.queryMerchantProfitSumPrice(merchantCodeMap);
	}

	/**
	 * 代理商查询会员数量
	 * @param appMap
	 * @return
	 */
	@Override
	public Integer queryUserAppPageCount(Map<String, Object> appMap) {
		return homeMapper.queryUserAppPageCount(appMap);
	}

	/**
	 * 代理商查看管辖商户数量
	 * @param merchantMap
	 * @return
	 */
	@Override
	public Integer queryMerchantCount(Map<String, Object> merchantMap) {
		return homeMapper.queryMerchantCount(merchantMap);
	}

}
