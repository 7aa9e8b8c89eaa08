package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantCashPayCode;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 收款码 Mapper 接口
 */
public interface MerchantCashPayCodeMapper extends BaseMapper<MerchantCashPayCode> {

}
