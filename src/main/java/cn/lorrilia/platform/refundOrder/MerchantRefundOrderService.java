package cn.lorrilia.platform.refundOrder;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantRefundOrder;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 退款订单服务
 **/
public interface MerchantRefundOrderService extends IService<MerchantRefundOrder> {

    /**
     * 联合分页查询退款订单信息
     *
     * @param map 查询条件
     * @return List<MerchantRefundOrder> 退款订单信息
     */
    List<MerchantRefundOrder> queryRefundOrderJoinPage(Map<String, Object> map);

    /**
     * 查询总条数(退款订单管理)
     */
    Integer queryRefundOrderJoinPageCount(Map<String, Object> map);


    /**
     * 分页查询数据
     *
     * @param page        分页参数
     * @param refundOrder 查询条件
     */
    Page<MerchantRefundOrder> pageDate(Page<MerchantRefundOrder> page, MerchantRefundOrder refundOrder);

    /**
     * 获取平台退款数据
     */
    Map<String, Object> getPlatformRefundData();

    /**
     * 支付退款
     *
     * @param orderEntity      订单信息
     * @param refundOrderParam 退款订单信息
     * @return 退款订单信息
     */
    MerchantRefundOrder apiRefundOrder(JSONObject refundOrderParam, MerchantOrder orderEntity);

    /**
     * 查询退款状态
     *
     * @param refundOrderParam 退款订单信息
     * @return 退款订单信息
     */
    MerchantRefundOrder apiRefundQuery(JSONObject refundOrderParam);

    /**
     * 更新退款订单状态并发送下游通知
     *
     * @param refundOrder 退款订单信息
     */
    void updateOrderAndSendNotify(MerchantRefundOrder refundOrder);
}
