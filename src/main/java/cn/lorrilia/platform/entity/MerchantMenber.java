/*
 * Maps one member card of a merchant: identity fields (member code, card number, name, nickname,
 * avatar, phone, two openids), the merchant and store it belongs to, and running money totals. The
 * money columns are Double, so sums are binary floating point and can show residue such as 0.1 +
 * 0.2 = 0.30000000000000004. Fields marked exist = false are not written to the table; they carry
 * paging input (page, size), an order count for lists, and dashboard statistics. storeId is a
 * String here.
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
 * 商户会员（会员卡）：会员身份、所属门店及储值/赠送余额；另带会员统计与分页用的非表字段。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_menber")
public class MerchantMenber implements Serializable {

    /**
     * Every non-static field, the exist = false ones included, is part of the serialized state
     * because none is transient; the fixed id keeps serialized copies readable while the fields
     * stay compatible. The people counts todayRegistNum and totalMemberNum are typed Double, so a
     * count of 12 reads back as 12.0.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 会员编号
     */
    @TableField("memberCode")
    private String memberCode;

    /**
     * 会员卡号
     */
    @TableField("cardNo")
    private String cardNo;

    /**
     * 会员姓名
     */
    @TableField("memberName")
    private String memberName;

    /**
     * 昵称
     */
    @TableField("nickName")
    private String nickName;

    /**
     * 头像
     */
    @TableField("logo")
    private String logo;

    /**
     * 手机号
     */
    @TableField("phone")
    private String phone;

    /**
     * 公众号 openid
     */
    @TableField("openid")
    private String openid;

    /**
     * 小程序/生活号 openid
     */
    @TableField("appOpenId")
    private String appOpenId;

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
     * 累计消费金额
     */
    @TableField("comsumeMoney")
    private Double comsumeMoney;

    /**
     * 累计充值金额
     */
    @TableField("totalRechargeFee")
    private Double totalRechargeFee;

    /**
     * 可用充值余额
     */
    @TableField("usableRechargeFee")
    private Double usableRechargeFee;

    /**
     * 累计赠送金额
     */
    @TableField("totalGiveFee")
    private Double totalGiveFee;

    /**
     * 可用赠送余额
     */
    @TableField("usableGiveFee")
    private Double usableGiveFee;

    /**
     * 注册时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    /**
     * 会员消费订单数（列表展示用）
     */
    @TableField(exist = false)
    private String orderNumber;

    /**
     * 页码
     */
    @TableField(exist = false)
    private Integer page;

    /**
     * 每页条数
     */
    @TableField(exist = false)
    private Integer size;

    /**
     * 统计：当日充值流水
     */
    @TableField(exist = false)
    private Double todayRecharg;

    /**
     * 统计：当日消费流水
     */
    @TableField(exist = false)
    private Double todayConsume;

    /**
     * 统计：当日注册人数
     */
    @TableField(exist = false)
    private Double todayRegistNum;

    /**
     * 统计：当日线上充值流水
     */
    @TableField(exist = false)
    private Double onlineRecharg;

    /**
     * 统计：当日扫码充值流水
     */
    @TableField(exist = false)
    private Double scanRecharge;

    /**
     * 统计：当日现金充值流水
     */
    @TableField(exist = false)
    private Double cashRecharg;

    /**
     * 统计：商户赠送金额
     */
    @TableField(exist = false)
    private Double giveReturn;

    /**
     * 统计：总储值
     */
    @TableField(exist = false)
    private Double totalRecharg;

    /**
     * 统计：累计储值余额
     */
    @TableField(exist = false)
    private Double totalRemainRecharg;

    /**
     * 统计：总消费
     */
    @TableField(exist = false)
    private Double totalConsume;

    /**
     * 统计：累计会员人数
     */
    @TableField(exist = false)
    private Double totalMemberNum;
}
