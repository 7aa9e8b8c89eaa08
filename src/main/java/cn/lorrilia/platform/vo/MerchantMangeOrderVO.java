/*
 * Holds one merchant order record as a mutable bean: identifiers, amounts, rates, status,
 * third-party transaction numbers, a transaction time and a client IP. The class computes nothing
 * from these values; callers fill it through the setters and read it back through the getters.
 * Equality and hashing cover all 35 fields, so two instances are equal only when every field
 * matches. toString prints every field in declaration order. A fastjson annotation fixes the text
 * format of the transaction time when the bean goes to or from JSON.
 */
package cn.lorrilia.platform.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * as null. Each setter accepts null, and equals, hashCode and toString all handle null fields
 * without throwing.
 */
public class MerchantMangeOrderVO {
    /**
     * Wrapper type, so "not set" (null) is distinct from zero. Equality does not key on this field
     * alone: two records with the same id but one differing amount compare unequal.
     */
    private Integer id;//id主键(订单id)
    private String orderNumber;//订单号
    private String merchantName;//商户名称
    private String storeName;//门店简称
    private String payTypeName;//交易通道
    private String payTypeCode;//通道code
    /**
     * Held as a binary double, so amounts derived by arithmetic may not match exactly. For
     * example, 0.1 + 0.2 gives 0.30000000000000004, and a record built that way is not equal to
     * one set to 0.3.
     */
    private Double consumeFee;//消费金额
    private Double fansShareMoney;//粉丝分享金额
    private Double profitShareMoney;//盈利分享金额
    private Double enterFee;//入扎金额
    private Double shareMoney;//总分佣金额(分享金额)
    /**
     * Kept as plain text, unlike transDt, so no date format is applied here. Equality compares the
     * exact characters, and the value is serialized exactly as it was set.
     */
    private String createDt;//创建时间
    /**
     * Rates are strings, so comparison is textual. "0.6" and "0.60" count as different values in
     * equals and hashCode, even though they are numerically the same.
     */
    private String mercRate;//商户费率
    private String aisleRate;//通道费率
    private Double platformRevenue;//平台收益(手续费|利润)

    private Double practical;//公司收入
    private Double aisleHold;//通道成本

    private String status;//状态
    private String orderType;//标识订单类型
    private String leshuaTransNo;
    private String alias;//门店简称
    private String merchantCode;//商户号

    private String transNo;//平台订单号
    /**
     * The only amount held as BigDecimal. Its equals and hashCode are scale-sensitive, so new
     * BigDecimal("10.0") and new BigDecimal("10.00") make two records unequal.
     */
    private BigDecimal marketAmt;//消费金额
    private Integer userId;//商户id

    //交易id
    private String weChatTransNo;//微信第三方支付订单号
    /**
     * Stored as given, with no check that it fits any particular format. Null and empty string are
     * different values for equality.
     */
    private String aliPayTransNo;//支付宝第三方支付订单号
    /**
     * Double, like the other fee fields, so the same exact-bit comparison applies. Double.equals
     * treats 0.0 and -0.0 as different, and NaN as equal to NaN.
     */
    private Double cashFee;//交易手续费

    //第三方支付订单号
    private String thirdTransNo;

    /**
     * fastjson writes this Date as text in the pattern yyyy-MM-dd HH:mm:ss (24-hour clock, no
     * milliseconds) and parses incoming text with the same pattern. Milliseconds are therefore
     * lost on a JSON round trip, and the parsed object can then differ from the original under
     * equals.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date transDt;//支付方的交易时间
    /**
     * Printed by toString along with every other field, so logging this object writes the IP value
     * into the log.
     */
    private String ip;

    //地址
    private String ipAddress;

    /**
     * Another Double amount. Null here is distinct from 0.0 for equality and hashing.
     */
    private Double mercFee;

    /**
     * A second order-number field, separate from orderNumber and transNo. All three are compared
     * independently and are never checked for consistency with one another.
     */
    private String mercOrderNo;//订单号(商户号)

    private String drType;//交易类型

    /**
     * Getters return the stored reference directly. For transDt, that is the mutable Date itself,
     * so a caller that changes it also changes this record's equality and hash.
     */
    public Integer getId() {
        return this.id;
    }

