/*
 * Implements two encrypted request schemes to a remote gateway, plus a daily transaction-file
 * download. In the access scheme (accessCombineEncrypt, reqCommon, accessResultDecrypt), a fresh
 * AES key and IV are wrapped in RSA under a supplied public key and the parameters are
 * AES-encrypted. A sorted key=value string is signed, and the reply is decrypted and verified the
 * same way in reverse. In the pay scheme (payParamsEncrypt, analysisCommonPayParams,
 * analysisPayParamsEncrypt), a random AES key is used in ECB mode, the plaintext JSON is signed,
 * and the reply is checked with a fixed gateway public key. Both schemes post through the shared
 * RestTemplate and use the cooperator private key from RyxConfig.
 */
package cn.lorrilia.platform.ryx.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.entity.RyxAccessModel;
import cn.lorrilia.platform.entity.RyxAccessResp;
import cn.lorrilia.platform.entity.RyxPayRequest;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.ryx.RyxService;
import cn.lorrilia.platform.util.AESEncrypt;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.FtpUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.RyxConfig;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * <p>瑞银信接口实现</p>
 */
@Service
public class RyxServiceImpl implements RyxService {
    private static final Logger log = LoggerFactory.getLogger(RyxServiceImpl.class);

    /**
     * Shared client for both request paths; each posts a MultiValueMap body, which Spring writes
     * as form data.
     */
    @Resource
    private RestTemplate restTemplate;


    /**
     * 协作方接口信息组合加密工具
     *
     * @param paramMap 请求参数
     * @param files    文件集合
     * @param accessId 请求参数配置的 accessId
     * @param pubKey   请求参数配置的 公钥
     * @return 加密并签名后的请求对象
     */
    @Override
    public RyxAccessModel accessCombineEncrypt(Map<String, Object> paramMap, List<ByteArrayResource> files,
                                               String accessId, String pubKey) {
        // 接口信息组合加密工具
        // 1 设置必要参数
        RyxAccessModel ryxAccessModel = new RyxAccessModel();
        ryxAccessModel.setAccessId(accessId);
        // accessMerchId is a fresh random UUID per call; reqCommon strips it for every URL except
        // the merchant-income endpoint.
        ryxAccessModel.setAccessMerchId(UUID.randomUUID().toString());
        // reqTime has second resolution and is also part of the signed string, so the value stored
        // here is the one that must be sent.
        ryxAccessModel.setReqTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        // 生成Aes iv参数
        String ivParam = AESEncrypt.getIVParam(16);
        // 2 加密操作
        // 2.1 AES加密
        byte[] aesKey = null;
        // The AES key and IV travel together as the JSON object {aesKey: Base64 key, ivParam: iv},
        // RSA-encrypted under the caller's pubKey, so only the holder of the matching private key
        // can recover them.
        try {
            aesKey = AESEncrypt.initKey();
            Map<String, String> keyMap = new HashMap<>();
            keyMap.put("aesKey", Base64.getEncoder().encodeToString(aesKey));
            keyMap.put("ivParam", ivParam);
            RSAPublicKey publicKey = (RSAPublicKey) RSAUtils.getPublicKey(pubKey);
            String encryptKey = RSAUtils.encrypt(publicKey, JSON.toJSONString(keyMap));
            ryxAccessModel.setEncryptKey(encryptKey);
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException("瑞银信-AES密钥加密异常");
        }
        // 2.2 加密业务参数(AES方式并转字符串)
        try {
            // The whole paramMap is serialised to JSON, encoded as UTF-8 and AES-encrypted with
            // the key and IV above; that same IV also goes into the signed string.
            String info = AESEncrypt.encryptToString(JSON.toJSONString(paramMap).getBytes(StandardCharsets.UTF_8), aesKey, ivParam);
            ryxAccessModel.setInfo(info);
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException("瑞银信-请求参数加密异常");
        }
        // 3生成签名
        // 3.1 拼接待签名字符串
        Object[] sortedKeys = paramMap.keySet().toArray();
        // 排序
        Arrays.sort(sortedKeys);
        // The signed string order is fixed: accessId, reqTime, ivParam, then every parameter in
        // ascending key order. For paramMap {b=2, a=1} it reads
        // accessId=A&reqTime=T&ivParam=V&a=1&b=2. Values use their toString form, and a null value
        // appears as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("accessId=")
                .append(ryxAccessModel.getAccessId())
                .append("&reqTime=")
                .append(ryxAccessModel.getReqTime())
                .append("&ivParam=")
                .append(ivParam);
        for (Object key : sortedKeys) {
            builder.append("&").append(key).append("=").append(paramMap.get(key));
        }
        log.debug("签名原串：{}", builder);
        // 4 加密信息签名操作
        try {
            // Signing uses the cooperator's own private key from RyxConfig, not the pubKey
            // argument, so the peer verifies with the matching public key.
            RSAPrivateKey accessPrivateKey = (RSAPrivateKey) RSAUtils.getPrivateKey(RyxConfig.cooperatorPriKey);
            String sign = RSAUtils.signSHA256WithRSA(accessPrivateKey, builder.toString());
            ryxAccessModel.setSign(sign);
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException("瑞银信-签名异常");
        }
        // Files are attached only when the list is non-null and non-empty; otherwise the model's
        // files field is left untouched.
        if (files != null && !files.isEmpty()) {
            ryxAccessModel.setFiles(files);
        }
        return ryxAccessModel;
    }

