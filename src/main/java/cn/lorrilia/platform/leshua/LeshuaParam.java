/*
 * Holds the Leshua gateway addresses for payment, registration, payment query and the test
 * registration and payment environments. They live in mutable static fields reached through static
 * getters and setters, so one setter call changes the value that every later getter call returns.
 */
package cn.lorrilia.platform.leshua;

public class LeshuaParam {
	
	
	/**
	 * This payment gateway address is the default that getPAYURL returns until setPAYURL replaces
	 * it.
	 */
	private static  String PAYURL="https://paygate.leshuazf.com/cgi-bin/lepos_pay_gateway.cgi";

    private static  String REGISTERURL="https://saas-mch.leshuazf.com/apiv2";

    private static String PAYQUERYURL="https://saas-combine.leshuazf.com/open-api";
    
    /**
     * The two test addresses are separate fields, so choosing between test and production is up to
     * the caller.
     */
    private static String TESTREGISTERURL="http://t-saas-mch.lepass.cn/api";
    
    private static String TESTPAYURL="https://t-paygate.lepass.cn/cgi-bin/lepos_pay_gateway.cgi";

	public static String getPAYURL() {
		return PAYURL;
	}

	public static void setPAYURL(String pAYURL) {
		PAYURL = pAYURL;
	}

	public static String getREGISTERURL() {
		return REGISTERURL;
	}

	public static void setREGISTERURL(String rEGISTERURL) {
		REGISTERURL = rEGISTERURL;
	}

	public static String getPAYQUERYURL() {
		return PAYQUERYURL;
	}

	public static void setPAYQUERYURL(String pAYQUERYURL) {
		PAYQUERYURL = pAYQUERYURL;
	}

	public static String getTESTREGISTERURL() {
		return TESTREGISTERURL;
	}

	public static void setTESTREGISTERURL(String tESTREGISTERURL) {
		TESTREGISTERURL = tESTREGISTERURL;
	}

	public static String getTESTPAYURL() {
		return TESTPAYURL;
	}

	public static void setTESTPAYURL(String tESTPAYURL) {
		TESTPAYURL = tESTPAYURL;
	}

}