    public String getOrderNumber() {
        return this.orderNumber;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getStoreName() {
        return this.storeName;
    }

    public String getPayTypeName() {
        return this.payTypeName;
    }

    public String getPayTypeCode() {
        return this.payTypeCode;
    }

    public Double getConsumeFee() {
        return this.consumeFee;
    }

    public Double getFansShareMoney() {
        return this.fansShareMoney;
    }

    public Double getProfitShareMoney() {
        return this.profitShareMoney;
    }

    public Double getEnterFee() {
        return this.enterFee;
    }

    public Double getShareMoney() {
        return this.shareMoney;
    }

    public String getCreateDt() {
        return this.createDt;
    }

    public String getMercRate() {
        return this.mercRate;
    }

    public String getAisleRate() {
        return this.aisleRate;
    }

    public Double getPlatformRevenue() {
        return this.platformRevenue;
    }

    public Double getPractical() {
        return this.practical;
    }

    public Double getAisleHold() {
        return this.aisleHold;
    }

    public String getStatus() {
        return this.status;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public String getLeshuaTransNo() {
        return this.leshuaTransNo;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getMerchantCode() {
        return this.merchantCode;
    }

    public String getTransNo() {
        return this.transNo;
    }

    public BigDecimal getMarketAmt() {
        return this.marketAmt;
    }

    public Integer getUserId() {
        return this.userId;
    }

    public String getWeChatTransNo() {
        return this.weChatTransNo;
    }

    public String getAliPayTransNo() {
        return this.aliPayTransNo;
    }

    public Double getCashFee() {
        return this.cashFee;
    }

    public String getThirdTransNo() {
        return this.thirdTransNo;
    }

    public Date getTransDt() {
        return this.transDt;
    }

    public String getIp() {
        return this.ip;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public Double getMercFee() {
        return this.mercFee;
    }

    public String getMercOrderNo() {
        return this.mercOrderNo;
    }

    public String getDrType() {
        return this.drType;
    }

    /**
     * Setters assign the argument as given, with no validation, trimming or copying. Any value,
     * including null, is accepted.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    public void setOrderNumber(final String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setMerchantName(final String merchantName) {
        this.merchantName = merchantName;
    }

    public void setStoreName(final String storeName) {
        this.storeName = storeName;
    }

    public void setPayTypeName(final String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public void setPayTypeCode(final String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public void setConsumeFee(final Double consumeFee) {
        this.consumeFee = consumeFee;
    }

    public void setFansShareMoney(final Double fansShareMoney) {
        this.fansShareMoney = fansShareMoney;
    }

    public void setProfitShareMoney(final Double profitShareMoney) {
        this.profitShareMoney = profitShareMoney;
    }

    public void setEnterFee(final Double enterFee) {
        this.enterFee = enterFee;
    }

    public void setShareMoney(final Double shareMoney) {
        this.shareMoney = shareMoney;
    }

    public void setCreateDt(final String createDt) {
        this.createDt = createDt;
    }

    public void setMercRate(final String mercRate) {
        this.mercRate = mercRate;
    }

    public void setAisleRate(final String aisleRate) {
        this.aisleRate = aisleRate;
    }

    public void setPlatformRevenue(final Double platformRevenue) {
        this.platformRevenue = platformRevenue;
    }

    public void setPractical(final Double practical) {
        this.practical = practical;
    }

    public void setAisleHold(final Double aisleHold) {
        this.aisleHold = aisleHold;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setOrderType(final String orderType) {
        this.orderType = orderType;
    }

    public void setLeshuaTransNo(final String leshuaTransNo) {
        this.leshuaTransNo = leshuaTransNo;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public void setMerchantCode(final String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setTransNo(final String transNo) {
        this.transNo = transNo;
    }

    public void setMarketAmt(final BigDecimal marketAmt) {
        this.marketAmt = marketAmt;
    }

    public void setUserId(final Integer userId) {
        this.userId = userId;
    }

    public void setWeChatTransNo(final String weChatTransNo) {
        this.weChatTransNo = weChatTransNo;
    }

    public void setAliPayTransNo(final String aliPayTransNo) {
        this.aliPayTransNo = aliPayTransNo;
    }

    public void setCashFee(final Double cashFee) {
        this.cashFee = cashFee;
    }

    public void setThirdTransNo(final String thirdTransNo) {
        this.thirdTransNo = thirdTransNo;
    }

    /**
     * Keeps the caller's Date instance rather than a copy. Later changes to that instance through
     * setTime show up in this record.
     */
    public void setTransDt(final Date transDt) {
        this.transDt = transDt;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setIpAddress(final String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMercFee(final Double mercFee) {
        this.mercFee = mercFee;
    }

    public void setMercOrderNo(final String mercOrderNo) {
        this.mercOrderNo = mercOrderNo;
    }

    public void setDrType(final String drType) {
        this.drType = drType;
    }

    /**
     * Field-by-field value equality over all 35 fields. It returns false at the first mismatch, so
     * the comparison order only affects speed, not the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without any explicit
        // null check.
        if (!(o instanceof MerchantMangeOrderVO)) return false;
        final MerchantMangeOrderVO other = (MerchantMangeOrderVO) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // can then refuse equality with a plain instance, which keeps a.equals(b) and b.equals(a)
        // in agreement.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Each field uses the same null-safe rule: two nulls match, null against non-null fails,
        // and otherwise the field's own equals decides.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$consumeFee = this.getConsumeFee();
        final Object other$consumeFee = other.getConsumeFee();
        // Compared with Double.equals, which matches on exact bit pattern rather than with ==.
        // Amounts that differ only by rounding noise make the records unequal.
        if (this$consumeFee == null ? other$consumeFee != null : !this$consumeFee.equals(other$consumeFee))
            return false;
        final Object this$fansShareMoney = this.getFansShareMoney();
        final Object other$fansShareMoney = other.getFansShareMoney();
        if (this$fansShareMoney == null ? other$fansShareMoney != null : !this$fansShareMoney.equals(other$fansShareMoney))
            return false;
        final Object this$profitShareMoney = this.getProfitShareMoney();
        final Object other$profitShareMoney = other.getProfitShareMoney();
        if (this$profitShareMoney == null ? other$profitShareMoney != null : !this$profitShareMoney.equals(other$profitShareMoney))
            return false;
        final Object this$enterFee = this.getEnterFee();
        final Object other$enterFee = other.getEnterFee();
        if (this$enterFee == null ? other$enterFee != null : !this$enterFee.equals(other$enterFee)) return false;
        final Object this$shareMoney = this.getShareMoney();
        final Object other$shareMoney = other.getShareMoney();
        if (this$shareMoney == null ? other$shareMoney != null : !this$shareMoney.equals(other$shareMoney))
            return false;
        final Object this$platformRevenue = this.getPlatformRevenue();
        final Object other$platformRevenue = other.getPlatformRevenue();
        if (this$platformRevenue == null ? other$platformRevenue != null : !this$platformRevenue.equals(other$platformRevenue))
            return false;
        final Object this$practical = this.getPractical();
        final Object other$practical = other.getPractical();
        if (this$practical == null ? other$practical != null : !this$practical.equals(other$practical)) return false;
        final Object this$aisleHold = this.getAisleHold();
        final Object other$aisleHold = other.getAisleHold();
        if (this$aisleHold == null ? other$aisleHold != null : !this$aisleHold.equals(other$aisleHold)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$cashFee = this.getCashFee();
        final Object other$cashFee = other.getCashFee();
        if (this$cashFee == null ? other$cashFee != null : !this$cashFee.equals(other$cashFee)) return false;
        final Object this$mercFee = this.getMercFee();
        final Object other$mercFee = other.getMercFee();
        if (this$mercFee == null ? other$mercFee != null : !this$mercFee.equals(other$mercFee)) return false;
        // From this point the remaining fields are strings, plus one BigDecimal and one Date. The
        // order matches the one used by hashCode.
        final Object this$orderNumber = this.getOrderNumber();
        final Object other$orderNumber = other.getOrderNumber();
        if (this$orderNumber == null ? other$orderNumber != null : !this$orderNumber.equals(other$orderNumber))
            return false;
        final Object this$merchantName = this.getMerchantName();
        final Object other$merchantName = other.getMerchantName();
        if (this$merchantName == null ? other$merchantName != null : !this$merchantName.equals(other$merchantName))
            return false;
        final Object this$storeName = this.getStoreName();
        final Object other$storeName = other.getStoreName();
        if (this$storeName == null ? other$storeName != null : !this$storeName.equals(other$storeName)) return false;
        final Object this$payTypeName = this.getPayTypeName();
        final Object other$payTypeName = other.getPayTypeName();
        if (this$payTypeName == null ? other$payTypeName != null : !this$payTypeName.equals(other$payTypeName))
            return false;
        final Object this$payTypeCode = this.getPayTypeCode();
        final Object other$payTypeCode = other.getPayTypeCode();
        if (this$payTypeCode == null ? other$payTypeCode != null : !this$payTypeCode.equals(other$payTypeCode))
            return false;
        final Object this$createDt = this.getCreateDt();
        final Object other$createDt = other.getCreateDt();
        if (this$createDt == null ? other$createDt != null : !this$createDt.equals(other$createDt)) return false;
        final Object this$mercRate = this.getMercRate();
        final Object other$mercRate = other.getMercRate();
        if (this$mercRate == null ? other$mercRate != null : !this$mercRate.equals(other$mercRate)) return false;
        final Object this$aisleRate = this.getAisleRate();
        final Object other$aisleRate = other.getAisleRate();
        if (this$aisleRate == null ? other$aisleRate != null : !this$aisleRate.equals(other$aisleRate)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        final Object this$leshuaTransNo = this.getLeshuaTransNo();
        final Object other$leshuaTransNo = other.getLeshuaTransNo();
        if (this$leshuaTransNo == null ? other$leshuaTransNo != null : !this$leshuaTransNo.equals(other$leshuaTransNo))
            return false;
        final Object this$alias = this.getAlias();
        final Object other$alias = other.getAlias();
        if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) return false;
        final Object this$merchantCode = this.getMerchantCode();
        final Object other$merchantCode = other.getMerchantCode();
        if (this$merchantCode == null ? other$merchantCode != null : !this$merchantCode.equals(other$merchantCode))
            return false;
        final Object this$transNo = this.getTransNo();
        final Object other$transNo = other.getTransNo();
        if (this$transNo == null ? other$transNo != null : !this$transNo.equals(other$transNo)) return false;
        final Object this$marketAmt = this.getMarketAmt();
        final Object other$marketAmt = other.getMarketAmt();
        // BigDecimal.equals also compares scale, so an amount set as 5.0 on one record and 5.00 on
        // the other ends the comparison with false.
        if (this$marketAmt == null ? other$marketAmt != null : !this$marketAmt.equals(other$marketAmt)) return false;
        final Object this$weChatTransNo = this.getWeChatTransNo();
        final Object other$weChatTransNo = other.getWeChatTransNo();
        if (this$weChatTransNo == null ? other$weChatTransNo != null : !this$weChatTransNo.equals(other$weChatTransNo))
            return false;
        final Object this$aliPayTransNo = this.getAliPayTransNo();
        final Object other$aliPayTransNo = other.getAliPayTransNo();
        if (this$aliPayTransNo == null ? other$aliPayTransNo != null : !this$aliPayTransNo.equals(other$aliPayTransNo))
            return false;
        final Object this$thirdTransNo = this.getThirdTransNo();
        final Object other$thirdTransNo = other.getThirdTransNo();
        if (this$thirdTransNo == null ? other$thirdTransNo != null : !this$thirdTransNo.equals(other$thirdTransNo))
            return false;
        final Object this$transDt = this.getTransDt();
        final Object other$transDt = other.getTransDt();
        // Date.equals compares the millisecond instant. Two times that print the same in the JSON
        // pattern but differ in milliseconds are therefore unequal.
        if (this$transDt == null ? other$transDt != null : !this$transDt.equals(other$transDt)) return false;
        final Object this$ip = this.getIp();
        final Object other$ip = other.getIp();
        if (this$ip == null ? other$ip != null : !this$ip.equals(other$ip)) return false;
        final Object this$ipAddress = this.getIpAddress();
        final Object other$ipAddress = other.getIpAddress();
        if (this$ipAddress == null ? other$ipAddress != null : !this$ipAddress.equals(other$ipAddress)) return false;
        final Object this$mercOrderNo = this.getMercOrderNo();
        final Object other$mercOrderNo = other.getMercOrderNo();
        if (this$mercOrderNo == null ? other$mercOrderNo != null : !this$mercOrderNo.equals(other$mercOrderNo))
            return false;
        final Object this$drType = this.getDrType();
        final Object other$drType = other.getDrType();
        if (this$drType == null ? other$drType != null : !this$drType.equals(other$drType)) return false;
        // Reached only when all 35 fields have matched.
        return true;
    }

    /**
     * Used by equals on the other object. Subclasses that add their own state should override it
     * so that base instances are not treated as equal to them.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MerchantMangeOrderVO;
    }

    /**
     * Mixes all 35 fields in the same order as equals. Since each field's hash agrees with its
     * equals, equal records always produce equal hashes. Because every field is mutable, changing
     * any of them while the record sits in a HashSet or serves as a HashMap key leaves it in the
     * wrong bucket.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Each step multiplies by 59 and adds the field hash, or 43 for null. For example, with id
        // 7: 1 * 59 + 7 = 66. If consumeFee is then null: 66 * 59 + 43 = 3937.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $consumeFee = this.getConsumeFee();
        // Double.hashCode is derived from the bit pattern, so 0.0 and -0.0 hash differently,
        // matching how equals treats them.
        result = result * PRIME + ($consumeFee == null ? 43 : $consumeFee.hashCode());
        final Object $fansShareMoney = this.getFansShareMoney();
        result = result * PRIME + ($fansShareMoney == null ? 43 : $fansShareMoney.hashCode());
        final Object $profitShareMoney = this.getProfitShareMoney();
        result = result * PRIME + ($profitShareMoney == null ? 43 : $profitShareMoney.hashCode());
        final Object $enterFee = this.getEnterFee();
        result = result * PRIME + ($enterFee == null ? 43 : $enterFee.hashCode());
        final Object $shareMoney = this.getShareMoney();
        result = result * PRIME + ($shareMoney == null ? 43 : $shareMoney.hashCode());
        final Object $platformRevenue = this.getPlatformRevenue();
        result = result * PRIME + ($platformRevenue == null ? 43 : $platformRevenue.hashCode());
        final Object $practical = this.getPractical();
        result = result * PRIME + ($practical == null ? 43 : $practical.hashCode());
        final Object $aisleHold = this.getAisleHold();
        result = result * PRIME + ($aisleHold == null ? 43 : $aisleHold.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $cashFee = this.getCashFee();
        result = result * PRIME + ($cashFee == null ? 43 : $cashFee.hashCode());
        final Object $mercFee = this.getMercFee();
        result = result * PRIME + ($mercFee == null ? 43 : $mercFee.hashCode());
        final Object $orderNumber = this.getOrderNumber();
        result = result * PRIME + ($orderNumber == null ? 43 : $orderNumber.hashCode());
        final Object $merchantName = this.getMerchantName();
        result = result * PRIME + ($merchantName == null ? 43 : $merchantName.hashCode());
        final Object $storeName = this.getStoreName();
        result = result * PRIME + ($storeName == null ? 43 : $storeName.hashCode());
        final Object $payTypeName = this.getPayTypeName();
        result = result * PRIME + ($payTypeName == null ? 43 : $payTypeName.hashCode());
        final Object $payTypeCode = this.getPayTypeCode();
        result = result * PRIME + ($payTypeCode == null ? 43 : $payTypeCode.hashCode());
        final Object $createDt = this.getCreateDt();
        result = result * PRIME + ($createDt == null ? 43 : $createDt.hashCode());
        final Object $mercRate = this.getMercRate();
        result = result * PRIME + ($mercRate == null ? 43 : $mercRate.hashCode());
        final Object $aisleRate = this.getAisleRate();
        result = result * PRIME + ($aisleRate == null ? 43 : $aisleRate.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $orderType = this.getOrderType();
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        final Object $leshuaTransNo = this.getLeshuaTransNo();
        result = result * PRIME + ($leshuaTransNo == null ? 43 : $leshuaTransNo.hashCode());
        final Object $alias = this.getAlias();
        result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
        final Object $merchantCode = this.getMerchantCode();
        result = result * PRIME + ($merchantCode == null ? 43 : $merchantCode.hashCode());
        final Object $transNo = this.getTransNo();
        result = result * PRIME + ($transNo == null ? 43 : $transNo.hashCode());
        final Object $marketAmt = this.getMarketAmt();
        // BigDecimal.hashCode depends on scale as well as value, in line with the scale-sensitive
        // comparison in equals.
        result = result * PRIME + ($marketAmt == null ? 43 : $marketAmt.hashCode());
        final Object $weChatTransNo = this.getWeChatTransNo();
        result = result * PRIME + ($weChatTransNo == null ? 43 : $weChatTransNo.hashCode());
        final Object $aliPayTransNo = this.getAliPayTransNo();
        result = result * PRIME + ($aliPayTransNo == null ? 43 : $aliPayTransNo.hashCode());
        final Object $thirdTransNo = this.getThirdTransNo();
        result = result * PRIME + ($thirdTransNo == null ? 43 : $thirdTransNo.hashCode());
        final Object $transDt = this.getTransDt();
        result = result * PRIME + ($transDt == null ? 43 : $transDt.hashCode());
        final Object $ip = this.getIp();
        result = result * PRIME + ($ip == null ? 43 : $ip.hashCode());
        final Object $ipAddress = this.getIpAddress();
        result = result * PRIME + ($ipAddress == null ? 43 : $ipAddress.hashCode());
        final Object $mercOrderNo = this.getMercOrderNo();
        result = result * PRIME + ($mercOrderNo == null ? 43 : $mercOrderNo.hashCode());
        final Object $drType = this.getDrType();
        result = result * PRIME + ($drType == null ? 43 : $drType.hashCode());
        // Multiplication overflows silently and wraps around in int arithmetic. Negative or
        // wrapped results are normal and still valid hash codes.
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as "null". transDt is printed with
        // Date.toString, not the yyyy-MM-dd HH:mm:ss JSON pattern, so the log text and the JSON
        // form of the time differ.
        return "MerchantMangeOrderVO(id=" + this.getId() + ", orderNumber=" + this.getOrderNumber() + ", merchantName=" + this.getMerchantName() + ", storeName=" + this.getStoreName() + ", payTypeName=" + this.getPayTypeName() + ", payTypeCode=" + this.getPayTypeCode() + ", consumeFee=" + this.getConsumeFee() + ", fansShareMoney=" + this.getFansShareMoney() + ", profitShareMoney=" + this.getProfitShareMoney() + ", enterFee=" + this.getEnterFee() + ", shareMoney=" + this.getShareMoney() + ", createDt=" + this.getCreateDt() + ", mercRate=" + this.getMercRate() + ", aisleRate=" + this.getAisleRate() + ", platformRevenue=" + this.getPlatformRevenue() + ", practical=" + this.getPractical() + ", aisleHold=" + this.getAisleHold() + ", status=" + this.getStatus() + ", orderType=" + this.getOrderType() + ", leshuaTransNo=" + this.getLeshuaTransNo() + ", alias=" + this.getAlias() + ", merchantCode=" + this.getMerchantCode() + ", transNo=" + this.getTransNo() + ", marketAmt=" + this.getMarketAmt() + ", userId=" + this.getUserId() + ", weChatTransNo=" + this.getWeChatTransNo() + ", aliPayTransNo=" + this.getAliPayTransNo() + ", cashFee=" + this.getCashFee() + ", thirdTransNo=" + this.getThirdTransNo() + ", transDt=" + this.getTransDt() + ", ip=" + this.getIp() + ", ipAddress=" + this.getIpAddress() + ", mercFee=" + this.getMercFee() + ", mercOrderNo=" + this.getMercOrderNo() + ", drType=" + this.getDrType() + ")";
    }
}
