package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercMemberSet;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 商户会员设置表 Mapper 接口
 * </p>
 *
 */
public interface MercMemberSetMapper extends BaseMapper<MercMemberSet> {

}
