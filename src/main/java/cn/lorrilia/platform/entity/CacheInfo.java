/*
 * Stores one cached credential row in tb_pluss_cache_info: the appId and appSercet it was fetched
 * with, a keyCode, the token or ticket, an optional refresh token and an expiry. Constructors copy
 * these from a request object and one of several response types. The two non-column date fields
 * only shape time-range queries, and chained setters let callers build a row in one expression.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.wx.WxAccessTokenRequest;
import cn.lorrilia.platform.wx.WxAccessTokenResponse;
import cn.lorrilia.platform.wx.WxJsApiTicketResponse;
import cn.lorrilia.platform.wx.WxOauth2AccessTokenResponse;
import cn.lorrilia.platform.wx.WxOpenidResponse;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 数据缓存
 *
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_cache_info")
public class CacheInfo implements Serializable {
  
  private static final long serialVersionUID = 1L;
  
  public static final Long MAX_CRITICAL_VALUE = 200L;
  @TableId(value = "id", type = IdType.AUTO)
  private Integer id;
  @TableField("keyCode")
  private String keyCode;
  @TableField("appId")
  private String appId;
  @TableField("appSercet")
  private String appSercet;
  @TableField("accessToken")
  private String accessToken;
  @TableField("refreshToken")
  private String refreshToken;
  @TableField("expires_in")
  private Long expiresIn;
  @TableField(value = "createTime", fill = FieldFill.INSERT)
  private Date createTime;
  /**
   * Not a column; when this entity drives a query wrapper, it adds a lower bound on createTime,
   * with the operator XML-escaped for mapper SQL.
   */
  @TableField(exist = false, condition = "createTime &gt; #{%s}")
  private Date createTimeStart;
  /**
   * Upper bound counterpart to createTimeStart, also kept out of inserts and updates.
   */
  @TableField(exist = false, condition = "createTime &lt; #{%s}")
  private Date createTimeEnd;
  
  /**
   * Takes expires_in as given, with no conversion to a deadline, so the caller decides whether it
   * is a duration or an absolute time.
   */
  public CacheInfo(String appId, String appSercet, String keyCode, String token, Long expires_in)
  {
    this.appId = appId;
    this.appSercet = appSercet;
    this.keyCode = keyCode;
    this.accessToken = token;
    this.expiresIn = expires_in;
  }
  
  /**
   * Explicit no-argument constructor, needed because the other constructors suppress the default
   * one that reflective mapping relies on.
   */
  public CacheInfo()
  {}
  
  /**
   * Like the raw constructor, stores expiresIn unchanged, but reads appId and appSercet from the
   * request and also keeps a refresh token.
   */
  public CacheInfo(WxAccessTokenRequest request, String keyCode, String accessToken, Long expiresIn, String refreshToken)
  {
    this.appId = request.getAppid();
    this.appSercet = request.getSecret();
    this.keyCode = keyCode;
    this.accessToken = accessToken;
    this.expiresIn = (expiresIn);
    this.refreshToken = refreshToken;
  }
  
  /**
   * Converts the relative expires_in to an epoch-second deadline and keeps the refresh token for
   * later renewal.
   */
  public CacheInfo(WxOauth2AccessTokenResponse response, WxAccessTokenRequest request, String keyCode)
  {
    this.appId = request.getAppid();
    this.appSercet = request.getSecret();
    this.keyCode = keyCode;
    this.accessToken = response.getAccess_token();
    this.expiresIn = System.currentTimeMillis() / 1000 + response.getExpires_in();
    this.refreshToken = response.getRefresh_token();
  }
  
  public CacheInfo(WxAccessTokenResponse response, WxAccessTokenRequest request, String keyCode)
  {
    this.appId = request.getAppid();
    this.appSercet = request.getSecret();
    this.keyCode = keyCode;
    this.accessToken = response.getAccess_token();
    this.expiresIn = System.currentTimeMillis() / 1000 + response.getExpires_in();
  }
  
  public CacheInfo(WxOpenidResponse response, WxAccessTokenRequest request, String keyCode)
  {
    this.appId = request.getAppid();
    this.appSercet = request.getSecret();
    this.keyCode = keyCode;
    this.accessToken = response.getAccess_token();
    this.expiresIn = System.currentTimeMillis() / 1000 + response.getExpires_in();
    this.refreshToken = response.getRefresh_token();
  }
  
  /**
   * The ticket is stored in accessToken, and expires_in is narrowed with intValue() before being
   * added to the long current time.
   */
  public CacheInfo(WxJsApiTicketResponse response, WxAccessTokenRequest request, String keyCode)
  {
    this.appId = request.getAppid();
    this.appSercet = request.getSecret();
    this.keyCode = keyCode;
    this.accessToken = response.getTicket();
    this.expiresIn = System.currentTimeMillis() / 1000 + response.getExpires_in().intValue();
  }
}
