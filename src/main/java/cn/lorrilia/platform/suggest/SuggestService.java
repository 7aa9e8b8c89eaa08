/*
 * Declares the feedback (Suggest) operations on top of the generic MyBatis-Plus service. These are
 * single and list lookups by example, insert, update, delete, a paged list with a separate count,
 * and a batch insert.
 */
package cn.lorrilia.platform.suggest;

import cn.lorrilia.platform.entity.Suggest;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * The page query and its count take the same untyped parameter map, so a page view needs both
 * calls made with that one map.
 */
public interface SuggestService extends IService<Suggest> {
    /**
     * 意见单个条件查询
     */
    Suggest querySuggest(Suggest suggest);
    /**
     * 意见条件查询
     */
    List<Suggest> querySuggestList(Suggest suggest);
    /**
     * 新增
     */
    void saveSuggest(Suggest suggest);
    /**
     * 更新
     */
    void updateSuggest(Suggest suggest);
    /**
     * 删除
     */
    void deleteSuggest(Suggest suggest);
    /**
     * 分页查询
     */
    List<Suggest> querySuggestPage(Map params);

    /**
     * 查询总数
     */
    Integer querySuggestPageCount(Map params);
    /**
     * 批量插入
     */
    void saveSuggestBatch(List<Suggest> suggestList);
}
