/*
 * Public string constants name the JSON fields of merchant onboarding requests to the remote
 * payment interface. They cover general merchant, legal-person, settlement-account and contact
 * data, sign-up fee rates, and the easypay2.0 settlement, advance and code-payment fee options.
 * Two enums turn the interface's string status codes into descriptions: ReqStatus holds the
 * success code that YsServiceV2.req checks each response against, and AuditStatus maps review
 * codes back to constants. None of these members hold mutable state, so no call order is needed.
 */
package cn.lorrilia.platform.ys.impl.v20210929;

/**
 * 基本属性
 */
public class YsConstant {
    // 通用
    // 营业执照图像(url)
    public static final String BUSINESS_LICENCE = "businessLicence";
    // 商户简称
    public static final String ALIAS = "userShortName";
    // 营业执照号码
    public static final String BUSINESS_LICENCE_NO = "businessLicenceNo";
    // 营业执照有效期起
    public static final String BUSINESS_LICENCE_START = "businessLicenceSdate";
    // 营业执照有效期至
    public static final String BUSINESS_LICENCE_LIMIT = "businessLicenceEdate";
    // 注册地址
    public static final String REGISTERED_ADDRESS = "registeredAddress";
    // 经营地址
    public static final String BUSINESS_ADDRESS = "businessAddress";
    // 行政区划省，如：110000：北京市
    public static final String MERC_PROV = "mercProv";
    // 行政区划市，如：110100
    public static final String MERC_CITY = "mercCity";
    // 行政区划区，如：110101
    public static final String MERC_AREA = "mercArea";
    // 法人姓名
    public static final String LEGAL_PERSON_NAME = "legalPersonName";
    // 法人身份证号码
    public static final String LEGAL_PERSON_ID = "legalPersonId";
    // 法人身份证有效期起
    public static final String LEGAL_PERSON_START = "legalPersonIdSdate";
    // 法人身份证有效期至
    public static final String LEGAL_PERSON_LIMIT = "legalPersonIdEdate";
    // 法人手机号码
    public static final String LEGAL_PERSON_PHONE = "legalPersonPhone";
    // 账户类型,账户为对公时（账户类型为否），该字段为账户名，不参与签名；
    // 账户为对私时，该字段为对私账户姓名，不参与签名
    public static final String ACCOUNT_PERSON_NAME = "unincorporatedName";
    // 如果账户类型为对私时，该字段必传
    public static final String ACCOUNT_PERSON_ID = "unincorporatedId";
    // 账户号
    public static final String ACCOUNT_CARD_NO = "balanceAccCardno";
    // 账户名
    public static final String ACCOUNT_CARD_NAME = "balanceAccName";
    // 开户行所在省
    public static final String BANK_PROVINCE = "openAccProvince";
    // 开户所在市
    public static final String BANK_CITY = "openAccCity";
    // 开户所在区
    public static final String BANK_AREA = "openAccArea";
    // 银行名称
    public static final String BANK_NAME = "bankName";
    // 银行类型
    public static final String BANK_TYPE = "bankType";
    // 开户支行类型
    public static final String BANK_BRANCH_TYPE = "openAccBanktype";
    // 开户支行名
    public static final String BANK_BRANCH_NAME = "openAccBankname";
    // 常用联系人姓名
    public static final String CONTACTS_NAME = "contactsName";
    // 常用联系人手机号
    public static final String CONTACTS_PHONE = "contactsPhone";
    // 常用联系人邮箱
    public static final String CONTACTS_EMAIL = "contactsEmail";

    // 微信签约费率
    public static final String WECHAT_SIGN_RATE = "wechatSignRate";
    // 微信结算费封底值/单笔最低收费
    public static final String WECHAT_SIGN_MIN = "wechatSignMin";
    // 支付宝签约费率
    public static final String ALIPAY_SIGN_RATE = "alipaySignRate";
    // 支付宝结算费封底值/单笔最低收费
    public static final String ALIPAY_SIGN_MIN = "alipaySignMin";

