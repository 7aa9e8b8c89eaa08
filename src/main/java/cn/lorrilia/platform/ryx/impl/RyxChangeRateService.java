/*
 * Ryx handler for the older MerchantRate flow. Its process override has an empty body, so no
 * request reaches Ryx.
 */
package cn.lorrilia.platform.ryx.impl;

import cn.lorrilia.platform.channel.BaseMchChannelRateService;
import cn.lorrilia.platform.entity.MerchantRate;

import org.springframework.stereotype.Service;

@Service("ryxChangeRateService")
public class RyxChangeRateService extends BaseMchChannelRateService {

    @Override
    public void process(String userId, Integer rate, MerchantRate merchantRate) {
        
    }

}
