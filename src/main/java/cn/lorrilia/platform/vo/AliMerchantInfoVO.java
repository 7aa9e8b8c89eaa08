/*
 * Lombok data holder for an Alipay merchant's registration profile, linking a platform user to
 * merchant, contact, category and business-licence details; Swagger annotations give each field's
 * API description, and the picture fields hold strings rather than image data.
 */
package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class AliMerchantInfoVO {
    @ApiModelProperty("当前用户userId")
    private Long userId;
    @ApiModelProperty("商家名称")
    private String merchantName;
    @ApiModelProperty("支付宝账号")
    private String account;
    @ApiModelProperty("联系人名称")
    private String contactName;
    @ApiModelProperty("联系人手机号码")
    private String contactMobile;
    @ApiModelProperty("联系人邮箱")
    private String contactEmail;
    @ApiModelProperty("所属MCCCode")
    private String mccCode;
    @ApiModelProperty("所属MccName")
    private String mccName;
    @ApiModelProperty("营业执照号码")
    private String businessLicenseNo;
    @ApiModelProperty("营业执照图片")
    private String businessLicensePic;
    @ApiModelProperty("店铺门头照图片")
    private String shopSignBoardPic;
}
