/*
 * Adds bank-card operations to MyBatis-Plus CRUD for JftBankCard: lookup by user, saving or
 * changing a card, rate change, and recording an edit's success or failure for a payment channel.
 */
package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Map;

public interface JftBankCardService extends IService<JftBankCard> {
    Map<String, Object> apiGetAccount();

    JftBankCard getByUserId(Long userId);

    void apiSaveBankCard(JftBankCard jftBankCard);

    void saveBankCard(JftBankCard jftBankCard);

    void apiChangeBankCard(JftBankCard jftBankCard);

    void changeRate(Long userId);

    void editSuccess(JftMercPaymentChannel jpc);

    void editFail(JftMercPaymentChannel jpc, String reason);

}
