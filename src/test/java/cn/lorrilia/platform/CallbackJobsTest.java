/*
 * Drives the inbound callback endpoints of the payment channels, the logistics service and the
 * card machines against the running program, then checks the database rows and the requests
 * recorded for the outside services. Each test first builds a merchant, either by inserting rows
 * directly (merchant) or by walking the app's own registration and audit endpoints (submitted). It
 * then posts a notify signed, encrypted or both with the keys loaded once into KEYS. Much of the
 * follow-up runs in the background, so checks on its effects go through await, which polls. Raised
 * log levels and logged let a test observe work that leaves no row behind.
 */
package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.function.Supplier;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import cn.lorrilia.platform.config.GetuiConfig;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.impl.MerchantBaseInfoServiceImpl;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.impl.v20210929.YsConfigV2;
import cn.lorrilia.platform.ysExtension.v20220615.YsConfigExtensionV2;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.logging.LogLevel;
import org.springframework.boot.logging.LoggingSystem;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * Callbacks from the outside systems (posted as the channel would: signed with the channel key of
 * stubs/server/stub-keys.properties, encrypted where the program decrypts) and the work that then runs by
 * itself, checked by its effect on the rows and on what the stand-ins received.
 */
class CallbackJobsTest extends JobTestSupport {

    /**
     * Filled once by the static block from a path relative to the working directory;
     * channel.private (PKCS#8, Base64) signs as a channel and program.public (X.509, Base64)
     * encrypts keys for the program.
     */
    private static final Properties KEYS = new Properties();

    static {
        try (InputStream in = new FileInputStream("stubs/server/stub-keys.properties")) {
            KEYS.load(in);
        } catch (IOException e) {
            // A missing or unreadable key file stops the class from loading, so every test in it
            // fails rather than one at a time.
            throw new IllegalStateException(e);
        }
    }

    /** A promoter account that owns a merchant, its store, shop photo, settlement card and one channel row. */
    private record Merchant(long userId, String phone, String code, String mno, String appId, HttpHeaders headers) {
    }

    /**
     * Builds a merchant wholly in the database, bypassing onboarding; every identifier comes from
     * a fresh phone so rows of different tests never collide, and the channel row and audit record
     * both start at status '1', with mno and appId standing as the channel's merchant and
     * application numbers.
     */
    private Merchant merchant(int channel) {
        String phone = newPhone();
        HttpHeaders headers = newUser(phone);
        long userId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
        // Pads with zeros, then cuts to 19 characters: for an 11-digit phone, 'MC' plus 11 digits
        // plus 8 zeros is 21 characters, and the cut keeps 6 of the zeros.
        String code = ("MC" + phone + "00000000").substring(0, 19);
        String mno = "MN" + phone;
        String appId = "AP" + phone;
        jdbc.update("UPDATE tb_pluss_user_app SET merchantCode = ? WHERE userId = ?", code, userId);
        // These tables keep userId as text, hence String.valueOf; merchantType is fixed at '2'
        // whatever the channel.
        jdbc.update("INSERT INTO tb_pluss_merchant_base_info (userId, merchantCode, merchantName, alias, merchantType,"
                + " province, city, district, address, addressNo, contactMobile) VALUES (?, ?, '测试商户', '小店', '2',"
                + " '广西', '梧州', '长洲', '一路1号', '450400', ?)", String.valueOf(userId), code, phone);
        jdbc.update("INSERT INTO tb_pluss_merchant_store (merchantCode, storeId, storeName) VALUES (?, ?, '小店')", code, "S" + phone);
        // photoType '06' with a picUrl on STUB gives the merchant a shop photo whose address the
        // program can reach during the test.
        jdbc.update("INSERT INTO tb_pluss_merchant_image (merchantCode, photoType, photoUrl, picUrl) VALUES (?, '06', 'u', ?)",
                code, STUB + "/oss/door.jpg");
        jdbc.update("INSERT INTO tb_pluss_bank_card (userId, bankHolder, bankCardNo, accountType) VALUES (?, '张三', '6222000011112222', '01')",
                String.valueOf(userId));
        // MAX(id) picks the card just inserted, since the userId is new and has only this one
        // card.
        long cardId = jdbc.queryForObject("SELECT MAX(id) FROM tb_pluss_bank_card WHERE userId = ?", Long.class, String.valueOf(userId));
        // The account points at that card through bankCardId; the settlement-change tests later
        // read the card number by following this link.
        jdbc.update("INSERT INTO tb_pluss_account (userId, settleType, bankCardId, channelType) VALUES (?, '01', ?, 'D1')",
                String.valueOf(userId), String.valueOf(cardId));
        // One row per merchant and channel: channelStatus reads it with queryForObject, which
        // throws on zero rows or on more than one.
        jdbc.update("INSERT INTO tb_pluss_merchant_channel_status (channel, merchantCode, merchantId, status, applicationId)"
                + " VALUES (?, ?, ?, '1', ?)", channel, code, mno, appId);
        jdbc.update("INSERT INTO tb_pluss_merchant_audit_record (merchantCode, merchantId, applicationId, channel, status)"
                + " VALUES (?, ?, ?, ?, '1')", code, mno, appId, channel);
        return new Merchant(userId, phone, code, mno, appId, headers);
    }

    /**
     * A merchant built and submitted through the program: registered with the invite code of a
     * real-named parent whose auto-audit is on (the parent's data, set as an admin would), so the submission sends it straight to RYX
     * (micro merchant, type 1) or SXF (individual business, type 2); mno and appId are what the channel answered.
     */
    private Merchant submitted(String merchantType, String receivedKind) {
        String parentPhone = newPhone();
        newUser(parentPhone);
        // The invite code is 'I' plus the last seven digits of the parent's phone, so each run
        // gets its own.
        String invite = "I" + parentPhone.substring(parentPhone.length() - 7);
        jdbc.update("UPDATE tb_pluss_user_app SET status = 3, bankStatus = 3, spreadFlag = '1', inviteNum = ?, autoAudit = '1'"
                + " WHERE loginName = ?", invite, parentPhone);
        String phone = newPhone();
        register(phone, "pw123456", invite);
        HttpHeaders headers = login(phone, "pw123456");
        long userId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
        String uid = String.valueOf(userId);
        String img = image(phone);
        // an ID number of its own: the program allows three micro merchants a number
        String certNo = "4201111990" + phone.substring(4) + "1";
        JSONObject cert = cert(uid, img);
        cert.put("certnum", certNo);
        JSONObject reply = post("/userApp/realNameAudit", cert, headers);
        // Each step must answer 200 before the next, since merchantAudit works on what the earlier
        // posts saved; the reply text is attached so a failed step shows the program's message.
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        JSONObject shop = shop(uid, phone, img, "张三小店");
        // The caller chooses '1' for the micro merchant sent to RYX or '2' for the individual
        // business sent to SXF; only type 2 needs the licence and legal-person blocks below.
        shop.put("merchantType", merchantType);
        reply = post("/merchantBaseInfo/saveMerchantBaseInfoV2", shop, headers);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        JSONObject account = account(uid, phone);
        account.getJSONObject("idcard").put("certNo", certNo);
        if ("2".equals(merchantType)) {
            JSONObject licence = new JSONObject();
            licence.put("userId", uid);
            // A licence number unique per phone: substring(5) of an 11-digit phone adds its last
            // six digits.
            licence.put("bussAuthNum", "91420111MA4K" + phone.substring(5));
            licence.put("bussAuthName", "武汉张三小店");
            licence.put("principalPerson", "张三");
            licence.put("bussAuthAddress", "光谷大道1号");
            licence.put("bussAuthStartTime", "2020-01-01");
            licence.put("bussAuthEndTime", "2040-01-01");
            licence.put("type", "0");
            licence.put("businessLicensePic", img);
            reply = post("/merchantBaseInfo/saveBusinessLicense", licence, headers);
            assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
            // the legal person's ID card (the real-named owner), whose form has no endpoint in this tree
            jdbc.update("INSERT INTO tb_pluss_id_card (userId, certType, userType, certNo, certName, certStartTime, certEndTime,"
                    + " imgPositive, imgNegative) SELECT userId, certType, '03', certNo, certName, certStartTime, certEndTime,"
                    + " imgPositive, imgNegative FROM tb_pluss_id_card WHERE userId = ? AND userType = '01'", uid);
            // Only type 2 overrides settleType; type 1 keeps whatever account() filled in.
            account.put("settleType", "01");
        }
        reply = post("/account/save/v4", account, headers);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        // Counting the channel's received requests before and after merchantAudit proves that the
        // audit sent exactly one request to the expected channel, not merely that it replied 200.
        int sent = received(receivedKind).size();
        reply = post("/userApp/merchantAudit", null, headers);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        assertThat(received(receivedKind).size()).isEqualTo(sent + 1);
        String code = jdbc.queryForObject("SELECT merchantCode FROM tb_pluss_user_app WHERE userId = ?", String.class, userId);
        // ORDER BY id DESC LIMIT 1 takes this merchant's newest channel row, whose merchantId and
        // applicationId hold what the channel answered.
        Map<String, Object> mcs = jdbc.queryForMap("SELECT merchantId, applicationId FROM tb_pluss_merchant_channel_status"
                + " WHERE merchantCode = ? ORDER BY id DESC LIMIT 1", code);
        return new Merchant(userId, phone, code, (String) mcs.get("merchantId"), (String) mcs.get("applicationId"), headers);
    }

