/*
 * Carries one merchant's onboarding details as a single flat object: the user, business category,
 * contact, address, business licence, settlement bank card and shop photos. Lombok's @Data
 * generates the accessors, equals, hashCode and toString, and each @ApiModelProperty labels a
 * field for Swagger API docs.
 */
package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 乐刷商户信息VO
 */
@Data
public class LeshuaMerchantInfoVO {

    /**
     * A boxed Long, so it is null until set rather than defaulting to zero.
     */
    @ApiModelProperty(value = "当前用户userId")
    private  Long userId;

    /**
     * This code and the name below travel as a pair, but nothing in this class checks that they
     * match.
     */
    @ApiModelProperty(value = "所属商户经营类目编码")
    private String mccCode;

    @ApiModelProperty(value = "所属商户经营类目名称")
    private String mccName;

    /**
     * 商户名称
     * **/
    @ApiModelProperty(value = "商户简称")
    private  String merchantName;
    /**
     * 联系人电话
     * */
    @ApiModelProperty(value = "联系人号码")
    private String contactPhone;
    /**
     * 联系人姓名
     * */
    @ApiModelProperty(value = "联系人名称")
    private String contactName;


    /**
     *商户地址
     * */
    @ApiModelProperty(value = "乐刷商户地址")
    private  String leshuaMerchantAddress;


    /**
     * Held in its own field beside the address above; neither is combined with nor checked against
     * the other here.
     */
    @ApiModelProperty(value = "商户具体地址")
    private  String merchantDetailAddress;


    /**
     * 营业执照信息
     * **/
    @ApiModelProperty(value = "营业执照号")
    private String bussAuthNum;
    /**
     * The validity period and the start date below are plain strings, so this class enforces no
     * date format or ordering.
     */
    @ApiModelProperty(value = "营业执照有效期")
    private String bussAuthPeriod;
    @ApiModelProperty(value = "营业执照名称")
    private String leshuaLicenseName;

    @ApiModelProperty(value = "营业执照开始时间")
    private String licenseStart;

    /**
     * 银行卡信息
     * **/
    @ApiModelProperty(value = "银行卡照片")
    private  String  bankPhoto;
    @ApiModelProperty(value = "银行名称")
    private  String  bankName;
    /**
     * Card numbers and branch codes are kept as String, which preserves leading zeros that a
     * numeric type would drop.
     */
    @ApiModelProperty(value = "银行卡号")
    private  String  bankNo;
    @ApiModelProperty(value = "开户地区")
    private  String  bankAddress;
    @ApiModelProperty(value = "开户支行")
    private  String  bankBranch;
    @ApiModelProperty(value = "联行号")
    private  String  unionpay;

    /**
     * 营业执照图片
     * **/
    @ApiModelProperty(value = "营业执照图片")
    private  String  businessLicensePic;
    /**
     * 店铺门头照图片
     * **/
    @ApiModelProperty(value = "店铺门头照图片")
    private  String  shopSignBoardPic;
    /**
     * 店内环境照片
     * **/
    @ApiModelProperty(value = "店内环境照片")
    private  String  indoorPic;
    /**
     * 收银台照片
     * **/
    @ApiModelProperty(value = "收银台照片")
    private  String  cashierDeskPic;

}
