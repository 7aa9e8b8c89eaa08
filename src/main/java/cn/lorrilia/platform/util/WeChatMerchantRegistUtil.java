/*
 * Submits one micro-merchant onboarding application to the WeChat Pay endpoint over a TLS
 * connection that presents a client certificate, using values held in instance fields. regist()
 * copies those fields into a map, signs the map with the static pay key, serializes it to XML and
 * posts it. The response body, or any error message, is printed to standard output rather than
 * returned. The certificate keystore must load from keyStoreUrl before any request is built into a
 * connection; if it fails, regist() prints the error and returns without sending anything.
 */
package cn.lorrilia.platform.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.ssl.SSLContexts;
import org.apache.http.util.EntityUtils;

/**
 * 申请微信进件
 */
public class WeChatMerchantRegistUtil {
	
	// 版本信息
	private String version = "3.0";
	// 商户API证书序列号
	private String cert_sn = "4F3FF2964275BA2D2D8320BC8187FB3E18D22DFE";
	// 商户号
	private String mch_id = "YOUR_MCH_ID";
	// 随机字符串
	private String nonce_str = "ibuaiVcKdpRxkhJA";
	// 签名类型
	private String sign_type = "HMAC-SHA256";
	// 签名信息
	private String sign = "";
	
	
	// 业务申请编号
	private String business_code = "814160525";
	
	
	// 身份证正面照片
	private String id_card_copy = "uJylNilvwIro6TBgJGM-9Xo4GA_5bAWOrStBa7qYmDU8055I2W75tG9ogJjhcEJBNGAB64g7uZcFcR9oqP2wuhgitBHYTKBwFoML3Snd9p8";
	// 身份证反面照片
	private String id_card_national = "uJylNilvwIro6TBgJGM-9avd2QA3zCP5GL1H_q9dbC0jPBDFVINWYQF0jYSGlJ3ITYH8Vo2dnR6eYKLM8v2aX_CZWmHS80Fi9CrIejrjC5o";
	
	// 身份证姓名
	private String id_card_name = "fDPD1jyt2fFMIeL65aHV3wQu2CbOViddiNM5bo3ulMCgYpWH8N0d00Z75OB9hIjQnSHcmRHKZ8mjEK8tnQ+ndwWlD3/oNWrBJfn9mPD/98KUAcwGeg5HlpdTN9LuucLdTYBYuZvOsr3UBsYU08lVguKPedA7Tm8HUNg2YAgvysm5BGkWjLC+xngg4fsUaLyDav+z1K4zpT64vqGFkVNsvb8e7R96B6IxI6/ifknccpvwMiB91i101rDF+mMHsoJXwXOCRqD84w4ntljhSJwK4U+AsVlXf6dK7VsrX4bJLkmB4zIxEMnZuFB9oUCgrPOw/fVA88fzzNY9JsNbR97+QA==";
	
	// 身份证号码
	private String id_card_number = "FfByA2mz+4Orx/nRL2kAdV3x6vmmY1n4NDGxYRQpvGjq4myv12kSKTppxmTQUR5w+T2tfKytEfAdMAaak4DYh4+QzEQ9MF7YIbATKfMHBvUbYOKrvsh8BrWsTErMdZleqkWDh3xhYweCVkML+k5AcYOidyQ2VlRPnd1oRC7GOnwqV1bQynZXDvWQiHW8zC9jC/KwcD3uFtQS1ODr8ijQIEkKviwxQRD9aawYx+4BnuozVfh27A8ADtB+2vQNlVgQDR1Lxe2D9IOtVc1IAf2ktkDMXU2nFnwiGUDCV1NmiQeiVdwZhZGKPbYC8q7ItftjXBenO7cAHn0g8eiV6hnWDg==";
	
	// 身份证有效期开始时间和结束时间
	private String id_card_valid_time = "[\"2016-08-01\",\"2036-08-01\"]";
	
