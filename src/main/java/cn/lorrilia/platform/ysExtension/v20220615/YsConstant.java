/*
 * Defines string constants that each pair a constant name with the exact key text it stands for,
 * plus two enums that pair a two-character status code with a Chinese description. The constants
 * have no behaviour of their own. ReqStatus is read by YsServiceV2.req, which treats a response as
 * successful when its code equals ReqStatus.SUCCESS. AuditStatus turns a code string back into an
 * enum constant through getByCode.
 */
package cn.lorrilia.platform.ysExtension.v20220615;

/**
 * Holds only static members, so instances carry no state. The keys are case-sensitive text:
 * changing a value changes the field name wherever the constant is used, while renaming a constant
 * changes nothing at runtime.
 */
public class YsConstant {


    /**
     * Constant names do not always echo their values: BUSINESS_LICENCE_START holds the key ending
     * in Sdate and BUSINESS_LICENCE_LIMIT the one ending in Edate. Look a field up by its string
     * value rather than guessing from the constant name.
     */
    public static final String BUSINESS_LICENCE = "businessLicence";
    /**
     * ALIAS maps to userShortName, not to any key containing the word alias.
     */
    public static final String ALIAS = "userShortName";
    public static final String BUSINESS_LICENCE_NO = "businessLicenceNo";
    public static final String BUSINESS_LICENCE_START = "businessLicenceSdate";
    public static final String BUSINESS_LICENCE_LIMIT = "businessLicenceEdate";
    public static final String REGISTERED_ADDRESS = "registeredAddress";
    public static final String BUSINESS_ADDRESS = "businessAddress";
    public static final String MERC_PROV = "mercProv";
    public static final String MERC_CITY = "mercCity";
    public static final String MERC_AREA = "mercArea";
    public static final String LEGAL_PERSON_NAME = "legalPersonName";
    public static final String LEGAL_PERSON_ID = "legalPersonId";
    /**
     * The Sdate/Edate pairing repeats here for the legal person ID start and limit keys.
     */
    public static final String LEGAL_PERSON_START = "legalPersonIdSdate";
    public static final String LEGAL_PERSON_LIMIT = "legalPersonIdEdate";
    public static final String LEGAL_PERSON_PHONE = "legalPersonPhone";
    /**
     * ACCOUNT_PERSON_* constants map to keys prefixed unincorporated, and ACCOUNT_CARD_* constants
     * map to keys prefixed balanceAcc.
     */
    public static final String ACCOUNT_PERSON_NAME = "unincorporatedName";
    public static final String ACCOUNT_PERSON_ID = "unincorporatedId";
    public static final String ACCOUNT_CARD_NO = "balanceAccCardno";
    public static final String ACCOUNT_CARD_NAME = "balanceAccName";
    public static final String BANK_PROVINCE = "openAccProvince";
    public static final String BANK_CITY = "openAccCity";
    public static final String BANK_AREA = "openAccArea";
    public static final String BANK_NAME = "bankName";
    public static final String BANK_TYPE = "bankType";
    /**
     * BANK_BRANCH_TYPE and BANK_BRANCH_NAME map to openAcc-prefixed keys with a lower-case b in
     * Banktype and Bankname, unlike BANK_TYPE and BANK_NAME.
     */
    public static final String BANK_BRANCH_TYPE = "openAccBanktype";
    public static final String BANK_BRANCH_NAME = "openAccBankname";
    public static final String CONTACTS_NAME = "contactsName";
    public static final String CONTACTS_PHONE = "contactsPhone";
    public static final String CONTACTS_EMAIL = "contactsEmail";
    public static final String WECHAT_SIGN_RATE = "wechatSignRate";
    public static final String WECHAT_SIGN_MIN = "wechatSignMin";
    public static final String ALIPAY_SIGN_RATE = "alipaySignRate";
    public static final String ALIPAY_SIGN_MIN = "alipaySignMin";
    /**
     * The suffix-1 and suffix-2 groups mirror each other: each has a credit rate and min plus a
     * debit rate, min and max. Adding a third tier in the same shape means adding all five keys.
     */
    public static final String CREDIT_RATE_1 = "creditRate1";
    public static final String CREDIT_MIN_1 = "creditMin1";
    public static final String DEBIT_RATE_1 = "debitRate1";
    public static final String DEBIT_MIN_1 = "debitMin1";
    public static final String DEBIT_MAX_1 = "debitMax1";
    public static final String CREDIT_RATE_2 = "creditRate2";
    public static final String CREDIT_MIN_2 = "creditMin2";
    public static final String DEBIT_RATE_2 = "debitRate2";
    public static final String DEBIT_MIN_2 = "debitMin2";
    public static final String DEBIT_MAX_2 = "debitMax2";
    public static final String OPEN_POS_P = "openPosp";