    // 一级类目信息
    // 信用卡手续费
    public static final String CREDIT_RATE_1 = "creditRate1";
    // 信用卡单笔封顶费用
    public static final String CREDIT_MIN_1 = "creditMin1";
    // 借记卡（小额）手续费
    public static final String DEBIT_RATE_1 = "debitRate1";
    // 借记卡（小额）单笔封底费用
    public static final String DEBIT_MIN_1 = "debitMin1";
    /**
     * Key debitMax1 has no remark of its own and belongs with debitRate1 and debitMin1 in the
     * first-level category block; only the string value reaches any map or JSON built with it, so
     * renaming the Java constant leaves the wire key unchanged.
     */
    public static final String DEBIT_MAX_1 = "debitMax1";
    // 二级类目信息
    // 信用卡手续费
    public static final String CREDIT_RATE_2 = "creditRate2";
    // 信用卡单笔封顶费用
    public static final String CREDIT_MIN_2 = "creditMin2";
    // 借记卡（小额）手续费
    public static final String DEBIT_RATE_2 = "debitRate2";
    // 借记卡（小额）单笔封底费用
    public static final String DEBIT_MIN_2 = "debitMin2";
    /**
     * Second-level twin of debitMax1, differing only in the trailing 2, like the other keys in
     * this block.
     */
    public static final String DEBIT_MAX_2 = "debitMax2";


