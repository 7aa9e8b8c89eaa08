/*
 * Uploads a merchant image to the YS picture endpoint. It fetches the image from its URL as
 * Base64, compresses it, maps the internal photo type to the channel's picture code, signs it with
 * the configured private key and posts it as multipart form data. The string overload only wraps
 * its arguments in a MerchantImage and delegates. A photo type that imgTypeTransform doesn't know
 * ends the upload silently, before any request.
 */
package cn.lorrilia.platform.ysExtension.v20220615;

import cn.lorrilia.platform.channel.MerchProtocolService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantChannelImg.MerchantChannelImgService;
import cn.lorrilia.platform.util.Base64Util;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.LogExceptionUtils;
import cn.lorrilia.platform.util.MapUtils;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public abstract class AbstractYsImgUploadService implements MerchProtocolService, MerchantAuditService {

    private static final Logger log = LoggerFactory.getLogger(AbstractYsImgUploadService.class);
    @Autowired
    private YsConfigExtensionV2 ysConfig;
    @Autowired
    protected RestTemplate restTemplate;
    @Autowired
    protected MerchantChannelImgService channelImgService;


    @Override
    public void imageUpload(String url, String picType) {
        MerchantImage merchantImage = new MerchantImage().setPicUrl(url);
        merchantImage.setPhotoType(picType);
        imageUpload(merchantImage);
    }

    @Override
    public void imageUpload(MerchantImage merchantImage) {
        // The fetch sits outside the try, so any exception it throws propagates unchanged, while
        // compression failures below are logged and rethrown as a generic upload failure.
        String imgBase64Data = FileUtil.getBase64FromUrl(merchantImage.getPicUrl());
        try {
            if (Objects.equals(merchantImage.getPhotoType(), "03")) {
                log.debug("压缩图片 - 营业执照");
            } else log.debug("压缩图片");
            // Both photo-type branches differ only in their debug message; every image gets the
            // same compression call with the argument 1024.
            imgBase64Data = Base64Util.compressPic(imgBase64Data, 1024);
        } catch (Exception e) {
            LogExceptionUtils.printStack(log, e, null);
            throw new MsgException("上传文件失败");
        }
        String picType = imgTypeTransform(merchantImage.getPhotoType());
        // Unmapped photo types end the method quietly: nothing is posted and no exception reaches
        // the caller.
        if (picType == null) return;
        JSONObject param = new JSONObject();
        param.put("sysFlowId", merchantImage.getPhotoUrl());
        param.put("picType", picType);
        final String encryptOriginData;
        try {
            byte[] bytes = Base64.getDecoder().decode(imgBase64Data);
            // Overriding getFilename gives the multipart part a name such as A001.png; a plain
            // ByteArrayResource reports no filename and would not be sent as a file part.
            ByteArrayResource byteArrayResource = new ByteArrayResource(bytes) {
                @Override
                public String getFilename() {
                    return picType + ".png";
                }
            };
            // The signature is computed while param holds only sysFlowId and picType, so
            // signValue, file and each reqFlowId added later are outside the signed content.
            encryptOriginData = SignUtils.getSignContent(param);
            log.info("加签源数据==============>" + encryptOriginData);
            param.put("signValue", RSAUtils.sign(ysConfig.getPriKeyV2(), encryptOriginData));
            param.put("file", byteArrayResource);
        } catch (Exception e) {
            log.error("数据异常" + e.getMessage());
            throw new MsgException("上传文件失败");
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // At most three POSTs: each failure decrements the counter (3→2, 2→1, 1→0), and the third
        // failure throws with that attempt's message.
        int retryTimes = 3;
        while (true) {
            // Each attempt gets a fresh reqFlowId: "YS", then the current millis modulo 10,000,000
            // (up to seven digits, not zero-padded), then characters 4–6 of a random UUID.
            param.put("reqFlowId", "YS" + System.currentTimeMillis() % 10000000L + UUID.randomUUID().toString().substring(4, 7));
            MultiValueMap<String, Object> reqParam = MapUtils.map2MultiValueMap(param);
            HttpEntity<MultiValueMap<String, Object>> reqEntity = new HttpEntity<>(reqParam, headers);
            try {
                String respStr = restTemplate.postForObject(YsConfigExtensionV2.IMG_UPLOAD, reqEntity, String.class);
                log.info("result : " + respStr);
                JSONObject result = JSON.parseObject(respStr);
                JSONObject data = result.getJSONObject("data");
                // A missing data object (NullPointerException) and a non-"00" code both land in
                // the catch below and count as failed attempts, so a rejection with a note is
                // retried too.
                if (!"00".equals(data.getString("code"))) throw new MsgException(data.getString("note"));
                break;
            } catch (Exception e) {
                log.info(e.getClass().getName());
                if (--retryTimes <= 0) throw new MsgException("图片3次上传失败：" + e.getMessage());
            }
        }
    }


    @Override
    public String imgTypeTransform(String imageType) {
        // A null imageType throws NullPointerException at the switch, and any unlisted code
        // returns null; "07" and "B004" are the only codes mapped into the B series.
        switch (imageType) {
            case "03":
                return "A001";
            case "01":
                return "A002";
            case "02":
                return "A003";
            case "98":
                return "A004";
            case "99":
                return "A005";
            case "06":
                return "A006";
            case "09":
                return "A007";
            case "08":
                return "A008";
            case "11":
                return "A009";
            case "05":
                return "A011";
            case "96":
                return "A013";
            case "97":
                return "A014";
            case "07":
                return "B005";
            case "B004":
                return "B004";
        }
        return null;
    }
}
