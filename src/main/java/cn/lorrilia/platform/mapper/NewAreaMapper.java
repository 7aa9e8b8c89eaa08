package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.NewArea;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Plain MyBatis mapper with no BaseMapper, so every method needs its own mapped statement. The
 * page query and its count are separate calls over raw Maps.
 */
@Mapper
public interface NewAreaMapper {

    /**
     * 查询对象
     *
     * @param newArea
     * @return
     */
    NewArea queryNewArea(NewArea newArea);

    /**
     * 查询列表
     *
     * @param newArea
     * @return
     */
    List<NewArea> queryNewAreaList(NewArea newArea);

    /**
     * 保存
     *
     * @param newArea
     */
    void saveNewArea(NewArea newArea);

    /**
     * 更新对象
     *
     * @param newArea
     */
    void updateNewArea(NewArea newArea);

    /**
     * 删除对象
     *
     * @param newArea
     */
    void deleteNewArea(NewArea newArea);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<NewArea> queryNewAreaPage(Map params);

    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryNewAreaPageCount(Map params);

    /**
     * 批量保存
     *
     * @param newAreaList 待保存批量
     */
    void saveNewAreaBatch(List<NewArea> newAreaList);

}
