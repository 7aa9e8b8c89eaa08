package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.SysSql;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * Title: SysSqlMapper.
 */
public interface SysSqlMapper extends BaseMapper<SysSql> {
}
