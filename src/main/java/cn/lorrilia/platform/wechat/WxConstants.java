package cn.lorrilia.platform.wechat;

/**
 * 微信接口常量。
 */
public class WxConstants {

    /**
     * 微信接口返回成功的 errcode
     */
    public static final Integer RESULT_SUCCESS_CODE = 0;
}
