/*
 * Guards and applies reads and changes of merchant rates for the caller, who is resolved from the
 * request token through UserAppService. getOne lets the caller read only their own rate row or the
 * row of a user whose parentId is the caller, and then defers to the MyBatis-Plus base lookup.
 * setSubAgentRate runs a fixed chain of checks on the target agent and on the new rate. It then
 * upserts the MerchantRate row and appends a MerchantRateRecord, both inside one new transaction.
 */
package cn.lorrilia.platform.service.agent.impl;

import cn.lorrilia.platform.MerchantRateRecordService;
import cn.lorrilia.platform.entity.MerchantRate;
import cn.lorrilia.platform.entity.MerchantRateRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.service.agent.MerchantRateApiService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Calendar;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantRateServiceApiImpl extends ServiceImpl<MerchantRateMapper, MerchantRate> implements MerchantRateApiService {

    /**
     * Both collaborators are filled by the setter injection at the end of the class, not at
     * construction.
     */
    private UserAppService userAppService;

    private MerchantRateRecordService merchantRateRecordService;

    @Override
    public MerchantRate getOne(Wrapper<MerchantRate> queryWrapper) {
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        // The wrapper must carry an entity whose userId is a numeric string, otherwise
        // Long.parseLong throws NumberFormatException.
        String userId = queryWrapper.getEntity().getUserId();
        UserApp queryUserApp = new UserApp().setUserId(Long.parseLong(userId));
        queryUserApp = userAppService.queryUserApp(queryUserApp);
        boolean isSelf = queryUserApp.getUserId().equals(tokenUserApp.getUserId());
        boolean isRelation = tokenUserApp.getUserId().equals(queryUserApp.getParentId());
        // MsgException.check raises its message when the condition is true, as every use here
        // reads. Access is refused unless the queried user is the caller or a direct child (by
        // parentId) of the caller.
        MsgException.check(!isSelf && !isRelation, "拒绝访问");
        MerchantRate one = super.getOne(queryWrapper);
        // A permitted lookup that finds no rate row ends in an error rather than returning null.
        MsgException.checkNull(one, "未查询到费率信息");
        return one;
    }

    /**
     * Description 设置下级代理的费率
     * @param merchantRate
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void setSubAgentRate(MerchantRate merchantRate) {
        // REQUIRES_NEW suspends any caller transaction. rollbackFor = Exception.class undoes the
        // upsert and the history row together when any later check or save throws.
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        //查询被设置人是否为代理
        String userId = merchantRate.getUserId();
        UserApp queryUserApp=new UserApp().setUserId(Long.parseLong(userId));
        queryUserApp=userAppService.getOne(new QueryWrapper<> ( queryUserApp ));
        // Only users whose type is "agent" may have their rate set here.
        if (!"agent".equals(queryUserApp.getUserType())){
            throw new MsgException("拒绝访问");
        }
        boolean isRelation = tokenUserApp.getUserId().equals(queryUserApp.getParentId());
        // The caller must be the target's direct parent; deeper descendants are refused.
        MsgException.check(!isRelation, "拒绝访问");
        // Callers whose isFixedRate is "1" skip this floor. Others are refused when the new rate
        // is at or below MAX_RATE. Every rate comparison in this method goes through intValue(),
        // so only integer parts count.
        if (!"1".equals(tokenUserApp.getIsFixedRate())) {
            MsgException.check(merchantRate.getRate().intValue() <= MerchantRate.MAX_RATE, "下级代理商费率不得小于" + MerchantRate.MAX_RATE);
        }
        //查询设置费率的人的费率
        MerchantRate tokenUserRate = new MerchantRate().setUserId(tokenUserApp.getUserId() + "");
        tokenUserRate=baseMapper.selectOne(new QueryWrapper<>(tokenUserRate));
        // The new rate must be strictly above the caller's own rate, so the caller needs a rate
        // row of their own.
        MsgException.check(merchantRate.getRate().intValue() <= tokenUserRate.getRate().intValue(), "下级代理商费率必须高于自身费率");
        //查询该用户在上级的费率
        MerchantRate mr2 = new MerchantRate().setUserId(queryUserApp.getUserId()+"");
        mr2=baseMapper.selectOne(new QueryWrapper<>(mr2));
        // Together with the next check, an existing rate may only be lowered: an equal rate is
        // refused as unchanged, and a higher one is refused as a raise.
        if (mr2 != null && merchantRate.getRate().equals(mr2.getRate())){
            throw new MsgException ( "费率没有发生变化" );
        }
        if (mr2 != null && merchantRate.getRate().intValue() > mr2.getRate().intValue()) {
            throw new MsgException("禁止上调费率");
        }
        MerchantRate exist = new MerchantRate().setUserId(merchantRate.getUserId());
        exist=baseMapper.selectOne(new QueryWrapper<>(exist));
        // For a user's first rate, previousRate starts out equal to the new rate.
        if (exist == null) {
            exist = new MerchantRate();
            exist.setPreviousRate(merchantRate.getRate());
            exist.setUserId(merchantRate.getUserId());
        } else {
            // This builds midnight today in the JVM default time zone. A row updated at 09:00
            // today is after it and is refused. A row updated late yesterday passes, and its old
            // rate moves to previousRate.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (exist.getUpdateTime().after(calendar.getTime())) {
                throw new MsgException("一天只能设置一次费率");
            } else {
                exist.setPreviousRate(exist.getRate());
            }
        }
        exist.setUpdateTime(new Date());
        exist.setRate(merchantRate.getRate());
        // saveOrUpdate inserts the new row or updates the loaded one by its primary key.
        this.saveOrUpdate(exist);

        // Each accepted change leaves one history row holding the new rate and its time.
        MerchantRateRecord merchantRateRecord = new MerchantRateRecord();
        merchantRateRecord.setCreateTime(new Date());
        merchantRateRecord.setRate(merchantRate.getRate());
        merchantRateRecord.setUserId(merchantRate.getUserId());
        merchantRateRecordService.save(merchantRateRecord);
    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setMerchantRateRecordService(MerchantRateRecordService merchantRateRecordService) {
        this.merchantRateRecordService = merchantRateRecordService;
    }

}
