package cn.lorrilia.platform.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * APP 扫码会员充值请求：收款订单参数（MerChantOrderDTO）加上会员手机号、充值金额和收银员姓名。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class MemberRechargeDTO extends MerChantOrderDTO {

    /**
     * 会员手机号
     */
    private String phone;

    /**
     * 充值金额（元）
     */
    private String rechargeMoney;

    /**
     * 操作员（收银员）姓名
     */
    private String userName;
}
