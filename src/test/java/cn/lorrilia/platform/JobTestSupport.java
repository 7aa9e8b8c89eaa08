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

    /** Registers an account for this phone with an SMS code, as the app does (J01). */
    protected void register(String phone, String password) {
        assertThat(get("/userInfo/verifyPhoneIsExist?phone=" + phone, null).getIntValue("code")).isEqualTo(200);
        JSONObject user = new JSONObject();
        user.put("phone", phone);
        user.put("password", password);
        user.put("checkCode", lastSmsCode(phone));
        user.put("source", "promoter");
        JSONObject reply = post("/userInfo", user, null);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
    }

    /** Logs in (J02) and returns the headers that the interceptor asks for. */
    protected HttpHeaders login(String loginName, String password) {
        JSONObject reply = get("/userInfo/" + loginName + "/" + password, null);
        assertThat(reply.getIntValue("code")).as(reply.toJSONString()).isEqualTo(200);
        HttpHeaders h = new HttpHeaders();
        h.set("token", reply.getJSONObject("data").getString("token"));
        h.set("myLoginName", loginName);
        return h;
    }

    /** A new account, registered and logged in. */
    protected HttpHeaders newUser(String phone) {
        register(phone, "pw123456");
        return login(phone, "pw123456");
    }
}
