/*
 * Wraps WeChat server APIs behind a cached access token per appid. getAccessToken first asks a
 * remote cache endpoint built from API_TOKEN_URL. On a success code it copies the returned token
 * into the local CacheInfo table. Otherwise it serves the local row and fetches a new token from
 * WeChat when that row is missing or near expiry. The template-message, user-info and QR-code
 * methods take a token with refresh off and, on a MsgException, retry once with refresh on. JS-API
 * tickets are cached the same way under their own key, and getJsApiConfigParam signs one with
 * SHA-1 for a page config.
 */
package cn.lorrilia.platform.wx.impl;

import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.cacheInfo.CacheInfoService;
import cn.lorrilia.platform.entity.CacheInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.utils.WechatUtils;
import cn.lorrilia.platform.wx.WxAccessTokenRequest;
import cn.lorrilia.platform.wx.WxAccessTokenResponse;
import cn.lorrilia.platform.wx.WxCommonService;
import cn.lorrilia.platform.wx.WxCreateQrCodeRequest;
import cn.lorrilia.platform.wx.WxCreateQrCodeResponse;
import cn.lorrilia.platform.wx.WxJsApiTicketResponse;
import cn.lorrilia.platform.wx.WxJumpWxa;
import cn.lorrilia.platform.wx.WxOauth2AccessTokenResponse;
import cn.lorrilia.platform.wx.WxOpenidResponse;
import cn.lorrilia.platform.wx.WxTemolateRequest;
import cn.lorrilia.platform.wx.WxUrlschemeRequest;
import cn.lorrilia.platform.wx.WxUrlschemeResponse;
import cn.lorrilia.platform.wx.WxUserInfoResponse;

import com.alibaba.fastjson.JSONObject;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 微信公共接口
 * 
 * @ClassName WxCommonServiceImpl
 **/
@Service
public class WxCommonServiceImpl implements WxCommonService {
  private static final Logger log = LoggerFactory.getLogger(WxCommonServiceImpl.class);

  /**
   * Holds one CacheInfo row per key code; the code here uses the prefixes accesstoken:,
   * accesstoken:oauth2: and jsapi:ticket: followed by the appid.
   */
  @Resource
  private CacheInfoService cacheInfoService;

  @Resource
  protected RestTemplate restTemplate;

  /**
   * Template for the remote cache call, whose literal KEY, CODE and REFRESH markers getAccessToken
   * replaces. For example, appid wx1 with refresh true gives
   * ...?key=wx1&keyCode=accesstoken:&refresh=1, and the lowercase key= is untouched because
   * String.replace is case-sensitive.
   */
  @Value("${we7.paycenterUrl}" + "/addons/we7_wmall/api/cache.php?key=" + "KEY&keyCode=" + "CODE&refresh=" + "REFRESH")
  private String API_TOKEN_URL;

  /**
   * Returns a token for the appid and keeps the local row in step with the remote cache;
   * checkCommonParams rejects a blank appid or secret before any request is made.
   */
  @Override
  public String getAccessToken(WxAccessTokenRequest request, Boolean refresh) {
    checkCommonParams(request);
    String keyCode = "accesstoken:" + request.getAppid();
    String url = API_TOKEN_URL.replace("KEY", request.getAppid()).replace("CODE", "accesstoken:").replace("REFRESH", refresh ? "1" : "0");
    JSONObject result = restTemplate.getForObject(url, JSONObject.class);
    // A non-success code from the remote cache drops to the local table and direct WeChat calls;
    // the success branch below uses the remote data instead.
    if (result.getInteger("code") != ResultCode.SUCCESS.code()) {
      CacheInfo cache = cacheInfoService.getCacheInfoByKeyCode(keyCode);
      if (cache == null) {
        WxAccessTokenResponse response = WechatUtils.getAccessToken(request);
        CacheInfo cacheInfo = new CacheInfo(response, request, keyCode);
        cacheInfoService.save(cacheInfo);
        return response.getAccess_token();
      }
      // Expiry is compared in epoch seconds with a safety margin: with a stored expiry of 10000
      // and a margin of 300, any call from second 9700 on fetches a new token.
      Long time = System.currentTimeMillis() / 1000;
      if (time >= cache.getExpiresIn() - CacheInfo.MAX_CRITICAL_VALUE) {
        WxAccessTokenResponse response = WechatUtils.getAccessToken(request);
        CacheInfo cacheInfo = new CacheInfo(response, request, keyCode);
        // Copying the existing id makes saveOrUpdate overwrite the row for this key instead of
        // inserting a second one.
        cacheInfo.setId(cache.getId());
        cacheInfoService.saveOrUpdate(cacheInfo);
        return response.getAccess_token();
      }
      return cache.getAccessToken();
    } else {
      CacheInfo cache = cacheInfoService.getCacheInfoByKeyCode(keyCode);
      JSONObject data = result.getJSONObject("data");
      if (cache == null) {
        CacheInfo cacheInfo = new CacheInfo(request, keyCode, data.getString("accessToken"), data.getLong("expire"), data.getString("refreshToken"));
        cacheInfoService.save(cacheInfo);

        return data.getString("accessToken");
      }
      // The row is written only when the remote token changed; an empty refreshToken from the
      // remote leaves the stored one in place.
      if (!cache.getAccessToken().equals(data.getString("accessToken"))) {
        cache.setAccessToken(data.getString("accessToken"));
        cache.setExpiresIn(data.getLong("expire"));
        if (StringUtil.isNotEmpty(data.getString("refreshToken"))) {
          cache.setRefreshToken(data.getString("refreshToken"));
        }
        cacheInfoService.saveOrUpdate(cache);
      }

      return data.getString("accessToken");
    }

  }

