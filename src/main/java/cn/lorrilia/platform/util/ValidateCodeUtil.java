/*
 * Sends SMS verification codes through the Aliyun SendSms action. Both public methods choose a
 * template code and delegate to sendSms, which builds a fresh client from the injected region and
 * AccessKey and sends the request. sendSms reduces the outcome to null on success or a failure
 * text. Each caller then wraps that text differently: one as a fail Result or null, the other as a
 * code/msg JSON object.
 */
package cn.lorrilia.platform.util;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.api.ResultGenerator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.CommonRequest;
import com.aliyuncs.CommonResponse;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.http.ProtocolType;
import com.aliyuncs.profile.DefaultProfile;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 短信验证码发送（阿里云短信 SendSms）。A Spring bean: the address comes from aliyun.sms.url, the
 * sign name and template codes from aliyun.sms.*, and the AccessKey from aliyun.keyid/keysecret.
 */
@Component
public class ValidateCodeUtil {

    private static final Logger log = LoggerFactory.getLogger(ValidateCodeUtil.class);

    @Value("${aliyun.sms.url}")
    private String url;

    @Value("${aliyun.region-id}")
    private String regionId;

    @Value("${aliyun.keyid}")
    private String accessKeyId;

    @Value("${aliyun.keysecret}")
    private String accessKeySecret;

    @Value("${aliyun.sms.sign-name}")
    private String signName;

    /**
     * 用户注册等验证码模板
     */
    @Value("${aliyun.sms.template-code}")
    private String templateCode;

    /**
     * 管理端验证码模板
     */
    @Value("${aliyun.sms.manage-template-code}")
    private String manageTemplateCode;

    /**
     * 发送验证码短信
     *
     * @param phone 手机号
     * @param code  验证码
     * @return 发送成功返回 null，失败返回失败结果
     */
    public Result<Object> requestValidateCodeALi(String phone, String code) {
        // A null Result means success, so callers must test for null before using it.
        String error = sendSms(phone, templateCode, code);
        if (error != null) {
            return ResultGenerator.genFailResult(error);
        }
        return null;
    }

    /**
     * 发送管理端验证码短信
     *
     * @param phone 手机号
     * @param code  验证码
     * @return {"code": 200/400, "msg": 说明}
     */
    public JSONObject requestManageValidateCode(String phone, String code) {
        String error = sendSms(phone, manageTemplateCode, code);
        JSONObject result = new JSONObject();
        if (error != null) {
            // The message is either the provider's Message text or the generic fallback from
            // sendSms.
            result.put("code", ResultCode.FAIL.code());
            result.put("msg", error);
        } else {
            result.put("code", ResultCode.SUCCESS.code());
            result.put("msg", "发送成功");
        }
        return result;
    }

    /**
     * 调用 SendSms，模板变量为 {"code": 验证码}；成功返回 null，否则返回失败原因
     */
    private String sendSms(String phone, String template, String code) {
        // aliyun.sms.url 形如 https://dysmsapi.aliyuncs.com，协议与主机（可带端口、路径）分开交给 SDK
        URI uri = URI.create(url);
        // A new profile and client are created on every send; nothing is kept between calls.
        DefaultProfile profile = DefaultProfile.getProfile(regionId, accessKeyId, accessKeySecret);
        IAcsClient client = new DefaultAcsClient(profile);

        CommonRequest request = new CommonRequest();
        request.setSysMethod(MethodType.POST);
        // Only the scheme https, in any case, selects HTTPS; any other scheme falls back to HTTP.
        request.setSysProtocol("https".equalsIgnoreCase(uri.getScheme()) ? ProtocolType.HTTPS : ProtocolType.HTTP);
        request.setSysDomain(uri.getRawAuthority() + uri.getRawPath().replaceAll("/+$", ""));
        request.setSysVersion("2017-05-25");
        request.setSysAction("SendSms");
        request.putQueryParameter("RegionId", regionId);
        request.putQueryParameter("PhoneNumbers", phone);
        request.putQueryParameter("SignName", signName);
        request.putQueryParameter("TemplateCode", template);
        JSONObject param = new JSONObject();
        param.put("code", code);
        // The template variable is sent as JSON text; for example, code 123456 becomes
        // {"code":"123456"}.
        request.putQueryParameter("TemplateParam", param.toJSONString());
        try {
            CommonResponse response = client.getCommonResponse(request);
            log.info("[阿里云短信] 手机号:{}, 返回:{}", phone, response.getData());
            JSONObject data = JSON.parseObject(response.getData());
            // Any Code other than OK, compared ignoring case, returns the provider's Message as
            // the failure reason.
            if (!"OK".equalsIgnoreCase(data.getString("Code"))) {
                return data.getString("Message");
            }
            return null;
        } catch (Exception e) {
            log.error("[阿里云短信] 发送失败", e);
            return "验证码发送失败";
        }
    }
}
