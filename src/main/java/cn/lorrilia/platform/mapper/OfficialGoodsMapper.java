/*
 * Generic MyBatis-Plus CRUD for OfficialGoods, with no added methods.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.OfficialGoods;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface OfficialGoodsMapper extends BaseMapper<OfficialGoods> {
}
