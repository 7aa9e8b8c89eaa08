/*
 * Loads configuration values into this Spring component through @Value, then copies them into
 * static holders so that code without injection can read them. Spring fills every field from its
 * property key when the bean is created; if a key has no value, the placeholder cannot resolve and
 * startup fails. After injection, init copies most values into ParametersUtil and sends the push
 * base URL to MobPushConfig. It passes the sxf values to SxfConfg.init and the whole bean to
 * RyxConfig.init. Until init has run, those static holders do not have these values, so they must
 * not be read any earlier.
 */
package cn.lorrilia.platform.config;

import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RyxConfig;
import cn.lorrilia.platform.util.SxfConfg;

import javax.annotation.PostConstruct;

import mob.push.api.config.MobPushConfig;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
* @Description: 自定义参数配置类
*/
@Component
public class ParameterConfig {

    /**
     * The three sxf values are not copied into ParametersUtil. They reach SxfConfg only as
     * arguments of SxfConfg.init at the end of init.
     */
    @Value("${sxf.domain}")
    public String sxfDomain;
    @Value("${sxf.orgId}")
    public String orgId;
    @Value("${sxf.publicKey}")
    public String publicKey;

    /**
     * None of the ryx fields is copied one by one. RyxConfig.init receives this bean itself, so
     * these public fields reach it through this object and not through ParametersUtil.
     */
    @Value("${ryx.auditDomain}")
    public String ryxAuditDomain;
    @Value("${ryx.payDomain}")
    public String ryxPayDomain;
    @Value("${ryx.accessId}")
    public String ryxAccessId;
    @Value("${ryx.subAccessId}")
    public String ryxSubAccessId;
    @Value("${ryx.subAccessPubKey}")
    public String ryxSubAccessPubKey;
    @Value("${ryx.cooperatorPriKey}")
    public String ryxCooperatorPriKey;
    @Value("${ryx.cooperatorPubKey}")
    public String ryxCooperatorPubKey;
    @Value("${ryx.accessPubKey}")
    public String ryxAccessPubKey;
    @Value("${ryx.smzfPubKey}")
    public String ryxSmzfPubKey;
    @Value("${ryx.payCooperator}")
    public String ryxPayCooperator;

    @Value("${parameter.upload_save_path}")
    public String upload_save_path;
    @Value("${parameter.upload_visit_path}")
    public String upload_visit_path;
    @Value("${parameter.ALI_APP_AUTH_TOKEN}")
    public String ALI_APP_AUTH_TOKEN;
    /**
     * Spring converts the property text to Double, so a value such as "0.0038" becomes 0.0038.
     * Text that is not a number makes bean creation fail.
     */
    @Value("${parameter.ALI_RATE}")
    public Double ALI_RATE;
    @Value("${parameter.WECHAT_RATE}")
    public Double WECHAT_RATE;
    @Value("${parameter.APPID}")
    public String APPID;
    @Value("${parameter.APPLETS_APPID}")
    public String APPLETS_APPID;
    @Value("${parameter.APPSECRET}")
    public String APPSECRET;
    @Value("${parameter.PID}")
    public String PID;
    @Value("${parameter.KEY}")
    public String KEY;
    @Value("${parameter.wechatCallback}")
    public String wechatCallback;
    @Value("${parameter.ALI_APP_ID}")
    public String ALI_APP_ID;
    @Value("${parameter.PRI}")
    public String PRI;
    @Value("${parameter.PUB}")
    public String PUB;
    @Value("${parameter.ALI_RETURN_URL}")
    public String ALI_RETURN_URL;
    @Value("${parameter.domain}")
    public String domain;
    @Value("${parameter.agentId}")
    public String agentId;
    @Value("${parameter.leshuapaykey}")
    public String leshuapaykey;
    @Value("${parameter.leshuaCallBackKey}")
    public String leshuaCallBackKey;
    /**
     * Both this field and leshuarate are Double and are converted the same way as the rates above,
     * so a property that is not numeric stops startup.
     */
    @Value("${parameter.fans_profit}")
    public Double fans_profit;
    @Value("${parameter.leshuarate}")
    public Double leshuarate;
    @Value("${parameter.apk_dowload_url}")
    public String apk_dowload_url;
    @Value("${parameter.versions}")
    public String versions;
    @Value("${parameter.baiduAK}")
    public String baiduAK;
    @Value("${parameter.baiduSK}")
    public String baiduSK;
    @Value("${parameter.baiduAK2}")
    public String baiduAK2;
    @Value("${parameter.baiduSK2}")
    public String baiduSK2;
    @Value("${parameter.idCardOCRUrl}")
    public String idCardOCRUrl;
    @Value("${parameter.bankCardOCRUrl}")
    public String bankCardOCRUrl;
    @Value("${parameter.blCardOCRUrl}")
    public String blCardOCRUrl;
    @Value("${parameter.ZY_ALI_APP_ID}")
    public String ZY_ALI_APP_ID;
    @Value("${parameter.ZY_PRI}")
    public String ZY_PRI;
    @Value("${parameter.ZY_PUB}")
    public String ZY_PUB;
    @Value("${parameter.LESHUALIU}")
    public String LESHUALIU;
    @Value("${parameter.MERCHANT_APPID}")
    public String MERCHANT_APPID;
    @Value("${parameter.MERCHANT_APPSECRET}")
    public String MERCHANT_APPSECRET;
    @Value("${parameter.MERCHANT_PID}")
    public String MERCHANT_PID;
    @Value("${parameter.MERCHANT_KEY}")
    public String MERCHANT_KEY;
    @Value("${parameter.LESHUA_API}")
    public String LESHUA_API;
    @Value("${parameter.SJ_APPID}")
    public String SJ_APPID;
    @Value("${parameter.SJ_APPSECRET}")
    public String SJ_APPSECRET;
    /**
     * This value goes to MobPushConfig.baseUrl and not to ParametersUtil, so push code must read
     * it from MobPushConfig.
     */
    @Value("${mobpush.base-url}")
    public String mobPushBaseUrl;
    @Value("${alipay.gateway}")
    public String ALIPAY_GATEWAY;
    @Value("${wechat.api.url}")
    public String WECHAT_API;
    @Value("${yt.apiUrl}")
    public String YT_API;
    @Value("${parameter.blankPicUrl}")
    public String blankPicUrl;

