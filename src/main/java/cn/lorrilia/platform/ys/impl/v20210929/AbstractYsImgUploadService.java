/*
 * Uploads a merchant image to the remote image endpoint as a signed multipart request, for
 * subclasses that also implement the protocol and audit services. The image is fetched from its
 * URL as Base64, compressed, and decoded back to bytes. Its local photo type is mapped to a remote
 * picture code, and an RSA signature is built over the flow id and picture code. The post is
 * retried up to three times, with a fresh request flow id on every attempt.
 */
package cn.lorrilia.platform.ys.impl.v20210929;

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
    private YsConfigV2 ysConfig;

    @Autowired
    protected RestTemplate restTemplate;

    @Autowired
    protected MerchantChannelImgService channelImgService;

    @Override
    public void imageUpload(String url, String picType) {
        // Convenience overload that wraps the URL and type in a MerchantImage and runs the full
        // upload below.
        MerchantImage merchantImage = new MerchantImage().setPicUrl(url);
        merchantImage.setPhotoType(picType);
        this.imageUpload(merchantImage);
    }

    @Override
    public void imageUpload(MerchantImage merchantImage) {
        String imgBase64Data = FileUtil.getBase64FromUrl(merchantImage.getPicUrl());
        try {
            // Both branches compress the same way with the same 1024 argument; only the debug
            // message differs.
            if ( !Objects.equals(merchantImage.getPhotoType(),"03") ) {
                log.debug("压缩图片");
            } else {
                log.debug("压缩图片 - 营业执照");
            }
            imgBase64Data = Base64Util.compressPic(imgBase64Data, 1024 );
        } catch (Exception e) {
            LogExceptionUtils.printStack(log, e, null);
            throw new MsgException("上传文件失败");
        }
        String picType = imgTypeTransform(merchantImage.getPhotoType());
        // Photo types with no remote code end the upload silently, without a request being sent.
        if (picType == null) return;
        JSONObject param = new JSONObject();
        param.put("sysFlowId", merchantImage.getPhotoUrl());
        param.put("picType",picType);
        try {
            byte[] bytes = Base64.getDecoder().decode(imgBase64Data);
            // The multipart file part needs a filename, so this anonymous subclass supplies one
            // built from the picture code, e.g. "A001.png".
            ByteArrayResource byteArrayResource = new ByteArrayResource(bytes) {

                public String getFilename() {
                    return picType + ".png";
                }
            };
            // The signature covers only sysFlowId and picType. The file and reqFlowId are put into
            // param afterwards and are not signed.
            String encryptOriginData = SignUtils.getSignContent(param);
            log.info("加签源数据==============>" + encryptOriginData);
            param.put("signValue", RSAUtils.sign(ysConfig.getPriKeyV2(), encryptOriginData));

            param.put("file", byteArrayResource);
        }catch (Exception e){
            log.error("数据异常"+e.getMessage());
            throw new MsgException("上传文件失败");
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);

        int retryTimes = 3;
        while (true){
            // Example: at 1234567890123 ms the suffix is 1234567890123 % 10000000 = 7890123, then
            // three UUID characters follow, giving something like "YS7890123a1b".
            param.put("reqFlowId","YS"+System.currentTimeMillis()%10000000 + UUID.randomUUID().toString().substring(4,7));  // 每次流水号都要变
            MultiValueMap<String, Object> reqParam = MapUtils.map2MultiValueMap(param);

            HttpEntity<MultiValueMap<String, Object>> reqEntity = new HttpEntity<>(reqParam, headers);

            try{
                String respStr = restTemplate.postForObject(YsConfigV2.IMG_UPLOAD, reqEntity, String.class);
                log.info("result : " + respStr);
                JSONObject resultJson = JSON.parseObject(respStr);
                JSONObject data = resultJson.getJSONObject("data");
                // A code other than "00" is thrown inside the try. It is caught below like a
                // network error and uses up one attempt. A missing data object fails the same way.
                if ("00".equals(data.getString("code"))) {
                    break;
                } else {
                    throw new MsgException(data.getString("note"));
                }
            }catch (Exception e){
                log.info(e.getClass().getName());
                // The counter starts at 3, so the third failed attempt throws, carrying the last
                // error's message.
                if (--retryTimes <=0){
                    throw new MsgException("图片3次上传失败："+e.getMessage());
                }
            }

        }


    }

    @Override
    public String imgTypeTransform(String imageType) {
        // A null type makes this String switch throw NullPointerException. Any unlisted code falls
        // through to null, and "B004" maps to itself.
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
