/*
 * Maps each gateway operation to three strings: the API method name, a Chinese label, and the name
 * of the response element to read back. Callers pick a constant and read these values through the
 * getters, and nothing here looks a constant up by string.
 */
package cn.lorrilia.platform.ys;

public enum YsEnum {
    /**
     * For the online trade methods, each response name is the method name with dots replaced by
     * underscores plus a _response suffix; for example, ysepay.online.fastpay gives
     * ysepay_online_fastpay_response.
     */
    BAR_CODE_PAY("ysepay.online.barcodepay", "反扫", "ysepay_online_barcodepay_response"),
    WECHART_JS_PAY("ysepay.online.weixin.pay", "微信主扫", "ysepay_online_weixin_pay_response"),
    ALI_JS_PAY("ysepay.online.alijsapi.pay", "支付宝主扫", "ysepay_online_alijsapi_pay_response"),
    YL_JS_PAY("ysepay.online.cupmulapp.qrcodepay", "银联被扫", "ysepay_online_cupmulapp_qrcodepay_response"),
    NO_CARD_FAST("ysepay.online.fastpay", "无卡快捷支付", "ysepay_online_fastpay_response"),
    PROTOCOL_FAST_PAY("ysepay.trusteeship.sign", "协议快捷支付", "ysepay_trusteeship_sign_response"),
    DELIVERED_PAY("ysepay.online.trade.delivered", "担保交易", "ysepay_online_trade_delivered_response"),
    REFUND_PAY("ysepay.online.trade.refund", "退款", "ysepay_online_trade_refund_response"),
    REFUND_PAY_QUERY("ysepay.online.trade.refund.query", "退款查询", "ysepay_online_trade_refund_query_response"),

    UPLOAD_IMG_TOKEN("ysepay.merchant.register.token.get", "获取图片token", "ysepay_merchant_register_token_get_response"),
    /**
     * UPLOAD_IMG and the three WX_CERT entries reuse the token-get response name, so a response
     * name does not identify a single constant.
     */
    UPLOAD_IMG("upload", "上传图片", "ysepay_merchant_register_token_get_response"),
    WX_CERT_AUTH("ysepay.authenticate.wx.apply", "微信实名认证", "ysepay_merchant_register_token_get_response"),
    WX_CERT_CANCEL("ysepay.authenticate.wx.cancel", "微信实名认证撤销", "ysepay_merchant_register_token_get_response"),
    WX_CERT_AUTH_STATUS("ysepay.authenticate.wx.query", "微信实名认证查询", "ysepay_merchant_register_token_get_response"),
    QRDER_QUERY("ysepay.online.trade.order.query", "订单查询", "ysepay_online_trade_order_query_response"),
    YS_USERID_AUTH("ysepay.online.cupgetmulapp.userid", "银联用户标识查询", "ysepay_online_cupgetmulapp_userid_response"),

    /**
     * YS_WAP_PAY likewise reuses the Alipay JS-API response name rather than one derived from its
     * own method name.
     */
    YS_WAP_PAY("ysepay.online.wap.directpay.createbyuser", "银盛wap支付", "ysepay_online_alijsapi_pay_response"),
    YS_SPLIT_ACCEPT("ysepay.single.division.online.accept", "银盛分账登记", "ysepay_single_division_online_accept_response"),
    YS_SPLIT_QUERY("ysepay.single.division.online.query", "银盛分账查询", "ysepay_single_division_online_query_response"),
    YS_SPLIT_GENERAL_REFUND("ysepay.online.trade.refund.general.account", "一般消费户退款接口", "ysepay_online_trade_refund_general_account_response"),
    YS_MERCHANT_WITHDRAW_ACCEPT("ysepay.merchant.withdraw.d0.accept", "实时提现交易(待结算账户到银行卡)", "ysepay_merchant_withdraw_d0_accept_response"),
    YS_SPLIT_REFUND("ysepay.online.trade.refund.split", "银盛分账退款", "ysepay_online_trade_refund_split_response"),
    YS_UNION_ACCOUNT("ysepay.online.unionaccount.downloadurl.get", "获取对账文件", "ysepay_online_unionaccount_downloadurl_get_response"),
    ACTIVE_QR_CODE_PAY("ysepay.online.qrcodepay","银盛扫码支付","ysepay_online_qrcodepay_response"), ;

    /**
     * These are set only by the constructor and exposed read-only through the getters.
     */
    private String apiName;
    private String typeName;
    private String responseParam;


    public String getApiName() {
        return apiName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getResponseParam() {
        return responseParam;
    }

    YsEnum(String apiName, String typeName, String responseParam) {
        this.apiName = apiName;
        this.typeName = typeName;
        this.responseParam = responseParam;
    }
}
