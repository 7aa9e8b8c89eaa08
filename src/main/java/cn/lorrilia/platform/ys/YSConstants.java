/*
 * Groups static string constants for the Yinsheng interface: keys naming the entry that holds each
 * service's response, notify codes, status and success values, sub-business source codes, and the
 * parameter names for merchant onboarding fields. Four static converters turn local merchant-type
 * codes and date strings into the values those fields expect. The class holds no state and every
 * member is static, so it can be used without an instance.
 */
package cn.lorrilia.platform.ys;

public class YSConstants {
    /**
     * Generic key bizResponseJson, which has no service-specific prefix, unlike the ysepay_* keys
     * below.
     */
    public final static String BIZ_RESPONSE_JSON = "bizResponseJson";

    /**
     * 调用条码支付接口返回结果KEY
     */
    public final static String BAR_CODE_PAY_RESPONSE = "ysepay_online_barcodepay_response";

    /**
     *  扫码支付接口返回结果KEY
     */
    public final static String YS_WX_PAY_SERVICE_RESPONSE = "ysepay_online_weixin_pay_response";

    /**
     * Response key for the alijsapi pay service. YS_WAP_PAY_RESPONSE further down holds the
     * identical string, so both constants address the same entry.
     */
    public final static String YS_ALIPAY_SERVICE_RESPONSE = "ysepay_online_alijsapi_pay_response";

    /**
     * Response key for the cupmulapp QR code pay service.
     */
    public final static String YS_YL_INDUSTRY_RESPONSE = "ysepay_online_cupmulapp_qrcodepay_response";

    /**
     * Response key for the fastpay service.
     */
    public final static String YS_FASTPAY_SERVICE_RESPONSE = "ysepay_online_fastpay_response";


    /**
     * Response key for trusteeship signing.
     */
    public final static String YS_TRUSTEESHIP_SERVICE_RESPONSE = "ysepay_trusteeship_sign_response";

    /**
     * Response key for trade delivery.
     */
    public final static String YS_DELIVERED_SERVICE_RESPONSE = "ysepay_online_trade_delivered_response";

    /**
     * Response key for a refund request. The refund query response key on the next line differs
     * only by the added query segment.
     */
    public final static String YS_REFUND_RESPONSE = "ysepay_online_trade_refund_response";

    /**
     * Response key for a refund query.
     */
    public final static String YS_REFUND_QUERY_RESPONSE = "ysepay_online_trade_refund_query_response";


    /**
     * 退款通知编码
     */
    public final static String REFUND_PAY_NOTIFY_CODE = "refund.status.sync";

    /**
     * 支付失败通知编码
     */
    public final static String FAIL_PAY_NOTIFY_CODE = "failpay.status.sync";

    /**
     * 获取token
     */
    public final static String UPLOAD_IMG_TOKEN_GET = "ysepay_merchant_register_token_get_response";

    /**
     * 图片上传token
     */
    public final static String UPLOAD_IMG_TOKEN = "ysepay_merchant_register_token_get_response";

    /**
     * 订单查询
     */
    public final static String ORDER_QUERY_RESPONSE = "ysepay_online_trade_order_query_response";


    /**
     * 用户标识获取
     */
    public final static String YS_YL_AUTH_RESPONSE = "ysepay_online_cupgetmulapp_userid_response";


    /**
     * wap支付接口
     */
    public final static String YS_WAP_PAY_RESPONSE = "ysepay_online_alijsapi_pay_response";

    /**
     * 分账受理
     */
    public final static String YS_SPLIT_ACCEPT_RESPONSE = "ysepay_single_division_online_accept_response";

    /**
     * 分账退款
     */
    public final static String YS_SPLIT_REFUND_RESPONSE = "ysepay_online_trade_refund_split_response";

    /**
     * 分账查询
     */
    public final static String YS_SPLIT_QUERY_RESPONSE = "ysepay_single_division_online_query_response";

    /**
     * 普通退账
     */
    public final static String YS_SPLIT_GENERAL_REFUND_RESPONSE = "ysepay_online_trade_refund_general_account_response";


    /**
     * 普通提现
     */
    public final static String YS_MERCHANT_WITHDRAW_ACCEPT_RESPONSE = "ysepay_merchant_withdraw_d0_accept_response";
    /**
     * 主动扫二维码支付接口
     */
    public final static String YS_ACTIVE_QR_CODE_PAY_RESPONSE = "ysepay_online_qrcodepay_response";

    /**
     * 对账单下载地址获取
     */
    public final static String YS_UNION_ACCOUNT_RESPONSE = "ysepay_online_unionaccount_downloadurl_get_response";


    /**
     * 成功或失败
     */
    public final static String SUCCES ="SUCCES";