    /**
     * Each T_ and D_ group spells the number inside the key exactly as in the constant name, e.g.
     * T_111_RATE is t111Rate. Not every group has a TOP, BOTTOM or SIGN_RATE_MIN entry, so check
     * the listed keys before assuming one exists.
     */
    public static final String T_111_RATE = "t111Rate";
    public static final String T_111_RATE_TOP = "t111RateTop";
    public static final String T_111_SIGN_RATE_MIN = "t111SignRateMin";

    public static final String T_112_RATE = "t112Rate";
    public static final String T_112_SIGN_RATE_MIN = "t112SignRateMin";

    public static final String T_11_RATE = "t11Rate";
    public static final String T_11_RATE_TOP = "t11RateTop";
    public static final String T_11_SIGN_RATE_MIN = "t11SignRateMin";

    public static final String T_12_RATE = "t12Rate";
    public static final String T_12_SIGN_RATE_MIN = "t12SignRateMin";

    public static final String T_ADVANCE_TYPE = "tAdvanceType";
    public static final String T_ADVANCE_FEE = "tAdvanceFee";
    public static final String T_ADVANCE_MIN = "tAdvanceMin";

    public static final String D_011_RATE = "d011Rate";
    public static final String D_011_RATE_TOP = "d011RateTop";
    public static final String D_011_RATE_BOTTOM = "d011RateBottom";

    public static final String D_012_RATE = "d012Rate";
    public static final String D_012_RATE_BOTTOM = "d012RateBottom";

    /**
     * The J and D advance groups share the same four-part shape (type, fee, min, max) and differ
     * only in the J or D letter inside the key.
     */
    public static final String D_0_ADVANCE_J_SIGN_TYPE = "d0AdvanceJsignType";
    public static final String D_0_ADVANCE_J_SIGN_FEE = "d0AdvanceJsignFee";
    public static final String D_0_ADVANCE_J_SIGN_MIN = "d0AdvanceJsignMin";
    public static final String D_0_ADVANCE_J_SIGN_MAX = "d0AdvanceJsignMax";

    public static final String D_0_ADVANCE_D_SIGN_TYPE = "d0AdvanceDsignType";
    public static final String D_0_ADVANCE_D_SIGN_FEE = "d0AdvanceDsignFee";
    public static final String D_0_ADVANCE_D_SIGN_MIN = "d0AdvanceDsignMin";
    public static final String D_0_ADVANCE_D_SIGN_MAX = "d0AdvanceDsignMax";

    public static final String CODE_ADVANCE_OPEN = "codeAdvanceOpen";
    public static final String FAST_PAY = "fastPay";

    public static final String OPEN_BUS_RADIO = "openBusRadio";

    public static final String CODE_LEGAL_PERSON_ACC = "codeLegalPersonAcc";

    public static final String CODE_ADVANCE_RATE = "codeAdvanceRate";

    public static final String CODE_ADVANCE_MIN = "codeAdvanceMin";


    public static final String MCC_SUB_CD = "mccSubCd";
    public static final String MCC_CD = "mccCd";
    public static final String CO_OPERATOR_NO = "coOperatorNo";
    public static final String INDUSTRY = "industry";
    /**
     * MCH_TYPE and MCH_CATEGORY hold all-lower-case keys, mchtype and mchcategory, unlike the
     * camelCase used elsewhere.
     */
    public static final String MCH_TYPE = "mchtype";
    public static final String MCH_CATEGORY = "mchcategory";
    public static final String CRP_NATIONALITY = "crpNationality";
    public static final String CRP_GENDER = "crpGender";
    public static final String CRP_PROFESSION = "crpProfession";
    public static final String CRP_ADDR = "crpAddr";
    public static final String USER_TYPE = "userType";
    public static final String REMARK = "remark";

