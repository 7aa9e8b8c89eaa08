/*
 * Declares lookups of cache entries by key code, beside MyBatis-Plus generic CRUD for CacheInfo.
 */
package cn.lorrilia.platform.cacheInfo;

import cn.lorrilia.platform.entity.CacheInfo;

import com.baomidou.mybatisplus.extension.service.IService;

public interface CacheInfoService extends IService<CacheInfo> {
    CacheInfo getCacheInfoByKeyCode(String keyCode);

    String getShqCacheInfoByKeyCode(String keyCode);
}
