/*
 * Declares the service for activity activation records. Most default methods cast the base mapper
 * to ActivityActivateMapper to reach its custom queries, while the save, update and delete helpers
 * use the generic base mapper directly. Activated and not-activated listings each come as a list
 * query and a count query that take the same parameter map, so a paged result needs both calls
 * with the same map. The two stop methods are left to the implementing class.
 */
package cn.lorrilia.platform.activityActivate;

import cn.lorrilia.platform.entity.ActivityActivate;
import cn.lorrilia.platform.mapper.ActivityActivateMapper;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 活动 服务类
 */
public interface ActivityActivateService extends IService<ActivityActivate> {
    default ActivityActivate queryActivityActivate(ActivityActivate activityActivate) {
        return ((ActivityActivateMapper) getBaseMapper()).queryActivityActivate(activityActivate);
    }

    default List<ActivityActivate> queryActivityActivateList(ActivityActivate activityActivate) {
        return ((ActivityActivateMapper) getBaseMapper()).queryActivityActivateList(activityActivate);
    }

    /**
     * The affected-row count returned by insert is dropped, so this method reports nothing back to
     * the caller.
     */
    default void saveActivityActivate(ActivityActivate activityActivate){
        getBaseMapper().insert(activityActivate);
    }

    default void updateActivityActivate(ActivityActivate activityActivate){
        getBaseMapper().updateById(activityActivate);
    }

    /**
     * Only the id is read, so the other fields of the argument make no difference; a null argument
     * raises NullPointerException.
     */
    default void deleteActivityActivate(ActivityActivate activityActivate){
        getBaseMapper().deleteById(activityActivate.getId());
    }

    /**
     * 查询已激活活动
     *
     * @param map
     * @return
     */
    default List<ActivityActivate> queryActivityActivatePage(Map<String, Object> map) {
        return ((ActivityActivateMapper) getBaseMapper()).queryActivityActivatePage(map);
    }

    /**
     * 查询未激活活动
     *
     * @param map
     * @return
     */
    default List<ActivityActivate> queryNoActivityActivatePage(Map<String, Object> map) {
        return ((ActivityActivateMapper) getBaseMapper()).queryNoActivityActivatePage(map);
    }


    /**
     * 查询已激活活动数量
     *
     * @param map
     * @return
     */
    default Integer queryActivityActivatePageCount(Map<String, Object> map) {
        // Pairs with queryActivityActivatePage: pass the same map so the total matches the listed
        // rows.
        return ((ActivityActivateMapper) getBaseMapper()).queryActivityActivatePageCount(map);
    }


    /**
     * 查询未激活活动数量
     *
     * @param map
     * @return
     */
    default Integer queryNoActivityActivatePageCount(Map<String, Object> map) {
        // Pairs with queryNoActivityActivatePage in the same way, giving the total for the
        // not-activated listing.
        return ((ActivityActivateMapper) getBaseMapper()).queryNoActivityActivatePageCount(map);
    }

    /**
     * 获取最新参与活动消费返现和
     * @param storeId 门店id
     * @return List<Map<String, Object>>
     */
    default List<Map<String, Object>> getNewestActivityJoin(String storeId) {
        return ((ActivityActivateMapper) getBaseMapper()).getNewestActivityJoin(storeId);
    }

    /**
     * 停用活动
     *
     * @param activityActivate type为活动类型
     */
    void delActByType(ActivityActivate activityActivate);

    /**
     * 停用活动
     *
     * @param userId
     */
    void delByUserId(Integer userId);
}
