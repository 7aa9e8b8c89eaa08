package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.CommonRemark;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 通用备注表 Mapper 接口
 * </p>
 *
 */
public interface CommonRemarkMapper extends BaseMapper<CommonRemark> {

}
