/*
 * Base for a single-rate merchant change in two steps. before rejects a missing user id, a stored
 * rate updated less than 24 hours ago, and a request equal to the stored rate, or equal to 38 when
 * none is stored. It then returns the stored row or null. after takes that row back and either
 * inserts a new row with previous rate 38 or updates the existing one, moving its old rate into
 * previousRate. In both cases it saves a history record.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.MerchantRateRecordService;
import cn.lorrilia.platform.entity.MerchantRate;
import cn.lorrilia.platform.entity.MerchantRateRecord;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.exception.RateNoChangeException;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;

import javax.annotation.Resource;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public abstract class BaseMchChannelRateService implements MchChannelRateService {
    @Resource protected MerchantRateMapper merchantRateMapper;
    @Autowired protected MerchantRateRecordService merchantRateRecordService;
    protected UserAppService userAppService;

    @Override
    public MerchantRate before(String userId, Integer rate) {
        if (userId == null) {
            throw new MsgException("用户id不能为空");
        }

        QueryWrapper<MerchantRate> merchantRateQueryWrapper = new QueryWrapper<MerchantRate>().eq("userId", userId);
        MerchantRate merchantRate = merchantRateMapper.selectOne(merchantRateQueryWrapper);

        // This is a rolling 24 hours of 86,400,000 ms, which fits in an int; an update at 10:00
        // blocks changes until 10:00 the next day.
        if(merchantRate != null && System.currentTimeMillis() - merchantRate.getUpdateTime().getTime() < 1 * 24 * 3600 * 1000) {
            throw new MsgException("请于一天之后再修改费率");
        }
        // 38 acts as the implied rate when no row exists, matching the previousRate that after
        // sets on insert. A null rate throws here.
        boolean noChangeFlag = (merchantRate == null && rate.equals(38)) || (merchantRate != null && rate.equals(merchantRate.getRate()));
        if(noChangeFlag){
            throw new RateNoChangeException();
        }
        // The same query runs again, so the returned row is freshly read rather than the one
        // checked above.
        QueryWrapper<MerchantRate> queryWrapper = new QueryWrapper<MerchantRate>().eq("userId", userId);
        return merchantRateMapper.selectOne(queryWrapper);
    }
    @Override
    public void after(String userId, Integer rate, MerchantRate merchantRate) {
        if(merchantRate == null) {
            merchantRate = new MerchantRate().setUserId(userId);
            merchantRate.setRate(rate);
            merchantRate.setUpdateTime(new Date());
            merchantRate.setPreviousRate(38);
            merchantRateMapper.insert(merchantRate);
        } else {
            // previousRate must be taken before rate is overwritten, or it would copy the new
            // value.
            merchantRate.setPreviousRate(merchantRate.getRate());
            merchantRate.setRate(rate);
            merchantRate.setUpdateTime(new Date());
            merchantRateMapper.updateById(merchantRate);
        }
        // A history row is saved on both the insert and the update path.
        MerchantRateRecord merchantRateRecord = new MerchantRateRecord();
        merchantRateRecord.setRate(rate);
        merchantRateRecord.setUserId(userId);
        merchantRateRecord.setCreateTime(new Date());
        merchantRateRecordService.save(merchantRateRecord);
    }

    @Autowired @Lazy
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
