package cn.lorrilia.platform.vo;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @description 会员充值详情列表接口VO
 */
@Data
public class MemberOrderVO {
    // 订单类型
    private String orderType;
    // 赠送金额
    private BigDecimal giveMoney;
    // 订单号
    private String orderNumber;
    // 第三方单号
    private String thirdOrderNo;
    // 实收现金
    private BigDecimal inCashMoney;
    // 会员余额
    private BigDecimal memberBalance;
    // 订单金额
    private BigDecimal orderFee;
    // 订单创建时间
    private Date createDt;
    // 订单交易成功时间
    private Date transDt;
    // 服务费
    private BigDecimal serviceRecharge;
    // 卡券金额
    private BigDecimal cardMoney;
    // 交易方式
    private String payType;
    // 收银员
    private String staffName;
    // 消费金额
    private BigDecimal consumeFee;
    // 昵称
    private String nickName;
    // 账号
    private String phone;
    // 备注
    private String remark;
}
