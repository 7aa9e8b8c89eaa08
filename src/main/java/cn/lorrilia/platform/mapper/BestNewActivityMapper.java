/*
 * Adds statements for BestNewActivity rows on top of BaseMapper CRUD. These cover lookup and list
 * by example, save, update, delete, a map-driven page whose total comes from a separate count over
 * the same map, and batch save.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.BestNewActivity;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BestNewActivityMapper extends BaseMapper<BestNewActivity>{

    /**
     * Returns a single object, so MyBatis throws if the example matches more than one row.
     */
    BestNewActivity queryBestNewActivity(BestNewActivity bestNewActivity);

    List<BestNewActivity> queryBestNewActivityList(BestNewActivity bestNewActivity);

    void saveBestNewActivity(BestNewActivity bestNewActivity);

    void updateBestNewActivity(BestNewActivity bestNewActivity);

    void deleteBestNewActivity(BestNewActivity bestNewActivity);

    /**
     * 分页查询
     * @param params
     * @return
     */
    List<BestNewActivity> queryBestNewActivityPage(Map params);

    /**
     * 分页记录总数
     * @param params
     * @return
     */
    Integer queryBestNewActivityPageCount(Map params);

    /**
     * Takes the whole list in one call instead of one save call per row.
     */
    void saveBestNewActivityBatch(List<BestNewActivity> list);
}
