package cn.lorrilia.platform.ipLocation.impl;

import cn.lorrilia.platform.entity.IpLocationCache;
import cn.lorrilia.platform.ipLocation.IpLocationCacheService;
import cn.lorrilia.platform.mapper.IpLocationCacheMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * @ClassName IpLocationCacheServiceImpl
 * @Description ip地址定位-服务实现类
 */

@Service
public class IpLocationCacheServiceImpl extends ServiceImpl<IpLocationCacheMapper, IpLocationCache> implements IpLocationCacheService {
}