    /**
     * easypay2.0
     */
    // 是否开通POS产品 0：否 1：是
    public static final String OPEN_POS_P = "openPosp";
    // T+1直清; T+1代理商直清关闭时该字段可不传；T+1代理商直清开通时，该字段必传
    // 服务费费率:[0,0.6]单位(%)
    public static final String T_111_RATE = "t111Rate";
    // T+1直清开通时，该字段可不传；T+1代理商直清关闭时，T+1服务费封顶金额必传
    // 服务费封顶金额:[0,450]单位为元
    public static final String T_111_RATE_TOP = "t111RateTop";
    // T+1签约费封底值/单笔最低收费
    public static final String T_111_SIGN_RATE_MIN = "t111SignRateMin";
    // t+1服务费费率/单笔费率
    public static final String T_112_RATE = "t112Rate";
    // T+1签约费封底值/单笔最低收费
    public static final String T_112_SIGN_RATE_MIN = "t112SignRateMin";
    // T+0 直清
    // T+0服务费费率:[0.35,0.6]单位(%) 十万笔 交易笔数
    public static final String T_11_RATE = "t11Rate";
    // T+0 服务费封底值:[1,450]单位为元，单笔保底1元 十万笔 保底交易费用
    public static final String T_11_RATE_TOP = "t11RateTop";
    // T+0签约费封底值/单笔最低收费
    public static final String T_11_SIGN_RATE_MIN = "t11SignRateMin";
    // T+0代理商服务费 按单笔计费 单笔费率
    public static final String T_12_RATE = "t12Rate";
    // T+0签约费封底值/单笔最低收费
    public static final String T_12_SIGN_RATE_MIN = "t12SignRateMin";
    // T+0服务费是否垫资 1:垫资 2:不垫资
    public static final String T_ADVANCE_TYPE = "tAdvanceType";
    // T+0结算垫资类型：1:按照实际费用垫资 2:按手动输入费用垫资
    public static final String T_ADVANCE_FEE = "tAdvanceFee";
    // T+0垫资封底：当该笔交易的实际费用小于垫资封底金额时，按照封底金额垫资
    public static final String T_ADVANCE_MIN = "tAdvanceMin";
    // D+1直清
    // D+0服务费费率:[0,0.6]单位(%)
    public static final String D_011_RATE = "d011Rate";
    // D+0 服务费封顶金额:[0,450]单位为元 单笔封顶费用
    public static final String D_011_RATE_TOP = "d011RateTop";
    // D+0代理商服务费费率:[0.01,0.6] 单笔费率
    public static final String D_011_RATE_BOTTOM = "d011RateBottom";
    // D+1代理商服务费
    public static final String D_012_RATE = "d012Rate";
    // D+1签约费封底值/单笔最低收费
    public static final String D_012_RATE_BOTTOM = "d012RateBottom";
    // D+0结算垫资类型 1:按照实际费用垫资 2:按手动输入费用垫资
    public static final String D_0_ADVANCE_J_SIGN_TYPE = "d0AdvanceJsignType";
    // D+0结算垫资类型：1:按照实际费用垫资。2:按手动输入费用垫资，字段为1时，\"d0AdvanceJsignFee\"和\"d0AdvanceJsignMax\"可不填
    public static final String D_0_ADVANCE_J_SIGN_FEE = "d0AdvanceJsignFee";
    // D+0垫资封底：当该笔交易的实际费用小于垫资封底金额时，按照封底金额垫资，字段为1时，该字段可不填
    public static final String D_0_ADVANCE_J_SIGN_MIN = "d0AdvanceJsignMin";
    // D+0垫资封顶：当该笔交易的实际费用大于垫资封底金额时，按照封顶金额垫资，字段为1时，该字段可不填
    public static final String D_0_ADVANCE_J_SIGN_MAX = "d0AdvanceJsignMax";
    // D+1服务费是否垫资 0否、1是
    public static final String D_0_ADVANCE_D_SIGN_TYPE = "d0AdvanceDsignType";
    // D+1结算垫资类型：1:按照实际费用垫资 2:按手动输入费用垫资
    public static final String D_0_ADVANCE_D_SIGN_FEE = "d0AdvanceDsignFee";
    // D+1垫资封底：当该笔交易的实际费用小于垫资封底金额时，按照封底金额
    public static final String D_0_ADVANCE_D_SIGN_MIN = "d0AdvanceDsignMin";
    // D+1垫资封顶：当该笔交易的实际费用大于垫资封底金额时，按照封顶金额垫资
    public static final String D_0_ADVANCE_D_SIGN_MAX = "d0AdvanceDsignMax";
    // 是否开通码上拿大额提现 0:否 1:是
    public static final String CODE_ADVANCE_OPEN = "codeAdvanceOpen";
    // 是否开通快捷支付 0:否 1:是
    public static final String FAST_PAY = "fastPay";
    // 是否开通对公产品 0:否 1:是
    public static final String OPEN_BUS_RADIO = "openBusRadio";
    // 是否使用法人账户开通码上拿大额提现 0:否 1:是
    public static final String CODE_LEGAL_PERSON_ACC = "codeLegalPersonAcc";
    // 码上拿大额提现费率
    public static final String CODE_ADVANCE_RATE = "codeAdvanceRate";
    // 码上拿大额提现封底手续费
    public static final String CODE_ADVANCE_MIN = "codeAdvanceMin";
    // 二级MCC，参考MCC码下载
    public static final String MCC_SUB_CD = "mccSubCd";
    // 一级MCC，参考MCC码下载
    public static final String MCC_CD = "mccCd";
    // 合作方编号，此参数有招商银行系统分配得到
    public static final String CO_OPERATOR_NO = "coOperatorNo";
    // 行业,行业编码:61 餐娱类 62超市类 63百货类 64品牌类 65批零类 67珠宝文博艺术品 68酒店类 69汽车影音办公类 71大宗类 72汇交类 73其他行业
    public static final String INDUSTRY = "industry";
    /**
     * Key mchtype has no remark and is all lowercase, unlike the camelCase keys around it, so its
     * exact spelling and case must be kept.
     */
    public static final String MCH_TYPE = "mchtype";
    // 经营类目:商业百货类;餐饮娱乐类;教育类;丽人服饰类;房产汽车类;婚庆摄影类酒店;旅游类;专业市场类;商务展览类;烟草销售类;医疗类;中介服务类;停车类;物流快递类;日用百货类;其他类
    public static final String MCH_CATEGORY = "mchcategory";
    // 法人国籍
    public static final String CRP_NATIONALITY = "crpNationality";
    // 法人性别
    public static final String CRP_GENDER = "crpGender";
    // 法人职业
    public static final String CRP_PROFESSION = "crpProfession";
    // 法人地址
    public static final String CRP_ADDR = "crpAddr";
    // 商户角色 商户角色 0：商户 1：代理商 2：中间商 3：通道商 例：传0标识商户，传1标识代理商
    public static final String USER_TYPE = "userType";
    // 备注（合作方编号不能为空,且要小于50个字符）
    public static final String REMARK = "remark";
    // 最低结算金额
    public static final String LOWEST_STL_AMT = "lowestStlAmt";
    // 法人、商户或者实控人手机号
    public static final String BANK_MOBILE = "bankMobile";
    // 实际管理人账户ID
    public static final String ACTUAL_MANAGER = "actualManager";
    // 证件类型：法人身份证:23  法人营业执照:48
    public static final String CERT_TYPE = "certType";
    // 商户等级
    public static final String MERC_LVL = "mercLvl";
    // 上级商户编号 商户为空表示一级，其他上级的商户号
    public static final String MERC_UP_ID = "mercUpId";
    // 常用联系人地址
    public static final String CONTACTS_ADDR = "contactsAddr";
    // 账户类型：企业对公账户:0  个人对私账户:1
    public static final String BALANCE_ACC_TYPE = "balanceAccType";
    // 推广经理
    public static final String EXPANDING_MANAGER = "expandingManager";
    /**
     * 拉卡拉换卡
     */
    // 商户号
    public static final String MERC_ID = "mercId";
    // 网点编号
    public static final String ACC_ORG_NO = "accOrgNo";


