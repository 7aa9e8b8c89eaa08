/*
 * Reads user profit records: level flows, paged sub-team and profit data, and a team transaction
 * total whose IFNULL gives 0 when the user has no rows.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserProfit;
import cn.lorrilia.platform.vo.UserAppVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface UserProfitMapper extends BaseMapper<UserProfit> {
    List<UserProfit> selectLevelFlow(String userId);

    /**
     * The pagination plugin fills the passed page, and userName is passed as a filter for the
     * mapped SQL.
     */
    Page<UserAppVO> selectPageSubTeamData(Page<UserAppVO> pages, @Param("userId") String userId, @Param("userName") String userName);


    /**
     * 查询被扣减之前的流水
     * @param userId 用户id
     * @return
     */
    @Select("SELECT IFNULL(SUM(teamTransFlow),0) FROM tb_pluss_user_profit WHERE userId = #{userId} ")
    BigDecimal getBeforeFlowByUserId(Long userId);

    /**
     * The entity's fields are reached in SQL under the prefix entity.
     */
    Page<UserProfit> pageData(Page<UserProfit> page, @Param("entity") UserProfit entity);
}