  /**
   * Fetches the openid and stores it only when the response carries expires_in. It uses the same
   * oauth2 key that getOauth2Info writes, so whichever runs later overwrites the row for that
   * appid.
   */
  @Override
  public WxOpenidResponse getWxOpenId(WxAccessTokenRequest request) {
    checkCommonParams(request);
    WxOpenidResponse response = WechatUtils.getWxOpenid(request);
    if (StringUtil.isNotEmpty(response.getExpires_in())) {
      String keyCode = "accesstoken:oauth2:" + request.getAppid();
      CacheInfo cacheInfo = new CacheInfo(response, request, keyCode);
      saveOrUpdateCache(cacheInfo, keyCode);

    }
    return response;
  }

  /**
   * Keeps one row per key code: it inserts when none exists, otherwise it reuses the found id so
   * updateById replaces that row.
   */
  private void saveOrUpdateCache(CacheInfo cacheInfo, String keyCode) {
    CacheInfo cache = cacheInfoService.getCacheInfoByKeyCode(keyCode);
    if (cache == null) {
      cacheInfoService.save(cacheInfo);
    } else {
      cacheInfo.setId(cache.getId());
      cacheInfoService.updateById(cacheInfo);
    }
  }

  /**
   * A MsgException on the first send is handled as a stale token: the token is refetched with
   * refresh on and the send is repeated once. A second failure is not caught and reaches the
   * caller.
   */
  @Override
  public void sendTemplateMsg(WxTemolateRequest request, WxAccessTokenRequest tokenRequest) {
    String accessToken = getAccessToken(tokenRequest, false);
    try {
      WechatUtils.sendTemplateMsg(accessToken, request);
    } catch (MsgException e) {
      e.printStackTrace();
      log.info("发送模板消息失败，异常信息:{},再次发送", e.getMessage());
      accessToken = getAccessToken(tokenRequest, true);
      WechatUtils.sendTemplateMsg(accessToken, request);
    }
  }

  /**
   * Shared guard for calls that need the app secret; getAccessToken and getWxOpenId run it first.
   */
  public void checkCommonParams(WxAccessTokenRequest request) {
    MsgException.checkBlank(request.getAppid(), "缺失appid参数");
    MsgException.checkBlank(request.getSecret(), "缺失secret参数");
  }

  /**
   * Only the code is checked here; the token from this exchange is stored under the oauth2 key
   * through saveOrUpdateCache.
   */
  @Override
  public WxOauth2AccessTokenResponse getOauth2Info(WxAccessTokenRequest request) {
    MsgException.checkBlank(request.getCode(), "缺失code参数");
    String keyCode = "accesstoken:oauth2:" + request.getAppid();
    WxOauth2AccessTokenResponse response = WechatUtils.getOauth2AccessToken(request);
    CacheInfo cacheInfo = new CacheInfo(response, request, keyCode);
    saveOrUpdateCache(cacheInfo, keyCode);
    return response;
  }

