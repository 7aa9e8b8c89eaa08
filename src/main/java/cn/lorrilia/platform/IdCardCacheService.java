package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.IdCardCache;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 身份证缓存(用于提升小程序端体验) 服务类
 *
 */
public interface IdCardCacheService extends IService<IdCardCache> {

}
