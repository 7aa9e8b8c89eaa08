/*
 * Defines the merchant order service on top of MyBatis-Plus IService. It mixes abstract operations
 * for payment, refunds, statistics and reporting with default methods that run queries directly.
 * The default methods get the mapper through getBaseMapper and cast it to MerchantOrderMapper to
 * reach custom queries, so an implementation must be backed by that mapper or the cast fails at
 * runtime. Several defaults turn null query results into zero so callers always get a number, and
 * getRealConsume nets fee amounts from rows tagged with a status.
 */
package cn.lorrilia.platform.merchantOrder;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.dto.MemberRechargeDTO;
import cn.lorrilia.platform.dto.MemberScanPayDTO;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.entity.MemberOrder;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantMenberRecharge;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserProfit;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.vo.MemberScanVO;
import cn.lorrilia.platform.vo.MerchantMangeOrderVO;
import cn.lorrilia.platform.vo.MerchantOrderProfitVO;
import cn.lorrilia.platform.vo.OrderStatisticsVO;
import cn.lorrilia.platform.vo.PayTypeStatisticsVO;
import cn.lorrilia.platform.vo.SummaryOfWaterVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 商家订单表(MerchantOrder)表服务接口
 *
 */
public interface MerchantOrderService extends IService<MerchantOrder> {

    /**
     * 查询单表信息
     *
     */
    default MerchantOrder queryMerchantOrder(MerchantOrder merchantOrder) {
        // The entity serves as the where-clause template. Under MyBatis-Plus's default field
        // strategy its non-null fields become equality conditions, so an empty entity matches
        // every row. selectOne fails when more than one row matches.
        return this.getBaseMapper().selectOne(new QueryWrapper<>(merchantOrder));
    }

    /**
     * 账单汇总信息查询
     *
     */
    public Map<String, Object> billCollect(MerchantOrder merchantOrder);

    /**
     * 分页查询列表信息
     */
    default List<MerchantOrder> queryMerchantOrderPage(Map<String, Object> param) {
        // This method and queryMerchantOrderPageCount both hand the raw map to the mapper, so the
        // keys the caller sets are exactly the query parameters.
        return ((MerchantOrderMapper) this.getBaseMapper()).queryMerchantOrderPage(param);
    }

    /**
     * 分页查询列表个数
     */
    default Integer queryMerchantOrderPageCount(Map<String, Object> param) {
        return ((MerchantOrderMapper) this.getBaseMapper()).queryMerchantOrderPageCount(param);
    }

    /**
     * A null count from the mapper is returned as 0, so callers can unbox the result without a
     * null check.
     */
    default Integer queryMerchantOrderPageCountByTime(Map<String, Object> param) {
        Integer res = ((MerchantOrderMapper) this.getBaseMapper()).queryMerchantOrderPageCountByTime(param);
        if (res == null)
            return 0;
        else
            return res;
    }

    /**
     * Applies the same null-to-zero rule to the fee total: null gives 0.0. Otherwise the mapper is
     * queried a second time and the number is converted with doubleValue, so a total of 99.90 is
     * returned as 99.9.
     */
    default Double queryMerchantOrderFeeByTime(Map<String, Object> param) {
        return ((MerchantOrderMapper) this.getBaseMapper()).queryMerchantOrdeFeeByTime(param) == null ? 0.0 : ((MerchantOrderMapper) this.getBaseMapper()).queryMerchantOrdeFeeByTime(param).doubleValue();
    }

    default List<MerchantOrder> queryMerchantOrderPageByTime(Map<String, Object> param) {
        return ((MerchantOrderMapper) this.getBaseMapper()).queryMerchantOrderPageByTime(param);
    }

    default List<MerchantOrder> queryMerchantOrderPageApp(Map<String, Object> param) {
        return ((MerchantOrderMapper) this.getBaseMapper()).queryMerchantOrderPageApp(param);
    }

    /**
     * Unlike the app page query above it, this count has no default body, so each implementation
     * must supply it.
     */
    public Integer queryMerchantOrderPageCountApp(Map<String, Object> param);


    /**
     * 水流统计查询
     *
     */
    public SummaryOfWaterVO querySummaryOfWater(Map<String, Object> merchantOrder);

    List<MerchantOrder> queryMerchantOrderRefundPage(Map<String, Object> param);

    Integer queryMerchantOrderRefundPageCount(Map<String, Object> param);

    List<OrderStatisticsVO> queryOrderStatistics(MerchantOrder queryParam);
    List<PayTypeStatisticsVO> queryPayTypeStatistics(MerchantOrder queryParam);

    List<MerchantMangeOrderVO> queryMerchantOrderPageShuju(Map<String, Object> param);

    Integer queryMerchantOrderPageCountShuju(Map<String, Object> param);

    /**
     * 首页顶部数据统计
     */
    Map<String,Object> platformSum();

    Map<String,Object> queryHomePageData(UserApp user);

    Map<String,Object> queryCheckOrderData(MerchantOrder queryOrder);

    Map<String,Object> querySumCount(Map<String,Object> param);


