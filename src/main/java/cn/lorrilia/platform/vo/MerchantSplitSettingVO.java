/*
 * Extends the split setting entity with two merchant name strings that callers fill for display.
 * equals and hashCode combine the superclass result with both names, while toString prints only
 * the names.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantSplitSetting;

public class MerchantSplitSettingVO extends MerchantSplitSetting {

	private String chieMerchantName;

	private String diviMerchantName;

	public String getChieMerchantName() {
		return chieMerchantName;
	}

	public String getDiviMerchantName() {
		return diviMerchantName;
	}

	public void setChieMerchantName(String chieMerchantName) {
		this.chieMerchantName = chieMerchantName;
	}
	
	public void setDiviMerchantName(String diviMerchantName) {
		this.diviMerchantName = diviMerchantName;
	}

	@Override
	public String toString() {
		return "MerchantSplitSettingVO(chieMerchantName=" + this.getChieMerchantName() + ", diviMerchantName=" + this.getDiviMerchantName() + ")";
	}

	/**
	 * Equal when canEqual holds both ways, the superclass equals holds and both names match, with
	 * two nulls counting as a match. The second name decides the result directly.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MerchantSplitSettingVO)) {
			return false;
		}
		final MerchantSplitSettingVO other = (MerchantSplitSettingVO)o;
		if (!other.canEqual(this)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		final Object this$chieMerchantName = this.getChieMerchantName();
		final Object other$chieMerchantName = other.getChieMerchantName();
		Label_0065: {
			if (this$chieMerchantName == null) {
				if (other$chieMerchantName == null) {
					break Label_0065;
				}
			}
			else if (this$chieMerchantName.equals(other$chieMerchantName)) {
				break Label_0065;
			}
			return false;
		}
		final Object this$diviMerchantName = this.getDiviMerchantName();
		final Object other$diviMerchantName = other.getDiviMerchantName();
		if (this$diviMerchantName == null) {
			if (other$diviMerchantName == null) {
				return true;
			}
		}
		else if (this$diviMerchantName.equals(other$diviMerchantName)) {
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
		return other instanceof MerchantSplitSettingVO;
	}

	/**
	 * Seeds with the superclass hash, matching equals, then adds each name as result × 59 + hash,
	 * or 43 when null.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = super.hashCode();
		final Object $chieMerchantName = this.getChieMerchantName();
		result = result * 59 + (($chieMerchantName == null) ? 43 : $chieMerchantName.hashCode());
		final Object $diviMerchantName = this.getDiviMerchantName();
		result = result * 59 + (($diviMerchantName == null) ? 43 : $diviMerchantName.hashCode());
		return result;
	}
}
