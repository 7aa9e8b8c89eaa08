/*
 * Pages member consumption statistics for a user, but first redirects the query to the boss
 * account of the merchant named in the request. page requires a userId on the wrapper's entity. It
 * looks up the boss app for that user and the merchantCode header, and when one is found it
 * overwrites the userId before running the normal paged query.
 */
package cn.lorrilia.platform.bill.impl;

import cn.lorrilia.platform.bill.MemberTransStatisticsService;
import cn.lorrilia.platform.entity.MemberTransStatistics;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MemberTransStatisticsMapper;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 会员消费数据统计 服务实现类
 * </p>
 *
 */
@Service
public class MemberTransStatisticsServiceImpl extends ServiceImpl<MemberTransStatisticsMapper, MemberTransStatistics> implements MemberTransStatisticsService {

    private UserAppService userAppService;

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    /**
     * Spring injects a proxy that refers to the HTTP request being handled on the current thread.
     */
    @Resource
    private HttpServletRequest request;


    @Override
    public <E extends IPage<MemberTransStatistics>> E page(E page, Wrapper<MemberTransStatistics> queryWrapper) {
        MemberTransStatistics entity = queryWrapper.getEntity();
        if (entity.getUserId() == null) throw new MsgException("缺少userId");
        // The merchant comes from the merchantCode request header, not from the entity.
        UserApp uaBoss = userAppService.getBossUserApp(entity.getUserId(), request.getHeader("merchantCode"));
        if (uaBoss!=null){
            // The wrapper's entity fields become query conditions, so changing userId in place
            // makes the page return the boss's rows. The long id is narrowed with intValue.
            entity.setUserId(uaBoss.getUserId().intValue());
        }
        return super.page(page, queryWrapper);
    }

}
