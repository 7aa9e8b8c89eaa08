package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.leshua.ExpandDto;
import cn.lorrilia.platform.vo.SpreadData;
import cn.lorrilia.platform.vo.UserTeamAchieVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;

/**
 * Title: SpreadMapper.
 */
public interface SpreadMapper {
    /**
     * 直接下级
     * @param page
     * @param dto
     * @return
     */
    Page<UserApp> selectDirectUser(@Param("condition") ExpandDto dto , Page<UserApp> page);

    /**
     *直接下级
     * @param page
     * @param dto
     * @return
     */
    Page<UserApp> selectPmtSubUser(@Param("condition") ExpandDto dto , Page<UserApp> page);

    /**
     *直接下级
     * @param page
     * @param dto
     * @return
     */
    Page<UserApp> selectAgentSubUser(@Param("condition") ExpandDto dto , Page<UserApp> page);

    /**
     * 团队业绩
     * @param page
     * @param vo
     * @return
     */
    Page<UserTeamAchieVO> userTemaAchiePage(Page<UserTeamAchieVO> page,@Param("condition") UserTeamAchieVO vo);

    /**
     * 获取好友即时流水数据
     *
     * @param userId
     * @return
     */
    SpreadData selectTodaySpreadData(@Param("userId") String userId);

    /**
     * 获取直接好友每日流水数据
     *
     * @param page
     * @param userId
     * @return
     */
    Page<SpreadData> pageDaySpreadPageData(Page<SpreadData> page, @Param("userId") String userId);

    /**
     * 获取直接好友每月流水数据
     *
     * @param page
     * @param userId
     * @return
     */
    Page<SpreadData> pageMonthSpreadPageData(Page<SpreadData> page, @Param("userId") String userId);

    /**
     * 获取直接好友每年流水数据
     *
     * @param page
     * @param userId
     * @return
     */
    Page<SpreadData> pageYearSpreadPageData(Page<SpreadData> page, @Param("userId") String userId);

    /**
     * 获取团队成员每日流水数据
     *
     * @param page
     * @param userId
     * @return
     */
    Page<SpreadData> pageTeamDaySpreadPageData(Page<SpreadData> page, @Param("userId") String userId);

    /**
     * 获取团队成员每月流水数据
     *
     * @param page
     * @param userId
     * @return
     */
    Page<SpreadData> pageTeamMonthSpreadPageData(Page<SpreadData> page, @Param("userId") String userId);

    /**
     * 获取团队成员每年流水数据
     *
     * @param page
     * @param userId
     * @return
     */
    Page<SpreadData> pageTeamYearSpreadPageData(Page<SpreadData> page, @Param("userId") String userId);

    /**
     * 统计业务员团流水
     * @param vo
     * @return
     */
    UserTeamAchieVO getAppUserTeanFlow(UserTeamAchieVO vo);
}
