package cn.lorrilia.platform.constants;

import java.math.BigDecimal;

/**
 * 业务常量: 回调成功标识、设备商城默认通道、分润与缴费通的默认费率等。
 */
public class Constant {

    /**
     * 下游/银盛返回的成功标识
     */
    public static final String RESULT_CODE_SUCCESS = "success";

    /**
     * 设备商城默认收款通道(4 银盛)
     */
    public static final Integer DEFAULT_CHANNEL = 4;

    /**
     * 设备商城原生收款通道(5 支付宝)
     */
    public static final Integer PRIMORDIAL_CHANNEL = 5;

    /**
     * 缴费通默认通道成本费率(万分之)
     */
    public static final BigDecimal DEFAULT_JFT_COST_RATE = BigDecimal.valueOf(38);

    /**
     * 顶级(T4)账户未配置费率时的结算费率(万分之), 取微信、支付宝通道成本 0.21%
     */
    public static final BigDecimal MIX_SETTLE_RATE = BigDecimal.valueOf(21);

    /**
     * 顶级(T4)账户未配置缴费通费率时的结算费率(万分之), 取缴费通通道成本
     */
    public static final BigDecimal JFT_MIX_SETTLE_RATE = DEFAULT_JFT_COST_RATE;

    /**
     * 生活号会员卡二维码默认刷新时间(秒)
     */
    public static final Integer DEFAULT_LIFE_MEMBER_CARD_REFRESH_TIME = 60;
}
