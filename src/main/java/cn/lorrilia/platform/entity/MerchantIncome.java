/*
 * Merchant income record mapped by MyBatis-Plus, with Lombok generating accessors, equals,
 * hashCode and toString; it groups merchant and store identity, deal amounts and status, payer
 * details, and platform and promoter profit.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户的收入明细
 */

@Data
public class MerchantIncome {

    /**
     * Marks id as the primary key column for MyBatis-Plus.
     */
    @TableId
    private Integer id;
    private Integer userId;                        // 商户 用户id
    private String merchantCode;                // 商户code
    private String merchantName;                // 商户名
    private String storeId;                        // 门店id
    private String storeName;                    // 店铺名
    // 交易相关
    private Integer dealType;                    // 交易类型
    /**
     * Amounts are boxed Double, so an unset value stays null rather than zero.
     */
    private Double dealFee;                        // 交易金额
    private Double incomeFee;                    // 收入金额
    /**
     * Spring data binding parses request strings into this field using this 24-hour pattern.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;                        // 创建记录时间
    // 支付信息
    private String payTypeCode;                    // 支付渠道id
    private String payTypeName;                    // 支付渠道名
    private String memberCode;                    // 付款人的用户 code
    private String memberName;                    // 付款人的名
    private String memberPic;                    // 付款人的头像
    private String incomeType;                    // 收入类型
    private Double plateformProfit;                // 平台利润
    private Double promoterProfit;                // 推广员利润
    private Integer dealStatus;                    // 交易状态
    private String dealCode;                    // 交易编号
}
