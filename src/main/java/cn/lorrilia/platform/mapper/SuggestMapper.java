package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Suggest;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Title: SuggestMapper.
 */
@Mapper
public interface SuggestMapper extends BaseMapper<Suggest> {

    /**
    * 根据条件查询
     * @param suggest
     * @return Suggest
     */
    Suggest querySuggest(Suggest suggest);

    /**
    * 根据条件查询
     * @param suggest
     * @return List<Suggest>
     */
    List<Suggest> querySuggestList(Suggest suggest);

    /**
    * 添加
     * @param suggest
     */
    void saveSuggest(Suggest suggest);

    /**
    * 修改
     * @param suggest
     */
    void updateSuggest(Suggest suggest);

    /**
    * 删除
     * @param suggest
     */
    void deleteSuggest(Suggest suggest);

    /**
     * 分页页查询数据
     * @param params
     * @return List<Suggest>
     */
    List<Suggest> querySuggestPage(Map params);
    /**
     * 分页查询条数
     * @param params
     * @return Integer
     */
    Integer querySuggestPageCount(Map params);

    /**
     * 批量插入
     * @param suggestList
     */
    void saveSuggestBatch(List<Suggest> suggestList);




}
