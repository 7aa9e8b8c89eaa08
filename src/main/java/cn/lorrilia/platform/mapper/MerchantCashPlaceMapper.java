package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantCashPlace;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 收银 Mapper 接口
 */
public interface MerchantCashPlaceMapper extends BaseMapper<MerchantCashPlace> {

}
