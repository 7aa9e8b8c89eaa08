/*
 * Spring-registered implementation of the market service: CRUD comes from ServiceImpl, and the
 * amount query is delegated unchanged to the mapper.
 */
package cn.lorrilia.platform.merchantMarket.impl;

import cn.lorrilia.platform.entity.MerchantMarket;
import cn.lorrilia.platform.mapper.MerchantMarketMapper;
import cn.lorrilia.platform.merchantMarket.MerchantMarketService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MerchantMarketServiceImpl extends ServiceImpl<MerchantMarketMapper, MerchantMarket> implements MerchantMarketService {

    private static final Logger log = LoggerFactory.getLogger(MerchantMarketServiceImpl.class);

    @Override
    public BigDecimal getCountMarketAmt(Long userId) {
        // No validation or conversion: the user id goes to the mapper as given, and its result is
        // returned as is.
        return baseMapper.getCountMarketAmt(userId);
    }
}
