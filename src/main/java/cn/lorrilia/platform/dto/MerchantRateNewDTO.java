/*
 * Converts a merchant rate request holding optional D0 and D1 rate groups into MerchantRateNew
 * entities keyed "d0" and "d1". Each group is all-or-nothing: a partly filled group throws
 * MsgException, and an absent group leaves its key out of the map. Rates are scaled by 100 and
 * truncated to ints. The bank large rate uses a separate offset formula.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.exception.MsgException;
import lombok.Data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@Data
public class MerchantRateNewDTO {

    /**
     * Not read by toMerchantRateNew.
     */
    private String userId;

    /**
     * D0
     */
    private BigDecimal wxRateD0;

    private BigDecimal aliRateD0;

    private BigDecimal bankRateD0;

    private BigDecimal bankRateLargeD0;

    /**
     * D1
     */
    private BigDecimal wxRateD1;

    private BigDecimal aliRateD1;

    private BigDecimal bankRateD1;

    private BigDecimal bankRateLargeD1;

    /**
     * rateNewDTO must be non-null. Every call builds a new map, and the D0 group is checked before
     * D1, so a bad D0 group throws before D1 is looked at.
     */
    public static Map<String, MerchantRateNew> toMerchantRateNew(MerchantRateNewDTO rateNewDTO) {
        Map<String, MerchantRateNew> result = new HashMap<>();

        boolean wxRateD0Missing = rateNewDTO.getWxRateD0() == null;
        boolean aliRateD0Missing = rateNewDTO.getAliRateD0() == null;
        boolean bankRateD0Missing = rateNewDTO.getBankRateD0() == null;
        boolean bankRateLargeD0Missing = rateNewDTO.getBankRateLargeD0() == null;
        // 四项费率必须同时给出或同时为空
        if (!(wxRateD0Missing == aliRateD0Missing && aliRateD0Missing == bankRateD0Missing && bankRateD0Missing == bankRateLargeD0Missing)) {
            throw new MsgException("D0费率参数不全");
        }
        if (!wxRateD0Missing) {
            MerchantRateNew d0 = new MerchantRateNew();
            // intValue truncates rather than rounds, so 0.385 becomes 38.5 and then 38.
            d0.setWxRate(rateNewDTO.getWxRateD0().multiply(BigDecimal.valueOf(100)).intValue());
            d0.setAliRate(rateNewDTO.getAliRateD0().multiply(BigDecimal.valueOf(100)).intValue());
            // For example, 0.60 becomes 60, minus 2, giving 58.
            d0.setBankRate(rateNewDTO.getBankRateD0().multiply(BigDecimal.valueOf(100)).intValue() - 2);
            // 利润0.005 单笔费0.53
            d0.setBankRateLarge(rateNewDTO.getBankRateLargeD0().subtract(BigDecimal.valueOf(0.53)).divide(BigDecimal.valueOf(0.005), RoundingMode.HALF_UP).intValue() + 21);
            // For the large rate, 0.63 gives (0.63 - 0.53) / 0.005 = 20, plus 21 = 41. The
            // quotient keeps the difference's scale, and HALF_UP rounds it before intValue.
            result.put("d0", d0);
        }

        boolean wxRateD1Missing = rateNewDTO.getWxRateD1() == null;
        boolean aliRateD1Missing = rateNewDTO.getAliRateD1() == null;
        boolean bankRateD1Missing = rateNewDTO.getBankRateD1() == null;
        boolean bankRateLargeD1Missing = rateNewDTO.getBankRateLargeD1() == null;
        // 四项费率必须同时给出或同时为空
        if (!(wxRateD1Missing == aliRateD1Missing && aliRateD1Missing == bankRateD1Missing && bankRateD1Missing == bankRateLargeD1Missing)) {
            throw new MsgException("D1费率参数不全");
        }
        if (!wxRateD1Missing) {
            MerchantRateNew d1 = new MerchantRateNew();
            d1.setWxRate(rateNewDTO.getWxRateD1().multiply(BigDecimal.valueOf(100)).intValue());
            d1.setAliRate(rateNewDTO.getAliRateD1().multiply(BigDecimal.valueOf(100)).intValue());
            // Uses the same -2 offset as D0.
            d1.setBankRate(rateNewDTO.getBankRateD1().multiply(BigDecimal.valueOf(100)).intValue() - 2);
            // 银行大额费率为空或为0时设为-1
            if (rateNewDTO.getBankRateLargeD1() == null || rateNewDTO.getBankRateLargeD1().signum() == 0) {
                d1.setBankRateLarge(-1);
            } else {
                // Uses the same formula as the D0 large rate, so 0.63 again gives 41.
                d1.setBankRateLarge(rateNewDTO.getBankRateLargeD1().subtract(BigDecimal.valueOf(0.53)).divide(BigDecimal.valueOf(0.005), RoundingMode.HALF_UP).intValue() + 21);
            }
            result.put("d1", d1);
        }
        // Empty when neither group was given.
        return result;
    }
}
