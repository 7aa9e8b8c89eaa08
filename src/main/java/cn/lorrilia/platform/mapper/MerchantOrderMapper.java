/*
 * Reads and aggregates merchant orders: CRUD comes from BaseMapper, annotated methods carry their
 * SQL inline, and the rest are bound by method name to statements kept outside this interface.
 * Inputs take three shapes: an untyped parameter map, an example order whose fields are read by
 * property name, or arguments named with @Param. Several list queries are declared beside a count
 * query that takes the same kind of map, so a page and its total can be fetched with one set of
 * filters. Aggregates return boxed or BigDecimal values, so callers must allow for null before
 * unboxing.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.UserProfit;
import cn.lorrilia.platform.vo.MerchantMangeOrderVO;
import cn.lorrilia.platform.vo.MerchantOrderProfitVO;
import cn.lorrilia.platform.vo.OrderStatisticsVO;
import cn.lorrilia.platform.vo.PayTypeStatisticsVO;
import cn.lorrilia.platform.vo.PlatformSumVO;
import cn.lorrilia.platform.vo.PromoterSumVO;
import cn.lorrilia.platform.vo.StoreVO;
import cn.lorrilia.platform.vo.SummaryOfWaterVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 描述：(MerchantOrder)表数据库访问层
 */
@Mapper
public interface MerchantOrderMapper extends BaseMapper<MerchantOrder> {

    <E extends MerchantOrder> MerchantOrder sumData(@Param("ew") Wrapper<E> queryWrapper);

    /***
     * 方法描述：获取订单信息
     * @param merchantOrder
     * @return
     */
    MerchantOrder queryMerchantOrder(MerchantOrder merchantOrder);

    /***
     * 方法描述：获取订单信息列表
     * @param merchantOrder
     * @return
     */
    List<MerchantOrder> queryMerchantOrderList(MerchantOrder merchantOrder);

    /***
     * 方法描述：获取订单分页数据
     * @param params
     * @return
     */
    List<MerchantOrder> queryMerchantOrderPage(Map params);

    /***
     * 方法描述：获取订单分页数据总记录
     * @param params
     * @return
     */

    Integer queryMerchantOrderPageCount(Map params);

    /***
     * 方法描述：保存订单信息
     * @param merchantOrderList
     * @return
     */
    void saveMerchantOrderBatch(List<MerchantOrder> merchantOrderList);

    /***
     * 按用户统计未结算的分润
     * @param memberCode
     * @return
     */
    Double sumMerchantAllowCashMoney(@Param("memberCode") String memberCode);

    /***
     * 按用户统计已结算的分润
     * @param memberCode
     * @return
     */
    Double sumMerchantNotAllowCashMoney(@Param("memberCode") String memberCode);

    /***
     * 统计今日订单分润
     * @param memberCode
     * @return
     */
    public Double sumNowDayShareMoney(@Param("memberCode") String memberCode);

    /***
     * 所有订单金额（不包括退款订单）
     * @param memberCode
     * @return
     */
    public Double sumAllShareMoney(@Param("memberCode") String memberCode);

    /***
     * 方法描述：获取订单分页数据
     * @param params
     * @return
     */
    List<MerchantOrder> queryMerchantOrderPageApp(Map params);

    /***
     * 方法描述：获取订单分页数据总记录
     * @param params
     * @return
     */

    Integer queryMerchantOrderPageCountApp(Map params);

    /***
     * 方法描述：查询交易笔数，交易时间+订单状态
     * @param params
     * @return
     */
    public Integer queryMerchantOrderPageCountByTime(Map params);

    /***
     * 方法描述：查询交易金额，交易时间
     * @param params
     * @return
     */
    public Double queryMerchantOrdeFeeByTime(Map params);

    /***
     * 方法描述：查询订单列表，交易时间+订单状态
     * @param params
     * @return
     */
    public List<MerchantOrder> queryMerchantOrderPageByTime(Map params);

    // 查询流水数据
    public SummaryOfWaterVO querySummaryOfWater(Map params);

    /***
     * 退款订单分页
     * @param params
     * @return
     */
    public List<MerchantOrder> queryMerchantOrderRefundPage(Map params);

    /***
     * 退款订单分页总记录
     * @param params
     * @return
     */
    public Integer queryMerchantOrderRefundPageCount(Map params);

    /***
     * 退款统计
     * @param params
     * @return
     */
    public Double queryMerchantOrderShareMoney(Map params);

    //查询需要回调的定时任务订单
    public List<MerchantOrder> queryOrderTask(MerchantOrder merchantOrder);

    /**
     * The example order is the only parameter, so the bound statement refers to its fields
     * directly without a prefix.
     */
    List<OrderStatisticsVO> queryOrderStatistics(MerchantOrder merchantOrder);

