package cn.lorrilia.platform.yinsheng;

import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

import org.springframework.core.io.ByteArrayResource;

@Slf4j
@Data
public class ReqUploadImg {

    /**
     * 请求流水
     */
    private String reqFlowId;

    /**
     * 图片文件
     */
    private ByteArrayResource picFile;

    /**
     * 图片类型
     */
    private String picType;

    // 系统流水
    private String sysFlowId;

    /**
     * 签名
     */
    private String signValue;

    private ReqUploadImg() {

    }

    public static ReqUploadImg newInstance(String picType) {
        ReqUploadImg entity = new ReqUploadImg();
        // Keeps the first 12 digits of the epoch millis, dropping the last, so 1700000000123 gives
        // 170000000012 and the id changes only every 10 ms.
        entity.reqFlowId = (System.currentTimeMillis() + "").substring(0, 12);
        entity.sysFlowId = "12201908021735339318742";
        entity.picType = picType;
        return entity;
    }

    /**
     * Clears picFile on the entity itself, so the image has to be set again after signing. If
     * signing throws, signValue keeps its earlier value and an IllegalStateException reaches the caller.
     */
    public static void sign(ReqUploadImg entity, String priKey) {
        // 签名前清空图片文件
        entity.picFile = null;

        // 生成待签原文参数串 Signature
        // JSON 对象转换成 JSONObject
        JSONObject json = (JSONObject) JSON.toJSON(entity);

        // 不参与签名的字段移除
        json.remove("reqFlowId");
        json.remove("picFile");

        // 生成待签原文参数串  Signature
        String signContent = SignUtils.getYSSignContent(json);

        try {
            // 签名
            entity.signValue = RSAUtils.sign(priKey, signContent);
        } catch (Exception e) {
            log.warn("签名异常", e);
            throw new IllegalStateException("签名异常", e);
        }
    }
}
