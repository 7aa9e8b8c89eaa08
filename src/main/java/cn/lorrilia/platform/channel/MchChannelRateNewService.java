/*
 * Template for changing a merchant's rate on one channel. changeRate runs before, then process,
 * then after, and is declared transactional with rollback for any Exception.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.exception.RateNoChangeException;

import org.springframework.transaction.annotation.Transactional;

public interface MchChannelRateNewService {

    void before(String userId, MerchantRateNew newRate);

    void process(String userId, MerchantRateNew newRate);

    void after(String userId, MerchantRateNew newRate);

    @Transactional(rollbackFor = Exception.class)
    default void changeRate(String userId, MerchantRateNew newRate, boolean needCheck) {
        // When needCheck is false, before is never called and the change goes straight to process.
        if (needCheck) {
            try {
                before(userId, newRate);
            } catch (RateNoChangeException e) {
                // A RateNoChangeException ends the whole change quietly, so neither process nor
                // after runs.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure from before is rethrown as a MsgException with
                // SERVICE_UNAVAILABLE, keeping the original message.
                throw new MsgException(ResultCode.SERVICE_UNAVAILABLE, e.getMessage(), null);
            }
        }
        process(userId, newRate);
        after(userId, newRate);
    }

    String getChannelId();

    MerchantRateNew getDefaultRate();
}
