package cn.lorrilia.platform.ryx.impl;

import cn.lorrilia.platform.channel.BaseMchChannelRateNewService;
import cn.lorrilia.platform.entity.MerchantRateNew;

import org.springframework.stereotype.Service;

@Service("ryxChangeRateNewService")
public class RyxChangeRateNewServiceImpl extends BaseMchChannelRateNewService {

    @Override
    public void process(String userId, MerchantRateNew merchantRate) {

    }

    /**
     * Kept equal to the channel 3 set in getDefaultRate.
     */
    @Override
    public String getChannelId() {
        return "3";
    }

    @Override
    public MerchantRateNew getDefaultRate() {
        // The wx, ali, bank and large bank rates all default to the same 38.
        MerchantRateNew rateNew = new MerchantRateNew();
        rateNew.setChannel(3);
        rateNew.setWxRate(38);
        rateNew.setAliRate(38);
        rateNew.setBankRate(38);
        rateNew.setBankRateLarge(38);
        return rateNew;
    }
}
