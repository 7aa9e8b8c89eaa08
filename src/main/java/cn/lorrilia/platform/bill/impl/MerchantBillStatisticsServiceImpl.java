/*
 * Pages merchant bill statistics for a user, redirecting the query to the merchant's boss account
 * when one exists. page rejects a wrapper entity without a userId. It resolves the boss app from
 * that id and the request's merchantCode header, and if found it overwrites the entity's userId
 * before delegating to the standard paged query.
 */
package cn.lorrilia.platform.bill.impl;

import cn.lorrilia.platform.bill.MerchantBillStatisticsService;
import cn.lorrilia.platform.entity.MerchantBillStatistics;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantBillStatisticsMapper;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 账单统计 服务实现类
 * </p>
 *
 */
@Service
public class MerchantBillStatisticsServiceImpl extends ServiceImpl<MerchantBillStatisticsMapper, MerchantBillStatistics> implements MerchantBillStatisticsService {

    private UserAppService userAppService;

    /**
     * Spring injects a lazily resolved proxy, so the user app service bean is fetched on first
     * use.
     */
    @Autowired
    @Lazy
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Resource
    private HttpServletRequest request;

    @Override
    public <E extends IPage<MerchantBillStatistics>> E page(E page, Wrapper<MerchantBillStatistics> queryWrapper) {
        MerchantBillStatistics entity = queryWrapper.getEntity();
        if (entity.getUserId() == null) throw new MsgException("缺少userId");

        // The merchant comes from the merchantCode header of the current request; a null result
        // leaves the caller's own userId in place.
        UserApp uaBoss = userAppService.getBossUserApp(entity.getUserId(), request.getHeader("merchantCode"));

        if (uaBoss!=null){
            // The wrapper's conditions come from this entity, so replacing userId here switches
            // the page to the boss's statistics. The long id is narrowed with intValue.
            entity.setUserId(uaBoss.getUserId().intValue());
        }

        return super.page(page, queryWrapper);
    }

}
