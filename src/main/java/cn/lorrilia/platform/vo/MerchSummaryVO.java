/*
 * Holds one merchant's identity, trade and cash-back totals, and a parallel set of T+0 (d0) and
 * T+1 (d1) status fields. The static wrapper rewrites those status fields in place, turning raw
 * status, store and WeChat-authorisation codes into normalised codes plus Chinese descriptions. It
 * must run after the raw codes are filled in. d0Status and d1Status must be non-null when it is
 * called, because a switch on a null String throws NullPointerException. equals, hashCode and
 * toString all walk every field in the same fixed order.
 */
package cn.lorrilia.platform.vo;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * 商户状态汇总
 *
 */
public class MerchSummaryVO {

    /**
     * (String)userId 用户编号
     */
    private String userId;
    
    /**
     * (String) merchantCode 商户号
     */
    private String merchantCode;

    /**
     * 商户别名
     */
    private String alias;

    /**
     * 创建时间
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 交易笔数
     */
    private Integer count;

    /**
     * 交易金额
     */
    private BigDecimal totalFee;

    /**
     * 返现金额
     */
    private BigDecimal retFee;

    /**
     * 返现笔数
     */
    private Integer retCount;

    /**
     * T+1开通状态：-1 未开通 、1 审核中、 2 已驳回、 3 已开通、 4 已禁用 、8-待签约
     */
    private String d1Status;

    /**
     * 通道商户审核状态
     */
    private String d1ThirdStatus;

    /**
     * T+1开通状态描述
     * */
    private String d1StatusDesc;

    /**
     * T+1审核驳回原因
     */
    private String d1Remark;

    /**
     * t+1微信授权状态 -1:未开通，0:未授权 1:已授权
     */
    private String d1WxCertStatus;

    /**
     * t+1微信授权状态描述
     */
    private String d1WxCertStatusDesc;

    /**
     * T+0开通状态： -1 未开通、1 审核中、 2 已驳回、 3 已开通、 4 已禁用 、8-待签约
     */
    private String d0Status;

    /**
     * 通道商户审核状态
     */
    private String d0ThirdStatus;

    /**
     * T+0开通状态描述
     */
    private String d0StatusDesc;

    /**
     * T+0审核驳回原因
     */
    private String d0Remark;

    /**
     * (String)d1StoreStatus 开通/禁用
     */
    private String d1StoreStatus;

    /**
     * (String)d0StoreStatus 开通/禁用
     */
    private String d0StoreStatus;

    /**
     * T+0微信授权状态 -1:未开通，0:未授权 1:已授权
     */
    private String d0WxCertStatus;

    /**
     * t+0微信授权状态描述
     */
    private String d0WxCertStatusDesc;

    /**
     * 是否开通直连
     */
    private String directFlag;

