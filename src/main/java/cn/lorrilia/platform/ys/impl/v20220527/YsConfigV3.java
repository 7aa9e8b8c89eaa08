/*
 * Holds the two V3 gateway endpoint addresses, one for submitting a merchant report and one for
 * resubmitting it.
 */
package cn.lorrilia.platform.ys.impl.v20220527;

/**
 * 银盛 V3 配置
 */
public class YsConfigV3 {


	public static String MER_REPORT = "https://ysgate.ysepay.com/openapi/smsc/saas/sweep/sweepreport";

	public static String MER_REPORT_AGAIN = "https://ysgate.ysepay.com/openapi/smsc/saas/sweep/reportAgain";

}
