/*
 * Records one member top-up order: the member's code, nickname, avatar and phone, the merchant and
 * store, the amount paid in, the bonus granted and the payment-method code. Money amounts are
 * Double and payType is an Integer code; createDt is marked for insert fill and formatted to the
 * second for form binding and JSON. The class has no methods, so its values come from whatever
 * code builds it.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 会员充值记录：一笔会员储值订单的充值金额、赠送金额与支付方式。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_menber_recharge")
public class MerchantMenberRecharge implements Serializable {

    /**
     * Fixed serialization id; being Serializable, all these non-transient fields travel together
     * when an instance is serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 会员编号
     */
    @TableField("memberCode")
    private String memberCode;

    /**
     * 会员昵称
     */
    @TableField("nickName")
    private String nickName;

    /**
     * 会员头像
     */
    @TableField("logo")
    private String logo;

    /**
     * 会员手机号
     */
    @TableField("phone")
    private String phone;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 商户名称
     */
    @TableField("merchantName")
    private String merchantName;

    /**
     * 门店编号
     */
    @TableField("storeId")
    private String storeId;

    /**
     * 门店名称
     */
    @TableField("storeName")
    private String storeName;

    /**
     * 充值金额
     */
    @TableField("rechargeMoney")
    private Double rechargeMoney;

    /**
     * 赠送金额
     */
    @TableField("giveMoney")
    private Double giveMoney;

    /**
     * 充值支付方式（按充值通道取 0 至 3）
     */
    @TableField("payType")
    private Integer payType;

    /**
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;
}
