/*
 * Reads a cached value by key straight from a table in another schema, alongside BaseMapper CRUD
 * for CacheInfo.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.CacheInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

public interface CacheInfoMapper extends BaseMapper<CacheInfo> {
    /**
     * The backticks are needed because key is a reserved word in MySQL. With no match MyBatis
     * returns null, and more than one match throws.
     */
    @Select("SELECT `value` from `syblife`.ims_core_cache  where `key` = #{keyCode}")
    String getShqCacheInfoByKeyCode(String keyCode);
}
