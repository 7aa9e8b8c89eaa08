package cn.lorrilia.platform.activityRecommend;

import cn.lorrilia.platform.entity.ActivityRecommend;

import java.util.List;
import java.util.Map;

/**
 * Service for activity recommendation values. Every method takes the entity or a map as the query
 * or write template and passes it on unchanged.
 */
public interface ActivityRecommendService {

    /**
     * 查询单个对象 活动推荐值
     * @param param
     * @return
     */
    public ActivityRecommend queryActivityRecommend(ActivityRecommend param);

    /**
     * 查询 活动推荐值 对象集合
     * @param param
     * @return
     */
    public List<ActivityRecommend> queryActivityRecommendList(ActivityRecommend param);

    /**
     * 新增活动推荐值
     * @param param
     */
    public void saveActivityRecommend(ActivityRecommend param);

    /**
     * 修改活动推荐值
     * @param param
     */
    public void updateActivityRecommend(ActivityRecommend param);

    /**
     * 删除活动推荐值
     * @param param
     */
    public void deleteActivityRecommend(ActivityRecommend param);

    /**
     * 分页查询活动推荐值
     * @param map
     * @return
     */
    public  List<ActivityRecommend> queryActivityRecommendPage(Map map);

    /**
     * 分页查询活动推荐值总数
     * @param map
     * @return
     */
    public Integer queryActivityRecommendPageCount(Map map);

    /**
     * Inserts the whole list in one call rather than saving item by item.
     */
    public void saveActivityRecommendBatch(List<ActivityRecommend> activityRecommendList);

}
