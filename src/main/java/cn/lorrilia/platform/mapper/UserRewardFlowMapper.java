/*
 * Gives reward-flow CRUD plus a manage-profit listing.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserManageProfit;
import cn.lorrilia.platform.entity.UserRewardFlow;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

public interface UserRewardFlowMapper extends BaseMapper<UserRewardFlow> {

    /**
     * Results map to UserManageProfit, not to this mapper's UserRewardFlow entity.
     */
    List<UserManageProfit> listManageProfit(String userId);
}
