/*
 * Carries one merchant device purchase order as a Lombok @Data bean, with getters, setters,
 * equals, hashCode and toString generated. It groups order and merchant identifiers, pricing and
 * quantity, payment method, shipping contact and tracking, and device and vendor descriptions. The
 * sole codes are held as a nested list of detail objects, and the Swagger annotations describe
 * each field for API documentation.
 */
package cn.lorrilia.platform.vo;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class DeviceMerchantBuyVO {
    @ApiModelProperty("订单号")
    private String orderNo;
    @ApiModelProperty("单价")
    private Double unitPrice;
    /**
     * Holds the sole codes as DeviceMerchantBuyDetailVO elements rather than plain strings.
     */
    @ApiModelProperty("soleCode集合")
    private List<DeviceMerchantBuyDetailVO> soleCodeList;
    @ApiModelProperty("商户订单号")
    private String transNo;
    @ApiModelProperty("订单金额")
    private Double orderAmount;
    @ApiModelProperty("数量")
    private Integer quantity;
    @ApiModelProperty("商户名称")
    private String merchantName;
    @ApiModelProperty("厂家型号")
    private String venderModel;

    @ApiModelProperty("支付方式Code")
    private String payCode;
    @ApiModelProperty("支付方式名称")
    private String payName;
    /**
     * Fastjson writes this date and transDt as "yyyy-MM-dd HH:mm:ss" strings instead of its
     * default date output.
     */
    @ApiModelProperty("订单创建时间")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;
    @ApiModelProperty("订单支付完成时间")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date transDt;

    @ApiModelProperty("省市区")
    private String provinces;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("联系人姓名")
    private String linkName;
    @ApiModelProperty("联系人手机号")
    private String linkPhone;
    @ApiModelProperty("快递单号")
    private String expressNo;
    @ApiModelProperty("设备名称")
    private String name;
    @ApiModelProperty("设备图片")
    private String deviceLogo;
    @ApiModelProperty("厂家名称")
    private String venderName;
    @ApiModelProperty("通道机器型号")
    private String aisleModel;
    @ApiModelProperty("设备简介")
    private String introDesc;

    /**
     * Unlike the fields above, status and orderType have no Swagger description.
     */
    private String status;
    private String orderType;

}
