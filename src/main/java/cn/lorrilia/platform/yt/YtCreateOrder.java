/*
 * Carries the shipment fields sent to the carrier's order-creation call: a logistics number,
 * sender and recipient addresses, pickup code, customer order references, and lists of goods and
 * value-added services. Sender fields start with fixed defaults, so a caller that sets only
 * recipient data still sends a complete sender.
 */
package cn.lorrilia.platform.yt;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors plus equals, hashCode and toString over every field; the handler
 * fills only the recipient fields, the logistics number and the goods, and leaves the sender
 * defaults in place.
 */
@Data
public class YtCreateOrder implements Serializable {

    /**
     * 物流单号
     */
    private String logisticsNo;

    //发件人信息
    /**
     * 发件人姓名
     */
    private String senderName="示例商户服务部";
    /**
     * 发件人省
     */
    private String senderProvinceName="湖北省";
    /**
     * 发件人市
     */
    private String senderCityName="武汉市";
    /**
     * 发件人区
     */
    private String senderCountyName="洪山区";
    /**
     * 发件人镇
     */
    private String senderTownName;
    /**
     * 发件人地址
     */
    private String senderAddress="示例路1号";
    /**
     * 发件人电话
     */
    private String senderMobile="13800000000";
    //收件人信息
    /**
     * 收件人姓名
     */
    private String recipientName;
    /**
     * 收件人省
     */
    private String recipientProvinceName;
    /**
     * 收件人市
     */
    private String recipientCityName;
    /**
     * 收件人区
     */
    private String recipientCountyName;
    /**
     * 收件人镇
     */
    private String recipientTownName;
    /**
     * 收件人地址
     */
    private String recipientAddress;
    /**
     * 收件人电话
     */
    private String recipientMobile;
    /**
     * 备注
     */
    private String remark;
    /**
     * 取件码
     */
    private String gotCode;
    /**
     * 客户订单号
     */
    private String cstOrderNo;
    /**
     *客户业务类型名称
     */
    private String cstBusinessType;
    /**
     * 商品信息
     */
    private List<YtGood> goods;
    /**
     * 增值服务
     */
    private List<YtOrderIncrement> increments;

}
