/*
 * Holds the gateway settings bound from properties under the ys prefix and turns them into
 * endpoint URLs and key choices. Once Spring has bound the fields, init builds every static
 * endpoint URL by appending a fixed gateway path to auditDomain or payDomain. Those statics
 * therefore stay null until this bean is initialized, and all code that reads them shares them.
 * getPrikeyVal and getPubKeyVal choose between the top-level keys and the oldPayV2 keys by
 * merchant number.
 */
package cn.lorrilia.platform.ys;

import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.yinsheng.YsOldSrcMerchantNo;
import cn.lorrilia.platform.ys.payV2.YsOldPayV2;

import javax.annotation.PostConstruct;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "ys")
public class YsConfig {
    private String auditDomain;  // 银盛审核域名
    private String payDomain;  // 银盛支付域名
    private String searchDomain;  // 银盛其他域名
    private String commonDomain;  // 银盛其他域名
    private String otherDomain;  // 银盛其他域名
    private String settleDomain;  // 银盛其他域名
    private String agentNo;  // 代理商编号
    private String srcMerchantNo;  // 默认商户号
    private String pubKey;   //加签银盛公钥
    private String priKey;   //加签商户私钥
    /**
     * getPubKeyVal returns this for an empty or RSCY merchant number, while getPrikeyVal returns
     * priKey in that same case.
     */
    private String oldPubKey;   //旧秘钥银盛公钥

    //旧秘钥信息
    private YsOldPayV2 oldPayV2;
    
    // service地址信息，根据服务类型定义
    public static String IMG_UPLOAD;
    /**
     * These are static but are written from instance data in init, so each init call overwrites
     * all of them, and any read before init sees null.
     */
    public static String MER_AUDIT;
    public static String MER_RESULT;
    public static String WX_AUTH;
    public static String WX_AUTH_CANCEL;
    public static String WX_AUTH_STATUS;
    public static String WX_AUTHORIZE_STATUS;
    public static String WX_BARCODE_PAY;
    public static String WX_JSAPI_PAY;
    public static String WX_APPLETS_PAY;
    public static String ALI_BARCODE_PAY;
    public static String ALI_JSAPI_PAY;
    public static String UNI_BARCODE_PAY;
    public static String UNI_JSAPI_PAY;
    public static String REFUND_PAY;
    public static String REFUND_QUERY;
    public static String PAY_ORDER_QUERY;
    public static String PAY_ORDER_DETAIL_QUERY;
    public static String GET_UNION_USER_ID;
    public static String SETTLE_TRADE;
    public static String SETTLE_TRADE_QUERY;
    
    /**
     * Success and pay-success share the text success, and both fail codes share fail, so a string
     * comparison cannot tell which constant was meant.
     */
    public static final String RESULT_SUCCESS_CODE = "success";
    public static final String YS_RESULT_FAIL_CODE = "fail";
    public static final String YS_RESULT_PAY_SUCCESS_CODE = "success";
    public static final String YS_RESULT_PAY_FAIL_CODE = "fail";
    public static final String YS_RESULT_WAITPAY_CODE = "waitpay";
    public static final String YS_RESULT_UNKNOW_CODE = "unknow";
    public static final String YS_RESULT_ACCEPT_CODE = "accept";
    public static final String YS_RESULT_DFREVERSE_CODE = "dfreverse";
    
    /**
     * 初始化项目启动时就加载
     */
    @PostConstruct
    public void init() {
        // This is plain concatenation: with auditDomain D, IMG_UPLOAD becomes
        // D/gateway/file/merchantPic. The domain should therefore carry no trailing slash, and an
        // unbound domain yields the text null before the path.
        IMG_UPLOAD = this.auditDomain + "/gateway/file/merchantPic";
        MER_AUDIT = this.auditDomain + "/gateway/merchant/add";
        MER_RESULT = this.auditDomain + "/gateway/merchant/query";
        WX_AUTH = this.auditDomain + "/gateway/merchant/wxAuthSubmitApply";
        WX_AUTH_CANCEL = this.auditDomain + "/gateway/merchant/wxAuthCancelApply";
        WX_AUTH_STATUS = this.auditDomain + "/gateway/merchant/wxAuthQueryByApplyNo";
        WX_AUTHORIZE_STATUS = this.auditDomain + "/gateway/merchant/wxAuthState";
        
        // The payment, refund, query and settlement endpoints below are all built on payDomain.
        WX_BARCODE_PAY = this.payDomain + "/gateway/trade/wxBarCode";
        WX_JSAPI_PAY = this.payDomain + "/gateway/trade/wxJs";
        WX_APPLETS_PAY = this.payDomain + "/gateway/trade/wxMiniProgram";
        ALI_BARCODE_PAY = this.payDomain + "/gateway/trade/alipayBarCode";
        ALI_JSAPI_PAY = this.payDomain + "/gateway/trade/aliServicePay";
        UNI_BARCODE_PAY = this.payDomain + "/gateway/trade/ylpayBarCode";
        UNI_JSAPI_PAY = this.payDomain + "/gateway/trade/ylJsPay";
        
        REFUND_PAY = this.payDomain + "/gateway/trade/applyRefund";
        REFUND_QUERY = this.payDomain + "/gateway/trade/queryRefund";
        PAY_ORDER_QUERY = this.payDomain + "/gateway/trade/queryOrder";
        PAY_ORDER_DETAIL_QUERY = this.payDomain + "/gateway/trade/queryOrderDetail";
        GET_UNION_USER_ID = this.payDomain + "/gateway/trade/ylUserId";
        
        SETTLE_TRADE = this.payDomain + "/gateway/trade/withdraw";
        SETTLE_TRADE_QUERY = this.payDomain + "/gateway/trade/withdrawQuery";
        
    }
    
    /**
     * 根据商户号获取私钥
     */
    public String getPrikeyVal(String srcMerchantNo) {
        // An empty number, as judged by StringUtil.isEmpty, or the RSCY value selects the
        // top-level priKey; any other number reads the key from oldPayV2.
        if (StringUtil.isEmpty(srcMerchantNo) || YsOldSrcMerchantNo.RSCY.getValue().equals(srcMerchantNo)) {
            return this.getPriKey();
        } else {
            // oldPayV2 must be bound for this branch, because an unbound nested field is null and
            // the call would throw.
            return this.getOldPayV2().getPayPriKey();
        }
    }

    /**
     * 根据商户号获取公钥
     */
    public String getPubKeyVal(String srcMerchantNo) {
        if (StringUtil.isEmpty(srcMerchantNo) || YsOldSrcMerchantNo.RSCY.getValue().equals(srcMerchantNo)) {
            return this.getOldPubKey();
        } else {
            return this.getOldPayV2().getPayPubKey();
        }
    }

}
