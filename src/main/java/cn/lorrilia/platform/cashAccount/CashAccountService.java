/*
 * Declares payout-account storage, adding apiSave beside the generic MyBatis-Plus CRUD for
 * CashAccount.
 */
package cn.lorrilia.platform.cashAccount;

import cn.lorrilia.platform.entity.CashAccount;

import com.baomidou.mybatisplus.extension.service.IService;

public interface CashAccountService extends IService<CashAccount> {

    boolean apiSave(CashAccount entity);

}
