/*
 * 尊享新活动 service contract: single and list queries, save, update, delete and paged querying, on top
 * of the generic MyBatis-Plus service methods it inherits.
 */
package cn.lorrilia.platform.bestNewActivity;

import cn.lorrilia.platform.entity.BestNewActivity;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 尊享新活动
 *
 */
public interface BestNewActivityService extends IService<BestNewActivity> {
    public BestNewActivity queryBestNewActivity(BestNewActivity bestNewActivity);

    public List<BestNewActivity> queryBestNewActivityList(BestNewActivity bestNewActivity);

    public void saveBestNewActivity(BestNewActivity bestNewActivity);

    public void updateBestNewActivity(BestNewActivity bestNewActivity);

    public void deleteBestNewActivity(BestNewActivity bestNewActivity);

    /**
     * The page query may receive a userId added to the map by the implementation when a user is
     * logged in.
     */
    public List<BestNewActivity> queryBestNewActivityPage(Map map);

    public Integer queryBestNewActivityPageCount(Map map);
}
