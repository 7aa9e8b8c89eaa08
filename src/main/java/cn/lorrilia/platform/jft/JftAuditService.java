/*
 * Declares the merchant audit operations: reading base info and images by user, submitting or
 * editing an audit, and changing a merchant's signing rate.
 */
package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;

import java.math.BigDecimal;
import java.util.List;

public interface JftAuditService {

    JftMercBaseInfo getMercBaseInfo(Long userId);

    List<MerchantImage> listMerchImage(Long userId);

    void audit(Long userId);

    void apiAudit();

    void editBankCard(Long userId);

    /**
     * 改签费率
     * @param userId
     * @param rate
     */
    void changeRate(Long userId, BigDecimal rate);
}
