/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString; every field is a String
 * that starts as null.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 乐刷进件的商户银行账户信息
 */
@Data
public class AccountInfo {
    private String type;
    private String legalFlag;
    private String bankCardNo;
    private String holder;
    private String unionpay;
    private String branch;
    private String idCardNo;
    private String bankCardFrontPic;
}
