/*
 * MyBatis-Plus mapper for spend-threshold cash-back records. Besides the inherited BaseMapper
 * CRUD, it declares its own query, save, update and delete methods that take the entity as the
 * filter or payload. It also has two paged query/count pairs and a batch insert.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.ActivityConsumReturn;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 活动：满额返现Mapper接口
 */
@Mapper
public interface ActivityConsumReturnMapper extends BaseMapper<ActivityConsumReturn> {


    ActivityConsumReturn queryActivityConsumReturn(ActivityConsumReturn activityConsumReturn);

    List<ActivityConsumReturn> queryActivityConsumReturnList(ActivityConsumReturn activityConsumReturn);

    void saveActivityConsumReturn(ActivityConsumReturn activityConsumReturn);

    void updateActivityConsumReturn(ActivityConsumReturn activityConsumReturn);

    void deleteActivityConsumReturn(ActivityConsumReturn activityConsumReturn);

    /**
     * Page and count take the same Map<String, Object> params, so one filter yields both the rows
     * of a page and the total for paging.
     */
    List<ActivityConsumReturn> queryActivityConsumReturnPage(Map<String, Object> params);

    /**
     * The "No" variant pairs with queryActivityNoConsumReturnPageCount in the same way, sharing
     * its params map.
     */
    List<ActivityConsumReturn> queryActivityNoConsumReturnPage(Map<String, Object> params);

    Integer queryActivityConsumReturnPageCount(Map<String, Object> params);

    Integer queryActivityNoConsumReturnPageCount(Map<String, Object> params);

    /**
     * Inserts the whole list in one mapper call.
     */
    void saveActivityConsumReturnBatch(List<ActivityConsumReturn> activityConsumReturns);
}
