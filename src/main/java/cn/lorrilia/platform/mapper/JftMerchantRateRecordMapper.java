package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftMerchantRateRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 小票金服 商户费率记录表 Mapper 接口
 * </p>
 */
public interface JftMerchantRateRecordMapper extends BaseMapper<JftMerchantRateRecord> {

}
