/*
 * Signs Aliyun OSS upload requests and issues STS temporary credentials. getSignature checks a
 * client-built string-to-sign and signs it with the configured OSS key secret, but only when it
 * describes a plain PUT object upload. getStsToken resolves the current user from the request
 * token and returns that user's STS credentials. All dependencies are supplied through the
 * constructor.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.common.AliyunService;
import cn.lorrilia.platform.config.OssConfig;
import cn.lorrilia.platform.config.StsConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.userApp.UserAppService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.oss.common.auth.ServiceSignature;
import com.aliyuncs.auth.sts.AssumeRoleResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("aliyun")
public class AliyunController {

    private static final Logger log = LoggerFactory.getLogger(AliyunController.class);

    private final UserAppService userAppService;
    private final AliyunService aliyunService;
    private final OssConfig ossConfig;
    private final StsConfig stsConfig;

    /***
     * 获取 Oss签名（仅上传请求）
     * @param content 入参，验签时的toSign
     */
    @GetMapping("/signature")
    public Result<String> getSignature(String content) throws UnsupportedEncodingException {
        // The client sends the string-to-sign URL-encoded, because it contains newlines; it is
        // decoded here as UTF-8 before it is checked.
        String toSign = URLDecoder.decode(content, "UTF-8");
        // 只签名上传文件的请求（PUT 对象，不带子资源）
        if (!toSign.startsWith("PUT\n") || toSign.substring(toSign.lastIndexOf('\n') + 1).contains("?")) {
            return ResultGenerator.genFailResult("只允许上传文件");
        }
        String s = ServiceSignature.create().computeSignature(ossConfig.getKeysecret(), toSign);
        // The result has the form "OSS <keyid>:<signature>", ready for use as the Authorization
        // header value.
        String result = "OSS " + ossConfig.getKeyid() + ":" + s;
        return ResultGenerator.genSuccessResult(result);
    }

    @GetMapping("/stsToken")
    public Object getStsToken() {
        JSONObject result = new JSONObject();
        UserApp userApp = userAppService.queryUserAppByToken();
        // The user id is converted to a string and passed to stsToken, so the credentials are
        // issued per user.
        AssumeRoleResponse.Credentials credentials = aliyunService.stsToken(userApp.getUserId() + "");
        // The credential fields are copied flat into the response, and statusCode 200 is added
        // next to them.
        JSONObject json = (JSONObject) JSON.toJSON(credentials);
        result.putAll(json);
        result.put("statusCode", 200);
        return result;
    }


    public AliyunController(UserAppService userAppService, AliyunService aliyunService, OssConfig ossConfig, StsConfig stsConfig) {
        this.userAppService = userAppService;
        this.aliyunService = aliyunService;
        this.ossConfig = ossConfig;
        this.stsConfig = stsConfig;
    }

}
