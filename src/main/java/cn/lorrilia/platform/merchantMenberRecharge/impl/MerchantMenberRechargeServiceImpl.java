/*
 * Implements the recharge service as a pass-through: each method forwards its argument to
 * MerchantMenberRechargeMapper and returns what the mapper returns. There are no checks or
 * conversions, so null results and mapper exceptions reach the caller as they are. The class is
 * registered as the merchantMenberRechargeService bean. Its class-level transaction wraps every
 * public method, so a runtime exception rolls back that call.
 */
package cn.lorrilia.platform.merchantMenberRecharge.impl;

import cn.lorrilia.platform.entity.MerchantMenberRecharge;
import cn.lorrilia.platform.mapper.MerchantMenberRechargeMapper;
import cn.lorrilia.platform.merchantMenberRecharge.MerchantMenberRechargeService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Because the transaction is declared on the class, a batch insert commits every row written by
 * the mapper call, or none of them on a runtime exception.
 */
@Service("merchantMenberRechargeService")
@Transactional
public class MerchantMenberRechargeServiceImpl implements MerchantMenberRechargeService {

    private static final Logger logger = LoggerFactory.getLogger(MerchantMenberRechargeServiceImpl.class);

    /**
     * Spring injects this field and no null check is made, so the class relies on the container to
     * supply it.
     */
    @Autowired
    private MerchantMenberRechargeMapper merchantMenberRechargeMapper;

    @Override
    public MerchantMenberRecharge queryMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge) {
        return merchantMenberRechargeMapper.queryMerchantMenberRecharge(merchantMenberRecharge);
    }

    @Override
    public List<MerchantMenberRecharge> queryMerchantMenberRechargeList(MerchantMenberRecharge merchantMenberRecharge) {
        return merchantMenberRechargeMapper.queryMerchantMenberRechargeList(merchantMenberRecharge);
    }

    @Override
    public void saveMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge) {
        merchantMenberRechargeMapper.saveMerchantMenberRecharge(merchantMenberRecharge);
    }

    @Override
    public void updateMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge) {
        merchantMenberRechargeMapper.updateMerchantMenberRecharge(merchantMenberRecharge);
    }

    @Override
    public void deleteMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge) {
        merchantMenberRechargeMapper.deleteMerchantMenberRecharge(merchantMenberRecharge);
    }

    @Override
    public List<MerchantMenberRecharge> queryMerchantMenberRechargePage(Map map) {
        return merchantMenberRechargeMapper.queryMerchantMenberRechargePage(map);
    }

    @Override
    public Integer queryMerchantMenberRechargePageCount(Map map) {
        return merchantMenberRechargeMapper.queryMerchantMenberRechargePageCount(map);
    }

    @Override
    public void saveMerchantMenberRechargeBatch(List<MerchantMenberRecharge> merchantMenberRechargeList) {
        merchantMenberRechargeMapper.saveMerchantMenberRechargeBatch(merchantMenberRechargeList);
    }

    @Override
    public List<MerchantMenberRecharge> queryMerchantMenberRechargeListByTime(Map map) {
        // Unlike the consumption service's time query, no null handling is added here; whatever
        // list the mapper yields is returned directly.
        return merchantMenberRechargeMapper.queryMerchantMenberRechargeListByTime(map);
    }
}
