/*
 * Exposes the inherited MyBatis-Plus CRUD operations for IdCardCache rows as a Spring service bean
 * and adds none of its own.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.IdCardCacheService;
import cn.lorrilia.platform.entity.IdCardCache;
import cn.lorrilia.platform.mapper.IdCardCacheMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class IdCardCacheServiceImpl extends ServiceImpl<IdCardCacheMapper, IdCardCache> implements IdCardCacheService {
}
