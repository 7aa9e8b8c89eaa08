package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercShopTrolley;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 商家购物车表 Mapper 接口
 * </p>
 */
public interface MercShopTrolleyMapper extends BaseMapper<MercShopTrolley> {

}
