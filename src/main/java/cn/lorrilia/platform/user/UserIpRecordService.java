package cn.lorrilia.platform.user;

import cn.lorrilia.platform.entity.UserIpRecord;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 用户IP记录 服务类：记录用户注册与提交审核时的请求IP。
 * </p>
 */
public interface UserIpRecordService extends IService<UserIpRecord> {

    /**
     * 保存注册IP（取当前请求的IP）
     *
     * @param userId         注册用户ID
     * @param operatorUserId 操作人ID
     */
    void saveRegIp(String userId, String operatorUserId);

    /**
     * 保存提交审核IP（取当前请求的IP）
     *
     * @param userId 用户ID
     */
    void saveAuditIp(String userId);
}
