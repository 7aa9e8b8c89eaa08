/*
 * Counts failed audit records for a user: it resolves the user's merchant code through
 * UserAppService and passes that code to getFailCount.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.MerchantAuditRecordService;
import cn.lorrilia.platform.entity.MerchantAuditRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantAuditRecordMapper;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class MerchantAuditRecordServiceImpl extends ServiceImpl<MerchantAuditRecordMapper, MerchantAuditRecord> implements MerchantAuditRecordService {

    private UserAppService userAppService;

    @Override
    public Integer getFailCountByUserId(String userId) {
        // The user id must parse as a long; an unknown user raises a MsgException instead of
        // counting with a null merchant code.
        UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
        userApp = userAppService.getOne(new QueryWrapper<>(userApp));
        if (userApp == null) {
            throw new MsgException("无效的userId");
        }
        return getFailCount(userApp.getMerchantCode());
    }

    /**
     * Injected as a lazy proxy, so the user service is resolved on first use.
     */
    @Lazy
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
