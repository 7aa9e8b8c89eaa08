/*
 * Generic MyBatis-Plus CRUD service for OfficialGoods with no extra methods.
 */
package cn.lorrilia.platform.officialGoods;

import cn.lorrilia.platform.entity.OfficialGoods;

import com.baomidou.mybatisplus.extension.service.IService;

public interface OfficialGoodsService extends IService<OfficialGoods> {
}
