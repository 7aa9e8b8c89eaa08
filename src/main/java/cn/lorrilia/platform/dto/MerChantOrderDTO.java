/*
 * Carries one merchant order's payment details; conver fills order, store, auth-code and channel
 * fields from an order, a recharge request and a channel status record.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantMemberCode;
import cn.lorrilia.platform.entity.MerchantOrder;
import lombok.Data;

@Data
public class MerChantOrderDTO {
    private String type;
    private String orderNumber;//订单编号
    private String merchantCode;//商户代码
    private String merchantName;//商户名称
    private Double consumeFee;//消费金额
    private String memberCode;//会员编号
    private String storeId;//门店ID
    private String storeName;//门店名
    private String userId;//用户ID
    private String staffName;//用户姓名
    private String authCode;//支付授权码
    private String remark;//备注
    private String payTypeCode;//支付类型
    private String payTypeName;//支付名称
    private String aisleSwitch;// 通道开关
    private String channelNo; //通道编号
    private String deviceNo; // 设备编号

    private MerchantBaseInfo merchantBaseInfo;//商户基本信息
    private MerchantChannelStatus channelStatus;
    private MerchantMemberCode mercMenberCode;

    /**
     * Each argument is dereferenced, so a null argument throws NullPointerException; fields not
     * assigned here, such as userId or payTypeCode, keep their earlier values.
     */
    public void conver(MemberRechargeDTO memberRechargeDTO, MerchantOrder merchantOrder, MerchantChannelStatus channelStatus){
        this.orderNumber = merchantOrder.getOrderNumber();
        this.merchantCode = merchantOrder.getMerchantCode();
        this.merchantName = merchantOrder.getMerchantName();
        this.consumeFee = merchantOrder.getConsumeFee();
        // The channel number is the status record's merchant ID, not a value from the order.
        this.channelNo = channelStatus.getMerchantId();
        // Store ID and auth code come from the recharge request, but the store name comes from the
        // order.
        this.storeId = memberRechargeDTO.getStoreId();
        this.authCode = memberRechargeDTO.getAuthCode();
        this.aisleSwitch = merchantOrder.getAisleSwitch();
        this.storeName = merchantOrder.getStoreName();
    }
}
