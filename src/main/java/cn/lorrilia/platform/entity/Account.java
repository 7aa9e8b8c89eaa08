/*
 * Account holds one merchant settlement account row of tb_pluss_account for MyBatis-Plus: the
 * owning user, a settlement type code, ids pointing at the identity card and bank card records, a
 * certificate location, a settlement channel and a free-form JSON field. Creation and update times
 * are marked for framework fill, while the paired Start/End fields map to those same columns only
 * to turn a query-by-entity into a strict time range. Setters return the instance so a query
 * object can be built in one chain, and equals/hashCode compare every field, range bounds
 * included.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * 服务商户账户信息
 * 1.无资质，可开通小微、个人、个体工商户
 * 2.法人、企业法人非自然人，可开通个人、企业
 * 3.法人、企业法人，可开通个人
 */
@TableName("tb_pluss_account")
public class Account implements Serializable {

    /**
     * The two channel codes stored in channelType; the no-argument constructor starts every new
     * Account at D1.
     */
    public static final String CHANNEL_TYPE_D1 = "D1";
    public static final String CHANNEL_TYPE_D0 = "D0";
    /**
     * Two-digit settlement type codes stored in settleType; the one-digit flags below are appended
     * to some of them to form the combined codes.
     */
    public static final String SETTLE_TYPE_MICRO_STORE = "00";// 微信小微   ALI_SMALL_BUSINESS
    public static final String SETTLE_TYPE_PRIVATE_LEGAL = "01";// 微信个人 ALI_INDIVIDUAL
    /**
     * Single-character flag for whether the applicant is the legal person; these are only used by
     * concatenation into the combined codes below.
     */
    public static final String IS_SELF_LEGAL = "1";// 本人自己是法人
    public static final String NOT_SELF_LEGAL = "2";// 本人不是法人
    public static final String SETTLE_TYPE_PRIVATE_ILLEGAL = "02";// 微信个体工商户
    public static final String SETTLE_TYPE_CORPORATE = "03";// 微信、支付宝企业