	// 开户名称
	private String account_name = "hxODtW+jc9sU27HNdVOFAPDe2Vk38d6Kkp4zKbSt3wsO+pFKezi3K2Gy8SM2keE9VkZTS86HLfFT20yuFzy0uXd3auZKwZezBIhsdG660BvQ29/sZvZAuuPNB+UfarG9aXZXE0SIyUTaMfJyqhzpZHPUfBNGXRJhPHJI0jJsq67RqhYyDSWIKMRBDmhgH0ukNN734mxMglcOSURKL2lJrSG/jk64Iz1bh7rZ7vk7QU6JVlls/juDWfWdcS2SpyzJ0WX/77sfhd73lDZP5xwVAUDf/5d7GfVN2JAlDolAOjbVGeqdRbnbNG0+aSLshdkdKDaRpThdzN+4cMIyPW0IGg==";
	//开户银行
	private String account_bank = "招商银行";
	// 开户银行省市编码
	private String bank_address_code = "340103";
	// 开户银行全称（含支行）
	private String bank_name = "招商银行合肥分行营业部";
	// 银行账号
	private String account_number = "Gapag31cSFQN7AKDOv5uwKLvYVHyOHvF0WhJTAZXdtRs6P3uJ5zVzZGp2UAgYBL4WhTUvVMb6f0h74njeSSRs4uVZuwhQ9xbLn/DKDOFdpfZabV9wnG4pdPWWz2qQuWFj8uZlFrevMoWAbAHyNtSaFkK2mMMjNAD00Zi+/3M1pkZKTb9SFE1lyFBnfm0pbvRWq66FCrwZSN0wjx6o8hJB10s69/+Pf/f/O4ayd0hLnblAGc2aB0MZygmRsFMIADVsI99iYeJ+5u8mJ9zA+ojy8DejO8DH049S1exxBSVZBDvOMI/OIlJkPRacNFZx2dAzjvn6m3eFGlOqoYGYs9+XQ==";
	// 店铺名称
	private String store_name = "示例小店";
	// 店铺省市编码
	private String store_address_code = "340103";
	// 店铺详细地址（省市区县+街道）
	private String store_street = "示例区示例路1号";
	// 店铺门头照片
	private String store_entrance_pic = "uJylNilvwIro6TBgJGM-9WFbxyINH2wsT2G8W7WwisecJVrf9KczrkDpf-KD2l3qLSYdaANbOq5uAZsuZtw2JQWqbR6AZ7UIdd2RYSOrzZc";
	// 室内照片
	private String indoor_pic = "uJylNilvwIro6TBgJGM-9cbPVSGY8948VHFSnRhsuqjbIRKSolQ-Gcc8Wwu-BkYpdEl9HFmdq46UmAPZ2KMliF0HyBrhKpbuRWAn8FuxMC8";
	// 商户简称
	private String merchant_shortname = "示例小店";
	// 客服电话
	private String service_phone = "13800000000";
	// 商品信息
	private String product_desc = "餐饮";
	// 交易费率
	private String rate = "0.6%";
	// 经度
	private String store_longitude = "";
	// 纬度
	private String store_latitude = "";
	// 法人、超级管理员姓名
	private String contact = "fDPD1jyt2fFMIeL65aHV3wQu2CbOViddiNM5bo3ulMCgYpWH8N0d00Z75OB9hIjQnSHcmRHKZ8mjEK8tnQ+ndwWlD3/oNWrBJfn9mPD/98KUAcwGeg5HlpdTN9LuucLdTYBYuZvOsr3UBsYU08lVguKPedA7Tm8HUNg2YAgvysm5BGkWjLC+xngg4fsUaLyDav+z1K4zpT64vqGFkVNsvb8e7R96B6IxI6/ifknccpvwMiB91i101rDF+mMHsoJXwXOCRqD84w4ntljhSJwK4U+AsVlXf6dK7VsrX4bJLkmB4zIxEMnZuFB9oUCgrPOw/fVA88fzzNY9JsNbR97+QA==";
	// 法人、超级管理员手机号
	private String contact_phone = "E7JkGhddjlL55q37LuPYsQtT40hAqkN/z/eFyFaN9MxdRUtPRlocX3xO6NNs0QzapWNOH383G+WZeEXOPH8Yk0TxBClFv1+iZWEBKoTr8w0Df4NjuDMvnpXDMwPaDklDENfJwzhlcpC3eARr0YDhQtqwOmPEtmrmEeoOrZjuqeN8TmCSkvIxLT/8lVAfW/c+IZRZ4Uh0i0HQiPBPjSouBgOG2b+B09IbG2C7EuMDortjfBvt43cvw7pRPJOeFr3USxf6JkQNIhLJUnRLYGgBIBB9MoVtqYe8h+YJZWnkndlSGjnYdyEypSviWd3Iw9dnblSQ0RasGJE4l422VEg/ew==";
	// 法人、超级管理员邮箱
	private String contact_email = "contact@merchant.example";
	
