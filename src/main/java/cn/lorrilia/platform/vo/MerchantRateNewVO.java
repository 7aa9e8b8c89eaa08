/*
 * Extends the rate entity with a status string and four new rate values, all set directly by
 * callers; nothing here derives them. Unlike the record view, its setters return void and cannot
 * be chained. equals and hashCode include the superclass result along with the five added fields.
 * toString prints only the added fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantRateNew;

import java.math.BigDecimal;

public class MerchantRateNewVO extends MerchantRateNew{

	private String status;

	/**
	 * The new rate values keep whatever scale the caller gives them. equals compares them with
	 * BigDecimal.equals, so 0.38 and 0.380 count as different.
	 */
	private	BigDecimal wxRateNewValue;
    
	private	BigDecimal aliRateNewValue;
    
	private BigDecimal bankRateNewValue;
    
	private BigDecimal bankRateLargeNewValue;

	public String getStatus() {
		return status;
	}

	public BigDecimal getWxRateNewValue() {
		return wxRateNewValue;
	}

	public BigDecimal getAliRateNewValue() {
		return aliRateNewValue;
	}

	public BigDecimal getBankRateNewValue() {
		return bankRateNewValue;
	}

	public BigDecimal getBankRateLargeNewValue() {
		return bankRateLargeNewValue;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setWxRateNewValue(BigDecimal wxRateNewValue) {
		this.wxRateNewValue = wxRateNewValue;
	}

	public void setAliRateNewValue(BigDecimal aliRateNewValue) {
		this.aliRateNewValue = aliRateNewValue;
	}

	public void setBankRateNewValue(BigDecimal bankRateNewValue) {
		this.bankRateNewValue = bankRateNewValue;
	}

	public void setBankRateLargeNewValue(BigDecimal bankRateLargeNewValue) {
		this.bankRateLargeNewValue = bankRateLargeNewValue;
	}

	@Override
	public String toString() {
		return "MerchantRateNewVO(status=" + this.getStatus() + ", wxRateNewValue=" + this.getWxRateNewValue() + ", aliRateNewValue=" + this.getAliRateNewValue() + ", bankRateNewValue=" + this.getBankRateNewValue() + ", bankRateLargeNewValue=" + this.getBankRateLargeNewValue() + ")";
	}

	/**
	 * Equal when canEqual holds both ways, the superclass equals holds, and the status and each
	 * rate value match null-safely. Returns false at the first mismatch.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MerchantRateNewVO)) {
			return false;
		}
		final MerchantRateNewVO other = (MerchantRateNewVO)o;
		if (!other.canEqual(this)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		final Object this$status = this.getStatus();
		final Object other$status = other.getStatus();
		// Each labelled block breaks out on a match and falls through to return false on a
		// mismatch.
		Label_0065: {
			if (this$status == null) {
				if (other$status == null) {
					break Label_0065;
				}
			}
			else if (this$status.equals(other$status)) {
				break Label_0065;
			}
			return false;
		}
		final Object this$wxRateNewValue = this.getWxRateNewValue();
		final Object other$wxRateNewValue = other.getWxRateNewValue();
		Label_0102: {
			if (this$wxRateNewValue == null) {
				if (other$wxRateNewValue == null) {
					break Label_0102;
				}
			}
			else if (this$wxRateNewValue.equals(other$wxRateNewValue)) {
				break Label_0102;
			}
			return false;
		}
		final Object this$aliRateNewValue = this.getAliRateNewValue();
		final Object other$aliRateNewValue = other.getAliRateNewValue();
		Label_0139: {
			if (this$aliRateNewValue == null) {
				if (other$aliRateNewValue == null) {
					break Label_0139;
				}
			}
			else if (this$aliRateNewValue.equals(other$aliRateNewValue)) {
				break Label_0139;
			}
			return false;
		}
		final Object this$bankRateNewValue = this.getBankRateNewValue();
		final Object other$bankRateNewValue = other.getBankRateNewValue();
		Label_0176: {
			if (this$bankRateNewValue == null) {
				if (other$bankRateNewValue == null) {
					break Label_0176;
				}
			}
			else if (this$bankRateNewValue.equals(other$bankRateNewValue)) {
				break Label_0176;
			}
			return false;
		}
		final Object this$bankRateLargeNewValue = this.getBankRateLargeNewValue();
		final Object other$bankRateLargeNewValue = other.getBankRateLargeNewValue();
		// The last field decides the result directly instead of breaking out of a block.
		if (this$bankRateLargeNewValue == null) {
			if (other$bankRateLargeNewValue == null) {
				return true;
			}
		}
		else if (this$bankRateLargeNewValue.equals(other$bankRateLargeNewValue)) {
			return true;
		}
		return false;
	}

	/**
	 * A subclass can override this to refuse equality with plain instances, which keeps equals
	 * symmetric.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof MerchantRateNewVO;
	}

	/**
	 * Seeds with super.hashCode() so that objects equal under equals, which also checks the
	 * superclass, hash the same. Each field then folds in as result × 59 + hash, or 43 for null.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = super.hashCode();
		final Object $status = this.getStatus();
		result = result * 59 + (($status == null) ? 43 : $status.hashCode());
		final Object $wxRateNewValue = this.getWxRateNewValue();
		result = result * 59 + (($wxRateNewValue == null) ? 43 : $wxRateNewValue.hashCode());
		final Object $aliRateNewValue = this.getAliRateNewValue();
		result = result * 59 + (($aliRateNewValue == null) ? 43 : $aliRateNewValue.hashCode());
		final Object $bankRateNewValue = this.getBankRateNewValue();
		result = result * 59 + (($bankRateNewValue == null) ? 43 : $bankRateNewValue.hashCode());
		final Object $bankRateLargeNewValue = this.getBankRateLargeNewValue();
		result = result * 59 + (($bankRateLargeNewValue == null) ? 43 : $bankRateLargeNewValue.hashCode());
		return result;
	}
}
