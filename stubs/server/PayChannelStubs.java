/*
 * Stand-ins of the payment channels that the program calls, at the paths its settings give them:
 *   /sxf       随行付 SXF open API (sxf.domain; also the realName API, which reads sxf.domain too)
 *   /ryx       瑞银信 RYX access API (ryx.auditDomain, "ims/...") and pay API (ryx.payDomain, "/ydzf/...")
 *   /ys        银盛 YS v1 gateway (/ys/gateway/merchant/...), the old ysepay.* method API at the bare
 *              domains (/ys/pay, /ys/search, /ys/common, /ys/other)
 *   /ysv2      银盛 SaaS onboarding API (ys.auditDomainV2), /ysext the same for ys-extension
 *   /ysreg, /ysupload, /ysopen  银盛 3.0 form API with files (ys.uploadTokenUrl, ys.imgUploadUrl, ys.wxCertUrl)
 *   /leshua    乐刷 Leshua merchant query (leshua.registerUrl)
 * Each answers in the format its caller in the program parses, signed or encrypted with the test keys
 * (StubSupport.CHANNEL_PRIVATE signs, StubSupport.PROGRAM_PUBLIC checks the program's signature and
 * encrypts for it), and records every onboarding application, payment, refund and query with
 * StubSupport.record (kinds sxf.*, ryx.*, ys.*, ysext.*, leshua.*; each record says whether the
 * program's signature was valid). Signature failures are recorded, not refused.
 * Orders, refunds, merchants and WeChat real-name applications are answered from what the
 * stand-ins were sent: a scanned customer code is paid at once (at SXF, above PASSWORD_FREE_LIMIT it
 * waits for the payer's password), an order waiting for the payer is paid when its pay link, QR
 * or password page is opened (payerPage), a refund is taken only from a paid
 * order up to what is left, and a query for an order, merchant or apply number never issued gets
 * the channel's not-found answer.
 */
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the program's calls to the SXF, RYX, YS and Leshua channels from maps held only in this
 * process's memory. A request goes through read, which splits the form, multipart or JSON body.
 * The channel's handler then decrypts or verifies the request and records it with
 * StubSupport.record. It answers from ORDERS, ISSUED, PAY_PAGES and YS_SPLITS and signs the reply
 * the way that channel's caller checks it. Unlike the real channels, a request whose signature
 * fails still gets a normal signed answer. Every issued merchant, application and real-name apply
 * number also reads as approved on its first query, with no review step.
 */
public class PayChannelStubs {

    /** DES key of the YS SaaS API "data" field (setting ys.encryptPwd / ys-extension.encryptPwd). */
    static final String YS_ENCRYPT_PWD = System.getProperty("stub.ys.encryptPwd", "12345678");

    /** MD5 keys the program may sign Leshua requests with (literal in LeshuaServiceImpl, parameter.leshuapaykey). */
    static final List<String> LESHUA_KEYS = Arrays.asList(
            System.getProperty("stub.leshua.apiKey", "YOUR_LESHUA_API_KEY"), System.getProperty("stub.leshua.payKey", ""));

    /** A 1x1 PNG, the QR code image the certification queries hand back. */
    static final String QR_PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    /** A scanned payment above this many yuan needs the payer's password (WeChat Pay, Alipay and UnionPay alike here). */
    static final BigDecimal PASSWORD_FREE_LIMIT = new BigDecimal("1000");
    static final SecureRandom RANDOM = new SecureRandom();
    static final AtomicLong SEQ = new AtomicLong(100000);

    /**
     * Orders seen by the pay stand-ins, by channel and order number: what a later query or refund
     * echoes, whether the payer paid ("paid"), the amount ("amount") and what was refunded ("refunded").
     */
    static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();

    /** Pay links and QR pages handed out, by their last path segment: the ORDERS key the payer pays by opening it. */
    static final Map<String, String> PAY_PAGES = new ConcurrentHashMap<>();

    /** Merchants, applications and WeChat real-name apply numbers the stand-ins issued, by channel and id. */
    static final Map<String, JSONObject> ISSUED = new ConcurrentHashMap<>();

