/*
 * Holds a merchant's address, storefront and indoor photos, short name, detailed address and
 * contact phone, tied to a user id. Lombok generates the accessors, and each @ApiModelProperty
 * labels its field in the generated API documentation.
 */
package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class WechatMerchantInfoVO {

    @ApiModelProperty("当前用户UserId")
    private Long userId;
    @ApiModelProperty("地址")
    private String merchantAddress;
    @ApiModelProperty("门头照")
    private String storeEntrancePic;
    @ApiModelProperty("店内环境照片")
    private String indoorPic;
    @ApiModelProperty("商户简称")
    private String merchantName;
    @ApiModelProperty("商户详细地址")
    private String merchantDetailAddress;
    @ApiModelProperty("联系人号码(超级管理员号码)")
    private String contactPhone;

}