    /**
     * The combined codes are plain string concatenation: "01"+"1" gives "011", "01"+"2" gives
     * "012", and the next two lines give "021" and "022"; any code compared against them must use
     * the same three-character form.
     */
    public static final String LEGAL_PRIVATE_LEGAL = SETTLE_TYPE_PRIVATE_LEGAL + IS_SELF_LEGAL;//解释：申请人是自己，并且本人是法人。
    public static final String ILLEGAL_PRIVATE_LEGAL = SETTLE_TYPE_PRIVATE_LEGAL + NOT_SELF_LEGAL;//解释：申请人是自己，但本人不是法人。
    public static final String LEGAL_PRIVATE_ILLEGAL = SETTLE_TYPE_PRIVATE_ILLEGAL + IS_SELF_LEGAL;//解释：申请人是自己，并且本人是法人。
    public static final String ILLEGAL_PRIVATE_ILLEGAL = SETTLE_TYPE_PRIVATE_ILLEGAL + NOT_SELF_LEGAL;//解释：申请人是自己，但本人不是法人。

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 用户id 唯一
     */
    @TableField(value = "userId")
    @NotNull(message = "缺少用户id")
    private String userId;
    /**
     * 证书文件地址
     */
    @TableField(value = "certificateUrl")
    private String certificateUrl;
    /**
     * 结算类型
     */
    @TableField(value = "settleType")
    private String settleType;
    /**
     * 身份证表id
     */
    @TableField(value = "idCardId")
    private String idCardId;
    /**
     * 结算银行卡id
     */
    @TableField(value = "bankCardId")
    private String bankCardId;
    /**
     * 通道类型
     * 1.D1代表T日交易T+1到账，
     * 2.D0代表T日交易T日到账
     */
    @TableField(value = "channelType", fill = FieldFill.INSERT)
    private String channelType;
    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT, whereStrategy = FieldStrategy.NEVER)
    private Date createTime;
    /**
     * Lower bound for query-by-entity. It maps to the same createTime column but is never selected
     * back, and it becomes a strict "createTime > value" condition. The &gt; entity is the escaped
     * form the generated script expects.
     */
    @TableField(value = "createTime", select = false, condition = "%s &gt; #{%s}")
    private Date createTimeStart;
    /**
     * Upper bound paired with createTimeStart, again unselected and strict: with start set to
     * 10:00 and end set to 12:00 the condition is createTime > 10:00 AND createTime < 12:00, so
     * rows stamped exactly at either bound are left out; &lt; is the escaped less-than sign.
     */
    @TableField(value = "createTime", select = false, condition = "%s &lt; #{%s}")
    private Date createTimeEnd;
    /**
     * 修改时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE, whereStrategy = FieldStrategy.NEVER)
    private Date updateTime;
    /**
     * Strict lower bound on updateTime for query-by-entity, not read back from the table.
     */
    @TableField(value = "updateTime", select = false, condition = "%s &gt; #{%s}")
    private Date updateTimeStart;
    /**
     * Strict upper bound on updateTime; leaving either bound null drops that side of the range.
     */
    @TableField(value = "updateTime", select = false, condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;
    /**
     * 备用字段
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private JSONObject bak;

    /**
     * Leaves id and all time fields null; channelType is taken as given, so passing null here
     * skips the D1 default the no-argument constructor applies.
     */
    public Account(String userId, String settleType, String idCardId, String bankCardId, String certificateUrl, String channelType) {
        this.userId = userId;
        this.settleType = settleType;
        this.idCardId = idCardId;
        this.bankCardId = bankCardId;
        this.certificateUrl = certificateUrl;
        this.channelType = channelType;
    }

    /**
     * Defaulting to D1 here means an entity built empty for insert or for a query already carries
     * channelType D1, which also adds a channelType condition when it is used as a query entity
     * unless it is cleared.
     */
    public Account() {
        this.channelType = CHANNEL_TYPE_D1;
    }

    public Long getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getCertificateUrl() {
        return this.certificateUrl;
    }

    public String getSettleType() {
        return this.settleType;
    }

    public String getIdCardId() {
        return this.idCardId;
    }

    public String getBankCardId() {
        return this.bankCardId;
    }

    public String getChannelType() {
        return this.channelType;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public Date getCreateTimeStart() {
        return this.createTimeStart;
    }

    public Date getCreateTimeEnd() {
        return this.createTimeEnd;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public Date getUpdateTimeStart() {
        return this.updateTimeStart;
    }

    public Date getUpdateTimeEnd() {
        return this.updateTimeEnd;
    }

    public JSONObject getBak() {
        return this.bak;
    }

    /**
     * Setters return this so a lookup can be built inline, e.g. new
     * Account().setUserId(u).setCreateTimeStart(d).
     */
    public Account setId(Long id) {
        this.id = id;
        return this;
    }

    public Account setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Account setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
        return this;
    }

    public Account setSettleType(String settleType) {
        this.settleType = settleType;
        return this;
    }

    public Account setIdCardId(String idCardId) {
        this.idCardId = idCardId;
        return this;
    }

    public Account setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
        return this;
    }

    public Account setChannelType(String channelType) {
        this.channelType = channelType;
        return this;
    }

    public Account setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    public Account setCreateTimeStart(Date createTimeStart) {
        this.createTimeStart = createTimeStart;
        return this;
    }

    public Account setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
        return this;
    }

    public Account setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public Account setUpdateTimeStart(Date updateTimeStart) {
        this.updateTimeStart = updateTimeStart;
        return this;
    }

    public Account setUpdateTimeEnd(Date updateTimeEnd) {
        this.updateTimeEnd = updateTimeEnd;
        return this;
    }

    public Account setBak(JSONObject bak) {
        this.bak = bak;
        return this;
    }

    /**
     * Prints every field, including the query-only range bounds and the bak JSON.
     */
    public String toString() {
        return "Account(id=" + this.getId() + ", userId=" + this.getUserId() + ", certificateUrl=" + this.getCertificateUrl() + ", settleType=" + this.getSettleType() + ", idCardId=" + this.getIdCardId() + ", bankCardId=" + this.getBankCardId() + ", channelType=" + this.getChannelType() + ", createTime=" + this.getCreateTime() + ", createTimeStart=" + this.getCreateTimeStart() + ", createTimeEnd=" + this.getCreateTimeEnd() + ", updateTime=" + this.getUpdateTime() + ", updateTimeStart=" + this.getUpdateTimeStart() + ", updateTimeEnd=" + this.getUpdateTimeEnd() + ", bak=" + this.getBak() + ")";
    }

    /**
     * Two accounts are equal only when all fourteen fields match null-safely, so the same row
     * loaded twice differs if one copy carries range bounds; the canEqual call keeps the
     * comparison symmetric when a subclass narrows equality.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Account)) return false;
        final Account other = (Account) o;
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$certificateUrl = this.getCertificateUrl();
        final Object other$certificateUrl = other.getCertificateUrl();
        if (this$certificateUrl == null ? other$certificateUrl != null : !this$certificateUrl.equals(other$certificateUrl))
            return false;
        final Object this$settleType = this.getSettleType();
        final Object other$settleType = other.getSettleType();
        if (this$settleType == null ? other$settleType != null : !this$settleType.equals(other$settleType))
            return false;
        final Object this$idCardId = this.getIdCardId();
        final Object other$idCardId = other.getIdCardId();
        if (this$idCardId == null ? other$idCardId != null : !this$idCardId.equals(other$idCardId)) return false;
        final Object this$bankCardId = this.getBankCardId();
        final Object other$bankCardId = other.getBankCardId();
        if (this$bankCardId == null ? other$bankCardId != null : !this$bankCardId.equals(other$bankCardId))
            return false;
        final Object this$channelType = this.getChannelType();
        final Object other$channelType = other.getChannelType();
        if (this$channelType == null ? other$channelType != null : !this$channelType.equals(other$channelType))
            return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$createTimeStart = this.getCreateTimeStart();
        final Object other$createTimeStart = other.getCreateTimeStart();
        if (this$createTimeStart == null ? other$createTimeStart != null : !this$createTimeStart.equals(other$createTimeStart))
            return false;
        final Object this$createTimeEnd = this.getCreateTimeEnd();
        final Object other$createTimeEnd = other.getCreateTimeEnd();
        if (this$createTimeEnd == null ? other$createTimeEnd != null : !this$createTimeEnd.equals(other$createTimeEnd))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$updateTimeStart = this.getUpdateTimeStart();
        final Object other$updateTimeStart = other.getUpdateTimeStart();
        if (this$updateTimeStart == null ? other$updateTimeStart != null : !this$updateTimeStart.equals(other$updateTimeStart))
            return false;
        final Object this$updateTimeEnd = this.getUpdateTimeEnd();
        final Object other$updateTimeEnd = other.getUpdateTimeEnd();
        if (this$updateTimeEnd == null ? other$updateTimeEnd != null : !this$updateTimeEnd.equals(other$updateTimeEnd))
            return false;
        final Object this$bak = this.getBak();
        final Object other$bak = other.getBak();
        if (this$bak == null ? other$bak != null : !this$bak.equals(other$bak)) return false;
        return true;
    }

    /**
     * Overridable hook checked by equals in the other direction; a subclass that adds state
     * overrides it so base instances do not compare equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Account;
    }

    /**
     * Folds the same fields as equals in the same order, starting at 1 and multiplying by 59 per
     * field, with a null field adding 43; for example a null id gives 1*59+43 = 102 before userId
     * is folded in.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $certificateUrl = this.getCertificateUrl();
        result = result * PRIME + ($certificateUrl == null ? 43 : $certificateUrl.hashCode());
        final Object $settleType = this.getSettleType();
        result = result * PRIME + ($settleType == null ? 43 : $settleType.hashCode());
        final Object $idCardId = this.getIdCardId();
        result = result * PRIME + ($idCardId == null ? 43 : $idCardId.hashCode());
        final Object $bankCardId = this.getBankCardId();
        result = result * PRIME + ($bankCardId == null ? 43 : $bankCardId.hashCode());
        final Object $channelType = this.getChannelType();
        result = result * PRIME + ($channelType == null ? 43 : $channelType.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $createTimeStart = this.getCreateTimeStart();
        result = result * PRIME + ($createTimeStart == null ? 43 : $createTimeStart.hashCode());
        final Object $createTimeEnd = this.getCreateTimeEnd();
        result = result * PRIME + ($createTimeEnd == null ? 43 : $createTimeEnd.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $updateTimeStart = this.getUpdateTimeStart();
        result = result * PRIME + ($updateTimeStart == null ? 43 : $updateTimeStart.hashCode());
        final Object $updateTimeEnd = this.getUpdateTimeEnd();
        result = result * PRIME + ($updateTimeEnd == null ? 43 : $updateTimeEnd.hashCode());
        final Object $bak = this.getBak();
        result = result * PRIME + ($bak == null ? 43 : $bak.hashCode());
        return result;
    }

    /**
     * Assigns every field exactly as passed, including the query-only bounds, and applies no
     * channelType default.
     */
    public Account(final Long id, final String userId, final String certificateUrl, final String settleType, final String idCardId, final String bankCardId, final String channelType, final Date createTime, final Date createTimeStart, final Date createTimeEnd, final Date updateTime, final Date updateTimeStart, final Date updateTimeEnd, final JSONObject bak) {
        this.id = id;
        this.userId = userId;
        this.certificateUrl = certificateUrl;
        this.settleType = settleType;
        this.idCardId = idCardId;
        this.bankCardId = bankCardId;
        this.channelType = channelType;
        this.createTime = createTime;
        this.createTimeStart = createTimeStart;
        this.createTimeEnd = createTimeEnd;
        this.updateTime = updateTime;
        this.updateTimeStart = updateTimeStart;
        this.updateTimeEnd = updateTimeEnd;
        this.bak = bak;
    }
}
