/*
 * Declares the promotion statistics and team queries that SpreadServiceImpl answers, either for
 * the token user or for a given user id.
 */
package cn.lorrilia.platform.service.common;

import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.leshua.ExpandDto;
import cn.lorrilia.platform.vo.SpreadData;
import cn.lorrilia.platform.vo.UserNumVO;
import cn.lorrilia.platform.vo.UserTeamAchieVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.Map;

public interface SpreadService {

    /**
    * Description 条件分页查询推广
    */
    Page<UserApp> expandPageData(ExpandDto dto);

    String getUpgradeImage();

    Map<String , Object> appPaySuccessPageData();

    Page<UserTeamAchieVO> userTeamAchiePage(Page<UserTeamAchieVO> page, UserTeamAchieVO condition);

    /**
     * With type 1 the counts come from the merchant channel status service; with any other value
     * they come from the user app service.
     */
    UserNumVO getUserDirectNumInfo(UserNumVO vo, int type);

    SpreadData apiTodaySpreadData();

    SpreadData todaySpreadData(String userId);

    /**
     * type 1, 2 or 3 selects the query family, and target "1" selects the caller's own data
     * instead of the team's.
     */
    Page<SpreadData> apiHistorySpreadPageData(Page<SpreadData> page , String type , String target);

    Page<SpreadData> historySpreadPageData(String userId , Page<SpreadData> page , String type , String target);

    UserTeamAchieVO getAppUserTeanFlow(UserTeamAchieVO vo);

}
