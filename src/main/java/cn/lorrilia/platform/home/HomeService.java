/*
 * Declares the aggregate queries behind a home dashboard, covering fans, merchants, members,
 * orders, fees, profit and daily transaction figures. Each method takes a map or entity as its
 * filter.
 */
package cn.lorrilia.platform.home;

import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.entity.MerchantOrder;

import java.util.List;
import java.util.Map;

public interface HomeService {

	Integer queryMerchantBaseInfoPageCount(Map map);

	Integer queryMerchantFansCount(Map map);

	Integer queryTodayFanCount(Map<String, Object> fansMap);

	Double getOrderFeeSum1(Map<String, Object> orderMap);

	Integer queryMerchantOrderPageCount(Map map);

	Integer manageQueryMerchantMenberPageCount(Map map);

	Double manageMerchantMenberSum(Map<String, Object> newMemberMap);

	List<Fans> queryFansList(Fans fans);

	Double getToDayTransSum1(Map<String, Object> orderMap);

	Double toDayTransZfbSum(Map<String, Object> orderMap);

	Double toDayTransWxSum(Map<String, Object> orderMap);

	Double toDayTransYsfSum(Map<String, Object> orderMap);

	Integer toDayTransZfbCount(Map<String, Object> orderMap);

	Integer toDayTransWxCount(Map<String, Object> orderMap);

	Integer toDayTransYsfCount(Map<String, Object> orderMap);

	/**
	 * queryMerchantOrderPage and queryFansList return rows. Every other method here returns a
	 * single Integer or Double aggregate.
	 */
	List<MerchantOrder> queryMerchantOrderPage(Map map);

	Double queryFansTodayCount(Fans fans);

	Integer queryMerchantMenberPageCount(Map map);

	Double queryMerchantProfitSumPrice(Map<String, Object> merchantCodeMap);

	Integer queryUserAppPageCount(Map<String, Object> appMap);

	Integer queryMerchantCount(Map<String, Object> merchantMap);

}
