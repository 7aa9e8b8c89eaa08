package cn.lorrilia.platform.dto;

import lombok.Data;

/**
 * 支付宝代商户签约（开启事务）请求：商户支付宝账号及联系人信息。
 */
@Data
public class AccountInfoDTO {

    /**
     * 商户支付宝账号
     */
    private String account;

    /**
     * 联系人姓名
     */
    private String contactName;

    /**
     * 联系人手机号
     */
    private String contactMobile;

    /**
     * 联系人邮箱
     */
    private String contactEmail;
}
