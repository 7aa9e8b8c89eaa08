/*
 * Holds the JSON key names used to build merchant onboarding and rate requests, together with a
 * few static converters, fixed rate figures and trade status strings. The converters turn internal
 * merchant-type codes and hyphenated date strings into the codes and compact yyyyMMdd form these
 * requests carry. None of the members share state, and every helper is a pure function of its
 * argument.
 */
package cn.lorrilia.platform.ys;

import java.math.BigDecimal;

public class YsOldConstants {

    /**
     * Each constant pairs an internal name with the key string that goes into the request JSON.
     * Renaming a constant only affects Java code, but changing its value changes the key that is
     * sent.
     */
    public static final String MER_ALIAS = "userShortName";
    public static final String MER_CODE = "outMerchantNo";
    public static final String MER_LICENSE_CODE = "businessLicenceNo";
    public static final String MER_LICENSE_NAME = "businessLicence";
    public static final String MER_LICENSE_START = "businessLicenceSdate";
    public static final String MER_LICENSE_END = "businessLicenceEdate";
    public static final String MER_LICENSE_ADDRESS = "registeredAddress";
    public static final String MER_LICENSE_IMG = "businessPic";
    public static final String MER_ADDRESS = "businessAddress";

    public static final String LEGAL_PERSON_NAME = "legalPersonName";
    public static final String LEGAL_PERSON_PHONE = "legalPersonPhone";
    public static final String LEGAL_PERSON_ID = "legalPersonId";
    public static final String LEGAL_PERSON_CARD_TYPE = "certType";
    public static final String ACCOUNT_CARD_TYPE = "balanceAccType";
    public static final String LEGAL_PERSON_ID_IMG_FRONT = "lawyerIdPicFront";
    public static final String LEGAL_PERSON_ID_IMG_BACK = "lawyerIdPicBack";
    public static final String LEGAL_PERSON_HAND_FRONT = "lawyerIdHandFront";
    public static final String LEGAL_PERSON_ID_START = "legalPersonIdSdate";
    public static final String LEGAL_PERSON_ID_END = "legalPersonIdEdate";

    public static final String ACCOUNT_CARD_NO = "balanceAccCardno";
    public static final String ACCOUNT_CARD_NAME = "balanceAccName";
    public static final String ACCOUNT_BANK_MOBILE = "bankMobile";
    public static final String ACCOUNT_HOLDER_NAME = "unincorporatedName";
    public static final String ACCOUNT_ID_CARD_NO = "unincorporatedId";
    public static final String ACCOUNT_CARD_FRONT = "accountCardPicFront";

    public static final String BANK_NAME = "bankName";
    public static final String BANK_TYPE = "bankType";
    public static final String OPEN_ACC_PROVINCE = "openAccProvince";
    public static final String OPEN_ACC_CITY = "openAccCity";
    public static final String OPEN_ACC_AREA = "openAccArea";
    public static final String BANK_CONTACT_LINE = "openAccBanktype";
    public static final String BANK_BRANCH_NAME = "openAccBankname";

    public static final String ACTUAL_MANAGER = "actualManager";

    public static final String CONTACT_PERSON = "contactsName";
    public static final String CONTACT_PERSON_PHONE = "contactsPhone";
    public static final String CONTACT_PERSON_EMAIL = "contactsEmail";
    public static final String CONTACT_PERSON_ADDRESS = "contactsAddr";
    public static final String CONTACT_PROVINCE = "province";
    public static final String CONTACT_CITY = "city";
    public static final String CONTACT_REGION = "region";

    public static final String BIZ_NAME = "bizName";
    public static final String MCC_CODE = "mccCode";
    public static final String MER_TYPE = "userType";

    public static final String WX_RATE = "wechatSignRate";
    public static final String WX_RATE_MIN = "wechatSignMin";
    public static final String WX_RATE_MAX = "wechatSignMax";
    public static final String ALI_RATE = "alipaySignRate";
    public static final String ALI_RATE_MIN = "alipaySignMin";
    public static final String ALI_RATE_MAX = "alipaySignMax";
    public static final String QUICK_CASH = "codeAdvanceOpen";
    public static final String QUICK_CASH_RATE = "dianziRate";
    public static final String LOWEST_STL_AMT = "lowestStlAmt";
    public static final String MERC_LVL = "mercLvl";


    /**
     * Only "1" maps to "2", and every other input maps to "0". Because equals is called on the
     * literal, a null merType also gives "0" instead of throwing.
     */
    public static String getBusinessType(String merType) {
        return "1".equals(merType)? "2": "0";
    }

    /**
     * Traced cases: "1" gives "3", "2" gives "0", and anything else, null included, gives "1".
     */
    public static String getMerchantType(String merType) {
        if ("1".equals(merType)) return "3";
        if ("2".equals(merType)) return "0";
        return "1";
    }

    /**
     * The sentinel "2099-12-30" is replaced by "29991231". Any other value just loses its hyphens,
     * so yyyy-MM-dd becomes yyyyMMdd. A null argument throws NullPointerException at replace.
     */
    public static String getMerLicenseEnd(String start) {
        if ("2099-12-30".equals(start)) return "29991231";
        return start.replace("-", "");
    }

    /**
     * Works like getMerLicenseEnd, except that the literal 长期 is the case mapped to "29991231"
     * instead of a date sentinel. Other values are de-hyphenated, and null throws at replace.
     */
    public static String getIdCardLongExpire(String start) {
        if ("长期".equals(start)) return "29991231";
        return start.replace("-", "");
    }

    /**
     * Both are fractions, not percentages, so 0.0021 means 0.21 percent. They are built from
     * strings so that each holds exactly that decimal value.
     */
    public static final BigDecimal CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE = new BigDecimal("0.0021");
    public static final BigDecimal CREDIT_DEBIT_CARD_BANK_RATE_LARGE = new BigDecimal("0.0053");


    /**
     * These are literal status values to compare against status fields in trade responses. The
     * trailing notes describe what each value means.
     */
    public static final String PAY_WAIT_BUYER_PAY = "WAIT_BUYER_PAY"; // 交易创建，等待买家付款
    public static final String PAY_TRADE_CLOSED = "TRADE_CLOSED"; // 逾期自动关闭未付款；交易全额退款关闭（交易全额退款场景）
    public static final String PAY_TRADE_SUCCESS = "TRADE_SUCCESS"; // 结算中，但未结算到商户账户中
    public static final String PAY_TRADE_PART_REFUND= "TRADE_PART_REFUND"; // 部分退款成功
    public static final String PAY_TRADE_ALL_REFUND = "TRADE_ALL_REFUND"; // 全额退款成功
    public static final String PAY_OVERPAYMENT = "OVERPAYMENT"; // 订单超额支付
    public static final String PAY_TRADE_PROCESS = "TRADE_PROCESS"; // 付款中（小额）
    public static final String PAY_TRADE_FAILD= "TRADE_FAILD"; // 交易失败

    public static final String TRADE_WAIT_SELLER_SEND_GOODS = "WAIT_SELLER_SEND_GOODS"; //查不到交易信息（交易未走到易生，尚未创建；查询未上送的订单）
    public static final String TRADE_WAIT_BUYER_CONFIRM_GOODS = "WAIT_BUYER_CONFIRM_GOODS"; // 查询未上送的订单
    public static final String TRADE_TRADE_ABNORMALITY= "TRADE_ABNORMALITY"; // 交易异常（交易未走到易生或者退款不在易生发起的退款）
    public static final String YS_SPLIT_RESUT_CODE = "DIVISION_ACCEPT"; // 易生分账受理回复


}
