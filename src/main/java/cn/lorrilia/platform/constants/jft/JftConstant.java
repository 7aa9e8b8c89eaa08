/*
 * Constants for the Jft flow: a jump URL holding a TOKEN placeholder, and the minimum pay amount.
 */
package cn.lorrilia.platform.constants.jft;

import java.math.BigDecimal;

public class JftConstant {

    public static final String JUMP_JFT_APPLET_URL = "https://XXXXXX/wap/jft/auth?tk=TOKEN";

    // 最低支付金额
    public static final BigDecimal JFT_MIN_PAY_AMT = BigDecimal.valueOf(0.50D);
}
