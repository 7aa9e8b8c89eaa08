/*
 * MyBatis-Plus entity for one row of tb_pluss_open_account_record, recording a reward credited to
 * a user after a merchant's package purchase. The constructor copies order number, amount and
 * goods from one of two order types, names the merchant and area from MerchantBaseInfo, takes the
 * rewarded user and role from UserApp, and derives the reward amount; build simply delegates to
 * it. createTime is filled by MyBatis-Plus on insert, while createDate is never written on insert
 * or update. createTimeStart, createTimeEnd, startTime and endTime are not columns; the first two
 * carry conditions against createTime for query filtering.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * @description: 拉新记录类
 * tb_pluss_open_account_record(open_account_record)实体bean
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_open_account_record")
public class OpenAccountRecord implements Serializable {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 1L;

    /**
     * 奖励类型 01=拉新奖励
     */
    public static final String TYPE_PAY = "01";
    /**
     * 02=退款奖励
     */
    public static final String REFUND_PAY = "02";

    /**
     * 自增ID
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 进件商户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 进件商户的商户名
     */
    @TableField("merchantName")
    private String merchantName;

    /**
     * 订单编号 奖励渠道商的支付返券订单
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 奖励的支付金额
     */
    @TableField("orderAmt")
    private BigDecimal orderAmt;

    /**
     * 进件的是哪个套餐商品编号
     */
    @TableField("goodCode")
    private String goodCode;

    /**
     * 进件的是哪个套餐商品名称
     */
    @TableField("goodName")
    private String goodName;

    /**
     * 01=购买奖励 02=退款奖励
     */
    @TableField("type")
    private String type;

    /**
     * 奖励金额
     */
    @TableField("rewardAmt")
    private BigDecimal rewardAmt;

    /**
     * 记录状态
     */
    @TableField("status")
    private String status;

    /**
     * 奖励的用户ID
     */
    @TableField("rewardUserId")
    private Long rewardUserId;

    /**
     * 区域编号
     */
    @TableField("areaCode")
    private String areaCode;

    /**
     * 区域名称
     */
    @TableField("areaName")
    private String areaName;

    /**
     * 角色编号
     */
    @TableField("roleCode")
    private String roleCode;

    /**
     * 记录时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 创建时间
     */
    @TableField(insertStrategy = FieldStrategy.NEVER, updateStrategy = FieldStrategy.NEVER)
    private Date createDate;

    /**
     * 创建时间起始时间
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;

    /**
     * 创建时间结束时间
     */
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;
    /**
     * 开始日期
     */
    @TableField(exist = false)
    private String startTime;

    /**
     * 结束日期
     */
    @TableField(exist = false)
    private String endTime;


    /**
     * 奖励金额的基数
     */
    public static BigDecimal DEFAULT_AMT = BigDecimal.valueOf(100);

    public static BigDecimal LIBAO_1_AMT = BigDecimal.valueOf(169);
    /**
     * Order amount that triggers the DEFAULT_ADD_LIBAO_AMT bonus; compared with compareTo, so
     * scale is ignored and 299.00 matches 299.
     */
    public static BigDecimal LIBAO_2_AMT = BigDecimal.valueOf(299);

    /**
     * 额外赠送
     */
    public static BigDecimal DEFAULT_ADD_LIBAO_AMT = BigDecimal.valueOf(30);


    /**
     * 构造拉新订单流水数据
     */
    public OpenAccountRecord(Object order, BigDecimal rewardAmt, MerchantBaseInfo merchant, UserApp userApp) {
        // Only MercOrderDetail and DeviceMerchantBuy fill the order fields; any other object
        // leaves orderNumber, orderAmt, goodCode and goodName unset.
        if(order instanceof  MercOrderDetail) {
            MercOrderDetail o = (MercOrderDetail) order;
            setOrderNumber(o.getOrderNo());
            setOrderAmt(o.getPrice());
            setGoodCode(o.getCode());
            setGoodName(o.getName());
        }else if(order instanceof  DeviceMerchantBuy) {
            DeviceMerchantBuy o = (DeviceMerchantBuy) order;
            setOrderNumber(o.getOrderNo());
            // The amount passes through a double before becoming a BigDecimal, so an order amount
            // of 299 becomes 299.0, which still compares equal to LIBAO_2_AMT.
            setOrderAmt(BigDecimal.valueOf(o.getOrderAmount().doubleValue()));
            setGoodCode(o.getCode());
            setGoodName(o.getName());
        }

        // The merchant's user ID is converted to Long with Long.valueOf for the userId column.
        setUserId(Long.valueOf(merchant.getUserId()));
        setMerchantName(merchant.getAlias());
        // 如果奖励金额大于等于100 直接取奖励的
        if(rewardAmt.compareTo(DEFAULT_AMT)>=0) {
            setRewardAmt(rewardAmt);
        } else {
            //如果购买的是299的券码包，额外+30
            if (getOrderAmt().compareTo(LIBAO_2_AMT) == 0) {
                // Bonus applies only below the 100 base: a reward of 50 on a 299 order becomes 80,
                // while a reward of 120 on the same order stays 120.
                setRewardAmt(rewardAmt.add(DEFAULT_ADD_LIBAO_AMT));
            } else {
                // Below 100 and not a 299 order, the reward is stored unchanged, e.g. 50 on a 169
                // order stays 50.
                setRewardAmt(rewardAmt);
            }
        }

        // The rewarded user and role come from UserApp, while userId above identifies the merchant
        // whose purchase earned the reward.
        setRewardUserId(userApp.getUserId());
        setAreaCode(merchant.getAddressNo());
        setRoleCode(userApp.getRoleCode());
        // Joined with hyphens as province-city-district; string concatenation turns any null part
        // into the text "null".
        setAreaName(merchant.getProvince()+"-"+merchant.getCity()+"-"+merchant.getDistrict());

    }

    /**
     * 构建拉新订单
     */
    public static OpenAccountRecord build(Object order, BigDecimal rewardAmt, MerchantBaseInfo merchant, UserApp userApp) {
        // Static factory with the same arguments and rules as the constructor.
        return new OpenAccountRecord(order, rewardAmt, merchant, userApp);
    }
}
