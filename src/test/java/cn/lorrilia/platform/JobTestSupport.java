package cn.lorrilia.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.client.RestTemplate;

/**
 * Base of the job tests: the whole program on a random port under /api, MariaDB, and the stand-ins
 * of stubs/server on 127.0.0.1:18080 (started by bin/services). Calls go over HTTP as the app makes them.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class JobTestSupport {

    protected static final String STUB = System.getProperty("stub.base", "http://127.0.0.1:18080");

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 10_000_000L * 100);

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbc;

    private final RestTemplate plain = new RestTemplate();

    /** A mobile number that no other test run has used. */
    protected static String newPhone() {
        return "13" + String.format("%09d", SEQ.incrementAndGet() % 1_000_000_000L);
    }

    /** Sends a request under /api and returns the reply's JSON (the program's Result). */
    protected JSONObject call(HttpMethod method, String path, Object body, HttpHeaders headers) {
        HttpHeaders h = new HttpHeaders();
        if (headers != null) {
            h.putAll(headers);
        }
        if (body != null && h.getContentType() == null) {
            h.setContentType(MediaType.APPLICATION_JSON);
        }
        Object payload = body == null || body instanceof String ? body : JSON.toJSONString(body);
        String reply = rest.exchange(path, method, new HttpEntity<>(payload, h), String.class).getBody();
        return JSON.parseObject(reply);
    }

    protected JSONObject get(String path, HttpHeaders headers) {
        return call(HttpMethod.GET, path, null, headers);
    }

    protected JSONObject post(String path, Object body, HttpHeaders headers) {
        return call(HttpMethod.POST, path, body, headers);
    }

    /** What the stand-ins received of one kind, oldest first. */
    protected JSONArray received(String kind) {
        return JSON.parseArray(plain.getForObject(STUB + "/__stub/received?kind=" + kind, String.class));
    }

    /** The verification code that the SMS stand-in last received for this phone. */
    protected String lastSmsCode(String phone) {
        JSONArray sms = received("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            JSONObject data = sms.getJSONObject(i).getJSONObject("data");
            if (phone.equals(data.getString("PhoneNumbers"))) {
                return data.getString("code");
            }
        }
        throw new AssertionError("no SMS for " + phone);
    }

    /** Registers an account for this phone with an SMS code, as the app does. */
    protected void register(String phone, String password) {
        register(phone, password, null);
    }

    /** Registers an account for this phone with an SMS code and, when given, an inviter's code. */
    protected void register(String phone, String password, String inviteCode) {
        assertThat(get("/userInfo/verifyPhoneIsExist?phone=" + phone, null).getIntValue("code")).isEqualTo(200);
        JSONObject user = new JSONObject();
        user.put("phone", phone);
        user.put("password", password);
        user.put("checkCode", lastSmsCode(phone));
        user.put("source", "promoter");
        user.put("inviteCode", inviteCode);
        JSONObject reply = post("/userInfo", user, null);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
    }

    /** Logs in and returns the headers that the interceptor asks for. */
    protected HttpHeaders login(String loginName, String password) {
        JSONObject reply = get("/userInfo/" + loginName + "/" + password, null);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        HttpHeaders h = new HttpHeaders();
        h.set("token", reply.getJSONObject("data").getString("token"));
        h.set("myLoginName", loginName);
        return h;
    }

    /** Puts an image on the OSS stand-in and returns its URL. */
    protected String image(String name) {
        String url = STUB + "/oss/test/" + name + ".jpg";
        new RestTemplate().exchange(url, HttpMethod.PUT, new HttpEntity<>(("img-" + name).getBytes()), String.class);
        return url;
    }

    protected JSONObject cert(String uid, String img) {
        JSONObject c = new JSONObject();
        c.put("userId", uid);
        c.put("realName", "张三");
        c.put("certnum", "420111199001011234");
        c.put("certStartTime", "2015-01-01");
        c.put("certPeriod", "2035-01-01");
        c.put("certFullPhoto", img);
        c.put("certBacKPhoto", img);
        return c;
    }

    protected JSONObject bank(String uid, String phone, String img) {
        JSONObject b = new JSONObject();
        b.put("userId", uid);
        b.put("accountType", "1");
        b.put("bankName", "工商银行");
        b.put("branchName", "中国工商银行股份有限公司武汉光谷支行");
        b.put("bankCardNo", "6222 0212 3456 7890 123");
        b.put("phone", phone);
        b.put("contactLine", "102521000011");
        b.put("bankAddress", "湖北省,武汉市,洪山区");
        b.put("bankAddressNo", "420000,420100,420111");
        b.put("bankCardFrontPic", img);
        return b;
    }

    protected JSONObject shop(String uid, String phone, String img, String alias) {
        JSONObject m = new JSONObject();
        m.put("userId", uid);
        m.put("merchantType", "1");
        m.put("alias", alias);
        m.put("mcc", "5331");
        m.put("mccName", "杂货店");
        m.put("merchantAddress", "湖北省,武汉市,洪山区");
        m.put("addressNo", "420000,420100,420111");
        m.put("address", "光谷大道1号");
        m.put("contactMobile", phone);
        m.put("contactName", "张三");
        m.put("storeHeadPic", img);
        m.put("storeInsidePic", img);
        m.put("cashPic", img);
        return m;
    }

    /** Settlement account (v4 form) for a real-named micro merchant with business info. */
    protected JSONObject account(String uid, String phone) {
        JSONObject card = bank(uid, phone, null);
        card.put("accountType", "01");
        card.put("bankCardNo", "6222021234567890123");
        card.put("branchProvince", "湖北省");
        card.put("branchCity", "武汉市");
        card.put("branchArea", "洪山区");
        card.put("imgUrl", image(phone + "-card"));
        JSONObject id = new JSONObject();
        id.put("userId", uid);
        id.put("userType", "02");
        id.put("certType", "00");
        id.put("certNo", "420111199001011234");
        id.put("certName", "张三");
        id.put("certStartTime", "2015-01-01");
        id.put("certEndTime", "2035-01-01");
        id.put("imgPositive", card.getString("imgUrl"));
        id.put("imgNegative", card.getString("imgUrl"));
        JSONObject a = new JSONObject();
        a.put("userId", uid);
        a.put("settleType", "00");
        a.put("bankCard", card);
        a.put("idcard", id);
        return a;
    }

    /** A new account, registered and logged in. */
    protected HttpHeaders newUser(String phone) {
        register(phone, "pw123456");
        return login(phone, "pw123456");
    }

    /**
     * The account of this phone made a merchant "M"+phone with one store "S"+phone (the rows the merchant and store saves would create);
     * returns its userId.
     */
    protected long merchantWithStore(String phone) {
        jdbc.update("UPDATE tb_pluss_user_app SET merchantCode = ? WHERE loginName = ?", "M" + phone, phone);
        long userId = jdbc.queryForObject("SELECT userId FROM tb_pluss_user_app WHERE loginName = ?", Long.class, phone);
        jdbc.update("INSERT INTO tb_pluss_merchant_base_info (userId, merchantCode, merchantName, alias, createDt) VALUES (?, ?, ?, ?, NOW())",
                String.valueOf(userId), "M" + phone, "店" + phone, "别名" + phone);
        jdbc.update("INSERT INTO tb_pluss_merchant_store (storeId, storeName, merchantCode, merchantName, status, createDt) VALUES (?, ?, ?, ?, '1', NOW())",
                "S" + phone, "门店" + phone, "M" + phone, "店" + phone);
        return userId;
    }
}
