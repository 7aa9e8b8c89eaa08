/*
 * Implements the consumption record service by passing each call to MerchantMenberComsumeMapper
 * and returning its result unchanged. The only added logic turns a null time-range total into 0.0.
 * Spring registers the class as the bean named merchantMenberComsumeService. The class-level
 * transaction wraps every public method, so a runtime exception thrown by the mapper rolls back
 * that call's writes.
 */
package cn.lorrilia.platform.merchantMenberComsume.impl;

import cn.lorrilia.platform.entity.MerchantMenberComsume;
import cn.lorrilia.platform.mapper.MerchantMenberComsumeMapper;
import cn.lorrilia.platform.merchantMenberComsume.MerchantMenberComsumeService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Callers can inject this bean by the name given here. Each call runs in its own transaction
 * unless the caller already holds one, which it then joins.
 */
@Service("merchantMenberComsumeService")
@Transactional
public class MerchantMenberComsumeServiceImpl implements MerchantMenberComsumeService {

    private static final Logger logger = LoggerFactory.getLogger(MerchantMenberComsumeServiceImpl.class);

    /**
     * Spring injects this field and every method depends on it, so the class only works as a
     * Spring-managed bean.
     */
    @Autowired
    private MerchantMenberComsumeMapper merchantMenberComsumeMapper;

    @Override
    public MerchantMenberComsume queryMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume) {
        return merchantMenberComsumeMapper.queryMerchantMenberComsume(merchantMenberComsume);
    }

    @Override
    public List<MerchantMenberComsume> queryMerchantMenberComsumeList(MerchantMenberComsume merchantMenberComsume) {
        return merchantMenberComsumeMapper.queryMerchantMenberComsumeList(merchantMenberComsume);
    }

    @Override
    public void saveMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume) {
        merchantMenberComsumeMapper.saveMerchantMenberComsume(merchantMenberComsume);
    }

    @Override
    public void updateMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume) {
        merchantMenberComsumeMapper.updateMerchantMenberComsume(merchantMenberComsume);
    }

    @Override
    public void deleteMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume) {
        merchantMenberComsumeMapper.deleteMerchantMenberComsume(merchantMenberComsume);
    }

    @Override
    public List<MerchantMenberComsume> queryMerchantMenberComsumePage(Map map) {
        return merchantMenberComsumeMapper.queryMerchantMenberComsumePage(map);
    }

    @Override
    public Integer queryMerchantMenberComsumePageCount(Map map) {
        return merchantMenberComsumeMapper.queryMerchantMenberComsumePageCount(map);
    }

    @Override
    public void saveMerchantMenberComsumeBatch(List<MerchantMenberComsume> merchantMenberComsumeList) {
        merchantMenberComsumeMapper.saveMerchantMenberComsumeBatch(merchantMenberComsumeList);
    }

    @Override
    public Double queryMerchantMenberComsumeByTime(Map map) {
        // A null total from the mapper, such as a sum over no rows, becomes 0.0. Otherwise the
        // number is read from the mapper again and converted with doubleValue, so a total of 12.50
        // comes back as 12.5.
        return merchantMenberComsumeMapper.queryMerchantMenberComsumeByTime(map)==null?0.0:merchantMenberComsumeMapper.queryMerchantMenberComsumeByTime(map).doubleValue();
    }
}