    /**
     * 请求响应结果解密工具
     *
     * @param ryxAccessModel 请求返回对象
     * @param clazz          返回对象类型
     * @param <T>            泛型类
     * @return 解密结果
     */
    @Override
    public <T> T accessResultDecrypt(RyxAccessModel ryxAccessModel, Class<T> clazz) {
        log.debug("解密信息");
        // A reply without info is rejected before any decryption, and a null model is treated the
        // same way.
        if (ryxAccessModel == null || StringUtils.isEmpty(ryxAccessModel.getInfo())) {
            throw new MsgException("请求异常");
        }
        // 获取信息
        String info = ryxAccessModel.getInfo();
        String encryptKey = ryxAccessModel.getEncryptKey();
        String sign = ryxAccessModel.getSign();
        String reqTime = ryxAccessModel.getReqTime();
        Map<String, Object> aesKeyMap = null;
        // AES密钥解密
        try {
            // 使用协作方私钥解密
            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) RSAUtils.getPrivateKey(RyxConfig.cooperatorPriKey);
            // The reply's encryptKey is unwrapped with the same cooperator private key that signs
            // requests, giving the JSON key map the peer built.
            String aesKeyInfo = RSAUtils.decrypt(rsaPrivateKey, encryptKey);
            aesKeyMap = JSON.parseObject(aesKeyInfo);
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException("瑞银信-请求结果密钥解密异常");
        }
        MsgException.checkNull(aesKeyMap, "瑞银信-请求结果密钥解密异常");
        // 请求结果解密
        String data = null;
        String ivParam = null;
        try {
            // 获取参数
            Base64.Decoder decoder = Base64.getDecoder();
            // 使用AES密钥解密
            byte[] bytesInfo = decoder.decode(info);
            // aesKey in the map is Base64 and is decoded to raw bytes, while ivParam is passed on
            // as a string, matching how accessCombineEncrypt sends them.
            byte[] key = decoder.decode(aesKeyMap.get("aesKey").toString());
            ivParam = aesKeyMap.get("ivParam").toString();
            byte[] decryptData = AESEncrypt.decrypt(bytesInfo, key, ivParam);
            data = new String(decryptData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException("瑞银信-请求结果密钥解密异常");
        }
        log.info(">>>>>>>>返回报文：\n" + data);

        // The result is parsed before the signature check and returned after it.
        T result = JSON.parseObject(data, clazz);
        // 验签
        StringBuilder builder = new StringBuilder();
        // The verified string is accessId, reqTime, ivParam and result=<decrypted JSON>. It uses
        // the reply's accessId and reqTime, the IV recovered from the key map, and the raw
        // decrypted text rather than sorted fields.
        builder.append("accessId=").append(ryxAccessModel.getAccessId())
                .append("&reqTime=").append(reqTime)
                .append("&ivParam=").append(ivParam)
                .append("&result=").append(data);

        boolean flag = false;
        // Any exception during verification leaves flag false, so it is reported below as a
        // signature failure.
        try {
            RSAPublicKey rsaPublicKey = (RSAPublicKey) RSAUtils.getPublicKey(RyxConfig.accessPubKey);
            flag = RSAUtils.checkSignSHA256WithRSA(rsaPublicKey, builder.toString(), sign);
            log.debug(flag ? "验签成功" : "验签失败");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!flag) {
            MsgException.throwException("瑞银信-请求结果验签失败");
        }

        return result;
    }

