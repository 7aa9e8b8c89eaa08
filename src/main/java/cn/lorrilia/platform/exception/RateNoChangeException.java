/*
 * Unchecked exception whose message is always the fixed text set by its only constructor.
 */
package cn.lorrilia.platform.exception;

/**
 * 费率未发生变化：修改费率前的校验发现新旧费率相同时抛出，调用方据此静默结束修改流程。
 */
public class RateNoChangeException extends RuntimeException {

    public RateNoChangeException() {
        super("费率未发生变化");
    }
}
