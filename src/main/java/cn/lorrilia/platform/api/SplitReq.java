/*
 * Holds the fields of an incoming split-account request and validates them for the requested
 * method. checkParams first requires the merchant code, log id, method and signature. It then
 * resolves the method string to a Method constant through vailMethod and getVal, and applies that
 * method's own required-field checks, using DivisionMode.vailMode for the two accept methods.
 * Failures are reported through MsgException calls; otherwise the resolved Method is returned so
 * the caller can dispatch on it.
 */
package cn.lorrilia.platform.api;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.StringUtil;
import lombok.Data;

import java.util.List;

/**
 * @Description 分账请求入口bean
 **/
@Data
public class SplitReq {
    private String logId;
    /**
     * 收款方商户号
     */
    private String merchantCode;
    /**
     * 请求方法
     */
    private String method;
    /**
     * 分账类型(比例、金额)
     */
    private String divisionMode;
    /**
     * 是否支持再次分账
     */
    private String isAgainDivision;
    /**
     * 是否立即分账
     */
    private String isDivistion;
    /**
     * 签名
     */
    private String sign;
    /**
     * 原商户订单号
     */
    private String mercOrderNo;
    /**
     * 退款金额
     */
    private String refundAmt;
    /**
     * 退款原因
     */
    private String refundReason;
    /**
     * 商户退款编号
     */
    private String mercRefundNo;
    /**
     * 异步回调地址
     */
    private String notifyUrl;
    /**
     * 订单总金额
     */
    private String orderAmt;
    /**
     * 商户分账信息
     */
    private List<MercSubSplitAccount> divList;
    /**
     * 多个退款信息
     */
    private List<SplitRefund> refundList;


    /**
     * @Description: 校验必填参数，必选字段
     * @Param: []
     * @return: Method
     */
    public Method checkParams() {
        MsgException.checkBlank(this.getMerchantCode(), "收款方商户号不能为空");
        MsgException.checkBlank(this.getLogId(), "请求日志id不能为空");
        MsgException.checkBlank(this.getMethod(), "请求方法method参数不能为空");
        MsgException.checkBlank(this.getSign(), "签名不能为空！");

        // getVal returns null for an unknown code, and a switch on null raises
        // NullPointerException, so this vailMethod check has to come before the lookup and switch
        // below.
        boolean flag = Method.vailMethod(this.getMethod());
        MsgException.check(!flag, "请求method参数有误！");

        Method val = Method.getVal(this.getMethod());
        // Each case checks only the fields its method uses, so a field can be absent for one
        // method and required for another. For example, "syb.split.merc.query" maps to
        // SPLIT_QUERY, which needs only mercOrderNo.
        switch (val) {
            case MERC_ACCEPT:
                MsgException.checkBlank(this.getNotifyUrl(), "异步通知地址不能为空");
                MsgException.checkBlank(this.getDivisionMode(), "分账类型不能为空");
                MsgException.check(!DivisionMode.vailMode(this.getDivisionMode()), "分账类型参数有误");
                MsgException.checkBlank(this.getDivList(), "分账商户数据不能为空");

                // Only MERC_ACCEPT checks each divList entry for a merchant code; ORDER_ACCEPT
                // checks only that the list is present.
                for (MercSubSplitAccount sub : this.getDivList()) {
                    MsgException.checkBlank(sub.getMerchantCode(),"分账商户号不能为空");
                }

                break;
            case ORDER_ACCEPT:
                MsgException.checkBlank(this.getMercOrderNo(), "原商户订单号不能为空");
                MsgException.checkBlank(this.getNotifyUrl(), "异步通知地址不能为空");
                MsgException.checkBlank(this.getDivisionMode(), "分账类型不能为空");
                MsgException.check(!DivisionMode.vailMode(this.getDivisionMode()), "分账类型参数有误");
                MsgException.checkBlank(this.getDivList(), "分账详情数据不能为空");
                break;
            case SPLIT_QUERY:
                MsgException.checkBlank(this.getMercOrderNo(), "原交易单号不能为空！");
                break;
            case REFUND_QUERY:
                MsgException.checkBlank(this.getMercOrderNo(), "原商户交易单号不能为空！");
                MsgException.checkBlank(this.getMercRefundNo(), "商户退款单号不能为空！");
                break;
            case MERC_REFUND:
                MsgException.checkBlank(this.getMercOrderNo(), "原商户交易单号不能为空！");
                // refundAmt gets a null check rather than a blank check, then StringUtil.isNumber
                // decides whether its format is accepted.
                MsgException.checkNull(this.getRefundAmt(), "退款金额不能为空！");
                MsgException.check(!StringUtil.isNumber(this.getRefundAmt()), "退款金额格式有误，单位(元)保留两位小数!");
                MsgException.checkBlank(this.getRefundReason(), "退款原因不能为空！");
                MsgException.checkBlank(this.getNotifyUrl(), "异步回调地址不能为空！");
                MsgException.checkBlank(this.getMercRefundNo(), "商户退款单号不能为空！");
                // The null check comes before isEmpty so that the next line never calls isEmpty on
                // a null refundList.
                MsgException.checkNull(this.getRefundList(), "分账商户退款信息不能为空！");
                MsgException.check(this.getRefundList().isEmpty(), "分账商户的退款参数不能为空！");
                break;
            // Every Method constant has its own case, so this branch is reached only if a constant
            // is added without a matching case.
            default:
                MsgException.throwException("请求方法method参数有误！");
                break;
        }


        return val;
    }

    /**
     * @Description 分账方法
     **/
    public enum Method {
        MERC_ACCEPT("syb.split.merc.accept", "分账设置"),
        ORDER_ACCEPT("syb.split.order.accept", "订单分账"),
        SPLIT_QUERY("syb.split.merc.query", "分账查询"),
        REFUND_QUERY("syb.split.refund.query", "退款查询"),
        MERC_REFUND("syb.split.order.refund", "分账退款");

        private String code, name;

        /**
         * Empty input returns false without scanning. Otherwise the match is an exact,
         * case-sensitive equals against each constant's code, so "SYB.SPLIT.MERC.ACCEPT" gives
         * false.
         */
        public static boolean vailMethod(String method){
            if (StringUtil.isEmpty(method)) {
                return false;
            }
            for (Method m: values()) {
               if (m.getCode().equals(method)) {
                   return true;
               }
            }
            return false;
        }

        /**
         * Performs the same linear scan as vailMethod but returns the matching constant, or null
         * when no code matches.
         */
        public static Method getVal(String method) {
            for (Method m: values()) {
               if (m.getCode().equals(method)) {
                   return m;
               }
            }
            return null;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        Method(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * @Description 分账类型
     **/
    public enum DivisionMode {
        SCALE("01", "比例"),
        AMT("02", "金额");

        private String value, name;

        /**
         * @Description: 分账类型校验
         * @Param: [mode]
         * @return: boolean
         */
        public static boolean vailMode(String mode) {
            // Empty input returns false. The value "02" (AMT) is passed to throwException before
            // the loop. Any other value returns true only when it equals a constant's value
            // exactly: "01" gives SCALE, while "1" gives false.
            if (StringUtil.isEmpty(mode)) {
                return false;
            }
            //暂时不开放金额分账
            if (mode.equals(AMT.getValue())){
                MsgException.throwException("分账类型为金额暂不可用");
            }
            for (DivisionMode m: values()) {
                if (m.getValue().equals(mode)) {
                    return true;
                }
            }
            return false;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        DivisionMode(String value, String name) {
            this.value = value;
            this.name = name;
        }
    }

}
