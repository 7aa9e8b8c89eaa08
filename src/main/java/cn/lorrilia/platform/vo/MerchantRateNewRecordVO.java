/*
 * Extends the stored rate record with a user id, a channel type and four display rate values.
 * setRateValue derives those values from the record's rate codes, so the codes must be filled
 * before it is called. equals, hashCode and toString cover only the six fields declared here and
 * never consult the superclass. Two records that differ only in inherited fields therefore compare
 * equal and hash alike.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantRateNewRecord;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MerchantRateNewRecordVO extends MerchantRateNewRecord {

    private String userId;

    private String channelType;

    private BigDecimal wxRateValue;

    private BigDecimal aliRateValue;
    
    private BigDecimal bankRateValue;
    
    private BigDecimal bankRateLargeValue;


    /**
     * Derives the display rate values from the stored rate codes.
     */
    public static void setRateValue(MerchantRateNewRecordVO entity) {
    	// Each code is read with intValue() and stored as a 3-place BigDecimal. None of the codes
    	// is null-checked, so all four must be set. The wx and ali values are the code itself, so
    	// 38 becomes 38.000.
    	entity.setWxRateValue(BigDecimal.valueOf(entity.getWxRate().intValue()).setScale(3,RoundingMode.HALF_UP));
        entity.setAliRateValue(BigDecimal.valueOf(entity.getAliRate().intValue()).setScale(3,RoundingMode.HALF_UP));
        // The bank value is the code plus 2, so 60 becomes 62.000.
        entity.setBankRateValue(BigDecimal.valueOf(entity.getBankRate().intValue()+2).setScale(3,RoundingMode.HALF_UP));
        // Computes (code − 21) / 2 + 53 in float arithmetic: code 25 gives 4 / 2 + 53 = 55.000,
        // and code 22 gives 0.5 + 53 = 53.500. Dividing by 2f keeps the half that integer division
        // by 2 would drop.
        entity.setBankRateLargeValue(BigDecimal.valueOf((entity.getBankRateLarge().intValue()-21)/2f+53).setScale(3,RoundingMode.HALF_UP));
    }
    
    public String getUserId() {
        return this.userId;
    }

    public String getChannelType() {
        return this.channelType;
    }

    public BigDecimal getWxRateValue() {
        return this.wxRateValue;
    }

    public BigDecimal getAliRateValue() {
        return this.aliRateValue;
    }
    
    public BigDecimal getBankRateValue() {
        return this.bankRateValue;
    }
    
    public BigDecimal getBankRateLargeValue() {
        return this.bankRateLargeValue;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public MerchantRateNewRecordVO setUserId(final String userId) {
        this.userId = userId;
        return this;
    }

    public MerchantRateNewRecordVO setChannelType(final String channelType) {
        this.channelType = channelType;
        return this;
    }

    public MerchantRateNewRecordVO setWxRateValue(final BigDecimal wxRateValue) {
        this.wxRateValue = wxRateValue;
        return this;
    }

    public MerchantRateNewRecordVO setAliRateValue(final BigDecimal aliRateValue) {
        this.aliRateValue = aliRateValue;
        return this;
    }
    
    public MerchantRateNewRecordVO setBankRateValue(final BigDecimal bankRateValue) {
        this.bankRateValue = bankRateValue;
        return this;
    }
    
    public MerchantRateNewRecordVO setBankRateLargeValue(final BigDecimal bankRateLargeValue) {
        this.bankRateLargeValue = bankRateLargeValue;
        return this;
    }

    /**
     * Prints only the fields declared here.
     */
    @Override
	public String toString() {
		return "MerchantRateNewRecordVO(userId=" + this.getUserId() + ", channelType=" + this.getChannelType() + ", wxRateValue=" + this.getWxRateValue() + ", aliRateValue=" + this.getAliRateValue() + ", bankRateValue=" + this.getBankRateValue() + ", bankRateLargeValue=" + this.getBankRateLargeValue() + ")";
	}

	/**
	 * super.equals is never called, so equality rests only on the six added fields, each compared
	 * null-safely. The method returns false at the first mismatch. canEqual is checked first so a
	 * subclass can refuse the match.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MerchantRateNewRecordVO)) {
			return false;
		}
		final MerchantRateNewRecordVO other = (MerchantRateNewRecordVO)o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null) {
			if (other$userId != null) {
				return false;
			}
		}
		else {
			if (!this$userId.equals(other$userId)) {
				return false;
			}
		}
		final Object this$channelType = this.getChannelType();
		final Object other$channelType = other.getChannelType();
		if (this$channelType == null) {
			if (other$channelType != null) {
				return false;
			}
		}
		else {
			if (!this$channelType.equals(other$channelType)) {
				return false;
			}
		}
		
		// Rate values use BigDecimal.equals, which counts scale, so a value set elsewhere as 38.00
		// would not equal the 38.000 produced by setRateValue.
		Object this$wxRateValue = this.getWxRateValue();
		Object other$wxRateValue = other.getWxRateValue();
		if (this$wxRateValue == null) {
			if (other$wxRateValue != null) {
				return false;
			}
		}
		else {
			if (!this$wxRateValue.equals(other$wxRateValue)) {
				return false;
			}
		}
		Object this$aliRateValue = this.getAliRateValue();
		Object other$aliRateValue = other.getAliRateValue();
		if (this$aliRateValue == null) {
			if (other$aliRateValue != null) {
				return false;
			}
		}
		else {
			if (!this$aliRateValue.equals(other$aliRateValue)) {
				return false;
			}
		}
		
		Object this$bankRateValue = this.getBankRateValue();
		Object other$bankRateValue = other.getBankRateValue();
		if (this$bankRateValue == null) {
			if (other$bankRateValue != null) {
				return false;
			}
		}
		else {
			if (!this$bankRateValue.equals(other$bankRateValue)) {
				return false;
			}
		}
		Object this$bankRateLargeValue = this.getBankRateLargeValue();
		Object other$bankRateLargeValue = other.getBankRateLargeValue();
		if (this$bankRateLargeValue == null) {
			if (other$bankRateLargeValue != null) {
				return false;
			}
		}
		else {
			if (!this$bankRateLargeValue.equals(other$bankRateLargeValue)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A subclass can override this to refuse equality with plain instances, which keeps equals
	 * symmetric.
	 */
	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof MerchantRateNewRecordVO;
	}

	/**
	 * Seeds with 1 instead of the superclass hash, consistent with equals ignoring inherited
	 * fields. Each field then adds result × 59 + its hash, or 43 when null.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $userId = this.getUserId();
		result = result * 59 + (($userId == null) ? 43 : $userId.hashCode());
		final Object $channelType = this.getChannelType();
		result = result * 59 + (($channelType == null) ? 43 : $channelType.hashCode());
		final Object $wxRateValue = this.getWxRateValue();
		result = result * 59 + (($wxRateValue == null) ? 43 : $wxRateValue.hashCode());
		final Object $aliRateValue = this.getAliRateValue();
		result = result * 59 + (($aliRateValue == null) ? 43 : $aliRateValue.hashCode());
		final Object $bankRateValue = this.getBankRateValue();
		result = result * 59 + (($bankRateValue == null) ? 43 : $bankRateValue.hashCode());
		final Object $bankRateLargeValue = this.getBankRateLargeValue();
		result = result * 59 + (($bankRateLargeValue == null) ? 43 : $bankRateLargeValue.hashCode());
		return result;
	}
}
