/*
 * Extends the merchant order entity with a refund time, a coupon amount and four derived fee
 * fields, and maps it through MyBatis-Plus onto a subquery instead of a plain table. Loaded rows
 * get refundTime and coupon from that subquery. Callers then run setD0Fee on an instance to fill
 * the settlement and withdraw fees with their display texts. equals and hashCode combine the
 * superclass result with all six added fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantOrder;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * The mapped table is a derived table aliased t, so refundTime and coupon read like ordinary
 * columns. The self-join matches only a status 1 row with a status 2 row of the same order number,
 * so other rows get a null refundTime. The coupon is total fee minus final fee from one joined
 * order table when orderType is 10 and from the other otherwise. IFNULL makes it 0 when neither
 * joins.
 */
@TableName(value = "(\n" +
        "            SELECT t1.*, t2.updateTime refundTime, IFNULL(wo.total_fee - wo.final_fee, IFNULL(wpo.total_fee - wpo.final_fee, 0)) coupon FROM tb_pluss_merchant_order t1\n" +
        "                LEFT JOIN tb_pluss_merchant_order t2 ON t1.orderNumber = t2.orderNumber AND t1.status = 1 AND t2.status = 2\n" +
        "               LEFT JOIN `syblife`.ims_tiny_wmall_order wo ON t1.orderNumber = wo.transaction_id AND t1.orderType = 10\n" +
        "               LEFT JOIN `syblife`.ims_tiny_wmall_paybill_order wpo ON t1.orderNumber = wpo.transaction_id AND t1.orderType != 10" +
        "        ) t")
public class MerchantOrderVO extends MerchantOrder {

    /**
     * The four fee fields are marked exist = false, so SQL never touches them and they stay null
     * until setD0Fee fills them.
     */
    @TableField(exist = false)
    private BigDecimal settlementFee;
    @TableField(exist = false)
    private String settlementFeeDesc;
    @TableField(exist = false)
    private BigDecimal withdrawFee;
    @TableField(exist = false)
    private String withdrawFeeDesc;

    /**
     * refundTime and coupon lack exist = false, so they are selected and filled from the
     * subquery's output.
     */
    private Date refundTime;

    private BigDecimal coupon;

    /**
     * Fills in the settlement fee and, for settlement type 0, the withdraw fee together with their descriptions.
     */
    public static void setD0Fee(MerchantOrderVO item) {

        // If either amount is null, all four fee fields are left untouched. The rate is not
        // null-checked, so it must be set whenever both amounts are present.
        Double consumeFee = item.getConsumeFee();
        Double enterFee = item.getEnterFee();
        if (consumeFee == null)  return;
        if (enterFee == null)  return;
        // Dividing by 10000 here and by 100 for the percentage text means a rate of 10000 is 100%.
        // The quotient keeps the product's scale before rounding to 2 places. With consumeFee
        // 200.0 and rate 38.00: 7600.000 / 10000 = 0.760, stored as 0.76.
        BigDecimal settlementFee = BigDecimal.valueOf(item.getConsumeFee()).multiply(item.getRate()).divide(BigDecimal.valueOf(10000L), RoundingMode.HALF_EVEN);
        item.setSettlementFee(settlementFee.setScale(2, RoundingMode.HALF_EVEN));
        // Uses Double's text for the amount and the rate divided by 100 at the rate's own scale,
        // giving "200.0 × 0.38%" in the example above.
        String settlementFeeDesc = item.getConsumeFee() + " × " + item.getRate().divide(BigDecimal.valueOf(100), RoundingMode.HALF_EVEN) + "%";
        item.setSettlementFeeDesc(settlementFeeDesc);
        // Only settlement type 0 gets a withdraw fee; other types keep whatever withdraw fields
        // they already held.
        if (item.getSettlementType() != 0) return;
        // The withdraw fee is consumeFee minus enterFee, less the settlement fee. new
        // BigDecimal(double) takes the exact binary difference, so the 2-place HALF_UP rounding is
        // what removes stray digits. For consume 200.0, enter 198.94 and settlement 0.76, the
        // result is 0.30.
        item.setWithdrawFee(new BigDecimal((consumeFee - enterFee)).subtract(item.getSettlementFee()).setScale(2, RoundingMode.HALF_UP));

        // Below 100, a fee of at least 0.1 gets the text "minimum withdrawal fee 0.1 (the bank
        // card credit prevails)" and returns at once, so the block below cannot override it;
        // consume 50.0 with fee 0.12 ends here. Every other case first gets the proportional "×
        // 0.1%" text.
        if (consumeFee < 100.00) {
            if (item.getWithdrawFee().compareTo(new BigDecimal("0.1")) >= 0) {
                item.setWithdrawFeeDesc("最低提现费0.1(以银行卡到账为准)");
                return;
            } else {
                item.setWithdrawFeeDesc(item.getConsumeFee() + " × 0.1%");
            }
        } else {
            item.setWithdrawFeeDesc(item.getConsumeFee() + " × 0.1%");
        }

        // Reached only when the 0.1 minimum text was not chosen. Below 10, a fee of at least 0.01
        // switches to the 0.01 minimum text, so consume 5.0 with fee 0.05 ends on it. A smaller
        // fee keeps the proportional text.
        if (consumeFee < 10.00) {
            if (item.getWithdrawFee().compareTo(new BigDecimal("0.01")) >= 0) {
                item.setWithdrawFeeDesc("最低提现费0.01(以银行卡到账为准)");
            }
        } else {
            // For 10 and above, the proportional text set in the first block stands.
            item.setWithdrawFeeDesc(item.getConsumeFee() + " × 0.1%");
        }

    }

    public BigDecimal getSettlementFee() {
        return this.settlementFee;
    }

