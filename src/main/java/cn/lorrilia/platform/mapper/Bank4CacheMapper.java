/*
 * Mapper for Bank4Cache with only the inherited BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Bank4Cache;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface Bank4CacheMapper extends BaseMapper<Bank4Cache> {

}
