package cn.lorrilia.platform.ipLocation;

import cn.lorrilia.platform.entity.IpLocationCache;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * @ClassName IpLocationCacheService
 * @Description IP定位缓存服务
 */

public interface IpLocationCacheService extends IService<IpLocationCache> {
}
