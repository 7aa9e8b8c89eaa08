/*
 * Stand-ins for the cloud services the program calls: Aliyun OSS (path-style, objects kept in
 * memory, presigned GET), the Aliyun OpenAPI RPC actions (STS AssumeRole, GeoIP
 * DescribeIpv4Location, MQTT SendMessage, SMS SendSms), the Aliyun API-market bank-card 4-factor
 * check, JPush, MobPush, Getui, juhe SMS, ip138, the geocoder, the BSJ / TY 4G voice-box clouds, and
 * the web server in front of the program's upload folder (with the blank placeholder picture).
 * Not part of the program.
 */
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class CloudStubs {

    /** OSS objects by "bucket/key". */
    static final Map<String, OssObject> OSS_OBJECTS = new ConcurrentHashMap<>();

    /** Getui messages created by /push/list/message, by taskid, until /push/list/cid sends them. */
    static final Map<String, JSONObject> GETUI_TASKS = new ConcurrentHashMap<>();

    /** Places the IP and address look-ups answer with: province, city, county, adcode, lat, lng. */
    static final String[][] PLACES = {
            {"浙江省", "杭州市", "西湖区", "330106", "30.259244", "120.130203"},
            {"广东省", "深圳市", "南山区", "440305", "22.533013", "113.930476"},
            {"北京市", "北京市", "朝阳区", "110105", "39.921470", "116.443108"},
            {"上海市", "上海市", "浦东新区", "310115", "31.221517", "121.544379"},
            {"江苏省", "南京市", "玄武区", "320102", "32.048498", "118.797861"},
            {"四川省", "成都市", "武侯区", "510107", "30.642271", "104.043203"},
            {"湖北省", "武汉市", "洪山区", "420111", "30.500247", "114.343797"},
            {"山东省", "济南市", "历下区", "370102", "36.666282", "117.076441"},
    };

    static final String[] ISPS = {"电信", "联通", "移动"};

    static class OssObject {
        byte[] data;
        String contentType;
        String etag;
        Date lastModified;
    }

    static void register(HttpServer server) {
        server.createContext("/oss/", StubSupport.safe(CloudStubs::oss));
        // Aliyun OpenAPI (RPC style): STS, GeoIP and MQTT endpoints are host:port/aliyun/acs; SMS has its own path
        server.createContext("/aliyun/acs", StubSupport.safe(CloudStubs::acs));
        server.createContext("/aliyun/sms", StubSupport.safe(CloudStubs::acs));
        server.createContext("/bankcard/verify", StubSupport.safe(CloudStubs::bankcard));
        server.createContext("/jpush/", StubSupport.safe(CloudStubs::jpush));
        server.createContext("/mobpush/", StubSupport.safe(CloudStubs::mobpush));
        server.createContext("/getui/", StubSupport.safe(CloudStubs::getui));
        server.createContext("/juhe/sms", StubSupport.safe(CloudStubs::juheSms));
        server.createContext("/ip138", StubSupport.safe(CloudStubs::ip138));
        server.createContext("/geocoder/", StubSupport.safe(CloudStubs::geocoder));
        server.createContext("/bsj/notify", StubSupport.safe(CloudStubs::bsj));
        server.createContext("/ty/notify", StubSupport.safe(CloudStubs::ty));
        server.createContext("/upload/", StubSupport.safe(CloudStubs::uploadFolder));
        server.createContext("/resources/images/upload/blank.png", StubSupport.safe(CloudStubs::blankPicture));
    }

    // ------------------------------------------------------------------ web server of the upload folder

    /** The program's parameter.upload_save_path (system property upload.dir), served at /upload/. */
    static final Path UPLOAD_DIR = Paths.get(System.getProperty("upload.dir", "/tmp/platform/upload")).toAbsolutePath().normalize();

    /** A plain static-file server: GET /upload/{name} answers the file's bytes, or 404. */
    static void uploadFolder(HttpExchange ex) throws IOException {
        Path file = UPLOAD_DIR.resolve(ex.getRequestURI().getPath().substring("/upload/".length())).normalize();
        if (!file.startsWith(UPLOAD_DIR) || !Files.isRegularFile(file)) {
            StubSupport.send(ex, 404, "text/plain", "Not Found");
            return;
        }
        String type = Files.probeContentType(file);
        sendBytes(ex, type == null ? "image/jpeg" : type, Files.readAllBytes(file));
    }

    /** The blank placeholder picture (parameter.blankPicUrl): a white 200x200 PNG. */
    static void blankPicture(HttpExchange ex) throws IOException {
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                img.setRGB(x, y, 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        sendBytes(ex, "image/png", out.toByteArray());
    }

    static void sendBytes(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ------------------------------------------------------------------ Aliyun OSS

    /**
     * Path-style OSS: /oss/{bucket}/{key}. PUT stores the object, GET serves it (also through the
     * presigned URL, whose query is ignored), DELETE removes it.
     */
    static void oss(HttpExchange ex) throws IOException {
        // No Authorization header or signature is read, so every request is accepted. Real OSS
        // checks the signature of signed requests and refuses anonymous access to private buckets.
        String path = ex.getRequestURI().getPath().substring("/oss/".length());
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        // a key given as a whole object URL of this stand-in (OssOperatUtil.deleteUrlFile with a port) names that object
        int at = key.indexOf("/oss/" + bucket + "/");
        if (at >= 0) {
            key = key.substring(at + ("/oss/" + bucket + "/").length());
        }
        String id = bucket + "/" + key;
        String method = ex.getRequestMethod();
        if ("PUT".equals(method)) {
            OssObject o = new OssObject();
            o.data = StubSupport.body(ex);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            o.contentType = type == null ? "application/octet-stream" : type;
            o.etag = md5Hex(o.data).toUpperCase();
            o.lastModified = new Date();
            OSS_OBJECTS.put(id, o);
            JSONObject rec = new JSONObject(true);
            rec.put("bucket", bucket);
            rec.put("key", key);
            rec.put("size", o.data.length);
            rec.put("contentType", o.contentType);
            rec.put("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/oss/" + id);
            StubSupport.record("oss.put", rec);
            ossHeaders(ex);
            ex.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
            ex.sendResponseHeaders(200, -1);
        } else if ("GET".equals(method)) {
            OssObject o = OSS_OBJECTS.get(id);
            if (o == null) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.", key);
                return;
            }
            ossHeaders(ex);
            ex.getResponseHeaders().set("Content-Type", o.contentType);
            ex.getResponseHeaders().set("ETag", "\"" + o.etag + "\"");
            ex.getResponseHeaders().set("Last-Modified", httpDate(o.lastModified));
            ex.sendResponseHeaders(200, o.data.length == 0 ? -1 : o.data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(o.data);
            }
        } else if ("DELETE".equals(method)) {
            OSS_OBJECTS.remove(id);
            JSONObject rec = new JSONObject(true);
            rec.put("bucket", bucket);
            rec.put("key", key);
            StubSupport.record("oss.delete", rec);
            ossHeaders(ex);
            ex.sendResponseHeaders(204, -1);
        } else {
            ossError(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", key);
        }
    }

    static void ossHeaders(HttpExchange ex) {
        ex.getResponseHeaders().set("x-oss-request-id", requestId());
        ex.getResponseHeaders().set("Date", httpDate(new Date()));
        ex.getResponseHeaders().set("Server", "AliyunOSS");
    }

    static void ossError(HttpExchange ex, int status, String code, String message, String key) throws IOException {
        String rid = requestId();
        ex.getResponseHeaders().set("x-oss-request-id", rid);
        StubSupport.send(ex, status, "application/xml",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                        + "</Message>\n  <RequestId>" + rid + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n  <Key>" + key
                        + "</Key>\n</Error>\n");
    }

    // ------------------------------------------------------------------ Aliyun OpenAPI (RPC)

    /** Aliyun RPC OpenAPI: parameters in the query (and form body for POST), dispatched by Action. */
    static void acs(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>(StubSupport.query(ex));
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        String body = StubSupport.bodyText(ex);
        if (contentType != null && contentType.contains("form")) {
            p.putAll(StubSupport.parseForm(body));
        }
        // The Signature, AccessKeyId and timestamp parameters that Aliyun checks on every RPC call
        // are never looked at here. Only Action picks the branch, and an unknown or missing Action
        // gets the 404 error below.
        String action = p.get("Action");
        JSONObject r = new JSONObject(true);
        r.put("RequestId", requestId());
        if ("AssumeRole".equals(action)) {
            // Any DurationSeconds is accepted, where STS refuses values under 900 seconds or above
            // the role's maximum. A missing RoleArn or RoleSessionName is not refused either; it
            // is recorded as null and shows up as "null" inside the Arn.
            long seconds = p.get("DurationSeconds") == null ? 3600L : Long.parseLong(p.get("DurationSeconds"));
            JSONObject rec = new JSONObject(true);
            rec.put("RoleArn", p.get("RoleArn"));
            rec.put("RoleSessionName", p.get("RoleSessionName"));
            rec.put("DurationSeconds", seconds);
            rec.put("Policy", p.get("Policy"));
            StubSupport.record("sts", rec);
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JSONObject cred = new JSONObject(true);
            // The keys and token are random strings of the usual shape. Nothing here or in the
            // other handlers checks them later.
            cred.put("AccessKeyId", "STS." + random(24));
            cred.put("AccessKeySecret", random(40));
            cred.put("SecurityToken", "CAIS" + random(120));
            cred.put("Expiration", iso.format(new Date(System.currentTimeMillis() + seconds * 1000L)));
            JSONObject user = new JSONObject(true);
            user.put("Arn", p.get("RoleArn") + "/" + p.get("RoleSessionName"));
            user.put("AssumedRoleId", "3" + random(17) + ":" + p.get("RoleSessionName"));
            r.put("AssumedRoleUser", user);
            r.put("Credentials", cred);
            StubSupport.json(ex, 200, r);
        } else if ("SendMessage".equals(action)) {
            // Nothing is published to any MQTT client; the message is only recorded. The device
            // number is taken from after the first "@@@" in the topic, so "t/p2p/GID_x@@@D001"
            // gives "D001".
            String topic = p.get("MqttTopic");
            JSONObject rec = new JSONObject(true);
            rec.put("InstanceId", p.get("InstanceId"));
            rec.put("MqttTopic", topic);
            rec.put("deviceNo", topic != null && topic.contains("@@@") ? topic.substring(topic.indexOf("@@@") + 3) : null);
            rec.put("Payload", parseJsonOrText(p.get("Payload")));
            StubSupport.record("mqtt", rec);
            r.put("MsgId", random(32));
            StubSupport.json(ex, 200, r);
        } else if ("DescribeIpv4Location".equals(action)) {
            String ip = p.get("Ip");
            if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
                acsError(ex, 400, r, "InvalidIp", "The specified Ip is invalid.");
                return;
            }
            // No location is looked up. The IP's string hash picks one of the PLACES rows, so the
            // same IP always gets the same made-up place. The ISP comes from the hash of the IP
            // with "isp" appended.
            String[] place = PLACES[bucketOf(ip, PLACES.length)];
            r.put("Ip", ip);
            r.put("CountryCode", "CN");
            r.put("Country", "中国");
            r.put("ProvinceCode", place[3].substring(0, 2) + "0000");
            r.put("Province", place[0]);
            r.put("CityCode", place[3].substring(0, 4) + "00");
            r.put("City", place[1]);
            r.put("CountyCode", place[3]);
            r.put("County", place[2]);
            r.put("Isp", ISPS[bucketOf(ip + "isp", ISPS.length)]);
            r.put("Latitude", place[4]);
            r.put("Longitude", place[5]);
            StubSupport.json(ex, 200, r);
        } else if ("SendSms".equals(action)) {
            String phones = p.get("PhoneNumbers");
            // Only the shape of the numbers is checked: each must be 1 followed by ten digits,
            // separated by commas. SignName and TemplateCode are never validated and no SMS is
            // sent, whereas Aliyun refuses an unknown sign or template.
            if (phones == null || !phones.matches("1\\d{10}(,1\\d{10})*")) {
                r.put("Code", "isv.MOBILE_NUMBER_ILLEGAL");
                r.put("Message", "非法手机号");
                StubSupport.json(ex, 200, r);
                return;
            }
            JSONObject rec = new JSONObject(true);
            rec.put("PhoneNumbers", phones);
            rec.put("SignName", p.get("SignName"));
            rec.put("TemplateCode", p.get("TemplateCode"));
            rec.put("TemplateParam", p.get("TemplateParam"));
            Object param = parseJsonOrText(p.get("TemplateParam"));
            rec.put("code", param instanceof JSONObject ? ((JSONObject) param).getString("code") : null);
            StubSupport.record("sms", rec);
            r.put("Code", "OK");
            r.put("Message", "OK");
            r.put("BizId", System.currentTimeMillis() + "^0");
            StubSupport.json(ex, 200, r);
        } else {
            acsError(ex, 404, r, "InvalidAction.NotFound", "Specified api is not found, please check your url and method.");
        }
    }

    static void acsError(HttpExchange ex, int status, JSONObject r, String code, String message) throws IOException {
        r.put("HostId", "127.0.0.1");
        r.put("Code", code);
        r.put("Message", message);
        StubSupport.json(ex, status, r);
    }

    // ------------------------------------------------------------------ bank-card 4-factor (API market)

    /** GET ?Mobile=&bankcard=&cardNo=&realName=; error_code "0" when the four inputs are well formed. */
    static void bankcard(HttpExchange ex) throws IOException {
        Map<String, String> q = StubSupport.query(ex);
        String mobile = q.get("Mobile");
        String card = q.get("bankcard");
        String idNo = q.get("cardNo");
        String name = q.get("realName");
        String code = "0";
        String reason = "认证通过";
        if (card == null || !card.matches("\\d{12,19}")) {
            code = "10002";
            reason = "银行卡号格式不正确";
        } else if (idNo == null || !idNo.matches("\\d{17}[\\dXx]")) {
            code = "10003";
            reason = "身份证号码格式不正确";
        } else if (mobile == null || !mobile.matches("1\\d{10}")) {
            code = "10004";
            reason = "手机号码格式不正确";
        } else if (name == null || name.trim().isEmpty() || name.matches(".*\\d.*")) {
            code = "10005";
            reason = "姓名格式不正确";
        }
        JSONObject rec = new JSONObject(true);
        rec.put("Mobile", mobile);
        rec.put("bankcard", card);
        rec.put("cardNo", idNo);
        rec.put("realName", name);
        rec.put("error_code", code);
        StubSupport.record("bankcard", rec);
        JSONObject r = new JSONObject(true);
        r.put("error_code", code);
        r.put("reason", reason);
        // No bank record is consulted, so any input passing the format checks above gets the
        // matched result.
        if ("0".equals(code)) {
            JSONObject result = new JSONObject(true);
            result.put("realname", name);
            result.put("bankcard", card);
            result.put("idcard", idNo);
            result.put("mobile", mobile);
            result.put("res", "1");
            result.put("description", "认证信息匹配");
            r.put("result", result);
        } else {
            r.put("result", null);
        }
        StubSupport.json(ex, 200, JSON.toJSONString(r, SerializerFeature.WriteMapNullValue));
    }

    // ------------------------------------------------------------------ push

    /** JPush REST v3: POST {base}/v3/push with the push JSON; answers sendno and msg_id. */
    static void jpush(HttpExchange ex) throws IOException {
        // No Authorization header is checked, where JPush answers 401 to a request without valid
        // Basic credentials. Nothing is delivered to any device; the push is only recorded.
        if (!ex.getRequestURI().getPath().endsWith("/v3/push")) {
            StubSupport.json(ex, 404, "{\"error\":{\"code\":1011,\"message\":\"api not found\"}}");
            return;
        }
        JSONObject push = JSON.parseObject(StubSupport.bodyText(ex));
        JSONObject notification = push.getJSONObject("notification");
        JSONObject message = push.getJSONObject("message");
        String title = message == null ? null : message.getString("title");
        String content = message == null ? null : message.getString("msg_content");
        if (notification != null && notification.getJSONObject("android") != null) {
            title = title == null ? notification.getJSONObject("android").getString("title") : title;
            content = content == null ? notification.getJSONObject("android").getString("alert") : content;
        }
        Object audience = push.get("audience");
        JSONObject rec = new JSONObject(true);
        rec.put("platform", push.get("platform"));
        rec.put("alias", audience instanceof JSONObject ? ((JSONObject) audience).get("alias") : audience);
        rec.put("title", title);
        rec.put("content", content);
        rec.put("extras", message == null ? null : message.get("extras"));
        StubSupport.record("push.jpush", rec);
        JSONObject r = new JSONObject(true);
        r.put("sendno", "0");
        r.put("msg_id", String.valueOf(System.nanoTime()));
        StubSupport.json(ex, 200, r);
    }

    /** MobPush v3: POST {baseUrl}/v3/push/createPush with the Push JSON; answers status 200 and res.batchId. */
    static void mobpush(HttpExchange ex) throws IOException {
        JSONObject r = new JSONObject(true);
        if (!ex.getRequestURI().getPath().endsWith("/v3/push/createPush")) {
            r.put("status", 404);
            r.put("error", "api not found");
            StubSupport.json(ex, 200, r);
            return;
        }
        JSONObject push = JSON.parseObject(StubSupport.bodyText(ex));
        JSONObject target = push.getJSONObject("pushTarget");
        JSONObject notify = push.getJSONObject("pushNotify");
        JSONObject rec = new JSONObject(true);
        rec.put("appkey", push.getString("appkey"));
        rec.put("target", target == null ? null : target.get("target"));
        rec.put("alias", target == null ? null : target.get("alias"));
        rec.put("plats", notify == null ? null : notify.get("plats"));
        rec.put("title", notify == null ? null : notify.getString("title"));
        rec.put("content", notify == null ? null : notify.getString("content"));
        rec.put("extras", notify == null ? null : notify.get("extrasMapList"));
        StubSupport.record("push.mob", rec);
        JSONObject res = new JSONObject(true);
        res.put("batchId", random(20));
        r.put("status", 200);
        r.put("res", res);
        StubSupport.json(ex, 200, r);
    }

    /**
     * Getui RestAPI v2 under {domain} = .../getui/v2/{appId}: /auth gives a token; list pushes
     * create a message (/push/list/message → taskid) then send it to cids (/push/list/cid);
     * /push/single/*, /push/all and /push/tag send at once. Every answer is {code:0, msg, data}.
     */
    static void getui(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JSONObject body = JSON.parseObject(StubSupport.bodyText(ex));
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("msg", "success");
        // The token is issued without checking the sign, timestamp or appkey that the Getui auth
        // call carries. Later calls only need a non-empty token header, not one issued here.
        if (path.endsWith("/auth")) {
            JSONObject data = new JSONObject(true);
            data.put("expire_time", String.valueOf(System.currentTimeMillis() + 86400000L));
            data.put("token", random(64));
            r.put("data", data);
            StubSupport.json(ex, 200, r);
            return;
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null || token.isEmpty()) {
            r.put("code", 10001);
            r.put("msg", "token不能为空");
            StubSupport.json(ex, 200, r);
            return;
        }
        JSONObject data = new JSONObject(true);
        String taskId = "RASL_" + new SimpleDateFormat("MMdd").format(new Date()) + "_" + random(32);
        if (path.endsWith("/push/list/message")) {
            GETUI_TASKS.put(taskId, body);
            data.put("taskid", taskId);
        } else if (path.endsWith("/push/list/cid") || path.endsWith("/push/list/alias")) {
            taskId = body.getString("taskid");
            // The task is removed on its first send, so a second list send with the same taskid
            // gets the 20001 answer.
            JSONObject message = GETUI_TASKS.remove(taskId);
            if (message == null) {
                r.put("code", 20001);
                r.put("msg", "taskid不存在");
                StubSupport.json(ex, 200, r);
                return;
            }
            JSONObject audience = body.getJSONObject("audience");
            recordGetui(path, audience, message);
            JSONObject status = new JSONObject(true);
            for (Object cid : audience == null ? new JSONArray() : audienceList(audience)) {
                status.put(String.valueOf(cid), "successed_online");
            }
            data.put(taskId, status);
        } else if (path.contains("/push/single/") || path.endsWith("/push/all") || path.endsWith("/push/tag")) {
            Object audience = body.get("audience");
            recordGetui(path, audience, body);
            if (path.contains("/push/single/") && audience instanceof JSONObject) {
                JSONObject status = new JSONObject(true);
                for (Object cid : audienceList((JSONObject) audience)) {
                    status.put(String.valueOf(cid), "successed_online");
                }
                data.put(taskId, status);
            } else {
                data.put("taskid", taskId);
            }
        } else {
            r.put("code", 404);
            r.put("msg", "not found");
            StubSupport.json(ex, 200, r);
            return;
        }
        r.put("data", data);
        StubSupport.json(ex, 200, r);
    }

    static JSONArray audienceList(JSONObject audience) {
        JSONArray list = audience.getJSONArray("cid");
        return list != null ? list : (audience.getJSONArray("alias") != null ? audience.getJSONArray("alias") : new JSONArray());
    }

    static void recordGetui(String path, Object audience, JSONObject message) {
        JSONObject notification = message.getJSONObject("push_message") == null ? null
                : message.getJSONObject("push_message").getJSONObject("notification");
        JSONObject rec = new JSONObject(true);
        rec.put("api", path.substring(path.indexOf("/push/")));
        if (audience instanceof JSONObject && ((JSONObject) audience).containsKey("cid")) {
            rec.put("cids", ((JSONObject) audience).get("cid"));
        } else {
            rec.put("audience", audience);
        }
        rec.put("title", notification == null ? null : notification.getString("title"));
        rec.put("content", notification == null ? null : notification.getString("body"));
        rec.put("payload", notification == null ? null : notification.getString("payload"));
        rec.put("platforms", message.getJSONObject("push_channel") == null ? null : message.getJSONObject("push_channel").keySet());
        StubSupport.record("push.getui", rec);
    }

    // ------------------------------------------------------------------ juhe SMS, ip138, geocoder

    /** juhe template SMS: form mobile, tpl_id, tpl_value, key; error_code 0 for an 11-digit mobile. */
    static void juheSms(HttpExchange ex) throws IOException {
        // The key parameter is never checked and tpl_id need not name an existing template. Only
        // the mobile number's format decides the answer, and no SMS is sent.
        Map<String, String> p = new LinkedHashMap<>(StubSupport.query(ex));
        p.putAll(StubSupport.parseForm(StubSupport.bodyText(ex)));
        String mobile = p.get("mobile");
        JSONObject r = new JSONObject(true);
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            r.put("reason", "错误的手机号码");
            r.put("result", null);
            r.put("error_code", 205401);
            StubSupport.json(ex, 200, JSON.toJSONString(r, SerializerFeature.WriteMapNullValue));
            return;
        }
        JSONObject rec = new JSONObject(true);
        rec.put("mobile", mobile);
        rec.put("tpl_id", p.get("tpl_id"));
        rec.put("tpl_value", p.get("tpl_value"));
        StubSupport.record("sms.juhe", rec);
        JSONObject result = new JSONObject(true);
        result.put("count", 1);
        result.put("fee", 1);
        result.put("sid", random(24));
        r.put("reason", "操作成功");
        r.put("result", result);
        r.put("error_code", 0);
        StubSupport.json(ex, 200, r);
    }

    /** ip138: GET ?ip=&token= → {ret:"ok", ip, data:[country, province, city, county, isp, zip, areacode]}. */
    static void ip138(HttpExchange ex) throws IOException {
        String ip = StubSupport.query(ex).get("ip");
        JSONObject r = new JSONObject(true);
        boolean v4 = ip != null && ip.matches("\\d{1,3}(\\.\\d{1,3}){3}");
        boolean v6 = ip != null && ip.contains(":") && ip.matches("[0-9A-Fa-f:.]+");
        if (!v4 && !v6) {
            r.put("ret", "err");
            r.put("msg", "ip格式错误");
            StubSupport.json(ex, 200, r);
            return;
        }
        // The token is never checked. The place is picked by hashing the IP string, as in the
        // Aliyun branch, rather than looked up.
        String[] place = PLACES[bucketOf(ip, PLACES.length)];
        JSONArray data = new JSONArray();
        data.add("中国");
        data.add(place[0]);
        data.add(place[1]);
        data.add(place[2]);
        data.add(ISPS[bucketOf(ip + "isp", ISPS.length)]);
        data.add(place[3].substring(0, 4) + "00");
        data.add("");
        r.put("ret", "ok");
        r.put("ip", ip);
        r.put("data", data);
        StubSupport.json(ex, 200, r);
    }

    /**
     * Geocoder: GET ?address=&key= → {status:0, result:{location:{lat,lng}}}. An address naming one of
     * the known cities lands near its centre, any other within China, offset by the address hash.
     */
    static void geocoder(HttpExchange ex) throws IOException {
        String address = StubSupport.query(ex).get("address");
        JSONObject r = new JSONObject(true);
        if (address == null || address.trim().isEmpty()) {
            r.put("status", 310);
            r.put("message", "请求参数信息有误");
            StubSupport.json(ex, 200, r);
            return;
        }
        String[] place = null;
        for (String[] candidate : PLACES) {
            String city = candidate[1].replace("市", "");
            if (address.contains(city)) {
                place = candidate;
                break;
            }
        }
        // No real geocoding takes place. h is 0 to 9999. For a matched city, h%100 and h/100 shift
        // lat and lng by -0.025 to +0.0245 from the row's point. Otherwise lat falls in 23.0–39.83
        // and lng in 102.0–120.81. The first row whose city (without 市) appears in the address
        // wins, and key is ignored.
        int h = Math.abs(address.hashCode() % 10000);
        double lat;
        double lng;
        if (place != null) {
            lat = Double.parseDouble(place[4]) + (h % 100 - 50) / 2000.0;
            lng = Double.parseDouble(place[5]) + (h / 100 - 50) / 2000.0;
        } else {
            lat = 23.0 + (h % 100) * 0.17;
            lng = 102.0 + (h / 100) * 0.19;
        }
        JSONObject location = new JSONObject(true);
        location.put("lat", Math.round(lat * 1e6) / 1e6);
        location.put("lng", Math.round(lng * 1e6) / 1e6);
        JSONObject result = new JSONObject(true);
        result.put("title", address);
        result.put("location", location);
        result.put("reliability", place != null ? 7 : 1);
        result.put("level", place != null ? 9 : 2);
        r.put("status", 0);
        r.put("message", "query ok");
        r.put("result", result);
        StubSupport.json(ex, 200, r);
    }

    // ------------------------------------------------------------------ 4G voice boxes

    /** BSJ 4G voice box: GET with query appId, timestamp, requestId, userCode, token, devName, money, biz_type, broadCastType. */
    static void bsj(HttpExchange ex) throws IOException {
        Map<String, String> q = StubSupport.query(ex);
        JSONObject rec = new JSONObject(true);
        rec.put("vendor", "bsj");
        // The token is never verified and nothing reaches a device; the call is only recorded and
        // answered with code 0.
        rec.put("deviceNo", q.get("devName"));
        rec.put("money", parseJsonOrText(q.get("money")));
        rec.put("broadCastType", q.get("broadCastType"));
        rec.put("params", q);
        StubSupport.record("voicebox", rec);
        JSONObject r = new JSONObject(true);
        r.put("code", 0);
        r.put("msg", "success");
        r.put("requestId", q.get("requestId"));
        StubSupport.json(ex, 200, r);
    }

    /** TY 4G voice box: POST JSON accessKeyId, requestId, timestamp, deviceId, requestData, payType, sign. */
    static void ty(HttpExchange ex) throws IOException {
        String text = StubSupport.bodyText(ex);
        // The sign field is never verified, and the answer is always success. A body not starting
        // with "{" is read as a form instead of JSON.
        JSONObject body = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject(new LinkedHashMap<>(StubSupport.parseForm(text)));
        JSONObject rec = new JSONObject(true);
        rec.put("vendor", "ty");
        rec.put("deviceNo", body.getString("deviceId"));
        rec.put("money", body.getString("requestData"));
        rec.put("payType", body.getString("payType"));
        rec.put("params", body);
        StubSupport.record("voicebox", rec);
        JSONObject r = new JSONObject(true);
        r.put("code", "0");
        r.put("msg", "成功");
        r.put("requestId", body.getString("requestId"));
        StubSupport.json(ex, 200, r);
    }

    // ------------------------------------------------------------------ helpers

    static Object parseJsonOrText(String s) {
        if (s != null && s.trim().startsWith("{")) {
            try {
                return JSON.parseObject(s);
            } catch (Exception e) {
                return s;
            }
        }
        return s;
    }

    static int bucketOf(String s, int n) {
        return Math.abs(s.hashCode() % n);
    }

    static String requestId() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    static String random(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return sb.substring(0, length);
    }

    static String httpDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