    public String getSettlementFeeDesc() {
        return this.settlementFeeDesc;
    }

    public BigDecimal getWithdrawFee() {
        return this.withdrawFee;
    }

    public String getWithdrawFeeDesc() {
        return this.withdrawFeeDesc;
    }

    public Date getRefundTime() {
        return this.refundTime;
    }

    public BigDecimal getCoupon() {
        return this.coupon;
    }
    
    /**
     * Setters return this so calls can be chained.
     */
    public MerchantOrderVO setSettlementFee(final BigDecimal settlementFee) {
        this.settlementFee = settlementFee;
        return this;
    }
    
    public MerchantOrderVO setSettlementFeeDesc(final String settlementFeeDesc) {
        this.settlementFeeDesc = settlementFeeDesc;
        return this;
    }
    
    public MerchantOrderVO setWithdrawFee(final BigDecimal withdrawFee) {
        this.withdrawFee = withdrawFee;
        return this;
    }
    
    public MerchantOrderVO setWithdrawFeeDesc(final String withdrawFeeDesc) {
        this.withdrawFeeDesc = withdrawFeeDesc;
        return this;
    }
    
    public MerchantOrderVO setRefundTime(final Date refundTime) {
        this.refundTime = refundTime;
        return this;
    }
    
    public MerchantOrderVO setCoupon(final BigDecimal coupon) {
        this.coupon = coupon;
        return this;
    }
    
    /**
     * Prints only the six fields declared here, not the inherited order fields.
     */
    public String toString() {
        return "MerchantOrderVO(settlementFee=" + this.getSettlementFee() + ", settlementFeeDesc=" + this.getSettlementFeeDesc() + ", withdrawFee=" + this.getWithdrawFee() + ", withdrawFeeDesc=" + this.getWithdrawFeeDesc() + ", refundTime=" + this.getRefundTime() + ", coupon=" + this.getCoupon() + ")";
    }
    
    /**
     * Equal only when canEqual holds both ways, the superclass equals holds and all six added
     * fields match, with two nulls counting as a match. Amounts use BigDecimal.equals, so 0.3 and
     * 0.30 differ.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MerchantOrderVO)) {
            return false;
        }
        final MerchantOrderVO other = (MerchantOrderVO)o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final Object this$settlementFee = this.getSettlementFee();
        final Object other$settlementFee = other.getSettlementFee();
        Label_0065: {
            if (this$settlementFee == null) {
                if (other$settlementFee == null) {
                    break Label_0065;
                }
            }
            else if (this$settlementFee.equals(other$settlementFee)) {
                break Label_0065;
            }
            return false;
        }
        final Object this$settlementFeeDesc = this.getSettlementFeeDesc();
        final Object other$settlementFeeDesc = other.getSettlementFeeDesc();
        Label_0102: {
            if (this$settlementFeeDesc == null) {
                if (other$settlementFeeDesc == null) {
                    break Label_0102;
                }
            }
            else if (this$settlementFeeDesc.equals(other$settlementFeeDesc)) {
                break Label_0102;
            }
            return false;
        }
        final Object this$withdrawFee = this.getWithdrawFee();
        final Object other$withdrawFee = other.getWithdrawFee();
        Label_0139: {
            if (this$withdrawFee == null) {
                if (other$withdrawFee == null) {
                    break Label_0139;
                }
            }
            else if (this$withdrawFee.equals(other$withdrawFee)) {
                break Label_0139;
            }
            return false;
        }
        final Object this$withdrawFeeDesc = this.getWithdrawFeeDesc();
        final Object other$withdrawFeeDesc = other.getWithdrawFeeDesc();
        Label_0176: {
            if (this$withdrawFeeDesc == null) {
                if (other$withdrawFeeDesc == null) {
                    break Label_0176;
                }
            }
            else if (this$withdrawFeeDesc.equals(other$withdrawFeeDesc)) {
                break Label_0176;
            }
            return false;
        }
        final Object this$refundTime = this.getRefundTime();
        final Object other$refundTime = other.getRefundTime();
        Label_0213: {
            if (this$refundTime == null) {
                if (other$refundTime == null) {
                    break Label_0213;
                }
            }
            else if (this$refundTime.equals(other$refundTime)) {
                break Label_0213;
            }
            return false;
        }
        final Object this$coupon = this.getCoupon();
        final Object other$coupon = other.getCoupon();
        if (this$coupon == null) {
            if (other$coupon == null) {
                return true;
            }
        }
        else if (this$coupon.equals(other$coupon)) {
            return true;
        }
        return false;
    }
    
    /**
     * A subclass can override this to refuse equality with plain instances, which keeps equals
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MerchantOrderVO;
    }
    
    /**
     * Seeds with the superclass hash, matching equals, then folds in each added field as result ×
     * 59 + hash, using 43 for null.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $settlementFee = this.getSettlementFee();
        result = result * 59 + (($settlementFee == null) ? 43 : $settlementFee.hashCode());
        final Object $settlementFeeDesc = this.getSettlementFeeDesc();
        result = result * 59 + (($settlementFeeDesc == null) ? 43 : $settlementFeeDesc.hashCode());
        final Object $withdrawFee = this.getWithdrawFee();
        result = result * 59 + (($withdrawFee == null) ? 43 : $withdrawFee.hashCode());
        final Object $withdrawFeeDesc = this.getWithdrawFeeDesc();
        result = result * 59 + (($withdrawFeeDesc == null) ? 43 : $withdrawFeeDesc.hashCode());
        final Object $refundTime = this.getRefundTime();
        result = result * 59 + (($refundTime == null) ? 43 : $refundTime.hashCode());
        final Object $coupon = this.getCoupon();
        result = result * 59 + (($coupon == null) ? 43 : $coupon.hashCode());
        return result;
    }
}
