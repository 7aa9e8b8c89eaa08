/*
 * Holds an uploaded image's URL, type and user id, and turns them into a merchant image record
 * wrapped in a result. Validation happens inside the conversion, so empty input yields a failure
 * result rather than an exception.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.ApiModelProperty;

public class ImgDTO {

    @ApiModelProperty("图片路径")
    private String imgUrl;

    @ApiModelProperty("图片类型")
    private String phoneType;

    @ApiModelProperty("当前用户userId")
    private String userId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * userId is not copied into the record. The URL goes to picUrl, the type to photoType, and
     * photoUrl gets the value of genRandomNum called with 10.
     */
    public Result<MerchantImage> convertImgDTO() {
        // The URL is checked before the type, so if both are empty only the URL message is
        // returned.
        if (StringUtil.isEmpty(imgUrl)) {
            return ResultGenerator.genFailResult("照片url不能为空");
        }
        if (StringUtil.isEmpty(phoneType)) {
            return ResultGenerator.genFailResult("照片类型不能为空");
        }
        MerchantImage merchantImage = new MerchantImage();
        merchantImage.setPhotoType(phoneType);
        merchantImage.setPicUrl(imgUrl);
        merchantImage.setPhotoUrl(StringUtil.genRandomNum(10));
        return ResultGenerator.genSuccessResult(merchantImage);
    }
}
