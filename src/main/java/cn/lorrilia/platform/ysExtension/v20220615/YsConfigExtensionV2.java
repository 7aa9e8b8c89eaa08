/*
 * Binds the ys-extension configuration properties, with Lombok @Data supplying the accessors
 * Spring binding uses. Once the bean is initialised, it builds the static endpoint URLs from
 * auditDomainV2. Those static fields stay null until init has run, so readers such as the image
 * upload depend on this bean being constructed first.
 */
package cn.lorrilia.platform.ysExtension.v20220615;

import javax.annotation.PostConstruct;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "ys-extension")
public class YsConfigExtensionV2 {
    private String agentNoV2;
    private String srcMerchantNo;
    private String auditDomainV2;
    private String src;
    /**
     * Private key passed to RSAUtils.sign when image uploads are signed.
     */
    private String priKeyV2;
    private String pubKeyV2;
    private String encryptPwd;

    public static String IMG_UPLOAD; //图片上传

    public static String MER_AUDIT; //商户审核接件
    public static String MER_FAILED_EDIT; //商户失败编辑
    public static String MER_APPLY; //商户开通申请

    public static String MER_RESULT; //商户审核结果查询
    public static String MER_EDIT_RESULT; //商户编辑结果查询

    public static String MER_PROTOCOL_MSG; //商户协议重发
    public static String MER_PROTOCOL_STATUS; //商户协议状态查询

    public static String MER_T1_REQ; //商户T1权限开通申请
    public static String MER_D0_REQ; //商户D0权限开通申请

    public static String MER_BANK_CHANGE; //商户银行账户变更

    public static String MER_EDIT_PIC_UPLOAD; //商户编辑图片上传

    public static String MER_RATE_CHANGE; //商户费率变更




    /**
     * These three fixed endpoints do not depend on auditDomainV2, and dataInit never changes them.
     */
    public static String MER_UPLOAD_TOKEN = "https://register.ysepay.com:2443/register_gateway/gateway.do";
    public static String MER_IMG_UPLOAD = "https://uploadApi.ysepay.com:2443/yspay-upload-service?method=upload";
    public static String MER_WX_CERT = "https://openapi.ysepay.com/gateway.do";



    @PostConstruct
    public void init() {
        YsConfigExtensionV2.dataInit(this);
    }

    /**
     * Each path is appended directly to auditDomainV2 with no leading slash, so any separator must
     * come from the configured domain, and a null domain yields URLs starting with "null".
     * synchronized serialises calls on the class lock, so concurrent initialisations don't
     * interleave their writes.
     */
    public static synchronized void dataInit(YsConfigExtensionV2 ysConfigExtensionV2) {
        IMG_UPLOAD = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/uploadPic";
        //商户接口
        MER_AUDIT = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/addScanMerchant";
        MER_FAILED_EDIT = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/updateScanMerchant";
        MER_APPLY = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/autoAuditTerm";
        MER_RESULT = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/queryMerchant";
        MER_PROTOCOL_MSG = ysConfigExtensionV2.getAuditDomainV2() + "saas/orgSign/sendScanSmsCode";
        MER_PROTOCOL_STATUS = ysConfigExtensionV2.getAuditDomainV2() + "saas/orgSign/querySignSts";
        MER_T1_REQ = ysConfigExtensionV2.getAuditDomainV2() + "saas/orgScan/onlineTrading";
        MER_D0_REQ = ysConfigExtensionV2.getAuditDomainV2() + "saas/orgScan/optOnlineD0";
        MER_BANK_CHANGE = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/changeMerAccInfo";
        MER_EDIT_RESULT = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/queryModifyStatus";
        MER_RATE_CHANGE = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/changeMerOnlineFee";
        MER_EDIT_PIC_UPLOAD = ysConfigExtensionV2.getAuditDomainV2() + "saas/org/changeMerPic";
    }
}