    /**
     * 根据各状态码归一化状态并填充状态描述
     */
    public static void wrapper(MerchSummaryVO merchSummaryVO) {
        // The incoming remark is kept in a local and the field is cleared. Only the rejected
        // outcomes (case "2", or case "0" with third status "-100") put it back; every other path
        // leaves d0Remark null.
        String d0Remark = merchSummaryVO.getD0Remark();
        merchSummaryVO.setD0Remark(null);
        // Throws NullPointerException if d0Status is null. Each branch sets its own description,
        // except "0" when the third status is not "-100", where d0StatusDesc keeps whatever value
        // it already had.
        switch (merchSummaryVO.getD0Status()) {
            // Not opened: store and WeChat codes are forced to "-1" as well. The later
            // null-default does not turn the store code into "1", and the WeChat switch below
            // reports 未开通.
            case "-1":
                merchSummaryVO.setD0StoreStatus("-1");
                merchSummaryVO.setD0WxCertStatus("-1");
                merchSummaryVO.setD0StatusDesc("未开通");
                break;
            // Under review: only the description changes; the store and WeChat codes pass through
            // untouched.
            case "1":
                merchSummaryVO.setD0StatusDesc("审核中");
                break;
            // Rejected is one of the two paths that restores the saved rejection reason.
            case "2": {
                merchSummaryVO.setD0StatusDesc("已驳回");
                merchSummaryVO.setD0Remark(d0Remark);
                break;
            }
            // Code "6" is folded into "3". For example, d0Status "6" leaves this switch as "3"
            // with 已开通, so later code only has to handle one opened code.
            case "3":
            case "6":
                merchSummaryVO.setD0Status("3");
                merchSummaryVO.setD0StatusDesc("已开通");
                break;
            // Awaiting signature keeps code "8" and only gains a description.
            case "8":
                merchSummaryVO.setD0StatusDesc("待签约");
                break;
            // Code "0" becomes rejected only when the channel status is exactly "-100".
            // Objects.equals lets a null third status fall through harmlessly. Otherwise the
            // status stays "0" with no new description.
            case "0":
                if (Objects.equals("-100", merchSummaryVO.getD0ThirdStatus())) {
                    merchSummaryVO.setD0Status("2");
                    merchSummaryVO.setD0StatusDesc("已驳回");
                    merchSummaryVO.setD0Remark(d0Remark);
                }
                break;
            // Any other non-null code, for example "5", is treated like "-1": status, store and
            // WeChat codes all become "-1" with 未开通.
            default:
                merchSummaryVO.setD0Status("-1");
                merchSummaryVO.setD0StoreStatus("-1");
                merchSummaryVO.setD0WxCertStatus("-1");
                merchSummaryVO.setD0StatusDesc("未开通");
                break;
        }

        // T+1 gets the same handling as T+0, with its own saved remark. The two switches must be
        // kept in step when codes are added.
        String d1Remark = merchSummaryVO.getD1Remark();
        merchSummaryVO.setD1Remark(null);
        // Throws NullPointerException if d1Status is null. The branches mirror the T+0 switch
        // above case for case.
        switch (merchSummaryVO.getD1Status()) {
            case "-1":
                merchSummaryVO.setD1StoreStatus("-1");
                merchSummaryVO.setD1WxCertStatus("-1");
                merchSummaryVO.setD1StatusDesc("未开通");
                break;
            case "1":
                merchSummaryVO.setD1StatusDesc("审核中");
                break;
            case "2": {
                merchSummaryVO.setD1StatusDesc("已驳回");
                merchSummaryVO.setD1Remark(d1Remark);
                break;
            }
            case "3":
            // As with T+0, "6" is rewritten to "3" so that only one opened code leaves this
            // method.
            case "6":
                merchSummaryVO.setD1Status("3");
                merchSummaryVO.setD1StatusDesc("已开通");
                break;

            case "8":
                merchSummaryVO.setD1StatusDesc("待签约");
                break;
            // The "-100" check reads d1ThirdStatus, not the T+0 value, so the two modes can end in
            // different states.
            case "0":
                if (Objects.equals("-100", merchSummaryVO.getD1ThirdStatus())) {
                    merchSummaryVO.setD1Status("2");
                    merchSummaryVO.setD1StatusDesc("已驳回");
                    merchSummaryVO.setD1Remark(d1Remark);
                }
                break;
            // Unrecognised T+1 codes also collapse to not opened, with the store and WeChat codes
            // forced to "-1".
            default:
                merchSummaryVO.setD1Status("-1");
                merchSummaryVO.setD1StoreStatus("-1");
                merchSummaryVO.setD1WxCertStatus("-1");
                merchSummaryVO.setD1StatusDesc("未开通");
                break;
        }
        // The null-defaults run after both switches, so a "-1" written by a not-opened branch is
        // never replaced. Only a store code that is still missing becomes "1".
        if (merchSummaryVO.getD1StoreStatus() == null) {
            merchSummaryVO.setD1StoreStatus("1");
        }
        if (merchSummaryVO.getD0StoreStatus() == null) {
            merchSummaryVO.setD0StoreStatus("1");
        }
        // A store code of "2" overrides whatever the switch decided. For example, d0Status "3"
        // with d0StoreStatus "2" ends as "4" / 已禁用. A rejected mode keeps its remark even when
        // shown as disabled. Not-opened modes never reach this, because their store code was
        // forced to "-1".
        if ("2".equals(merchSummaryVO.getD0StoreStatus())) {
            merchSummaryVO.setD0Status("4");
            merchSummaryVO.setD0StatusDesc("已禁用");
        }
        // Same disabling rule for T+1, applied independently of the T+0 result.
        if ("2".equals(merchSummaryVO.getD1StoreStatus())) {
            merchSummaryVO.setD1Status("4");
            merchSummaryVO.setD1StatusDesc("已禁用");
        }
        // Throws NullPointerException if d1WxCertStatus is still null here; the not-opened
        // branches guarantee "-1" only for that case. Values other than "-1", "0" and "1" leave
        // the description unchanged.
        switch (merchSummaryVO.getD1WxCertStatus()) {
            case "-1":
                merchSummaryVO.setD1WxCertStatusDesc("未开通");
                break;
            case "1":
                merchSummaryVO.setD1WxCertStatusDesc("微信已授权");
                break;
            case "0":
                merchSummaryVO.setD1WxCertStatusDesc("微信未授权");
                break;
            default:
                break;
        }
        // Same mapping for the T+0 WeChat code, also requiring a non-null value at this point.
        switch (merchSummaryVO.getD0WxCertStatus()) {
            case "-1":
                merchSummaryVO.setD0WxCertStatusDesc("未开通");
                break;
            case "1":
                merchSummaryVO.setD0WxCertStatusDesc("微信已授权");
                break;
            case "0":
                merchSummaryVO.setD0WxCertStatusDesc("微信未授权");
                break;
            default:
                break;
        }
    }

