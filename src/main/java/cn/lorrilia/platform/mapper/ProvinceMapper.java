package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Province;
import cn.lorrilia.platform.leshua.LeshuaProvince;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Plain MyBatis mapper. Queries take a Province but return LeshuaProvince, so read results map to
 * a different type than the save methods accept.
 */
@Mapper
public interface ProvinceMapper {

    /**
     * 查询对象
     *
     * @param province
     * @return
     */
    LeshuaProvince queryProvince(Province province);

    /**
     * 查询列表
     *
     * @param province
     * @return
     */
    List<LeshuaProvince> queryProvinceList(Province province);

    /**
     * 保存
     *
     * @param province
     */
    void saveProvince(Province province);

    /**
     * 更新对象
     *
     * @param province
     */
    void updateProvince(Province province);

    /**
     * 删除对象
     *
     * @param province
     */
    void deleteProvince(Province province);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<LeshuaProvince> queryProvincePage(Map params);

    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryProvincePageCount(Map params);

    /**
     * 批量保存
     *
     * @param provinceList 待保存批量
     */
    void saveProvinceBatch(List<Province> provinceList);

}
