/*
 * Exposes MyBatis-Plus generic CRUD for MerchantOrderStatistics records as a Spring service bean.
 * Every operation comes from ServiceImpl with its mapper injected, and the class adds no methods
 * of its own.
 */
package cn.lorrilia.platform.merchantOrder.impl;

import cn.lorrilia.platform.entity.MerchantOrderStatistics;
import cn.lorrilia.platform.mapper.MerchantOrderStatisticsMapper;
import cn.lorrilia.platform.merchantOrder.MerchantOrderStatisticsService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MerchantOrderStatisticsServiceImpl extends ServiceImpl<MerchantOrderStatisticsMapper, MerchantOrderStatistics> implements MerchantOrderStatisticsService {
}
