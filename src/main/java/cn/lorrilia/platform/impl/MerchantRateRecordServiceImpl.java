/*
 * Provides the inherited MyBatis-Plus CRUD operations for MerchantRateRecord rows as a Spring
 * service bean, with no members of its own.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.MerchantRateRecordService;
import cn.lorrilia.platform.entity.MerchantRateRecord;
import cn.lorrilia.platform.mapper.MerchantRateRecordMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MerchantRateRecordServiceImpl extends ServiceImpl<MerchantRateRecordMapper, MerchantRateRecord>
        implements MerchantRateRecordService {
}
