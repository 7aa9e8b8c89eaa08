/*
 * Uploads a merchant image to the Ys channel (channel type 4) and records which channel file code
 * belongs to which source URL. imageUpload reuses the id of any existing record for the same
 * source URL, then downloads and compresses the picture as Base64. It posts the picture with the
 * merchant's outMerchantNo, and afterUpload checks the reply, stores the file code on the image
 * and saves the mapping row. Subclasses call imageUpload per image, and read getPhotoUrl
 * afterwards to get the channel's file code.
 */
package cn.lorrilia.platform.ys.impl;

import cn.lorrilia.platform.channel.BaseMerchantAuditService;
import cn.lorrilia.platform.entity.MerchantChannelImg;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantChannelImg.MerchantChannelImgService;
import cn.lorrilia.platform.util.Base64Util;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.LogExceptionUtils;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public abstract  class AbYsImgUploadService extends BaseMerchantAuditService {
    private static final Logger log = LoggerFactory.getLogger(AbYsImgUploadService.class);
    @Autowired
    protected YsService ysService;
    @Autowired
    protected RestTemplate restTemplate;
    @Autowired
    protected MerchantChannelImgService channelImgService;
    
    @Override
    public void imageUpload(MerchantImage merchantImage) {
        // The probe holds only srcUrl and channelType, so the lookup matches rows with that URL
        // and channel 4 by equality on the set fields.
        MerchantChannelImg merchantChannelImg = new MerchantChannelImg()
                .setSrcUrl(merchantImage.getPicUrl()).setChannelType(4);
        MerchantChannelImg existData = channelImgService.getOne(new QueryWrapper<>(merchantChannelImg));
        // Copying the found id makes the later saveOrUpdate update that row; clearing it on a miss
        // drops any id the caller passed, so a new row is inserted instead.
        if (existData != null) {
            merchantImage.setId(existData.getId());
        } else {
            merchantImage.setId(null);
        }
        String imgBase64Data = FileUtil.getBase64FromUrl(merchantImage.getPicUrl());
        try {
            // Photo type "03" (business license, per the log) is compressed with a limit of 1024
            // instead of 500; a null type falls into the 500 branch, since Objects.equals(null,
            // "03") is false.
            if(!Objects.equals(merchantImage.getPhotoType(),"03")){
                log.debug("压缩图片");
                imgBase64Data = Base64Util.compressPic(imgBase64Data, 500);
            }else{
                log.debug("压缩图片 - 营业执照");
                imgBase64Data = Base64Util.compressPic(imgBase64Data, 1024);
            }
        } catch (Exception e) {
            LogExceptionUtils.printStack(log, e, null);
            throw new MsgException("上传文件失败");
        }
        JSONObject reqData = new JSONObject();
        reqData.put("picFile", imgBase64Data);
        // The merchant code set on the image (by concatImgInfo, the outMerchantNo of the current
        // submission) identifies the merchant to the channel.
        reqData.put("outMerchantNo", merchantImage.getMerchantCode());
        JSONObject response = ysService.requestApiCommon(YsConfig.IMG_UPLOAD, reqData, "AUDIT");
        log.info("上传图片返回结果为{}", response.toJSONString());
        afterUpload(merchantImage, response);
    }
    
    @Override
    public void imageUpload(String url, String picType) {
        // Only the URL is carried over, so the image has no photo type or merchant code and takes
        // the 500 compression branch.
        MerchantImage merchantImage = new MerchantImage().setPicUrl(url);
        imageUpload(merchantImage);
    }
    
    @Override
    public String imgTypeTransform(String imageType) {
        return null;
    }
    
    /**
     * Runs only after a reply; the mapping row is written only when status is "success", and any
     * other status throws with statusMeg as the message.
     */
    private void afterUpload(MerchantImage merchantImage, JSONObject responseData) {
        String status = responseData.getString("status");
        String statusMeg = responseData.getString("statusMeg");
        if (!status.equals("success")) {
            throw new MsgException(statusMeg);
        }
        String fileCode = responseData.getString("fileCode");
        MerchantChannelImg channelImg = new MerchantChannelImg()
                .setChannelType(4)
                .setId(merchantImage.getId())
                .setSrcUrl(merchantImage.getPicUrl())
                .setChannelImgUrl(fileCode);
        // The file code, not a URL, becomes photoUrl; callers put this value into the onboarding
        // request.
        merchantImage.setPhotoUrl(fileCode);
        channelImgService.saveOrUpdate(channelImg);
    }
    
}
