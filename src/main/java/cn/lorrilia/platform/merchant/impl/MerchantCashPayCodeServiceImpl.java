/*
 * Manages payment codes bound to cash places. Binding allows one code per cash place, lookups go
 * by pay code or cash place ids, and unbinding deletes the code then updates staff at its former
 * cash place in one transaction.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.lorrilia.platform.entity.MerchantCashPayCode;
import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantCashPayCodeMapper;
import cn.lorrilia.platform.merchant.MerchantCashPayCodeService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceStaffService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantCashPayCodeServiceImpl extends ServiceImpl<MerchantCashPayCodeMapper, MerchantCashPayCode> implements MerchantCashPayCodeService {

    @Autowired
    private MerchantCashPlaceStaffService mcpsService;

    @Override
    public MerchantCashPayCode getByPayCode(String payCode) {
        MerchantCashPayCode cashPayCode = new MerchantCashPayCode();
        cashPayCode.setPayCode(payCode);
        return getOne(new QueryWrapper<>(cashPayCode));
    }

    @Override
    public void bindPayCode(MerchantCashPayCode merchantCashPayCode) {

        // Probe with only cashPlaceId set; an existing match means the place already has a code,
        // so saving is refused.
        MerchantCashPayCode existData = new MerchantCashPayCode();
        existData.setCashPlaceId(merchantCashPayCode.getCashPlaceId());
        existData = getOne(new QueryWrapper<>(existData));
        if (existData != null) {
            throw new MsgException("请先解绑已有收款码");
        }

        save(merchantCashPayCode);
    }

    @Override
    public List<MerchantCashPayCode> getByCashPlaceIdList(List<Integer> cashPlaceIdList) {
        // Guards against an empty IN clause, which would be invalid SQL.
        if (cashPlaceIdList.isEmpty()) {
            return new ArrayList<>();
        }
        QueryWrapper<MerchantCashPayCode> qWrapper = new QueryWrapper<>();
        qWrapper.in("cashPlaceId", cashPlaceIdList);
        return list(qWrapper);
    }

    @Override
    @Transactional(rollbackFor = {Exception.class})
    public void unbindPayCode(String payCode) {
        // The binding is read before the delete because its cash place id is gone afterwards;
        // getOne with false takes the first match instead of throwing on duplicates.
        QueryWrapper<MerchantCashPayCode> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("payCode", payCode);
        //  查询码牌绑定信息
        MerchantCashPayCode connectInfo = getOne(queryWrapper, false);
        // 删除码牌
        remove(queryWrapper);
        // No binding means nothing was deleted and no staff need updating.
        if (connectInfo == null) {
            return;
        }
        // 强制下卡
        LambdaUpdateWrapper<MerchantCashPlaceStaff> uWrapper = Wrappers.lambdaUpdate();
        // Every staff row at that cash place gets status "2" and a fixed remark; rollbackFor
        // Exception also undoes the delete if this throws.
        uWrapper.eq(MerchantCashPlaceStaff::getCashPlaceId, connectInfo.getCashPlaceId())
                .set(MerchantCashPlaceStaff::getStatus, "2")
                .set(MerchantCashPlaceStaff::getRemark, "码牌被解绑，强制下卡");
        mcpsService.update(uWrapper);
    }
}