    /** YS split registrations by order number (their div_list), read back by the split query. */
    static final Map<String, JSONArray> YS_SPLITS = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        server.createContext("/sxf/", handler(PayChannelStubs::sxf));
        server.createContext("/ryx/", handler(PayChannelStubs::ryx));
        server.createContext("/ys/", handler(PayChannelStubs::ys));
        server.createContext("/ysv2/", handler(ex -> ysSaas(ex, "/ysv2", "ys")));
        server.createContext("/ysext/", handler(ex -> ysSaas(ex, "/ysext", "ysext")));
        server.createContext("/ysreg/", handler(ex -> ysForm(ex, "/ysreg")));
        server.createContext("/ysupload/", handler(ex -> ysForm(ex, "/ysupload")));
        server.createContext("/ysopen/", handler(ex -> ysForm(ex, "/ysopen")));
        server.createContext("/leshua/", handler(PayChannelStubs::leshua));
    }

    interface Route {
        void handle(HttpExchange ex) throws Exception;
    }

    /** A route as a StubSupport.safe handler (its checked exceptions answered as HTTP 500). */
    static HttpHandler handler(Route route) {
        return StubSupport.safe(ex -> {
            try {
                route.handle(ex);
            } catch (IOException | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
    }

    // ------------------------------------------------------------------ SXF 随行付

    /**
     * JSON envelope {orgId, reqId, version, timestamp, reqData, signType, sign}; answer
     * {code "0000", msg, orgId, reqId, respData{bizCode "0000", bizMsg, ...}, signType, sign}. The
     * photo upload is multipart (file, orgId, pictureType) and answers respData.PhotoUrl.
     */
    static void sxf(HttpExchange ex) throws Exception {
        if (payerPage(ex)) {
            return;
        }
        Req r = read(ex, "/sxf");
        if (r.path.equals("/merchant/uploadPicture")) {
            JSONObject data = obj("path", r.path, "params", r.form, "files", r.files);
            StubSupport.record("sxf.photo", data);
            JSONObject resp = obj("bizCode", "0000", "bizMsg", "上传成功",
                    "PhotoUrl", "sxf-photo-" + r.form.get("pictureType") + "-" + seq());
            sxfReply(ex, new JSONObject(true), resp, false);
            return;
        }
        JSONObject env = JSON.parseObject(r.text(), Feature.OrderedField);
        JSONObject req = env.getJSONObject("reqData");
        if (req == null) {
            req = new JSONObject(true);
        }
        boolean signValid = StubSupport.rsaVerify(signContent(env, PayChannelStubs::wireString), env.getString("sign"), "SHA1withRSA");
        JSONObject data = obj("path", r.path, "orgId", env.get("orgId"), "reqId", env.get("reqId"), "reqData", req, "signValid", signValid);

        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String ordNo = req.getString("ordNo");
        JSONObject resp = obj("bizCode", "0000");
        String kind;
        switch (r.path) {
            case "/order/jsapiScan":
            case "/order/activePlusScan": {
                kind = "sxf.pay";
                String uuid = uuid32();
                resp.put("bizMsg", "下单成功");
                resp.put("ordNo", ordNo);
                resp.put("uuid", uuid);
                String payType = req.getString("payType");
                if (r.path.equals("/order/activePlusScan")) {
                    resp.put("payUrl", base(ex) + "/sxf/qr/" + uuid);
                    payPage(uuid, "sxf", ordNo);
                } else if ("WECHAT".equals(payType)) {
                    resp.put("payAppId", req.containsKey("subAppid") ? req.getString("subAppid") : "wx0000000000000000");
                    resp.put("payTimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    resp.put("paynonceStr", uuid32());
                    resp.put("payPackage", "prepay_id=wx" + now + seq());
                    resp.put("paySignType", "RSA");
                    resp.put("paySign", StubSupport.rsaSign(uuid, "SHA256withRSA"));
                } else if ("ALIPAY".equals(payType)) {
                    resp.put("source", tradeNo("2088"));
                } else {
                    resp.put("redirectUrl", base(ex) + "/sxf/union/" + uuid);
                    payPage(uuid, "sxf", ordNo);
                }
                remember("sxf", ordNo, obj("uuid", uuid, "amt", req.get("amt"), "payType", payType, "mno", req.get("mno"),
                        "amount", req.get("amt"), "paid", false));
                break;
            }
            case "/order/reverseScan": {
                kind = "sxf.pay";
                String uuid = uuid32();
                String payType = req.getString("payType");
                resp.put("ordNo", ordNo);
                resp.put("uuid", uuid);
                resp.put("amt", str(req.get("amt")));
                resp.put("payType", payType);
                JSONObject order = obj("uuid", uuid, "amt", req.get("amt"), "payType", payType, "mno", req.get("mno"),
                        "amount", req.get("amt"), "paid", false);
                remember("sxf", ordNo, order);
                // The cut-off here is one fixed amount for every payer and wallet. At the real
                // wallets, whether a scanned payment needs a password depends on the payer's own
                // limits and the wallet's risk checks.
                if (new BigDecimal(str(req.get("amt"))).compareTo(PASSWORD_FREE_LIMIT) > 0) {
                    // the payer confirms with a password on the phone (the payer's page /sxf/pay/<uuid>)
                    resp.put("bizCode", "2002");
                    resp.put("bizMsg", "用户支付中，需要输入密码");
                    payPage(uuid, "sxf", ordNo);
                    break;
                }
                resp.put("bizMsg", "交易成功");
                resp.put("transactionId", tradeNo("4200"));
                resp.put("buyerId", buyerId(payType));
                resp.put("payTime", now);
                if ("UNIONPAY".equals(payType)) {
                    resp.put("drType", "1");
                }
                order.putAll(obj("transactionId", resp.get("transactionId"), "buyerId", resp.get("buyerId"), "payTime", now, "paid", true));
                break;
            }
            case "/order/refund": {
                kind = "sxf.refund";
                String refused = refund("sxf:" + req.getString("origOrderNo"), req.get("amt"));
                if (refused != null) {
                    resp.put("bizCode", "0001");
                    resp.put("bizMsg", refused);
                    break;
                }
                String uuid = uuid32();
                resp.put("bizMsg", "退款成功");
                resp.put("ordNo", ordNo);
                resp.put("uuid", uuid);
                resp.put("origOrderNo", req.getString("origOrderNo"));
                resp.put("amt", str(req.get("amt")));
                resp.put("tranSts", "REFUNDSUC");
                remember("sxf", ordNo, obj("uuid", uuid, "amt", req.get("amt"), "origOrderNo", req.get("origOrderNo"), "payTime", now,
                        "refundOf", req.get("origOrderNo"), "paid", true));
                break;
            }
            case "/query/tradeQuery": {
                kind = "sxf.query";
                JSONObject o = ORDERS.get("sxf:" + ordNo);
                resp.put("ordNo", ordNo);
                if (o == null) {
                    resp.put("bizCode", "0001");
                    resp.put("bizMsg", "交易不存在");
                    break;
                }
                resp.put("bizMsg", "查询成功");
                resp.put("uuid", o.getString("uuid"));
                resp.put("amt", str(o.get("amt")));
                resp.put("payType", o.getString("payType"));
                if (!o.getBooleanValue("paid")) {
                    resp.put("tranSts", "PAYING");
                    break;
                }
                resp.put("tranSts", "SUCCESS");
                resp.put("transactionId", paidField(o, "transactionId", tradeNo("4200")));
                resp.put("buyerId", paidField(o, "buyerId", buyerId(o.getString("payType"))));
                resp.put("payTime", paidField(o, "payTime", now));
                break;
            }
            // Closing changes nothing in ORDERS here, so a closed order can still be paid by
            // opening its page and still queries as paying. A real close stops the order from
            // being paid.
            case "/order/close":
                kind = "sxf.close";
                resp.put("bizMsg", "关单成功");
                resp.put("origOrderNo", req.getString("origOrderNo"));
                break;
            case "/query/getUnionInfo":
                kind = "sxf.unionUserId";
                resp.put("bizMsg", "获取成功");
                resp.put("data", "UP" + uuid32().substring(0, 20));
                break;
            case "/merchant/income":
            case "/merchant/editMerchantInfo": {
                kind = "sxf.audit";
                String mno = req.containsKey("mno") ? req.getString("mno") : "399" + digits(12);
                resp.put("bizMsg", "入驻申请成功");
                resp.put("applicationId", uuid32());
                resp.put("mno", mno);
                if (!req.containsKey("mno")) {
                    ISSUED.put("sxf:" + mno, obj("applicationId", resp.get("applicationId")));
                }
                break;
            }
            case "/merchant/updateMerchantInfo":
                kind = "sxf.merchantUpdate";
                resp.put("bizMsg", "修改申请成功");
                resp.put("applicationId", uuid32());
                resp.put("mno", req.getString("mno"));
                break;
            case "/merchant/queryMerchantInfo": {
                kind = "sxf.merchantQuery";
                String mno = req.getString("mno");
                resp.put("mno", mno);
                if (!ISSUED.containsKey("sxf:" + mno)) {
                    resp.put("bizCode", "0001");
                    resp.put("bizMsg", "商户不存在");
                    break;
                }
                resp.put("bizMsg", "查询成功");
                JSONArray repoInfo = new JSONArray();
                repoInfo.add(obj("childNoType", "WX", "repoStatus", "01", "childNo", "5" + fromHash(mno, 9), "channelId", "CH" + fromHash(mno, 8), "errMessage", ""));
                repoInfo.add(obj("childNoType", "ZFB", "repoStatus", "01", "childNo", "2088" + fromHash(mno, 12), "channelId", "CH" + fromHash(mno, 8), "errMessage", ""));
                resp.put("repoInfo", repoInfo);
                break;
            }
            case "/merchant/updateMerchantRate":
                kind = "sxf.rate";
                resp.put("bizMsg", "修改成功");
                resp.put("mno", req.getString("mno"));
                break;
            case "/merchant/realName/commitApply":
                kind = "sxf.cert";
                resp.put("bizMsg", "申请成功");
                resp.put("wxApplyNo", "2000" + digits(12));
                ISSUED.put("sxf.cert:" + resp.getString("wxApplyNo"), obj("mno", req.get("mno")));
                break;
            case "/merchant/realName/queryApplyInfo":
                kind = "sxf.cert";
                resp.put("wxApplyNo", req.getString("wxApplyNo"));
                if (!ISSUED.containsKey("sxf.cert:" + req.getString("wxApplyNo"))) {
                    resp.put("bizCode", "0001");
                    resp.put("bizMsg", "申请单不存在");
                    break;
                }
                resp.put("bizMsg", "查询成功");
                resp.put("idenStatus", "APPLYMENT_STATE_PASSED");
                break;
            case "/merchant/realName/backApplyBill":
                kind = "sxf.cert";
                resp.put("bizMsg", "撤销成功");
                break;
            case "/merchant/realName/queryGrantStatus":
                kind = "sxf.cert";
                resp.put("bizMsg", "查询成功");
                resp.put("authStatus", "AUTHORIZE_STATE_AUTHORIZED");
                break;
            default:
                StubSupport.record("sxf.unknown", data);
                StubSupport.json(ex, 200, obj("code", "0004", "msg", "接口不存在"));
                return;
        }
        StubSupport.record(kind, data);
        // The pay module checks the reply re-parsed by fastjson, the merchant modules check it as
        // the RestTemplate's Jackson map left it; sign the form each caller checks.
        sxfReply(ex, env, resp, r.path.startsWith("/order/") || r.path.startsWith("/query/"));
    }

    static void sxfReply(HttpExchange ex, JSONObject env, JSONObject respData, boolean fastjsonForm) throws IOException {
        JSONObject reply = obj("code", "0000", "msg", "操作成功", "orgId", env.get("orgId"), "reqId", env.get("reqId"),
                "respData", respData, "signType", "RSA");
        reply.put("sign", StubSupport.rsaSign(signContent(reply, fastjsonForm ? PayChannelStubs::fastjsonString : PayChannelStubs::javaString), "SHA1withRSA"));
        StubSupport.json(ex, 200, reply);
    }

    // ------------------------------------------------------------------ RYX 瑞银信

    static void ryx(HttpExchange ex) throws Exception {
        if (payerPage(ex)) {
            return;
        }
        Req r = read(ex, "/ryx");
        if (r.path.startsWith("/ydzf/")) {
            ryxPay(ex, r);
        } else {
            ryxAccess(ex, r);
        }
    }

    /**
     * Access API: form or multipart {accessId, accessMerchId, reqTime, encryptKey = RSA(channel
     * public) of {aesKey, ivParam}, info = AES-CBC(JSON), sign, files...}. Answer the same model for
     * the program: encryptKey RSA-encrypted with the program public key, info AES-encrypted JSON
     * {code, msg, result}, sign SHA256withRSA over accessId=..&reqTime=..&ivParam=..&result=<json>.
     */
    static void ryxAccess(HttpExchange ex, Req r) throws Exception {
        Map<String, String> f = r.form;
        JSONObject params;
        String ivParam;
        try {
            JSONObject keys = JSON.parseObject(rsaDecrypt(Base64.getDecoder().decode(f.get("encryptKey")), "RSA"));
            ivParam = keys.getString("ivParam");
            byte[] plain = aes("AES/CBC/PKCS5Padding", Cipher.DECRYPT_MODE, Base64.getDecoder().decode(keys.getString("aesKey")),
                    ivParam, Base64.getDecoder().decode(f.get("info")));
            params = JSON.parseObject(new String(plain, StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (Exception e) {
            StubSupport.record("ryx.unknown", obj("path", r.path, "form", r.form, "error", String.valueOf(e)));
            StubSupport.json(ex, 200, obj("code", "0001", "msg", "报文解密失败"));
            return;
        }
        StringBuilder signed = new StringBuilder("accessId=" + nz(f.get("accessId")) + "&reqTime=" + nz(f.get("reqTime")) + "&ivParam=" + ivParam);
        for (String k : new TreeMap<>(params).keySet()) {
            signed.append('&').append(k).append('=').append(javaString(params.get(k)));
        }
        boolean signValid = StubSupport.rsaVerify(signed.toString(), f.get("sign"), "SHA256withRSA");
        JSONObject data = obj("path", r.path, "accessId", f.get("accessId"), "accessMerchId", f.get("accessMerchId"),
                "params", params, "files", r.files, "signValid", signValid);

        String kind;
        JSONObject result = new JSONObject(true);
        String code = "0000";
        String msg = "成功";
        switch (r.path) {
            case "/ims/merch/simpleApply": {
                kind = "ryx.audit";
                String orderId = UUID.randomUUID().toString();
                String merInId = params.containsKey("merInId") ? params.getString("merInId") : "MI" + digits(12);
                result.put("orderId", orderId);
                result.put("merInId", merInId);
                msg = "进件申请已受理";
                ISSUED.put("ryx:" + orderId.replace("-", ""), obj("merInId", merInId));
                ISSUED.put("ryx.merInId:" + merInId, obj("orderId", orderId));
                break;
            }
            case "/ims/merch/updateSettleCard":
                kind = "ryx.merchantUpdate";
                msg = "结算卡修改已受理";
                result.put("merInId", params.getString("merInId"));
                break;
            case "/ims/merch/updateRate":
                kind = "ryx.rate";
                if (nz(params.getString("merInId")).isEmpty() || !params.containsKey("wxDebitRate")) {
                    code = "0001";
                    msg = "商户号或费率为空";
                    break;
                }
                msg = "费率修改已受理";
                result.put("merInId", params.getString("merInId"));
                break;
            case "/ims/merch/queryMerchResult": {
                kind = "ryx.auditQuery";
                String orderId = params.getString("orderId");
                String key = orderId == null ? "" : orderId.replace("-", "");
                JSONObject o = ISSUED.get("ryx:" + key);
                if (o == null) {
                    code = "0001";
                    msg = "进件订单不存在";
                    break;
                }
                String onlMerId = "8" + fromHash(key, 14);
                result.put("orderId", orderId);
                // The first query of any issued order already reports approval and successful
                // WeChat and Alipay reporting. Real RYX onboarding goes through review, so a query
                // there can find it still pending or rejected.
                result.put("status", "3");
                result.put("memo", "审核通过");
                result.put("onlMerId", onlMerId);
                result.put("merInId", o.getString("merInId"));
                result.put("wxMerId", "5" + fromHash(key, 9));
                result.put("wxStatus", "1");
                result.put("wxResult", "报备成功");
                result.put("zfbMerId", "2088" + fromHash(key, 12));
                result.put("zfbStatus", "1");
                result.put("zfbResult", "报备成功");
                break;
            }
            case "/ims/merch/getById":
                kind = "ryx.cert";
                if (!ISSUED.containsKey("ryx.merInId:" + params.getString("merInId"))) {
                    code = "0001";
                    msg = "商户不存在";
                    break;
                }
                result.put("merInId", params.getString("merInId"));
                result.put("wxCertificationInfo", obj("applymentState", "审核通过", "rejectReason", "",
                        "qrcodeData", QR_PNG, "wxAuthorizationStatusName", "已授权"));
                break;
            default:
                kind = "ryx.unknown";
                code = "0001";
                msg = "接口不存在";
                break;
        }
        StubSupport.record(kind, data);

        String json = JSON.toJSONString(obj("code", code, "msg", msg, "result", result));
        byte[] aesKey = new byte[16];
        RANDOM.nextBytes(aesKey);
        String iv = randomChars(16);
        String reqTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String accessId = nz(f.get("accessId"));
        JSONObject reply = new JSONObject(true);
        reply.put("accessId", accessId);
        reply.put("reqTime", reqTime);
        reply.put("encryptKey", Base64.getEncoder().encodeToString(rsaEncrypt(
                JSON.toJSONString(obj("aesKey", Base64.getEncoder().encodeToString(aesKey), "ivParam", iv)).getBytes(StandardCharsets.UTF_8), "RSA")));
        reply.put("info", Base64.getEncoder().encodeToString(aes("AES/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, aesKey, iv,
                json.getBytes(StandardCharsets.UTF_8))));
        reply.put("sign", StubSupport.rsaSign("accessId=" + accessId + "&reqTime=" + reqTime + "&ivParam=" + iv + "&result=" + json, "SHA256withRSA"));
        StubSupport.json(ex, 200, reply);
    }

    /**
     * Pay API: form {cooperator, encryptData = AES-ECB(JSON {version, msgType, reqDate, reqMsgId,
     * data}), encryptKey = RSA(channel public) of the AES key, signData = SHA1withRSA, tranCode,
     * callBack, reqMsgId}. Answer JSON {encryptData, encryptKey} that the program decrypts with its
     * private key: {respCode "000000", respMsg, respType "S", smzfMsgId, data{...}}.
     */
    static void ryxPay(HttpExchange ex, Req r) throws Exception {
        Map<String, String> f = r.form;
        JSONObject plain;
        boolean signValid;
        try {
            byte[] key = rsaDecrypt(Base64.getDecoder().decode(f.get("encryptKey")), "RSA").getBytes(StandardCharsets.UTF_8);
            String text = new String(aes("AES/ECB/PKCS5Padding", Cipher.DECRYPT_MODE, key, null,
                    Base64.getDecoder().decode(f.get("encryptData"))), StandardCharsets.UTF_8);
            signValid = StubSupport.rsaVerify(text, f.get("signData"), "SHA1withRSA");
            plain = JSON.parseObject(text, Feature.OrderedField);
        } catch (Exception e) {
            StubSupport.record("ryx.unknown", obj("path", r.path, "form", r.form, "error", String.valueOf(e)));
            StubSupport.json(ex, 200, obj("respCode", "999999", "respMsg", "报文解密失败"));
            return;
        }
        String tranCode = f.get("tranCode");
        JSONObject req = plain.getJSONObject("data");
        if (req == null) {
            req = new JSONObject(true);
        }
        String reqMsgId = plain.getString("reqMsgId");
        JSONObject recorded = obj("path", r.path, "tranCode", tranCode, "cooperator", f.get("cooperator"), "callBack", f.get("callBack"),
                "reqMsgId", reqMsgId, "data", req, "signValid", signValid);

        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String smzfMsgId = "SMZF" + now + seq();
        String payWay = req.getString("payWay");
        String kind;
        JSONObject data = new JSONObject(true);
        String respMsg = "交易成功";
        String respCode = "000000";
        String respType = "S";
        switch (tranCode == null ? "" : tranCode) {
            case "SMZF002":
                kind = "ryx.pay";
                respMsg = "下单成功";
                data.put("qrCode", base(ex) + "/ryx/qr/" + smzfMsgId);
                data.put("totalAmount", str(req.get("totalAmount")));
                remember("ryx", reqMsgId, obj("smzfMsgId", smzfMsgId, "totalAmount", req.get("totalAmount"), "payWay", payWay,
                        "amount", req.get("totalAmount"), "paid", false));
                payPage(smzfMsgId, "ryx", reqMsgId);
                break;
            case "SMZF016":
            case "SMZF017":
            case "SMZF018": {
                kind = "ryx.pay";
                respMsg = "下单成功";
                String channelTradeNo = "ZFBZF".equals(payWay) ? "20" + tradeNo("2088") : tradeNo("4200");
                data.put("channelTradeNo", channelTradeNo);
                data.put("totalAmount", str(req.get("totalAmount")));
                if ("SMZF018".equals(tranCode)) {
                    data.put("wxjsapiStr", obj("appId", req.containsKey("subAppId") ? req.getString("subAppId") : "wx0000000000000000",
                            "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "nonceStr", uuid32(),
                            "package", "prepay_id=wx" + now + seq(), "signType", "RSA", "paySign", StubSupport.rsaSign(smzfMsgId, "SHA256withRSA")));
                } else if ("SMZF017".equals(tranCode)) {
                    data.put("redirectUrl", base(ex) + "/ryx/union/" + smzfMsgId);
                    payPage(smzfMsgId, "ryx", reqMsgId);
                }
                remember("ryx", reqMsgId, obj("smzfMsgId", smzfMsgId, "totalAmount", req.get("totalAmount"), "payWay", payWay,
                        "channelTradeNo", channelTradeNo, "amount", req.get("totalAmount"), "paid", false));
                break;
            }
            case "SMZF003": {
                kind = "ryx.pay";
                String channelTradeNo = "ZFBZF".equals(payWay) ? "20" + tradeNo("2088") : tradeNo("4200");
                data.put("buyerId", buyerId(payWay));
                data.put("channelTradeNo", channelTradeNo);
                data.put("payTime", now);
                data.put("totalAmount", str(req.get("totalAmount")));
                if ("UPZF".equals(payWay)) {
                    data.put("payType", "1");
                }
                remember("ryx", reqMsgId, obj("smzfMsgId", smzfMsgId, "totalAmount", req.get("totalAmount"), "payWay", payWay,
                        "channelTradeNo", channelTradeNo, "buyerId", data.get("buyerId"), "payTime", now,
                        "amount", req.get("totalAmount"), "paid", true));
                break;
            }
            case "SMZF004": {
                kind = "ryx.refund";
                String refused = refund("ryx:" + req.getString("oriReqMsgId"), req.get("refundAmount"));
                respMsg = refused != null ? refused : "退款成功";
                respType = refused != null ? "E" : "S";
                data.put("oriReqMsgId", req.getString("oriReqMsgId"));
                data.put("refundAmount", str(req.get("refundAmount")));
                break;
            }
            case "SMZF006": {
                kind = "ryx.query";
                JSONObject o = ORDERS.get("ryx:" + req.getString("oriReqMsgId"));
                if (o == null) {
                    respCode = "100001";
                    respMsg = "原交易不存在";
                    respType = "E";
                    break;
                }
                respMsg = "查询成功";
                smzfMsgId = o.getString("smzfMsgId");
                data.put("oriReqMsgId", req.getString("oriReqMsgId"));
                data.put("totalAmount", str(o.get("totalAmount")));
                if (!o.getBooleanValue("paid")) {
                    data.put("oriRespType", "R");
                    data.put("oriRespMsg", "等待用户付款");
                    break;
                }
                data.put("oriRespType", "S");
                data.put("oriRespMsg", "交易成功");
                data.put("channelTradeNo", paidField(o, "channelTradeNo", tradeNo("4200")));
                data.put("payTime", paidField(o, "payTime", now));
                data.put("buyerId", paidField(o, "buyerId", buyerId(o.getString("payWay"))));
                break;
            }
            // As at SXF, the close is only acknowledged: the order under oriReqMsgId stays payable
            // through its page, unlike a real close.
            case "SMZF015":
                kind = "ryx.close";
                respMsg = "关单成功";
                data.put("oriReqMsgId", req.getString("oriReqMsgId"));
                break;
            case "SMZF019":
                kind = "ryx.unionUserId";
                respMsg = "获取成功";
                data.put("userId", "UP" + uuid32().substring(0, 20));
                break;
            default:
                StubSupport.record("ryx.unknown", recorded);
                StubSupport.json(ex, 200, obj("respCode", "999999", "respMsg", "不支持的交易码"));
                return;
        }
        StubSupport.record(kind, recorded);

        JSONObject reply = obj("version", plain.getString("version"), "msgType", "02", "respDate", now, "reqMsgId", reqMsgId,
                "smzfMsgId", smzfMsgId, "respCode", respCode, "respMsg", respMsg, "respType", respType, "data", data);
        String text = JSON.toJSONString(reply);
        byte[] key = randomChars(16).getBytes(StandardCharsets.UTF_8);
        JSONObject out = new JSONObject(true);
        out.put("encryptData", Base64.getEncoder().encodeToString(aes("AES/ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, key, null,
                text.getBytes(StandardCharsets.UTF_8))));
        out.put("encryptKey", Base64.getEncoder().encodeToString(rsaEncrypt(key, "RSA/ECB/PKCS1Padding")));
        out.put("signData", StubSupport.rsaSign(text, "SHA1withRSA"));
        StubSupport.json(ex, 200, out);
    }

    // ------------------------------------------------------------------ YS 银盛 (v1 gateway, old API)

    static void ys(HttpExchange ex) throws Exception {
        Req r = read(ex, "/ys");
        String p = r.path;
        if (p.startsWith("/gateway/")) {
            ysGateway(ex, r, p);
        } else if (payerPage(ex)) {
            return;
        } else if (p.equals("/pay") || p.equals("/search") || p.equals("/common") || p.equals("/other")) {
            ysOld(ex, r);
        } else {
            StubSupport.record("ys.unknown", obj("path", p, "form", r.form));
            StubSupport.send(ex, 404, "text/plain", "no such YS path");
        }
    }

    /**
     * v1 gateway: form {requestId, agentNo|srcMerchantNo, version, charset, signType, bizReqJson,
     * sign}; answer {sign, responseCode "success", responseMeg, bizResponseJson} signed over the
     * sorted fields as YsServiceImpl.checkSign verifies.
     */
    static void ysGateway(HttpExchange ex, Req r, String p) throws Exception {
        Map<String, String> f = r.form;
        boolean signValid = StubSupport.rsaVerify(signContent(f, PayChannelStubs::fastjsonString), f.get("sign"), "SHA1withRSA");
        JSONObject biz = f.get("bizReqJson") == null ? new JSONObject(true) : JSON.parseObject(f.get("bizReqJson"), Feature.OrderedField);
        JSONObject recorded = obj("path", p, "agentNo", f.get("agentNo"), "srcMerchantNo", f.get("srcMerchantNo"),
                "bizReqJson", p.equals("/gateway/file/merchantPic") ? withoutPicture(biz) : biz, "signValid", signValid);
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String out = biz.getString("outMerchantNo");
        JSONObject resp = obj("status", "success", "statusMeg", "成功");
        String kind;
        switch (p) {
            case "/gateway/file/merchantPic":
                kind = "ys.img";
                resp.put("fileCode", "YSF" + now + seq());
                break;
            case "/gateway/merchant/add":
                kind = "ys.audit";
                resp.put("status", "wait");
                resp.put("statusMeg", "进件已受理，待审核");
                resp.put("outMerchantNo", out);
                ISSUED.put("ys:" + out, new JSONObject());
                break;
            case "/gateway/merchant/query":
                kind = "ys.auditQuery";
                if (!ISSUED.containsKey("ys:" + out)) {
                    StubSupport.record(kind, recorded);
                    ysGatewayReply(ex, "fail", "商户不存在", new JSONObject());
                    return;
                }
                // Any outMerchantNo that /gateway/merchant/add has seen reads as approved at once,
                // unlike the real YS review, which can leave it waiting or refused.
                resp.put("statusMeg", "审核通过");
                resp.put("outMerchantNo", out);
                resp.put("merchantNo", "8265" + fromHash(out, 11));
                resp.put("wxMerchantNo", "5" + fromHash(out, 9));
                resp.put("zfbMerchantNo", "2088" + fromHash(out, 12));
                break;
            case "/gateway/merchant/wxAuthSubmitApply":
                kind = "ys.cert";
                resp.put("applyNo", "2000" + digits(12));
                ISSUED.put("ys.cert:" + resp.getString("applyNo"), new JSONObject());
                break;
            case "/gateway/merchant/wxAuthQueryByApplyNo":
                kind = "ys.cert";
                if (!ISSUED.containsKey("ys.cert:" + biz.getString("applyNo"))) {
                    StubSupport.record(kind, recorded);
                    ysGatewayReply(ex, "fail", "申请单不存在", new JSONObject());
                    return;
                }
                resp.put("status", "passed");
                resp.put("applyNo", biz.getString("applyNo"));
                resp.put("rejectReason", "");
                break;
            case "/gateway/merchant/wxAuthCancelApply":
                kind = "ys.cert";
                break;
            case "/gateway/merchant/wxAuthState":
                kind = "ys.cert";
                resp.put("authStateX", "AUTHORIZE_STATE_AUTHORIZED");
                resp.put("authStateY", "AUTHORIZE_STATE_AUTHORIZED");
                break;
            default:
                StubSupport.record("ys.unknown", recorded);
                ysGatewayReply(ex, "fail", "接口不存在", new JSONObject());
                return;
        }
        StubSupport.record(kind, recorded);
        ysGatewayReply(ex, "success", "成功", resp);
    }

    static void ysGatewayReply(HttpExchange ex, String responseCode, String responseMeg, JSONObject biz) throws IOException {
        JSONObject reply = obj("responseCode", responseCode, "responseMeg", responseMeg, "bizResponseJson", JSON.toJSONString(biz));
        reply.put("sign", StubSupport.rsaSign(signContent(reply, PayChannelStubs::fastjsonString), "SHA1withRSA"));
        StubSupport.json(ex, 200, reply);
    }

    /**
     * Old ysepay.* method API: form {method, partner_id,
     * timestamp, charset, sign_type, version, biz_content, notify_url, return_url, sign} plus file
     * parts; answer {"<method>_response": {code "10000", msg, ...}, "sign"} with the sign over the
     * response object as YsServiceImpl.oldCheckSign verifies it (the Jackson map it reads).
     */
    static void ysOld(HttpExchange ex, Req r) throws Exception {
        Map<String, String> f = r.form;
        String method = nz(f.get("method"));
        boolean signValid = StubSupport.rsaVerify(signContent(f, PayChannelStubs::fastjsonString), f.get("sign"), "SHA1withRSA");
        JSONObject biz = f.get("biz_content") == null ? new JSONObject(true) : JSON.parseObject(f.get("biz_content"), Feature.OrderedField);
        JSONObject recorded = obj("path", r.path, "method", method, "partner_id", f.get("partner_id"), "notify_url", f.get("notify_url"),
                "biz_content", biz, "files", r.files, "signValid", signValid);
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String nowText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String outTradeNo = biz.getString("out_trade_no");
        JSONObject resp = obj("code", "10000", "msg", "Success");
        String kind;
        switch (method) {
            case "ysepay.online.weixin.pay":
            case "ysepay.online.alijsapi.pay":
            case "ysepay.online.cupmulapp.qrcodepay":
            case "ysepay.online.qrcodepay":
            case "ysepay.online.wap.directpay.createbyuser": {
                kind = "ys.pay";
                String tradeNo = "YS" + now + seq();
                resp.put("out_trade_no", outTradeNo);
                resp.put("trade_no", tradeNo);
                resp.put("trade_status", "WAIT_BUYER_PAY");
                resp.put("total_amount", str(biz.get("total_amount")));
                if (method.equals("ysepay.online.weixin.pay")) {
                    resp.put("jsapi_pay_info", JSON.toJSONString(obj("appId", biz.containsKey("appid") ? biz.getString("appid") : "wx0000000000000000",
                            "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "nonceStr", uuid32(),
                            "package", "prepay_id=wx" + now + seq(), "signType", "RSA", "paySign", StubSupport.rsaSign(tradeNo, "SHA256withRSA"))));
                } else if (method.equals("ysepay.online.alijsapi.pay") || method.endsWith("createbyuser")) {
                    resp.put("jsapi_pay_info", JSON.toJSONString(obj("tradeNO", tradeNo("2088"))));
                } else if (method.equals("ysepay.online.qrcodepay")) {
                    resp.put("source_qr_code_url", base(ex) + "/ys/qr/" + tradeNo);
                    payPage(tradeNo, "ys", outTradeNo);
                } else {
                    resp.put("web_url", base(ex) + "/ys/union/" + tradeNo);
                    payPage(tradeNo, "ys", outTradeNo);
                }
                remember("ys", outTradeNo, obj("trade_no", tradeNo, "total_amount", biz.get("total_amount"),
                        "amount", biz.get("total_amount"), "paid", false));
                break;
            }
            case "ysepay.online.barcodepay": {
                kind = "ys.pay";
                String tradeNo = "YS" + now + seq();
                String bankType = biz.getString("bank_type");
                resp.put("out_trade_no", outTradeNo);
                resp.put("trade_no", tradeNo);
                resp.put("trade_status", "TRADE_SUCCESS");
                resp.put("total_amount", str(biz.get("total_amount")));
                resp.put("channelRecvNo", tradeNo("4200"));
                if ("1902000".equals(bankType)) {
                    resp.put("openid", buyerId("WECHAT"));
                } else if ("1903000".equals(bankType)) {
                    resp.put("buyer_user_id", buyerId("ALIPAY"));
                } else if ("9001002".equals(bankType)) {
                    resp.put("card_type", "debit");
                }
                remember("ys", outTradeNo, obj("trade_no", tradeNo, "total_amount", biz.get("total_amount"),
                        "channelRecvNo", resp.get("channelRecvNo"), "pay_time", nowText, "amount", biz.get("total_amount"), "paid", true));
                break;
            }
            case "ysepay.online.trade.order.query": {
                kind = "ys.query";
                JSONObject o = ORDERS.get("ys:" + outTradeNo);
                if (o == null) {
                    ysFail(resp, "ACQ.TRADE_NOT_EXIST", "交易不存在");
                    break;
                }
                String amount = str(o.get("total_amount"));
                resp.put("out_trade_no", outTradeNo);
                resp.put("trade_no", o.getString("trade_no"));
                resp.put("total_amount", amount);
                if (!o.getBooleanValue("paid")) {
                    resp.put("trade_status", "WAIT_BUYER_PAY");
                    break;
                }
                resp.put("trade_status", "TRADE_SUCCESS");
                resp.put("channelRecvNo", paidField(o, "channelRecvNo", tradeNo("4200")));
                JSONArray payList = new JSONArray();
                payList.add(obj("pay_success_time", paidField(o, "pay_time", nowText),
                        "payee_fee", fee(amount), "total_amount", amount));
                resp.put("pay_detail_list", payList);
                break;
            }
            case "ysepay.online.trade.refund":
            case "ysepay.online.trade.refund.split":
            case "ysepay.online.trade.refund.general.account": {
                kind = "ys.refund";
                String refused = refund("ys:" + outTradeNo, biz.get("refund_amount"));
                if (refused != null) {
                    ysFail(resp, "ACQ.TRADE_REFUND_FAILED", refused);
                    break;
                }
                ORDERS.put("ysRefund:" + biz.getString("out_request_no"), obj("out_trade_no", outTradeNo));
                resp.put("out_trade_no", outTradeNo);
                resp.put("trade_no", biz.containsKey("trade_no") ? biz.getString("trade_no")
                        : ORDERS.getOrDefault("ys:" + outTradeNo, new JSONObject()).getString("trade_no"));
                resp.put("out_request_no", biz.getString("out_request_no"));
                resp.put("refund_amount", str(biz.get("refund_amount")));
                resp.put("refundsn", "YSR" + now + seq());
                break;
            }
            case "ysepay.online.trade.refund.query":
                kind = "ys.query";
                JSONObject taken = ORDERS.get("ysRefund:" + biz.getString("out_request_no"));
                if (taken == null || !String.valueOf(taken.get("out_trade_no")).equals(outTradeNo)) {
                    ysFail(resp, "ACQ.TRADE_NOT_EXIST", "退款单不存在");
                    break;
                }
                resp.put("out_trade_no", outTradeNo);
                resp.put("out_request_no", biz.getString("out_request_no"));
                resp.put("refund_state", "success");
                resp.put("funds_state", "success");
                resp.put("refund_channelfunds_dynamics", "[]");
                break;
            case "ysepay.online.cupgetmulapp.userid":
                kind = "ys.unionUserId";
                resp.put("trade_status", "SUCCESS");
                resp.put("userId", "UP" + uuid32().substring(0, 20));
                break;
            case "ysepay.single.division.online.accept":
                kind = "ys.split";
                resp.put("out_trade_no", outTradeNo);
                resp.put("returnCode", "0000");
                resp.put("retrunInfo", "分账登记成功");
                if (outTradeNo != null && biz.getJSONArray("div_list") != null) {
                    YS_SPLITS.put(outTradeNo, biz.getJSONArray("div_list"));
                }
                break;
            case "ysepay.single.division.online.query": {
                kind = "ys.split";
                JSONArray divList = outTradeNo == null ? null : YS_SPLITS.get(outTradeNo);
                resp.put("out_trade_no", outTradeNo);
                resp.put("division_status", "01");
                resp.put("division_status_code", "00");
                resp.put("fee", "0.00");
                resp.put("fee_payer", "");
                resp.put("note", "分账成功");
                if (divList != null) {
                    JSONArray details = new JSONArray();
                    for (int i = 0; i < divList.size(); i++) {
                        JSONObject d = divList.getJSONObject(i);
                        details.add(obj("division_mer_usercode", d.getString("division_mer_usercode"),
                                "division_amount", d.containsKey("div_amount") ? str(d.get("div_amount")) : ""));
                    }
                    resp.put("detailResults", details);
                }
                break;
            }
            case "ysepay.merchant.withdraw.d0.accept":
                kind = "ys.settle";
                resp.put("out_trade_no", outTradeNo);
                resp.put("trade_status", "TRADE_ACCEPT_SUCCESS");
                break;
            default:
                kind = "ys.unknown";
                resp.put("code", "40004");
                resp.put("msg", "Business Failed");
                resp.put("sub_code", "unsupported-method");
                resp.put("sub_msg", "不支持的接口: " + method);
                break;
        }
        StubSupport.record(kind, recorded);
        String name = method.equals("ysepay.online.wap.directpay.createbyuser") ? "ysepay_online_alijsapi_pay_response"
                : method.replace('.', '_') + "_response";
        JSONObject reply = new JSONObject(true);
        reply.put(name, resp);
        reply.put("sign", StubSupport.rsaSign(signContent(resp, PayChannelStubs::javaString), "SHA1withRSA"));
        StubSupport.json(ex, 200, reply);
    }

    /** The old API's business failure: code 40004 with the reason. */
    static void ysFail(JSONObject resp, String subCode, String subMsg) {
        resp.put("code", "40004");
        resp.put("msg", "Business Failed");
        resp.put("sub_code", subCode);
        resp.put("sub_msg", subMsg);
    }

    // ------------------------------------------------------------------ YS 银盛 SaaS API (v2 and ys-extension)

    /**
     * JSON {msgCode, method, version, charset, signType, timeStamp, src, reqFlowId, data =
     * Base64(DES(JSON)), signValue}, or multipart for the picture uploads {sysFlowId, picType,
     * signValue, reqFlowId, file|picFile}; answer {data{code "00", note, ...}, signValue}.
     */
    static void ysSaas(HttpExchange ex, String prefix, String channel) throws Exception {
        if (payerPage(ex)) {
            return;
        }
        Req r = read(ex, prefix);
        String api = r.path.substring(r.path.lastIndexOf('/') + 1);
        JSONObject recorded;
        JSONObject biz;
        if (r.isMultipart()) {
            Map<String, String> f = new LinkedHashMap<>(r.form);
            f.remove("reqFlowId");
            boolean signValid = StubSupport.rsaVerify(signContent(f, PayChannelStubs::fastjsonString, "signValue"), r.form.get("signValue"), "SHA1withRSA");
            biz = new JSONObject(true);
            biz.putAll(f);
            biz.remove("signValue");
            recorded = obj("path", r.path, "params", biz, "files", r.files, "signValid", signValid);
        } else {
            JSONObject env = JSON.parseObject(r.text(), Feature.OrderedField);
            JSONObject forSign = new JSONObject(true);
            forSign.putAll(env);
            forSign.remove("reqFlowId");
            boolean signValid = StubSupport.rsaVerify(signContent(forSign, PayChannelStubs::fastjsonString, "signValue"), env.getString("signValue"), "SHA1withRSA");
            String text;
            try {
                text = new String(des(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(env.getString("data"))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                text = "{}";
            }
            biz = JSON.parseObject(text, Feature.OrderedField);
            recorded = obj("path", r.path, "msgCode", env.get("msgCode"), "method", env.get("method"), "src", env.get("src"),
                    "reqFlowId", env.get("reqFlowId"), "data", biz, "signValid", signValid);
        }
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String sysFlowId = biz.getString("sysFlowId");
        JSONObject data = obj("code", "00", "note", "成功");
        String kind;
        switch (api) {
            case "addScanMerchant":
                kind = channel + ".audit";
                data.put("sysFlowId", "SF" + now + seq());
                ISSUED.put(channel + ":" + data.getString("sysFlowId"), new JSONObject());
                break;
            case "uploadPic":
            case "changeMerPic":
                kind = channel + ".img";
                data.put("sysFlowId", sysFlowId);
                break;
            case "autoAuditTerm":
                kind = channel + ".audit";
                data.put("sysFlowId", sysFlowId);
                data.put("signUrl", base(ex) + prefix + "/sign/" + sysFlowId);
                signPage(channel, sysFlowId);
                break;
            case "queryMerchant": {
                kind = channel + ".auditQuery";
                if (!ISSUED.containsKey(channel + ":" + sysFlowId)) {
                    data.put("code", "99");
                    data.put("note", "商户不存在");
                    break;
                }
                String mercId = "8265" + fromHash(sysFlowId, 11);
                data.put("sysFlowId", sysFlowId);
                // Status 05 and "开户完成" come back for every sysFlowId that addScanMerchant issued,
                // on the very first query. The real YS SaaS onboarding passes through review and
                // signing before the account is opened.
                data.put("status", "05");
                data.put("note1", "开户完成");
                data.put("mercId", mercId);
                JSONArray third = new JSONArray();
                third.add(obj("flag", "wx", "thirdMercId", "5" + fromHash(mercId, 9), "type", "CUPS"));
                third.add(obj("flag", "alipay", "thirdMercId", "2088" + fromHash(mercId, 12), "type", "CUPS"));
                data.put("thridMercList", third);
                break;
            }
            case "querySignSts": {
                kind = channel + ".audit";
                JSONObject sign = ISSUED.get(channel + ".sign:" + biz.getString("sysSignFlowId"));
                if (sign == null) {
                    data.put("code", "99");
                    data.put("note", "签约流水不存在");
                    break;
                }
                data.put("sysSignFlowId", biz.getString("sysSignFlowId"));
                data.put("signSts", sign.getBooleanValue("signed") ? "2" : "1");
                break;
            }
            case "sendScanSmsCode": {
                kind = channel + ".audit";
                String signFlow = "SSF" + now + seq();
                data.put("sysSignFlowId", signFlow);
                data.put("signUrl", base(ex) + prefix + "/sign/" + signFlow);
                signPage(channel, signFlow);
                break;
            }
            case "onlineTrading":
            case "optOnlineD0":
                kind = channel + ".audit";
                data.put("mercId", biz.getString("mercId"));
                break;
            case "changeMerAccInfo":
                kind = channel + ".merchantUpdate";
                data.put("changeFlowId", "CF" + now + seq());
                break;
            case "changeMerOnlineFee":
                kind = channel + ".rate";
                data.put("changeFlowId", "CF" + now + seq());
                break;
            default:
                kind = channel + ".unknown";
                data.put("code", "99");
                data.put("note", "接口不存在");
                break;
        }
        StubSupport.record(kind, recorded);
        // YsServiceV2 parses the reply with fastjson, removes signValue and checks the rest as
        // fastjson prints it again; the placeholder keeps the map it re-prints the same.
        JSONObject reply = obj("data", data, "signValue", "");
        JSONObject reparsed = JSON.parseObject(JSON.toJSONString(reply));
        reparsed.remove("signValue");
        reply.put("signValue", StubSupport.rsaSign(reparsed.toJSONString(), "SHA1withRSA"));
        StubSupport.json(ex, 200, reply);
    }

    static byte[] des(int mode, byte[] input) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(Arrays.copyOf(YS_ENCRYPT_PWD.getBytes(StandardCharsets.UTF_8), 8), "DES"));
        return c.doFinal(input);
    }

    // ------------------------------------------------------------------ YS 银盛 3.0 form API with files

    /**
     * Form (multipart with files) {method, partner_id, timestamp, charset, sign_type, version,
     * biz_content, sign, ...}: the register token, the picture upload and the WeChat
     * certification methods; answer {"<method>_response": {code "10000", ...}, "sign"}.
     */
    static void ysForm(HttpExchange ex, String prefix) throws Exception {
        Req r = read(ex, prefix);
        Map<String, String> f = r.form;
        String method = f.containsKey("method") ? f.get("method") : nz(r.query.get("method"));
        boolean signValid = StubSupport.rsaVerify(signContent(f, PayChannelStubs::fastjsonString), f.get("sign"), "SHA1withRSA");
        JSONObject biz = f.get("biz_content") == null || "null".equals(f.get("biz_content")) ? new JSONObject(true)
                : JSON.parseObject(f.get("biz_content"), Feature.OrderedField);
        Map<String, String> extra = new LinkedHashMap<>(f);
        extra.keySet().removeAll(Arrays.asList("method", "partner_id", "timestamp", "charset", "sign_type", "version", "biz_content", "sign"));
        JSONObject recorded = obj("path", prefix + r.path, "method", method, "partner_id", f.get("partner_id"), "biz_content", biz,
                "extra", extra, "files", r.files, "signValid", signValid);
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JSONObject resp = obj("code", "10000", "msg", "Success");
        String kind = "ys.cert";
        switch (method) {
            case "ysepay.merchant.register.token.get":
                resp.put("token", uuid32());
                break;
            case "upload":
                kind = "ys.img";
                resp.put("picType", f.get("picType"));
                resp.put("picUrl", "YSPIC" + now + seq());
                break;
            case "ysepay.authenticate.wx.apply":
                resp.put("apply_no", "2000" + digits(12));
                ISSUED.put("ys3.cert:" + resp.getString("apply_no"), new JSONObject());
                break;
            case "ysepay.authenticate.wx.query":
                if (!ISSUED.containsKey("ys3.cert:" + biz.getString("apply_no"))) {
                    ysFail(resp, "ACQ.APPLY_NOT_EXIST", "申请单不存在");
                    break;
                }
                resp.put("apply_no", biz.getString("apply_no"));
                resp.put("apply_state", "APPLYMENT_STATE_PASSED");
                resp.put("qrcode_data", QR_PNG);
                resp.put("reject_reason", "");
                break;
            case "ysepay.authenticate.wx.apply.cancel":
                resp.put("apply_no", biz.getString("apply_no"));
                resp.put("apply_state", "00");
                break;
            case "ysepay.authenticate.wx.authorized.query": {
                String usercode = biz.getString("usercode");
                resp.put("usercode", usercode);
                resp.put("thirdparty_authstate_x", "AUTHORIZE_STATE_AUTHORIZED");
                resp.put("thirdparty_mercid_x", "5" + fromHash(usercode, 9));
                resp.put("thirdparty_authstate_y", "AUTHORIZE_STATE_AUTHORIZED");
                resp.put("thirdparty_mercid_y", "2088" + fromHash(usercode, 12));
                break;
            }
            default:
                kind = "ys.unknown";
                resp.put("code", "40004");
                resp.put("msg", "Business Failed");
                resp.put("sub_msg", "不支持的接口: " + method);
                break;
        }
        StubSupport.record(kind, recorded);
        JSONObject reply = new JSONObject(true);
        reply.put(method.replace('.', '_') + "_response", resp);
        reply.put("sign", StubSupport.rsaSign(signContent(resp, PayChannelStubs::fastjsonString), "SHA1withRSA"));
        StubSupport.json(ex, 200, reply);
    }

    // ------------------------------------------------------------------ Leshua 乐刷

    /**
     * Merchant API (leshua.registerUrl + /merchant/...): multipart {agentId, version, reqSerialNo,
     * data, sign = Base64(md5hex("lepos" + key + data))}; answer {respCode, respMsg, data}. The
     * program registers no merchant with Leshua, so the query finds none.
     */
    static void leshua(HttpExchange ex) throws Exception {
        Req r = read(ex, "/leshua");
        Map<String, String> f = r.form;
        String dataText = nz(f.get("data"));
        boolean signValid = false;
        for (String key : LESHUA_KEYS) {
            signValid |= base64(md5Hex("lepos" + key + dataText).getBytes(StandardCharsets.UTF_8)).equals(f.get("sign"));
        }
        JSONObject data = dataText.isEmpty() ? new JSONObject(true) : JSON.parseObject(dataText, Feature.OrderedField);
        JSONObject recorded = obj("path", r.path, "agentId", f.get("agentId"), "reqSerialNo", f.get("reqSerialNo"), "data", data,
                "files", r.files, "signValid", signValid);
        if (!r.path.endsWith("/merchant/info_qry")) {
            StubSupport.record("leshua.unknown", recorded);
            StubSupport.json(ex, 200, obj("respCode", "999999", "respMsg", "接口不存在", "reqSerialNo", f.get("reqSerialNo")));
            return;
        }
        StubSupport.record("leshua.auditQuery", recorded);
        // Every merchant query is answered as not found here, even for a merchant the caller names
        // correctly. The real Leshua returns the data of merchants registered with it.
        StubSupport.json(ex, 200, obj("respCode", "200001", "respMsg", "商户不存在", "reqSerialNo", f.get("reqSerialNo")));
    }

    /**
     * A GET is the payer's browser opening a pay link or QR code the stand-ins handed out, or the
     * merchant opening a YS sign link: the order it names is paid (the application signed), and
     * the answer is a plain page. Returns whether it answered.
     */
    static boolean payerPage(HttpExchange ex) throws IOException {
        // Any GET on a known page id pays the order or signs the flow. At the real channels,
        // opening a pay link or QR code does not pay: the payment completes only when the payer
        // confirms in the wallet app.
        if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
            return false;
        }
        String path = ex.getRequestURI().getPath();
        String key = PAY_PAGES.get(path.substring(path.lastIndexOf('/') + 1));
        boolean sign = key != null && key.contains(".sign:");
        JSONObject o = key == null ? null : sign ? ISSUED.get(key) : ORDERS.get(key);
        if (o != null) {
            String channel = key.substring(0, key.indexOf(':'));
            o.put(sign ? "signed" : "paid", true);
            StubSupport.record(sign ? channel.replace(".sign", ".signed") : channel + ".paid", obj("path", path, "id", key.substring(key.indexOf(':') + 1)));
        }
        StubSupport.send(ex, 200, "text/html", "<html><body>stand-in " + (o == null ? "page " : "page, done: ") + path + "</body></html>");
        return true;
    }

    /** A pay link or QR page with this id pays the channel's order. */
    static void payPage(String id, String channel, String orderNo) {
        if (orderNo != null) {
            PAY_PAGES.put(id, channel + ":" + orderNo);
        }
    }

    /** A YS SaaS sign link with this id signs the application or agreement flow it names. */
    static void signPage(String channel, String signFlowId) {
        if (signFlowId != null) {
            ISSUED.put(channel + ".sign:" + signFlowId, new JSONObject());
            PAY_PAGES.put(signFlowId, channel + ".sign:" + signFlowId);
        }
    }

    /**
     * Takes a refund of amount from the paid order under key, up to what is left unrefunded:
     * null when taken, otherwise why not.
     */
    static String refund(String key, Object amount) {
        JSONObject o = ORDERS.get(key);
        if (o == null || o.containsKey("refundOf")) {
            return "原交易不存在";
        }
        if (!o.getBooleanValue("paid")) {
            return "原交易未支付";
        }
        synchronized (o) {
            BigDecimal refunded = new BigDecimal(o.containsKey("refunded") ? o.getString("refunded") : "0");
            BigDecimal amt;
            BigDecimal total;
            try {
                amt = new BigDecimal(str(amount));
                total = new BigDecimal(str(o.get("amount")));
            } catch (NumberFormatException e) {
                return "退款金额有误";
            }
            if (amt.signum() <= 0 || amt.compareTo(total.subtract(refunded)) > 0) {
                return "退款金额超过可退金额";
            }
            o.put("refunded", refunded.add(amt).toPlainString());
        }
        return null;
    }

    /** A paid order's field, fixed the first time a query reads it. */
    static String paidField(JSONObject o, String name, String value) {
        o.putIfAbsent(name, value);
        return o.getString(name);
    }

    // ------------------------------------------------------------------ request reading

    /** A request: its path below the channel prefix ("//" collapsed), form or multipart fields, files, body. */
    static final class Req {
        String path;
        String contentType;
        byte[] body;
        Map<String, String> query;
        Map<String, String> form = new LinkedHashMap<>();
        JSONArray files = new JSONArray();

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        boolean isMultipart() {
            return contentType.contains("multipart/");
        }
    }

    static Req read(HttpExchange ex, String prefix) throws IOException {
        Req r = new Req();
        String p = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        r.path = p.length() > prefix.length() ? p.substring(prefix.length()) : "";
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        r.body = StubSupport.body(ex);
        r.query = StubSupport.query(ex);
        if (r.isMultipart()) {
            parseMultipart(r, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (r.contentType.contains("x-www-form-urlencoded")) {
            r.form.putAll(StubSupport.parseForm(r.text()));
        }
        return r;
    }

    static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    /** multipart/form-data: text parts into form (UTF-8), file parts into files {field, filename, size, md5}. */
    static void parseMultipart(Req r, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) {
            return;
        }
        String delim = "--" + b.group(1);
        String s = new String(r.body, StandardCharsets.ISO_8859_1);
        int pos = s.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (s.startsWith("--", start)) {
                break;
            }
            start = s.indexOf("\r\n", start) + 2;
            int next = s.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) {
                break;
            }
            String part = s.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                byte[] content = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = NAME.matcher(headers);
                Matcher filename = FILENAME.matcher(headers);
                String field = name.find() ? new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "";
                if (filename.find()) {
                    r.files.add(obj("field", field, "filename", new String(filename.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                            "size", content.length, "md5", md5Hex(content)));
                } else {
                    r.form.put(field, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    // ------------------------------------------------------------------ signing, crypto, helpers

    /**
     * The content the program signs and checks (util.SignUtils.getSignContent): names sorted,
     * the excluded names ("sign" always) and empty values left out, k=v joined with &; a value is
     * printed as the program sees it (valueForm).
     */
    static String signContent(Map<String, ?> m, java.util.function.Function<Object, String> valueForm, String... excluded) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(m).entrySet()) {
            if ("sign".equals(e.getKey()) || Arrays.asList(excluded).contains(e.getKey()) || e.getValue() == null) {
                continue;
            }
            String v = valueForm.apply(e.getValue());
            if (v.isEmpty()) {
                continue;
            }
            if (s.length() > 0) {
                s.append('&');
            }
            s.append(e.getKey()).append('=').append(v);
        }
        return s.toString();
    }

    /**
     * A value of a request as the program printed it when it signed: its JSON objects went out in
     * their own iteration order, so print them in the order they arrived.
     */
    static String wireString(Object v) {
        if (v instanceof Map || v instanceof List) {
            return JSON.toJSONString(v);
        }
        return String.valueOf(v);
    }

    /** A value as String.valueOf prints it after the program parsed the JSON with fastjson (unordered JSONObject). */
    static String fastjsonString(Object v) {
        if (v instanceof Map || v instanceof List) {
            return String.valueOf(JSON.parse(JSON.toJSONString(v)));
        }
        return String.valueOf(v);
    }

    /** A value as String.valueOf prints it after the RestTemplate's Jackson read it (LinkedHashMap / ArrayList). */
    static String javaString(Object v) {
        if (v instanceof Map) {
            StringBuilder s = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() == null) {
                    continue; // not in the JSON the program read
                }
                if (s.length() > 1) {
                    s.append(", ");
                }
                s.append(e.getKey()).append('=').append(javaString(e.getValue()));
            }
            return s.append('}').toString();
        }
        if (v instanceof Collection) {
            StringBuilder s = new StringBuilder("[");
            for (Object o : (Collection<?>) v) {
                if (s.length() > 1) {
                    s.append(", ");
                }
                s.append(javaString(o));
            }
            return s.append(']').toString();
        }
        return String.valueOf(v);
    }

    static String rsaDecrypt(byte[] data, String transformation) throws Exception {
        Cipher c = Cipher.getInstance(transformation);
        c.init(Cipher.DECRYPT_MODE, StubSupport.CHANNEL_PRIVATE);
        return new String(c.doFinal(data), StandardCharsets.UTF_8);
    }

    static byte[] rsaEncrypt(byte[] data, String transformation) throws Exception {
        Cipher c = Cipher.getInstance(transformation);
        c.init(Cipher.ENCRYPT_MODE, StubSupport.PROGRAM_PUBLIC);
        return c.doFinal(data);
    }

    static byte[] aes(String transformation, int mode, byte[] key, String iv, byte[] data) throws Exception {
        Cipher c = Cipher.getInstance(transformation);
        if (iv == null) {
            c.init(mode, new SecretKeySpec(key, "AES"));
        } else {
            c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return c.doFinal(data);
    }

    static String md5Hex(String s) {
        return md5Hex(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5Hex(byte[] b) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64(byte[] b) {
        return Base64.getEncoder().encodeToString(b);
    }

    /** An ordered JSON object of name, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }

    static void remember(String channel, String orderNo, JSONObject info) {
        if (orderNo != null) {
            ORDERS.put(channel + ":" + orderNo, info);
        }
    }

    /** http://host:port of this server as the caller reached it. */
    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
    }

    static String seq() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    static String uuid32() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    static String randomChars(int n) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return s.toString();
    }

    /** n digits derived from a value, so a merchant gets the same channel numbers on every query. */
    static String fromHash(String value, int n) {
        String hex = md5Hex(String.valueOf(value));
        StringBuilder s = new StringBuilder();
        for (int i = 0; s.length() < n; i++) {
            s.append(Character.digit(hex.charAt(i % hex.length()), 16) % 10);
        }
        return s.toString();
    }

    static String tradeNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(6);
    }

    static String buyerId(String payType) {
        if ("ALIPAY".equals(payType) || "ZFBZF".equals(payType)) {
            return "2088" + digits(12);
        }
        if ("UNIONPAY".equals(payType) || "UPZF".equals(payType)) {
            return "UP" + uuid32().substring(0, 20);
        }
        return "o" + uuid32().substring(0, 27);
    }

    /** 0.38% of an amount, as the channel fee of a trade. */
    static String fee(String amount) {
        try {
            return new BigDecimal(amount).multiply(new BigDecimal("0.0038")).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0.00";
        }
    }

    static String str(Object v) {
        return v == null ? "" : v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : String.valueOf(v);
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    /** The v1 picture upload carries the picture as base64 in picFile: record its size, not the data. */
    static JSONObject withoutPicture(JSONObject biz) {
        JSONObject o = new JSONObject(true);
        o.putAll(biz);
        if (o.get("picFile") instanceof String) {
            o.put("picFile", "<" + o.getString("picFile").length() + " base64 chars>");
        }
        return o;
    }
}
