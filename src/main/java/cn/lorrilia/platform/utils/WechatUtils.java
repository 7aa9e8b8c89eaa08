/*
 * Wraps WeChat HTTP endpoints as static helpers that fill placeholder tokens in a URL template,
 * call HttpUtil.httpRequest, reject a null reply or a non-success errcode through MsgException,
 * and map the JSON into a typed response. The token returned by getAccessToken is what the methods
 * taking an accessToken argument put into their URLs, so it must be fetched first. Some methods
 * wrap the whole exchange in a catch that logs and raises a generic message; the others let
 * exceptions from the HTTP call or parsing pass straight up.
 */
package cn.lorrilia.platform.utils;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.HttpUtil;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.wechat.WxConstants;
import cn.lorrilia.platform.wx.WxAccessTokenRequest;
import cn.lorrilia.platform.wx.WxAccessTokenResponse;
import cn.lorrilia.platform.wx.WxCreateQrCodeRequest;
import cn.lorrilia.platform.wx.WxCreateQrCodeResponse;
import cn.lorrilia.platform.wx.WxJsApiTicketResponse;
import cn.lorrilia.platform.wx.WxOauth2AccessTokenResponse;
import cn.lorrilia.platform.wx.WxOpenidResponse;
import cn.lorrilia.platform.wx.WxTemolateRequest;
import cn.lorrilia.platform.wx.WxUrlschemeRequest;
import cn.lorrilia.platform.wx.WxUrlschemeResponse;
import cn.lorrilia.platform.wx.WxUserInfoResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WechatUtils {
	
	/**
	 * Shared by all methods for logging the raw failure JSON or exception message before raising
	 * MsgException.
	 */
	private static Logger logger = LoggerFactory.getLogger(WechatUtils.class);

	/**
	 * 获取调用微信接口的access_token
	 * @param request
	 * @return
	 */
	public static WxAccessTokenResponse getAccessToken(WxAccessTokenRequest request) {
		// replace binds to the path literal alone, not to the concatenation, so only the literal
		// is scanned for APPID and SECRET and the WECHAT_API prefix is left as is.
		String url = ParametersUtil.WECHAT_API + "/cgi-bin/token?grant_type=client_credential&appid=APPID&secret=SECRET"
				.replace("APPID", request.getAppid()).replace("SECRET", request.getSecret());
		try {
			JSONObject response = HttpUtil.httpRequest(url, "GET", null);
			if(response == null)
				MsgException.throwException("获取token请求失败");
			// Unlike the other methods, any errcode key counts as failure here, even one equal to
			// the success code.
			if(response.containsKey("errcode")) {
				logger.error("获取token失败,异常信息:{}", response.toJSONString());
				MsgException.throwException("获取token请求失败");
			}
			// Serialising back to a string and parsing again is how the generic JSONObject is
			// mapped onto the typed response bean.
			return JSONObject.parseObject(response.toJSONString(), WxAccessTokenResponse.class);
		}catch(Exception e) {
			e.printStackTrace();
			logger.error("获取token失败,异常信息:{}", e.getMessage());
			MsgException.throwException("获取token失败");
			// Reached only if throwException returns without throwing; the method then yields
			// null.
			return null;
		}
		
	}
	
	/**
	 * 获取微信用户openid
	 * @param request
	 * @return
	 */
	public static WxOpenidResponse getWxOpenid(WxAccessTokenRequest request) {
		// The URL template comes from the caller rather than a constant, and is expected to hold
		// the APPID, SECRET and CODE tokens.
		String url = request.getUrl()
				.replace("APPID", request.getAppid())
				.replace("SECRET", request.getSecret())
				.replace("CODE", request.getCode());
		try {
			JSONObject response = HttpUtil.httpRequest(url, "GET", null);
			if(response == null)
				MsgException.throwException("获取openid请求失败");
			// An absent errcode, or one equal to the success code, is treated as success; only a
			// present, different code fails.
			if(response.containsKey("errcode") 
					&& !WxConstants.RESULT_SUCCESS_CODE.equals(response.getInteger("errcode"))) {
				logger.error("获取openid失败,异常信息:{}", response.toJSONString());
				MsgException.throwException("获取openid请求失败");
			}
			return JSONObject.parseObject(response.toJSONString(), WxOpenidResponse.class);
		}catch(Exception e) {
			e.printStackTrace();
			logger.error("获取openid失败,异常信息:{}", e.getMessage());
			MsgException.throwException("获取openid失败");
			return null;
		}
		
	}
	
	/**
	 * 发送模板消息通知
	 * @param accessToken
	 * @param request
	 */
	public static void sendTemplateMsg(String accessToken, WxTemolateRequest request) {
		// Same precedence as above: the token is swapped inside the path literal only.
		String url = ParametersUtil.WECHAT_API + "/cgi-bin/message/template/send?access_token=ACCESS_TOKEN"
				.replace("ACCESS_TOKEN", accessToken);
		// No try/catch in this method, so a failure inside HttpUtil or JSON.toJSONString reaches
		// the caller unchanged.
		JSONObject response = HttpUtil.httpRequest(url, "POST", JSON.toJSONString(request));
		if(response == null)
			MsgException.throwException("模板消息发送失败！");
		if(response.containsKey("errcode") 
				&& !WxConstants.RESULT_SUCCESS_CODE.equals(response.getInteger("errcode"))) {
			logger.error("模板消息发送失败,异常信息:{}", response.toJSONString());
			MsgException.throwException("模板消息发送失败");
		}
		// Logged only after the errcode check passes, so these two lines record successful sends.
		logger.info("模板消息推送，推送人openid:{}", request.getTouser());
		logger.info("模板消息发送结果:{}", response.toJSONString());
	}
	
	/**
	 * 获取网页授权的access_token
	 * @param request
	 * @return WxOauth2AccessTokenResponse
	 */
	public static WxOauth2AccessTokenResponse getOauth2AccessToken(WxAccessTokenRequest request) {
		// Parentheses make the replaces run on the whole concatenated URL, unlike the unbracketed
		// templates.
		String url = (ParametersUtil.WECHAT_API + "/sns/oauth2/access_token"
				+ "?appid=APPID"
				+ "&secret=SECRET"
				+ "&code=CODE"
				+ "&grant_type=authorization_code")
				.replace("APPID", request.getAppid())
				.replace("SECRET", request.getSecret())
				.replace("CODE", request.getCode());
		// As with sendTemplateMsg, there is no catch here; exceptions reach the caller as thrown.
		JSONObject response = HttpUtil.httpRequest(url, "GET", null);
		if(response == null)
			MsgException.throwException("微信获取网页授权信息接口失败");
		if(response.containsKey("errcode")
				&& !WxConstants.RESULT_SUCCESS_CODE.equals(response.getInteger("errcode"))) {
			logger.error("获取网页信息的失败,异常信息：{}", response.toJSONString());
			MsgException.throwException("微信获取网页授权信息接口失败");
		}
		return JSONObject.parseObject(response.toJSONString(), WxOauth2AccessTokenResponse.class);
	}
	
	/**
	 * 获取微信用户
	 * @param accessToken
	 * @param openid
	 * @return WxUserInfoResponse
	 */
	public static WxUserInfoResponse getWxUserInfo(String accessToken, String openid) {
		// lang is fixed to zh_CN in the query.
		String url = (ParametersUtil.WECHAT_API + "/cgi-bin/user/info"
				+ "?access_token=ACCESS_TOKEN"
				+ "&openid=OPENID"
				+ "&lang=zh_CN").replace("ACCESS_TOKEN", accessToken).replace("OPENID", openid);
		try {
			JSONObject response = HttpUtil.httpRequest(url, "GET", null);
			if(response == null)
				MsgException.throwException("获取微信用户信息异常");
			if(response.containsKey("errcode") 
					&& !WxConstants.RESULT_SUCCESS_CODE.equals(response.getInteger("errcode"))) {
				logger.error("获取微信用户信息异常,异常信息:{}", response.toJSONString());
				MsgException.throwException("获取微信用户信息异常");
			}
			return JSONObject.parseObject(response.toJSONString(), WxUserInfoResponse.class);
		}catch(Exception e) {
			e.printStackTrace();
			logger.error("获取微信用户信息异常,异常信息:{}", e.getMessage());
			MsgException.throwException("获取微信用户信息异常");
			return null;
		}
		
	}
	
	/**
	 * 生成微信带参数的二维码
	 * @param accessToken
	 * @param qrCodeRequest
	 * @return WxCreateQrCodeResponse
	 */
	public static WxCreateQrCodeResponse getWxQrCode(String accessToken,WxCreateQrCodeRequest qrCodeRequest) {
		// The request bean is sent as the POST body.
		String url = ParametersUtil.WECHAT_API + "/cgi-bin/qrcode/create?access_token=ACCESS_TOKEN"
				.replace("ACCESS_TOKEN", accessToken);
		try {
			JSONObject response = HttpUtil.httpRequest(url, "POST", JSON.toJSONString(qrCodeRequest));
			if(response == null)
				MsgException.throwException("生成微信带参数的二维码失败");
			if(response.containsKey("errcode")
					&& !WxConstants.RESULT_SUCCESS_CODE.equals(response.getInteger("errcode"))) {
				logger.error("生成微信带参数的二维码异常,异常信息:{}", response.toJSONString());
				MsgException.throwException("生成微信带参数的二维码异常");
			}
			return JSONObject.parseObject(response.toJSONString(), WxCreateQrCodeResponse.class);
		}catch(Exception e) {
			e.printStackTrace();
			logger.error("生成微信带参数的二维码异常,异常信息:{}", e.getMessage());
			MsgException.throwException("生成微信带参数的二维码异常");
			return null;
		}
		
	}
	
	/**
	 * 获取微信jsapi_ticket
	 * @param accessToken
	 * @param type 
	 * @return
	 */
	public static WxJsApiTicketResponse getJsapiTicket(String accessToken, String type) {
		// type is substituted as given.
		String requestUrl = (ParametersUtil.WECHAT_API + "/cgi-bin/ticket/getticket"
				+ "?access_token=ACCESS_TOKEN"
				+ "&type=TYPE")
				.replace("ACCESS_TOKEN", accessToken)
				.replace("TYPE", type);
		JSONObject response = HttpUtil.httpRequest(requestUrl, "GET", null);
		if(response == null)
			MsgException.throwException("获取微信ticket异常");
		if(response.containsKey("errcode") 
				&& !WxConstants.RESULT_SUCCESS_CODE.equals(response.getInteger("errcode"))) {
			logger.error("获取微信ticket异常,异常信息:{}", response.toJSONString());
			MsgException.throwException("获取微信ticket异常");
		}
		return JSONObject.parseObject(response.toJSONString(), WxJsApiTicketResponse.class);
	}

	/**
	 * 获取小程序urlscheme
	 * @param request
	 * @param accessToken 
	 * @return
	 */
	public static WxUrlschemeResponse getUrlecheme(WxUrlschemeRequest request,String accessToken) {
		String url = ParametersUtil.WECHAT_API + "/wxa/generatescheme?access_token=ACCESS_TOKEN"
				.replace("ACCESS_TOKEN", accessToken);
		JSONObject response = HttpUtil.httpRequest(url, "POST", JSON.toJSONString(request));
		if(response == null)
			MsgException.throwException("获取微信小程序urlscheme异常");
		// Here the reply is parsed before any check, and errcode is read from the typed bean
		// rather than the raw JSON.
		WxUrlschemeResponse resp = JSONObject.parseObject(response.toJSONString(), WxUrlschemeResponse.class);
		// Success requires errcode equal to the success code, so a reply with no errcode, where
		// getErrcode gives null, is treated as a failure, unlike the other methods.
		if(!WxConstants.RESULT_SUCCESS_CODE.equals(resp.getErrcode())) {
			logger.error("获取微信小程序urlscheme异常,异常信息:{}", resp.getErrmsg());
			MsgException.throwException("获取微信小程序urlscheme异常");
		}
		return  resp;
	}
}
