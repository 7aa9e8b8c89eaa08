/*
 * MyBatis mapper for Leshua area data, without BaseMapper. Writes take the Area entity, while the
 * queries return LeshuaArea.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Area;
import cn.lorrilia.platform.leshua.LeshuaArea;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 乐刷地区表Mapper接口
 *
 */
@Mapper
public interface AreaMapper {


    /**
     * Filters by an Area but maps the result to LeshuaArea.
     */
    LeshuaArea queryArea(Area area);

    List<LeshuaArea> queryAreaList(Area area);

    void saveArea(Area area);

    void updateArea(Area area);

    void deleteArea(Area area);

    /**
     * The page query and its count share the same params map.
     */
    List<LeshuaArea> queryAreaPage(Map params);

    Integer queryAreaPageCount(Map params);

    void saveAreaBatch(List<Area> areas);
}