    /**
     * 通用&一般请求
     *
     * @param paramMap 请求参数
     * @param files    请求文件
     * @param accessId 标识号
     * @param pubKey   公钥
     * @param url      请求地址
     * @return 状态消息
     */
    @Override
    public RyxAccessResp reqCommon(Map<String, Object> paramMap, List<ByteArrayResource> files, String accessId, String pubKey, String url) {
        // Builds the encrypted model, turns it into a form map and posts it; the reply is expected
        // in the same model shape and is decrypted into RyxAccessResp.
        RyxAccessModel ryxAccessModel = accessCombineEncrypt(paramMap, files, accessId, pubKey);
        MultiValueMap<String, Object> map = RyxAccessModel.toMap(ryxAccessModel);
        // url must be non-null here. accessMerchId is sent only to the merchant-income endpoint.
        if (!url.equals(RyxConfig.merchantIncome)) {
            map.remove("accessMerchId");
        }

        HttpEntity<MultiValueMap<String, Object>> request = new HttpEntity<>(map);
        RyxAccessModel ryxResult = restTemplate.postForObject(url, request, RyxAccessModel.class);
        MsgException.checkNull(ryxResult, "未知请求结果");
        return accessResultDecrypt(ryxResult, RyxAccessResp.class);
    }

    /**
     * 瑞银信与合作方 支付类请求参数，密文交互处理
     *
     * @param params  支付类请求参数，不含 cooperator 请求参数
     * @param payWay  交易类型
     * @return RyxPayRequest    交易请求参数
     */
    @Override
    public RyxPayRequest payParamsEncrypt(JSONObject params, String payWay) {
        RyxPayRequest request = new RyxPayRequest();
        // cooperator is always filled in here from RyxConfig, which is why params leaves it out.
        request.setCooperator(RyxConfig.payCooperator);
        try {
            byte[] plainBytes = params.toJSONString().getBytes(StandardCharsets.UTF_8);
            // 协助方私钥签名
            RSAPrivateKey prvKey = (RSAPrivateKey) RSAUtils.getPrivateKey(RyxConfig.cooperatorPriKey);
            // 瑞银信公钥加密 AESKey
            RSAPublicKey publicKey = (RSAPublicKey) RSAUtils.getPublicKey(RyxConfig.smzfPubKey);
            // 16位随机AES密钥
            String key = AESEncrypt.getIVParam(16);
            // The random 16-character string is itself the AES key, used in ECB mode with no IV;
            // its RSA-encrypted copy under smzfPubKey lets the peer recover it.
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            String encryptData = AESEncrypt.encryptEcbToString(plainBytes, keyBytes, null);
            // The signature covers the plaintext JSON string, not the ciphertext, so the peer has
            // to decrypt before verifying.
            String signData = RSAUtils.sign(prvKey, params.toJSONString());
            String encrtptKey = RSAUtils.encrypt(publicKey, key);
            request.setEncryptData(encryptData);
            request.setSignData(signData);
            request.setEncrtptKey(encrtptKey);
            request.setTranCode(payWay);
            // 回调地址
            request.setCallBack(ParametersUtil.domain + "/wap/notify/ryxCallBack");
            // reqMsgId is read from the top level of params, where analysisCommonPayParams places
            // it.
            request.setReqMsgId(params.getString("reqMsgId"));
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException("瑞银信-支付请求参数加密异常");
        }
        return request;
    }

