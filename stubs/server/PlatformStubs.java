/*
 * Stand-ins of the platform services the program calls (the routes, and the settings that point
 * at them, are listed below): the Alipay OpenAPI gateway (alipay-sdk-java), WeChat (official-account / mini-program
 * API, WeChat Pay v2 XML, WeCom group robot), Baidu AI (OCR, face match), YTO 圆通 order creation,
 * the we7 mini-shop (token cache, store creation, password sync, refund notice) and the JF points
 * mall. Each answers in the format its caller parses, computed from the request, and records what
 * it received (GET /__stub/received?kind=...).
 *
 * Routes (prefix = the program's setting that points here):
 *   /alipay/gateway.do                          alipay.gateway
 *   /wechat/cgi-bin/..., /wechat/sns/..., /wechat/wxa/...   wechat.api.url
 *   /wechat/pay/unifiedorder, /wechat/secapi/pay/refund     wechat.pay.url
 * An app payment is paid when the payer's app submits it: Alipay's order string to the gateway,
 * WeChat's prepay id as GET /wechat/pay/<prepay_id>. A refund is taken only from such a paid order,
 * up to what is left unrefunded (PayChannelStubs.refund).
 *   /qyapi/cgi-bin/webhook/send                 wechat.qyapi.url
 *   /baidu/oauth/2.0/token, /baidu/ocr/*, /baidu/rest/2.0/face/v4/mingjing/match
 *                                               baidu.tokenUrl, parameter.*OCRUrl, baidu.aipUrl
 *   /yto/open/korder_create_adapter/v1/...      yt.apiUrl
 *   /we7/paycenter/..., /we7/shop/..., /we7/store-service/..., /we7/merchant-platform/...
 *                                               we7.paycenterUrl, we7.shopUrl, we7.storeServiceUrl, we7.merchantPlatformUrl
 *   /jfshop/addons/shopro/syb_merchant/sysnmerchant   jfShop.url
 */
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers every call from the request alone or from a few in-memory maps, so ids, tokens and
 * numbers are SHA-256 derivations of request fields and repeat for equal input, unlike the live
 * services, which issue fresh ones and check them on later calls.
 */
public class PlatformStubs {

    /** WeChat Pay merchant key: the program's parameter.KEY (application.yml), used for the MD5 signs. */
    static final String WECHAT_PAY_KEY = "stubWechatPayKey0123456789abcdef";

    private static final AtomicLong SEQ = new AtomicLong(1);

    /** Access-token generation per appid (WeChat cgi-bin/token and the we7 cache share it). */
    private static final Map<String, Integer> TOKEN_GEN = new ConcurrentHashMap<>();

    /** Alipay agent batches that were confirmed (alipay.open.agent.confirm). */
    private static final Map<String, Boolean> CONFIRMED_BATCHES = new ConcurrentHashMap<>();

    static void register(HttpServer server) {
        server.createContext("/alipay/gateway.do", StubSupport.safe(PlatformStubs::alipay));
        server.createContext("/wechat/", StubSupport.safe(PlatformStubs::wechat));
        server.createContext("/qyapi/cgi-bin/webhook/send", StubSupport.safe(PlatformStubs::wecomRobot));
        server.createContext("/baidu/", StubSupport.safe(PlatformStubs::baidu));
        server.createContext("/yto/open/", StubSupport.safe(PlatformStubs::yto));
        server.createContext("/we7/", StubSupport.safe(PlatformStubs::we7));
        server.createContext("/jfshop/", StubSupport.safe(PlatformStubs::jfShop));
    }

    // ------------------------------------------------------------------------------------------
    // Alipay OpenAPI gateway
    // ------------------------------------------------------------------------------------------

