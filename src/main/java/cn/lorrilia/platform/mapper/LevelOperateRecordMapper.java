/*
 * Exposes just inherited MyBatis-Plus CRUD for LevelOperateRecord rows; declares no statements.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.LevelOperateRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface LevelOperateRecordMapper extends BaseMapper<LevelOperateRecord> {
}
