/*
 * Sends requests to an external payment gateway and turns the replies into results for callers.
 * There are two call styles. requestApi sends multipart JSON signed by getSign. The other style
 * posts form parameters and gets XML replies, signed through LeshuaSignature. tradePay and
 * leshuaReturn build request maps and hand them to requestPay, which passes them to request for
 * signing, posting and reply-signature checking; requestTransQuery signs and posts on its own.
 * Most results go back as maps keyed by code and msg, where code 1 means success and 0 failure,
 * and requestTransQuery may also update a MerchantOrder row.
 */
package cn.lorrilia.platform.leshua.impl;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.dto.RealFansDTO;
import cn.lorrilia.platform.entity.ActivityConsumReturn;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.leshua.HttpClientHelper;
import cn.lorrilia.platform.leshua.LeshuaParam;
import cn.lorrilia.platform.leshua.LeshuaService;
import cn.lorrilia.platform.leshua.LeshuaSignature;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mapper.SystemConfigMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.IpUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MerchantOrderVO;
import cn.lorrilia.platform.wap.MerchantLeshuaDTO;
import cn.lorrilia.platform.wap.XmlUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service(value = "leshuaService")
public class LeshuaServiceImpl implements LeshuaService {
    private static final Logger logger = LoggerFactory.getLogger(LeshuaServiceImpl.class);
    /**
     * Built once per service instance and reused by every requestApi call instead of creating a
     * client per request.
     */
    private CloseableHttpClient httpclient = HttpClients.createDefault();
    /**
     * Used by request and requestTransQuery to post form parameters and receive the reply body as
     * a string.
     */
    HttpClientHelper httpClientHelper = new HttpClientHelper();
    /**
     * Read only in leshuaImgUpload, to find the server-side upload directory.
     */
    private final SystemConfigMapper systemConfigMapper;
    private final MerchantBaseInfoService merchantBaseInfoService;
    private final UserAppMapper userAppMapper;
    /**
     * Supplies the refund notify URL in leshuaReturn.
     */
    private final SystemConfigService systemConfigService;
    /**
     * Written by requestTransQuery when a queried order of type 1 or 3 is reported paid.
     */
    private final MerchantOrderMapper merchantOrderMapper;

    /**
     * Same as the three-argument form with no file parts.
     */
    @Override
    public Result<Object> requestApi(String url, JSONObject data) {
        return requestApi(url, data, null);
    }

    /**
     * Builds a multipart POST with agentId, version, reqSerialNo, the JSON data and its sign, plus
     * one file part per pictures entry, then parses the UTF-8 body as a Result. When an
     * IOException is caught, result stays empty, and fastjson's parseObject returns null for empty
     * text, so callers can receive a null Result.
     */
    @Override
    public Result<Object> requestApi(String url, JSONObject data, Map<String, File> pictures) {

        logger.info("请求地址:{}" + url);
        logger.info("请求参数:{}" + data);

        // Signed first; the signature covers only the JSON data, not agentId, version or
        // reqSerialNo.
        String sign = getSign(data);

        String result = "";

        HttpPost httppost = new HttpPost(url);
        // 创建对象
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        multipartEntityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        //設置字符集
        multipartEntityBuilder.setCharset(Charset.forName("UTF-8"));
        //添加机构ID
        multipartEntityBuilder.addPart("agentId", new StringBody("YOUR_AGENT_ID", ContentType.APPLICATION_JSON));
        //2.0版本
        multipartEntityBuilder.addPart("version", new StringBody("2.0", ContentType.APPLICATION_JSON));
        // A new SimpleDateFormat per call avoids sharing the formatter, which is not thread-safe;
        // yyyyMMddHHmmssSSS gives 17 digits, followed by the genRandomNum(5) output.
        SimpleDateFormat dateFm = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String reqSerialNo = dateFm.format(new Date()) + StringUtil
                .genRandomNum(5);
        multipartEntityBuilder.addPart("reqSerialNo", new StringBody(reqSerialNo, ContentType.APPLICATION_JSON));
        // Serialised again here, so it matches the text getSign hashed only while data is not
        // changed between the two calls.
        multipartEntityBuilder.addPart("data", new StringBody(data.toJSONString(), ContentType.APPLICATION_JSON));
        multipartEntityBuilder.addPart("sign", new StringBody(sign, ContentType.APPLICATION_JSON));

        // A null map adds no file parts; each key becomes the form field name of its file.
        if (pictures != null) {
            for (String picName : pictures.keySet()) {
                multipartEntityBuilder.addPart(picName, new FileBody(pictures.get(picName)));
            }
        }

        HttpEntity reqEntity = multipartEntityBuilder.build();
        httppost.setEntity(reqEntity);

        try {
            // Only IOException is caught here, which leaves result empty.
            CloseableHttpResponse response = httpclient.execute(httppost);
            logger.info(response + "");
            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                result = EntityUtils.toString(resEntity, "UTF-8");
            }
        } catch (IOException e) {
            logger.error("Exception:{}", e);
        }

