/*
 * Service contract for market records: generic CRUD plus one per-user amount query.
 */
package cn.lorrilia.platform.merchantMarket;

import cn.lorrilia.platform.entity.MerchantMarket;

import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;

/**
 * <p>
 * 商户市场 服务类
 * </p>
 *
 */
public interface MerchantMarketService extends IService<MerchantMarket> {

    /**
     * Returns the mapper's BigDecimal amount for the given user id.
     */
    BigDecimal getCountMarketAmt(Long userId);
}
