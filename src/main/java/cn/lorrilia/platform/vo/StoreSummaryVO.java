/*
 * Holds a merchant's onboarding data together with a "0"/"1" flag for each part that says whether
 * the part has been supplied. The constructor starts eight flags at NO_DATA. Each entity setter
 * raises its own flag to HAS_DATA when it is given a non-null value, and no entity setter lowers a
 * flag again. The two reckoner flags are also raised once both account objects, d0 and d1, carry
 * an id card, in whichever order they are set. equals, hashCode and toString all cover the same
 * twenty instance fields, read through their getters.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;

/**
 * 商铺总览信息
 */
public class StoreSummaryVO {
	/**
	 * Flag value for a part that has no data yet; every flag the constructor initialises starts at
	 * this value.
	 */
	public static final String NO_DATA = "0";
	/**
	 * Flag value for a part that has been supplied, either by its entity setter or, for the
	 * reckoner parts, by the d0/d1 pair.
	 */
	public static final String HAS_DATA = "1";
	
	/**
	 * Each of these flags tracks an entity field below, except certInfoStatus, which has no entity
	 * and changes only through its plain setter.
	 */
	private String merchantBaseInfoStatus;
	private String reckonerInfoStatus;
	private String reckonerBankInfoStatus;
	private String legalPersonInfoStatus;
	private String businessLicenseStatus;
	private String certInfoStatus;
	/**
	 * settleType through auditReason are plain values rather than flags. The constructor does not
	 * touch them, so they start null.
	 */
	private String settleType;
	private String merchantAuditStatus;
	private String signStatus;
	private String signUrl;
	private String auditReason;
	// 实体数据
	private MerchantBaseInfo merchantBaseInfo;
	private BusinessLicenseVO businessLicense;
	/**
	 * These two can be reported as present without being set, because setD0 and setD1 can raise
	 * their flags on their own.
	 */
	private IdCard reckonerInfo;
	private BankCard reckonerBankInfo;
	private IdCard legalPersonInfo;
	/**
	 * Each account has its own flag. The flag depends on the account's id card being non-null, not
	 * only on the account itself.
	 */
	private AccountDTO d1;
	private String d1Status;
	private AccountDTO d0;
	private String d0Status;
	
	/**
	 * Puts the eight flags at NO_DATA so that a fresh object reports those parts as missing. The
	 * other five String fields and all the objects stay null.
	 */
	public StoreSummaryVO() {
		this.setMerchantBaseInfoStatus(NO_DATA);
		this.setReckonerInfoStatus(NO_DATA);
		this.setReckonerBankInfoStatus(NO_DATA);
		this.setLegalPersonInfoStatus(NO_DATA);
		this.setBusinessLicenseStatus(NO_DATA);
		this.setCertInfoStatus(NO_DATA);
		this.setD0Status(NO_DATA);
		this.setD1Status(NO_DATA);
	}
	
