/*
 * Builds a business-licence view from a merchant's base record and its image list, copying the
 * licence fields and choosing the licence picture by photo type.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 营业执照
 */
@Data
public class BusinessLicenseVO {

    @ApiModelProperty("营业执照号码")
    private String bussAuthNum;

    @ApiModelProperty("营业执照名称/商户名称")
    private String bussAuthName;

    @ApiModelProperty("营业执照上的名字")
    private String principalPerson;

    @ApiModelProperty("营业执照上的地址/注册地址")
    private String bussAuthAddress;

    @ApiModelProperty("营业执照注册开始时间")
    private String bussAuthStartTime;

    @ApiModelProperty("营业执照有效期结束时间")
    private String bussAuthEndTime;

    @ApiModelProperty("营业执照地址")
    private String businessLicensePic;

    private String type;

    private String typeCode;

    private String typeDesc;

    /**
     * Copies seven fields from the base record and leaves typeCode and typeDesc unset; a null
     * merchantImages list makes the for-each throw NullPointerException, while an empty list just
     * leaves the picture null.
     */
    public static BusinessLicenseVO convertMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo,
                                                            List<MerchantImage> merchantImages){
        BusinessLicenseVO businessLicense = new BusinessLicenseVO();
        businessLicense.setBussAuthAddress(merchantBaseInfo.getBussAuthAddress());
        businessLicense.setBussAuthStartTime(merchantBaseInfo.getBussAuthStartTime());
        businessLicense.setBussAuthEndTime(merchantBaseInfo.getBussAuthEndTime());
        businessLicense.setBussAuthNum(merchantBaseInfo.getBussAuthNum());
        businessLicense.setBussAuthName(merchantBaseInfo.getBussAuthName());
        businessLicense.setPrincipalPerson(merchantBaseInfo.getPrincipalPerson());
        // The base record's buslicType is stored in type.
        businessLicense.setType(merchantBaseInfo.getBuslicType());

        //营业执照地址
        for (MerchantImage merchantImage : merchantImages) {
            // Only images whose photo type is exactly "03" count; if several match, the last one
            // in list order wins, and with no match businessLicensePic stays null.
            if ("03".equals(merchantImage.getPhotoType())){
                businessLicense.setBusinessLicensePic(merchantImage.getPicUrl());
            }
        }
        return businessLicense;
    }
}
