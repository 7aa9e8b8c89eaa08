/*
 * Holds one merchant's profile as a MyBatis-Plus entity, along with helpers that build and check
 * request data from that profile. Unmarked fields and fields with a column name map to table
 * columns. Fields marked exist = false live only in memory and JSON, and cpImgUrl fills the
 * picture ones from MerchantImage rows. The md5Key feeds chekSign and getPlatformSign, which both
 * turn a request into a fastjson JSONObject and pass it to SignUtils.wapGetSign, and limitPay
 * feeds setChannelLimitPay, which writes a channel-specific field into an outgoing JSONObject.
 * Setters return this for chaining, and equals, hashCode and toString cover every instance field,
 * persisted or not.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户基本信息表
 */
public class MerchantBaseInfo implements Serializable{

    /**
     * Codes for merchantType. They are strings, so compare them with equals against
     * getMerchantType(). An unset type is null and matches none of them.
     */
    public static final String MERCH_TYPE_MICRO = "1";//小微商户
    public static final String MERCH_TYPE_INDIVIDUAL = "2";//个人商户
    public static final String MERCH_TYPE_COMPANY = "3";//企业商户


    /**
     * Values of limitPay as setChannelLimitPay reads them. Only LIMIT_PAY_TYPE_NO_CREDIT is tested
     * there, so LIMIT_PAY_TYPE_ALL, null or any other text all take the non-restricting branch for
     * channel 1.
     */
    public static final String LIMIT_PAY_TYPE_NO_CREDIT = "1";//禁止信用卡
    public static final String LIMIT_PAY_TYPE_ALL = "0";//不禁止

    /**
     * Values for splitFlag. They are Integer objects, so test a merchant's flag with
     * SPLIT_FLAG_YES.equals(flag) rather than unboxing it, because a null splitFlag throws
     * NullPointerException when unboxed to int.
     */
    public static final Integer SPLIT_FLAG_NO = 1;//非分账类商家
    public static final Integer SPLIT_FLAG_YES = 2;//分账类商家


    /**
     * Primary key for MyBatis-Plus. equals and hashCode take it first but still go on to every
     * other field, so two objects with the same id are equal only when all their other fields
     * match as well.
     */
    @TableId
    private Long id;

    private String bindingCode; // 绑定的二维码的encode

    private String userId; // 商户表示id

    private String aliAccount; // 支付宝账号

    private String merchantCode; // 商户号

    private String merchantName; // 商户名称

    /**
     * Meant to hold one of the MERCH_TYPE_* codes, but the setter accepts any string and nothing
     * in this class checks the value.
     */
    private String merchantType; // 商户类型 1小微商户 2个人商户 3企业商户

    private String productDesc; // 商品描述

    /**
     * The Alipay and WeChat MCC codes are kept in separate fields and share the single mccName, so
     * updating one code does not touch the other.
     */
    private String aliMcc; // 支付宝mcc

    private String mcc; // 微信mcc

    private String mccName; // mcc名称

    private String alias; // 商户关键字

    private String contactMobile; // 联系电话

    private String contactName; // 联系人

    private String addressNo; // 地区代号

    private String province; // 省级

    private String city; // 市级

    private String district; // 区/县级

    private String address; // 商户详细地址

    private String email; // 邮箱

    private String principalMobile; // 法人联系电话

    private String principalCertType; // 法人证件类型

    private String principalCertNo; // 法人证件号

    private String principalPerson; // 法人真实姓名

    private String bussAuthName; // 营业执照名/最高权限人名字

    private String bussAuthNum; // 营业执照号/最高权限人身份证

    private String bussAuthAddress; // 营业执照地址

    /**
     * The licence start and end are plain strings, not Dates. None of the date-format annotations
     * apply to them, and they keep whatever text the caller supplied.
     */
    private String bussAuthStartTime; // 营业执照开始时间

    private String bussAuthEndTime; // 营业执照结束时间

    private String allowBankLarge; // 允许的银行转账大小

    /**
     * This yes/no flag is a String, like isVoice, isPushWxMessage and isUnionPay. Only the code
     * that writes these values fixes which ones are allowed.
     */
    private String wxCertStatus; // 是否微信认证

    /**
     * createDt has a format for each of three readers. Jackson writes it as a string in this
     * pattern in GMT+8, fastjson uses the JSONField pattern, and Spring's DateTimeFormat parses
     * request parameters in the same pattern, so text shaped yyyy-MM-dd HH:mm:ss is read the same
     * way by all three.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDt; // 创建时间

    /**
     * updateDt has the fastjson and Spring patterns but no Jackson JsonFormat. Jackson therefore
     * writes it with whatever default date handling its ObjectMapper has, not in the string shape
     * createDt gets.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDt; // 更新时间

    private String buslicType; // 营业执照类型

    private String isVoice; // 是否支持语音支付

    /**
     * This field and the ones after it with a value name the column explicitly. MyBatis-Plus then
     * uses exactly that mixed-case name instead of deriving a column name from the field.
     */
    @TableField(value = "isPushWxMessage")
    private String isPushWxMessage; // 是否推送微信消息

    @TableField(value = "isUnionPay")
    private String isUnionPay; // 是否支持银联

    /**
     * Key for the MD5 signatures made in chekSign and getPlatformSign. When StringUtil.isEmpty
     * judges it empty, both methods use the same fixed key string, so signing and checking still
     * agree with each other for a merchant with no key of its own.
     */
    @TableField(value = "md5Key")
    private String md5Key; // 用作md5签名的key

    /**
     * Stores a LIMIT_PAY_TYPE_* code. setChannelLimitPay maps it to 01 or 00 for channel 1 and
     * passes it through unchanged for channels 3 and 4.
     */
    @TableField(value = "limitPay")
    private String limitPay; //1 禁止信用卡  0 不禁止

    @TableField(value = "subAppId")
    private String subAppId; //微信公众号

    @TableField(value = "appid")
    private String appid; // 认证的appid

    /**
     * Fields marked exist = false are not table columns. MyBatis-Plus leaves them out of the SQL
     * it generates, so on a freshly loaded entity they stay null until other code sets them, as
     * cpImgUrl does for the picture fields.
     */
    @TableField(exist = false)
    private String status;//二级审核状态

    @TableField(exist = false)
    private String merchantAddress;//商户地址

    @TableField(exist = false)
    private String storeHeadPic;//门头照

    @TableField(exist = false)
    private String storeInsidePic;//店内环境照

    @TableField(exist = false)
    private String cashPic;//收银台照

    /**
     * cpImgUrl fills this field from CASH_DESK_WITH_PERSON images. Its content is therefore fixed
     * by that pairing, whatever the field name suggests.
     */
    @TableField(exist = false)
    private String literalPic;//法人身份证正反面

    @TableField(exist = false)
    private String warrantyPic;//保证函照

    @TableField(exist = false)
    private String dealPic;//交易特征照

    @TableField(exist = false)
    private String affilatePic;//附属证件照

    @TableField(exist = false)
    private String handPic;//手持照

    @TableField(exist = false)
    private String merchantAuditStatus;//审核状态

    /**
     * startTime and endTime are strings with no column behind them. Nothing here parses them, so
     * any range logic built on them belongs to the code that reads them.
     */
    @TableField(exist = false)
    private String startTime; //开始时间

    @TableField(exist = false)
    private String endTime; // 结束时间

