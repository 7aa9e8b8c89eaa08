package cn.lorrilia.platform.user;

import cn.lorrilia.platform.entity.UserProfit;
import cn.lorrilia.platform.vo.UserAppVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 用户流水统计 服务类：按日生成团队流水记录，按月流水计算用户等级。
 * </p>
 */
public interface UserProfitService extends IService<UserProfit> {

    /**
     * 生成某日的用户团队流水记录
     *
     * @param date 日期 yyyy-MM-dd，为空时取前一天
     */
    void createProfitV2(String date);

    /**
     * 获取用户某月的团队流水
     *
     * @param userId 用户ID
     * @param month  月份
     * @return 团队流水
     */
    BigDecimal getMonthTeamFlow(String userId, String month);

    /**
     * 分页获取当前 App 用户下级团队的当月数据
     *
     * @param page     分页参数
     * @param userName 用户名（筛选）
     * @return 下级团队数据
     */
    Page<UserAppVO> apiPageMonthSubTeamData(Page<UserAppVO> page, String userName);

    /**
     * 分页获取用户下级团队的当月数据
     *
     * @param page     分页参数
     * @param userId   用户ID
     * @param userName 用户名（筛选）
     * @return 下级团队数据
     */
    Page<UserAppVO> pageMonthSubTeamData(Page<UserAppVO> page, String userId, String userName);

    /**
     * 依据上月流水计算用户等级
     */
    void calcLevelTask();

    /**
     * 查询某月各用户的等级流水
     *
     * @param profitMonth 月份 yyyy-MM
     * @return 流水列表
     */
    List<UserProfit> selectLevelFlow(String profitMonth);

    /**
     * 分页查询流水记录
     *
     * @param page      分页参数
     * @param condition 查询条件
     * @return 流水记录
     */
    Page<UserProfit> pageData(Page<UserProfit> page, UserProfit condition);
}
