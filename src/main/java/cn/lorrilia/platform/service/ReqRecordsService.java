/*
 * Throttles requests per URI. A new request record is refused if a matching record was created
 * within the given window, and saved otherwise, so each accepted request starts a new window.
 */
package cn.lorrilia.platform.service;

import cn.lorrilia.platform.entitiy.ReqRecords;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.ReqRecordsMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 */
@Service
public class ReqRecordsService extends ServiceImpl<ReqRecordsMapper, ReqRecords> {

    /**
     * 校验接口访问次数限制
     *
     * @param reqRecords 请求对象
     * @param duringTime 毫秒
     */
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public synchronized void checkLimit(ReqRecords reqRecords, long duringTime) {
        // synchronized makes the read-then-save sequence run one caller at a time within this JVM.
        // NOT_SUPPORTED runs it outside any caller transaction, so the saved record is not rolled
        // back with the caller's work.
        LambdaQueryWrapper<ReqRecords> qWrapper = Wrappers.lambdaQuery();
        // When no identifier is present, the OR group is dropped and any earlier request to the
        // same URI counts.
        boolean andFlag = (StringUtils.isNotEmpty(reqRecords.getIp()) || reqRecords.getUserId() != null || StringUtils.isNotEmpty(reqRecords.getPhone()) || StringUtils.isNotEmpty(reqRecords.getLoginName()));
        // Matches the same URI plus any one of the non-empty identifiers, newest first, and keeps
        // a single row.
        qWrapper.eq(ReqRecords::getUri, reqRecords.getUri())
                .and(andFlag, wrapper -> wrapper
                        .or(StringUtils.isNotEmpty(reqRecords.getIp()), wrapper2 -> wrapper2.eq(ReqRecords::getIp, reqRecords.getIp()))
                        .or(reqRecords.getUserId() != null, wrapper2 -> wrapper2.eq(ReqRecords::getUserId, reqRecords.getUserId()))
                        .or(StringUtils.isNotEmpty(reqRecords.getPhone()), wrapper2 -> wrapper2.eq(ReqRecords::getPhone, reqRecords.getPhone()))
                        .or(StringUtils.isNotEmpty(reqRecords.getLoginName()), wrapper2 -> wrapper2.eq(ReqRecords::getLoginName, reqRecords.getLoginName()))
                )
                .orderByDesc(ReqRecords::getCreateTime)
                .last("limit 1");
        // Example: duringTime 60000 at now 1,000,000 gives 940,000; a last record created at
        // 950,000 is newer than that, so the request is refused.
        long nextLimitTime = System.currentTimeMillis() - duringTime;
        ReqRecords lastReqRecords = getBaseMapper().selectOne(qWrapper);
        if (lastReqRecords != null && lastReqRecords.getCreateTime().getTime() > nextLimitTime) {
            throw new MsgException("请求过于频繁，请稍后再试");
        }

        // Only accepted requests are saved, so refused retries do not extend the window.
        save(reqRecords);
    }
}
