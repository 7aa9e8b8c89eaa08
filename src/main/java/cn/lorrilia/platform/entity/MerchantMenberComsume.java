/*
 * Records one member-card purchase. Two fillers exist: convert builds the record from a member, a
 * store and explicit amounts, and eval builds it from a member and a MemberScanPayDTO. Both set
 * the same fields, stamp createDt with the current time and return this for chaining. Neither
 * touches id or returnMoney, so a rebate amount has to be set separately.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.dto.MemberScanPayDTO;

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
 * 会员消费记录：一笔会员卡消费订单的会员、门店、消费金额及消费返利（赠送）金额。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_menber_comsume")
public class MerchantMenberComsume implements Serializable {

    /**
     * Fixed serialization id.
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
     * 消费金额
     */
    @TableField("comsumeMoney")
    private Double comsumeMoney;

    /**
     * 赠送金额
     */
    @TableField("giveMoney")
    private Double giveMoney;

    /**
     * 消费返利金额
     */
    @TableField("returnMoney")
    private Double returnMoney;

    /**
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    /**
     * 填写一笔会员卡（扫码页）消费记录，返利金额保持原值。
     *
     * @param orderNumber  消费订单号
     * @param giveMoney    赠送金额
     * @param menber       消费会员
     * @param store        消费门店
     * @param consumeFee   消费金额
     * @param merchantCode 商户编号
     * @return 本记录
     */
    public MerchantMenberComsume convert(String orderNumber, Double giveMoney, MerchantMenber menber,
                                         MerchantStore store, Double consumeFee, String merchantCode) {
        this.orderNumber = orderNumber;
        this.giveMoney = giveMoney;
        // menber and store are dereferenced without checks, so a null for either throws
        // NullPointerException.
        this.memberCode = menber.getMemberCode();
        this.nickName = menber.getNickName();
        // merchantCode is taken from the argument while merchantName comes from the store, so the
        // caller decides which merchant code the record carries.
        this.merchantCode = merchantCode;
        this.merchantName = store.getMerchantName();
        this.storeId = store.getStoreId();
        this.storeName = store.getStoreName();
        this.comsumeMoney = consumeFee;
        // Set explicitly, so the object carries its timestamp before any save.
        this.createDt = new Date();
        return this;
    }

    /**
     * 填写一笔收银端会员码消费记录，返利金额保持原值。
     *
     * @param orderNumber 消费订单号
     * @param giveMoney   赠送金额
     * @param dto         会员码收款请求
     * @param menber      消费会员
     * @return 本记录
     */
    public MerchantMenberComsume eval(String orderNumber, Double giveMoney, MemberScanPayDTO dto, MerchantMenber menber) {
        // dto and menber are dereferenced without checks; only the consume fee below is
        // null-guarded.
        this.orderNumber = orderNumber;
        this.giveMoney = giveMoney;
        this.memberCode = menber.getMemberCode();
        this.nickName = menber.getNickName();
        // Here merchantCode, store id and store name come from the request DTO, while merchantName
        // comes from the member record.
        this.merchantCode = dto.getMerchantCode();
        this.merchantName = menber.getMerchantName();
        this.storeId = dto.getStoreId();
        this.storeName = dto.getStoreName();
        // getConsumeFee is null-checked before doubleValue, so a missing amount stores null
        // instead of throwing; e.g. an amount of 25.50 becomes the Double 25.5.
        this.comsumeMoney = dto.getConsumeFee() == null ? null : dto.getConsumeFee().doubleValue();
        this.createDt = new Date();
        return this;
    }
}
