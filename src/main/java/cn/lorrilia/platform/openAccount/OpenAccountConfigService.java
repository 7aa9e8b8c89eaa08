/*
 * Declares the reward-configuration service: generic CRUD plus a lookup of the reward amount owed
 * for a merchant and a user's role.
 */
package cn.lorrilia.platform.openAccount;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.OpenAccountConfig;
import cn.lorrilia.platform.entity.UserApp;

import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;

/**
 * 开户奖励配置表 service 接口
 */
public interface OpenAccountConfigService extends IService<OpenAccountConfig> {

    BigDecimal getOpendAccountReward(MerchantBaseInfo merchant, UserApp userApp);

}