    public String getUserId() {
        return this.userId;
    }

    public String getMerchantCode() {
        return this.merchantCode;
    }

    public String getAlias() {
        return this.alias;
    }

    /**
     * When fastjson serialises this object, createTime is written with the yyyy-MM-dd HH:mm:ss
     * pattern from the field's annotation. toString does not use that pattern.
     */
    public Date getCreateTime() {
        return this.createTime;
    }

    public Integer getCount() {
        return this.count;
    }

    public BigDecimal getTotalFee() {
        return this.totalFee;
    }

    public BigDecimal getRetFee() {
        return this.retFee;
    }

    public Integer getRetCount() {
        return this.retCount;
    }

    public String getD1Status() {
        return this.d1Status;
    }

    public String getD1ThirdStatus() {
        return this.d1ThirdStatus;
    }

    public String getD1StatusDesc() {
        return this.d1StatusDesc;
    }

    public String getD1Remark() {
        return this.d1Remark;
    }

    public String getD1WxCertStatus() {
        return this.d1WxCertStatus;
    }

    public String getD1WxCertStatusDesc() {
        return this.d1WxCertStatusDesc;
    }

    /**
     * After wrapper runs, this returns a normalised code such as "3" or "4", not necessarily the
     * value that was originally set.
     */
    public String getD0Status() {
        return this.d0Status;
    }

    public String getD0ThirdStatus() {
        return this.d0ThirdStatus;
    }

    public String getD0StatusDesc() {
        return this.d0StatusDesc;
    }

    /**
     * After wrapper, this is non-null only for a rejected T+0 state, as described at the start of
     * wrapper.
     */
    public String getD0Remark() {
        return this.d0Remark;
    }

    public String getD1StoreStatus() {
        return this.d1StoreStatus;
    }

    public String getD0StoreStatus() {
        return this.d0StoreStatus;
    }

    public String getD0WxCertStatus() {
        return this.d0WxCertStatus;
    }

    public String getD0WxCertStatusDesc() {
        return this.d0WxCertStatusDesc;
    }

