/*
 * Implements the Bank4Cache service on MyBatis-Plus and overrides save so that each insert runs in
 * its own transaction.
 */
package cn.lorrilia.platform.dict.impl;

import cn.lorrilia.platform.dict.Bank4CacheService;
import cn.lorrilia.platform.entity.Bank4Cache;
import cn.lorrilia.platform.mapper.Bank4CacheMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class Bank4CacheImpl extends ServiceImpl<Bank4CacheMapper, Bank4Cache> implements Bank4CacheService {
    /**
     * REQUIRES_NEW suspends any caller transaction and commits this insert separately, so a later
     * rollback in the caller does not undo it. Any exception rolls back only this insert.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW, rollbackFor = Exception.class)
    public boolean save(Bank4Cache entity) {
        return super.save(entity);
    }
}
