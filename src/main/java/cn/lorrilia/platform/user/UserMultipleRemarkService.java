package cn.lorrilia.platform.user;

import cn.lorrilia.platform.entity.UserMultipleRemark;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 用户多条备注 服务类：按用户累积保存跟进备注（FOLLOW_UP）。
 * </p>
 */
public interface UserMultipleRemarkService extends IService<UserMultipleRemark> {

    /**
     * 分页获取用户的跟进记录
     *
     * @param page   分页参数
     * @param userId 用户ID
     * @return 跟进记录
     */
    Page<UserMultipleRemark> pageFollowDataList(Page<UserMultipleRemark> page, Long userId);

    /**
     * 分页获取当前 App 用户的跟进记录
     *
     * @param page 分页参数
     * @return 跟进记录
     */
    Page<UserMultipleRemark> apiPageFollowDataList(Page<UserMultipleRemark> page);

    /**
     * 新增一条跟进记录
     *
     * @param userId 用户ID
     * @param remark 备注
     */
    void addFollowUpData(Long userId, String remark);
}
