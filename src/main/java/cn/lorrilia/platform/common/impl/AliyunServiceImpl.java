/*
 * Wraps three Aliyun-backed operations: IP geolocation lookup, bank card four-element
 * verification, and issuing temporary STS credentials for OSS uploads. The geolocation and STS
 * calls each build a fresh SDK client per call from the injected OssConfig or StsConfig keys. The
 * bank check calls an HTTP API with an APPCODE header read from properties. Its results are cached
 * through Bank4CacheService, so a recently checked identity is answered from the table, while
 * transport and HTTP-status failures are never cached. The five-argument checkBankCorrect puts a
 * caller-chosen error message over the four-argument one.
 */
package cn.lorrilia.platform.common.impl;

import cn.lorrilia.platform.common.AliyunService;
import cn.lorrilia.platform.config.OssConfig;
import cn.lorrilia.platform.config.StsConfig;
import cn.lorrilia.platform.dict.Bank4CacheService;
import cn.lorrilia.platform.entity.Bank4Cache;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.HttpResult;
import cn.lorrilia.platform.util.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.auth.sts.AssumeRoleRequest;
import com.aliyuncs.auth.sts.AssumeRoleResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.exceptions.ServerException;
import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationRequest;
import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.http.ProtocolType;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class AliyunServiceImpl implements AliyunService {

    private static final Logger log = LoggerFactory.getLogger(AliyunServiceImpl.class);

    /**
     * Field-injected, unlike the two config objects, which arrive through the constructor.
     */
    @Autowired
    private Bank4CacheService bank4CacheService;

    private final OssConfig ossConfig;

    private final StsConfig stsConfig;

    /**
     * Sent as the value "APPCODE " plus this code in the Authorization header of every bank check
     * request.
     */
    @Value("${aliyun.bankcard.app-code}")
    private String appCode;

    @Value("${aliyun.bankcard.bank-url}")
    private String bankCheckUrl;

    /**
     * Spring converts the property text to the matching ProtocolType enum constant.
     */
    @Value("${aliyun.sts.protocol}")
    private ProtocolType stsProtocol;

    @Value("${aliyun.geoip.endpoint}")
    private String geoipEndpoint;


    /**
     * Registers the geoip endpoint for the OSS region again on every call before building the
     * profile, so the new client resolves the geoip product to the configured host; region and
     * keys are shared with the OSS settings.
     */
    @Override
    public DescribeIpv4LocationResponse getLocation(String ip) {

        log.info("顾客 remote ip: {}", ip);
        //初始化 Client
        DefaultProfile.addEndpoint(ossConfig.getRegionId(), "geoip", geoipEndpoint);
        DefaultProfile profile = DefaultProfile.getProfile(
                ossConfig.getRegionId(),
                ossConfig.getKeyid(),
                ossConfig.getKeysecret());
        IAcsClient client = new DefaultAcsClient(profile);

        //初始化DescribeIpv4LocationRequest
        DescribeIpv4LocationRequest request = new DescribeIpv4LocationRequest();
        //这里输入要查询的ip地址
        request.setIp(ip);

        // Returns null instead of throwing when the SDK call fails, so callers must handle a
        // missing location; ServerException is the narrower SDK type and so is caught first.
        try {
            DescribeIpv4LocationResponse response = client.getAcsResponse(request);
            log.info(new Gson().toJson(response));
            return response;
        } catch (ServerException e) {
            e.printStackTrace();
        } catch (ClientException e) {
            log.error("ErrCode:" + e.getErrCode());
            log.error("ErrMsg:" + e.getErrMsg());
            log.error("RequestId:" + e.getRequestId());
        }

        return null;
    }

    @Override
    public void checkBankCorrect(String phone, String bankCardNo, String certNo, String realName) {
        // The probe entity doubles as the row saved later: its four identity fields form the
        // lookup, and status and remark are filled only once the remote answer is known.
        Bank4Cache bank4Cache = new Bank4Cache();
        bank4Cache.setPhone(phone);
        bank4Cache.setBankCardNo(bankCardNo);
        bank4Cache.setIdCardNo(certNo);
        bank4Cache.setName(realName);
        Calendar instance = Calendar.getInstance();
        // Sets the same clock time one day earlier, e.g. a check at 10:00 gives a createTimeStart
        // of 10:00 the previous day.
        instance.add(Calendar.DATE, -1);
        bank4Cache.setCreateTimeStart(instance.getTime());

        // 查询一天内存在的最后一条数据
        Bank4Cache one = bank4CacheService.getOne(
                new QueryWrapper<>(bank4Cache).orderByDesc("createTime").last("limit 1")
        );
        // A cached row short-circuits the remote call: status "01" means an earlier success and
        // returns quietly, while any other status repeats the rejection with the stored remark
        // logged.
        if (one != null) {
            if (one.getStatus().equals("01")) {
                return;
            }
            log.error("银行卡四要素检查：" + one.getRemark());
            throw new MsgException("身份证、银行卡或预留手机号信息不正确");
        } else {
            // The four values go as query parameters under the remote API's own parameter names.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "APPCODE " + this.appCode);
            Map<String, Object> querys = new HashMap<>();
            querys.put("Mobile", phone);
            querys.put("bankcard", bankCardNo);
            querys.put("cardNo", certNo);
            querys.put("realName", realName);
            HttpResult response = null;
            try {
                response = HttpUtil.doGet(bankCheckUrl, headers, querys);
                log.info(response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // currentTransactionStatus throws when no Spring transaction is active, so the
                // rollback mark is only attempted and such an error ignored; the null response
                // then raises the failure below.
                try {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                } catch (Exception ex) {
                    // ignore
                }
            }
            if (response == null) {
                throw new MsgException("银行卡认证失败");
            }
            // HTTP 403 gets its own message and every other non-200 code the generic one; none of
            // these outcomes is written to the cache, so the next call retries the API.
            if (200 != response.getCode()) {
                if (403 == response.getCode()) {
                    throw new MsgException("银行卡认证接口已欠费，请联系平台");
                }
                throw new MsgException("银行卡认证失败");
            }
            JSONObject jsonObject = JSON.parseObject(response.getBody());
            // error_code "0" is success; any other value, including a missing key, is cached as
            // status "00" with the reason and reported as wrong identity data.
            if (!"0".equalsIgnoreCase(jsonObject.getString("error_code"))) {
                log.error("银行卡四要素检查：" + jsonObject.getString("reason"));
                bank4Cache.setRemark(jsonObject.getString("reason"));
                bank4Cache.setStatus("00");
                bank4CacheService.save(bank4Cache);
                throw new MsgException("身份证、银行卡或预留手机号信息不正确");
            }
            // Success is cached as "01", so a repeat check within the window returns from the
            // cache branch without a remote call.
            bank4Cache.setStatus("01");
            bank4CacheService.save(bank4Cache);
        }
    }

    @Override
    public void checkBankCorrect(String phone, String bankCardNo, String certNo, String realName, String errorMsg) {
        // Any exception from the four-argument check, including its own MsgException, is replaced
        // by one carrying errorMsg, dropping the original message and cause.
        try {
            checkBankCorrect(phone, bankCardNo, certNo, realName);
        } catch (Exception e) {
            throw new MsgException(errorMsg);
        }
    }

    @Override
    public AssumeRoleResponse.Credentials stsToken(String userId) {

        //sts服务地址
        String endpoint = stsConfig.getEndpoint().replace("https://", "");
        //id
        String accessKeyId = stsConfig.getKeyid();
        //秘钥
        String accessKeySecret = stsConfig.getKeysecret();
        //角色Id
        String roleArn = stsConfig.getRoleArn();
        //任意
        String roleSessionName = "-" + userId;
        // 授权策略：仅允许 oss 上传操作
        JSONObject policyMap = new JSONObject();
        // The inline policy narrows the assumed role to one Allow statement covering six single
        // and multipart upload actions on every OSS resource; no read action is granted.
        List<JSONObject> statementList = new LinkedList<>();
        policyMap.put("Version", "1");
        JSONObject statementMap = new JSONObject();
        statementMap.put("Action", new String[]{"oss:PutObject", "oss:InitiateMultipartUpload", "oss:UploadPart",
                "oss:CompleteMultipartUpload", "oss:AbortMultipartUpload", "oss:ListParts"});

        statementMap.put("Resource", new String[]{
                "acs:oss:*:*:*",
        });
        statementMap.put("Effect", "Allow");
        statementList.add(statementMap);
        policyMap.put("Statement", statementList);
        try {
            // The same region id is given to addEndpoint and getProfile, which is how the client
            // maps the Sts product to the configured host.
            DefaultProfile.addEndpoint("",
                    "Sts",
                    endpoint
            );
            IClientProfile profile = DefaultProfile.getProfile("", accessKeyId, accessKeySecret);
            DefaultAcsClient client = new DefaultAcsClient(profile);
            //构建一个 AssumeRoleRequest 请求
            AssumeRoleRequest request = new AssumeRoleRequest();
            request.setSysMethod(MethodType.POST);
            request.setSysProtocol(stsProtocol);
            //需要 AssumeRole 的 RAM 角色 Arn
            request.setRoleArn(roleArn);
            //角色会话名称
            request.setRoleSessionName(roleSessionName);
            // The policy is sent as JSON text, and the credentials last 3600 seconds, one hour
            // from issue.
            request.setPolicy(policyMap.toJSONString());
            //设置凭证有效时间
            request.setDurationSeconds(3600L);
            //发起请求，并得到response
            AssumeRoleResponse response = client.getAcsResponse(request);
            return response.getCredentials();

        } catch (ClientException e) {
            // ServerException extends ClientException in the SDK, so server-side refusals also
            // land here and surface as a MsgException.
            e.printStackTrace();
            log.error("无法获取oss上传token");
            throw new MsgException("无法获取oss上传凭证");
        }
    }

    public AliyunServiceImpl(OssConfig ossConfig, StsConfig stsConfig) {
        this.ossConfig = ossConfig;
        this.stsConfig = stsConfig;
    }
}
