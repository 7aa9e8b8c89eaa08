/*
 * Declares two ways for a user to exchange an official good: one given a shipping address id, one
 * without.
 */
package cn.lorrilia.platform.officialGoods.exchange;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.OfficialGoods;
import cn.lorrilia.platform.entity.OfficialGoodsExchange;
import cn.lorrilia.platform.entity.UserApp;

import com.baomidou.mybatisplus.extension.service.IService;

public interface OfficialGoodsExchangeService extends IService<OfficialGoodsExchange> {
    Result exchange(OfficialGoods goods, UserApp userApp, Integer addressId);

    Result<Object> exchange(OfficialGoods goods, UserApp userApp);
}
