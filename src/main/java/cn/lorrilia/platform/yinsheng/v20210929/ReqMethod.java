/*
 * Lists the merchant-side requests of the v20210929 interface, each constant pairing a message
 * code with a method name. The constructor stores both strings, and callers read them through
 * getMsgCode and getMethod. Every constant shown uses the same message code, Merchant, so only the
 * method name tells them apart.
 */
package cn.lorrilia.platform.yinsheng.v20210929;

public enum ReqMethod {

    /**
     * 商户进件
     * */
    MERCHANT_ADD("Merchant","addScanMerchant"),
    /**
     * 商户修改
     * */
    MERCHANT_EDIT("Merchant","updateScanMerchant"),
    /**
     * 商户报件
     * */
    MERCHANT_APPLY("Merchant","autoAuditTerm"),
    /**
     * 商户查询
     * */
    MERCHANT_QUERY("Merchant","queryMerchant"),
    /**
     * 查询签约状态
     * */
    MERCHANT_PROTOCOL_STATUS("Merchant","querySignSts"),

    /**
     * <p>重发签约短信</p>
     * */
    MERCHANT_SEND_MSG("Merchant","sendScanSmsCode"),

    /**
     * <p>线上交易开通接口</p>
     * */
    MERCHANT_ONLINE_TRADING("Merchant","onlineTrading"),

    /**
     * <p>D0/快速到账结算开通接口</p>
     * */
    MERCHANT_OPT_ONLINE_D0("Merchant","optOnlineD0"),

    /**
     * <p>变更基本信息</p>
     * */
    MERCHANT_BASE_INFO_CHANGE("Merchant", "changeMerInfo"),

    /**
     * <p>账户变更</p>
     * */
    MERCHANT_ACCOUNT_CHANGE("Merchant", "changeMerAccInfo"),

    /**
     * <p>查询商户基本信息修改结果</p>
     * */
    MERCHANT_EDIT_RESULT("Merchant", "queryModifyStatus"),

    /**
     * <p>变更线上交易费率接口</p>
     * */
    MERCHANT_CHANGE_ONLINE_FEE("Merchant", "changeMerOnlineFee");
    /**
     * Message code, which is Merchant for every constant here.
     */
    private final String msgCode;

    /**
     * Method name of the operation, for example addScanMerchant for MERCHANT_ADD.
     */
    private final String method;

    ReqMethod(String msgCode, String method) {
        this.msgCode = msgCode;
        this.method = method;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMethod() {
        return method;
    }

}
