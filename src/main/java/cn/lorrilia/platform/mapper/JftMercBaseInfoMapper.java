package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftMercBaseInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 小票金服--商户基本信息表 Mapper 接口
 * </p>
 */
public interface JftMercBaseInfoMapper extends BaseMapper<JftMercBaseInfo> {

}
