/*
 * Holds a user id and two checks run before submitting an Alipay merchant audit. Each check
 * returns either a failure Result with a message or a success Result carrying the data.
 * convertMerchantBaseInfo checks that the Alipay account, contact details, email, MCC and license
 * number are present. convertBatchInfoDTO copies the MCC and license number into a BatchInfoDTO
 * and takes its pictures from the image list by photo type.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

/**
 * 阿里商户映射
 **/
@Data
public class AliMerchantAuditDTO {


    @ApiModelProperty("当前用户的userId")
    private Integer userId;

    /**
     * Checks run in order, so the first missing field decides the message. On success the same
     * object is returned unchanged.
     */
    public Result<MerchantBaseInfo> convertMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
        if (StringUtil.isEmpty(merchantBaseInfo.getAliAccount())) {
            return ResultGenerator.genFailResult("支付宝账号不能为空");
        }
        if (StringUtil.isEmpty(merchantBaseInfo.getContactName()) || StringUtil.isEmpty(merchantBaseInfo.getContactMobile())
                || StringUtil.isEmpty(merchantBaseInfo.getEmail()) || StringUtil.isEmpty(merchantBaseInfo.getAliMcc())) {
            return ResultGenerator.genFailResult("请先完善商户基本资料");
        }
        if (StringUtil.isEmpty(merchantBaseInfo.getBussAuthNum())) {
            return ResultGenerator.genFailResult("请先上传营业执照");
        }
        return ResultGenerator.genSuccessResult(merchantBaseInfo);
    }

    /**
     * An empty image list leaves both pictures unset, so the license-picture failure is returned.
     */
    public Result<BatchInfoDTO> convertBatchInfoDTO(List<MerchantImage> list,MerchantBaseInfo merchantBaseInfo){
        BatchInfoDTO batch = new BatchInfoDTO();
        batch.setMccCode(merchantBaseInfo.getAliMcc());
        batch.setBusinessLicenseNo(merchantBaseInfo.getBussAuthNum());
        // Photo type 03 supplies the license picture and 06 the storefront picture, and other
        // types are ignored. When several images share a type, the last one in the list wins.
        for (MerchantImage merchantImage : list) {
            if ("03".equals(merchantImage.getPhotoType())) {
                batch.setBusinessLicensePic(merchantImage.getPicUrl());
            }
            if ("06".equals(merchantImage.getPhotoType())) {
                batch.setShopSignBoardPic(merchantImage.getPicUrl());
            }
        }
        if (StringUtil.isEmpty(batch.getBusinessLicensePic())) {
            return ResultGenerator.genFailResult("营业执照不能为空不能为空");
        }
        if (StringUtil.isEmpty(batch.getShopSignBoardPic())) {
            return ResultGenerator.genFailResult("门头照不能为空");
        }

        return ResultGenerator.genSuccessResult(batch);
    }
}
