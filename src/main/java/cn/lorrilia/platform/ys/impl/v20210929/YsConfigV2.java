/*
 * Binds the properties under the ys prefix and, once they are injected, builds the endpoint
 * addresses into static fields, so code can read them without holding the bean. Most addresses are
 * auditDomainV2 followed by a fixed path. Three upload and certification addresses keep their
 * built-in defaults unless a property overrides them. The static fields built from the domain stay
 * null until init has run.
 */
package cn.lorrilia.platform.ys.impl.v20210929;

import javax.annotation.PostConstruct;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@Data
@ConfigurationProperties(prefix = "ys")
public class YsConfigV2 {
    // ---- 请求参数
    private String agentNoV2;
    /**
     * Plain binding fields filled from the ys properties. Only auditDomainV2 and the three
     * override URLs are read in this class.
     */
    private String srcMerchantNo;
    private String auditDomainV2;
    private String src;
    private String priKeyV2;
    private String pubKeyV2;
    private String encryptPwd;
    // 令牌、图片上传、微信认证地址(填入下方 MER_UPLOAD_TOKEN、MER_IMG_UPLOAD、MER_WX_CERT)
    private String uploadTokenUrl;
    private String imgUploadUrl;
    private String wxCertUrl;

    // ---- 请求地址参数
    public static String IMG_UPLOAD;
    public static String MER_AUDIT;
    public static String MER_FAILED_EDIT;
    public static String MER_APPLY;
    public static String MER_RESULT;
    public static String MER_EDIT_RESULT;
    public static String MER_PROTOCOL_MSG;
    public static String MER_PROTOCOL_STATUS;
    public static String MER_T1_REQ;
    public static String MER_D0_REQ;
    public static String MER_BASE_INFO_CHANGE;//商户基本信息变更
    public static String MER_BANK_CHANGE;
    public static String MER_EDIT_PIC_UPLOAD; //商户图片变更地址
    public static String MER_RATE_CHANGE;

    public static String MER_UPLOAD_TOKEN = "https://register.ysepay.com:2443/register_gateway/gateway.do";
    public static String MER_IMG_UPLOAD = "https://uploadApi.ysepay.com:2443/yspay-upload-service?method=upload";
    //微信认证地址
    public static String MER_WX_CERT = "https://openapi.ysepay.com/gateway.do";




    @PostConstruct
    public void init(){
        // Runs once after property binding, so the domain and the override values are already set
        // when the addresses are built.
        dataInit(this);
    }

    /**
     * Synchronized, so two calls cannot run at the same time, and each call rewrites every address
     * field. The path is appended with no separator, so auditDomainV2 must end in a slash. A null
     * domain yields strings that start with "null".
     */
    public synchronized static void dataInit(YsConfigV2 ysConfigV2) {
        IMG_UPLOAD = ysConfigV2.auditDomainV2 + "saas/org/uploadPic";// 图片上传
        MER_AUDIT = ysConfigV2.auditDomainV2 + "saas/org/addScanMerchant";// 提交商户
        MER_FAILED_EDIT = ysConfigV2.auditDomainV2 + "saas/org/updateScanMerchant";// 修改商户并重新提交
        MER_APPLY = ysConfigV2.auditDomainV2 + "saas/org/autoAuditTerm";// 自动开通服务
        MER_RESULT = ysConfigV2.auditDomainV2 + "saas/org/queryMerchant";// 查询商户
        MER_PROTOCOL_MSG = ysConfigV2.auditDomainV2 + "saas/orgSign/sendScanSmsCode";// 获取电子协议验证码
        MER_PROTOCOL_STATUS = ysConfigV2.auditDomainV2 + "saas/orgSign/querySignSts";// 获取电子协议签署状态
        MER_T1_REQ = ysConfigV2.auditDomainV2 + "saas/orgScan/onlineTrading";// 开通线上t1交易
        MER_D0_REQ = ysConfigV2.auditDomainV2 + "saas/orgScan/optOnlineD0";// 开通线上d0交易
        MER_BANK_CHANGE = ysConfigV2.auditDomainV2 + "saas/org/changeMerAccInfo";// 账户信息变更接口
        MER_EDIT_RESULT = ysConfigV2.auditDomainV2 + "saas/org/queryModifyStatus";// 查询商户修改
        MER_RATE_CHANGE = ysConfigV2.auditDomainV2 + "saas/org/changeMerOnlineFee";// 商户费率变更
        MER_EDIT_PIC_UPLOAD = ysConfigV2.auditDomainV2 + "saas/org/changeMerPic";// 商户上传图片
        MER_BASE_INFO_CHANGE = ysConfigV2.auditDomainV2 + "saas/org/changeMerInfo";//商户基本信息变更
        // Only null keeps the default, so an empty property value replaces it with an empty
        // address.
        MER_UPLOAD_TOKEN = ysConfigV2.uploadTokenUrl != null ? ysConfigV2.uploadTokenUrl : MER_UPLOAD_TOKEN;
        MER_IMG_UPLOAD = ysConfigV2.imgUploadUrl != null ? ysConfigV2.imgUploadUrl : MER_IMG_UPLOAD;
        MER_WX_CERT = ysConfigV2.wxCertUrl != null ? ysConfigV2.wxCertUrl : MER_WX_CERT;
    }
}
