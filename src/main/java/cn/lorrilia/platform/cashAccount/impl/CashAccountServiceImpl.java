/*
 * Saves a payout account only after checking four things: the account name and number are present,
 * the caller is identified from the request token, that caller has an ID verification record, and
 * the verified name equals the account name.
 */
package cn.lorrilia.platform.cashAccount.impl;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.cashAccount.CashAccountService;
import cn.lorrilia.platform.entity.CashAccount;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.CashAccountMapper;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class CashAccountServiceImpl extends ServiceImpl<CashAccountMapper, CashAccount> implements CashAccountService {
    /**
     * Both services are injected as lazy proxies that resolve the real beans on first use.
     */
    @Autowired
    @Lazy
    private UserAppService uaService;
    @Autowired
    @Lazy
    private IdCardService idCardService;

    @Override
    public boolean apiSave(CashAccount entity) {
        MsgException.checkNull(entity.getAccountName(), "缺少支付宝账户名");
        MsgException.checkNull(entity.getAccountNo(), "缺少支付号账号");

        // The caller's identity comes from the request token, not from any field of the entity
        // being saved.
        UserApp userApp = this.uaService.queryUserAppByToken();
        IdCard certIdCard = idCardService.getCertIdCard(userApp.getUserId() + "");
        MsgException.checkNull(certIdCard, "请先进行实名认证");
        // The certificate name and the submitted account name are compared, and a mismatch rejects
        // the save with this message before anything is written.
        MsgException.checkUnequals(certIdCard.getCertName(), entity.getAccountName(), "支付宝账户名需与实名信息保持一致");
        return this.save(entity);
    }
}
