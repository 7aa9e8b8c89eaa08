/*
 * Keeps one FOLLOW_UP key/value row per user in the user-extra table and upserts its status:
 * followUpStart writes "2" and followUpMark writes "1", both through followUp.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.entity.UserExtra;
import cn.lorrilia.platform.mapper.UserExtraMapper;
import cn.lorrilia.platform.user.UserExtraService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class UserExtraServiceImpl extends ServiceImpl<UserExtraMapper, UserExtra> implements UserExtraService {

    @Override
    public void followUpStart(Long userId) {
        this.followUp(userId,"2");
    }

    @Override
    public void followUp(Long userId,String status) {
        UserExtra entity = new UserExtra();
        entity.setUserId(userId);
        entity.setKey("FOLLOW_UP");
        // The probe entity's non-null fields, userId and key, become the equality conditions;
        // getOne fails if more than one row matches.
        UserExtra existData = this.getOne(new QueryWrapper<>(entity));
        // With no existing row the probe itself is saved, so the insert already carries userId and
        // key.
        if(existData == null){
            existData = entity;
        }
        existData.setValue(status);
        // saveOrUpdate inserts when the entity has no id and updates the found row otherwise.
        this.saveOrUpdate(existData);
    }

    @Override
    public void followUpMark(Long userId) {
        this.followUp(userId,"1");
    }
}