    @PostConstruct
    public void init(){
        ParametersUtil.upload_save_path = upload_save_path;
        ParametersUtil.upload_visit_path = upload_visit_path;
        ParametersUtil.ALI_APP_AUTH_TOKEN = ALI_APP_AUTH_TOKEN;
        ParametersUtil.ALI_RATE = ALI_RATE;
        ParametersUtil.WECHAT_RATE = WECHAT_RATE;
        ParametersUtil.APPID = APPID;
        ParametersUtil.APPLETS_APPID = APPLETS_APPID;
        ParametersUtil.APPSECRET = APPSECRET;
        ParametersUtil.PID = PID;
        ParametersUtil.KEY = KEY;
        ParametersUtil.wechatCallback = wechatCallback;
        ParametersUtil.ALI_APP_ID = ALI_APP_ID;
        ParametersUtil.PRI = PRI;
        ParametersUtil.PUB = PUB;
        ParametersUtil.ALI_RETURN_URL = ALI_RETURN_URL;
        ParametersUtil.domain = domain;
        ParametersUtil.agentId = agentId;
        ParametersUtil.leshuapaykey = leshuapaykey;
        ParametersUtil.leshuaCallBackKey = leshuaCallBackKey;
        ParametersUtil.fans_profit = fans_profit;
        ParametersUtil.leshuarate = leshuarate;
        ParametersUtil.apk_dowload_url = apk_dowload_url;
        ParametersUtil.versions = versions;
        ParametersUtil.baiduAK = baiduAK;
        ParametersUtil.baiduSK = baiduSK;
        ParametersUtil.baiduAK2 = baiduAK2;
        ParametersUtil.baiduSK2 = baiduSK2;
        ParametersUtil.idCardOCRUrl = idCardOCRUrl;
        ParametersUtil.bankCardOCRUrl = bankCardOCRUrl;
        ParametersUtil.blCardOCRUrl = blCardOCRUrl;
        ParametersUtil.ZY_ALI_APP_ID = ZY_ALI_APP_ID;
        ParametersUtil.ZY_PRI = ZY_PRI;
        ParametersUtil.ZY_PUB = ZY_PUB;
        ParametersUtil.LESHUALIU = LESHUALIU;
        ParametersUtil.MERCHANT_APPID = MERCHANT_APPID;
        ParametersUtil.MERCHANT_APPSECRET = MERCHANT_APPSECRET;
        ParametersUtil.MERCHANT_PID = MERCHANT_PID;
        ParametersUtil.MERCHANT_KEY = MERCHANT_KEY;
        ParametersUtil.LESHUA_API = LESHUA_API;
        ParametersUtil.SJ_APPID = SJ_APPID;
        ParametersUtil.SJ_APPSECRET = SJ_APPSECRET;
        // This assignment sits among the ParametersUtil copies but targets a different holder
        // class.
        MobPushConfig.baseUrl = mobPushBaseUrl;
        ParametersUtil.ALIPAY_GATEWAY = ALIPAY_GATEWAY;
        ParametersUtil.WECHAT_API = WECHAT_API;
        ParametersUtil.YT_API = YT_API;
        ParametersUtil.blankPicUrl = blankPicUrl;
        // The arguments come in the order domain, publicKey, orgId, which differs from the field
        // order above. Keep this order if the signature of SxfConfg.init changes.
        SxfConfg.init(sxfDomain,publicKey,orgId);
        // Called last, after every static copy has been assigned, with the fully injected bean as
        // its argument.
        RyxConfig.init(this);
    }
}
