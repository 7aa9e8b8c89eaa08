package cn.lorrilia.platform.vo;

/**
 * Platform-wide totals. Every field is boxed, so an unset count or sum reads as null, not zero.
 */
public class PlatformSumVO {

	private Integer storeCount;
	private Integer merchantCount;
	
	/**
	 * Money is kept as Double, so sums carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004.
	 * Round before display or comparison.
	 */
	private Double transSum;
	private Integer transCount;
	/**
	 * Refund sum and count are kept apart from the transaction pair, and nothing here subtracts
	 * refunds from transSum.
	 */
	private Double refundSum;
	private Integer refundCount;
	/**
	 * Plain counts that callers set; this class never computes them.
	 */
	private Integer memberCount;
	private Integer promoterCount;
	/**
	 * sharemoneySum and fansShareMoneySum are separate fields, and neither is derived from the
	 * other in this class.
	 */
	private Double sharemoneySum;
	/**
	 * 粉丝每天推广奖励
	 */
	private Double fansShareMoneySum;
	
	/**
	 * Per-channel sums. This class does not enforce that they add up to transSum.
	 */
	private Double aliSum;
	private Double wechatSum;
	private Double leshuaSum;
	
	
	/**
	 * 平台净收入
	 */
	private Double earnings;
	
	
	
	
	
	
	/**
	 * @return the refundSum
	 */
	public Double getRefundSum() {
		return refundSum;
	}
	/**
	 * @param refundSum the refundSum to set
	 */
	public void setRefundSum(Double refundSum) {
		this.refundSum = refundSum;
	}
	/**
	 * @return the refundCount
	 */
	public Integer getRefundCount() {
		return refundCount;
	}
	/**
	 * @param refundCount the refundCount to set
	 */
	public void setRefundCount(Integer refundCount) {
		this.refundCount = refundCount;
	}
	/**
	 * @return the earnings
	 */
	public Double getEarnings() {
		return earnings;
	}
	/**
	 * @param earnings the earnings to set
	 */
	public void setEarnings(Double earnings) {
		this.earnings = earnings;
	}
	/**
	 * @return the storeCount
	 */
	public Integer getStoreCount() {
		return storeCount;
	}
	/**
	 * @param storeCount the storeCount to set
	 */
	public void setStoreCount(Integer storeCount) {
		this.storeCount = storeCount;
	}
	/**
	 * @return the merchantCount
	 */
	public Integer getMerchantCount() {
		return merchantCount;
	}
	/**
	 * @param merchantCount the merchantCount to set
	 */
	public void setMerchantCount(Integer merchantCount) {
		this.merchantCount = merchantCount;
	}
	
	/**
	 * @return the transSum
	 */
	public Double getTransSum() {
		return transSum;
	}
	/**
	 * @param transSum the transSum to set
	 */
	public void setTransSum(Double transSum) {
		this.transSum = transSum;
	}
	/**
	 * @return the transCount
	 */
	public Integer getTransCount() {
		return transCount;
	}
	/**
	 * @param transCount the transCount to set
	 */
	public void setTransCount(Integer transCount) {
		this.transCount = transCount;
	}
	/**
	 * @return the memberCount
	 */
	public Integer getMemberCount() {
		return memberCount;
	}
	/**
	 * @param memberCount the memberCount to set
	 */
	public void setMemberCount(Integer memberCount) {
		this.memberCount = memberCount;
	}
	/**
	 * @return the promoterCount
	 */
	public Integer getPromoterCount() {
		return promoterCount;
	}
	/**
	 * @param promoterCount the promoterCount to set
	 */
	public void setPromoterCount(Integer promoterCount) {
		this.promoterCount = promoterCount;
	}
	/**
	 * @return the sharemoneySum
	 */
	public Double getSharemoneySum() {
		return sharemoneySum;
	}
	/**
	 * @param sharemoneySum the sharemoneySum to set
	 */
	public void setSharemoneySum(Double sharemoneySum) {
		this.sharemoneySum = sharemoneySum;
	}
	/**  
	 * @return fansShareMoneySum  
	 */
	public Double getFansShareMoneySum() {
		return fansShareMoneySum;
	}
	/**  
	 * @param fansShareMoneySum 要设置的 fansShareMoneySum  
	 */
	public void setFansShareMoneySum(Double fansShareMoneySum) {
		this.fansShareMoneySum = fansShareMoneySum;
	}
	/**
	 * @return the aliSum
	 */
	public Double getAliSum() {
		return aliSum;
	}
	/**
	 * @param aliSum the aliSum to set
	 */
	public void setAliSum(Double aliSum) {
		this.aliSum = aliSum;
	}
	/**
	 * @return the wechatSum
	 */
	public Double getWechatSum() {
		return wechatSum;
	}
	/**
	 * @param wechatSum the wechatSum to set
	 */
	public void setWechatSum(Double wechatSum) {
		this.wechatSum = wechatSum;
	}
	/**
	 * @return the leshuaSum
	 */
	public Double getLeshuaSum() {
		return leshuaSum;
	}
	/**
	 * @param leshuaSum the leshuaSum to set
	 */
	public void setLeshuaSum(Double leshuaSum) {
		this.leshuaSum = leshuaSum;
	}
	
	
	
	
	
	
}