        logger.info("返回参数:{}" + result);

        // A body that is not JSON of the Result shape makes fastjson throw out of this method.
        Result<Object> r = JSONObject.parseObject(result, new TypeReference<Result<Object>>() {
        });
        return r;
    }

    /**
     * The signature is Base64 of the lowercase hex MD5 of "lepos", the fixed key string and the
     * JSON text joined together. It encodes the 32 hex characters, not the 16 raw digest bytes, so
     * the result is always 44 characters long.
     */
    private String getSign(JSONObject data) {
        String sign = "";
        String jsonData = data.toJSONString();
        StringBuffer sb = new StringBuffer("lepos");
        sb.append("YOUR_LESHUA_API_KEY").append(jsonData);
        try {
            String md5 = DigestUtils.md5Hex(sb.toString().getBytes("UTF-8"));
            sign = Base64.encodeBase64String(md5.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            logger.error("Exception:{}", e);
            // UTF-8 support is required of every Java platform, so this branch is not expected. If
            // it is reached, it marks the surrounding Spring transaction rollback-only, and
            // currentTransactionStatus throws when no transaction is active.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        logger.info("待签参数:{}" + jsonData);
        logger.info("签名值:{}" + sign);
        return sign;
    }


    /**
     * Passes the map to request against LeshuaParam.getPAYURL() with reply-signature checking
     * turned on.
     */
    @Override
    public String requestPay(Map<String, String> reqMap, String apiKey, boolean isCheckRespSign) throws Exception {
        return request(LeshuaParam.getPAYURL(), reqMap, apiKey, true);
    }

    /**
     * Signs reqMap, stores the signature under sign (this changes the caller's map), posts it as a
     * form with an XML content type and returns the raw XML reply. When checking is requested and
     * the reply either contains a sign element or has resp_code 0, the reply must pass
     * checkIsSignValidFromResponseString or an Exception is thrown.
     */
    public String request(String serviceUrl, Map<String, String> reqMap, String apiKey, boolean isCheckRespSign) throws Exception {// 执行请求，根据需要解析返回结果
        long costTimeStart = System.currentTimeMillis();
        String sign = LeshuaSignature.getMD5Sign(reqMap, reqExcludedSignParams(), apiKey);
        // Added after signing so the sign value is not part of its own input; the exclusion set
        // also drops any sign key already in the map.
        reqMap.put("sign", sign);
        String respStr = httpClientHelper.postForm(serviceUrl, reqMap, "application/xml");
        long totalTimeCost = System.currentTimeMillis() - costTimeStart;
        logger.info("接口：{}，请求耗时：{}ms，请求参数：{}，\n乐刷返回的数据如下：{}", totalTimeCost, reqMap, respStr);
        // Because of short-circuiting, the XML is parsed only when no sign element is present; a
        // reply with resp_code 1 and no sign element skips verification.
        if (isCheckRespSign && (respStr.contains("<sign>") || "0".equals(XmlUtil.toMapLeshua(respStr).get("resp_code")))
                && !LeshuaSignature.checkIsSignValidFromResponseString(respStr, resExcludedSignParams(), apiKey)) {
            logger.error("接口：{}，订单号：{}，验签失败，数据可能被篡改了！！！", (reqMap.get("third_order_id")));
            throw new Exception("验签失败");
        }
        return respStr;
    }


    /**
     * Fields left out of the request signature: only sign.
     */
    protected Set<String> reqExcludedSignParams() {
        Set<String> exludedSignParams = new HashSet<String>(1);
        exludedSignParams.add("sign");
        return exludedSignParams;
    }

    /**
     * Fields left out when verifying a reply: sign and resp_code, so resp_code is not covered by
     * the reply signature.
     */
    protected Set<String> resExcludedSignParams() {
        Set<String> exludedSignParams = new HashSet<String>(2);
        exludedSignParams.add("sign");
        exludedSignParams.add("resp_code");
        return exludedSignParams;
    }

    @Override
    public String leshuaImgUpload(String path) throws Exception {
        Map<String, File> reqMap = new HashMap<>(16);
        JSONObject data = new JSONObject(1);
        File file = null;
        String fileMD5 = "";
        Properties prop = System.getProperties();

        String os = prop.getProperty("os.name");
        // Matches os.name values starting with either win or Win.
        if (os.startsWith("win") || os.startsWith("Win")) {
            //在本地
            if (path.contains("https") || path.contains("http") || path.contains("www.")) {
                //路径含有http
                int lastIndexOf = path.lastIndexOf(".");
                // The temp file suffix is the text after the last dot, so a path ending in
                // photo.jpg gives .jpg; the prefix comes from StringUtil.getBillno().
                file = File.createTempFile(StringUtil.getBillno(), "." + path.substring(lastIndexOf + 1), new File("C:\\"));
                URL url2 = new URL(path);
                // try-with-resources closes both streams even if the copy fails; the loop copies
                // 8192-byte blocks until read returns -1.
                try (InputStream inputStream = url2.openStream();
                     OutputStream oss = new FileOutputStream(file)) {
                    int bytesRead = 0;
                    byte[] buffer = new byte[8192];
                    while ((bytesRead = inputStream.read(buffer, 0, 8192)) != -1) {
                        oss.write(buffer, 0, bytesRead);
                    }
                }
                fileMD5 = DigestUtils.md5Hex(FileUtil.fileToByte(path));
                reqMap.put("media", file);
                data.put("fileMD5", fileMD5);
            } else {
                file = new File(path);
                fileMD5 = DigestUtils.md5Hex(FileUtil.File2byte2(path));
                reqMap.put("media", file);
                data.put("fileMD5", fileMD5);
            }
        } else {
            //在服务器
            //查询服务器存储地址
            SystemConfig systemConfig = new SystemConfig();
            systemConfig.setPropertyKey("upload_save_path");
            // If the mapper returns null for a missing upload_save_path row, the next line throws
            // NullPointerException.
            SystemConfig querySystemConfig = systemConfigMapper.querySystemConfig(systemConfig);
            String propertyValue = querySystemConfig.getPropertyValue();
            System.out.println("======== shangchuan tupian =图片liunx服务器保存地址 =========" + JSONObject.toJSONString(querySystemConfig));
            System.out.println("======== shangchuan tupian =图片liunx服务器保存地址 =========" + propertyValue);

            // Keeps only the name after the last slash and places it in the configured directory,
            // so a/b/c.png becomes upload_save_path value + "/c.png".
            String[] split = path.split("/");
            path = split[split.length - 1];
            path = propertyValue+"/"+path;
            System.out.println("======== shangchuan tupian =图片liunx服务器保存地址 =========" + path);


            file = new File(path);
            fileMD5 = DigestUtils.md5Hex(FileUtil.File2byte2(path));
            reqMap.put("media", file);
            data.put("fileMD5", fileMD5);
        }


        return null;
    }

    @Override
    public Result<Map<String, Object>> openMerchantService(Map<String, Object> map) {
        return ResultGenerator.genFailResult("修改失败");
    }

    /**
     * Asks the gateway for one order's status and then either marks the order paid in the database
     * or returns payment details for the caller. Code 0 means a transport or gateway error, code 2
     * means status 0 or 6, and code 1 covers a paid status and every other status. The reply
     * signature is not checked on this path.
     */
    @Override
    public Map<String, Object> requestTransQuery(MerchantOrder orderInfo, String mchId) throws Exception {
        Map<String, Object> result = new HashMap<>(2);
        String nonceStr = StringUtil.genRandomNum(32);
        Map<String, String> params = new HashMap<>(4);
        params.put("service", "query_status");
        params.put("merchant_id", mchId);
        params.put("third_order_id", orderInfo.getOrderNumber());
        params.put("nonce_str", nonceStr);
        // Signed with an empty exclusion set because sign is not yet in params, using
        // ParametersUtil.leshuapaykey.
        String sign = LeshuaSignature.getMD5Sign(params, new HashSet<>(1), ParametersUtil.leshuapaykey);
        params.put("sign", sign);
        logger.info("请求地址:{}" + LeshuaParam.getPAYURL());
        logger.info("请求参数:{}" + params);
        long costTimeStart = System.currentTimeMillis();

        String respStr = httpClientHelper.postForm(LeshuaParam.getPAYURL(), params, "application/xml");
        long totalTimeCost = System.currentTimeMillis() - costTimeStart;
        logger.info("乐刷交易查询接口，请求耗时：{}ms，请求参数：{}，\n乐刷返回的数据如下：{}", totalTimeCost, params, respStr);
        // An empty reply returns code 0 without being parsed.
        if (StringUtil.isEmpty(respStr)) {
            result.put("code", "0");
            result.put("msg", "乐刷接口请求异常！");
            return result;
        }

        Map<String, Object> resultMap = XmlUtil.toMapLeshua(respStr);
        String resp_code = (String) resultMap.get("resp_code");
        // resp_code and result_code must both be 0 before status is read; otherwise code 0 is
        // returned with resp_msg or error_msg.
        if (!"0".equals(resp_code)) {
            result.put("code", "0");
            result.put("msg", "乐刷" + resultMap.get("resp_msg"));
            return result;
        }
        String result_code = (String) resultMap.get("result_code");
        if (!"0".equals(result_code)) {
            result.put("code", "0");
            result.put("msg", "乐刷" + resultMap.get("error_msg"));
            return result;
        }
        RealFansDTO realFansDTO = new RealFansDTO();
        String status = (String) resultMap.get("status");
        // Status 2 is handled as paid. Status 0 or 6 returns code 2 with no change, and any other
        // value returns code 1 with no change.
        if ("2".equals(status)) {
            String leshuaOrderId = (String) resultMap.get("leshua_order_id");//乐刷订单号
            String payTime = (String) resultMap.get("pay_time");//支付成功时间
            // pay_time must match yyyy-MM-dd HH:mm:ss or parse throws ParseException out of the
            // method; this applies only to types 1 and 3.
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String openid = (String) resultMap.get("openid");
            String sub_openid = (String) resultMap.get("sub_openid");
            String amountpaid = (String) resultMap.get("amount");
            String pay_way = (String) resultMap.get("pay_way");
            // For types 1 and 3 the order gets status 1, the pay time and the gateway order id,
            // and is saved with updateById. No data entry is returned for these types.
            if ("1".equals(orderInfo.getOrderType())
                    || "3".equals(orderInfo.getOrderType())) {
                //线上补单
                orderInfo.setStatus("1");
                orderInfo.setTransDt(sFormat.parse(payTime));
                orderInfo.setThirdTransNo(leshuaOrderId);//第三方交易流水号
                merchantOrderMapper.updateById(orderInfo);
            } else if ("2".equals(orderInfo.getOrderType())) {
                //粉丝支付
                Map<String, Object> map = new HashMap<>(16);
                // amount arrives in cents, so 1234 becomes 12.34. A value with a fraction, such as
                // 12.5, would need rounding at scale 2, and setScale(2) would throw
                // ArithmeticException.
                BigDecimal amountPay = new BigDecimal(amountpaid).divide(new BigDecimal("100")).setScale(2);
                //用户实际支付
                realFansDTO.setConSumMoney(String.valueOf(amountPay));
                //用户支付时间
                realFansDTO.setConsumTime(payTime);
                //用户头像
                realFansDTO.setLogo(orderInfo.getUserImg());
                //微信昵称
                realFansDTO.setNickName(orderInfo.getNickName());
                //商户编码
                realFansDTO.setMerchantCode(orderInfo.getMerchantCode());
                //订单编号
                realFansDTO.setOrderNumber(orderInfo.getOrderNumber());
                //第三方交易流水号
                realFansDTO.setTradeNumber(leshuaOrderId);

                // pay_way picks the payWay label and the source of soleId: sub_openid for ZFBZF,
                // openid for WXZF; any other code leaves both unset.
                if ("ZFBZF".equals(pay_way)) {
                    realFansDTO.setPayWay("2-0");
                    realFansDTO.setSoleId(sub_openid);
                } else if ("WXZF".equals(pay_way)) {
                    realFansDTO.setPayWay("2-1");
                    realFansDTO.setSoleId(openid);
                }

                // Type 2 orders are not written here; the result only carries realFansDTO under
                // data. Types other than 1, 2 and 3 get code 1 with no update and no data.
                map.put("realFansDTO", realFansDTO);
                logger.info("=============乐刷补单realFansDTO================" + JSONObject.toJSONString(realFansDTO));
                result.put("data", map);
            }
            result.put("code", "1");
            result.put("msg", "补单成功！");
            return result;
        } else if ("6".equals(status) || "0".equals(status)) {
            result.put("code", "2");
            result.put("msg", "乐刷订单与我方订单状态一致，无需补单！");
            return result;
        } else {
            result.put("code", "1");
            result.put("msg", "无需补单！");
            return result;
        }
    }

    /**
     * Copies the request parameters into a MerchantLeshuaDTO and adds the client IP from the
     * servlet request. comsumeMoney must be present and numeric, or Double.parseDouble throws
     * before any request is built.
     */
    private MerchantLeshuaDTO converParameter(Map<String, String> params, HttpServletRequest request) {
        MerchantLeshuaDTO lsDto = new MerchantLeshuaDTO();
        lsDto.setComsumeMoney(Double.parseDouble(params.get("comsumeMoney")));
        lsDto.setLeshuaMchId(params.get("leshuaMchId"));
        lsDto.setMerchantCode(params.get("merchantCode"));
        lsDto.setStoreId(params.get("storeId"));
        lsDto.setPayWay(params.get("payWay"));
        lsDto.setUserImg(params.get("userImg"));
        lsDto.setNickName(params.get("nickName"));
        lsDto.setRemark(params.get("remark"));
        lsDto.setOpenId(params.get("openid"));
        lsDto.setIsMember(params.get("isMember"));
        lsDto.setRadioPay(params.get("radioPay"));
        //从request中获取ip
        lsDto.setIp(IpUtils.getIpAddr(request));

        return lsDto;
    }

    /**
     * Builds a get_tdcode request from the form parameters and the store, and sends it through
     * requestPay. On success it returns the parsed XML under data with code 1. A present, non-zero
     * result_code gives code 0 with error_msg. Any exception inside the try, including a failed
     * reply-signature check, gives code 0 with a generic busy message.
     */
    @Override
    public Map<String, Object> tradePay(Map<String, String> params, HttpServletRequest request, MerchantStore store, String orderNumber) throws Exception {
        MerchantLeshuaDTO merchantLeshuaDTO = converParameter(params, request);
        Map<String, String> reqMap = new HashMap<>(16);
        reqMap.put("service", "get_tdcode");
        reqMap.put("pay_way", merchantLeshuaDTO.getPayWay());
        // Converts yuan to cents through the double's string form: 12.345 becomes 1234.5, which
        // rounds half up to 1235, and 0.1 becomes exactly 10.
        reqMap.put("amount", BigDecimal.valueOf(merchantLeshuaDTO.getComsumeMoney()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
        reqMap.put("merchant_id", merchantLeshuaDTO.getLeshuaMchId());
        reqMap.put("third_order_id", orderNumber);
        Map<String, Object> result = new HashMap<>();
        reqMap.put("jspay_flag", "2");
        // Both URLs are built from ParametersUtil.domain and URL-encoded before signing, so the
        // signature covers the encoded text; jump_url carries the merchant id and order number in
        // its query.
        reqMap.put("notify_url", URLEncoder.encode(ParametersUtil.domain+"/wap/notify/leshuaCallBack", "utf-8"));
        reqMap.put("jump_url", URLEncoder.encode(ParametersUtil.domain+"/wap/merchant/jumpUrl?leshuaMchId="+merchantLeshuaDTO.getLeshuaMchId()+"&orderNumber="+orderNumber, "utf-8"));
        reqMap.put("client_ip", merchantLeshuaDTO.getIp());
        // Uses the fixed body leshuaPay when the store name is empty.
        reqMap.put("body", StringUtil.isNotEmpty(store.getStoreName()) ? store.getStoreName() : "leshuaPay");
        reqMap.put("nonce_str", StringUtil.genRandomNum(32));

        try {
            String apKey = "YOUR_LESHUA_API_KEY";
            System.out.println("reqMap===========================" + JSONObject.toJSONString(reqMap));
            String requestPay = requestPay(reqMap, apKey, true);
            System.out.println("requestPay===========================" + requestPay);
            Map<String, Object> mapLeshua = XmlUtil.toMapLeshua(requestPay);
            // A missing result_code counts as success; only a present, non-zero value fails.
            if (mapLeshua.get("result_code") != null) {
                if (!"0".equals(mapLeshua.get("result_code").toString())) {
                    result.put("code", "0");
                    result.put("msg", mapLeshua.get("error_msg"));
                    return result;
                }
            }
            result.put("code", "1");
            result.put("msg", "下单成功");
            result.put("data", mapLeshua);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            result.put("code", "0");
            result.put("msg", "系统繁忙，请稍后再试");
            return result;
        }
    }


    /**
     * Sorts the given list in place with the largest comsumeMoney first and returns the same list;
     * swapping the arguments to Double.compare gives descending order, so 5, 20, 10 becomes 20,
     * 10, 5.
     */
    public List<ActivityConsumReturn> comsumeMoneyByDesc(List<ActivityConsumReturn> list) {
        list.sort((o1, o2) -> Double.compare(o2.getComsumeMoney(), o1.getComsumeMoney()));
        return list;
    }

    /**
     * Asks for a refund of the order's whole consumeFee through unified_refund, with a new
     * merchant refund id. If resp_code and result_code are both 0, it returns code 1, status 2,
     * the parsed refund time and the refund id. Every other path returns code 0 and status 3. An
     * exception, such as a failed reply signature or a missing refund_time, also marks the current
     * transaction rollback-only.
     */
    @Override
    public Map<String, Object> leshuaReturn(MerchantOrderVO queryMerchantOrder, String leshuaMchId) {
        Map<String, Object> result = new HashMap<>(6);
        Map<String, String> reqMap = new HashMap<>(16);
        String merchant_refund_id = StringUtil.getBillno();
        reqMap.put("service", "unified_refund");
        reqMap.put("merchant_id", leshuaMchId);
        reqMap.put("third_order_id", queryMerchantOrder.getOrderNumber());
        // Converts consumeFee to cents through a double: 9.99 becomes 999, and half-cent values
        // round up.
        reqMap.put("refund_amount", BigDecimal.valueOf(queryMerchantOrder.getConsumeFee()
                .doubleValue()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
        reqMap.put("merchant_refund_id", merchant_refund_id);
        reqMap.put("nonce_str", StringUtil.genRandomNum(32));
        // The refund callback address is read from the LeshuaRefundBack system config value.
        reqMap.put("notify_url", systemConfigService.querySystemConfigValue("LeshuaRefundBack"));

        try {
            String requestPay = requestPay(reqMap, "YOUR_LESHUA_API_KEY", true);
            Map<String, Object> map = XmlUtil.toMapLeshua(requestPay);
            String resp_code = (String) map.get("resp_code");
            if ("0".equals(resp_code)) {
                String result_code = (String) map.get("result_code");
                if ("0".equals(result_code)) {
                    Date refundTime = DateUtils.parse(map.get("refund_time").toString(), "yyyy-MM-dd HH:mm:ss");
                    result.put("code", "1");
                    result.put("refundTime", refundTime);
                    result.put("status", "2");
                    result.put("msg", "退款成功");
                    result.put("refundNo", merchant_refund_id);
                    return result;
                } else {
                    result.put("code", "0");
                    result.put("status", "3");
                    result.put("msg", (String) map.get("error_msg"));
                    return result;
                }
            } else {
                result.put("code", "0");
                result.put("status", "3");
                result.put("msg", "退款失败");
                return result;
            }
        } catch (Exception e) {
            // Needs an active Spring transaction; without one, currentTransactionStatus throws
            // from inside this catch block.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            result.put("code", "0");
            result.put("status", "3");
            result.put("msg", "退款失败");
            return result;
        }
    }

    /**
     * Constructor injection fills all five final collaborator fields.
     */
    public LeshuaServiceImpl(SystemConfigMapper systemConfigMapper, MerchantBaseInfoService merchantBaseInfoService,
                             UserAppMapper userAppMapper, SystemConfigService systemConfigService,
                             MerchantOrderMapper merchantOrderMapper) {
        this.systemConfigMapper = systemConfigMapper;
        this.merchantBaseInfoService = merchantBaseInfoService;
        this.userAppMapper = userAppMapper;
        this.systemConfigService = systemConfigService;
        this.merchantOrderMapper = merchantOrderMapper;
    }

}
