package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftMerchantRate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 小票金服费率备注表 Mapper 接口
 * </p>
 */
public interface JftMerchantRateMapper extends BaseMapper<JftMerchantRate> {

}
