package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftSmallClass;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 小票金服--小类 Mapper 接口
 * </p>
 */
public interface JftSmallClassMapper extends BaseMapper<JftSmallClass> {

}