    /**
     * 瑞银信与合作方 支付类请求参数，返回结果解密并验签
     *
     * @param respones 瑞银信返回直接结果
     * @return JSONObject    返回查询的参数
     */
    @Override
    public JSONObject analysisPayParamsEncrypt(String respones) {
        // The reply is a JSON envelope with encryptData, encryptKey and signData; a missing
        // encryptData or encryptKey marks an error reply.
        JSONObject resp = JSONObject.parseObject(respones);
        String resEncryptData = resp.getString("encryptData");
        String resEncryptKey = resp.getString("encryptKey");
        // 交易失败时抛出返回信息
        if (resEncryptData == null || resEncryptKey == null) {
            // The peer's respMsg becomes the error text, with a generic message when it is empty
            // or absent.
            String respMsg = StringUtil.isEmpty(resp.getString("respMsg")) ? "请求异常" : resp.getString("respMsg");
            MsgException.throwException(respMsg);
        }
        try {
            // RSA 秘钥解密 AESkey
            RSAPrivateKey prvKey = (RSAPrivateKey) RSAUtils.getPrivateKey(RyxConfig.cooperatorPriKey);
            // encryptKey is Base64 of the RSA-encrypted AES key, which is unwrapped with the
            // cooperator private key.
            byte[] keyBytes = Base64.getDecoder().decode(resEncryptKey.getBytes(StandardCharsets.UTF_8));
            byte[] merchantAESKeyBytes = RSAUtils.decryptEcb(keyBytes, prvKey, 2048, 11);
            // 解密xml
            byte[] dataBytes = Base64.getDecoder().decode(resEncryptData.getBytes(StandardCharsets.UTF_8));
            // The decrypted text is later parsed as JSON, whatever the variable name says.
            String resXml = AESEncrypt.decryptEcbToString(dataBytes, merchantAESKeyBytes, null);

            log.info("=============>【瑞银信】返回参数解析结果:{}<================",resXml);
            // 瑞银信公钥验签
            RSAPublicKey publicKey = (RSAPublicKey) RSAUtils.getPublicKey(RyxConfig.smzfPubKey);
            // Verification checks signData over the decrypted text with the gateway public key,
            // mirroring the signing in payParamsEncrypt.
            if (!RSAUtils.checkSign(publicKey, resXml, resp.getString("signData"))) {
                MsgException.throwException("【瑞银信】返回参数验签失败");
            }
            //查询参数解析返回
            return JSONObject.parseObject(resXml);
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException("【瑞银信】返回参数解析异常");
        }
        return null;
    }

    /**
     * 通用&一般请求
     *
     * @param url      请求地址
     * @param payWay   请求类型
     * @param reqData  请求参数
     * @return JSONObject    返回结果
     */
    @Override
    public JSONObject analysisCommonPayParams(String url, String payWay, JSONObject reqData) {
        // Builds the outer envelope: fixed version and msgType, a second-resolution reqDate, a
        // reqMsgId, and the caller's fields nested under data.
        JSONObject params = new JSONObject(10);
        params.put("version", "1.0.0");
        params.put("msgType", "01");
        params.put("reqDate", DateUtils.formatDateDefault(new Date(), "yyyyMMddHHmmss"));
        // A caller-supplied reqMsgId is reused, otherwise StringUtil.genRandomNum(16) supplies
        // one. The next line removes it from reqData, which changes the caller's object, so it
        // appears only at the envelope's top level.
        params.put("reqMsgId", reqData.getString("reqMsgId") != null ? reqData.getString("reqMsgId") : StringUtil.genRandomNum(16));
        reqData.remove("reqMsgId");
        params.put("data", reqData);

        log.info("==============>【瑞银信】接口请求，请求参数：{}<==================", JSONObject.toJSONString(params));

        RyxPayRequest request = payParamsEncrypt(params, payWay);
        MultiValueMap<String, Object> toParamMap = request.toMap();
        HttpEntity<MultiValueMap<String, Object>> entity = new HttpEntity<>(toParamMap);
        log.info("==========>【瑞银信】请求参数：{}<============", JSON.toJSONString(entity));

        // The reply is read as raw bytes and decoded explicitly as UTF-8; a null body stays null
        // and is reported by the check below.
        byte[] result = restTemplate.postForObject(url, entity, byte[].class);
        String respones = result == null ? null : new String(result, StandardCharsets.UTF_8);
        log.info("==========>【瑞银信】响应参数：{}<============", respones);
        MsgException.checkNull(respones, "==========>【瑞银信】未知请求结果<============");

        JSONObject object = analysisPayParamsEncrypt(respones);
        MsgException.checkNull(object, "==============>【瑞银信】请求结果解析异常<============");

        return object;
    }


