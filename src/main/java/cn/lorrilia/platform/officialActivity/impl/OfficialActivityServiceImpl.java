/*
 * Implements the activity service by passing calls to OfficialActivityMapper, setting the
 * common-role code on the list condition first.
 */
package cn.lorrilia.platform.officialActivity.impl;

import cn.lorrilia.platform.entity.OfficialActivity;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.mapper.OfficialActivityMapper;
import cn.lorrilia.platform.officialActivity.OfficialActivityService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class OfficialActivityServiceImpl extends ServiceImpl<OfficialActivityMapper, OfficialActivity> implements OfficialActivityService {

    @Override
    public void updateActivicyStatus(Date time) {
        baseMapper.updateActivityStatus(time);
    }

    @Override
    public List<OfficialActivity> getListByRole(OfficialActivity condition) {
        // Overwrites any commonType the caller set, on the caller's own object, so the list query
        // always filters on the COMMON role code.
        condition.setCommonType(UserRoleEnum.COMMON.getCode());
        return baseMapper.getListByRole(condition);
    }
}
