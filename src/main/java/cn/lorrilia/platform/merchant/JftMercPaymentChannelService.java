/*
 * Adds four single-row lookups of a merchant payment channel record, by user id, merchant code,
 * merchant id or application id. Each lookup is built as a lambda equality query on the base
 * mapper.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.entity.JftMercPaymentChannel;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

public interface JftMercPaymentChannelService extends IService<JftMercPaymentChannel> {

    /**
     * Takes any object as the compared user id value. selectOne expects at most one matching row
     * and returns null when none matches.
     */
    public default JftMercPaymentChannel getByUserId(Object param) {
        LambdaQueryWrapper<JftMercPaymentChannel> qWrapper =  Wrappers.lambdaQuery();
        qWrapper.eq(JftMercPaymentChannel::getUserId, param);
        return getBaseMapper().selectOne(qWrapper);
    }

    public default JftMercPaymentChannel getByMerchantCode(String param) {
        LambdaQueryWrapper<JftMercPaymentChannel> qWrapper =  Wrappers.lambdaQuery();
        qWrapper.eq(JftMercPaymentChannel::getMerchantCode, param);
        return getBaseMapper().selectOne(qWrapper);
    }

    public default JftMercPaymentChannel getByMerchantId(String param) {
        LambdaQueryWrapper<JftMercPaymentChannel> qWrapper =  Wrappers.lambdaQuery();
        qWrapper.eq(JftMercPaymentChannel::getMerchantId, param);
        return getBaseMapper().selectOne(qWrapper);
    }

    public default JftMercPaymentChannel getByApplicationId(String param) {
        LambdaQueryWrapper<JftMercPaymentChannel> qWrapper =  Wrappers.lambdaQuery();
        qWrapper.eq(JftMercPaymentChannel::getApplicationId, param);
        return getBaseMapper().selectOne(qWrapper);
    }
}
