/*
 * Posts a request map as XML over HTTP and returns the response body as one string. Each method
 * turns the map into XML with WXPayXmlUtil.parseMapToXML, sends it as UTF-8 text/xml through
 * Apache HttpClient, then joins the response lines. Both certificate methods first build a
 * client-certificate TLS socket factory from a PKCS12 keystore on the classpath, using the map's
 * mch_id value as the password; they differ only in which resource they load. Failures come back
 * as an empty string, not as an exception.
 */
package cn.lorrilia.platform.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;

/**
 * 微信支付的http请求
 */
public class WXPayHttpUtil {
    /**
     * Used both to encode the request entity and to decode the response stream.
     */
    private static final String UTFCHARSET="UTF-8";
    private static final String XMLCONTENT="text/xml;charset=utf-8";
    private static final String FORMCONTENT = "multipart/form-data;charset=utf-8";


    /**
     * Sends over a default client with no client certificate, and builds a fresh client for each
     * call.
     */
    public static String WXHttpPostXMLWithoutCert(String url, Map<String, String> reqDataTo) {
        HttpPost httpPost = new HttpPost(url);
        StringEntity postEntity = new StringEntity(WXPayXmlUtil.parseMapToXML(reqDataTo), UTFCHARSET);
        httpPost.setHeader("Content-Type", XMLCONTENT);
        httpPost.setEntity(postEntity);
        StringBuilder stringBuilder = new StringBuilder();

        //用httpclient发起请求，返回数据;
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse response = httpClient.execute(httpPost)) {

            // With no entity the builder stays empty, so the method returns "" just as it does on
            // failure.
            if (response != null && response.getEntity() != null) {
                HttpEntity resEntity = response.getEntity();
                try (InputStream in = resEntity.getContent();
                     BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTFCHARSET))
                ) {
                    // Lines are appended with no separator, so "<xml>\n<a>1</a>\n</xml>" comes
                    // back as "<xml><a>1</a></xml>".
                    reader.lines().forEach(line -> stringBuilder.append(line));
                }
            }
        } catch (IOException e) {
            // An IOException from sending or from reading drops any partly read body.
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Loads "apiclient_cert.p12" from the context class loader, so the file must be on the
     * classpath.
     */
    public static String WXHttpPostXMLWithCert(String url, Map<String, String> reqData,String certPath) {
        HttpPost httpPost = new HttpPost(url);
        SSLConnectionSocketFactory socketFactory = null;

        //加载证书;
        try (InputStream certStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("apiclient_cert.p12");) {
            // The mch_id entry is the keystore password; if it is absent, get returns null and the
            // call throws, which the catch below turns into "".
            char[] mch_id=reqData.get("mch_id").toCharArray();
            KeyStore instance = KeyStore.getInstance("PKCS12");
            instance.load(certStream,mch_id);

            // The same mch_id value must also unlock the private key inside the keystore, or
            // building the context fails.
            SSLContext sslcontext = SSLContexts.custom()
                    //这里也设置成自己的密码 ：默认为商户号
                    .loadKeyMaterial(instance, reqData.get("mch_id").toCharArray())
                    .build();
            // Null protocols and cipher suites leave the JSSE defaults in place, and
            // DefaultHostnameVerifier checks the server's host name against its certificate.
            socketFactory = new SSLConnectionSocketFactory(
                    sslcontext,
                    null,
                    null,
                    new DefaultHostnameVerifier()
            );

        }catch (Exception e){
            // This catch covers a missing resource, a wrong password and keystore errors, and
            // nothing is sent in those cases.
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        //获取带有证书的httpclient客户端发起请求
        StringEntity postEntity = new StringEntity(WXPayXmlUtil.parseMapToXML(reqData), UTFCHARSET);
        httpPost.setEntity(postEntity);
        httpPost.setHeader("Content-Type", XMLCONTENT);
        // The client is tied to this call's certificate factory and is closed together with the
        // response.
        try (
                CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(socketFactory).build();
                CloseableHttpResponse response = httpClient.execute(httpPost)) {
            if (response != null && response.getEntity() != null) {

                HttpEntity resEntity = response.getEntity();

                try (
                        InputStream in = resEntity.getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTFCHARSET))) {
                    reader.lines().forEach(line -> stringBuilder.append(line));
                }
            }
        } catch (IOException e) {
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Works the same way as WXHttpPostXMLWithCert, but reads the keystore from
     * "apiclient_cert1.p12" instead.
     */
    public static String WXHttpPostXMLWithCertOrdinary(String url, Map<String, String> reqData,String certPath) {
        HttpPost httpPost = new HttpPost(url);
        SSLConnectionSocketFactory socketFactory = null;

        //加载证书;
        try (InputStream certStream = Thread.currentThread().getContextClassLoader().getResourceAsStream("apiclient_cert1.p12");) {
            char[] mch_id=reqData.get("mch_id").toCharArray();
            KeyStore instance = KeyStore.getInstance("PKCS12");
            instance.load(certStream,mch_id);

            SSLContext sslcontext = SSLContexts.custom()
                    //这里也设置成自己的密码 ：默认为商户号
                    .loadKeyMaterial(instance, reqData.get("mch_id").toCharArray())
                    .build();
            socketFactory = new SSLConnectionSocketFactory(
                    sslcontext,
                    null,
                    null,
                    new DefaultHostnameVerifier()
            );

        }catch (Exception e){
            // No request is made when the keystore or the TLS context cannot be built.
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        //获取带有证书的httpclient客户端发起请求
        StringEntity postEntity = new StringEntity(WXPayXmlUtil.parseMapToXML(reqData), UTFCHARSET);
        httpPost.setEntity(postEntity);
        httpPost.setHeader("Content-Type", XMLCONTENT);
        try (
                CloseableHttpClient httpClient = HttpClients.custom().setSSLSocketFactory(socketFactory).build();
                CloseableHttpResponse response = httpClient.execute(httpPost)) {
            if (response != null && response.getEntity() != null) {

                HttpEntity resEntity = response.getEntity();

                try (
                        InputStream in = resEntity.getContent();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in, UTFCHARSET))) {
                    reader.lines().forEach(line -> stringBuilder.append(line));
                }
            }
        } catch (IOException e) {
            return "";
        }
        return stringBuilder.toString();
    }

}