    /**
     * 状态1的金额累加，状态2的金额扣减
     */
    default BigDecimal getRealConsume(List<Map<String, Object>> mapList1) {

        // Nets the fee of each row by its status: status 1 adds, status 2 subtracts, and any other
        // or missing status is skipped. An empty list yields zero.
        BigDecimal realConsume = BigDecimal.ZERO;
        for (Map<String, Object> consumeSum : mapList1) {
            // Status is compared through toString, so an Integer 1 and the string "1" both match.
            // Fee is parsed from its string form, so a matching row with a null or non-numeric fee
            // throws.
            if (consumeSum.get("status")!=null&&"1".equals(consumeSum.get("status").toString())){
                realConsume = realConsume.add(new BigDecimal(consumeSum.get("fee").toString()));
            }
            // Example: rows with (status, fee) of (1, 100), (2, 30) and (3, 5) give 100 - 30 = 70;
            // the third row is ignored.
            if (consumeSum.get("status")!=null&&"2".equals(consumeSum.get("status").toString())){
                realConsume = realConsume.subtract(new BigDecimal(consumeSum.get("fee").toString()));
            }
        }
        // BigDecimal arithmetic keeps the exact decimal scale of the fees, so 10.50 minus 0.25
        // gives 10.25 with no rounding.
        return  realConsume;

    }


    Double queryNextMercTransAmtCount(List<String> thisNextMercs);

    MerchantOrder saveMerchantOrderStatus(String orderId,MerchantOrder merchantOrder);

    List<Map<String,Object>> getSuperMerchantToDayTradeMoneyCount(Map<String,Object> param);

    List<MerchantOrderProfitVO> pageData(Map<String,Object> param);

    Integer pageDataCount(Map<String,Object> param);

    Map<String,Double> getCountTradeAmt (String merchantCode, String orderNo,String orderStatus,String payDateString);

    /**
     * 查询商家H5订单信息
     * @param page 页数
     * @param order 查询参数
     * @return
     */
    Page<MerchantOrder> pageWapInfo(Page<MerchantOrder> page, MerchantOrder order);

    Map<String,BigDecimal> getSaveMoneyCount(String merchantCode, String status, String payDateString,String orderAmt);

    /**
     * 交易支付
     * @param payOrderBo 交易信息中心实体信息
     * @return
     */
    Result<Object> toActivePay(MerChantOrderDTO payOrderBo);
    /**
     * 会员扫码支付
     */
    Result<MemberScanVO> toMemberScanPay(MemberScanPayDTO memberScanPayDTO);

    /**
     * 会员充值交易
     */
    Result<Map<String, Object>> toMemberRecharge(MemberRechargeDTO payOrderBo);

    /**
     * 订单退款-云端
     * @param orderNo 订单号
     * @param merchantCode 商户编号
     * @param refundNo 申请退款订单号
     * @param remark //退款说明
     */
    void returnOrder(String orderNo, String merchantCode, String refundNo, String remark);

    void apiReturnOrderV2(String orderNo, String merchantCode, String refundNo, String remark, String notify);

    void setMemberRechargeOrder(MemberRechargeDTO payOrderBo, MerchantMenber merchantMenber, MemberOrder memberOrder,
                                                MerchantMenberRecharge recharge, MerchantOrder merchantOrder);

    /**
     * 补单
     * @param id 订单ID
     * @return
     */
    Result<Object> suppleOrder(Integer id);

    /**
     * 交易信息中心
     * @param page
     * @param order
     * @return
     */
    Page<MerchantOrder> pageInfo(Page<MerchantOrder> page, MerchantOrder order);

    public void readCSV(String filePath);

    public List<Map<String,Object>> getCouponList(String merchantCode);

    Result updateOrderStatus(JSONObject jsonParam, MerchantOrder merchantOrder);

	Map<String, Object> getOrderCountData(Map<String, Object> param);

    void updateOrderAndCreateProfit(MerchantOrder order);

    void updateFailOrder( MerchantOrder order,String code,String info);

    void constOrderPayCodeAndName(MerchantOrder merchantOrder, Map<String, Object> channelMap, MerchantChannelStatus channelStatus);

    MerchantOrder getLockByOrderNumber(String orderNumber);

    Map<String, Object> getPlatformOrderData();
    Map<String, Object> getPlatformAmtData();

    void setActivityMarketAmt(MerchantOrder merchantOrder, MerchantStore merchantStore);

	List<UserProfit> getOrderFlow(String orderNo, Integer agentType);

	Integer getOrderMaxSort(String orderNo);

	Map<String, String> getPlatformTransData();

	BigDecimal getAreaOrderCount(List<String> areaCodeList, String date,Integer fenrunType);
	
	Result<Object> getChannelFileUrl(String date,Integer type, Integer status);

	BigDecimal getPlatformAmtYestNowData(String merchantCode, String orderStatus, String payDateString);

    void sendPayCallBackArrival(MerchantOrder order);

    Integer getValidNumByMerchantCode(String merchantCode);
}
