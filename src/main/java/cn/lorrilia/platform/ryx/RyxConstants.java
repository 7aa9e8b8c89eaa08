package cn.lorrilia.platform.ryx;

import cn.lorrilia.platform.suixingfu.SxfConstants;

import java.math.BigDecimal;

/**
 * 瑞银信通道成本费率常量; 与随行付相同的费率直接取 SxfConstants。
 */
public class RyxConstants {

    /**
     * 微信、支付宝支付通道成本费率 0.21%
     */
    public static final BigDecimal CHANNEL_WECHAT_ALIPAY_COST_RATE = SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE;
    /**
     * 银联(1000元及以下)通道成本费率 0.21%
     */
    public static final BigDecimal CHANNEL_BANK_COST_RATE = SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE;
    /**
     * 信用卡快捷支付大额比例
     */
    public static final BigDecimal CREDIT_CARD_BANK_RATE_LARGE = SxfConstants.CREDIT_CARD_BANK_RATE_LARGE;
    /**
     * 借记卡快捷支付大额比例
     */
    public static final BigDecimal DEBIT_CARD_BANK_RATE_LARGE = SxfConstants.DEBIT_CARD_BANK_RATE_LARGE;
    /**
     * 借记卡快捷支付大额封顶手续费
     */
    public static final BigDecimal DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE = SxfConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE;
}