    /**
     * 码上付商户参数
     */
    // 码上付手续费类型：WX代表微信二维码、AL代表支付宝二维码、QQ代表QQ钱包
    public static final String SCAN_SERVICE_OPEN = "scanServiceOpen";
    /**
     * Key easyFeeBean has no remark; it sits in the code-payment group between scanServiceOpen and
     * the per-channel fee keys.
     */
    public static final String EASY_FEE_BEAN = "easyFeeBean";
    // 微信二维码 费率类型:  按比例费率： 0 固定费用
    public static final String R_SCAN_WX_FEE_TYPE = "rscanWxFeeType";
    // 码上付费率种类选择是按比例费率，则此处不能为空；
    public static final String R_SCAN_WX_FEE_RATE = "rscanWxFeeRate";
    // 码上付费率种类选择是固定费用，则此处不能为空；
    public static final String R_SCAN_WX_FEE_NUM = "rscanWxFeeNum";
    // 支付宝二维码 费率类型：  按比例费率：0 固定费用：
    public static final String R_SCAN_ALI_FEE_TYPE = "rscanAliFeeType";
    // 码上付费率种类选择是按比例费率，则此处不能为空；
    public static final String R_SCAN_ALI_FEE_RATE = "rscanAliFeeRate";
    // 码上付费率种类选择是固定费用，则此处不能为空；
    public static final String R_SCAN_ALI_FEE_NUM = "rscanAliFeeNum";
    // qq钱包 一级类目信息-借记卡（小额） 费率类型：  按比例费率：0 固定费用：1
    public static final String R_SCAN_DEBIT_TYPE_1 = "rscanDebitType1";
    // 码上付费率种类选择是固定费用，则此处不能为空；
    public static final String R_SCAN_DEBIT_NUM_1 = "rscanDebitNum1";
    // 码上付费率种类选择是按比例费率，则此处不能为空；
    public static final String R_SCAN_DEBIT_MIN_1 = "rscanDebitMin1";
    /**
     * Closes the first-level QQ wallet debit group together with rscanDebitType1, rscanDebitNum1
     * and rscanDebitMin1; only its string value is sent.
     */
    public static final String R_SCAN_DEBIT_MAX_1 = "rscanDebitMax1";
    // qq钱包 二级类目信息-借记卡（小额） 费率类型：  按比例费率：0 固定费用：1
    public static final String R_SCAN_DEBIT_TYPE_2 = "rscanDebitType2";
    // 码上付费率种类选择是固定费用，则此处不能为空；
    public static final String R_SCAN_DEBIT_NUM_2 = "rscanDebitNum2";
    // 码上付费率种类选择是按比例费率，则此处不能为空；
    public static final String R_SCAN_DEBIT_MIN_2 = "rscanDebitMin2";
    /**
     * Second-level counterpart of rscanDebitMax1, following the same type, num, min and max
     * pattern with suffix 2.
     */
    public static final String R_SCAN_DEBIT_MAX_2 = "rscanDebitMax2";
    // qq钱包 一级类目信息-信用卡（大额） 费率类型：  按比例费率：0 固定费用：1
    public static final String R_SCAN_CREDIT_TYPE_1 = "rscanCreditType1";
    // 码上付费率种类选择是固定费用，则此处不能为空；
    public static final String R_SCAN_CREDIT_NUM_1 = "rscanCreditNum1";
    // 码上付费率种类选择是按比例费率，则此处不能为空；
    public static final String R_SCAN_CREDIT_MIN_1 = "rscanCreditMin1";
    // qq钱包 二级类目信息-信用卡（大额） 费率类型：  按比例费率：0 固定费用：1
    public static final String R_SCAN_CREDIT_TYPE_2 = "rscanCreditType2";
    // 码上付费率种类选择是固定费用，则此处不能为空；
    public static final String R_SCAN_CREDIT_NUM_2 = "rscanCreditNum2";
    // 码上付费率种类选择是按比例费率，则此处不能为空；
    public static final String R_SCAN_CREDIT_MIN_2 = "rscanCreditMin2";

