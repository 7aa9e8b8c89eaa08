/*
 * MyBatis-Plus mapper for recharge voucher activities. It adds filtered list, paged query/count
 * pairs, a batch insert and a usable-activity lookup to the inherited BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.ActivityRecharge;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 活动充值：满额返券Mapper接口
 */
@Mapper
public interface ActivityRechargeMapper extends BaseMapper<ActivityRecharge> {

    List<ActivityRecharge> queryActivityRechargeList(ActivityRecharge activityRecharge);

    /**
     * Page and count share the same params map, so the total matches the filter used for the page
     * rows.
     */
    List<ActivityRecharge> queryActivityRechargePage(Map<String, Object> params);

    List<ActivityRecharge> queryActivityNoRechargePage(Map<String, Object> params);

    Integer queryActivityRechargePageCount(Map<String, Object> params);

    Integer queryActivityNoRechargePageCount(Map<String, Object> params);

    void saveActivityRechargeBatch(List<ActivityRecharge> activityRecharges);

    /**
     * Takes an ActivityRecharge as the filter and returns the matching list; it does not return a
     * single row.
     */
    List<ActivityRecharge> queryUsableActivityRechageList(ActivityRecharge activityRecharge);
}