	// 地址证明
	private String address_certification = "";
	
	// 补充说明
	private String business_addition_desc = "";
	
	// 补充材料
	private String business_addition_pics = "";
	
	// 小微商户进件申请 URL
	private static String requestUrl = "https://api.mch.weixin.qq.com/applyment/micro/submit";
	
	// 商户支付密钥
	private static String payKey = "YOUR_PAY_KEY";
	
	// 商户密钥证书存放路径
	private static String keyStoreUrl = "D:\\WeChatMerchantTool\\apiclient_cert.p12";

	/**
	 * Runs the whole submission on each call: build and sign the parameter map, load the PKCS12
	 * certificate, open a TLS client, post the XML and print the reply. Nothing is returned and
	 * most failures are caught and printed, so callers learn the outcome only from standard
	 * output.
	 */
	@SuppressWarnings({ "resource", "deprecation" })
	public void regist() throws ClientProtocolException, IOException {
		// Stays null until the certificate has loaded; the client is built only after the
		// sslcontext check, so the client is already set whenever the closing finally block runs.
		CloseableHttpClient httpclient = null;
		HttpPost httpPost = new HttpPost(requestUrl);
		
		
		// The initial capacity of 4 is only a hint; the map grows as the 26 entries below are
		// added.
		Map<String, String> param = new HashMap<String, String>(4);
		param.put("version",version);
		param.put("cert_sn",cert_sn);
		param.put("mch_id",mch_id);
		param.put("nonce_str",nonce_str);
		param.put("sign_type",sign_type);			
		
		// Only fields put into this map are signed and sent. A new field needs its own put before
		// the signing call below, or it is neither signed nor sent.
		param.put("business_code",business_code);
		param.put("id_card_copy", id_card_copy);
		param.put("id_card_national", id_card_national);
		param.put("id_card_name", id_card_name);
		param.put("id_card_number", id_card_number);
		param.put("id_card_valid_time", id_card_valid_time);
		param.put("account_name", account_name);
		param.put("account_bank", account_bank);
		param.put("bank_address_code", bank_address_code);
		param.put("account_number", account_number);
		param.put("store_name", store_name);
		param.put("store_address_code", store_address_code);
		param.put("store_street", store_street);
		param.put("store_entrance_pic", store_entrance_pic);
		param.put("indoor_pic", indoor_pic);
		param.put("merchant_shortname", merchant_shortname);
		param.put("service_phone", service_phone);
		param.put("product_desc", product_desc);
		param.put("rate", rate);
		param.put("contact", contact);
		param.put("contact_phone", contact_phone);
		
		// The signature covers exactly the 26 entries present at this point, including sign_type.
		// The sign entry is added afterwards, so it is not part of its own input. This local
		// variable shadows the sign field, which keeps its empty value.
		String sign = WechatSignUtil.sha256Sign(param, payKey);
		param.put("sign",sign);
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : param.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
		}
		UrlEncodedFormEntity entity= new UrlEncodedFormEntity(params,"UTF-8");
		
		MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
		multipartEntityBuilder.addTextBody("version", version);
		multipartEntityBuilder.addTextBody("cert_sn", cert_sn);
		multipartEntityBuilder.addTextBody("mch_id", mch_id);
		multipartEntityBuilder.addTextBody("nonce_str", nonce_str);
		multipartEntityBuilder.addTextBody("sign_type", sign_type);			
		