    public String getDirectFlag() {
        return this.directFlag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setTotalFee(BigDecimal totalFee) {
        this.totalFee = totalFee;
    }

    public void setRetFee(BigDecimal retFee) {
        this.retFee = retFee;
    }

    public void setRetCount(Integer retCount) {
        this.retCount = retCount;
    }

    /**
     * wrapper reads and rewrites this value. Setting it after wrapper has run leaves d1StatusDesc
     * and the related codes as they were.
     */
    public void setD1Status(String d1Status) {
        this.d1Status = d1Status;
    }

    public void setD1ThirdStatus(String d1ThirdStatus) {
        this.d1ThirdStatus = d1ThirdStatus;
    }

    public void setD1StatusDesc(String d1StatusDesc) {
        this.d1StatusDesc = d1StatusDesc;
    }

    public void setD1Remark(String d1Remark) {
        this.d1Remark = d1Remark;
    }

    public void setD1WxCertStatus(String d1WxCertStatus) {
        this.d1WxCertStatus = d1WxCertStatus;
    }

    public void setD1WxCertStatusDesc(String d1WxCertStatusDesc) {
        this.d1WxCertStatusDesc = d1WxCertStatusDesc;
    }

    /**
     * As with the T+1 setter, changing this after wrapper does not refresh d0StatusDesc or the
     * store and WeChat codes.
     */
    public void setD0Status(String d0Status) {
        this.d0Status = d0Status;
    }

    public void setD0ThirdStatus(String d0ThirdStatus) {
        this.d0ThirdStatus = d0ThirdStatus;
    }

    public void setD0StatusDesc(String d0StatusDesc) {
        this.d0StatusDesc = d0StatusDesc;
    }

    public void setD0Remark(String d0Remark) {
        this.d0Remark = d0Remark;
    }

    public void setD1StoreStatus(String d1StoreStatus) {
        this.d1StoreStatus = d1StoreStatus;
    }

    public void setD0StoreStatus(String d0StoreStatus) {
        this.d0StoreStatus = d0StoreStatus;
    }

    public void setD0WxCertStatus(String d0WxCertStatus) {
        this.d0WxCertStatus = d0WxCertStatus;
    }

    public void setD0WxCertStatusDesc(String d0WxCertStatusDesc) {
        this.d0WxCertStatusDesc = d0WxCertStatusDesc;
    }

    public void setDirectFlag(String directFlag) {
        this.directFlag = directFlag;
    }

    /**
     * Two instances are equal only when every field matches, descriptions and remarks included.
     * Two objects with the same raw codes differ if only one has been passed through wrapper.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MerchSummaryVO)) return false;
        final MerchSummaryVO other = (MerchSummaryVO) o;
        // The other side's canEqual must also accept this object. A subclass that overrides
        // canEqual can then refuse equality, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        Object this$count = this.getCount();
        Object other$count = other.getCount();
        // Each comparison treats two nulls as equal and a null against a non-null as unequal. The
        // method returns at the first difference.
        if (this$count == null ? other$count != null : !this$count.equals(other$count)) return false;
        Object this$retCount = this.getRetCount();
        Object other$retCount = other.getRetCount();
        if (this$retCount == null ? other$retCount != null : !this$retCount.equals(other$retCount)) return false;
        Object this$userId = this.getUserId();
        Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        Object this$merchantCode = this.getMerchantCode();
        Object other$merchantCode = other.getMerchantCode();
        if (this$merchantCode == null ? other$merchantCode != null : !this$merchantCode.equals(other$merchantCode))
            return false;
        Object this$alias = this.getAlias();
        Object other$alias = other.getAlias();
        if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) return false;
        Object this$createTime = this.getCreateTime();
        Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        Object this$totalFee = this.getTotalFee();
        Object other$totalFee = other.getTotalFee();
        // BigDecimal.equals also compares scale, so totalFee 1.0 and 1.00 make two objects unequal
        // even though the amounts match.
        if (this$totalFee == null ? other$totalFee != null : !this$totalFee.equals(other$totalFee)) return false;
        Object this$retFee = this.getRetFee();
        Object other$retFee = other.getRetFee();
        if (this$retFee == null ? other$retFee != null : !this$retFee.equals(other$retFee)) return false;
        Object this$d1Status = this.getD1Status();
        Object other$d1Status = other.getD1Status();
        if (this$d1Status == null ? other$d1Status != null : !this$d1Status.equals(other$d1Status)) return false;
        Object this$d1ThirdStatus = this.getD1ThirdStatus();
        Object other$d1ThirdStatus = other.getD1ThirdStatus();
        if (this$d1ThirdStatus == null ? other$d1ThirdStatus != null : !this$d1ThirdStatus.equals(other$d1ThirdStatus))
            return false;
        Object this$d1StatusDesc = this.getD1StatusDesc();
        Object other$d1StatusDesc = other.getD1StatusDesc();
        if (this$d1StatusDesc == null ? other$d1StatusDesc != null : !this$d1StatusDesc.equals(other$d1StatusDesc))
            return false;
        Object this$d1Remark = this.getD1Remark();
        Object other$d1Remark = other.getD1Remark();
        if (this$d1Remark == null ? other$d1Remark != null : !this$d1Remark.equals(other$d1Remark)) return false;
        Object this$d1WxCertStatus = this.getD1WxCertStatus();
        Object other$d1WxCertStatus = other.getD1WxCertStatus();
        if (this$d1WxCertStatus == null ? other$d1WxCertStatus != null : !this$d1WxCertStatus.equals(other$d1WxCertStatus))
            return false;
        Object this$d1WxCertStatusDesc = this.getD1WxCertStatusDesc();
        Object other$d1WxCertStatusDesc = other.getD1WxCertStatusDesc();
        if (this$d1WxCertStatusDesc == null ? other$d1WxCertStatusDesc != null : !this$d1WxCertStatusDesc.equals(other$d1WxCertStatusDesc))
            return false;
        Object this$d0Status = this.getD0Status();
        Object other$d0Status = other.getD0Status();
        if (this$d0Status == null ? other$d0Status != null : !this$d0Status.equals(other$d0Status)) return false;
        Object this$d0ThirdStatus = this.getD0ThirdStatus();
        Object other$d0ThirdStatus = other.getD0ThirdStatus();
        if (this$d0ThirdStatus == null ? other$d0ThirdStatus != null : !this$d0ThirdStatus.equals(other$d0ThirdStatus))
            return false;
        Object this$d0StatusDesc = this.getD0StatusDesc();
        Object other$d0StatusDesc = other.getD0StatusDesc();
        if (this$d0StatusDesc == null ? other$d0StatusDesc != null : !this$d0StatusDesc.equals(other$d0StatusDesc))
            return false;
        Object this$d0Remark = this.getD0Remark();
        Object other$d0Remark = other.getD0Remark();
        if (this$d0Remark == null ? other$d0Remark != null : !this$d0Remark.equals(other$d0Remark)) return false;
        Object this$d1StoreStatus = this.getD1StoreStatus();
        Object other$d1StoreStatus = other.getD1StoreStatus();
        if (this$d1StoreStatus == null ? other$d1StoreStatus != null : !this$d1StoreStatus.equals(other$d1StoreStatus))
            return false;
        Object this$d0StoreStatus = this.getD0StoreStatus();
        Object other$d0StoreStatus = other.getD0StoreStatus();
        if (this$d0StoreStatus == null ? other$d0StoreStatus != null : !this$d0StoreStatus.equals(other$d0StoreStatus))
            return false;
        Object this$d0WxCertStatus = this.getD0WxCertStatus();
        Object other$d0WxCertStatus = other.getD0WxCertStatus();
        if (this$d0WxCertStatus == null ? other$d0WxCertStatus != null : !this$d0WxCertStatus.equals(other$d0WxCertStatus))
            return false;
        Object this$d0WxCertStatusDesc = this.getD0WxCertStatusDesc();
        Object other$d0WxCertStatusDesc = other.getD0WxCertStatusDesc();
        if (this$d0WxCertStatusDesc == null ? other$d0WxCertStatusDesc != null : !this$d0WxCertStatusDesc.equals(other$d0WxCertStatusDesc))
            return false;
        Object this$directFlag = this.getDirectFlag();
        Object other$directFlag = other.getDirectFlag();
        if (this$directFlag == null ? other$directFlag != null : !this$directFlag.equals(other$directFlag))
            return false;
        return true;
    }

    /**
     * Only instances of this class or its subclasses pass. A subclass adding fields would override
     * this to keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MerchSummaryVO;
    }

    @Override
    public int hashCode() {
        // Each field folds into the running value as result * 59 plus the field's hash, or 43 for
        // null. The int arithmetic wraps silently on overflow.
        final int PRIME = 59;
        int result = 1;
        Object $count = this.getCount();
        // Integer hashes to its own value, so count 5 gives 1 * 59 + 5 = 64 at this step; a null
        // count gives 1 * 59 + 43 = 102.
        result = result * PRIME + ($count == null ? 43 : $count.hashCode());
        Object $retCount = this.getRetCount();
        result = result * PRIME + ($retCount == null ? 43 : $retCount.hashCode());
        Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        Object $merchantCode = this.getMerchantCode();
        result = result * PRIME + ($merchantCode == null ? 43 : $merchantCode.hashCode());
        Object $alias = this.getAlias();
        result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
        Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        Object $totalFee = this.getTotalFee();
        // BigDecimal's hash also depends on scale, which keeps it consistent with equals treating
        // 1.0 and 1.00 as different.
        result = result * PRIME + ($totalFee == null ? 43 : $totalFee.hashCode());
        Object $retFee = this.getRetFee();
        result = result * PRIME + ($retFee == null ? 43 : $retFee.hashCode());
        Object $d1Status = this.getD1Status();
        result = result * PRIME + ($d1Status == null ? 43 : $d1Status.hashCode());
        Object $d1ThirdStatus = this.getD1ThirdStatus();
        result = result * PRIME + ($d1ThirdStatus == null ? 43 : $d1ThirdStatus.hashCode());
        Object $d1StatusDesc = this.getD1StatusDesc();
        result = result * PRIME + ($d1StatusDesc == null ? 43 : $d1StatusDesc.hashCode());
        Object $d1Remark = this.getD1Remark();
        result = result * PRIME + ($d1Remark == null ? 43 : $d1Remark.hashCode());
        Object $d1WxCertStatus = this.getD1WxCertStatus();
        result = result * PRIME + ($d1WxCertStatus == null ? 43 : $d1WxCertStatus.hashCode());
        Object $d1WxCertStatusDesc = this.getD1WxCertStatusDesc();
        result = result * PRIME + ($d1WxCertStatusDesc == null ? 43 : $d1WxCertStatusDesc.hashCode());
        Object $d0Status = this.getD0Status();
        result = result * PRIME + ($d0Status == null ? 43 : $d0Status.hashCode());
        Object $d0ThirdStatus = this.getD0ThirdStatus();
        result = result * PRIME + ($d0ThirdStatus == null ? 43 : $d0ThirdStatus.hashCode());
        Object $d0StatusDesc = this.getD0StatusDesc();
        result = result * PRIME + ($d0StatusDesc == null ? 43 : $d0StatusDesc.hashCode());
        Object $d0Remark = this.getD0Remark();
        result = result * PRIME + ($d0Remark == null ? 43 : $d0Remark.hashCode());
        Object $d1StoreStatus = this.getD1StoreStatus();
        result = result * PRIME + ($d1StoreStatus == null ? 43 : $d1StoreStatus.hashCode());
        Object $d0StoreStatus = this.getD0StoreStatus();
        result = result * PRIME + ($d0StoreStatus == null ? 43 : $d0StoreStatus.hashCode());
        Object $d0WxCertStatus = this.getD0WxCertStatus();
        result = result * PRIME + ($d0WxCertStatus == null ? 43 : $d0WxCertStatus.hashCode());
        Object $d0WxCertStatusDesc = this.getD0WxCertStatusDesc();
        result = result * PRIME + ($d0WxCertStatusDesc == null ? 43 : $d0WxCertStatusDesc.hashCode());
        Object $directFlag = this.getDirectFlag();
        result = result * PRIME + ($directFlag == null ? 43 : $directFlag.hashCode());
        // The fields are mixed in the same order that equals compares them, so equal objects
        // always produce the same hash.
        return result;
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order; nulls print as "null". createTime
        // uses Date.toString rather than the JSON pattern, and remarks appear verbatim.
        return "MerchSummaryVO(userId=" + this.getUserId() + ", merchantCode=" + this.getMerchantCode() + ", alias=" + this.getAlias() + ", createTime=" + this.getCreateTime() + ", count=" + this.getCount() + ", totalFee=" + this.getTotalFee() + ", retFee=" + this.getRetFee() + ", retCount=" + this.getRetCount() + ", d1Status=" + this.getD1Status() + ", d1ThirdStatus=" + this.getD1ThirdStatus() + ", d1StatusDesc=" + this.getD1StatusDesc() + ", d1Remark=" + this.getD1Remark() + ", d1WxCertStatus=" + this.getD1WxCertStatus() + ", d1WxCertStatusDesc=" + this.getD1WxCertStatusDesc() + ", d0Status=" + this.getD0Status() + ", d0ThirdStatus=" + this.getD0ThirdStatus() + ", d0StatusDesc=" + this.getD0StatusDesc() + ", d0Remark=" + this.getD0Remark() + ", d1StoreStatus=" + this.getD1StoreStatus() + ", d0StoreStatus=" + this.getD0StoreStatus() + ", d0WxCertStatus=" + this.getD0WxCertStatus() + ", d0WxCertStatusDesc=" + this.getD0WxCertStatusDesc() + ", directFlag=" + this.getDirectFlag() + ")";
    }
}