    /**
     * Takes the same example-order input as the order statistics above, but returns rows shaped by
     * the pay-type view object.
     */
    List<PayTypeStatisticsVO> queryPayTypeStatistics(MerchantOrder merchantOrder);

    /***
     * 方法描述：查询交易金额，交易时间
     * @param params
     * @return
     */
    public Double queryMerchantOrderEnterFeeByTime(Map params);

    /**
     * Takes the same untyped map as the fee-by-time queries; the boxed Double can be null, so
     * check it before unboxing.
     */
    public Double queryMerchantOrderShareMoneyByTime(Map params);

    /**
     * Pairs with the count below, which takes the same map, so a page and its total agree on the
     * filters.
     */
    List<MerchantMangeOrderVO> queryMerchantOrderPageShuju(Map<String, Object> data);

    /**
     * Total matching the page query above when both are given the same map.
     */
    Integer queryMerchantOrderPageCountShuju(Map<String, Object> params);

    /**
     * 获取推广员收益信息
     */
    List<MerchantMangeOrderVO> querySumEarnings(Map<String, Object> data);

    /**
     * The single argument is exposed to the statement as userId.
     */
    PromoterSumVO promoterSumCash(@Param("userId") Long userId);

    /**
     * The statement sees the argument under the name timeStatus.
     */
    PlatformSumVO PlatformSum(@Param("timeStatus") String timeStatus);

    StoreVO sumConsumeFeebystoreId(String storeId);

    /**
     * Same binding as the store lookup above, keyed on merchant code instead.
     */
    StoreVO sumConsumeFeebymerchantCode(String merchantCode);

    /**
     * Map-driven sum; callers must handle a null Double.
     */
    Double getOrderFeeSum1(Map<String, Object> paramMap);

    /**
     * Map-driven sum of today's transactions; may return null.
     */
    Double getToDayTransSum1(Map<String, Object> paramMap);

    /**
     * Returns one map per result row with keys fee and status; the SQL has no GROUP BY, so the
     * wrapper must add one on status to get a row per status, and SUM over no rows leaves fee
     * null.
     */
    @Select("SELECT SUM(consumeFee) fee, status FROM tb_pluss_merchant_order ${ew.customSqlSegment}")
    <E extends MerchantOrder> List<Map<String, Object>> getSumConsumeFee(@Param("ew") Wrapper<E> queryWrapper);

    /**
     * Net amount: status 1 rows add enterFee and all other statuses subtract it, e.g. (1, 100) and
     * (2, 30) give 70; no rows give 0.
     */
    @Select("SELECT IFNULL(SUM(IF(`status` = 1, enterFee, -enterFee)), 0) fee FROM tb_pluss_merchant_order ${ew.customSqlSegment}")
    <E extends MerchantOrder> Map<String, Object> getSumEnterFee(@Param("ew") Wrapper<E> queryWrapper);

    /**
     * Only statuses 1 and 2 are read: 1 adds consumeFee and 2 subtracts it, so (1, 100) and (2,
     * 30) give fee 70 with count 2; createDate must equal the date string exactly.
     */
    @Select("SELECT IFNULL(SUM(IF(`status` = 1, consumeFee, -consumeFee)), 0) fee, count(1) count FROM tb_pluss_merchant_order WHERE merchantCode = #{merchantCode} AND createDate = #{date} AND `status` IN (1, 2)")
    Map<String, Object> getConsumeFee(@Param("merchantCode") String merchantCode, @Param("date") String date);

    /**
     * Each key of the returned map is a column label of the bound statement.
     */
    Map<String, Object> querySumCount(Map<String, Object> param);

    /**
     * The list is exposed as merchantCodeList; each returned map is one result row.
     */
    List<Map<String, Object>> selectGroupMerchantTotalConsumeMoney(@Param("merchantCodeList") List<String> merchantCodeList);

    Double queryNextMercTransAmtCount(List<String> merchantCodeList);

    /**
     * The statement sees the argument under the name parentId.
     */
    Double querySubMerchantTransMonthAmount(@Param("parentId") String parentId);

    /**
     * Same binding as the month query above, for the previous month.
     */
    Double querySubMerchantTransLastMonthAmount(@Param("parentId") String parentId);

    void updateBatch(List<MerchantOrder> needUpdateOrderList);

    /**
     * One map per result row, filtered by the parameter map.
     */
    List<Map<String, Object>> getSuperMerchantToDayTradeMoneyCount(Map<String, Object> param);

    /**
     * The start and end Date values are bound as timestamps, and each map is one result row.
     */
    List<Map<String, Object>> queryDailyCount(@Param("merchantCode") String merchantCode,
                                              @Param("start") Date start,
                                              @Param("end") Date end);

