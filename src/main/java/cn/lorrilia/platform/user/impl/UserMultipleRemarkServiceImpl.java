/*
 * Stores free-text remarks per user and pages them back. addFollowUpData saves a remark tagged
 * with code FOLLOW_UP. pageFollowDataList pages one user's remarks, and apiPageFollowDataList does
 * the same for the user identified by the request token.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserMultipleRemark;
import cn.lorrilia.platform.mapper.UserMultipleRemarkMapper;
import cn.lorrilia.platform.user.UserMultipleRemarkService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserMultipleRemarkServiceImpl extends ServiceImpl<UserMultipleRemarkMapper, UserMultipleRemark> implements UserMultipleRemarkService {

    @Autowired
    private UserAppService uaService;

    /**
     * Newest first by create time. page() fills and returns the same Page it was given.
     */
    @Override
    public Page<UserMultipleRemark> pageFollowDataList(Page<UserMultipleRemark> page, Long userId) {
        LambdaQueryWrapper<UserMultipleRemark> qWrapper = Wrappers.lambdaQuery();
        // The filter is by user only, not by code, so remarks saved under any code appear in the
        // list.
        qWrapper.eq(UserMultipleRemark::getUserId,userId);
        qWrapper.orderByDesc(UserMultipleRemark::getCreateTime);
        return this.page(page,qWrapper);
    }

    @Override
    public Page<UserMultipleRemark> apiPageFollowDataList(Page<UserMultipleRemark> page) {
        // The token user is dereferenced directly, so a null result from queryUserAppByToken
        // throws here.
        UserApp tokenUa = this.uaService.queryUserAppByToken();
        return this.pageFollowDataList(page,tokenUa.getUserId());
    }

    @Override
    public void addFollowUpData(Long userId, String remark) {
        UserMultipleRemark entity = new UserMultipleRemark();
        // Each setter returns the entity, so the three values are set in one chain before the
        // insert.
        entity.setUserId(userId)
                .setRemark(remark)
                .setCode("FOLLOW_UP");
        this.save(entity);
    }
}
