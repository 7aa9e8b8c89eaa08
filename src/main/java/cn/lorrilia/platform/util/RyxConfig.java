/*
 * Holds the payment-channel settings as static fields that the whole application shares. Endpoint
 * fields start as relative paths, and init copies the keys and IDs from a ParameterConfig and
 * prefixes each path with the audit or pay domain. init must run before any URL field is read. It
 * must also run only once, because a second call prefixes the domain again. The transaction codes
 * and result codes are never changed by init.
 */
package cn.lorrilia.platform.util;

import cn.lorrilia.platform.config.ParameterConfig;

import com.alibaba.fastjson.JSONObject;

/**
 * All fields are public, static and mutable, so they are shared by every caller with no
 * synchronization.
 */
public class RyxConfig {
    /**
     * 审核域名
     */
    public static String auditDomain;
    /**
     * 支付域名
     */
    public static String payDomain;
    /**
     * 接入机构号
     */
    public static String accessId;
    /**
     * 子接入机构号
     */
    public static String subAccessId;
    /**
     * 合作方私钥
     */
    public static String cooperatorPriKey;
    /**
     * 合作方公钥
     */
    public static String cooperatorPubKey;
    /**
     * 接入公钥
     */
    public static String accessPubKey;
    /**
     * 子接入公钥
     */
    public static String subAccessPubKey;
    /**
     * smzf公钥
     */
    public static String smzfPubKey;
    /**
     * 合作方号
     */
    public static String payCooperator;
    /**
     * 交易文件FTP端口
     */
    public static Integer port = 21;

    /**
     * 商户审核申请
     */
    public static String merchantIncome = "ims/merch/simpleApply";
    /**
     * Stays relative until init prefixes it with auditDomain.
     */
    public static String updateSettleCard = "/ims/merch/updateSettleCard";
    /**
     * 终端查询
     */
    public static String termList = "/ims/work/list";
    /**
     * 更改商户费率
     */
    public static String changeRate = "/ims/merch/updateRate";

    /**
     * 交易明细
     */
    public static String tranSt = "/ims/tranSt/tranStList";
    /**
     * 交易明细(当日未结算)
     */
    public static String tranStToday = "/ims/tranSt/tranStTodayList";

    /**
     * 获取商户进件ID
     */
    public static String getMerInId = "/ims/merch/getMerInId";

    /**
     * 获取审核结果
     */
    public static String auditResult = "/ims/merch/queryMerchResult";

    /**
     * 商户支付接口
     */
    public static String payUrl = "/ydzf/ydzf-smzf";
    /**
     * 退款接口
     */
    public static String refundUrl = "/ydzf/admin/ydzf-smzf001";
    /**
     * 公众号配置接口
     */
    public static String wxPublicConfigUrl = "/ydzf/wechat/gateway";


    /**
     * 商户服务号下单
     */
    public static String qrActiveCodePay = "SMZF002";

    /**
     * 扫码下单支付
     */
    public static String barCodePayWay = "SMZF003";
    /**
     * 扫码查询
     */
    public static String barCodePayQuery = "SMZF006";

    /**
     * 扫码获取openId或userId
     */
    public static String barCodeGetOpenid="SMZF032";

    /**
     * 扫码银联获取userId
     */
    public static String barCodeUnionPayUserId="SMZF019";

    /**
     * 扫码银联用户号（userId）JS支付
     */
    public static String barCodeUnionJsPay="SMZF017";

    /**
     * 扫码退款
     */
    public static String barCodePayRefund="SMZF004";



    /**
     * A bare transaction code, not a path, so init leaves it as it is.
     */
    public static String barCodeCloseOrder="SMZF015";

    /**
     * 星闪付H5支付
     */
    public static String barCodePayService="SMZF016";

    /**
     * 扫码微信小程序支付
     */
    public static String barCodePayApplets="SMZF018";


    /**
     * 扫码支付异步通知
     */
    public static String barCodeNotify="SMZF008";

    /**
     * 支付成功的code
     * */
    public static String PAY_SUCCESS_CODE = "000000";

    /**
     * 支付等待用户支付的code
     * */
    public static String PAY_AWAIT_CODE = "200002";

    /**
     * 商户进件信息
     */
    public static String merchantInfo = "/ims/merch/getById";

    /**
     * The private constructor prevents instances; the class is used only through its static
     * members.
     */
    private RyxConfig() {
    }

    /**
     * Assigns the fields from parameterConfig and then rewrites each path field in place with
     * string concatenation. For example, if auditDomain is D, termList becomes D followed by
     * "/ims/work/list". The port keeps its default of 21, because init does not set it.
     */
    public static void init(ParameterConfig parameterConfig) {
        auditDomain = parameterConfig.ryxAuditDomain;
        payDomain = parameterConfig.ryxPayDomain;
        accessId = parameterConfig.ryxAccessId;
        cooperatorPriKey = parameterConfig.ryxCooperatorPriKey;
        smzfPubKey = parameterConfig.ryxSmzfPubKey;
        accessPubKey = parameterConfig.ryxAccessPubKey;
        cooperatorPubKey = parameterConfig.ryxCooperatorPubKey;
        // The prefix depends on auditDomain having been assigned above, so this step has to come
        // after that assignment.
        merchantIncome = auditDomain + merchantIncome;
        updateSettleCard = auditDomain + updateSettleCard;
        changeRate = auditDomain + changeRate;
        // The pay, refund and official-account paths take the pay domain instead of the audit
        // domain.
        payUrl = payDomain + payUrl;
        refundUrl = payDomain + refundUrl;
        wxPublicConfigUrl = payDomain + wxPublicConfigUrl;

        payCooperator = parameterConfig.ryxPayCooperator;
        merchantInfo = auditDomain + merchantInfo;

        subAccessId = parameterConfig.ryxSubAccessId;
        subAccessPubKey = parameterConfig.ryxSubAccessPubKey;
        termList = auditDomain + termList;

        tranSt = auditDomain + tranSt;
        tranStToday = auditDomain + tranStToday;

        getMerInId = auditDomain + getMerInId;
        auditResult = auditDomain + auditResult;
    }

    /**
     * 确认通知回调成功
     *
     * @return 数据
     */
    public static JSONObject ok() {
        // Builds a new object on each call, so callers may change the result without affecting
        // later replies.
        JSONObject jsonObject = new JSONObject();
        // The code "0" is sent as a string, not a number.
        jsonObject.put("code", "0");
        jsonObject.put("msg", "通知成功");
        return jsonObject;
    }
}
