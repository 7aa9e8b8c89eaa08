/*
 * Queries the switch row by code on every call, with no caching, and reports it open only when the
 * row exists and its status equals "1".
 */
package cn.lorrilia.platform.mswitch.impl;

import cn.lorrilia.platform.entity.CommonSwitch;
import cn.lorrilia.platform.mapper.CommonSwitchMapper;
import cn.lorrilia.platform.mswitch.CommonSwitchService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 通用开关表 服务实现类：开关以 code 标识，status 为 "1" 时开启；表中没有该开关时视为关闭。
 * </p>
 */
@Service
public class CommonSwitchServiceImpl extends ServiceImpl<CommonSwitchMapper, CommonSwitch> implements CommonSwitchService {

    /**
     * 商户进件开关
     */
    private static final String MERCHANT_REGISTER = "MERCHANT_REGISTER";

    /**
     * 异地支付开关
     */
    private static final String ECDEMIC_PAY = "ECDEMIC_PAY";

    /**
     * 开关开启状态
     */
    private static final String OPEN = "1";

    @Override
    public boolean allowMerchantRegister() {
        return isOpen(MERCHANT_REGISTER);
    }

    @Override
    public boolean allowEcdemicPay() {
        return isOpen(ECDEMIC_PAY);
    }

    private boolean isOpen(String code) {
        LambdaQueryWrapper<CommonSwitch> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(CommonSwitch::getCode, code);
        // limit 1 keeps getOne from failing when several rows share a code; which of them is read
        // then depends on the database.
        qWrapper.last("limit 1");
        CommonSwitch commonSwitch = this.getOne(qWrapper);
        // A null status or any value other than "1", such as "0" or "01", counts as closed.
        return commonSwitch != null && OPEN.equals(commonSwitch.getStatus());
    }
}
