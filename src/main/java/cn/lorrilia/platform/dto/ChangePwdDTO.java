package cn.lorrilia.platform.dto;

import lombok.Data;

/**
 * 修改本人（提现）手机号请求：新手机号及发往该号码的短信验证码。
 */
@Data
public class ChangePwdDTO {

    /**
     * 新手机号
     */
    private String phone;

    /**
     * 短信验证码
     */
    private String checkCode;
}
