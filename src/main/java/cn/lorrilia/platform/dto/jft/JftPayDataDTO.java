/*
 * Holds a payer's request against a receipt order and checks that its four fields are filled
 * before use.
 */
package cn.lorrilia.platform.dto.jft;

import cn.lorrilia.platform.exception.MsgException;

import lombok.Data;

/**
 * 缴费通收款单付款请求：收款单令牌、付款人填写的收款人姓名和手机号，以及付款人的支付宝用户id。
 */
@Data
public class JftPayDataDTO {

    /**
     * 收款单令牌
     */
    private String tk;

    /**
     * 收款人名称（需与收款银行卡持卡人一致）
     */
    private String cName;

    /**
     * 收款人手机号（需与收款银行卡预留手机号一致）
     */
    private String cPhone;

    /**
     * 付款人支付宝用户id
     */
    private String payUserId;

    /**
     * 必填项校验，遇到第一个为空的即抛出 MsgException。
     */
    public void checkParams() {
        // Checks stop at the first blank field, in the order token, name, phone, payer id, so only
        // that field's message reaches the caller.
        MsgException.checkBlank(tk, "收款单信息有误");
        MsgException.checkBlank(cName, "请输入收款人名称");
        MsgException.checkBlank(cPhone, "请输入收款人手机号");
        MsgException.checkBlank(payUserId, "未获取到支付宝用户信息");
    }
}
