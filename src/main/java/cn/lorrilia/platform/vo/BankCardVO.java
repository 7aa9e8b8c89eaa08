/*
 * Carries a bank card's issuing bank, branch location, routing number, card number, reserved
 * phone, card photo and account type as plain strings, with Lombok generating the accessors and
 * Swagger annotations describing most fields for the API docs.
 */
package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 银行卡信息
 */
@Data
public class BankCardVO {

    @ApiModelProperty("开户银行")
    private String bankName;

    @ApiModelProperty("银行省市区编码")
    private String bankAddressNo;

    @ApiModelProperty("开户地区")
    private String bankAddress;

    /**
     * Branch province, city and area are three separate strings with no Swagger description,
     * stored next to the coded bankAddressNo and the text bankAddress.
     */
    private String branchProvince;

    private String branchCity;

    private String branchArea;

    @ApiModelProperty("开户支行")
    private String branchName;

    @ApiModelProperty("联行号")
    private String contactLine;

    @ApiModelProperty("银行卡号")
    private String bankCardNo;

    @ApiModelProperty("银行预留号码")
    private String phone;

    @ApiModelProperty("银行卡照片")
    private String bankCardFrontPic;

    @ApiModelProperty("账户类型。可选值： 1：对私账户（自然人、个体工商户可选）\\r\\n 2：对公账户")
    private String accountType;
}