    @TableField(exist = false)
    private String imgUrl; // 图片地址

    @TableField(exist = false)
    private String loginName; // 登录名

    /**
     * Held only in memory, yet equals, hashCode and toString all include it. Its value therefore
     * appears in any printed form of the object.
     */
    @TableField(exist = false)
    private String password; // 密码

    @TableField(exist = false)
    private String logo; // 商户logo

    @TableField(exist = false)
    private String userPhone; // 商户电话

    @TableField(exist = false)
    private String userName; // 用户账号

    /**
     * cpImgUrl fills this from BUSINESS_LICENSE images. It sits apart from the other picture
     * fields in the list, so check it too when changing the image mapping.
     */
    @TableField(exist = false)
    private String businessLicensePic;// 营业执照

    @TableField(exist = false)
    private String location;// 地址

    /**
     * firstTradeTime and lastTradeTime are meant to move as a pair through
     * setFirstAndLastTradeTime. That method sets the first only while it is null and overwrites
     * the last on every call.
     */
    @TableField(value = "firstTradeTime")
    private Date firstTradeTime;  //第一次交易时间

    @TableField(value = "lastTradeTime")
    private Date lastTradeTime; //最后一次交易时间

    /**
     * SPLIT_FLAG_NO and SPLIT_FLAG_YES are the values named for this field. It is an Integer and
     * may be null.
     */
    @TableField(value = "splitFlag")
    private Integer splitFlag; //是否分账类商户(1:非分账类商家，2:分账类商家)

    /**
     * No constant here names the values of this flag. It is an Integer and may be null, so avoid
     * unboxing it without a check.
     */
    @TableField(value = "validFlag")
    private Integer validFlag; //是否有效商户

    /**
     * Records a trade time on mbi. Calls with D1, then D2, then D3 leave firstTradeTime = D1 and
     * lastTradeTime = D3. The dates are never compared, so calls made out of time order leave
     * lastTradeTime at the last date passed, not the latest one. A null date clears lastTradeTime,
     * and changes nothing else once a first time is set. The method only changes the object;
     * writing it back to the table is left to the caller.
     */
    public static void setFirstAndLastTradeTime(MerchantBaseInfo mbi,Date date){
        // The null test is what marks a merchant with no recorded trade yet. Setting
        // firstTradeTime by other means before this call keeps that value in place.
        if(mbi.getFirstTradeTime() == null){
            mbi.setFirstTradeTime(date);
        }
        mbi.setLastTradeTime(date);
    }

    /**
     * Copies one MerchantImage's picUrl into the picture field that matches its photoType. The
     * tests do not depend on each other, so fill all fields by calling this once per image; with
     * two images of the same type, the later call wins. A photoType outside the nine tested leaves
     * mbi unchanged, and a null photoType throws NullPointerException at the first equals.
     */
    public static void cpImgUrl(MerchantBaseInfo mbi, MerchantImage mi){
        if(mi.getPhotoType().equals(MerchantImage.ImageType.SHOP_FRONT_DOOR)){
            mbi.setStoreHeadPic(mi.getPicUrl());
        }
        if (mi.getPhotoType().equals(MerchantImage.ImageType.CASH_DESK_PHOTO)) {
            mbi.setCashPic(mi.getPicUrl());
        }
        if (mi.getPhotoType().equals(MerchantImage.ImageType.STORE_INTERIOR_PHOTO)) {
            mbi.setStoreInsidePic(mi.getPicUrl());
        }
        // Images of type CASH_DESK_WITH_PERSON go to literalPic. Any code that reads literalPic
        // receives whatever this branch assigns.
        if (mi.getPhotoType().equals(MerchantImage.ImageType.CASH_DESK_WITH_PERSON)) {
            mbi.setLiteralPic(mi.getPicUrl());
        }
        if (mi.getPhotoType().equals(MerchantImage.ImageType.BUSINESS_LICENSE)) {
            mbi.setBusinessLicensePic(mi.getPicUrl());
        }
        if (mi.getPhotoType().equals(MerchantImage.ImageType.NON_LEG_SETTLE_AUTH)) {
            mbi.setWarrantyPic(mi.getPicUrl());
        }
        if (mi.getPhotoType().equals(MerchantImage.ImageType.MERCHANT_PROTOCOL)) {
            mbi.setDealPic(mi.getPicUrl());
        }
        if (mi.getPhotoType().equals(MerchantImage.ImageType.MERCHANT_SUB_PROTOCOL)) {
            mbi.setAffilatePic(mi.getPicUrl());
        }
        // Adding a new image type takes another test of this same shape, plus a field for it.
        // Otherwise that type's URL is silently dropped.
        if (mi.getPhotoType().equals(MerchantImage.ImageType.HAND_IDCARD_PHOTO)) {
            mbi.setHandPic(mi.getPicUrl());
        }
    }

    /**
     * Writes the merchant's credit-card restriction into reqData in the form each channel code
     * expects. A channel with no case, such as 2, leaves reqData untouched. The switch unboxes
     * channel, so a null channel throws NullPointerException before any case is tried.
     */
    public void setChannelLimitPay(JSONObject reqData, Integer channel) {
        switch (channel) {
            // Translated values: limitPay "1" gives limitPay = 01, while "0", null or any other
            // text gives 00. This channel never receives a null from here.
            case 1:
                if(LIMIT_PAY_TYPE_NO_CREDIT.equals(this.getLimitPay())){
                    reqData.put("limitPay", "01");
                }else{
                    reqData.put("limitPay", "00");
                }
                break;
            // Raw pass-through under the same key, so "1" goes out as 1 and "0" as 0. A null
            // limitPay is put into reqData as null, and how that shows in the final request
            // depends on how reqData is serialised later.
            case 3:
                reqData.put("limitPay", this.getLimitPay());
                break;
            // Same raw value as channel 3, but under the key limit_credit_pay, so "1" gives
            // limit_credit_pay = 1.
            case 4:
                    reqData.put("limit_credit_pay", this.getLimitPay());
                    break;
            // Unlisted channels land here and add nothing. A new channel needs its own case above,
            // or its requests carry no restriction field.
            default:
        }
    }

    /**
     * Checks an incoming request's sign field against a signature made with this merchant's key.
     * The request is written out and parsed back by fastjson, so it can be a bean, a map or
     * anything fastjson can serialise. MsgException.check receives true, with the message 签名校验失败,
     * whenever the computed and supplied signatures differ.
     */
    public void chekSign(Object req){
        // Uses the same fallback key as getPlatformSign. Both must change together, or a signature
        // made by one fails the other.
        String md5Key = StringUtil.isEmpty(this.getMd5Key()) ? "DEFAULT_MD5_KEY_PLACEHOLDER" : this.getMd5Key();
        // The round trip turns any request type into a JSONObject that SignUtils can read.
        // Anything fastjson leaves out when writing, such as null values under its default
        // settings, never reaches the signature.
        JSONObject  reqData = JSON.parseObject(JSONObject.toJSONString(req));
        String sign = reqData.getString("sign");
        // reqData still contains the sign entry when it is passed in. Verification matches only if
        // SignUtils treats that entry the same way the sender's signing did.
        String checkSign = SignUtils.wapGetSign(reqData,md5Key);
        // checkSign is the receiver of equals, so a null result from wapGetSign throws
        // NullPointerException. A request with no sign field counts as a mismatch, because
        // equals(null) is false.
        MsgException.check(!checkSign.equals(sign),"签名校验失败");
    }

