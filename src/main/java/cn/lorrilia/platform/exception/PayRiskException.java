/*
 * A checked exception, so every method that throws it must declare or catch it.
 */
package cn.lorrilia.platform.exception;

/**
 * 支付风控异常：付款位置校验不通过（商户信息不全或付款地与店铺距离过远）时抛出，message 为提示语。
 */
public class PayRiskException extends Exception {

    public PayRiskException(String message) {
        super(message);
    }
}
