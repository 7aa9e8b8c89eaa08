/*
 * Provides only inherited MyBatis-Plus CRUD for MccInfoSort rows; declares no statements.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MccInfoSort;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface MccInfoSortMapper extends BaseMapper<MccInfoSort> {

}
