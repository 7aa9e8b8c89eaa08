/*
 * Keeps a one-to-one link between a user and a getui client id. setCid deletes any row already
 * held by the user and any row already holding the cid, then inserts the new pair. apiSetCid does
 * the same for the user resolved from the API token.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserPushId;
import cn.lorrilia.platform.mapper.UserPushIdMapper;
import cn.lorrilia.platform.user.UserPushIdService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserPushIdServiceImpl extends ServiceImpl<UserPushIdMapper, UserPushId> implements UserPushIdService {
    @Autowired
    private UserAppService userAppService;

    @Override
    public void setCid(Long userId, String cid) {
        LambdaQueryWrapper<UserPushId> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(UserPushId::getUserId,userId);
        //1、避免一个userId有2个cid这覆盖这种情况
        UserPushId entity = this.baseMapper.selectOne(qWrapper);
        if(entity != null){
            this.baseMapper.deleteById(entity.getId());
        }
        // clear() drops the userId condition, so the next query matches on cid alone rather than
        // on both conditions.
        qWrapper.clear();
        //2、避免一个cid被多个userId关联
        qWrapper.eq(UserPushId::getGetuiClientId,cid);
        // If the user already had this same cid, that row was deleted in step one, so this lookup
        // finds nothing.
        entity = this.baseMapper.selectOne(qWrapper);
        if(entity != null){
            this.baseMapper.deleteById(entity.getId());
        }
        //3、新增用户与移动端cid关联
        entity = new UserPushId();
        entity.setUserId(userId);
        entity.setGetuiClientId(cid);
        this.baseMapper.insert(entity);
    }

    @Override
    public void apiSetCid(String cid) {
        UserApp tokenUa = this.userAppService.checkApiToken();
        this.setCid(tokenUa.getUserId(),cid);
    }
}
