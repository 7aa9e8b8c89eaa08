/*
 * Holds the fixed values a client of the courier open API needs. These are the production and test
 * base URLs (both ending in "/open/"), the XML element name of responses, the default version
 * "v1", the order-creation method name, a customer code and key pair for each environment, and a
 * customer service phone number.
 */
package cn.lorrilia.platform.yt.constant;

import lombok.Data;

@Data
public class YtConstant {

    /** 圆通API域名-正式环境 */
    public static final String YT_API_PROD_DOMAIN = "https://openapi.yto.net.cn:11443/open/";
    /** 圆通API域名-测试环境 */
    public static final String YT_API_TEST_DOMAIN = "https://openuat.yto56.com.cn:6443/open/";
    /** 圆通响应XML元素名 */
    public static final String YT_RESPONSE_XML_ELEMENT = "Response";
    /** 圆通默认版本号 */
    public static final String YT_DEFAULT_VERSION = "v1";
    /** 圆通默认接入码 */
    public static final String YT_DEFAULT_CODE = "YOUR_ACCESS_CODE";
    /** 圆通下单接口 */
    public static final String YT_CREATE_METHOD = "korder_create_adapter";
    /** 圆通测试环境客户编码 */
    public static final String CUSTOMER_CODE_TEST = "YOUR_TEST_CUSTOMER_CODE";
    /** 圆通测试环境客户密钥 */
    public static final String CUSTOMER_KEY_TEST = "YOUR_TEST_CUSTOMER_KEY";
    /** 圆通正式环境客户编码 */
    public static final String CUSTOMER_CODE = "YOUR_CUSTOMER_CODE";
    /** 圆通正式环境客户密钥 */
    public static final String CUSTOMER_KEY = "YOUR_CUSTOMER_KEY";
    /** 圆通客服电话 */
    public static final String YT_CUSTOMER_TELEPHONE = "95554";
}