    /**
     * The SDK puts the system parameters (method, app_id, charset, sign_type, sign, timestamp ...)
     * in the query string and the application parameters (biz_content, text params) in a form or
     * multipart body. The answer is {"<method_with_underscores>_response":{...},"sign":"..."}, the
     * sign being RSA2 (SHA256withRSA, channel key) over the exact text of the response object.
     */
    static void alipay(HttpExchange ex) throws IOException {
        String rawQuery = ex.getRequestURI().getRawQuery();
        String charset = "UTF-8";
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            String cs = findCharset(rawQuery);
            if (cs != null) {
                charset = cs;
            }
            params.putAll(decodeForm(rawQuery, charset));
        }
        byte[] raw = StubSupport.body(ex);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> files = new LinkedHashMap<>();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            parseMultipart(raw, contentType, charset, params, files);
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            if (rawQuery == null) {
                String cs = findCharset(text);
                if (cs != null) {
                    charset = cs;
                }
            }
            params.putAll(decodeForm(text, charset));
        }
        String method = params.getOrDefault("method", "");
        String root = method.replace('.', '_') + "_response";

        JSONObject biz = null;
        String bizText = params.get("biz_content");
        if (bizText != null) {
            try {
                biz = JSON.parseObject(bizText);
            } catch (Exception e) {
                biz = null;
            }
        }
        if (biz == null) {
            biz = new JSONObject();
        }

        JSONObject rec = new JSONObject(true);
        rec.put("params", params);
        rec.put("biz_content", bizText == null ? null : (Object) biz);
        if (!files.isEmpty()) {
            rec.put("files", files);
        }

        JSONObject resp = new JSONObject(true);
        // The sign is checked against one program key whatever app_id says, while the live gateway
        // looks up the public key registered for that app_id.
        if (!verifyAlipay(params, charset)) {
            resp.put("code", "40002");
            resp.put("msg", "Invalid Arguments");
            resp.put("sub_code", "isv.invalid-signature");
            resp.put("sub_msg", "验签出错");
            rec.put("signValid", false);
            StubSupport.record(method, rec);
            alipayAnswer(ex, root, resp, charset);
            return;
        }
        resp.put("code", "10000");
        resp.put("msg", "Success");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        switch (method) {
            // Any code is accepted and always maps to the same user id, whereas Alipay takes an
            // auth code only once and rejects codes it did not issue.
            case "alipay.system.oauth.token": {
                String code = params.getOrDefault("code", "");
                String userId = "2088" + digits(code, 12);
                resp.put("access_token", "authusrB" + hex(code, 24));
                resp.put("alipay_user_id", userId);
                resp.put("expires_in", 1296000);
                resp.put("re_expires_in", 2592000);
                resp.put("refresh_token", "authusrR" + hex(code + ":refresh", 24));
                resp.put("user_id", userId);
                break;
            }
            case "alipay.trade.app.pay": {
                String outTradeNo = biz.getString("out_trade_no");
                // The order counts as paid as soon as the order string reaches this gateway,
                // whereas with Alipay the payer still has to confirm the payment in the app.
                PayChannelStubs.remember("alipay", outTradeNo, PayChannelStubs.obj("amount", biz.getString("total_amount"), "paid", true));
                resp.put("trade_no", "2024" + digits(String.valueOf(outTradeNo), 24));
                resp.put("out_trade_no", outTradeNo);
                resp.put("total_amount", amount(biz.getString("total_amount")));
                break;
            }
            case "alipay.trade.refund": {
                String outTradeNo = biz.getString("out_trade_no");
                String refused = PayChannelStubs.refund("alipay:" + outTradeNo, biz.getString("refund_amount"));
                if (refused != null) {
                    resp.put("code", "40004");
                    resp.put("msg", "Business Failed");
                    resp.put("sub_code", "ACQ.TRADE_NOT_ALLOW_REFUND");
                    resp.put("sub_msg", refused);
                    break;
                }
                resp.put("trade_no", "2024" + digits(String.valueOf(outTradeNo), 24));
                resp.put("out_trade_no", outTradeNo);
                resp.put("buyer_logon_id", "159****5620");
                resp.put("fund_change", "Y");
                resp.put("refund_fee", amount(biz.getString("refund_amount")));
                resp.put("gmt_refund_pay", now);
                resp.put("buyer_user_id", "2088" + digits(String.valueOf(outTradeNo), 12));
                break;
            }
            // Always reports SUCCESS without checking the payee or the balance, both of which
            // Alipay checks before it moves funds.
            case "alipay.fund.trans.uni.transfer": {
                String outBizNo = biz.getString("out_biz_no");
                resp.put("out_biz_no", outBizNo);
                resp.put("order_id", "2024" + digits("order:" + outBizNo, 28));
                resp.put("pay_fund_order_id", "2024" + digits("fund:" + outBizNo, 28));
                resp.put("status", "SUCCESS");
                resp.put("trans_date", now);
                break;
            }
            case "alipay.open.agent.create": {
                String batchNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + String.format("%011d", SEQ.getAndIncrement());
                resp.put("batch_no", batchNo);
                resp.put("batch_status", "init");
                rec.put("batch_no", batchNo);
                break;
            }
            case "alipay.open.agent.facetoface.sign":
                break;
            case "alipay.open.agent.confirm": {
                String batchNo = biz.getString("batch_no");
                if (batchNo != null) {
                    CONFIRMED_BATCHES.put(batchNo, Boolean.TRUE);
                }
                resp.put("user_id", "2088" + digits("merchant:" + batchNo, 12));
                resp.put("auth_app_id", "2021" + digits("app:" + batchNo, 12));
                resp.put("app_auth_token", "202401BB" + hex("token:" + batchNo, 32));
                resp.put("app_refresh_token", "202401BB" + hex("refresh:" + batchNo, 32));
                resp.put("expires_in", 31536000);
                resp.put("re_expires_in", 32140800);
                resp.put("auth_start", now);
                break;
            }
            case "alipay.open.agent.order.query": {
                String batchNo = biz.getString("batch_no");
                boolean confirmed = batchNo != null && CONFIRMED_BATCHES.containsKey(batchNo);
                resp.put("order_status", confirmed ? "MERCHANT_CONFIRM_SUCCESS" : "MERCHANT_INFO_HOLD");
                resp.put("merchant_pid", "2088" + digits("merchant:" + batchNo, 12));
                if (confirmed) {
                    resp.put("agent_app_id", "2021" + digits("app:" + batchNo, 12));
                    resp.put("confirm_url", "https://openauth.alipay.com/stub/confirm?batch_no=" + batchNo);
                }
                break;
            }
            default:
                resp.put("code", "40004");
                resp.put("msg", "Business Failed");
                resp.put("sub_code", "isv.method-not-supported");
                resp.put("sub_msg", "stand-in does not answer " + method);
        }
        rec.put("response", resp);
        StubSupport.record(method, rec);
        alipayAnswer(ex, root, resp, charset);
    }

    /** Checks the program's RSA2/RSA sign over the sorted non-empty parameters except sign. */
    private static boolean verifyAlipay(Map<String, String> params, String charset) {
        String sign = params.get("sign");
        if (sign == null || sign.isEmpty()) {
            return false;
        }
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        String algorithm = "RSA".equals(params.get("sign_type")) ? "SHA1withRSA" : "SHA256withRSA";
        try {
            Signature s = Signature.getInstance(algorithm);
            s.initVerify(StubSupport.PROGRAM_PUBLIC);
            s.update(content.toString().getBytes(charset));
            return s.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private static void alipayAnswer(HttpExchange ex, String root, JSONObject resp, String charset) throws IOException {
        String objectText = JSON.toJSONString(resp);
        String sign;
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(StubSupport.CHANNEL_PRIVATE);
            s.update(objectText.getBytes(charset));
            sign = Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String text = "{\"" + root + "\":" + objectText + ",\"sign\":\"" + sign + "\"}";
        byte[] b = text.getBytes(charset);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=" + charset);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static String findCharset(String rawForm) {
        for (String kv : rawForm.split("&")) {
            if (kv.startsWith("charset=")) {
                String cs = kv.substring("charset=".length());
                try {
                    if (Charset.isSupported(cs)) {
                        return cs;
                    }
                } catch (Exception ignored) {
                    return null;
                }
            }
        }
        return null;
    }

    private static Map<String, String> decodeForm(String s, String charset) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    /** Reads a multipart/form-data body: text parts into params, file parts as {filename, size, sha256}. */
    private static void parseMultipart(byte[] raw, String contentType, String charset,
                                       Map<String, String> params, Map<String, Object> files) throws IOException {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = contentType.substring(bi + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(raw, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename == null) {
                    params.put(name, new String(raw, dataStart, Math.max(0, dataEnd - dataStart), charset));
                } else {
                    byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                    System.arraycopy(raw, dataStart, data, 0, data.length);
                    JSONObject f = new JSONObject(true);
                    f.put("filename", new String(filename.getBytes(StandardCharsets.ISO_8859_1), charset));
                    f.put("size", data.length);
                    f.put("sha256", sha256Hex(data));
                    files.put(name, f);
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                String p = part.trim();
                if (p.startsWith(param + "=")) {
                    String v = p.substring(param.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                        v = v.substring(1, v.length() - 1);
                    }
                    return v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------------------
    // WeChat: official account / mini-program API and WeChat Pay v2
    // ------------------------------------------------------------------------------------------

    static void wechat(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/wechat".length());
        Map<String, String> q = StubSupport.query(ex);
        switch (path) {
            case "/cgi-bin/token": {
                String appid = q.get("appid");
                if (isEmpty(appid)) {
                    wxError(ex, 41002, "appid missing");
                    return;
                }
                if (isEmpty(q.get("secret"))) {
                    wxError(ex, 41004, "appsecret missing");
                    return;
                }
                // Any non-empty secret is accepted, while WeChat checks it against the appid. Each
                // call makes a new token, as WeChat does, but nothing here ever rejects an older
                // token, while WeChat drops the previous one shortly after a new one is issued.
                int gen = TOKEN_GEN.merge(appid, 1, Integer::sum);
                JSONObject r = new JSONObject(true);
                r.put("access_token", accessToken(appid, gen));
                r.put("expires_in", 7200);
                StubSupport.json(ex, 200, r);
                return;
            }
            case "/sns/oauth2/access_token": {
                String appid = q.get("appid");
                String code = q.get("code");
                if (isEmpty(appid)) {
                    wxError(ex, 41002, "appid missing");
                    return;
                }
                if (isEmpty(code)) {
                    wxError(ex, 41008, "missing code");
                    return;
                }
                // The secret and grant_type are not read, and the openid depends on the code
                // alone, so one code gives the same openid under every appid and can be used
                // again. WeChat checks the secret, gives each app its own openid and takes each
                // code only once.
                JSONObject r = new JSONObject(true);
                r.put("access_token", "oauth2_" + hex(appid + ":" + code, 40));
                r.put("expires_in", 7200);
                r.put("refresh_token", "refresh_" + hex(appid + ":" + code, 40));
                r.put("openid", openid(code));
                r.put("scope", "snsapi_base");
                r.put("unionid", unionid(code));
                StubSupport.json(ex, 200, r);
                return;
            }
            case "/cgi-bin/message/template/send": {
                // The token is only checked for presence, not for whether it was issued, whereas
                // WeChat answers an invalid token with errcode 40001.
                if (isEmpty(q.get("access_token"))) {
                    wxError(ex, 41001, "access_token missing");
                    return;
                }
                JSONObject msg = parseJson(StubSupport.bodyText(ex));
                JSONObject rec = new JSONObject(true);
                rec.put("access_token", q.get("access_token"));
                rec.put("message", msg);
                StubSupport.record("wechat.template", rec);
                JSONObject r = new JSONObject(true);
                r.put("errcode", 0);
                r.put("errmsg", "ok");
                r.put("msgid", SEQ.getAndIncrement());
                StubSupport.json(ex, 200, r);
                return;
            }
            case "/cgi-bin/qrcode/create": {
                // As with template sending, any non-empty token passes here, while WeChat rejects
                // tokens it did not issue.
                if (isEmpty(q.get("access_token"))) {
                    wxError(ex, 41001, "access_token missing");
                    return;
                }
                String body = StubSupport.bodyText(ex);
                JSONObject req = parseJson(body);
                StubSupport.record("wechat.qrcode", req);
                String ticket = "gQ" + hex("ticket:" + body, 54);
                JSONObject r = new JSONObject(true);
                r.put("ticket", ticket);
                Integer expire = req.getInteger("expire_seconds");
                String action = req.getString("action_name");
                if (action != null && !action.startsWith("QR_LIMIT")) {
                    r.put("expire_seconds", expire == null ? 60 : expire);
                }
                r.put("url", "http://weixin.qq.com/q/" + hex("url:" + body, 22));
                StubSupport.json(ex, 200, r);
                return;
            }
            case "/pay/unifiedorder":
                wechatPay(ex, "wechat.unifiedorder", false);
                return;
            case "/secapi/pay/refund":
                // Served over plain HTTP with no client certificate, which the live secapi refund
                // endpoint requires.
                wechatPay(ex, "wechat.refund", true);
                return;
            default:
                if (path.startsWith("/pay/") && PayChannelStubs.payerPage(ex)) {
                    return;
                }
                wxError(ex, 40066, "invalid url");
        }
    }

    private static void wxError(HttpExchange ex, int code, String msg) throws IOException {
        JSONObject r = new JSONObject(true);
        r.put("errcode", code);
        r.put("errmsg", msg);
        StubSupport.json(ex, 200, r);
    }

    private static String accessToken(String appid, int gen) {
        return "ACCESS_" + hex("token:" + appid + ":" + gen, 48);
    }

    private static String openid(String seed) {
        return "o" + hex("openid:" + seed, 27);
    }

    private static String unionid(String seed) {
        return "u" + hex("unionid:" + openid(seed), 27);
    }

    /**
     * WeChat Pay v2 (XML): checks the MD5 sign the program computes (sorted non-empty k=v&...
     * without sign, then &key=KEY, upper-case MD5) and answers signed the same way.
     */
    private static void wechatPay(HttpExchange ex, String kind, boolean refund) throws IOException {
        Map<String, String> req = readXml(StubSupport.bodyText(ex));
        JSONObject rec = new JSONObject(true);
        rec.putAll(req);
        Map<String, String> r = new LinkedHashMap<>();
        String sign = req.get("sign");
        // One fixed key checks and signs for every mch_id, and required fields such as notify_url
        // or spbill_create_ip are never checked, while WeChat Pay uses each merchant's own key and
        // rejects requests that miss required fields.
        if (sign == null || !sign.equalsIgnoreCase(md5Sign(req))) {
            rec.put("signValid", false);
            StubSupport.record(kind, rec);
            r.put("return_code", "FAIL");
            r.put("return_msg", "签名错误");
            StubSupport.send(ex, 200, "text/xml", toXml(r));
            return;
        }
        r.put("return_code", "SUCCESS");
        r.put("return_msg", "OK");
        r.put("appid", nz(req.get("appid")));
        r.put("mch_id", nz(req.get("mch_id")));
        r.put("nonce_str", hex("nonce:" + req.get("nonce_str"), 16).toUpperCase());
        r.put("result_code", "SUCCESS");
        String outTradeNo = nz(req.get("out_trade_no"));
        String refused = refund ? PayChannelStubs.refund("wechat:" + outTradeNo, req.get("refund_fee")) : null;
        if (refused != null) {
            r.put("result_code", "FAIL");
            r.put("err_code", "ERROR");
            r.put("err_code_des", refused);
        } else if (refund) {
            r.put("transaction_id", "4200" + digits("trans:" + outTradeNo, 24));
            r.put("out_trade_no", outTradeNo);
            r.put("out_refund_no", nz(req.get("out_refund_no")));
            r.put("refund_id", "5030" + digits("refund:" + req.get("out_refund_no"), 25));
            r.put("refund_fee", nz(req.get("refund_fee")));
            r.put("total_fee", nz(req.get("total_fee")));
            r.put("cash_fee", nz(req.get("total_fee")));
        } else {
            String prepayId = "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + hex("prepay:" + outTradeNo, 24);
            r.put("prepay_id", prepayId);
            r.put("trade_type", nz(req.get("trade_type")));
            rec.put("prepay_id", prepayId);
            PayChannelStubs.remember("wechat", outTradeNo, PayChannelStubs.obj("amount", req.get("total_fee"), "paid", false));
            PayChannelStubs.payPage(prepayId, "wechat", outTradeNo);
        }
        r.put("sign", md5Sign(r));
        StubSupport.record(kind, rec);
        StubSupport.send(ex, 200, "text/xml", toXml(r));
    }

    private static String md5Sign(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        content.append("&key=").append(WECHAT_PAY_KEY);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> readXml(String xml) {
        Map<String, String> m = new LinkedHashMap<>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            NodeList nodes = doc.getDocumentElement().getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node n = nodes.item(i);
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    m.put(n.getNodeName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            // an unreadable body yields no fields, so the sign check fails
        }
        return m;
    }

    private static String toXml(Map<String, String> m) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : m.entrySet()) {
            sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></")
                    .append(e.getKey()).append('>');
        }
        return sb.append("</xml>").toString();
    }

    // ------------------------------------------------------------------------------------------
    // WeCom group robot
    // ------------------------------------------------------------------------------------------

    static void wecomRobot(HttpExchange ex) throws IOException {
        String key = StubSupport.query(ex).get("key");
        JSONObject msg = parseJson(StubSupport.bodyText(ex));
        // Any non-empty key is taken as a robot, whereas WeCom answers a key it does not know with
        // 93000.
        if (isEmpty(key)) {
            wxError(ex, 93000, "invalid webhook url");
            return;
        }
        JSONObject rec = new JSONObject(true);
        rec.put("key", key);
        rec.put("msgtype", msg.getString("msgtype"));
        JSONObject part = msg.getJSONObject(String.valueOf(msg.getString("msgtype")));
        rec.put("content", part == null ? null : part.getString("content"));
        rec.put("message", msg);
        StubSupport.record("wecom.robot", rec);
        wxError(ex, 0, "ok");
    }

    // ------------------------------------------------------------------------------------------
    // Baidu AI: token, OCR (id card, bank card, business license), face match
    // ------------------------------------------------------------------------------------------

    private static final String[] SURNAMES = {"王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴", "徐", "孙", "胡", "朱", "高", "林"};
    private static final String[] GIVEN = {"伟", "芳", "娜", "敏", "静", "丽", "强", "磊", "军", "洋", "勇", "艳", "杰", "娟", "涛", "明", "超", "秀英", "华", "建国"};
    /** {region code, province-city-district address prefix, issuing authority} */
    private static final String[][] REGIONS = {
            {"420111", "湖北省武汉市洪山区", "武汉市公安局洪山分局"},
            {"440305", "广东省深圳市南山区", "深圳市公安局南山分局"},
            {"330106", "浙江省杭州市西湖区", "杭州市公安局西湖分局"},
            {"110105", "北京市朝阳区", "北京市公安局朝阳分局"},
            {"310115", "上海市浦东新区", "上海市公安局浦东分局"},
            {"510107", "四川省成都市武侯区", "成都市公安局武侯区分局"},
            {"320102", "江苏省南京市玄武区", "南京市公安局玄武分局"},
            {"450403", "广西壮族自治区梧州市万秀区", "梧州市公安局万秀分局"}};
    private static final String[] STREETS = {"光谷大道", "科技园路", "文三路", "建国路", "世纪大道", "人民南路", "中山路", "新兴路"};
    /** {bank name, card BIN} */
    private static final String[][] BANKS = {
            {"工商银行", "622202"}, {"建设银行", "621700"}, {"农业银行", "622848"}, {"中国银行", "621661"},
            {"招商银行", "622588"}, {"交通银行", "622262"}, {"邮政储蓄银行", "621799"}, {"兴业银行", "622909"}};

    static void baidu(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/baidu".length());
        switch (path) {
            case "/oauth/2.0/token": {
                Map<String, String> q = StubSupport.query(ex);
                // The client credentials are not checked and grant_type is ignored. A missing id
                // or secret just becomes the text null in the seed, so a token is still issued,
                // while Baidu's token endpoint rejects a bad pair.
                String seed = q.get("client_id") + ":" + q.get("client_secret");
                JSONObject r = new JSONObject(true);
                r.put("refresh_token", "25." + hex("refresh:" + seed, 32) + ".315360000.1700000000.282335-00000000");
                r.put("expires_in", 2592000);
                r.put("session_key", hex("session:" + seed, 40));
                r.put("access_token", "24." + hex("access:" + seed, 32) + ".2592000.1700000000.282335-00000000");
                r.put("scope", "public brain_all_scope vis-ocr_ocr brain_ocr_idcard brain_ocr_bankcard brain_ocr_business_license vis-faceverify_FACE_V3");
                r.put("session_secret", hex("secret:" + seed, 32));
                StubSupport.json(ex, 200, r);
                return;
            }
            case "/ocr/idcard":
            case "/ocr/bankcard":
            case "/ocr/business_license":
                ocr(ex, path.substring("/ocr/".length()));
                return;
            case "/rest/2.0/face/v4/mingjing/match":
                faceMatch(ex);
                return;
            default: {
                JSONObject r = new JSONObject(true);
                r.put("error_code", 3);
                r.put("error_msg", "Unsupported openapi method");
                StubSupport.json(ex, 200, r);
            }
        }
    }

    private static void ocr(HttpExchange ex, String type) throws IOException {
        Map<String, String> form = StubSupport.parseForm(StubSupport.bodyText(ex));
        String image = form.get("image");
        long logId = 1000000000000000000L + (SEQ.getAndIncrement() * 7919L);
        JSONObject r = new JSONObject(true);
        r.put("log_id", logId);
        if (isEmpty(image)) {
            r.put("error_code", 216200);
            r.put("error_msg", "empty image");
            StubSupport.json(ex, 200, r);
            return;
        }
        byte[] imageBytes;
        try {
            imageBytes = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            imageBytes = image.getBytes(StandardCharsets.UTF_8);
        }
        // Fields are made up from the SHA-256 of the image bytes, not read from the picture, so
        // any bytes, even a non-image, get a plausible result and the same bytes always get the
        // same one. The access_token in the query is not checked either, unlike Baidu, which reads
        // the text from the image and rejects invalid tokens.
        byte[] h = sha256(imageBytes);
        JSONObject rec = new JSONObject(true);
        rec.put("imageSha256", sha256Hex(imageBytes));
        rec.put("imageSize", imageBytes.length);
        JSONObject words = new JSONObject(true);
        switch (type) {
            case "idcard": {
                String side = form.get("id_card_side");
                if (!"front".equals(side) && !"back".equals(side)) {
                    r.put("error_code", 216100);
                    r.put("error_msg", "invalid param");
                    StubSupport.json(ex, 200, r);
                    return;
                }
                rec.put("id_card_side", side);
                String[] region = REGIONS[u(h, 0) % REGIONS.length];
                if ("front".equals(side)) {
                    int year = 1965 + u(h, 1) % 36;
                    int month = 1 + u(h, 2) % 12;
                    int day = 1 + u(h, 3) % 28;
                    int seq = u(h, 4) * 4 + u(h, 5) % 4;
                    String body17 = region[0] + String.format("%04d%02d%02d%03d", year, month, day, seq % 1000);
                    String certNo = body17 + idCheck(body17);
                    String gender = (seq % 1000) % 2 == 1 ? "男" : "女";
                    String name = SURNAMES[u(h, 6) % SURNAMES.length] + GIVEN[u(h, 7) % GIVEN.length];
                    String address = region[1] + STREETS[u(h, 8) % STREETS.length] + (1 + u(h, 9) % 200) + "号";
                    words.put("住址", word(address));
                    words.put("公民身份号码", word(certNo));
                    words.put("出生", word(String.format("%04d%02d%02d", year, month, day)));
                    words.put("姓名", word(name));
                    words.put("性别", word(gender));
                    words.put("民族", word("汉"));
                    r.put("idcard_number_type", 1);
                } else {
                    int startYear = 2015 + u(h, 10) % 9;
                    int month = 1 + u(h, 11) % 12;
                    int day = 1 + u(h, 12) % 28;
                    words.put("失效日期", word(String.format("%04d%02d%02d", startYear + 20, month, day)));
                    words.put("签发机关", word(region[2]));
                    words.put("签发日期", word(String.format("%04d%02d%02d", startYear, month, day)));
                }
                r.put("words_result", words);
                r.put("words_result_num", words.size());
                r.put("image_status", "normal");
                r.put("direction", 0);
                break;
            }
            case "bankcard": {
                String[] bank = BANKS[u(h, 0) % BANKS.length];
                StringBuilder number = new StringBuilder(bank[1]);
                for (int i = 1; number.length() < 18; i++) {
                    number.append(u(h, i) % 10);
                }
                number.append(luhn(number.toString()));
                StringBuilder spaced = new StringBuilder();
                for (int i = 0; i < number.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        spaced.append(' ');
                    }
                    spaced.append(number.charAt(i));
                }
                JSONObject result = new JSONObject(true);
                result.put("bank_card_number", spaced.toString());
                result.put("valid_date", "NO VALID");
                result.put("bank_card_type", 1);
                result.put("bank_name", bank[0]);
                result.put("holder_name", "");
                r.put("result", result);
                r.put("direction", 0);
                break;
            }
            default: {
                String[] region = REGIONS[u(h, 0) % REGIONS.length];
                String creditCode = creditCode(region[0], h);
                String legal = SURNAMES[u(h, 6) % SURNAMES.length] + GIVEN[u(h, 7) % GIVEN.length];
                String company = region[1].replaceAll("^(..[省市]|广西壮族自治区)", "")
                        + new String[]{"鑫源", "恒达", "瑞丰", "佳禾", "金诚", "华润", "天成", "益民"}[u(h, 13) % 8]
                        + new String[]{"商贸有限公司", "便利店", "餐饮店", "科技有限公司"}[u(h, 14) % 4];
                int year = 2010 + u(h, 15) % 14;
                String founded = String.format("%04d年%02d月%02d日", year, 1 + u(h, 16) % 12, 1 + u(h, 17) % 28);
                words.put("经营范围", word("日用百货、食品销售（依法须经批准的项目，经相关部门批准后方可开展经营活动）"));
                words.put("组成形式", word("无"));
                words.put("法人", word(legal));
                words.put("证件编号", word("(" + region[0].substring(0, 2) + ")" + digits(creditCode, 12)));
                words.put("注册资本", word(company.endsWith("公司") ? (10 + u(h, 18) % 90) + "0万元" : "无"));
                words.put("单位名称", word(company));
                words.put("有效期", word("长期"));
                words.put("社会信用代码", word(creditCode));
                words.put("实收资本", word("无"));
                words.put("有效期起始日期", word(founded));
                words.put("核准日期", word(founded));
                words.put("成立日期", word(founded));
                words.put("税务登记号", word("无"));
                words.put("地址", word(region[1] + STREETS[u(h, 8) % STREETS.length] + (1 + u(h, 9) % 200) + "号"));
                words.put("登记机关", word(region[1].replaceAll("^(..[省]|广西壮族自治区)", "") + "市场监督管理局"));
                words.put("类型", word(company.endsWith("公司") ? "有限责任公司(自然人独资)" : "个体工商户"));
                r.put("words_result", words);
                r.put("words_result_num", words.size());
                r.put("direction", 0);
            }
        }
        rec.put("response", r);
        StubSupport.record("baidu.ocr." + type, rec);
        StubSupport.json(ex, 200, r);
    }

    private static JSONObject word(String words) {
        JSONObject w = new JSONObject(true);
        JSONObject loc = new JSONObject(true);
        loc.put("top", 0);
        loc.put("left", 0);
        loc.put("width", 0);
        loc.put("height", 0);
        w.put("location", loc);
        w.put("words", words);
        return w;
    }

    /**
     * Face match: compares the two pictures it is given (image by URL or BASE64, register_image in
     * BASE64) by a small grey average hash and their mean brightness, and scores their likeness
     * from 0 to 100 (the same picture scores 100).
     */
    private static void faceMatch(HttpExchange ex) throws IOException {
        JSONObject req = parseJson(StubSupport.bodyText(ex));
        String image = req.getString("image");
        String registerImage = req.getString("register_image");
        JSONObject rec = new JSONObject(true);
        rec.put("image", image);
        rec.put("image_type", req.getString("image_type"));
        rec.put("face_type", req.getString("face_type"));
        rec.put("register_image_sha256", registerImage == null ? null : sha256Hex(registerImage.getBytes(StandardCharsets.UTF_8)));
        rec.put("register_face_type", req.getString("register_face_type"));
        JSONObject r = new JSONObject(true);
        r.put("log_id", 1000000000000000000L + SEQ.getAndIncrement());
        r.put("timestamp", System.currentTimeMillis() / 1000);
        r.put("cached", 0);
        double[] a = isEmpty(image) ? null : greyHash(picture(image, req.getString("image_type")));
        double[] b = isEmpty(registerImage) ? null : greyHash(picture(registerImage, req.getString("register_image_type")));
        if (isEmpty(image) || isEmpty(registerImage)) {
            r.put("error_code", 222001);
            r.put("error_msg", isEmpty(image) ? "param[image] is null" : "param[register_image] is null");
            r.put("result", null);
        } else if (a == null || b == null) {
            r.put("error_code", 222203);
            r.put("error_msg", "image check fail");
            r.put("result", null);
        } else {
            int same = 0;
            // No face is detected, and any two decodable pictures get a score from their grey-hash
            // likeness, whereas Baidu fails the match with a face error when a picture holds no
            // face.
            for (int i = 0; i < 64; i++) {
                same += (a[i] > a[64]) == (b[i] > b[64]) ? 1 : 0;
            }
            double score = 100.0 * same / 64 * (1 - Math.abs(a[64] - b[64]) / 255);
            r.put("error_code", 0);
            r.put("error_msg", "SUCCESS");
            JSONObject result = new JSONObject(true);
            result.put("score", Math.round(score * 100) / 100.0);
            JSONArray faces = new JSONArray();
            JSONObject f1 = new JSONObject();
            f1.put("face_token", hex("face:" + image, 32));
            JSONObject f2 = new JSONObject();
            f2.put("face_token", hex("face:" + registerImage, 32));
            faces.add(f1);
            faces.add(f2);
            result.put("face_list", faces);
            r.put("result", result);
        }
        rec.put("score", r.getJSONObject("result") == null ? null : r.getJSONObject("result").get("score"));
        StubSupport.record("baidu.face.match", rec);
        StubSupport.json(ex, 200, r);
    }

    /** The picture's bytes: downloaded for image_type URL, else decoded from BASE64; null if it cannot be had. */
    private static byte[] picture(String value, String type) {
        try {
            if ("URL".equals(type)) {
                try (java.io.InputStream in = new java.net.URL(value).openStream()) {
                    return in.readAllBytes();
                }
            }
            return Base64.getMimeDecoder().decode(value);
        } catch (Exception e) {
            return null;
        }
    }

    /** 8x8 grey levels of the picture and, at [64], their mean; null if it is no picture. */
    private static double[] greyHash(byte[] bytes) {
        java.awt.image.BufferedImage img;
        try {
            img = bytes == null ? null : javax.imageio.ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            img = null;
        }
        if (img == null) {
            return null;
        }
        double[] h = new double[65];
        int w = img.getWidth();
        int ht = img.getHeight();
        for (int y = 0; y < ht; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                double grey = 0.299 * (rgb >> 16 & 0xFF) + 0.587 * (rgb >> 8 & 0xFF) + 0.114 * (rgb & 0xFF);
                h[(y * 8 / ht) * 8 + x * 8 / w] += grey * 64 / ((double) w * ht);
            }
        }
        for (int i = 0; i < 64; i++) {
            h[64] += h[i] / 64;
        }
        return h;
    }

    // ------------------------------------------------------------------------------------------
    // YTO 圆通 order creation
    // ------------------------------------------------------------------------------------------

    static void yto(HttpExchange ex) throws IOException {
        // /yto/open/{method}/{version}/{clientCode}/{code}
        String[] parts = ex.getRequestURI().getPath().substring("/yto/open/".length()).split("/");
        JSONObject req = parseJson(StubSupport.bodyText(ex));
        JSONObject param = null;
        Object p = req.get("param");
        if (p instanceof String) {
            param = parseJson((String) p);
        } else if (p instanceof JSONObject) {
            param = (JSONObject) p;
        }
        if (param == null) {
            param = new JSONObject();
        }
        JSONObject rec = new JSONObject(true);
        rec.put("method", parts.length > 0 ? parts[0] : null);
        rec.put("version", parts.length > 1 ? parts[1] : null);
        rec.put("clientCode", parts.length > 2 ? parts[2] : null);
        rec.put("code", parts.length > 3 ? parts[3] : null);
        rec.put("sign", req.getString("sign"));
        rec.put("timestamp", req.getString("timestamp"));
        rec.put("format", req.getString("format"));
        rec.put("param", param);
        JSONObject r = new JSONObject(true);
        if (parts.length < 1 || !"korder_create_adapter".equals(parts[0]) || isEmpty(param.getString("logisticsNo"))) {
            r.put("success", false);
            r.put("code", "1001");
            r.put("reason", "参数错误");
            rec.put("response", r);
            StubSupport.record("yto.order", rec);
            StubSupport.json(ex, 200, r);
            return;
        }
        String logisticsNo = param.getString("logisticsNo");
        String mailNo = "YT" + digits("mail:" + logisticsNo, 13);
        r.put("logisticsNo", logisticsNo);
        r.put("mailNo", mailNo);
        r.put("shortAddress", "300-" + digits("short:" + logisticsNo, 3) + "-" + digits("short2:" + logisticsNo, 3));
        r.put("srcOrderNo", logisticsNo);
        rec.put("response", r);
        StubSupport.record("yto.order", rec);
        StubSupport.json(ex, 200, r);
    }

    // ------------------------------------------------------------------------------------------
    // we7 mini-shop: token cache, store creation, password sync, app refund notice
    // ------------------------------------------------------------------------------------------

    static void we7(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/we7".length());
        Map<String, String> q = StubSupport.query(ex);
        if (path.equals("/paycenter/addons/we7_wmall/api/cache.php")) {
            // the shop's cache of the WeChat access token: key = appid, refresh=1 renews it
            String appid = q.get("key");
            JSONObject r = new JSONObject(true);
            if (isEmpty(appid)) {
                r.put("code", 400);
                r.put("message", "缺少key");
                StubSupport.json(ex, 200, r);
                return;
            }
            int gen = "1".equals(q.get("refresh"))
                    ? TOKEN_GEN.merge(appid, 1, Integer::sum)
                    : TOKEN_GEN.computeIfAbsent(appid, k -> 1);
            JSONObject data = new JSONObject(true);
            data.put("accessToken", accessToken(appid, gen));
            data.put("expire", System.currentTimeMillis() / 1000 + 7200);
            data.put("refreshToken", "");
            r.put("code", 200);
            r.put("message", "success");
            r.put("data", data);
            StubSupport.json(ex, 200, r);
            return;
        }
        String kind;
        JSONObject rec = new JSONObject(true);
        rec.put("host", path.substring(1, Math.max(1, path.indexOf('/', 1))));
        if (path.endsWith("/web/wmerchant.php")) {
            String op = q.get("op");
            kind = "set_password".equals(op) ? "we7.password" : "add_merchan".equals(op) ? "we7.store" : "we7.wmerchant";
            Map<String, String> shown = new LinkedHashMap<>(q);
            rec.put("query", shown);
        } else if (path.endsWith("/addons/we7_wmall/payment/refund/notify.php")) {
            kind = "we7.refundNotify";
            rec.put("body", parseJson(StubSupport.bodyText(ex)));
        } else {
            kind = "we7.other";
            rec.put("path", path);
            rec.put("query", q);
            rec.put("body", StubSupport.bodyText(ex));
        }
        StubSupport.record(kind, rec);
        JSONObject r = new JSONObject(true);
        r.put("errno", 0);
        r.put("message", "success");
        StubSupport.json(ex, 200, r);
    }

    // ------------------------------------------------------------------------------------------
    // JF points mall (shopro): user sync
    // ------------------------------------------------------------------------------------------

    static void jfShop(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/jfshop".length());
        Map<String, String> form = StubSupport.parseForm(StubSupport.bodyText(ex));
        JSONObject rec = new JSONObject(true);
        rec.put("path", path);
        rec.put("form", form);
        StubSupport.record("jfshop.sync", rec);
        JSONObject r = new JSONObject(true);
        r.put("code", 1);
        r.put("msg", "同步成功");
        r.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        r.put("data", null);
        StubSupport.send(ex, 200, "application/json", JSON.toJSONString(r, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue));
    }

    // ------------------------------------------------------------------------------------------
    // helpers
    // ------------------------------------------------------------------------------------------

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static JSONObject parseJson(String s) {
        try {
            JSONObject o = JSON.parseObject(s);
            return o == null ? new JSONObject() : o;
        } catch (Exception e) {
            JSONObject o = new JSONObject();
            o.put("_raw", s);
            return o;
        }
    }

    /** Amount text with two decimals, as Alipay answers it. */
    private static String amount(String yuan) {
        try {
            return new java.math.BigDecimal(yuan).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return yuan;
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : sha256(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Lower-case hex of length n derived from the seed. */
    private static String hex(String seed, int n) {
        StringBuilder sb = new StringBuilder();
        int round = 0;
        while (sb.length() < n) {
            sb.append(sha256Hex((round++ + ":" + seed).getBytes(StandardCharsets.UTF_8)));
        }
        return sb.substring(0, n);
    }

    /** Decimal digits of length n derived from the seed. */
    private static String digits(String seed, int n) {
        StringBuilder sb = new StringBuilder();
        int round = 0;
        while (sb.length() < n) {
            for (byte b : sha256((round++ + ":" + seed).getBytes(StandardCharsets.UTF_8))) {
                sb.append((b & 0xff) % 10);
            }
        }
        return sb.substring(0, n);
    }

    private static int u(byte[] h, int i) {
        return h[i % h.length] & 0xff;
    }

    /** GB 11643 check character of an 18-digit resident ID number. */
    private static char idCheck(String body17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body17.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11);
    }

    private static int luhn(String number) {
        int sum = 0;
        boolean dbl = true;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return (10 - sum % 10) % 10;
    }

    /** GB 32100 unified social credit code: 91 + region + 9-char organisation code + check character. */
    private static String creditCode(String region, byte[] h) {
        String chars = "0123456789ABCDEFGHJKLMNPQRTUWXY";
        StringBuilder org = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            org.append(u(h, 20 + i) % 10);
        }
        int[] ow = {3, 7, 9, 10, 5, 8, 4, 2};
        int os = 0;
        for (int i = 0; i < 8; i++) {
            os += (org.charAt(i) - '0') * ow[i];
        }
        int oc = 11 - os % 11;
        org.append(oc == 10 ? 'X' : oc == 11 ? '0' : (char) ('0' + oc));
        String body = "91" + region + org;
        int[] w = {1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += chars.indexOf(body.charAt(i)) * w[i];
        }
        int c = 31 - sum % 31;
        return body + chars.charAt(c == 31 ? 0 : c);
    }
}
