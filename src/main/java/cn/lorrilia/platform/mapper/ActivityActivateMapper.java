/*
 * MyBatis-Plus mapper for activation cash-back records. It adds lookup, update, paged query, count
 * and batch-insert methods to the inherited BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.ActivityActivate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 活动：激活返现Mapper接口
 */
@Mapper
public interface ActivityActivateMapper extends BaseMapper<ActivityActivate> {


    ActivityActivate queryActivityActivate(ActivityActivate activityActivate);

    List<ActivityActivate> queryActivityActivateList(ActivityActivate activityActivate);

    void updateActivityActivate(ActivityActivate activityActivate);

    /**
     * The paged query and its count take the same params map, so callers can compute a page and
     * its total from one filter.
     */
    List<ActivityActivate> queryActivityActivatePage(Map params);

    /**
     * Pairs with queryNoActivityActivatePageCount in the same way, taking the same params map.
     */
    List<ActivityActivate> queryNoActivityActivatePage(Map params);

    Integer queryActivityActivatePageCount(Map params);

    Integer queryNoActivityActivatePageCount(Map params);

    void saveActivityActivateBatch(List<ActivityActivate> activityActivates);

    /**
     * Takes a single unannotated String, so the user id is the statement's only parameter; each
     * row comes back as a column-to-value map.
     */
    List<Map<String, Object>> getNewestActivityJoin(String userId);
}
