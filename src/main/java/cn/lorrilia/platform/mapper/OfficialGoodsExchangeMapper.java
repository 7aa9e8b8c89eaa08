/*
 * Generic MyBatis-Plus CRUD for OfficialGoodsExchange rows; it declares no methods.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.OfficialGoodsExchange;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface OfficialGoodsExchangeMapper extends BaseMapper<OfficialGoodsExchange> {
}
