/*
 * Provides a MyBatis-Plus service over express rows, with two extra lookups that pass straight to
 * the mapper: one by logistics number and one by express number.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.MercOrderExpressService;
import cn.lorrilia.platform.entity.MercOrderExpress;
import cn.lorrilia.platform.mapper.MercOrderExpressMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 物流信息服务实现类
 * </p>
 */
@Service
public class MercOrderExpressServiceImpl extends ServiceImpl<MercOrderExpressMapper, MercOrderExpress> implements MercOrderExpressService {

    @Override
    public MercOrderExpress getByLogistNo(String logistNo) {
        return baseMapper.getByLogistNo(logistNo);
    }

    /**
     * inputExpressNo uses this lookup to reuse an express row that already exists instead of
     * saving a duplicate.
     */
    @Override
    public MercOrderExpress getByExpressNo(String expressNo) {
        return baseMapper.getByExpressNo(expressNo);
    }
}
