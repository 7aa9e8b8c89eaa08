/*
 * Implements the points-usage service by forwarding both queries unchanged to
 * UserIntegralUseMapper, the baseMapper that ServiceImpl supplies; the generic CRUD methods come
 * from ServiceImpl itself.
 */
package cn.lorrilia.platform.userIntegralUse.impl;

import cn.lorrilia.platform.entity.UserIntegralUse;
import cn.lorrilia.platform.mapper.UserIntegralUseMapper;
import cn.lorrilia.platform.userIntegralUse.UserIntegralUseService;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.math.BigDecimal;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 积分使用账户表 服务实现类
 * </p>
 *
 */
@Service
public class UserIntegralUseServiceImpl extends ServiceImpl<UserIntegralUseMapper, UserIntegralUse> implements UserIntegralUseService {

    @Override
    public BigDecimal getUseIntegral(Serializable userId, String statDate) {
        // statDate is passed through as it is, including the null sent by the interface's
        // one-argument default.
        return baseMapper.getUseIntegral(userId, statDate);
    }

    @Override
    public Page pageInfo(Page<UserIntegralUse> page, UserIntegralUse query) {
        return baseMapper.pageInfo(page, query);
    }

}