    public static final String LOWEST_STL_AMT = "lowestStlAmt";
    public static final String BANK_MOBILE = "bankMobile";
    public static final String ACTUAL_MANAGER = "actualManager";
    public static final String CERT_TYPE = "certType";
    public static final String MERC_LVL = "mercLvl";
    public static final String MERC_UP_ID = "mercUpId";
    public static final String CONTACTS_ADDR = "contactsAddr";
    public static final String BALANCE_ACC_TYPE = "balanceAccType";
    public static final String EXPANDING_MANAGER = "expandingManager";
    public static final String MERC_ID = "mercId";
    public static final String ACC_ORG_NO = "accOrgNo";

    public static final String SCAN_SERVICE_OPEN = "scanServiceOpen";

    public static final String EASY_FEE_BEAN = "easyFeeBean";
    /**
     * R_SCAN_ constants map to keys starting with lower-case rscan. The Wx and Ali groups hold
     * type, rate and num; the debit tiers hold type, num, min and max; the credit tiers hold only
     * type, num and min.
     */
    public static final String R_SCAN_WX_FEE_TYPE = "rscanWxFeeType";
    public static final String R_SCAN_WX_FEE_RATE = "rscanWxFeeRate";
    public static final String R_SCAN_WX_FEE_NUM = "rscanWxFeeNum";

    public static final String R_SCAN_ALI_FEE_TYPE = "rscanAliFeeType";
    public static final String R_SCAN_ALI_FEE_RATE = "rscanAliFeeRate";
    public static final String R_SCAN_ALI_FEE_NUM = "rscanAliFeeNum";

    public static final String R_SCAN_DEBIT_TYPE_1 = "rscanDebitType1";
    public static final String R_SCAN_DEBIT_NUM_1 = "rscanDebitNum1";
    public static final String R_SCAN_DEBIT_MIN_1 = "rscanDebitMin1";
    public static final String R_SCAN_DEBIT_MAX_1 = "rscanDebitMax1";

    public static final String R_SCAN_DEBIT_TYPE_2 = "rscanDebitType2";
    public static final String R_SCAN_DEBIT_NUM_2 = "rscanDebitNum2";
    public static final String R_SCAN_DEBIT_MIN_2 = "rscanDebitMin2";
    public static final String R_SCAN_DEBIT_MAX_2 = "rscanDebitMax2";

    public static final String R_SCAN_CREDIT_TYPE_1 = "rscanCreditType1";
    public static final String R_SCAN_CREDIT_NUM_1 = "rscanCreditNum1";
    public static final String R_SCAN_CREDIT_MIN_1 = "rscanCreditMin1";
    public static final String R_SCAN_CREDIT_TYPE_2 = "rscanCreditType2";
    public static final String R_SCAN_CREDIT_NUM_2 = "rscanCreditNum2";
    public static final String R_SCAN_CREDIT_MIN_2 = "rscanCreditMin2";





    /**
     * Holds one constant. YsServiceV2.req accepts a response when its data.code equals this code,
     * and also lets through one specific note text regardless of code.
     */
    public enum ReqStatus {
        SUCCESS("00", "请求成功");

        ReqStatus(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        private String code;
        private String desc;

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
    /**
     * Maps response codes to audit states. The trailing comma and semicolon let a new constant be
     * appended without touching the other lines.
     */
    public enum AuditStatus {

        AUDIT_NO_AUDIT("03", "待审核"),
        AUDIT_FIRST_TRIAL_SUCCESS("04", "初审完成"),
        AUDIT_SUCCESS("05", "开户完成"),
        AUDIT_FIRST_TRIAL_FAIL("90", "初审拒绝"),
        ;

        AuditStatus(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }


        /**
         * Scans values() linearly, comparing each stored code with the argument. For example, "05"
         * returns AUDIT_SUCCESS, while "01" or null returns null, since value.code.equals(null) is
         * false. Callers must handle the null result. Codes must stay unique, because the first
         * match in declaration order wins.
         */
        public static AuditStatus getByCode(String code) {
            for (AuditStatus value : values()) {
                if (value.code.equals(code)) {
                    return value;
                }
            }
            return null;
        }

        /**
         * Set once by the constructor and exposed only through getters, so each constant's code
         * and description stay fixed.
         */
        private String code;
        private String desc;


        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

    }
}