    /**
     * 请求响应code
     */
    public enum ReqStatus {
        /**
         * SUCCESS is the one constant; YsServiceV2.req compares the response data code with its
         * "00", and the lone semicolon on the next line lets constants be added without editing
         * this one.
         */
        SUCCESS("00", "请求成功"),
        ;
        /**
         * Set only by the constructor and never reassigned in the shown code, although not
         * declared final.
         */
        private String code;
        private String desc;

        /**
         * Returns the wire code as a string, for example "00", so comparisons must be string
         * comparisons.
         */
        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Enum constructors are implicitly private; each constant passes its wire code first and
         * its description second.
         */
        ReqStatus(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }

    /**
     * 审核状态码
     */
    public enum AuditStatus {
        /**
         * Codes keep their leading zero, so "03" matches but "3" does not.
         */
        AUDIT_NO_AUDIT("03", "待审核"),
        AUDIT_FIRST_TRIAL_SUCCESS("04", "初审完成"),
        AUDIT_SUCCESS("05", "开户完成"),
        /**
         * The rejection code "90" does not follow the 03 to 05 run, so code ranges cannot be used
         * to classify a status.
         */
        AUDIT_FIRST_TRIAL_FAIL("90", "初审拒绝"),
        ;

        private String code;
        private String desc;

        /**
         * Scans values() in declaration order and returns the first constant whose code equals the
         * argument; getByCode("04") gives AUDIT_FIRST_TRIAL_SUCCESS, while getByCode("06") or
         * getByCode(null) gives null, because a literal code's equals(null) is false.
         */
        public static AuditStatus getByCode(String code) {
            for (AuditStatus value : values()) {
                // Each constant's code is a non-null literal, so equals is called on it rather
                // than on the argument, which may be null.
                if (value.code.equals(code)) {
                    return value;
                }
            }
            // An unknown code returns null instead of throwing, so callers must check the result
            // before using it.
            return null;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Called once per constant at class load with the literal pair shown above.
         */
        AuditStatus(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }
    }
}
