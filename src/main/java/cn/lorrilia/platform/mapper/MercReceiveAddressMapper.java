package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercReceiveAddress;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 商家收货地址（新）Mapper 接口
 * </p>
 */
public interface MercReceiveAddressMapper extends BaseMapper<MercReceiveAddress> {

}
