/*
 * Rate-change template: changeRate calls before, process and after in that order. The MerchantRate
 * returned by before is passed to both later steps, and no exception is caught here.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.entity.MerchantRate;

import org.springframework.transaction.annotation.Transactional;

public interface MchChannelRateService {
    
    // 返回MerchantRate用于后续处理
    MerchantRate before(String mchId, Integer rate);

    void process(String userId, Integer rate, MerchantRate merchantRate);

    void after(String userId, Integer rate, MerchantRate merchantRate);

    @Transactional(rollbackFor = Exception.class)
    default void changeRate(String userId, Integer rate) {
        MerchantRate merchantRate = before(userId, rate);
        process(userId, rate, merchantRate);
        after(userId, rate, merchantRate);
    }
}
