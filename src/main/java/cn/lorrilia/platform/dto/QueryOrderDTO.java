/*
 * Carries the query and input fields for a merchant order, with Swagger descriptions and
 * Lombok-generated accessors. convertMerchantOrder builds a new MerchantOrder from a subset of
 * these fields. Fields such as orderNumber, userId, promoteruserId, shareMoney, staffName and
 * leshuaMchId are not copied, so callers must set those on the result if they need them.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.MerchantOrder;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field below.
 */
@Data
public class QueryOrderDTO {


    @ApiModelProperty(value = "当前用户Id")
    private String userId;    //当前用户Id

    @ApiModelProperty(value = "订单号")
    private String orderNumber;  //订单号

    @ApiModelProperty(value = "订单类型")
    private String orderType;//订单类型

    @ApiModelProperty(value = "商家编码")
    private String merchantCode;    //商家编码

    @ApiModelProperty(value = "商家名称")
    private String merchantName; //商家名称


    @ApiModelProperty(value = "支付方式编码")
    private String  payTypeCode;  // 支付方式编码

    @ApiModelProperty(value = "支付方式名称")
    private String payTypeName;  //支付方式名称
    @ApiModelProperty(value = "门店id")
    private String storeId;   //门店id
    @ApiModelProperty(value = "门店名称")
    private String storeName;  //门店名称

    @ApiModelProperty(value = "消费金额")
    private Double  consumeFee;    //消费金额
    @ApiModelProperty(value = "分润人的userId")
    private String promoteruserId;   //分润人的userId

    /**
     * Held as text, unlike the Double amounts consumeFee and enterFee.
     */
    @ApiModelProperty(value = "分润金额")
    private String shareMoney;      //分润金额

    @ApiModelProperty(value = "订单创建时间")
    private Date  createDt;

    @ApiModelProperty(value = "交易人员id")
    private String staffCode;    //交易人员id

    @ApiModelProperty(value = "交易人员名称")
    private String staffName;    //交易人员名称

    @ApiModelProperty(value = "到账金额")
    private Double enterFee;  //到账金额

    @ApiModelProperty(value = "支付通道")
    private String aisleSwitch;  //支付通道

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "乐刷商户Id")
    private  String  leshuaMchId;

    /**
     * Each call creates a fresh MerchantOrder and copies the values across unchanged, nulls
     * included; no field is validated or defaulted.
     */
    public MerchantOrder convertMerchantOrder(){
        MerchantOrder merchantOrder = new MerchantOrder();
        merchantOrder.setMerchantCode(merchantCode);
        merchantOrder.setMerchantName(merchantName);
        merchantOrder.setAisleSwitch(aisleSwitch);
        merchantOrder.setCreateDt(createDt);
        // The update time reuses createDt, so a new order starts with equal creation and update
        // times, and both are null when createDt is null.
        merchantOrder.setUpdateTime(createDt);
        merchantOrder.setOrderType(orderType);
        merchantOrder.setPayTypeCode(payTypeCode);
        merchantOrder.setPayTypeName(payTypeName);
        merchantOrder.setStoreId(storeId);
        merchantOrder.setStoreName(storeName);
        merchantOrder.setConsumeFee(consumeFee);
        merchantOrder.setEnterFee(enterFee);
        merchantOrder.setRemark(remark);
        merchantOrder.setStaffCode(staffCode);
        merchantOrder.setStoreName(storeName);
        return merchantOrder;
    }

}
