/*
 * Gives SxfMccInfo rows generic BaseMapper CRUD with no custom queries.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.SxfMccInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface SxfMccInfoMapper extends BaseMapper<SxfMccInfo> {
}
