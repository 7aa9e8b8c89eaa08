/*
 * Shared helpers of the stand-ins in stubs/server: request reading, JSON and form replies, the test
 * key pairs (stub-keys.properties), RSA signing, and the record of what the stand-ins received,
 * which a test reads back with GET /__stub/received?kind=...
 */
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class StubSupport {

    /** What the stand-ins received, in order: {kind, data}. */
    static final List<JSONObject> RECEIVED = new CopyOnWriteArrayList<>();

    static final PrivateKey CHANNEL_PRIVATE;
    static final PublicKey PROGRAM_PUBLIC;

    static {
        try (InputStream in = StubSupport.class.getResourceAsStream("/stub-keys.properties")) {
            Properties p = new Properties();
            p.load(in);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            CHANNEL_PRIVATE = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(p.getProperty("channel.private"))));
            PROGRAM_PUBLIC = kf.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(p.getProperty("program.public"))));
        } catch (Exception e) {
            throw new IllegalStateException("stub-keys.properties", e);
        }
    }

    static void register(HttpServer server) {
        server.createContext("/__stub/received", ex -> {
            String kind = query(ex).get("kind");
            JSONArray out = new JSONArray();
            for (JSONObject r : RECEIVED) {
                if (kind == null || kind.equals(r.getString("kind"))) {
                    out.add(r);
                }
            }
            json(ex, 200, out);
        });
    }

    static void record(String kind, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("kind", kind);
        r.put("data", data);
        RECEIVED.add(r);
    }

    /** A handler that logs failures as HTTP 500 instead of dropping the connection. */
    static HttpHandler safe(HttpHandler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e));
            } finally {
                ex.close();
            }
        };
    }

    static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String bodyText(HttpExchange ex) throws IOException {
        return new String(body(ex), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                m.put(k, v);
            }
        }
        return m;
    }

    static Map<String, String> query(HttpExchange ex) {
        return parseForm(ex.getRequestURI().getRawQuery());
    }

    static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType + ";charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json", body instanceof String ? (String) body : JSON.toJSONString(body));
    }

    static String rsaSign(String content, String algorithm) {
        try {
            Signature s = Signature.getInstance(algorithm);
            s.initSign(CHANNEL_PRIVATE);
            s.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean rsaVerify(String content, String sign, String algorithm) {
        try {
            Signature s = Signature.getInstance(algorithm);
            s.initVerify(PROGRAM_PUBLIC);
            s.update(content.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }
}
