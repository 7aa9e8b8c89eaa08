/*
 * Gathers the counts and sums behind dashboard figures: merchant, fan, member and order counts,
 * profit, and today's transaction totals and counts split by payment channel. It does not extend
 * BaseMapper, so only these statements exist, and almost all return a single scalar.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.entity.MerchantOrder;

import java.util.List;
import java.util.Map;

public interface HomeMapper {

    Integer queryMerchantBaseInfoPageCount(Map param);

    Integer queryMerchantFansCount(Map param);

    Integer queryTodayFanCount(Map<String, Object> params);

    /**
     * Sums come back as boxed Doubles, so a null result must be handled before arithmetic;
     * unboxing null throws NullPointerException.
     */
    Double getOrderFeeSum1(Map<String, Object> params);

    //查询已经做单的数量
    Integer queryMerchantOrderPageCount(Map param);

    Integer manageQueryMerchantMenberPageCount(Map param);

    //查询超管所有会员总量
    Double manageMerchantMenberSum(Map<String, Object> params);


    List<Fans> queryFansList(Fans fans);

    //查询自己今日交易总数
    Double getToDayTransSum1(Map<String, Object> params);

    /**
     * The three channel sums (Zfb, Wx, Ysf) and the three channel counts below all take a params
     * Map of the same type, so one map can drive all six calls.
     */
    Double toDayTransZfbSum(Map<String, Object> params);

    Double toDayTransWxSum(Map<String, Object> params);

    Double toDayTransYsfSum(Map<String, Object> params);

    //查询自己今日交易总量zfb  wx  ysf
    Integer toDayTransZfbCount(Map<String, Object> param);
    Integer toDayTransWxCount(Map<String, Object> param);
    Integer toDayTransYsfCount(Map<String, Object> param);


    /**
     * Returns order rows rather than a scalar, unlike most methods here.
     */
    List<MerchantOrder> queryMerchantOrderPage(Map param);

    Double queryFansTodayCount(Fans fans);

    Integer queryMerchantMenberPageCount(Map param);
    Double queryMerchantProfitSumPrice(Map<String, Object> params);

    //获取总APP用户数量
    Integer queryUserAppPageCount(Map<String, Object> params);

    //获取商铺总数
    Integer queryMerchantCount(Map<String, Object> params);
}
