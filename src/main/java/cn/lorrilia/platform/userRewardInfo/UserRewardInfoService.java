package cn.lorrilia.platform.userRewardInfo;

import cn.lorrilia.platform.entity.UserRewardInfo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 用户区域激励配置 服务类：代理人按角色配置的区域（areaNo）及每笔激励比例（scale）。
 */
public interface UserRewardInfoService extends IService<UserRewardInfo> {

    /**
     * 查询用户在某角色下配置的区域激励
     *
     * @param userId   用户ID
     * @param roleCode 角色编码
     * @return 区域激励列表
     */
    List<UserRewardInfo> selectListByUserIdAndRole(Long userId, String roleCode);
}
