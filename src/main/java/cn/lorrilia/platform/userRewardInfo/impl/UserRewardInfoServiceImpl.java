/*
 * Returns every reward-area row configured for one user under one role, filtering on both userId
 * and roleCode; no match gives an empty list.
 */
package cn.lorrilia.platform.userRewardInfo.impl;

import cn.lorrilia.platform.entity.UserRewardInfo;
import cn.lorrilia.platform.mapper.UserRewardInfoMapper;
import cn.lorrilia.platform.userRewardInfo.UserRewardInfoService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 用户区域激励配置 服务实现类。
 */
@Service
public class UserRewardInfoServiceImpl extends ServiceImpl<UserRewardInfoMapper, UserRewardInfo> implements UserRewardInfoService {

    @Override
    public List<UserRewardInfo> selectListByUserIdAndRole(Long userId, String roleCode) {
        QueryWrapper<UserRewardInfo> queryWrapper = new QueryWrapper<>();
        // The column names are literal strings, so they must match the table's column names;
        // renaming an entity field does not update them.
        queryWrapper.eq("userId", userId);
        queryWrapper.eq("roleCode", roleCode);
        return baseMapper.selectList(queryWrapper);
    }
}
