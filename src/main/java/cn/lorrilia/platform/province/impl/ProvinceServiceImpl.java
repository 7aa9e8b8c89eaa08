/*
 * Implements the province service by handing each call straight to the injected ProvinceMapper,
 * with no checks or conversion, so results and exceptions come back from the mapper as they are.
 */
package cn.lorrilia.platform.province.impl;

import cn.lorrilia.platform.entity.Province;
import cn.lorrilia.platform.leshua.LeshuaProvince;
import cn.lorrilia.platform.mapper.ProvinceMapper;
import cn.lorrilia.platform.province.ProvinceService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("provinceService")
public class ProvinceServiceImpl implements ProvinceService {
    private static final Logger logger = LoggerFactory.getLogger(ProvinceServiceImpl.class);
    @Autowired
    private ProvinceMapper provinceMapper;

    public LeshuaProvince queryProvince(Province province) {
        return this.provinceMapper.queryProvince(province);
    }

    public List<LeshuaProvince> queryProvinceList(Province province) {
        return this.provinceMapper.queryProvinceList(province);
    }

    public void saveProvince(Province province) {
        this.provinceMapper.saveProvince(province);
    }

    public void updateProvince(Province province) {
        this.provinceMapper.updateProvince(province);
    }

    public void deleteProvince(Province province) {
        this.provinceMapper.deleteProvince(province);
    }

    /**
     * The page query and the count take the same kind of map, so a caller should pass identical
     * filter keys to both for the total to match the rows returned.
     */
    public List<LeshuaProvince> queryProvincePage(Map map) {
        return this.provinceMapper.queryProvincePage(map);
    }

    public Integer queryProvincePageCount(Map map) {
        return this.provinceMapper.queryProvincePageCount(map);
    }

    public void saveProvinceBatch(List<Province> provinceList) {
        this.provinceMapper.saveProvinceBatch(provinceList);
    }
}
