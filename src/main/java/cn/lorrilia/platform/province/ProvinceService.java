/*
 * Declares the province operations: a single lookup and a list lookup that return LeshuaProvince
 * views from a Province filter, single and batch saves, update, delete, and a paged query paired
 * with a count over the same parameter map.
 */
package cn.lorrilia.platform.province;

import cn.lorrilia.platform.entity.Province;
import cn.lorrilia.platform.leshua.LeshuaProvince;

import java.util.List;
import java.util.Map;

public interface ProvinceService {
    public LeshuaProvince queryProvince(Province province);

    public List<LeshuaProvince> queryProvinceList(Province province);

    public void saveProvince(Province province);

    public void updateProvince(Province province);

    public void deleteProvince(Province province);

    public List<LeshuaProvince> queryProvincePage(Map map);

    public Integer queryProvincePageCount(Map map);

    public void saveProvinceBatch(List<Province> provinceList);
}
