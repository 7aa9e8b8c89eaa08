/*
 * Declares the area reward flow service: looking up a user's flow records and running the area
 * reward calculation, on top of MyBatis-Plus IService operations.
 */
package cn.lorrilia.platform.userAreaRewardFlow;

import cn.lorrilia.platform.entity.UserAreaRewardFlow;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface UserAreaRewardFlowService extends IService<UserAreaRewardFlow> {

    /**
     * 查询列表
     *
     * @param userId
     * @return
     */
    List<UserAreaRewardFlow> selectListByUserId(Long userId);

    /**
     * 区域分润计算
     */
    void calcUserAreaRewardFlow();
}
