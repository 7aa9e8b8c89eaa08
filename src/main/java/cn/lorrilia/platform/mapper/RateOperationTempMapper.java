/*
 * Generic MyBatis-Plus CRUD for RateOperationTemp, with no added methods.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RateOperationTemp;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface RateOperationTempMapper extends BaseMapper<RateOperationTemp> {
}