    /**
     * Pairs with selectProfitPageCount, which takes the same map.
     */
    List<MerchantOrderProfitVO> selectProfitPage(Map<String, Object> param);

    /**
     * Total matching selectProfitPage for the same map.
     */
    Integer selectProfitPageCount(Map<String, Object> params);

    /**
     * This and the next two are sums taking the same kind of map; each may return null.
     */
    Double toDayTransZfbSum(Map<String, Object> param);

    Double toDayTransWxSum(Map<String, Object> param);

    Double toDayTransYsfSum(Map<String, Object> param);


    /**
     * Count counterparts of the three sums above, taking the same kind of map.
     */
    Integer toDayTransZfbCount(Map<String, Object> param);

    Integer toDayTransWxCount(Map<String, Object> param);

    Integer toDayTransYsfCount(Map<String, Object> param);

    /**
     * Keys of the returned map are the statement's column labels.
     */
    Map<String, Double> getCountTradeAmt(@Param("merchantCode") String merchantCode, @Param("date") String date,
                                         @Param("startDate") String startDate, @Param("endDate") String endDate);

    BigDecimal getCountMaketAmtAndDate(@Param("merchantCode") String merchantCode, @Param("date") String date);

    /**
     * With MyBatis-Plus pagination active, the page argument sets the limit and the returned page
     * carries the records and total; order supplies the filters.
     */
    Page<MerchantOrder> pageWapInfo(@Param("page") Page<MerchantOrder> page, @Param("order") MerchantOrder order);

    /**
     * Same four arguments as getCountTradeAmt, returning BigDecimal values keyed by column label.
     */
    Map<String, BigDecimal> getSaveMoneyCount(@Param("merchantCode") String merchantCode, @Param("date") String date,
                                              @Param("startDate") String startDate, @Param("endDate") String endDate);

    /**
     * Paged like pageWapInfo, with the order argument again exposed as order.
     */
    Page<MerchantOrder> pageInfo(@Param("page") Page<MerchantOrder> page, @Param("order") MerchantOrder order);

    /**
     * A lone unannotated argument, so the statement can name it freely.
     */
    BigDecimal getCountNowDateSettleAmt(String date);

    /**
     * Keys of the returned map are the statement's column labels.
     */
    Map<String, Object> getOrderCountData(Map<String, Object> params);

    /**
     * FOR UPDATE locks the matched row until the surrounding transaction ends; under autocommit
     * the lock is released as soon as the statement completes.
     */
    @Select("SELECT * FROM tb_pluss_merchant_order WHERE orderNumber = #{orderNumber} FOR UPDATE")
    MerchantOrder getLockByOrderNumber(String orderNumber);

    /**
     * Takes no parameters, so it aggregates across all merchants.
     */
    Map<String, Object> getPlatformOrderData();

    Map<String, Object> getPlatformAmtData();

    /**
     * Both arguments are exposed by name to the statement.
     */
    List<UserProfit> getOrderFlow(@Param("date") String date, @Param("sort") Integer sort);

    /**
     * The result is boxed, so it may be null.
     */
    Integer getOrderMaxSort(String date);

    Map<String, String> getPlatformTransData();

    BigDecimal getAreaOrderCount(@Param("mercList") List<String> mercList, @Param("date") String date, @Param("flag") Integer flag);

    /**
     * Net of refunds over status 1 rows on the given createDate and createDt range: consumeFee 100
     * with refundAmt 20 counts 80; no rows give 0.
     */
    @Select("SELECT IFNULL(SUM(consumeFee - refundAmt),0) FROM tb_pluss_merchant_order  WHERE createDate = #{date} AND `status` = 1 AND createDt >= #{startDate} AND createDt <= #{endDate}")
    BigDecimal getPlatformAmtYestNowData(@Param("date") String date, @Param("startDate") String startDate, @Param("endDate") String endDate);

    /**
     * Counts the distinct mercUserId values of a merchant through a grouped subquery; rows with a
     * null mercUserId form one group and add 1.
     */
    @Select("SELECT count(1) FROM (SELECT mercUserId FROM tb_pluss_merchant_order WHERE merchantCode = #{merchantCode} GROUP BY mercUserId) a")
    Integer getValidNumByMerchantCode(String merchantCode);

    /**
     * LIMIT 1 returns a single row even when several share the number; returns null when none
     * match.
     */
    @Select("SELECT * FROM tb_pluss_merchant_order WHERE mercOrderNo = #{mercOrderNo} limit 1")
    MerchantOrder getByMercOrderNo(String mercOrderNo);
}
