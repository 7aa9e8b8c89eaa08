package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.GuideLabel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * Provides only inherited MyBatis-Plus CRUD for GuideLabel rows; declares no statements.
 */
public interface GuideLabelMapper extends BaseMapper<GuideLabel> {
}
