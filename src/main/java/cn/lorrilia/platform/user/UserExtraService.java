package cn.lorrilia.platform.user;

import cn.lorrilia.platform.entity.UserExtra;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 用户扩展信息 服务类：按 userId + key 保存一条扩展值（如跟进状态 FOLLOW_UP）。
 * </p>
 */
public interface UserExtraService extends IService<UserExtra> {

    /**
     * 标记用户开始跟进
     *
     * @param userId 用户ID
     */
    void followUpStart(Long userId);

    /**
     * 设置用户的跟进状态
     *
     * @param userId 用户ID
     * @param status 跟进状态
     */
    void followUp(Long userId, String status);

    /**
     * 标记用户需要跟进
     *
     * @param userId 用户ID
     */
    void followUpMark(Long userId);
}
