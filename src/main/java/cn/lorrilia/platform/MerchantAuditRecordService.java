/*
 * Declares the MyBatis-Plus service for merchant audit records and supplies default methods that
 * run directly on its base mapper. getFailCount counts a merchant's records in two status codes,
 * and checkFailCount compares that count with MAX_FAIL_COUNT and hands the result to
 * MsgException.check with the caller's message. getLastRecord returns the newest record for a
 * merchant code.
 */
package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.MerchantAuditRecord;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantAuditRecordMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

public interface MerchantAuditRecordService extends IService<MerchantAuditRecord> {

    /**
     * Threshold used by checkFailCount: with 3 counted records the comparison 3 >= 3 is true,
     * while 2 gives false.
     */
    int MAX_FAIL_COUNT = 3;

    /**
     * 获取近期审核失败次数
     * @param userId
     * @return
     */
    Integer getFailCountByUserId(String userId);

    /**
     * 获取近期审核失败次数
     * @param merchantCode
     * @return
     */
    default Integer getFailCount(String merchantCode) {
        MerchantAuditRecordMapper mapper = (MerchantAuditRecordMapper)getBaseMapper();
        MerchantAuditRecord merchantAuditRecord = new MerchantAuditRecord();
        merchantAuditRecord.setMerchantCode(merchantCode);
        // The entity's merchantCode becomes an equality condition, and the in-clause below adds
        // the status filter; no time condition is added, so every matching record counts.
        QueryWrapper<MerchantAuditRecord> queryWrapper = new QueryWrapper<>(merchantAuditRecord);
        queryWrapper.in("status", "5", "2");
        return mapper.selectCount(queryWrapper);
    }

    /**
     * 校验失败次数
     * @param merchantCode
     * @param msg
     */
    default void checkFailCount(String merchantCode, String msg) {
        Integer failCount = getFailCount(merchantCode);
        MsgException.check(failCount >= MAX_FAIL_COUNT, msg);
    }

    /**
     * 上次审核记录
     * @param merchantCode
     * @return
     */
    default MerchantAuditRecord getLastRecord(String merchantCode) {
        QueryWrapper<MerchantAuditRecord> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("merchantCode", merchantCode);
        queryWrapper.orderByDesc("createTime");
        // The raw limit clause keeps selectOne to at most one row, the one with the latest
        // createTime.
        queryWrapper.last("limit 1");
        return (MerchantAuditRecord)getBaseMapper().selectOne(queryWrapper);
    }
}
