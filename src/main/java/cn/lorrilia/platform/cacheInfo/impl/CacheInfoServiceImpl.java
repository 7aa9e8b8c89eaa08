/*
 * Looks up cache entries by key code in two ways: as a whole CacheInfo row through a query
 * wrapper, or as a string through a custom mapper query.
 */
package cn.lorrilia.platform.cacheInfo.impl;

import cn.lorrilia.platform.cacheInfo.CacheInfoService;
import cn.lorrilia.platform.entity.CacheInfo;
import cn.lorrilia.platform.mapper.CacheInfoMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class CacheInfoServiceImpl extends ServiceImpl<CacheInfoMapper, CacheInfo> implements CacheInfoService {

    @Override
    public CacheInfo getCacheInfoByKeyCode(String keyCode) {
        // MyBatis-Plus selectOne returns null when no row has this keyCode and throws when more
        // than one does.
        return baseMapper.selectOne(new QueryWrapper<CacheInfo>().eq("keyCode", keyCode));
    }

    @Override
    public String getShqCacheInfoByKeyCode(String keyCode) {
        return baseMapper.getShqCacheInfoByKeyCode(keyCode);
    }
}