    /**
     * Computes the signature this merchant's key gives for req, using the same key choice and JSON
     * round trip as chekSign. It returns the value without comparing or storing it, so it suits
     * signing outgoing data that the receiver checks the same way.
     */
    public String getPlatformSign(Object req){
        // Same fixed fallback key as chekSign. Keep the two literals identical.
        String md5Key = StringUtil.isEmpty(this.getMd5Key()) ? "DEFAULT_MD5_KEY_PLACEHOLDER" : this.getMd5Key();
        JSONObject  reqData = JSON.parseObject(JSONObject.toJSONString(req));
        return SignUtils.wapGetSign(reqData,md5Key);
    }


    /**
     * Getters return fields exactly as stored, with no defaults. Date getters hand out the very
     * Date object held here, so changing it from outside changes this entity, its equality and its
     * hash code.
     */
    public Long getId() {
        return this.id;
    }

    public String getBindingCode() {
        return this.bindingCode;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getAliAccount() {
        return this.aliAccount;
    }

    public String getMerchantCode() {
        return this.merchantCode;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getMerchantType() {
        return this.merchantType;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getAliMcc() {
        return this.aliMcc;
    }

    public String getMcc() {
        return this.mcc;
    }

    public String getMccName() {
        return this.mccName;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getContactMobile() {
        return this.contactMobile;
    }

    public String getContactName() {
        return this.contactName;
    }

    public String getAddressNo() {
        return this.addressNo;
    }

    public String getProvince() {
        return this.province;
    }

    public String getCity() {
        return this.city;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getAddress() {
        return this.address;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPrincipalMobile() {
        return this.principalMobile;
    }

    public String getPrincipalCertType() {
        return this.principalCertType;
    }

    public String getPrincipalCertNo() {
        return this.principalCertNo;
    }

    public String getPrincipalPerson() {
        return this.principalPerson;
    }

    public String getBussAuthName() {
        return this.bussAuthName;
    }

    public String getBussAuthNum() {
        return this.bussAuthNum;
    }

    public String getBussAuthAddress() {
        return this.bussAuthAddress;
    }

    public String getBussAuthStartTime() {
        return this.bussAuthStartTime;
    }

    public String getBussAuthEndTime() {
        return this.bussAuthEndTime;
    }

    public String getAllowBankLarge() {
        return this.allowBankLarge;
    }

    public String getWxCertStatus() {
        return this.wxCertStatus;
    }

    public Date getCreateDt() {
        return this.createDt;
    }

    public Date getUpdateDt() {
        return this.updateDt;
    }

    public String getBuslicType() {
        return this.buslicType;
    }

    public String getIsVoice() {
        return this.isVoice;
    }

    public String getIsPushWxMessage() {
        return this.isPushWxMessage;
    }

    public String getIsUnionPay() {
        return this.isUnionPay;
    }

    /**
     * Returns the raw key, which may be null or empty. The fallback key is applied only inside
     * chekSign and getPlatformSign, not here.
     */
    public String getMd5Key() {
        return this.md5Key;
    }

    /**
     * Returns the stored code untranslated. Use setChannelLimitPay to get a channel's wire form.
     */
    public String getLimitPay() {
        return this.limitPay;
    }

    public String getSubAppId() {
        return this.subAppId;
    }

    public String getAppid() {
        return this.appid;
    }

    /**
     * Holds a value only after other code sets it, because this is not a table column.
     */
    public String getStatus() {
        return this.status;
    }

    public String getMerchantAddress() {
        return this.merchantAddress;
    }

    public String getStoreHeadPic() {
        return this.storeHeadPic;
    }

    public String getStoreInsidePic() {
        return this.storeInsidePic;
    }

    public String getCashPic() {
        return this.cashPic;
    }

    public String getLiteralPic() {
        return this.literalPic;
    }

    public String getWarrantyPic() {
        return this.warrantyPic;
    }

    public String getDealPic() {
        return this.dealPic;
    }

    public String getAffilatePic() {
        return this.affilatePic;
    }

    public String getHandPic() {
        return this.handPic;
    }

    public String getMerchantAuditStatus() {
        return this.merchantAuditStatus;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public String getPassword() {
        return this.password;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getUserPhone() {
        return this.userPhone;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getBusinessLicensePic() {
        return this.businessLicensePic;
    }

    public String getLocation() {
        return this.location;
    }

    /**
     * Stays null until a setter or setFirstAndLastTradeTime assigns it. That method relies on the
     * null to recognise a merchant with no recorded trade.
     */
    public Date getFirstTradeTime() {
        return this.firstTradeTime;
    }

    public Date getLastTradeTime() {
        return this.lastTradeTime;
    }

    public Integer getSplitFlag() {
        return this.splitFlag;
    }

    public Integer getValidFlag() {
        return this.validFlag;
    }

    /**
     * Setters store their argument as given, null included, and validate nothing. Each returns
     * this, so calls chain as in new MerchantBaseInfo().setId(1L).setMerchantName(name).
     */
    public MerchantBaseInfo setId(Long id) {
        this.id = id;
        return this;
    }

    public MerchantBaseInfo setBindingCode(String bindingCode) {
        this.bindingCode = bindingCode;
        return this;
    }

    public MerchantBaseInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public MerchantBaseInfo setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
        return this;
    }

    public MerchantBaseInfo setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
        return this;
    }

    public MerchantBaseInfo setMerchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public MerchantBaseInfo setMerchantType(String merchantType) {
        this.merchantType = merchantType;
        return this;
    }

    public MerchantBaseInfo setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public MerchantBaseInfo setAliMcc(String aliMcc) {
        this.aliMcc = aliMcc;
        return this;
    }

    public MerchantBaseInfo setMcc(String mcc) {
        this.mcc = mcc;
        return this;
    }

    public MerchantBaseInfo setMccName(String mccName) {
        this.mccName = mccName;
        return this;
    }

    public MerchantBaseInfo setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public MerchantBaseInfo setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
        return this;
    }

    public MerchantBaseInfo setContactName(String contactName) {
        this.contactName = contactName;
        return this;
    }

    public MerchantBaseInfo setAddressNo(String addressNo) {
        this.addressNo = addressNo;
        return this;
    }

    public MerchantBaseInfo setProvince(String province) {
        this.province = province;
        return this;
    }

    public MerchantBaseInfo setCity(String city) {
        this.city = city;
        return this;
    }

    public MerchantBaseInfo setDistrict(String district) {
        this.district = district;
        return this;
    }

    public MerchantBaseInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public MerchantBaseInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public MerchantBaseInfo setPrincipalMobile(String principalMobile) {
        this.principalMobile = principalMobile;
        return this;
    }

    public MerchantBaseInfo setPrincipalCertType(String principalCertType) {
        this.principalCertType = principalCertType;
        return this;
    }

    public MerchantBaseInfo setPrincipalCertNo(String principalCertNo) {
        this.principalCertNo = principalCertNo;
        return this;
    }

    public MerchantBaseInfo setPrincipalPerson(String principalPerson) {
        this.principalPerson = principalPerson;
        return this;
    }

    public MerchantBaseInfo setBussAuthName(String bussAuthName) {
        this.bussAuthName = bussAuthName;
        return this;
    }

    public MerchantBaseInfo setBussAuthNum(String bussAuthNum) {
        this.bussAuthNum = bussAuthNum;
        return this;
    }

    public MerchantBaseInfo setBussAuthAddress(String bussAuthAddress) {
        this.bussAuthAddress = bussAuthAddress;
        return this;
    }

    public MerchantBaseInfo setBussAuthStartTime(String bussAuthStartTime) {
        this.bussAuthStartTime = bussAuthStartTime;
        return this;
    }

    public MerchantBaseInfo setBussAuthEndTime(String bussAuthEndTime) {
        this.bussAuthEndTime = bussAuthEndTime;
        return this;
    }

    public MerchantBaseInfo setAllowBankLarge(String allowBankLarge) {
        this.allowBankLarge = allowBankLarge;
        return this;
    }

    public MerchantBaseInfo setWxCertStatus(String wxCertStatus) {
        this.wxCertStatus = wxCertStatus;
        return this;
    }

    /**
     * The setter has the same Jackson pattern as the field. JSON read through it is therefore
     * parsed as yyyy-MM-dd HH:mm:ss text in GMT+8.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public MerchantBaseInfo setCreateDt(Date createDt) {
        this.createDt = createDt;
        return this;
    }

    public MerchantBaseInfo setUpdateDt(Date updateDt) {
        this.updateDt = updateDt;
        return this;
    }

    public MerchantBaseInfo setBuslicType(String buslicType) {
        this.buslicType = buslicType;
        return this;
    }

    public MerchantBaseInfo setIsVoice(String isVoice) {
        this.isVoice = isVoice;
        return this;
    }

    public MerchantBaseInfo setIsPushWxMessage(String isPushWxMessage) {
        this.isPushWxMessage = isPushWxMessage;
        return this;
    }

    public MerchantBaseInfo setIsUnionPay(String isUnionPay) {
        this.isUnionPay = isUnionPay;
        return this;
    }

    /**
     * A null or empty key set here makes chekSign and getPlatformSign sign with the fixed fallback
     * key.
     */
    public MerchantBaseInfo setMd5Key(String md5Key) {
        this.md5Key = md5Key;
        return this;
    }

    /**
     * Accepts any text. Only "1" changes what setChannelLimitPay sends for channel 1, while
     * channels 3 and 4 forward the text unchanged.
     */
    public MerchantBaseInfo setLimitPay(String limitPay) {
        this.limitPay = limitPay;
        return this;
    }

    public MerchantBaseInfo setSubAppId(String subAppId) {
        this.subAppId = subAppId;
        return this;
    }

    public MerchantBaseInfo setAppid(String appid) {
        this.appid = appid;
        return this;
    }

    public MerchantBaseInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    public MerchantBaseInfo setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
        return this;
    }

    public MerchantBaseInfo setStoreHeadPic(String storeHeadPic) {
        this.storeHeadPic = storeHeadPic;
        return this;
    }

    public MerchantBaseInfo setStoreInsidePic(String storeInsidePic) {
        this.storeInsidePic = storeInsidePic;
        return this;
    }

    public MerchantBaseInfo setCashPic(String cashPic) {
        this.cashPic = cashPic;
        return this;
    }

    public MerchantBaseInfo setLiteralPic(String literalPic) {
        this.literalPic = literalPic;
        return this;
    }

    public MerchantBaseInfo setWarrantyPic(String warrantyPic) {
        this.warrantyPic = warrantyPic;
        return this;
    }

    public MerchantBaseInfo setDealPic(String dealPic) {
        this.dealPic = dealPic;
        return this;
    }

    public MerchantBaseInfo setAffilatePic(String affilatePic) {
        this.affilatePic = affilatePic;
        return this;
    }

    public MerchantBaseInfo setHandPic(String handPic) {
        this.handPic = handPic;
        return this;
    }

    public MerchantBaseInfo setMerchantAuditStatus(String merchantAuditStatus) {
        this.merchantAuditStatus = merchantAuditStatus;
        return this;
    }

    public MerchantBaseInfo setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public MerchantBaseInfo setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public MerchantBaseInfo setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public MerchantBaseInfo setLoginName(String loginName) {
        this.loginName = loginName;
        return this;
    }

    public MerchantBaseInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public MerchantBaseInfo setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public MerchantBaseInfo setUserPhone(String userPhone) {
        this.userPhone = userPhone;
        return this;
    }

    public MerchantBaseInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public MerchantBaseInfo setBusinessLicensePic(String businessLicensePic) {
        this.businessLicensePic = businessLicensePic;
        return this;
    }

    public MerchantBaseInfo setLocation(String location) {
        this.location = location;
        return this;
    }

    /**
     * A non-null value set here makes later setFirstAndLastTradeTime calls keep it. Setting null
     * lets the next call record a new first time.
     */
    public MerchantBaseInfo setFirstTradeTime(Date firstTradeTime) {
        this.firstTradeTime = firstTradeTime;
        return this;
    }

    public MerchantBaseInfo setLastTradeTime(Date lastTradeTime) {
        this.lastTradeTime = lastTradeTime;
        return this;
    }

    /**
     * Takes any Integer, null included. SPLIT_FLAG_NO and SPLIT_FLAG_YES are the only values this
     * class names.
     */
    public MerchantBaseInfo setSplitFlag(Integer splitFlag) {
        this.splitFlag = splitFlag;
        return this;
    }

    public MerchantBaseInfo setValidFlag(Integer validFlag) {
        this.validFlag = validFlag;
        return this;
    }

    /**
     * Compares two merchants field by field with null-safe equality: two nulls match, and null
     * against a value does not. It checks id, splitFlag and validFlag first, then the rest in
     * declaration order, and stops at the first difference. Fields that are not table columns
     * count too, so a loaded row and the same row after cpImgUrl has filled its pictures are not
     * equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MerchantBaseInfo)) return false;
        final MerchantBaseInfo other = (MerchantBaseInfo) o;
        // canEqual is asked of the other object, so a subclass that overrides canEqual can refuse
        // a plain MerchantBaseInfo. This keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Pattern used for every field below. If this side is null the other must also be null;
        // otherwise the field's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$splitFlag = this.getSplitFlag();
        final Object other$splitFlag = other.getSplitFlag();
        if (this$splitFlag == null ? other$splitFlag != null : !this$splitFlag.equals(other$splitFlag)) return false;
        final Object this$validFlag = this.getValidFlag();
        final Object other$validFlag = other.getValidFlag();
        if (this$validFlag == null ? other$validFlag != null : !this$validFlag.equals(other$validFlag)) return false;
        final Object this$bindingCode = this.getBindingCode();
        final Object other$bindingCode = other.getBindingCode();
        if (this$bindingCode == null ? other$bindingCode != null : !this$bindingCode.equals(other$bindingCode))
            return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$aliAccount = this.getAliAccount();
        final Object other$aliAccount = other.getAliAccount();
        if (this$aliAccount == null ? other$aliAccount != null : !this$aliAccount.equals(other$aliAccount))
            return false;
        final Object this$merchantCode = this.getMerchantCode();
        final Object other$merchantCode = other.getMerchantCode();
        if (this$merchantCode == null ? other$merchantCode != null : !this$merchantCode.equals(other$merchantCode))
            return false;
        final Object this$merchantName = this.getMerchantName();
        final Object other$merchantName = other.getMerchantName();
        if (this$merchantName == null ? other$merchantName != null : !this$merchantName.equals(other$merchantName))
            return false;
        final Object this$merchantType = this.getMerchantType();
        final Object other$merchantType = other.getMerchantType();
        if (this$merchantType == null ? other$merchantType != null : !this$merchantType.equals(other$merchantType))
            return false;
        final Object this$productDesc = this.getProductDesc();
        final Object other$productDesc = other.getProductDesc();
        if (this$productDesc == null ? other$productDesc != null : !this$productDesc.equals(other$productDesc))
            return false;
        final Object this$aliMcc = this.getAliMcc();
        final Object other$aliMcc = other.getAliMcc();
        if (this$aliMcc == null ? other$aliMcc != null : !this$aliMcc.equals(other$aliMcc)) return false;
        final Object this$mcc = this.getMcc();
        final Object other$mcc = other.getMcc();
        if (this$mcc == null ? other$mcc != null : !this$mcc.equals(other$mcc)) return false;
        final Object this$mccName = this.getMccName();
        final Object other$mccName = other.getMccName();
        if (this$mccName == null ? other$mccName != null : !this$mccName.equals(other$mccName)) return false;
        final Object this$alias = this.getAlias();
        final Object other$alias = other.getAlias();
        if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) return false;
        final Object this$contactMobile = this.getContactMobile();
        final Object other$contactMobile = other.getContactMobile();
        if (this$contactMobile == null ? other$contactMobile != null : !this$contactMobile.equals(other$contactMobile))
            return false;
        final Object this$contactName = this.getContactName();
        final Object other$contactName = other.getContactName();
        if (this$contactName == null ? other$contactName != null : !this$contactName.equals(other$contactName))
            return false;
        final Object this$addressNo = this.getAddressNo();
        final Object other$addressNo = other.getAddressNo();
        if (this$addressNo == null ? other$addressNo != null : !this$addressNo.equals(other$addressNo)) return false;
        final Object this$province = this.getProvince();
        final Object other$province = other.getProvince();
        if (this$province == null ? other$province != null : !this$province.equals(other$province)) return false;
        final Object this$city = this.getCity();
        final Object other$city = other.getCity();
        if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
        final Object this$district = this.getDistrict();
        final Object other$district = other.getDistrict();
        if (this$district == null ? other$district != null : !this$district.equals(other$district)) return false;
        final Object this$address = this.getAddress();
        final Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
        final Object this$email = this.getEmail();
        final Object other$email = other.getEmail();
        if (this$email == null ? other$email != null : !this$email.equals(other$email)) return false;
        final Object this$principalMobile = this.getPrincipalMobile();
        final Object other$principalMobile = other.getPrincipalMobile();
        if (this$principalMobile == null ? other$principalMobile != null : !this$principalMobile.equals(other$principalMobile))
            return false;
        final Object this$principalCertType = this.getPrincipalCertType();
        final Object other$principalCertType = other.getPrincipalCertType();
        if (this$principalCertType == null ? other$principalCertType != null : !this$principalCertType.equals(other$principalCertType))
            return false;
        final Object this$principalCertNo = this.getPrincipalCertNo();
        final Object other$principalCertNo = other.getPrincipalCertNo();
        if (this$principalCertNo == null ? other$principalCertNo != null : !this$principalCertNo.equals(other$principalCertNo))
            return false;
        final Object this$principalPerson = this.getPrincipalPerson();
        final Object other$principalPerson = other.getPrincipalPerson();
        if (this$principalPerson == null ? other$principalPerson != null : !this$principalPerson.equals(other$principalPerson))
            return false;
        final Object this$bussAuthName = this.getBussAuthName();
        final Object other$bussAuthName = other.getBussAuthName();
        if (this$bussAuthName == null ? other$bussAuthName != null : !this$bussAuthName.equals(other$bussAuthName))
            return false;
        final Object this$bussAuthNum = this.getBussAuthNum();
        final Object other$bussAuthNum = other.getBussAuthNum();
        if (this$bussAuthNum == null ? other$bussAuthNum != null : !this$bussAuthNum.equals(other$bussAuthNum))
            return false;
        final Object this$bussAuthAddress = this.getBussAuthAddress();
        final Object other$bussAuthAddress = other.getBussAuthAddress();
        if (this$bussAuthAddress == null ? other$bussAuthAddress != null : !this$bussAuthAddress.equals(other$bussAuthAddress))
            return false;
        final Object this$bussAuthStartTime = this.getBussAuthStartTime();
        final Object other$bussAuthStartTime = other.getBussAuthStartTime();
        if (this$bussAuthStartTime == null ? other$bussAuthStartTime != null : !this$bussAuthStartTime.equals(other$bussAuthStartTime))
            return false;
        final Object this$bussAuthEndTime = this.getBussAuthEndTime();
        final Object other$bussAuthEndTime = other.getBussAuthEndTime();
        if (this$bussAuthEndTime == null ? other$bussAuthEndTime != null : !this$bussAuthEndTime.equals(other$bussAuthEndTime))
            return false;
        final Object this$allowBankLarge = this.getAllowBankLarge();
        final Object other$allowBankLarge = other.getAllowBankLarge();
        if (this$allowBankLarge == null ? other$allowBankLarge != null : !this$allowBankLarge.equals(other$allowBankLarge))
            return false;
        final Object this$wxCertStatus = this.getWxCertStatus();
        final Object other$wxCertStatus = other.getWxCertStatus();
        if (this$wxCertStatus == null ? other$wxCertStatus != null : !this$wxCertStatus.equals(other$wxCertStatus))
            return false;
        // Date fields compare through Date.equals, which looks at the millisecond value, not at
        // formatting.
        final Object this$createDt = this.getCreateDt();
        final Object other$createDt = other.getCreateDt();
        if (this$createDt == null ? other$createDt != null : !this$createDt.equals(other$createDt)) return false;
        final Object this$updateDt = this.getUpdateDt();
        final Object other$updateDt = other.getUpdateDt();
        if (this$updateDt == null ? other$updateDt != null : !this$updateDt.equals(other$updateDt)) return false;
        final Object this$buslicType = this.getBuslicType();
        final Object other$buslicType = other.getBuslicType();
        if (this$buslicType == null ? other$buslicType != null : !this$buslicType.equals(other$buslicType))
            return false;
        final Object this$isVoice = this.getIsVoice();
        final Object other$isVoice = other.getIsVoice();
        if (this$isVoice == null ? other$isVoice != null : !this$isVoice.equals(other$isVoice)) return false;
        final Object this$isPushWxMessage = this.getIsPushWxMessage();
        final Object other$isPushWxMessage = other.getIsPushWxMessage();
        if (this$isPushWxMessage == null ? other$isPushWxMessage != null : !this$isPushWxMessage.equals(other$isPushWxMessage))
            return false;
        final Object this$isUnionPay = this.getIsUnionPay();
        final Object other$isUnionPay = other.getIsUnionPay();
        if (this$isUnionPay == null ? other$isUnionPay != null : !this$isUnionPay.equals(other$isUnionPay))
            return false;
        final Object this$md5Key = this.getMd5Key();
        final Object other$md5Key = other.getMd5Key();
        if (this$md5Key == null ? other$md5Key != null : !this$md5Key.equals(other$md5Key)) return false;
        final Object this$limitPay = this.getLimitPay();
        final Object other$limitPay = other.getLimitPay();
        if (this$limitPay == null ? other$limitPay != null : !this$limitPay.equals(other$limitPay)) return false;
        final Object this$subAppId = this.getSubAppId();
        final Object other$subAppId = other.getSubAppId();
        if (this$subAppId == null ? other$subAppId != null : !this$subAppId.equals(other$subAppId)) return false;
        final Object this$appid = this.getAppid();
        final Object other$appid = other.getAppid();
        if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$merchantAddress = this.getMerchantAddress();
        final Object other$merchantAddress = other.getMerchantAddress();
        if (this$merchantAddress == null ? other$merchantAddress != null : !this$merchantAddress.equals(other$merchantAddress))
            return false;
        final Object this$storeHeadPic = this.getStoreHeadPic();
        final Object other$storeHeadPic = other.getStoreHeadPic();
        if (this$storeHeadPic == null ? other$storeHeadPic != null : !this$storeHeadPic.equals(other$storeHeadPic))
            return false;
        final Object this$storeInsidePic = this.getStoreInsidePic();
        final Object other$storeInsidePic = other.getStoreInsidePic();
        if (this$storeInsidePic == null ? other$storeInsidePic != null : !this$storeInsidePic.equals(other$storeInsidePic))
            return false;
        final Object this$cashPic = this.getCashPic();
        final Object other$cashPic = other.getCashPic();
        if (this$cashPic == null ? other$cashPic != null : !this$cashPic.equals(other$cashPic)) return false;
        final Object this$literalPic = this.getLiteralPic();
        final Object other$literalPic = other.getLiteralPic();
        if (this$literalPic == null ? other$literalPic != null : !this$literalPic.equals(other$literalPic))
            return false;
        final Object this$warrantyPic = this.getWarrantyPic();
        final Object other$warrantyPic = other.getWarrantyPic();
        if (this$warrantyPic == null ? other$warrantyPic != null : !this$warrantyPic.equals(other$warrantyPic))
            return false;
        final Object this$dealPic = this.getDealPic();
        final Object other$dealPic = other.getDealPic();
        if (this$dealPic == null ? other$dealPic != null : !this$dealPic.equals(other$dealPic)) return false;
        final Object this$affilatePic = this.getAffilatePic();
        final Object other$affilatePic = other.getAffilatePic();
        if (this$affilatePic == null ? other$affilatePic != null : !this$affilatePic.equals(other$affilatePic))
            return false;
        final Object this$handPic = this.getHandPic();
        final Object other$handPic = other.getHandPic();
        if (this$handPic == null ? other$handPic != null : !this$handPic.equals(other$handPic)) return false;
        final Object this$merchantAuditStatus = this.getMerchantAuditStatus();
        final Object other$merchantAuditStatus = other.getMerchantAuditStatus();
        if (this$merchantAuditStatus == null ? other$merchantAuditStatus != null : !this$merchantAuditStatus.equals(other$merchantAuditStatus))
            return false;
        final Object this$startTime = this.getStartTime();
        final Object other$startTime = other.getStartTime();
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) return false;
        final Object this$endTime = this.getEndTime();
        final Object other$endTime = other.getEndTime();
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) return false;
        final Object this$imgUrl = this.getImgUrl();
        final Object other$imgUrl = other.getImgUrl();
        if (this$imgUrl == null ? other$imgUrl != null : !this$imgUrl.equals(other$imgUrl)) return false;
        final Object this$loginName = this.getLoginName();
        final Object other$loginName = other.getLoginName();
        if (this$loginName == null ? other$loginName != null : !this$loginName.equals(other$loginName)) return false;
        final Object this$password = this.getPassword();
        final Object other$password = other.getPassword();
        if (this$password == null ? other$password != null : !this$password.equals(other$password)) return false;
        final Object this$logo = this.getLogo();
        final Object other$logo = other.getLogo();
        if (this$logo == null ? other$logo != null : !this$logo.equals(other$logo)) return false;
        final Object this$userPhone = this.getUserPhone();
        final Object other$userPhone = other.getUserPhone();
        if (this$userPhone == null ? other$userPhone != null : !this$userPhone.equals(other$userPhone)) return false;
        final Object this$userName = this.getUserName();
        final Object other$userName = other.getUserName();
        if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) return false;
        final Object this$businessLicensePic = this.getBusinessLicensePic();
        final Object other$businessLicensePic = other.getBusinessLicensePic();
        if (this$businessLicensePic == null ? other$businessLicensePic != null : !this$businessLicensePic.equals(other$businessLicensePic))
            return false;
        final Object this$location = this.getLocation();
        final Object other$location = other.getLocation();
        if (this$location == null ? other$location != null : !this$location.equals(other$location)) return false;
        final Object this$firstTradeTime = this.getFirstTradeTime();
        final Object other$firstTradeTime = other.getFirstTradeTime();
        if (this$firstTradeTime == null ? other$firstTradeTime != null : !this$firstTradeTime.equals(other$firstTradeTime))
            return false;
        final Object this$lastTradeTime = this.getLastTradeTime();
        final Object other$lastTradeTime = other.getLastTradeTime();
        if (this$lastTradeTime == null ? other$lastTradeTime != null : !this$lastTradeTime.equals(other$lastTradeTime))
            return false;
        return true;
    }

    /**
     * Returns true for any MerchantBaseInfo, subclasses included. A subclass that adds state
     * should override this together with equals and hashCode.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MerchantBaseInfo;
    }

    /**
     * Folds every field into an int in the same order equals checks them, multiplying by 59 at
     * each step and adding 43 for a null field. Objects that are equal get equal hashes. With id
     * and splitFlag both null, the first two steps give 1 × 59 + 43 = 102, then 102 × 59 + 43 =
     * 6061. Later products overflow and wrap as int arithmetic does.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Every mutable field feeds the hash. Changing any field after the object goes into a
        // HashSet, or while it is a HashMap key, leaves it filed under its old hash.
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $splitFlag = this.getSplitFlag();
        result = result * PRIME + ($splitFlag == null ? 43 : $splitFlag.hashCode());
        final Object $validFlag = this.getValidFlag();
        result = result * PRIME + ($validFlag == null ? 43 : $validFlag.hashCode());
        final Object $bindingCode = this.getBindingCode();
        result = result * PRIME + ($bindingCode == null ? 43 : $bindingCode.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $aliAccount = this.getAliAccount();
        result = result * PRIME + ($aliAccount == null ? 43 : $aliAccount.hashCode());
        final Object $merchantCode = this.getMerchantCode();
        result = result * PRIME + ($merchantCode == null ? 43 : $merchantCode.hashCode());
        final Object $merchantName = this.getMerchantName();
        result = result * PRIME + ($merchantName == null ? 43 : $merchantName.hashCode());
        final Object $merchantType = this.getMerchantType();
        result = result * PRIME + ($merchantType == null ? 43 : $merchantType.hashCode());
        final Object $productDesc = this.getProductDesc();
        result = result * PRIME + ($productDesc == null ? 43 : $productDesc.hashCode());
        final Object $aliMcc = this.getAliMcc();
        result = result * PRIME + ($aliMcc == null ? 43 : $aliMcc.hashCode());
        final Object $mcc = this.getMcc();
        result = result * PRIME + ($mcc == null ? 43 : $mcc.hashCode());
        final Object $mccName = this.getMccName();
        result = result * PRIME + ($mccName == null ? 43 : $mccName.hashCode());
        final Object $alias = this.getAlias();
        result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
        final Object $contactMobile = this.getContactMobile();
        result = result * PRIME + ($contactMobile == null ? 43 : $contactMobile.hashCode());
        final Object $contactName = this.getContactName();
        result = result * PRIME + ($contactName == null ? 43 : $contactName.hashCode());
        final Object $addressNo = this.getAddressNo();
        result = result * PRIME + ($addressNo == null ? 43 : $addressNo.hashCode());
        final Object $province = this.getProvince();
        result = result * PRIME + ($province == null ? 43 : $province.hashCode());
        final Object $city = this.getCity();
        result = result * PRIME + ($city == null ? 43 : $city.hashCode());
        final Object $district = this.getDistrict();
        result = result * PRIME + ($district == null ? 43 : $district.hashCode());
        final Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        final Object $email = this.getEmail();
        result = result * PRIME + ($email == null ? 43 : $email.hashCode());
        final Object $principalMobile = this.getPrincipalMobile();
        result = result * PRIME + ($principalMobile == null ? 43 : $principalMobile.hashCode());
        final Object $principalCertType = this.getPrincipalCertType();
        result = result * PRIME + ($principalCertType == null ? 43 : $principalCertType.hashCode());
        final Object $principalCertNo = this.getPrincipalCertNo();
        result = result * PRIME + ($principalCertNo == null ? 43 : $principalCertNo.hashCode());
        final Object $principalPerson = this.getPrincipalPerson();
        result = result * PRIME + ($principalPerson == null ? 43 : $principalPerson.hashCode());
        final Object $bussAuthName = this.getBussAuthName();
        result = result * PRIME + ($bussAuthName == null ? 43 : $bussAuthName.hashCode());
        final Object $bussAuthNum = this.getBussAuthNum();
        result = result * PRIME + ($bussAuthNum == null ? 43 : $bussAuthNum.hashCode());
        final Object $bussAuthAddress = this.getBussAuthAddress();
        result = result * PRIME + ($bussAuthAddress == null ? 43 : $bussAuthAddress.hashCode());
        final Object $bussAuthStartTime = this.getBussAuthStartTime();
        result = result * PRIME + ($bussAuthStartTime == null ? 43 : $bussAuthStartTime.hashCode());
        final Object $bussAuthEndTime = this.getBussAuthEndTime();
        result = result * PRIME + ($bussAuthEndTime == null ? 43 : $bussAuthEndTime.hashCode());
        final Object $allowBankLarge = this.getAllowBankLarge();
        result = result * PRIME + ($allowBankLarge == null ? 43 : $allowBankLarge.hashCode());
        final Object $wxCertStatus = this.getWxCertStatus();
        result = result * PRIME + ($wxCertStatus == null ? 43 : $wxCertStatus.hashCode());
        final Object $createDt = this.getCreateDt();
        result = result * PRIME + ($createDt == null ? 43 : $createDt.hashCode());
        final Object $updateDt = this.getUpdateDt();
        result = result * PRIME + ($updateDt == null ? 43 : $updateDt.hashCode());
        final Object $buslicType = this.getBuslicType();
        result = result * PRIME + ($buslicType == null ? 43 : $buslicType.hashCode());
        final Object $isVoice = this.getIsVoice();
        result = result * PRIME + ($isVoice == null ? 43 : $isVoice.hashCode());
        final Object $isPushWxMessage = this.getIsPushWxMessage();
        result = result * PRIME + ($isPushWxMessage == null ? 43 : $isPushWxMessage.hashCode());
        final Object $isUnionPay = this.getIsUnionPay();
        result = result * PRIME + ($isUnionPay == null ? 43 : $isUnionPay.hashCode());
        final Object $md5Key = this.getMd5Key();
        result = result * PRIME + ($md5Key == null ? 43 : $md5Key.hashCode());
        final Object $limitPay = this.getLimitPay();
        result = result * PRIME + ($limitPay == null ? 43 : $limitPay.hashCode());
        final Object $subAppId = this.getSubAppId();
        result = result * PRIME + ($subAppId == null ? 43 : $subAppId.hashCode());
        final Object $appid = this.getAppid();
        result = result * PRIME + ($appid == null ? 43 : $appid.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $merchantAddress = this.getMerchantAddress();
        result = result * PRIME + ($merchantAddress == null ? 43 : $merchantAddress.hashCode());
        final Object $storeHeadPic = this.getStoreHeadPic();
        result = result * PRIME + ($storeHeadPic == null ? 43 : $storeHeadPic.hashCode());
        final Object $storeInsidePic = this.getStoreInsidePic();
        result = result * PRIME + ($storeInsidePic == null ? 43 : $storeInsidePic.hashCode());
        final Object $cashPic = this.getCashPic();
        result = result * PRIME + ($cashPic == null ? 43 : $cashPic.hashCode());
        final Object $literalPic = this.getLiteralPic();
        result = result * PRIME + ($literalPic == null ? 43 : $literalPic.hashCode());
        final Object $warrantyPic = this.getWarrantyPic();
        result = result * PRIME + ($warrantyPic == null ? 43 : $warrantyPic.hashCode());
        final Object $dealPic = this.getDealPic();
        result = result * PRIME + ($dealPic == null ? 43 : $dealPic.hashCode());
        final Object $affilatePic = this.getAffilatePic();
        result = result * PRIME + ($affilatePic == null ? 43 : $affilatePic.hashCode());
        final Object $handPic = this.getHandPic();
        result = result * PRIME + ($handPic == null ? 43 : $handPic.hashCode());
        final Object $merchantAuditStatus = this.getMerchantAuditStatus();
        result = result * PRIME + ($merchantAuditStatus == null ? 43 : $merchantAuditStatus.hashCode());
        final Object $startTime = this.getStartTime();
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        final Object $endTime = this.getEndTime();
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        final Object $imgUrl = this.getImgUrl();
        result = result * PRIME + ($imgUrl == null ? 43 : $imgUrl.hashCode());
        final Object $loginName = this.getLoginName();
        result = result * PRIME + ($loginName == null ? 43 : $loginName.hashCode());
        final Object $password = this.getPassword();
        result = result * PRIME + ($password == null ? 43 : $password.hashCode());
        final Object $logo = this.getLogo();
        result = result * PRIME + ($logo == null ? 43 : $logo.hashCode());
        final Object $userPhone = this.getUserPhone();
        result = result * PRIME + ($userPhone == null ? 43 : $userPhone.hashCode());
        final Object $userName = this.getUserName();
        result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
        final Object $businessLicensePic = this.getBusinessLicensePic();
        result = result * PRIME + ($businessLicensePic == null ? 43 : $businessLicensePic.hashCode());
        final Object $location = this.getLocation();
        result = result * PRIME + ($location == null ? 43 : $location.hashCode());
        final Object $firstTradeTime = this.getFirstTradeTime();
        result = result * PRIME + ($firstTradeTime == null ? 43 : $firstTradeTime.hashCode());
        final Object $lastTradeTime = this.getLastTradeTime();
        result = result * PRIME + ($lastTradeTime == null ? 43 : $lastTradeTime.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order as name=value, with null printed as null. Dates
     * appear in Date.toString form rather than the yyyy-MM-dd HH:mm:ss pattern used for JSON.
     * md5Key and password are printed like any other field.
     */
    @Override
    public String toString() {
        return "MerchantBaseInfo(id=" + this.getId() + ", bindingCode=" + this.getBindingCode() + ", userId=" + this.getUserId() + ", aliAccount=" + this.getAliAccount() + ", merchantCode=" + this.getMerchantCode() + ", merchantName=" + this.getMerchantName() + ", merchantType=" + this.getMerchantType() + ", productDesc=" + this.getProductDesc() + ", aliMcc=" + this.getAliMcc() + ", mcc=" + this.getMcc() + ", mccName=" + this.getMccName() + ", alias=" + this.getAlias() + ", contactMobile=" + this.getContactMobile() + ", contactName=" + this.getContactName() + ", addressNo=" + this.getAddressNo() + ", province=" + this.getProvince() + ", city=" + this.getCity() + ", district=" + this.getDistrict() + ", address=" + this.getAddress() + ", email=" + this.getEmail() + ", principalMobile=" + this.getPrincipalMobile() + ", principalCertType=" + this.getPrincipalCertType() + ", principalCertNo=" + this.getPrincipalCertNo() + ", principalPerson=" + this.getPrincipalPerson() + ", bussAuthName=" + this.getBussAuthName() + ", bussAuthNum=" + this.getBussAuthNum() + ", bussAuthAddress=" + this.getBussAuthAddress() + ", bussAuthStartTime=" + this.getBussAuthStartTime() + ", bussAuthEndTime=" + this.getBussAuthEndTime() + ", allowBankLarge=" + this.getAllowBankLarge() + ", wxCertStatus=" + this.getWxCertStatus() + ", createDt=" + this.getCreateDt() + ", updateDt=" + this.getUpdateDt() + ", buslicType=" + this.getBuslicType() + ", isVoice=" + this.getIsVoice() + ", isPushWxMessage=" + this.getIsPushWxMessage() + ", isUnionPay=" + this.getIsUnionPay() + ", md5Key=" + this.getMd5Key() + ", limitPay=" + this.getLimitPay() + ", subAppId=" + this.getSubAppId() + ", appid=" + this.getAppid() + ", status=" + this.getStatus() + ", merchantAddress=" + this.getMerchantAddress() + ", storeHeadPic=" + this.getStoreHeadPic() + ", storeInsidePic=" + this.getStoreInsidePic() + ", cashPic=" + this.getCashPic() + ", literalPic=" + this.getLiteralPic() + ", warrantyPic=" + this.getWarrantyPic() + ", dealPic=" + this.getDealPic() + ", affilatePic=" + this.getAffilatePic() + ", handPic=" + this.getHandPic() + ", merchantAuditStatus=" + this.getMerchantAuditStatus() + ", startTime=" + this.getStartTime() + ", endTime=" + this.getEndTime() + ", imgUrl=" + this.getImgUrl() + ", loginName=" + this.getLoginName() + ", password=" + this.getPassword() + ", logo=" + this.getLogo() + ", userPhone=" + this.getUserPhone() + ", userName=" + this.getUserName() + ", businessLicensePic=" + this.getBusinessLicensePic() + ", location=" + this.getLocation() + ", firstTradeTime=" + this.getFirstTradeTime() + ", lastTradeTime=" + this.getLastTradeTime() + ", splitFlag=" + this.getSplitFlag() + ", validFlag=" + this.getValidFlag() + ")";
    }

    /**
     * Assigns every field from its parameter, in declaration order, with no checks or defaults.
     * Most parameters are adjacent Strings, so two swapped arguments still compile; the chained
     * setters name each field as they set it.
     */
    public MerchantBaseInfo(final Long id, final String bindingCode, final String userId, final String aliAccount, final String merchantCode, final String merchantName, final String merchantType, final String productDesc, final String aliMcc, final String mcc, final String mccName, final String alias, final String contactMobile, final String contactName, final String addressNo, final String province, final String city, final String district, final String address, final String email, final String principalMobile, final String principalCertType, final String principalCertNo, final String principalPerson, final String bussAuthName, final String bussAuthNum, final String bussAuthAddress, final String bussAuthStartTime, final String bussAuthEndTime, final String allowBankLarge, final String wxCertStatus, final Date createDt, final Date updateDt, final String buslicType, final String isVoice, final String isPushWxMessage, final String isUnionPay, final String md5Key, final String limitPay, final String subAppId, final String appid, final String status, final String merchantAddress, final String storeHeadPic, final String storeInsidePic, final String cashPic, final String literalPic, final String warrantyPic, final String dealPic, final String affilatePic, final String handPic, final String merchantAuditStatus, final String startTime, final String endTime, final String imgUrl, final String loginName, final String password, final String logo, final String userPhone, final String userName, final String businessLicensePic, final String location, final Date firstTradeTime, final Date lastTradeTime, final Integer splitFlag, final Integer validFlag) {
        this.id = id;
        this.bindingCode = bindingCode;
        this.userId = userId;
        this.aliAccount = aliAccount;
        this.merchantCode = merchantCode;
        this.merchantName = merchantName;
        this.merchantType = merchantType;
        this.productDesc = productDesc;
        this.aliMcc = aliMcc;
        this.mcc = mcc;
        this.mccName = mccName;
        this.alias = alias;
        this.contactMobile = contactMobile;
        this.contactName = contactName;
        this.addressNo = addressNo;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.email = email;
        this.principalMobile = principalMobile;
        this.principalCertType = principalCertType;
        this.principalCertNo = principalCertNo;
        this.principalPerson = principalPerson;
        this.bussAuthName = bussAuthName;
        this.bussAuthNum = bussAuthNum;
        this.bussAuthAddress = bussAuthAddress;
        this.bussAuthStartTime = bussAuthStartTime;
        this.bussAuthEndTime = bussAuthEndTime;
        this.allowBankLarge = allowBankLarge;
        this.wxCertStatus = wxCertStatus;
        this.createDt = createDt;
        this.updateDt = updateDt;
        this.buslicType = buslicType;
        this.isVoice = isVoice;
        this.isPushWxMessage = isPushWxMessage;
        this.isUnionPay = isUnionPay;
        this.md5Key = md5Key;
        this.limitPay = limitPay;
        this.subAppId = subAppId;
        this.appid = appid;
        this.status = status;
        this.merchantAddress = merchantAddress;
        this.storeHeadPic = storeHeadPic;
        this.storeInsidePic = storeInsidePic;
        this.cashPic = cashPic;
        this.literalPic = literalPic;
        this.warrantyPic = warrantyPic;
        this.dealPic = dealPic;
        this.affilatePic = affilatePic;
        this.handPic = handPic;
        this.merchantAuditStatus = merchantAuditStatus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.imgUrl = imgUrl;
        this.loginName = loginName;
        this.password = password;
        this.logo = logo;
        this.userPhone = userPhone;
        this.userName = userName;
        this.businessLicensePic = businessLicensePic;
        this.location = location;
        this.firstTradeTime = firstTradeTime;
        this.lastTradeTime = lastTradeTime;
        this.splitFlag = splitFlag;
        this.validFlag = validFlag;
    }

    /**
     * Leaves every field null, including id, splitFlag, validFlag and md5Key. Libraries that
     * create objects by reflection, such as MyBatis result mapping and JSON deserialisation, can
     * build the entity through this constructor and then fill it field by field.
     */
    public MerchantBaseInfo() {
    }
}
