package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantRateRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 商户费率变化记录表
 */
public interface MerchantRateRecordMapper extends BaseMapper<MerchantRateRecord> {
}