  /**
   * Same one-retry pattern as sendTemplateMsg; openid is passed straight to WeChat.
   */
  @Override
  public WxUserInfoResponse getWxUserInfo(WxAccessTokenRequest request, String openid) {
    String accessToken = getAccessToken(request, false);
    WxUserInfoResponse wxUserInfo = null;
    try {
      wxUserInfo = WechatUtils.getWxUserInfo(accessToken, openid);
    } catch (MsgException e) {
      e.printStackTrace();
      log.info("获取用户信息异常，异常信息:{},再次获取", e.getMessage());
      accessToken = getAccessToken(request, true);
      wxUserInfo = WechatUtils.getWxUserInfo(accessToken, openid);
    }

    return wxUserInfo;
  }

  /**
   * Same one-retry pattern; a failure with the refreshed token is not caught.
   */
  @Override
  public WxCreateQrCodeResponse getWxQrCode(WxAccessTokenRequest tokenRequest, WxCreateQrCodeRequest qrCodeRequest) {
    String accessToken = getAccessToken(tokenRequest, false);
    WxCreateQrCodeResponse response = null;
    try {
      response = WechatUtils.getWxQrCode(accessToken, qrCodeRequest);
    } catch (MsgException e) {
      e.printStackTrace();
      log.info("生成带参数的二维码，异常信息:{},再次获取", e.getMessage());
      accessToken = getAccessToken(tokenRequest, true);
      response = WechatUtils.getWxQrCode(accessToken, qrCodeRequest);
    }
    return response;
  }

  /**
   * Caches the ticket under jsapi:ticket:<appid>; type is not part of the key, so one row serves
   * every type value. Expiry uses the same margin test as getAccessToken, and the cached ticket is
   * read back from the row's accessToken field.
   */
  @Override
  public String getJsapiTicket(WxAccessTokenRequest request, String type) {
    String keyCode = "jsapi:ticket:" + request.getAppid();
    CacheInfo cache = cacheInfoService.getCacheInfoByKeyCode(keyCode);
    if (cache == null) {
      String accessToken = getAccessToken(request, false);
      WxJsApiTicketResponse response = WechatUtils.getJsapiTicket(accessToken, type);

      CacheInfo cacheInfo = new CacheInfo(response, request, keyCode);
      cacheInfoService.save(cacheInfo);

      return response.getTicket();
    }
    Long time = System.currentTimeMillis() / 1000;
    if (time >= cache.getExpiresIn() - CacheInfo.MAX_CRITICAL_VALUE) {
      String accessToken = getAccessToken(request, false);
      WxJsApiTicketResponse response = WechatUtils.getJsapiTicket(accessToken, type);
      CacheInfo cacheInfo = new CacheInfo(response, request, keyCode);
      cacheInfo.setId(cache.getId());
      cacheInfoService.saveOrUpdate(cacheInfo);

      return response.getTicket();
    }
    return cache.getAccessToken();

  }

  /**
   * Builds the four values a page needs for its JS-API config, using the fixed ParametersUtil app
   * credentials. The signed string lists its fields as jsapi_ticket, noncestr, timestamp, url. The
   * url is this request's own URL: path /pay with query id=3 signs .../pay?id=3, and no ? is added
   * when the query is null.
   */
  @Override
  public JSONObject getJsApiConfigParam(HttpServletRequest request) {
    JSONObject result = new JSONObject(4);
    //微信加签
    WxAccessTokenRequest req = WxAccessTokenRequest.buidWxToken(ParametersUtil.APPID, ParametersUtil.APPSECRET);
    String ticket = getJsapiTicket(req, "jsapi");
    String noncestr = StringUtil.generateMixStr(10);
    // In seconds; the same value is both signed and returned, so the page's check sees matching
    // values.
    Long timestamp = (System.currentTimeMillis()) / 1000;

    String queryString = request.getQueryString();
    String pUrl = request.getRequestURL().toString() + (queryString == null ? "" : "?" + queryString);

    String signContent = "jsapi_ticket=" + ticket + "&noncestr=" + noncestr + "&timestamp=" + timestamp + "&url=" + pUrl;
    String sign = SignUtils.sha1Encrypt(signContent);
    result.put("signature", sign);
    result.put("nonceStr", noncestr);
    result.put("timestamp", timestamp);
    result.put("appId", req.getAppid());
    return result;
  }

  /**
   * Unlike the other methods that use a token, this call has no retry with a refreshed token.
   */
  @Override
  public WxUrlschemeResponse getUrlecheme(WxAccessTokenRequest tokenRequest, WxJumpWxa wxJumpWxa) {
    String accessToken = getAccessToken(tokenRequest, false);
    WxUrlschemeRequest request = new WxUrlschemeRequest(wxJumpWxa, 5);

    WxUrlschemeResponse response = WechatUtils.getUrlecheme(request, accessToken);

    return response;

  }
}