    /**
     * Status value used with SUCCES above. It is separate from SUCCESS_CODE, which is the numeric
     * code 10000 held and compared as a String.
     */
    public final static String FAILED = "FAILED";

    /**
     * 银盛成功CODE.类型是STRING.
     */
    public final static String SUCCESS_CODE = "10000";

    /**
     * 微信进件子业务来源
     */
    public final static String WX_BANK_TYPE = "1902000";

    /**
     * 支付宝进件子业务来源
     */
    public final static String ALI_BANK_TYPE = "1903000";


    /**
     * 云闪付进件子业务来源
     */
    public final static String YL_BANK_TYPE = "9001002";

    /**
     * 闪扫子业务来源
     */
    public final static String SN_BANK_TYPE = "1905000";

    /**
     * 户名
     */
    public final static String MER_NAME = "merchantName";

    /**
     * 商户简称
     */
    public final static String MER_ALIAS ="merchantShortName";

    /**
     * 商户外部编号
     */
    public final static String MER_CODE = "outMerchantNo";

    /**
     * 商户类型
     */
    public final static String BUSINESS_TYPE = "businessType";

    /**
     * 营业执照编号
     */
    public final static String MER_LICENSE_CODE = "businessCode";

    /**
     * 营业执照名称，必须与营业执照照片中的名称一致
     */
    public final static String MER_LICENSE_NAME = "businessName";

    /**
     * 营业执照有效期起始日期
     */
    public final static String MER_LICENSE_START = "businessExpire";


    /**
     * 营业执照有效期截止日期，未到期请填写“长期”或当前日期
     */
    public final static String MER_LICENSE_END = "businessFailure";

    /**
     * 营业执照地址
     */
    public final static String MER_LICENSE_ADDRESS = "businessAddress";

    /**
     * 营业执照图片
     */
    public final static String MER_LICENSE_IMG = "businessPic";

    /**
     * 商户经营地址
     */
    public final static String MER_ADDRESS = "bizAddress";

    /**
     * 法人姓名
     */
    public final static String LEGAL_PERSON_NAME = "lawyerName";

    /**
     *法人联系电话
     */
    public final static String LEGAL_PERSON_PHONE ="lawyerPhone";

    /**
     * 法人证件号码，法人为外国籍的，传入护照号码。
     */
    public final static String LEGAL_PERSON_ID = "lawyerId";

    /**
     * 法人证件人像面照片文件
     */
    public final static String LEGAL_PERSON_ID_IMG_FRONT = "lawyerIdPicFront";

    /**
     * 法人证件国徽面照片文件
     */
    public final static String LEGAL_PERSON_ID_IMG_BACK = "lawyerIdPicBack";


    /**
     * 手持身份证端照片文件
     */
    public final static String LEGAL_PERSON_HAND_FRONT ="lawyerIdHandFront";

    /**
     * 身份证有效期开始时间，格式为8位日期数字字符。协议卡商户必传
     * 如：19900101
     */
    public final static String LEGAL_PERSON_ID_START = "lawyerIdExpired";

    /**
     * 身份证有效期截止时间，日期数字字符串，身份证若为长期，填写29991231。协议卡商户必传
     */
    public final static String LEGAL_PERSON_ID_END = "lawyerIdFailure";

    /**
     * 户主国籍或地区，中国大陆地区传CHN，中国台湾传CHN_TW，中国香港传CHN_HK，中国澳门传CHN_MO，
     * 外籍传三位国际代号，协议卡商户必传。
     */
    public final static String LEGAL_PERSON_COUNTRY = "lawyerCountry";

    /**
     * 法人从业信息，值为true或false，协议卡商户必传
     */
    public final static String LEGAL_PERSON_WORK="lawyerWork";

    /**
     * 法人性别，值为：MALE或者FEMALE，协议卡商户必传
     */
    public final static String LEGAL_PERSON_SEX = "lawyerSex";

    /**
     * 证件地址，请传入地址对应的省、市、区的三位区域码。协议卡户传入的地址，必须
     * 为证件上的有效期地址。
     */
    public final static String LEGAL_PERSON_ADDRESS = "lawyerAddress";

    /**
     * 证件类型，身份证传值为LAW_ID_CARD（默认值），护照传值为LAW_PASSPORT，外国人永久居留证传值为LAW_OTHER。
     */
    public final static String LEGAL_PERSON_CARD_TYPE = "lawyerIdType";

    /**
     * 	账户证件类型，加密传输，传入身份证或其他类型
     */
    public final static String ACCOUNT_CARD_TYPE = "accountCardType";

    /**
     * 账户号，加密传输
     */
    public final static String ACCOUNT_CARD_NO = "accountCardno";

    /**
     * 账户名，加密传输
     */
    public final static String ACCOUNT_CARD_NAME = "accountCardnoName";

