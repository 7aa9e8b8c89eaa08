package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.IdCardCache;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 身份证信息缓存 Mapper 接口
 * </p>
 *
 */
public interface IdCardCacheMapper extends BaseMapper<IdCardCache> {

}