	/**
	 * Stores the value as given. The flag is raised only for non-null input, and passing null
	 * later stores null but keeps any earlier HAS_DATA flag.
	 */
	public void setMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
		this.merchantBaseInfo = merchantBaseInfo;
		if (merchantBaseInfo != null) {
			this.merchantBaseInfoStatus = HAS_DATA;
		}
	}
	
	public void setBusinessLicense(BusinessLicenseVO businessLicense) {
		this.businessLicense = businessLicense;
		if (businessLicense != null) {
			this.businessLicenseStatus = HAS_DATA;
		}
	}
	
	/**
	 * Uses the status setter instead of a direct write; the effect is the same as in the sibling
	 * setters.
	 */
	public void setReckonerInfo(IdCard idCard) {
		this.reckonerInfo = idCard;
		if (idCard != null) {
			this.setReckonerInfoStatus(HAS_DATA);
		}
	}
	
	public void setReckonerBankInfo(BankCard bankCard) {
		this.reckonerBankInfo = bankCard;
		if (bankCard != null) {
			this.setReckonerBankInfoStatus(HAS_DATA);
		}
	}
	
	public void setLegalPersonInfo(IdCard legalPersonInfo) {
		this.legalPersonInfo = legalPersonInfo;
		if (legalPersonInfo != null) {
			this.legalPersonInfoStatus = HAS_DATA;
		}
	}
	
	/**
	 * Raises d1Status only when the account and its id card are both present. If d0Status is
	 * already HAS_DATA, both reckoner flags are raised too. setD0 makes the mirror check, so the
	 * pair works in either call order. Example: setD0(a), where a has an id card, sets d0Status to
	 * "1" but leaves the reckoner flags at "0". A later setD1(b), where b has an id card, sees
	 * d0Status "1" and sets both reckoner flags to "1".
	 */
	public void setD1(AccountDTO d1) {
		this.d1 = d1;
		if (d1 != null && d1.getIdcard() != null) {
			this.d1Status = HAS_DATA;
			// Calling equals on the constant means a d0Status set to null through setD0Status
			// counts as no data instead of throwing.
			if (HAS_DATA.equals(this.d0Status)) {
				this.reckonerBankInfoStatus = HAS_DATA;
				this.reckonerInfoStatus = HAS_DATA;
			}
		}
	}
	
	/**
	 * Mirror of setD1. It raises d0Status, then raises the reckoner flags only if d1Status already
	 * reads HAS_DATA.
	 */
	public void setD0(AccountDTO d0) {
		this.d0 = d0;
		if (d0 != null && d0.getIdcard() != null) {
			this.d0Status = HAS_DATA;
			if (HAS_DATA.equals(this.d1Status)) {
				this.reckonerBankInfoStatus = HAS_DATA;
				this.reckonerInfoStatus = HAS_DATA;
			}
		}
	}

	public String getMerchantBaseInfoStatus() {
		return merchantBaseInfoStatus;
	}

	/**
	 * Can read HAS_DATA while getReckonerInfo returns null, when the flag was raised by the d0/d1
	 * pair.
	 */
	public String getReckonerInfoStatus() {
		return reckonerInfoStatus;
	}

	public String getReckonerBankInfoStatus() {
		return reckonerBankInfoStatus;
	}

	public String getLegalPersonInfoStatus() {
		return legalPersonInfoStatus;
	}

	public String getBusinessLicenseStatus() {
		return businessLicenseStatus;
	}

	public String getCertInfoStatus() {
		return certInfoStatus;
	}

	public String getSettleType() {
		return settleType;
	}

	public String getMerchantAuditStatus() {
		return merchantAuditStatus;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public String getSignUrl() {
		return signUrl;
	}

	public String getAuditReason() {
		return auditReason;
	}

	public MerchantBaseInfo getMerchantBaseInfo() {
		return merchantBaseInfo;
	}

	public BusinessLicenseVO getBusinessLicense() {
		return businessLicense;
	}

	public IdCard getReckonerInfo() {
		return reckonerInfo;
	}

	public BankCard getReckonerBankInfo() {
		return reckonerBankInfo;
	}

	public IdCard getLegalPersonInfo() {
		return legalPersonInfo;
	}

	public AccountDTO getD1() {
		return d1;
	}

	public String getD1Status() {
		return d1Status;
	}

	public AccountDTO getD0() {
		return d0;
	}

	public String getD0Status() {
		return d0Status;
	}

	/**
	 * The plain status setters store any string without checking it, values other than "0" and "1"
	 * included. They are the only way a flag can be put back to NO_DATA.
	 */
	public void setMerchantBaseInfoStatus(String merchantBaseInfoStatus) {
		this.merchantBaseInfoStatus = merchantBaseInfoStatus;
	}

	public void setReckonerInfoStatus(String reckonerInfoStatus) {
		this.reckonerInfoStatus = reckonerInfoStatus;
	}

	public void setReckonerBankInfoStatus(String reckonerBankInfoStatus) {
		this.reckonerBankInfoStatus = reckonerBankInfoStatus;
	}

	public void setLegalPersonInfoStatus(String legalPersonInfoStatus) {
		this.legalPersonInfoStatus = legalPersonInfoStatus;
	}

	public void setBusinessLicenseStatus(String businessLicenseStatus) {
		this.businessLicenseStatus = businessLicenseStatus;
	}

	/**
	 * Apart from the constructor, this is the only writer of certInfoStatus; no entity setter
	 * touches it.
	 */
	public void setCertInfoStatus(String certInfoStatus) {
		this.certInfoStatus = certInfoStatus;
	}

	public void setSettleType(String settleType) {
		this.settleType = settleType;
	}

	public void setMerchantAuditStatus(String merchantAuditStatus) {
		this.merchantAuditStatus = merchantAuditStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}

	public void setSignUrl(String signUrl) {
		this.signUrl = signUrl;
	}

	public void setAuditReason(String auditReason) {
		this.auditReason = auditReason;
	}

	/**
	 * Writing d1Status or d0Status directly changes what a later setD0 or setD1 decides about the
	 * reckoner flags. For example, setD1Status("1") followed by setD0 with an id card raises both
	 * reckoner flags even though d1 is null.
	 */
	public void setD1Status(String d1Status) {
		this.d1Status = d1Status;
	}

	public void setD0Status(String d0Status) {
		this.d0Status = d0Status;
	}

	/**
	 * Compares all twenty fields one by one through their getters, and treats two nulls as equal.
	 * The flags take part in the comparison, so two objects holding the same entities are unequal
	 * if their flags were reached differently, for example through the d0/d1 pair in one object
	 * and not in the other.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof StoreSummaryVO)) return false;
		final StoreSummaryVO other = (StoreSummaryVO) o;
		// Asking the other object's canEqual lets a subclass that overrides it refuse the match,
		// which keeps equality symmetric between a parent and a child instance.
		if (!other.canEqual((Object) this)) return false;
		final Object this$merchantBaseInfoStatus = this.getMerchantBaseInfoStatus();
		final Object other$merchantBaseInfoStatus = other.getMerchantBaseInfoStatus();
		if (this$merchantBaseInfoStatus == null ? other$merchantBaseInfoStatus != null : !this$merchantBaseInfoStatus.equals(other$merchantBaseInfoStatus))
			return false;
		final Object this$reckonerInfoStatus = this.getReckonerInfoStatus();
		final Object other$reckonerInfoStatus = other.getReckonerInfoStatus();
		if (this$reckonerInfoStatus == null ? other$reckonerInfoStatus != null : !this$reckonerInfoStatus.equals(other$reckonerInfoStatus))
			return false;
		final Object this$reckonerBankInfoStatus = this.getReckonerBankInfoStatus();
		final Object other$reckonerBankInfoStatus = other.getReckonerBankInfoStatus();
		if (this$reckonerBankInfoStatus == null ? other$reckonerBankInfoStatus != null : !this$reckonerBankInfoStatus.equals(other$reckonerBankInfoStatus))
			return false;
		final Object this$legalPersonInfoStatus = this.getLegalPersonInfoStatus();
		final Object other$legalPersonInfoStatus = other.getLegalPersonInfoStatus();
		if (this$legalPersonInfoStatus == null ? other$legalPersonInfoStatus != null : !this$legalPersonInfoStatus.equals(other$legalPersonInfoStatus))
			return false;
		final Object this$businessLicenseStatus = this.getBusinessLicenseStatus();
		final Object other$businessLicenseStatus = other.getBusinessLicenseStatus();
		if (this$businessLicenseStatus == null ? other$businessLicenseStatus != null : !this$businessLicenseStatus.equals(other$businessLicenseStatus))
			return false;
		final Object this$certInfoStatus = this.getCertInfoStatus();
		final Object other$certInfoStatus = other.getCertInfoStatus();
		if (this$certInfoStatus == null ? other$certInfoStatus != null : !this$certInfoStatus.equals(other$certInfoStatus))
			return false;
		final Object this$settleType = this.getSettleType();
		final Object other$settleType = other.getSettleType();
		if (this$settleType == null ? other$settleType != null : !this$settleType.equals(other$settleType))
			return false;
		final Object this$merchantAuditStatus = this.getMerchantAuditStatus();
		final Object other$merchantAuditStatus = other.getMerchantAuditStatus();
		if (this$merchantAuditStatus == null ? other$merchantAuditStatus != null : !this$merchantAuditStatus.equals(other$merchantAuditStatus))
			return false;
		final Object this$signStatus = this.getSignStatus();
		final Object other$signStatus = other.getSignStatus();
		if (this$signStatus == null ? other$signStatus != null : !this$signStatus.equals(other$signStatus))
			return false;
		final Object this$signUrl = this.getSignUrl();
		final Object other$signUrl = other.getSignUrl();
		if (this$signUrl == null ? other$signUrl != null : !this$signUrl.equals(other$signUrl))
			return false;
		final Object this$auditReason = this.getAuditReason();
		final Object other$auditReason = other.getAuditReason();
		if (this$auditReason == null ? other$auditReason != null : !this$auditReason.equals(other$auditReason))
			return false;
		// Entity and account fields are compared with their own equals, so the result also depends
		// on how those types define equality.
		final Object this$merchantBaseInfo = this.getMerchantBaseInfo();
		final Object other$merchantBaseInfo = other.getMerchantBaseInfo();
		if (this$merchantBaseInfo == null ? other$merchantBaseInfo != null : !this$merchantBaseInfo.equals(other$merchantBaseInfo))
			return false;
		final Object this$businessLicense = this.getBusinessLicense();
		final Object other$businessLicense = other.getBusinessLicense();
		if (this$businessLicense == null ? other$businessLicense != null : !this$businessLicense.equals(other$businessLicense))
			return false;
		final Object this$reckonerInfo = this.getReckonerInfo();
		final Object other$reckonerInfo = other.getReckonerInfo();
		if (this$reckonerInfo == null ? other$reckonerInfo != null : !this$reckonerInfo.equals(other$reckonerInfo))
			return false;
		final Object this$reckonerBankInfo = this.getReckonerBankInfo();
		final Object other$reckonerBankInfo = other.getReckonerBankInfo();
		if (this$reckonerBankInfo == null ? other$reckonerBankInfo != null : !this$reckonerBankInfo.equals(other$reckonerBankInfo))
			return false;
		final Object this$legalPersonInfo = this.getLegalPersonInfo();
		final Object other$legalPersonInfo = other.getLegalPersonInfo();
		if (this$legalPersonInfo == null ? other$legalPersonInfo != null : !this$legalPersonInfo.equals(other$legalPersonInfo))
			return false;
		final Object this$d1 = this.getD1();
		final Object other$d1 = other.getD1();
		if (this$d1 == null ? other$d1 != null : !this$d1.equals(other$d1)) return false;
		final Object this$d1Status = this.getD1Status();
		final Object other$d1Status = other.getD1Status();
		if (this$d1Status == null ? other$d1Status != null : !this$d1Status.equals(other$d1Status))
			return false;
		final Object this$d0 = this.getD0();
		final Object other$d0 = other.getD0();
		if (this$d0 == null ? other$d0 != null : !this$d0.equals(other$d0)) return false;
		final Object this$d0Status = this.getD0Status();
		final Object other$d0Status = other.getD0Status();
		if (this$d0Status == null ? other$d0Status != null : !this$d0Status.equals(other$d0Status))
			return false;
		return true;
	}

	/**
	 * Overriding this in a subclass that adds fields keeps parent and child instances from
	 * comparing equal in either direction.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof StoreSummaryVO;
	}

	/**
	 * Hashes the same twenty fields in the same order as equals, so equal objects get equal
	 * hashes. Adding a field to one method and not the other breaks lookups in hash-based
	 * collections.
	 */
	@Override
	public int hashCode() {
		// Each field is folded in as result = result * 59 + fieldHash, with 43 standing in for
		// null. For a first field that is null, this gives 1 * 59 + 43 = 102. int overflow wraps
		// silently, which is harmless for a hash.
		final int PRIME = 59;
		int result = 1;
		final Object $merchantBaseInfoStatus = this.getMerchantBaseInfoStatus();
		// The flags set by the constructor are never null on a fresh object, so they contribute
		// their string hashes; settleType and the other plain values contribute 43 until they are
		// set.
		result = result * PRIME + ($merchantBaseInfoStatus == null ? 43 : $merchantBaseInfoStatus.hashCode());
		final Object $reckonerInfoStatus = this.getReckonerInfoStatus();
		result = result * PRIME + ($reckonerInfoStatus == null ? 43 : $reckonerInfoStatus.hashCode());
		final Object $reckonerBankInfoStatus = this.getReckonerBankInfoStatus();
		result = result * PRIME + ($reckonerBankInfoStatus == null ? 43 : $reckonerBankInfoStatus.hashCode());
		final Object $legalPersonInfoStatus = this.getLegalPersonInfoStatus();
		result = result * PRIME + ($legalPersonInfoStatus == null ? 43 : $legalPersonInfoStatus.hashCode());
		final Object $businessLicenseStatus = this.getBusinessLicenseStatus();
		result = result * PRIME + ($businessLicenseStatus == null ? 43 : $businessLicenseStatus.hashCode());
		final Object $certInfoStatus = this.getCertInfoStatus();
		result = result * PRIME + ($certInfoStatus == null ? 43 : $certInfoStatus.hashCode());
		final Object $settleType = this.getSettleType();
		result = result * PRIME + ($settleType == null ? 43 : $settleType.hashCode());
		final Object $merchantAuditStatus = this.getMerchantAuditStatus();
		result = result * PRIME + ($merchantAuditStatus == null ? 43 : $merchantAuditStatus.hashCode());
		final Object $signStatus = this.getSignStatus();
		result = result * PRIME + ($signStatus == null ? 43 : $signStatus.hashCode());
		final Object $signUrl = this.getSignUrl();
		result = result * PRIME + ($signUrl == null ? 43 : $signUrl.hashCode());
		final Object $auditReason = this.getAuditReason();
		result = result * PRIME + ($auditReason == null ? 43 : $auditReason.hashCode());
		final Object $merchantBaseInfo = this.getMerchantBaseInfo();
		result = result * PRIME + ($merchantBaseInfo == null ? 43 : $merchantBaseInfo.hashCode());
		final Object $businessLicense = this.getBusinessLicense();
		result = result * PRIME + ($businessLicense == null ? 43 : $businessLicense.hashCode());
		final Object $reckonerInfo = this.getReckonerInfo();
		result = result * PRIME + ($reckonerInfo == null ? 43 : $reckonerInfo.hashCode());
		final Object $reckonerBankInfo = this.getReckonerBankInfo();
		result = result * PRIME + ($reckonerBankInfo == null ? 43 : $reckonerBankInfo.hashCode());
		final Object $legalPersonInfo = this.getLegalPersonInfo();
		result = result * PRIME + ($legalPersonInfo == null ? 43 : $legalPersonInfo.hashCode());
		final Object $d1 = this.getD1();
		result = result * PRIME + ($d1 == null ? 43 : $d1.hashCode());
		final Object $d1Status = this.getD1Status();
		result = result * PRIME + ($d1Status == null ? 43 : $d1Status.hashCode());
		final Object $d0 = this.getD0();
		result = result * PRIME + ($d0 == null ? 43 : $d0.hashCode());
		final Object $d0Status = this.getD0Status();
		result = result * PRIME + ($d0Status == null ? 43 : $d0Status.hashCode());
		return result;
	}

	/**
	 * Joins every field through its getter in declaration order. Nested entities and accounts
	 * appear as whatever their own toString returns, and null fields print as "null".
	 */
	@Override
	public String toString() {
		return "StoreSummaryVO(merchantBaseInfoStatus=" + this.getMerchantBaseInfoStatus() + ", reckonerInfoStatus=" + this.getReckonerInfoStatus() + ", reckonerBankInfoStatus=" + this.getReckonerBankInfoStatus() + ", legalPersonInfoStatus=" + this.getLegalPersonInfoStatus() + ", businessLicenseStatus=" + this.getBusinessLicenseStatus() + ", certInfoStatus=" + this.getCertInfoStatus() + ", settleType=" + this.getSettleType() + ", merchantAuditStatus=" + this.getMerchantAuditStatus() + ", signStatus=" + this.getSignStatus() + ", signUrl=" + this.getSignUrl() + ", auditReason=" + this.getAuditReason() + ", merchantBaseInfo=" + this.getMerchantBaseInfo() + ", businessLicense=" + this.getBusinessLicense() + ", reckonerInfo=" + this.getReckonerInfo() + ", reckonerBankInfo=" + this.getReckonerBankInfo() + ", legalPersonInfo=" + this.getLegalPersonInfo() + ", d1=" + this.getD1() + ", d1Status=" + this.getD1Status() + ", d0=" + this.getD0() + ", d0Status=" + this.getD0Status() + ")";
	}
}