    /**
     * Also asserts, in passing, that the merchant has exactly one row on that channel, since any
     * other count makes queryForObject throw.
     */
    private String channelStatus(Merchant m, int channel) {
        return jdbc.queryForObject("SELECT status FROM tb_pluss_merchant_channel_status WHERE merchantCode = ? AND channel = ?",
                String.class, m.code(), channel);
    }

    private int count(String sql, Object... args) {
        // COUNT(*) always returns one row, so the result is never null and unboxes to an int
        // without risk of a NullPointerException.
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /** Waits for work that runs by itself (@Async) to show its effect. */
    static void await(Supplier<Boolean> done) throws InterruptedException {
        // Polls up to 100 times with 150 ms sleeps, about 15 seconds in all, stopping at the first
        // true; a null from the supplier counts as not done, and the last check calls it once more
        // so a timeout fails under the 'async effect' label.
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(done.get()); i++) {
            Thread.sleep(150);
        }
        assertThat(done.get()).as("async effect").isTrue();
    }

    /** Store requests that the shop received for this merchant with its title and address as they are. */
    private long storesCreated(Merchant m) {
        // The address is the four base-info columns joined with no separator, so a request matches
        // only if it sent them joined the same way and its title equals the alias; every request
        // received so far is counted, so earlier ones for this merchant count too.
        Map<String, Object> b = jdbc.queryForMap("SELECT CONCAT(province, city, district, address) address, alias"
                + " FROM tb_pluss_merchant_base_info WHERE merchantCode = ?", m.code());
        return received("we7.store").stream().map(o -> ((JSONObject) o).getJSONObject("data").getJSONObject("query"))
                .filter(q -> m.phone().equals(q.getString("mobile")) && b.get("address").equals(q.getString("address"))
                        && b.get("alias").equals(q.getString("title"))).count();
    }

    private static boolean pushedTo(JSONArray pushes, long userId, String content) {
        // A push matches when its alias array holds the user id as text and its content contains
        // the text; String.valueOf turns a missing content into 'null' instead of throwing.
        return pushes.stream().map(o -> ((JSONObject) o).getJSONObject("data"))
                .anyMatch(d -> d.getJSONArray("alias").contains(String.valueOf(userId)) && String.valueOf(d.getString("content")).contains(content));
    }

    /** Whether the program logged this text after the first mention of that one (work done in the background). */
    private static boolean logged(CapturedOutput output, String first, String then) {
        // Reads all output captured during the test so far, not only new output; 'then' must start
        // at or after the first occurrence of 'first', and -1 from indexOf means not logged.
        String out = output.getOut();
        int i = out.indexOf(first);
        return i >= 0 && out.indexOf(then, i) >= 0;
    }

    /** Posts a raw body (form or JSON) and returns the reply text as the channel reads it. */
    private String postRaw(String path, MediaType type, String body) {
        try {
            // The JDK client sends the body exactly as written with the given Content-Type and
            // returns the reply as plain text, which the JSON post helper would not; the address
            // still comes from rest's root URI.
            HttpRequest req = HttpRequest.newBuilder(URI.create(rest.getRootUri() + path))
                    .header("Content-Type", type.toString()).POST(HttpRequest.BodyPublishers.ofString(body)).build();
            return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body();
        } catch (IOException | InterruptedException e) {
            // A failed send becomes an unchecked exception, so the test fails at once instead of
            // waiting in await.
            throw new IllegalStateException(e);
        }
    }