		multipartEntityBuilder.addTextBody("business_code",business_code);
		multipartEntityBuilder.addTextBody("id_card_copy", id_card_copy);
		multipartEntityBuilder.addTextBody("id_card_national", id_card_national);
		multipartEntityBuilder.addTextBody("id_card_name", id_card_name);
		multipartEntityBuilder.addTextBody("id_card_number", id_card_number);
		multipartEntityBuilder.addTextBody("id_card_valid_time", id_card_valid_time);
		multipartEntityBuilder.addTextBody("account_name", account_name);
		multipartEntityBuilder.addTextBody("account_bank", account_bank);
		multipartEntityBuilder.addTextBody("bank_address_code", bank_address_code);
		multipartEntityBuilder.addTextBody("account_number", account_number);
		multipartEntityBuilder.addTextBody("store_name", store_name);
		multipartEntityBuilder.addTextBody("store_address_code", store_address_code);
		multipartEntityBuilder.addTextBody("store_street", store_street);
		multipartEntityBuilder.addTextBody("store_entrance_pic", store_entrance_pic);
		multipartEntityBuilder.addTextBody("indoor_pic", indoor_pic);
		multipartEntityBuilder.addTextBody("merchant_shortname", merchant_shortname);
		multipartEntityBuilder.addTextBody("service_phone", service_phone);
		multipartEntityBuilder.addTextBody("product_desc", product_desc);
		multipartEntityBuilder.addTextBody("rate", rate);
		multipartEntityBuilder.addTextBody("contact", contact);
		multipartEntityBuilder.addTextBody("contact_phone", contact_phone);
		multipartEntityBuilder.addTextBody("sign", sign);

		
		FileInputStream instream = null;
		SSLContext sslcontext = null;
		// Labelled block: a successful load leaves through break. Any exception is printed and
		// sslcontext stays null, and the method then returns without sending the request.
		right: {
			try {
				// The merchant number string serves both as the keystore password and as the
				// private-key password passed to loadKeyMaterial.
				KeyStore keyStore = KeyStore.getInstance("PKCS12");
				// A missing or unreadable file at this fixed path throws here and is caught below,
				// leaving sslcontext null.
				instream = new FileInputStream(new File(keyStoreUrl));
				keyStore.load(instream, mch_id.toCharArray());
				sslcontext = SSLContexts.custom().loadKeyMaterial(keyStore, mch_id.toCharArray()).build();
				break right;
			} catch (Exception e) {
				System.out.println(e.getMessage());
			} finally {
				// The break still passes through this finally, so the stream is closed on success
				// as well as on failure. A close error is ignored and does not undo a successful
				// load.
				try {
					if (instream != null)
						instream.close();
				} catch (IOException ioe) {
					// 关闭失败时忽略
				}
			}
		}

		if (sslcontext == null) {
			return;
		}

		// Passing null for protocols and cipher suites keeps the JSSE defaults. The default
		// hostname verifier checks that the server certificate matches the host in requestUrl.
		SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext, null, null,
				SSLConnectionSocketFactory.getDefaultHostnameVerifier());

		httpclient = HttpClients.custom().setSSLSocketFactory(sslsf).build();
		// RequestConfig takes milliseconds, so the connect timeout, the connection-lease timeout
		// and the socket read timeout are each 10 seconds.
		Integer httpSocketTimeout = 10000;
		Integer httpConnectionTimeout = 10000;
		CloseableHttpResponse response = null;
		try {
			RequestConfig config = RequestConfig.custom().setConnectTimeout(httpConnectionTimeout)
					.setConnectionRequestTimeout(httpConnectionTimeout).setSocketTimeout(httpSocketTimeout).build();
			httpPost.setConfig(config);
			
			// The body is XML. The same signed map, now including sign, is serialized by
			// WXPayXmlUtil and encoded in UTF-8 to match this header.
			httpPost.setHeader("Content-Type", "text/xml;charset=utf-8");
			StringEntity postEntity = new StringEntity(WXPayXmlUtil.parseMapToXML(param), "UTF-8");
			httpPost.setEntity(postEntity);
			response = httpclient.execute(httpPost);
			// Reads the entire response body as UTF-8 text. It is printed as is and never parsed,
			// so a rejection from the server looks the same to the caller as a success.
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			System.out.println(result);
			
		} catch (Exception e) {
			// Catches any failure from executing or reading the request, including timeouts. Only
			// the message is printed, and the method then finishes normally.
			System.out.println(e.getMessage());
		} finally {
			// The response is closed before the client. Each close swallows its own IOException,
			// so a failure in one does not stop the other.
			try {
				if (response != null)
					response.close();
			} catch (IOException ioe) {
				// 关闭失败时忽略
			}
			try {
				httpclient.close();
			} catch (IOException ioe) {
				// 关闭失败时忽略
			}
		}
		
	}
}