    /**
     * 下载瑞银信ftp文件
     *
     * @param date 对账日期(yyyyMMdd)，为空时取前一天
     * @return 文件目录与文件路径，下载失败时返回 null
     */
    @Override
    public JSONObject downloadFtpFile(String date) {
        JSONObject object = new JSONObject(2);
        String orgId = RyxConfig.payCooperator;
        // Defaults to yesterday: with an empty date on day D, the lookup uses D minus one day in
        // yyyyMMdd form. A non-empty date is used exactly as given.
        String nowDate = DateUtils.toString(DateUtils.add(Calendar.DATE, new Date(), -1), "yyyyMMdd");
        if(StringUtil.isNotEmpty(date)){
            nowDate = date;
        }
        // Archive name is tran_<payCooperator>_<date>, with .csv.gz before extraction and .csv
        // after.
        String fileName = "tran_" + orgId + "_" + nowDate;
        String uploadPath = ParametersUtil.upload_save_path + "/ftp";
        Properties prop = System.getProperties();
        String os = prop.getProperty("os.name");
        // On an OS name starting with win or Win, a fixed local folder replaces the configured
        // path. Otherwise a recursive chmod process is started on a fixed directory without
        // waiting for it, and a failure to start it is only printed.
        if (os.startsWith("win") || os.startsWith("Win")) {
           uploadPath = "E:/crystal/ftp/file/ftp";
        } else {
            try {
                Runtime.getRuntime().exec("chmod -R u+rwX,go=rX /home/syb/resources/");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            File file = new File(uploadPath + "/");
            if (!file.exists()) {
                log.info("不包含文件目录:{}，需要创建文件目录", uploadPath);
                file.mkdirs();
                log.info("创建文件夹:{}成功", uploadPath);
            }
            log.info("【瑞银信】文件下载参数,下载文件前缀:{},日期:{},文件保存路径:{},hostName:{},port:{},userName:{},password:{}",
                    "onlpay/", nowDate, uploadPath, "203.0.113.10", RyxConfig.port, "ftp_user", "******");

            // Remote files are fetched from the onlpay/ prefix for nowDate into uploadPath; false
            // ends the call with null rather than an exception.
            boolean flag = FtpUtils.downloadFiles("onlpay/", nowDate, uploadPath, "203.0.113.10", RyxConfig.port, "ftp_user", "<FTP_PASSWORD>");
            log.info("文件下载状态:{}", flag);
            if (!flag) {
                log.info("================>【瑞银信】ftp交易数据文件下载失败<==================");
                return null;
            }
            log.info("【瑞银信】解压文件参数，解压之前文件名：{}，文件路径：{}，解压成功之后的文件名：{}", fileName + ".csv.gz", uploadPath, fileName + ".csv");
            // Extraction expects the .csv.gz archive in uploadPath, and the returned filePath
            // points at the .csv it produces.
            FtpUtils.extractFile(fileName + ".csv.gz", uploadPath, fileName + ".csv");
            String uFilePath = uploadPath + File.separator + fileName + ".csv";
            object.put("uploadPath", uploadPath);
            object.put("filePath", uFilePath);
            log.info("================>【瑞银信】返回的文件路径参数:{}<==================",object);
            return object;
        } catch (IOException e) {
            e.printStackTrace();
            log.info("===================>解压ftp文件异常，异常信息:{}<=================", e.getMessage());
            MsgException.throwException(e.getMessage());
        }
        return null;
    }

}