    private static String form(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        // Only the values are URL-encoded; keys go in as given, and the map's iteration order sets
        // the field order, which is unspecified for Map.of.
        fields.forEach((k, v) -> sb.append(sb.length() > 0 ? "&" : "").append(k).append('=')
                .append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        return sb.toString();
    }

    // ---- signing and encryption as the channels do it ----

    private static PrivateKey channelKey() throws Exception {
        // The private key is parsed anew on each call; trim drops the whitespace a properties
        // value can carry, which the Base64 decoder would refuse.
        return KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEYS.getProperty("channel.private").trim())));
    }

    private static String rsaSign(String content, String algorithm) throws Exception {
        // Signs the UTF-8 bytes of content with the channel key and returns the signature as
        // Base64; callers pass SHA1withRSA for SXF and YS v1 and SHA256withRSA for RYX.
        Signature s = Signature.getInstance(algorithm);
        s.initSign(channelKey());
        s.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    /** key=value pairs sorted by key, empty values and "sign" left out (the SXF / YS signed content). */
    private static String signContent(Map<String, ?> data) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys as Strings, so {b:2, sign:x, a:1, c:''} gives 'a=1&b=2'; values are
        // turned into text, so a nested JSON array such as repoInfo goes in as its JSON text.
        new TreeMap<>(data).forEach((k, v) -> {
            String value = v == null ? null : String.valueOf(v);
            if (!"sign".equals(k) && value != null && !value.isEmpty()) {
                sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(value);
            }
        });
        return sb.toString();
    }

    /** An SXF notify, signed SHA1withRSA with the channel key. */
    private static JSONObject sxfSigned(JSONObject data) throws Exception {
        // Changes and returns the same object; since signContent skips the sign key, signing again
        // gives the same signature, and a field changed after signing, as the forged cases do, no
        // longer matches it.
        data.put("sign", rsaSign(signContent(data), "SHA1withRSA"));
        return data;
    }

    /** A YS v2 / extension notify: JSON, DES (ECB, PKCS5) with ys.encryptPwd, Base64, as {"data": ...}. */
    static JSONObject ysEncrypted(JSONObject notify) throws Exception {
        // ECB takes no IV, so the same notify always gives the same ciphertext; the key bytes have
        // to equal the program's configured password or it cannot decrypt.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("12345678".getBytes(StandardCharsets.UTF_8), "DES"));
        JSONObject body = new JSONObject();
        body.put("data", Base64.getEncoder().encodeToString(des.doFinal(notify.toJSONString().getBytes(StandardCharsets.UTF_8))));
        return body;
    }

    /** An RYX access notify: AES/CBC data, its key RSA-encrypted for the program, SHA256withRSA signed by RYX. */
    private static JSONObject ryxEncrypted(JSONObject result) throws Exception {
        // A fixed 16-byte key (AES-128) and a 16-byte IV; both travel inside encryptKey,
        // RSA-encrypted with the program's public key, so only the program can recover them.
        byte[] aesKey = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        String iv = "fedcba9876543210";
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        String data = result.toJSONString();
        JSONObject keyInfo = new JSONObject();
        keyInfo.put("aesKey", Base64.getEncoder().encodeToString(aesKey));
        keyInfo.put("ivParam", iv);
        PublicKey program = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(KEYS.getProperty("program.public").trim())));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, program);
        JSONObject body = new JSONObject();
        body.put("accessId", "ACC1");
        body.put("reqTime", "20261217101010");
        body.put("info", Base64.getEncoder().encodeToString(aes.doFinal(data.getBytes(StandardCharsets.UTF_8))));
        body.put("encryptKey", Base64.getEncoder().encodeToString(rsa.doFinal(keyInfo.toJSONString().getBytes(StandardCharsets.UTF_8))));
        // The signature covers accessId, reqTime, ivParam and the plaintext result in this fixed
        // order, not the ciphertext; these must match the body fields above, and a changed sign,
        // as in the tampered cases, fails the program's check.
        body.put("sign", rsaSign("accessId=ACC1&reqTime=20261217101010&ivParam=" + iv + "&result=" + data, "SHA256withRSA"));
        return body;
    }

    // ---- SXF onboarding result and its processing ----

    @Test
    void sxfApprovalUpdatesChannelAndRunsFollowUps() throws Exception {
        // A type 2 merchant sent to SXF through the app, so the mno and appId here are the numbers
        // the SXF endpoint answered.
        Merchant m = submitted("2", "sxf.audit");
        JSONObject notify = new JSONObject();
        notify.put("mno", m.mno());
        notify.put("applicationId", m.appId());
        // taskStatus '1' approves; repoInfo reports a WeChat sub-merchant number, which must end
        // up as a sub_merchant row for this mno.
        notify.put("taskStatus", "1");
        notify.put("suggestion", "审核通过");
        notify.put("timeStamp", "20261217101010");
        notify.put("repoInfo", JSON.parseArray("[{\"childNoType\":\"WX\",\"childNo\":\"WX" + m.phone()
                + "\",\"repoStatus\":\"02\",\"channelId\":\"C1\"}]"));

        // SXF notifies carry no login headers; the program acknowledges with code 'success' while
        // parts of the follow-up still run in the background.
        JSONObject reply = post("/auditCallback/sxf", sxfSigned(notify), null);
        assertThat(reply.getString("code")).isEqualTo("success");

        // The cash place comes from background work, so it is awaited before the checks on the
        // channel row, audit record, sub-merchant, notice and push.
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_cash_place WHERE userId = ?", m.userId()) == 1);
        assertThat(channelStatus(m, 1)).isEqualTo("3");
        assertThat(jdbc.queryForObject("SELECT status FROM tb_pluss_merchant_audit_record WHERE merchantCode = ? AND merchantId = ?",
                String.class, m.code(), m.mno())).isEqualTo("3");
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_sub_merchant WHERE merchantId = ? AND subMchId = ?",
                m.mno(), "WX" + m.phone())).isEqualTo(1);
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_notice WHERE userId = ? AND conrtent = '商家审核通过'",
                String.valueOf(m.userId()))).isEqualTo(1);
        assertThat(pushedTo(received("push.jpush"), m.userId(), "商家审核通过")).isTrue();
        long storeId = jdbc.queryForObject("SELECT id FROM tb_pluss_merchant_store WHERE merchantCode = ?", Long.class, m.code());
        // The store request names the store by its row id in syb_m_id and carries the shop name
        // given at submission as its title.
        await(() -> received("we7.store").stream().map(o -> ((JSONObject) o).getJSONObject("data").getJSONObject("query"))
                .anyMatch(q -> m.phone().equals(q.getString("mobile")) && String.valueOf(storeId).equals(q.getString("syb_m_id"))
                        && "张三小店".equals(q.getString("title"))));
    }

    @Test
    void sxfRejectionIsRecordedAndUnsignedOrForgedResultsAreRefused() throws Exception {
        Merchant m = merchant(1);
        JSONObject notify = new JSONObject();
        notify.put("mno", m.mno());
        notify.put("applicationId", m.appId());
        notify.put("taskStatus", "2");
        notify.put("suggestion", "照片不清晰");
        notify.put("timeStamp", "20261217101010");

        // The clone is signed first and its taskStatus turned into an approval afterwards, so its
        // sign no longer matches and the program must answer 422; the plain notify, with no sign
        // at all, gets the '未知数据' message.
        JSONObject forged = sxfSigned((JSONObject) notify.clone());
        forged.put("taskStatus", "1");
        assertThat(post("/auditCallback/sxf", forged, null).getIntValue("code")).isEqualTo(422);
        JSONObject unsigned = post("/auditCallback/sxf", notify, null);
        assertThat(unsigned.getString("message")).isEqualTo("未知数据");

        // Only after both refusals is the genuine rejection sent, so the notices counted
        // afterwards show what each post left behind.
        assertThat(post("/auditCallback/sxf", sxfSigned(notify), null).getString("code")).isEqualTo("success");
        await(() -> "2".equals(channelStatus(m, 1)));
        // The rejection's suggestion is kept as the channel row's remark and also becomes the
        // notice text.
        assertThat(jdbc.queryForObject("SELECT remark FROM tb_pluss_merchant_channel_status WHERE merchantCode = ?",
                String.class, m.code())).isEqualTo("照片不清晰");
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_notice WHERE userId = ? AND conrtent = '照片不清晰'",
                String.valueOf(m.userId())) == 1);
        // the refused approval left no trace once the genuine result has been processed
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_notice WHERE userId = ? AND conrtent = '商家审核通过'",
                String.valueOf(m.userId()))).isZero();
    }

    @Test
    void sxfSettlementChangeResultUpdatesCardOrNotifiesFailure() throws Exception {
        Merchant m = merchant(1);
        // bak holds the pending card as JSON; an edit result with taskStatus '5' makes the program
        // apply it, so the card reached through the account's bankCardId must change to the new
        // number.
        jdbc.update("UPDATE tb_pluss_account SET bak = ? WHERE userId = ?",
                "{\"bankHolder\":\"张三\",\"bankCardNo\":\"6222999988887777\",\"bankName\":\"新银行\"}", String.valueOf(m.userId()));
        JSONObject edit = new JSONObject();
        edit.put("applicationId", m.appId());
        edit.put("taskStatus", "5");
        edit.put("timeStamp", "20261217101010");
        assertThat(post("/auditCallback/sxf/edit", sxfSigned(edit), null).getString("code")).isEqualTo("success");
        await(() -> "6222999988887777".equals(jdbc.queryForObject("SELECT c.bankCardNo FROM tb_pluss_bank_card c JOIN"
                + " tb_pluss_account a ON a.bankCardId = c.id WHERE a.userId = ?", String.class, String.valueOf(m.userId()))));

        JSONObject fail = new JSONObject();
        fail.put("applicationId", m.appId());
        fail.put("taskStatus", "6");
        fail.put("suggestion", "卡号有误");
        fail.put("timeStamp", "20261217111111");
        // taskStatus '6' reports failure: the notice joins a fixed prefix with the suggestion, and
        // the audit record found by applicationId keeps the raw status in thirdStatus.
        post("/auditCallback/sxf/edit", sxfSigned(fail), null);
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_notice WHERE userId = ? AND conrtent = '结算账户修改失败: 卡号有误'",
                String.valueOf(m.userId())) == 1);
        assertThat(jdbc.queryForObject("SELECT thirdStatus FROM tb_pluss_merchant_audit_record WHERE applicationId = ?",
                String.class, m.appId())).isEqualTo("6");
    }

    // ---- RYX onboarding result ----

    @Test
    void ryxApprovalAndRejectionAreDecryptedAndApplied() throws Exception {
        // A type 1 merchant sent to RYX through the app; orderId carries the applicationId RYX
        // answered, and status '3' approves.
        Merchant ok = submitted("1", "ryx.audit");
        JSONObject pass = new JSONObject();
        pass.put("orderId", ok.appId());
        pass.put("status", "3");
        // onlMerId replaces the channel row's merchantId, and the WeChat and Alipay numbers become
        // two sub-merchant rows under channelTypeId '3', hence the count of 2 below.
        pass.put("onlMerId", "RYX" + ok.phone());
        pass.put("wxMerId", "RW" + ok.phone());
        pass.put("wxStatus", "1");
        pass.put("zfbMerId", "RZ" + ok.phone());
        pass.put("zfbStatus", "1");
        // RYX is acknowledged with code '0', not 'success'.
        assertThat(post("/auditCallback/ryx", ryxEncrypted(pass), null).getString("code")).isEqualTo("0");
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_cash_place WHERE userId = ?", ok.userId()) == 1);
        assertThat(channelStatus(ok, 3)).isEqualTo("3");
        assertThat(jdbc.queryForObject("SELECT merchantId FROM tb_pluss_merchant_channel_status WHERE merchantCode = ?",
                String.class, ok.code())).isEqualTo("RYX" + ok.phone());
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_sub_merchant WHERE merchantId = ? AND channelTypeId = '3'",
                "RYX" + ok.phone())).isEqualTo(2);
        await(() -> storesCreated(ok) == 1);

        // Inserted directly on channel 3; status '4' with a memo is the rejection and turns the
        // channel row to '2'.
        Merchant no = merchant(3);
        JSONObject reject = new JSONObject();
        reject.put("orderId", no.appId());
        reject.put("status", "4");
        reject.put("memo", "证件过期");
        post("/auditCallback/ryx", ryxEncrypted(reject), null);
        await(() -> "2".equals(channelStatus(no, 3)));

        // The same rejection encrypted anew but signed over other text: decryption would work, yet
        // signature verification fails first and the program names the failure.
        JSONObject tampered = ryxEncrypted(reject);
        tampered.put("sign", rsaSign("other", "SHA256withRSA"));
        assertThat(post("/auditCallback/ryx", tampered, null).getString("message")).isEqualTo("瑞银信-请求结果验签失败");
        // An empty body fails before verification and gets the generic '请求异常'.
        assertThat(post("/auditCallback/ryx", new JSONObject(), null).getString("message")).isEqualTo("请求异常");
        // the rejected merchant got neither a store nor a default cash place
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_cash_place WHERE userId = ?", no.userId())).isZero();
        assertThat(storesCreated(no)).isZero();
    }

    @Test
    void ryxSettlementChangeResultUpdatesCardOrNotifiesFailure() throws Exception {
        // The edit result names the merchant by onlMerId, which here is the mno stored on the
        // channel row.
        Merchant m = merchant(3);
        jdbc.update("UPDATE tb_pluss_account SET bak = ? WHERE userId = ?",
                "{\"bankHolder\":\"张三\",\"bankCardNo\":\"6222999988887777\",\"bankName\":\"新银行\"}", String.valueOf(m.userId()));
        JSONObject edit = new JSONObject();
        edit.put("onlMerId", m.mno());
        edit.put("status", "3");
        // The tampered post goes first and must be refused; the genuine post with status '3' then
        // applies the card in bak and sets the channel row to '3'.
        JSONObject tampered = ryxEncrypted(edit);
        tampered.put("sign", rsaSign("other", "SHA256withRSA"));
        assertThat(post("/auditCallback/ryx/edit", tampered, null).getString("message")).isEqualTo("瑞银信-请求结果验签失败");
        assertThat(post("/auditCallback/ryx/edit", ryxEncrypted(edit), null).getString("code")).isEqualTo("0");
        await(() -> "6222999988887777".equals(jdbc.queryForObject("SELECT c.bankCardNo FROM tb_pluss_bank_card c JOIN"
                + " tb_pluss_account a ON a.bankCardId = c.id WHERE a.userId = ?", String.class, String.valueOf(m.userId()))));
        assertThat(channelStatus(m, 3)).isEqualTo("3");

        JSONObject fail = new JSONObject();
        fail.put("onlMerId", m.mno());
        // Status '4' with a memo reports failure and yields the same notice text as the SXF
        // failure.
        fail.put("status", "4");
        fail.put("memo", "卡号有误");
        post("/auditCallback/ryx/edit", ryxEncrypted(fail), null);
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_notice WHERE userId = ? AND conrtent = '结算账户修改失败: 卡号有误'",
                String.valueOf(m.userId())) == 1);
    }

    // ---- YS onboarding result ----

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void ysV1FormResultIsSignChecked(CapturedOutput output) throws Exception {
        // YS v1 posts a form of bizResponseJson and sign; the signed content is 'bizResponseJson='
        // plus the JSON text, built with signContent so it follows the same sorted-pairs rule.
        Merchant m = merchant(4);
        JSONObject biz = new JSONObject();
        biz.put("status", "fail");
        biz.put("statusMeg", "资料不全");
        // The program finds the merchant from outMerchantNo, here the merchant code followed by
        // '01'.
        biz.put("outMerchantNo", m.code() + "01");
        String sign = rsaSign(signContent(Map.of("bizResponseJson", biz.toJSONString())), "SHA1withRSA");
        Map<String, String> forged = new LinkedHashMap<>();
        forged.put("bizResponseJson", biz.toJSONString());
        forged.put("sign", rsaSign("other", "SHA1withRSA"));
        // The v1 endpoint answers 'success' even with a wrong sign; the refusal shows only in the
        // log after the outMerchantNo appears, and the channel row stays at '1'.
        assertThat(postRaw("/auditCallback/ys", MediaType.APPLICATION_FORM_URLENCODED, form(forged))).isEqualTo("success");
        await(() -> logged(output, m.code() + "01", "进件回调参数验签异常"));
        assertThat(channelStatus(m, 4)).isEqualTo("1");

        // The copy keeps bizResponseJson first and replaces only sign with the genuine signature.
        Map<String, String> signed = new LinkedHashMap<>(forged);
        signed.put("sign", sign);
        assertThat(postRaw("/auditCallback/ys", MediaType.APPLICATION_FORM_URLENCODED, form(signed))).isEqualTo("success");
        await(() -> "2".equals(channelStatus(m, 4)));
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_notice WHERE userId = ? AND conrtent = '实时到账申请失败, 原因：资料不全'",
                String.valueOf(m.userId()))).isEqualTo(1);

        // a merchant number in the result marks the channel as passed (7) and keeps the number
        Merchant ok = merchant(4);
        JSONObject pass = new JSONObject();
        pass.put("status", "success");
        pass.put("outMerchantNo", ok.code() + "01");
        pass.put("merchantNo", "YS" + ok.phone());
        Map<String, String> passed = new LinkedHashMap<>();
        passed.put("bizResponseJson", pass.toJSONString());
        passed.put("sign", rsaSign(signContent(Map.of("bizResponseJson", pass.toJSONString())), "SHA1withRSA"));
        postRaw("/auditCallback/ys", MediaType.APPLICATION_FORM_URLENCODED, form(passed));
        // Status '7' is asserted here, unlike the '3' the v2 result sets below.
        await(() -> "7".equals(channelStatus(ok, 4)));
        assertThat(jdbc.queryForObject("SELECT merchantId FROM tb_pluss_merchant_channel_status WHERE merchantCode = ?",
                String.class, ok.code())).isEqualTo("YS" + ok.phone());
    }

    @Test
    void ysV2ResultApprovesOrRejects() throws Exception {
        // notifyType '00' with status '00' approves: urm.sysFlowId must equal the channel row's
        // applicationId, and urm.mercId becomes its merchantId.
        Merchant ok = merchant(4);
        JSONObject urm = new JSONObject();
        urm.put("sysFlowId", ok.appId());
        urm.put("mercId", "YS" + ok.phone());
        JSONObject pass = new JSONObject();
        pass.put("notifyType", "00");
        pass.put("status", "00");
        pass.put("urm", urm);
        // The body is the {"data": ...} JSON sent as raw text, and the endpoint answers with a
        // bare 'success'.
        assertThat(postRaw("/auditCallback/ysV2", MediaType.APPLICATION_JSON, ysEncrypted(pass).toJSONString())).isEqualTo("success");
        await(() -> "3".equals(channelStatus(ok, 4)));
        assertThat(jdbc.queryForObject("SELECT merchantId FROM tb_pluss_merchant_channel_status WHERE merchantCode = ?",
                String.class, ok.code())).isEqualTo("YS" + ok.phone());
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_cash_place WHERE userId = ?", ok.userId()) == 1);
        // the store goes to the shop twice (YS success, then the common handler), each time with the values encoded once
        await(() -> storesCreated(ok) == 2);

        Merchant no = merchant(4);
        JSONObject urm2 = new JSONObject();
        urm2.put("sysFlowId", no.appId());
        urm2.put("note1", "结算卡不符");
        JSONObject reject = new JSONObject();
        reject.put("notifyType", "00");
        // Status '90' rejects, with the reason carried in urm.note1; the channel row turns '2'.
        reject.put("status", "90");
        reject.put("urm", urm2);
        postRaw("/auditCallback/ysV2", MediaType.APPLICATION_JSON, ysEncrypted(reject).toJSONString());
        await(() -> "2".equals(channelStatus(no, 4)));
    }

    // ---- YS extension (JFT) result ----

    @Test
    void jftOnboardingResultApprovesOrRejects() throws Exception {
        // Both merchants get a JFT row whose applicationId is 'JF' plus the phone; each result's
        // urm.sysFlowId selects one row, so the two notifies reach different merchants.
        Merchant ok = merchant(1);
        Merchant no = merchant(1);
        for (Merchant m : new Merchant[] {ok, no}) {
            jdbc.update("INSERT INTO tb_pluss_jft_merc_payment_channel (userId, merchantCode, status, applicationId) VALUES (?, ?, '1', ?)",
                    m.userId(), m.code(), "JF" + m.phone());
        }
        // Only the merchant to be approved has a rate row, on channel 4 with aliRate 38.
        jdbc.update("INSERT INTO tb_pluss_jft_merchant_rate (userId, channel, aliRate) VALUES (?, 4, 38)", ok.userId());
        JSONObject pass = new JSONObject();
        pass.put("notifyType", "00");
        pass.put("status", "00");
        pass.put("urm", JSON.parseObject("{\"sysFlowId\":\"JF" + ok.phone() + "\",\"mercId\":\"JM" + ok.phone() + "\"}"));
        assertThat(postRaw("/auditCallback/ysExtensionV2", MediaType.APPLICATION_JSON, ysEncrypted(pass).toJSONString())).isEqualTo("success");
        JSONObject reject = new JSONObject();
        reject.put("notifyType", "00");
        reject.put("status", "90");
        reject.put("urm", JSON.parseObject("{\"sysFlowId\":\"JF" + no.phone() + "\",\"nogoRemark\":\"不符\"}"));
        postRaw("/auditCallback/ysExtensionV2", MediaType.APPLICATION_JSON, ysEncrypted(reject).toJSONString());

        // Both results are posted before any wait, so the checks do not depend on which background
        // job finishes first.
        await(() -> "3".equals(jdbc.queryForObject("SELECT status FROM tb_pluss_jft_merc_payment_channel WHERE userId = ?",
                String.class, ok.userId())));
        await(() -> "2".equals(jdbc.queryForObject("SELECT status FROM tb_pluss_jft_merc_payment_channel WHERE userId = ?",
                String.class, no.userId())));
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_notice WHERE userId = ? AND conrtent = '缴费通审核不通过: 不符'",
                String.valueOf(no.userId())) == 1);
    }

    @Test
    void jftRateChangeResultAppliesOrRefusesTheNewRate() throws Exception {
        // Two pending rate records (status '0') for 30 and 25, told apart by their changeFlowId
        // stored in remark.
        Merchant m = merchant(1);
        String mercId = "JM" + m.phone();
        jdbc.update("INSERT INTO tb_pluss_jft_merc_payment_channel (userId, merchantCode, merchantId, status, applicationId)"
                + " VALUES (?, ?, ?, '3', ?)", m.userId(), m.code(), mercId, "JF" + m.phone());
        jdbc.update("INSERT INTO tb_pluss_jft_merchant_rate (userId, channel, merchantId, aliRate) VALUES (?, 4, ?, 38)", m.userId(), mercId);
        jdbc.update("INSERT INTO tb_pluss_jft_merchant_rate_record (channel, merchantId, aliRate, status, remark) VALUES (4, ?, 30, '0', ?)",
                mercId, "CF1" + m.phone());
        jdbc.update("INSERT INTO tb_pluss_jft_merchant_rate_record (channel, merchantId, aliRate, status, remark) VALUES (4, ?, 25, '0', ?)",
                mercId, "CF2" + m.phone());

        JSONObject pass = new JSONObject();
        // notifyType '02' is a rate-change result; change.changeFlowId selects the record it
        // settles.
        pass.put("notifyType", "02");
        pass.put("status", "00");
        pass.put("change", JSON.parseObject("{\"changeFlowId\":\"CF1" + m.phone() + "\"}"));
        postRaw("/auditCallback/ysExtensionV2", MediaType.APPLICATION_JSON, ysEncrypted(pass).toJSONString());
        await(() -> "1".equals(jdbc.queryForObject("SELECT status FROM tb_pluss_jft_merchant_rate_record WHERE remark = ?",
                String.class, "CF1" + m.phone())));
        // After approval the record turns '1' and the live aliRate goes from 38 to 30.
        assertThat(((Number) jdbc.queryForObject("SELECT aliRate FROM tb_pluss_jft_merchant_rate WHERE userId = ?", Object.class,
                m.userId())).intValue()).isEqualTo(30);

        JSONObject refuse = new JSONObject();
        refuse.put("notifyType", "02");
        refuse.put("status", "90");
        refuse.put("change", JSON.parseObject("{\"changeFlowId\":\"CF2" + m.phone() + "\"}"));
        postRaw("/auditCallback/ysExtensionV2", MediaType.APPLICATION_JSON, ysEncrypted(refuse).toJSONString());
        await(() -> "2".equals(jdbc.queryForObject("SELECT status FROM tb_pluss_jft_merchant_rate_record WHERE remark = ?",
                String.class, "CF2" + m.phone())));
        // The refused change to 25 marks its record '2', leaves aliRate at the 30 set just before
        // and writes one notice.
        assertThat(((Number) jdbc.queryForObject("SELECT aliRate FROM tb_pluss_jft_merchant_rate WHERE userId = ?", Object.class,
                m.userId())).intValue()).isEqualTo(30);
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_notice WHERE userId = ? AND conrtent = '缴费通费率修改失败'",
                String.valueOf(m.userId()))).isEqualTo(1);
    }

    // ---- SXF WeChat real-name result ----

    @Test
    void wxCertResultUpdatesApplyOrder() {
        // An apply order at status '0' keyed by applyNo; the result's wxApplyNo finds it.
        Merchant m = merchant(1);
        jdbc.update("INSERT INTO tb_pluss_sub_merchant_apply_order (merchantCode, merchantId, channelId, subMchType, applyNo, status)"
                + " VALUES (?, ?, 1, 'WX', ?, '0')", m.code(), m.mno(), "WA" + m.phone());
        JSONObject qr = new JSONObject();
        qr.put("wxApplyNo", "WA" + m.phone());
        qr.put("idenStatus", "APPLYMENT_STATE_WAITTING_FOR_CONFIRM_CONTACT");
        qr.put("infoQrcode", "http://qr.example/" + m.phone());
        // This endpoint takes the result unsigned and does its work before replying, so the row
        // and push are checked without await; this idenStatus sets status '1', keeps the QR link
        // and pushes a prompt.
        assertThat(post("/wxCertCallback/sxf", qr, null).getString("code")).isEqualTo("success");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM tb_pluss_sub_merchant_apply_order WHERE applyNo = ?", "WA" + m.phone());
        assertThat(row.get("status")).isEqualTo("1");
        assertThat(row.get("infoQrcode")).isEqualTo("http://qr.example/" + m.phone());
        assertThat(pushedTo(received("push.jpush"), m.userId(), "请商户进行微信实名认证")).isTrue();

        // an unknown apply number is acknowledged and changes nothing
        qr.put("wxApplyNo", "NOPE" + m.phone());
        assertThat(post("/wxCertCallback/sxf", qr, null).getString("code")).isEqualTo("success");
    }

    // ---- SXF settlement push ----

    @Test
    void sxfSettlementIsStoredOnlyWhenSigned() throws Exception {
        Merchant m = merchant(1);
        JSONObject settle = new JSONObject();
        settle.put("mno", m.mno());
        settle.put("serialNo", "SE" + m.phone());
        settle.put("amount", "12.34");
        settle.put("settleStatus", "S");
        settle.put("settleTime", "20261217101010");
        settle.put("settleDt", "20261217");
        settle.put("timeStamp", "20261217101011");
        // The clone is signed before its amount is raised, so the forged body fails verification
        // and gets 422.
        JSONObject forged = sxfSigned((JSONObject) settle.clone());
        forged.put("amount", "99.99");
        assertThat(post("/makeMoney/sxfCallback", forged, null).getIntValue("code")).isEqualTo(422);

        assertThat(post("/makeMoney/sxfCallback", sxfSigned(settle), null).getString("code")).isEqualTo("success");
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM tb_pluss_make_money WHERE billId = ?", "SE" + m.phone());
        // The '12.34' amount is stored in realAmount as 1234, a hundred times the yuan figure,
        // while the push text still shows 12.34.
        assertThat(((Number) row.get("realAmount")).doubleValue()).isEqualTo(1234.0);
        assertThat(row.get("state")).isEqualTo("1");
        // The holder '张三' is stored masked as '*三'.
        assertThat(row.get("bankHolder")).isEqualTo("*三");
        assertThat(pushedTo(received("push.jpush"), m.userId(), "到账金额12.34元")).isTrue();

        // an unknown merchant number is acknowledged, kept as raw data, but no settlement row is made
        settle.put("mno", "NOPE" + m.phone());
        settle.put("serialNo", "SX" + m.phone());
        assertThat(post("/makeMoney/sxfCallback", sxfSigned(settle), null).getString("code")).isEqualTo("success");
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_make_money WHERE billId = ?", "SX" + m.phone())).isZero();
    }

    // ---- YTO logistics push ----

    @Test
    void ytoStatusPushUpdatesExpressAndAnswersXml() {
        // A logistics number unique per run from a fresh phone; the express row starts at status
        // '00' with expressNo 'YT1'.
        String logistNo = "LG" + newPhone();
        jdbc.update("INSERT INTO tb_pluss_merc_order_express (orderNo, logistNo, expressNo, type, status) VALUES ('PO1', ?, 'YT1', '1', '00')",
                logistNo);
        // The XML goes in the logistics_interface form field, unsigned; infoContent SIGNED with
        // mailNo equal to expressNo moves the status to '08' and adds one detail row.
        String xml = "<UpdateInfo><logisticProviderID>YTO</logisticProviderID><txLogisticID>" + logistNo
                + "</txLogisticID><infoContent>SIGNED</infoContent><mailNo>YT1</mailNo><remark>已签收</remark></UpdateInfo>";
        String reply = postRaw("/callback/logist/yt", MediaType.APPLICATION_FORM_URLENCODED,
                form(Map.of("logistics_interface", xml, "clientId", "C1")));
        assertThat(reply).contains("<success>true</success>");
        assertThat(jdbc.queryForObject("SELECT status FROM tb_pluss_merc_order_express WHERE logistNo = ?", String.class, logistNo))
                .isEqualTo("08");
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_merc_order_express_detail WHERE logistNo = ?", logistNo)).isEqualTo(1);

        // An unknown txLogisticID is answered in the XML body with success false and a message,
        // not with an HTTP error.
        assertThat(postRaw("/callback/logist/yt", MediaType.APPLICATION_FORM_URLENCODED, form(Map.of("logistics_interface",
                "<UpdateInfo><txLogisticID>NOPE" + logistNo + "</txLogisticID></UpdateInfo>"))))
                .contains("<success>false</success>").contains("该物流单号未匹配到对应的订单！");
    }

    // ---- SXF machine transaction push ----

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void machinePayAndRefundAreRecordedOnce(CapturedOutput output) throws Exception {
        Merchant m = merchant(1);
        String ordNo = "OR" + m.phone();
        JSONObject pay = new JSONObject();
        pay.put("mno", m.mno());
        pay.put("ordNo", ordNo);
        // tradeType '01' is a payment: one order row with status '1' and payTypeCode 'sxfPay1',
        // and the push shows the '100.00' amount as '100.0'.
        pay.put("tradeType", "01");
        pay.put("payType", "WECHAT");
        pay.put("amt", "100.00");
        pay.put("uuid", "U" + m.phone());
        pay.put("payTime", "20261217101010");
        pay.put("terminalId", "T1");
        assertThat(post("/machineCallback/orderCallback", sxfSigned(pay), null).getString("code")).isEqualTo("success");
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_order WHERE orderNumber = ? AND status = '1'", ordNo) == 1);
        assertThat(jdbc.queryForObject("SELECT payTypeCode FROM tb_pluss_merchant_order WHERE orderNumber = ?", String.class, ordNo))
                .isEqualTo("sxfPay1");
        await(() -> pushedTo(received("push.jpush"), m.userId(), "收银呗到账100.0元"));
        // a repeated push: its background work looks the order up (the lookup is logged at DEBUG level), finds it and stops
        LoggingSystem logging = LoggingSystem.get(getClass().getClassLoader());
        String lookup = "cn.lorrilia.platform.mapper.MerchantOrderMapper.selectOne";
        // At DEBUG the mapper logs the bound order number and the row total, the only trace left
        // by the duplicate check.
        logging.setLogLevel(lookup, LogLevel.DEBUG);
        try {
            post("/machineCallback/orderCallback", sxfSigned(pay), null);
            // The awaited total of 1 shows the lookup found the existing order; the count
            // afterwards shows no second row was made.
            await(() -> logged(output, "Parameters: " + ordNo + "(String)", "Total: 1"));
        } finally {
            // Null returns the logger to its inherited level, so later tests do not get the DEBUG
            // output.
            logging.setLogLevel(lookup, null);
        }
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_order WHERE orderNumber = ?", ordNo)).isEqualTo(1);

        // tradeType '02' with origOrderNo refunds 40 of the 100: a refund row keyed by ordNo and
        // an order row at status '2' holding 40 in consumeFee, while the status '1' payment row
        // stays.
        JSONObject refund = new JSONObject();
        refund.put("mno", m.mno());
        refund.put("ordNo", "RF" + m.phone());
        refund.put("origOrderNo", ordNo);
        refund.put("tradeType", "02");
        refund.put("realRefundAmount", "40");
        refund.put("payTime", "20261217111010");
        post("/machineCallback/orderCallback", sxfSigned(refund), null);
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_refund_order WHERE refundNo = ?", "RF" + m.phone()) == 1);
        assertThat(((Number) jdbc.queryForObject("SELECT consumeFee FROM tb_pluss_merchant_order WHERE orderNumber = ? AND status = '2'",
                Object.class, ordNo)).doubleValue()).isEqualTo(40.0);
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_order WHERE orderNumber = ? AND status = '1'", ordNo)).isEqualTo(1);
        // a second partial refund of the same order is recorded too
        JSONObject second = (JSONObject) refund.clone();
        second.put("ordNo", "RG" + m.phone());
        second.put("realRefundAmount", "30");
        post("/machineCallback/orderCallback", sxfSigned(second), null);
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_refund_order WHERE refundNo = ?", "RG" + m.phone()) == 1);
        // Two partial refunds of the same order give two status '2' rows under one orderNumber.
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_order WHERE orderNumber = ? AND status = '2'", ordNo)).isEqualTo(2);

        // a forged push is dropped
        JSONObject forged = sxfSigned((JSONObject) pay.clone());
        forged.put("ordNo", "FG" + m.phone());
        post("/machineCallback/orderCallback", forged, null);
        // The machine endpoint replies before checking, so the refusal shows only in the log: the
        // failure line followed by the sign-check message.
        await(() -> logged(output, "异步回调失败了", "随行付机具回调数据验签不通过"));
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_order WHERE orderNumber = ?", "FG" + m.phone())).isZero();
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void posScanPushMakesAnOrderUnlessTheChannelReportsFailure(CapturedOutput output) throws Exception {
        Merchant m = merchant(1);
        JSONObject pos = new JSONObject();
        pos.put("mno", m.mno());
        pos.put("ordNo", "PS" + m.phone());
        // No tradeType here: bizCode '0000' marks a successful scan, and any other code a failure
        // whose bizMsg is logged.
        pos.put("bizCode", "0000");
        pos.put("payType", "ALIPAY");
        pos.put("amt", "25.50");
        pos.put("uuid", "PU" + m.phone());
        pos.put("payTime", "20261217121212");
        JSONObject failed = (JSONObject) pos.clone();
        failed.put("ordNo", "PF" + m.phone());
        failed.put("bizCode", "0001");
        failed.put("bizMsg", "交易失败");
        // The failure is posted first and both go before any wait, so the order awaited below
        // shows the endpoint still processes after a failed push.
        post("/machineCallback/orderCallback", sxfSigned(failed), null);
        post("/machineCallback/orderCallback", sxfSigned(pos), null);

        // The successful scan becomes an order with orderType '4' and payTypeCode 'sxfPay0'.
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_order WHERE orderNumber = ? AND orderType = '4' AND payTypeCode = 'sxfPay0'",
                "PS" + m.phone()) == 1);
        await(() -> logged(output, "异步回调失败了", "交易失败"));
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_order WHERE orderNumber = ?", "PF" + m.phone())).isZero();
    }

    // ---- Bill workbook e-mailed ----

    @Test
    void billIsMailedAndRecordMarkedSent() throws Exception {
        Merchant m = merchant(3);
        String mail = "b" + m.phone() + "@mail.example";
        // RYX has passed the merchant; an Alipay customer code scanned in the app is stored as aliPay
        jdbc.update("UPDATE tb_pluss_merchant_channel_status SET status = '3', valid = 1 WHERE merchantCode = ?", m.code());
        jdbc.update("UPDATE tb_pluss_merchant_base_info SET province = '浙江省', city = '杭州市', district = '西湖区' WHERE merchantCode = ?",
                m.code());
        jdbc.update("INSERT INTO tb_pluss_merchant_rate_new (channel, merchantId, wxRate, aliRate, bankRate, bankRateLarge, createTime)"
                + " VALUES (3, ?, 38, 38, 38, 21, NOW())", m.mno());
        HttpHeaders h = new HttpHeaders();
        h.putAll(m.headers());
        // The merchantCode header, added to the login headers, tells scanPay, the refund and the
        // recharge which merchant is acting.
        h.set("merchantCode", m.code());
        JSONObject pay = new JSONObject();
        pay.put("type", "0");
        pay.put("authCode", "284567890123456789");
        pay.put("consumeFee", 12);
        JSONObject paid = post("/merchantOrder/scanPay", pay, h);
        assertThat(paid.getIntValue("code")).as(paid.toJSONString()).isEqualTo(200);
        // the payment is refunded; a member of the shop recharges 20 by Alipay
        String orderNumber = paid.getJSONObject("data").getString("orderNumber");
        // Refunds the order just paid; its refund number must appear later in the workbook's
        // detail sheet.
        assertThat(get("/merchantOrder/returnOrder?orderNumber=" + orderNumber + "&noticeCode=", h).getIntValue("code")).isEqualTo(200);
        // The member's phone is the merchant's phone with its first digit replaced by '1', and its
        // recharge balance starts at 0.
        jdbc.update("INSERT INTO tb_pluss_merchant_menber (memberCode, phone, merchantCode, storeId, usableRechargeFee) VALUES (?, ?, ?, ?, 0)",
                "VIP" + m.phone(), "1" + m.phone().substring(1), m.code(), "S" + m.phone());
        JSONObject recharge = new JSONObject();
        recharge.put("type", "0");
        recharge.put("phone", "1" + m.phone().substring(1));
        recharge.put("authCode", "284567890123456789");
        recharge.put("rechargeMoney", "20");
        assertThat(post("/merchantOrder/memberRecharge", recharge, h).getString("message")).isEqualTo("充值成功");
        JSONObject req = new JSONObject();
        req.put("userId", m.userId());
        req.put("email", mail);
        req.put("startTime", "2026-12-01 00:00:00");
        req.put("endTime", "2099-01-01 00:00:00");
        // Asks for the bill over a wide window; the record turns status '1' once the background
        // job has mailed it.
        JSONObject reply = post("/bill/reqSendBill", req, m.headers());
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        await(() -> "1".equals(jdbc.queryForObject("SELECT status FROM tb_pluss_bill_send_record WHERE userId = ?",
                String.class, m.userId())));
        // The mail service received the raw MIME text; the right message is the one addressed to
        // both the requested address and the fixed second recipient.
        JSONObject sent = received("mail").stream().map(o -> ((JSONObject) o).getJSONObject("data"))
                .filter(d -> d.getJSONArray("to").contains(mail) && d.getJSONArray("to").contains("accounts@mail.example"))
                .findFirst().orElseThrow();
        // Parsed with a null session the content is multipart, and the workbook is taken as its
        // last body part.
        MimeMultipart parts = (MimeMultipart) new MimeMessage(null, new ByteArrayInputStream(
                sent.getString("message").getBytes(StandardCharsets.UTF_8))).getContent();
        try (XSSFWorkbook book = new XSSFWorkbook(parts.getBodyPart(parts.getCount() - 1).getInputStream())) {
            // the staff sheet: a block per cashier, named by the cashier, its settlement type named D1, its second row the Alipay
            // amount: the scan with no cashier 12 paid and 12 refunded, the boss's member recharge 20
            Sheet staff = book.getSheet("员工账单统计");
            // Row 1 column 3 holds the settlement type; row 2 column 7 is the Alipay amount of the
            // no-cashier block, 12 paid minus 12 refunded giving 0; rows 6 and 7 are the block
            // named by the merchant's phone, with the 20 recharge.
            assertThat(staff.getRow(1).getCell(3).toString()).isEqualTo("D1");
            assertThat(Double.parseDouble(staff.getRow(2).getCell(7).toString())).isEqualTo(0.0);
            assertThat(staff.getRow(6).getCell(0).toString()).isEqualTo(m.phone());
            assertThat(Double.parseDouble(staff.getRow(7).getCell(7).toString())).isEqualTo(20.0);
            // the member sheet's second row is the Alipay recharges: count and amount
            assertThat(book.getSheet("会员账单统计").getRow(2).getCell(6).toString()).isEqualTo("1");
            // One Alipay recharge, so count 1 and amount 20 in the member sheet's Alipay row.
            assertThat(Double.parseDouble(book.getSheet("会员账单统计").getRow(2).getCell(7).toString())).isEqualTo(20.0);
            // the refund's own number stands in the refund row of the detail
            Sheet detail = book.getSheet("交易账单明细");
            String refundNo = jdbc.queryForObject("SELECT refundNo FROM tb_pluss_merchant_refund_order WHERE orderNumber = ?", String.class,
                    orderNumber);
            // Among the rows from 1 to the last, those whose column 4 reads '退款' must be exactly
            // one, carrying the refund number in column 2.
            assertThat(IntStream.rangeClosed(1, detail.getLastRowNum()).mapToObj(detail::getRow)
                    .filter(row -> "退款".equals(row.getCell(4).toString())).map(row -> row.getCell(2).toString())).containsExactly(refundNo);
        }

        // A malformed address is refused with a message instead of being queued; this runs after
        // the mailing, so it does not affect the checks above.
        req.put("email", "not-a-mail");
        assertThat(post("/bill/reqSendBill", req, m.headers()).getString("message")).isEqualTo("存在不合法邮箱，请检查邮箱格式是否正确");
    }

    // ---- The parent's 'super merchant' rate after a merchant is approved ----

    @Test
    void approvalOfInvitedMerchantSetsParentRateByTier() throws Exception {
        // INSERT IGNORE with fixed ids lets the activity and its two tiers exist once across runs;
        // the first tier's 0.30 becomes the parent's rate of 30 checked below, 100 times the
        // stored figure.
        jdbc.update("INSERT IGNORE INTO tb_pluss_official_activity (id, status, startTime, endTime)"
                + " VALUES (9072, '2', '2000-01-01', '2099-12-31')");
        jdbc.update("INSERT IGNORE INTO tb_pluss_invite_rate (id, number, rate, actId, type) VALUES (9072, 1, 0.30, 9072, 'merchant')");
        jdbc.update("INSERT IGNORE INTO tb_pluss_invite_rate (id, number, rate, actId, type) VALUES (9073, 100000, 0.25, 9072, 'merchant')");
        Merchant parent = merchant(1);
        // The parent is marked approved on SXF before the child's result arrives.
        jdbc.update("UPDATE tb_pluss_merchant_channel_status SET status = '3' WHERE merchantCode = ?", parent.code());
        Merchant child = merchant(1);
        jdbc.update("UPDATE tb_pluss_user_app SET parentId = ? WHERE userId = ?", parent.userId(), child.userId());

        JSONObject notify = new JSONObject();
        notify.put("mno", child.mno());
        notify.put("applicationId", child.appId());
        notify.put("taskStatus", "1");
        notify.put("timeStamp", "20261217101010");
        post("/auditCallback/sxf", sxfSigned(notify), null);

        // The child's approval writes a rate row for the parent only, with rate 30, and none for
        // the child.
        await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_rate WHERE userId = ? AND rate = 30",
                String.valueOf(parent.userId())) == 1);
        assertThat(channelStatus(child, 1)).isEqualTo("3");
        assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_rate WHERE userId = ?", String.valueOf(child.userId()))).isZero();
    }

    // ---- The @Async bonus payout that nothing in the tree calls ----

    @Autowired
    private MerchantBaseInfoService merchantBaseInfoService;

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void grantMerchantMarketPaysTheBonusOnce(CapturedOutput output) throws Exception {
        // the payout tells how each call ended at DEBUG level only
        LoggingSystem logging = LoggingSystem.get(getClass().getClassLoader());
        String logger = MerchantBaseInfoServiceImpl.class.getName();
        logging.setLogLevel(logger, LogLevel.DEBUG);
        try {
            Merchant m = merchant(1);
            Merchant notEnrolled = merchant(1);
            jdbc.update("INSERT INTO tb_pluss_activity_enroll (merchantCode, actType, status, auditTime) VALUES (?, '1', '1', NOW())", m.code());
            // For 600000, the enrolled merchant gets one market row of 199 with source '1'; the
            // one with no enrolment gets none.
            merchantBaseInfoService.grantMerchantMarket(m.code(), 600000.0);
            merchantBaseInfoService.grantMerchantMarket(notEnrolled.code(), 600000.0);
            await(() -> count("SELECT COUNT(*) FROM tb_pluss_merchant_market WHERE userId = ? AND marketAmt = 199 AND source = '1'",
                    m.userId()) == 1);

            // A second call with the same amount adds no row; each await needs that merchant's log
            // line followed later by a '<' in the captured output.
            merchantBaseInfoService.grantMerchantMarket(m.code(), 600000.0);
            await(() -> logged(output, "商户编号:" + m.code() + ",补发奖励金差价", "<"));
            await(() -> logged(output, "商户编号:" + notEnrolled.code() + "未参加活动", "<"));
            assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_market WHERE userId = ?", m.userId())).isEqualTo(1);
            assertThat(count("SELECT COUNT(*) FROM tb_pluss_merchant_market WHERE userId = ?", notEnrolled.userId())).isZero();
        } finally {
            // Null returns the service's logger to its inherited level even when an assertion
            // fails.
            logging.setLogLevel(logger, null);
        }
    }

    // ---- Start-up initialisation from the settings ----

    @Test
    void startUpFillsOutsideAddressesFromSettings() {
        // These static addresses are filled from the settings at start-up, so each must point at
        // STUB; ParametersUtil.PRI only has to be non-blank.
        assertThat(YsConfig.MER_RESULT).isEqualTo(STUB + "/ys/gateway/merchant/query");
        assertThat(YsConfigV2.MER_RESULT).startsWith(STUB).endsWith("saas/org/queryMerchant");
        assertThat(YsConfigExtensionV2.MER_RESULT).startsWith(STUB).endsWith("saas/org/queryMerchant");
        assertThat(GetuiConfig.all).startsWith(STUB).endsWith("/push/all");
        assertThat(ParametersUtil.PRI).isNotBlank();
    }
}
