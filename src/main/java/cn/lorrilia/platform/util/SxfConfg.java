/*
 * Other code reads these public static fields directly, so their values depend on start-up order.
 * Until init runs, every endpoint field holds only a relative path and the key and org id are
 * null. After init, each path is absolute. The private key is set whenever this bean is created,
 * independent of init. ok supplies the reply body for callback notifications.
 */
package cn.lorrilia.platform.util;

import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 随行付(SXF)静态配置: 机构号、密钥和接口地址。ParameterConfig 启动时调用 init 填入地址、公钥和机构号,
 * 私钥由本 bean 从配置 sxf.privateKey 注入。
 */
@Component
public class SxfConfg {

    /**
     * 机构号
     */
    public static String ORG_ID;
    /**
     * 随行付公钥(验签)
     */
    public static String PUBLIC_KEY;
    /**
     * 机构私钥(签名)
     */
    public static String PRIVATE_KEY;

    /**
     * 公众号/小程序(JSAPI)支付
     */
    public static String SXF_JSAPI_SCAN_PAY = "/order/jsapiScan";
    /**
     * 主扫(生成支付链接)
     */
    public static String SXF_ACTIVE_SCAN_PAY = "/order/activePlusScan";
    /**
     * 被扫(付款码)支付
     */
    public static String SXF_REVERSE_SCAN_PAY = "/order/reverseScan";
    /**
     * 退款
     */
    public static String SXF_REFUND_PAY = "/order/refund";
    /**
     * 交易查询
     */
    public static String SXF_TRADE_QUERY_PAY = "/query/tradeQuery";
    /**
     * 关闭订单
     */
    public static String SXF_CANCEL_ORDER = "/order/close";
    /**
     * 授权码获取微信 openId
     */
    public static String SXF_GET_WX_OPENID = "/query/getWxOpenid";
    /**
     * 获取银联用户标识
     */
    public static String SXF_GET_UNION_USERID = "/query/getUnionInfo";
    /**
     * 商户入驻
     */
    public static String SXF_MERCHANT_INCOME = "/merchant/income";
    /**
     * 商户入驻驳回后修改(二次进件)
     */
    public static String SXF_UPADTE_MERCHANT_RZ = "/merchant/editMerchantInfo";
    /**
     * 商户信息修改
     */
    public static String SXF_UPDATE_MERCHANT_INFO = "/merchant/updateMerchantInfo";
    /**
     * 商户详情查询
     */
    public static String SXF_QUERY_MERCHANT_DETAIL = "/merchant/queryMerchantInfo";
    /**
     * 商户费率修改
     */
    public static String SXF_UPDATE_MERCHANT_RATE = "/merchant/updateMerchantRate";
    /**
     * 入驻图片上传
     */
    public static String SXF_MERCHANT_INCOME_PHOTO_UPLOAD = "/merchant/uploadPicture";

    /**
     * Call once at start-up: every path is rewritten as domain + path, so a second call would
     * prefix the domain twice.
     */
    public static void init(String domain, String publicKey, String orgId) {
        // The key and org id are plain assignments, so repeating them changes nothing; only the
        // path concatenation below depends on running once.
        PUBLIC_KEY = publicKey;
        ORG_ID = orgId;
        SXF_JSAPI_SCAN_PAY = domain + SXF_JSAPI_SCAN_PAY;
        SXF_ACTIVE_SCAN_PAY = domain + SXF_ACTIVE_SCAN_PAY;
        SXF_REVERSE_SCAN_PAY = domain + SXF_REVERSE_SCAN_PAY;
        SXF_REFUND_PAY = domain + SXF_REFUND_PAY;
        SXF_TRADE_QUERY_PAY = domain + SXF_TRADE_QUERY_PAY;
        SXF_CANCEL_ORDER = domain + SXF_CANCEL_ORDER;
        SXF_GET_WX_OPENID = domain + SXF_GET_WX_OPENID;
        SXF_GET_UNION_USERID = domain + SXF_GET_UNION_USERID;
        SXF_MERCHANT_INCOME = domain + SXF_MERCHANT_INCOME;
        SXF_UPADTE_MERCHANT_RZ = domain + SXF_UPADTE_MERCHANT_RZ;
        SXF_UPDATE_MERCHANT_INFO = domain + SXF_UPDATE_MERCHANT_INFO;
        SXF_QUERY_MERCHANT_DETAIL = domain + SXF_QUERY_MERCHANT_DETAIL;
        SXF_UPDATE_MERCHANT_RATE = domain + SXF_UPDATE_MERCHANT_RATE;
        SXF_MERCHANT_INCOME_PHOTO_UPLOAD = domain + SXF_MERCHANT_INCOME_PHOTO_UPLOAD;
    }

    /**
     * 机构私钥不经 init 传入, 由配置 sxf.privateKey 注入
     */
    @Value("${sxf.privateKey}")
    public void setPrivateKey(String privateKey) {
        // Writes the static field from an instance setter, so the value is visible to all static
        // readers once Spring has created the bean.
        PRIVATE_KEY = privateKey;
    }

    /**
     * 确认随行付回调通知已接收
     *
     * @return 应答数据
     */
    public static JSONObject ok() {
        // A new object is built per call, so a caller may add fields to it without affecting later
        // replies.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", "success");
        jsonObject.put("msg", "成功");
        return jsonObject;
    }
}
