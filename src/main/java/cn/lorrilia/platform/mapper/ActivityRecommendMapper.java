/*
 * MyBatis mapper for referral cash-back records. It does not extend BaseMapper, so the methods
 * declared here are the only ones available.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.ActivityRecommend;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 活动：推荐返现Mapper接口
 */
@Mapper
public interface ActivityRecommendMapper {


    ActivityRecommend queryActivityRecommend(ActivityRecommend activityRecommend);

    List<ActivityRecommend> queryActivityRecommendList(ActivityRecommend activityRecommend);

    void saveActivityRecommend(ActivityRecommend activityRecommend);

    void updateActivityRecommend(ActivityRecommend activityRecommend);

    void deleteActivityRecommend(ActivityRecommend activityRecommend);

    /**
     * The page query and its count take the same params map, so the rows and the total come from
     * one filter.
     */
    List<ActivityRecommend> queryActivityRecommendPage(Map params);

    Integer queryActivityRecommendPageCount(Map params);

    void saveActivityRecommendBatch(List<ActivityRecommend> activityRecommends);
}
