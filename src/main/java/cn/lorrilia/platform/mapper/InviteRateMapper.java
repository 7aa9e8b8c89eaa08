/*
 * Offers only inherited MyBatis-Plus CRUD for InviteRate rows; declares no statements.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.InviteRate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface InviteRateMapper extends BaseMapper<InviteRate> {
}
