package cn.lorrilia.platform.newArea;

import cn.lorrilia.platform.entity.NewArea;

import java.util.List;
import java.util.Map;

/**
 * 省市区地区 服务接口：parentId 0 为省，省下为市，市下为区县。
 */
public interface NewAreaService {

    /**
     * 查询对象
     */
    NewArea queryNewArea(NewArea newArea);

    /**
     * 查询列表
     */
    List<NewArea> queryNewAreaList(NewArea newArea);

    /**
     * 保存
     */
    void saveNewArea(NewArea newArea);

    /**
     * 更新对象
     */
    void updateNewArea(NewArea newArea);

    /**
     * 删除对象
     */
    void deleteNewArea(NewArea newArea);

    /**
     * 分页查询，params 含 offset、pageSize
     */
    List<NewArea> queryNewAreaPage(Map<String, Object> params);

    /**
     * 分页查询总数，与 queryNewAreaPage 使用同一个 params
     */
    Integer queryNewAreaPageCount(Map<String, Object> params);
}
