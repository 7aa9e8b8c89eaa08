/*
 * Device purchase request that converts itself into the payment parameter map and into a purchase
 * record in the pending state.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.DeviceMerchantBuy;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import org.springframework.beans.BeanUtils;

/**
 * 商户购买设备下单请求：所选设备、数量、金额、支付方式及收货信息。
 */
@Data
public class DeviceMerchantBuyDTO {

    /**
     * 设备商品code
     */
    private String code;

    /**
     * 设备类型
     */
    private String type;

    /**
     * 厂家型号
     */
    private String venderModel;

    /**
     * 数量
     */
    private Integer quantity;

    /**
     * 订单金额（元）
     */
    private Double orderAmount;

    /**
     * 支付方式：aliPay / wechatPay
     */
    private String payCode;

    /**
     * 订单类型
     */
    private String orderType;

    /**
     * 收货省市区
     */
    private String provinces;

    /**
     * 收货详细地址
     */
    private String address;

    /**
     * 联系人姓名
     */
    private String linkName;

    /**
     * 联系人手机号
     */
    private String linkPhone;

    /**
     * 支付下单参数：body、subject、outTradeNo（传入的订单号）和 totalAmount（订单金额，两位小数的元）。
     */
    public Map<String, String> convert(String orderNo) {
        // 16 is only an initial capacity for the four entries.
        Map<String, String> map = new HashMap<>(16);
        map.put("body", "收银呗设备购买");
        map.put("subject", "收银呗设备购买");
        map.put("outTradeNo", orderNo);
        // BigDecimal.valueOf works from the double's shortest decimal text, then the value is
        // rounded half-up to two places. For example, 19.905 becomes "19.91" and 20.0 becomes
        // "20.00". A null amount puts a null value into the map.
        map.put("totalAmount", orderAmount == null ? null
                : BigDecimal.valueOf(orderAmount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return map;
    }

    /**
     * 生成待支付（status 0）的设备购买记录，同名字段（设备、金额、支付方式、收货信息）原样带入；
     * 订单号、商户信息由调用方补充。
     */
    public DeviceMerchantBuy convertDeviceMerchantBuy() {
        DeviceMerchantBuy deviceMerchantBuy = new DeviceMerchantBuy();
        // copyProperties matches properties by name and compatible type, so DTO fields with no
        // matching record property are skipped. The order number and merchant fields stay empty
        // until the caller sets them.
        BeanUtils.copyProperties(this, deviceMerchantBuy);
        deviceMerchantBuy.setStatus("0");
        return deviceMerchantBuy;
    }
}
