/*
 * Declares a service for merchant order token rows that adds a lookup by token string to the
 * generic CRUD methods.
 */
package cn.lorrilia.platform.mercOrderToken;

import cn.lorrilia.platform.entity.MercOrderToken;

import com.baomidou.mybatisplus.extension.service.IService;

public interface MercOrderTokenService extends IService<MercOrderToken> {

    public MercOrderToken getByToken(String token);
}
