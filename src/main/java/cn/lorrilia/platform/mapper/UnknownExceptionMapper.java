/*
 * Gives UnknownException records generic BaseMapper CRUD with no custom queries.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entitiy.UnknownException;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UnknownExceptionMapper extends BaseMapper<UnknownException> {
}
