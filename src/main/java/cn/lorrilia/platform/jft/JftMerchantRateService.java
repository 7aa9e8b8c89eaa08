/*
 * Adds saving, an audit-rate lookup and two default single-row lookups to MyBatis-Plus CRUD for
 * merchant rates.
 */
package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftMerchantRate;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;

public interface JftMerchantRateService extends IService<JftMerchantRate> {
    int apiSaveRate(JftMerchantRate jftMerchantRate);

    JftMerchantRate getAuditRate(Long userId);

    /**
     * Filters on merchantId and expects at most one row; returns null when none match.
     */
    default JftMerchantRate getRate(String merchantId) {
        LambdaQueryWrapper<JftMerchantRate> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(JftMerchantRate::getMerchantId, merchantId);
        return getBaseMapper().selectOne(qWrapper);
    }
    /**
     * Same selectOne pattern filtered on userId; the Serializable parameter accepts any id type,
     * and a missing row yields null.
     */
    default JftMerchantRate getRateByUserId(Serializable userId) {
        LambdaQueryWrapper<JftMerchantRate> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(JftMerchantRate::getUserId, userId);
        return getBaseMapper().selectOne(qWrapper);
    }

}
