/*
 * Holds global configuration in public static fields and builds request-based URL prefixes. No
 * field here has an initializer, so each String and Double is null until other code assigns it,
 * and unboxing a Double rate before then throws NullPointerException. The fields are mutable and
 * shared by all threads and requests; PayUtil reads ALIPAY_GATEWAY from here when it builds an
 * Alipay client.
 */
package cn.lorrilia.platform.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 全局参数配置
 */
public class ParametersUtil {

    /**
     * 手机文件 本地绝对地址
     */
    public static String upload_save_path;

    /**
     * 手机文件 url地址
     */
    public static String upload_visit_path;


    /**
     * 支付宝授权AppToken
     */
    public static String ALI_APP_AUTH_TOKEN;

    /**
     * 支付宝手续费率
     */
    public static Double ALI_RATE;

    /**
     * 微信手续费率
     */
    public static Double WECHAT_RATE;

    /**
     * 商户ID
     */
    public static String APPID;

    /**
     * 小程序 appid
     */
    public static String APPLETS_APPID;

    /**
     * 商户秘钥
     */
    public static String APPSECRET;

    /**
     * 服务商 APPID
     */
    public static String PID;

    /**
     * 服务商秘钥
     */
    public static String KEY;


    /**
     * 微信回调地址
     */
    public static String wechatCallback;

    /**
     * 支付宝应用ID
     */
    public static String ALI_APP_ID;

    /**
     * 支付宝上传私钥
     */
    public static String PRI;

    /**
     * 支付宝上传公钥
     */
    public static String PUB;

    /**
     * 支付宝回调地址
     */
    public static String ALI_RETURN_URL;

    /**
     * 域名地址
     */
    public static String domain;

    /**
     * 乐刷收银员Id
     */
    public static String agentId;

    /**
     * 乐刷支付密钥
     */
    public static String leshuapaykey;

    /**
     * 乐刷流水推送的密钥
     */
    public static String leshuaCallBackKey;

    /**
     * 乐刷商户费率
     */
    public static Double leshuarate;

    /***
     * 我的费率
     */
    public static Double fans_profit;
    /**
     * APP下载地址
     */
    public static String apk_dowload_url;
    /**
     * 最新版本号
     */
    public static String versions;

    /**
     * Like the rest of the class, these seven fields are only declared here and hold no value
     * until they are assigned elsewhere.
     */
    public static String baiduAK;

    public static String baiduSK;

    public static String baiduAK2;

    public static String baiduSK2;

    public static String idCardOCRUrl;

    public static String bankCardOCRUrl;

    public static String blCardOCRUrl;
    /**
     * 支付宝应用ID
     */
    public static String ZY_ALI_APP_ID;

    /**
     * 支付宝上传私钥
     */
    public static String ZY_PRI;

    /**
     * 支付宝上传公钥
     */
    public static String ZY_PUB;
    /**
     * 乐刷客用户地址
     */
    public static String LESHUALIU;

    /**
     * 乐刷商户APPID
     */
    public static String MERCHANT_APPID;

    /**
     * 乐刷商户秘钥
     */
    public static String MERCHANT_APPSECRET;

    /**
     * 乐刷服务商 APPID
     */
    public static String MERCHANT_PID;

    /**
     * 乐刷服务商秘钥
     */
    public static String MERCHANT_KEY;

    /**
     *乐刷接口地址
     */
    public static String LESHUA_API ;




    /**
     * 商家的APPid
     */
    public static String SJ_APPID;

    /**
     * 商家的APPsecret
     */
    public static String SJ_APPSECRET;

    /**
     * 支付宝网关地址
     */
    public static String ALIPAY_GATEWAY;

    /**
     * 微信公众号/小程序接口地址
     */
    public static String WECHAT_API;

    /**
     * 圆通开放平台接口地址
     */
    public static String YT_API;

    /**
     * 占位图片地址(变更、进件时上传的空白图)
     */
    public static String blankPicUrl;


    public static String getRequestPrefix(HttpServletRequest request) {
        return "https://" + request.getServerName() + request.getContextPath();
    }

    public static String getSelfRedirectUrl(HttpServletRequest request, String requestPath) {
        return ParametersUtil.getRequestPrefix(request) + requestPath;
    }
}