    /**
     * 账户证件上传人像面照片
     */
    public final static String ACCOUNT_CARD_FRONT = "accountCardPicFront";

    /**
     * 结算账户开户省，地区码
     */
    public final static String OPEN_ACC_PROVINCE = "openAccProvince";

    /**
     * 结算账户开户市，地区码
     */
    public final static String OPEN_ACC_CITY ="openAccCity";

    /**
     * 结算账户开户区，地区码
     */
    public final static String OPEN_ACC_AREA ="openAccArea";


    /**
     * 结算账户联行号，加密传输
     * 该字段通过结算支行查询接口查询获得
     */
    public final static String BANK_CONTACT_LINE = "openAccBanktype";

    /**
     * 负责人
     */
    public final static String CONTACT_PERSON = "personName";

    /**
     * 负责人联系方式
     */
    public final static String CONTACT_PERSON_PHONE = "personPhone";

    /**
     * 负责人邮箱
     */
    public final static String CONTACT_PERSON_EMAIL = "personEmail";

    /**
     * 负责人地址
     */
    public final static String CONTACT_PERSON_ADDRESS = "personAddress";

    /**
     * 省
     */
    public final static String CONTACT_PROVINCE ="province";

    /**
     * 城市
     */
    public final static String CONTACT_CITY = "city";

    /**
     * 地区
     */
    public final static String CONTACT_REGION = "region";


    /**
     * 经营品牌
     */
    public final static String BIZ_NAME="bizName";


    /**
     * 行业类别
     */
    public final static String MCC_CODE="mccCode";

    /**
     * 商户类型
     */
    public final static String  MER_TYPE = "merchantType";


    /**
     * 门头照片
     */
    public final static String DOOR_FRONT_PIC = "doorFrontPic";

    /**
     * 收银台照片
     */
    public final static String CASHIER_PIC = "cashierPic";

    /**
     * 微信真实费率
     */
    public final static String WX_RATE = "wechatSignRate";

    /**
     * 微信最低费率
     */
    public final static String WX_RATE_MIN = "wechatSignMin";

    /**
     * 微信最高费率
     */
    public final static String WX_RATE_MAX = "wechatSignMax";

    /**
     * 支付宝真实费率
     */
    public final static String ALI_RATE = "alipaySignRate";

    /**
     * 支付宝最低费率
     */
    public final static String ALI_RATE_MIN = "alipaySignMin";

    /**
     * 支付宝最高费率
     */
    public final static String ALI_RATE_MAX = "alipaySignMax";

    /**
     * 客户异步通知地址
     */
    public final static String NOTIFY_ADDRESS = "notifyAddress";


    /**
     * 场景照片
     */
    public final static String SCENE_PIC  = "scenePic";


    /**
     * 生成结算业务类型
     */
    public static String getBusinessType(String merchantType){
        // Maps a local merchant type to the businessType value, where only "1" becomes "2".
        if ("1".equals(merchantType)){
            return "2";
        }

        // Any other input gets "0", including "2", unknown codes and null, because equals is
        // called on the literal.
        return "0";
    }

    /**
     * 转换为结算类型
     */
    public static String getMerchantType(String merchantType){

        // Maps a local merchant type to the merchantType value, where "1" becomes "3". For the
        // same input getBusinessType returns "2", so the two mappings differ.
        if ("1".equals(merchantType)){
            return "3";
        }

        // Type "2" maps to "0".
        if ("2".equals(merchantType)){
            return "0";
        }


        // Any other value, null included, falls back to "1".
        return "1";
    }


    /**
     * 转换营业执照有效截止时间
     */
    public static String getMerLicenseEnd(String bussAuthEndTime){

        // Only the exact string 2099-12-30 counts as open-ended and becomes 29991231, the same
        // far-future value LEGAL_PERSON_ID_END uses for long-term IDs. Any other spelling falls
        // through to the hyphen strip.
        if ("2099-12-30".equals(bussAuthEndTime)){
            return "29991231";
        }


        // Removes every hyphen, so yyyy-MM-dd becomes the eight-digit yyyyMMdd form. Input without
        // hyphens passes through unchanged, and a null argument throws NullPointerException here.
        return bussAuthEndTime.replace("-", "");
    }

    /**
     * 转换身份证有效截止时间，长期有效转为29991231
     */
    public static String getIdCardLongExpire(String expireDate) {
        // The literal 长期 (long-term) maps to 29991231, matching the rule described for
        // LEGAL_PERSON_ID_END.
        if ("长期".equals(expireDate)){
            return "29991231";
        }

        // Like getMerLicenseEnd, this strips hyphens to give yyyyMMdd, and a null argument throws
        // NullPointerException.
        return expireDate.replace("-", "");
    }


}
