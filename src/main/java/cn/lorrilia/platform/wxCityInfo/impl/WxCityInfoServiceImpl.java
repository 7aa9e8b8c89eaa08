/*
 * Resolves a region code for a comma-separated place name by walking the area table level by
 * level, and hands every other WxCityInfo operation straight to its mapper. The lookup finds the
 * province, then the city under that province, then the district under that city, carrying each
 * match's area code forward as the next parent. Any failed level stops the walk with the code
 * "000000".
 */
package cn.lorrilia.platform.wxCityInfo.impl;

import cn.lorrilia.platform.entity.AreaCity;
import cn.lorrilia.platform.entity.WxCityInfo;
import cn.lorrilia.platform.mapper.AreaCityMapper;
import cn.lorrilia.platform.mapper.WxCityInfoMapper;
import cn.lorrilia.platform.wxCityInfo.WxCityInfoService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service
public class WxCityInfoServiceImpl implements WxCityInfoService {

    @Resource
    private WxCityInfoMapper wxCityInfoMapper;

    @Resource
    private AreaCityMapper areaCityMapper;

    @Override
    public WxCityInfo queryWxCityInfo(WxCityInfo wxCityInfo) {
        //获取省市区县乡镇
        String cityName = wxCityInfo.getCityName();
        // The name must split into at least three parts: element 0 is never read, [1] is the
        // province, [2] the city and [3] the district. Trailing empty parts are dropped by split,
        // so "a,b,c," has length 3.
        String[] areaArr = cityName.split(",");
        AreaCity areaCityQuery = new AreaCity();
        // Stays blank when the province step is skipped, so the city lookup then takes this blank
        // object's area code as its parent.
        AreaCity areaCity = new AreaCity();
        //处理特殊数据
        if (areaArr.length == 5 && "".equals(areaArr[1])) {
            // Example: ",,P,C,D" splits into five parts with [1] empty; the shift gives [1]=P,
            // [2]=C, [3]=D, and [4] stays D.
            areaArr[1] = areaArr[2];
            areaArr[2] = areaArr[3];
            areaArr[3] = areaArr[4];
        }

        //非直辖市时先查询省
        if (!"".equals(areaArr[1]) && !(areaArr[1]).equals(areaArr[2])) {
            // Runs only when [1] is non-empty and differs from [2], as in "x,P,C,D". When the
            // province and city names match, as in "x,B,B,D", the city is searched directly.
            areaCityQuery.setType("1");
            areaCityQuery.setAreaName(areaArr[1]);
            areaCity = areaCityMapper.selectOne(new QueryWrapper<>(areaCityQuery));
            //清空类型
            areaCityQuery.setType(null);
            if (areaCity == null) {
                // The input object is changed in place and returned with the fallback code; the
                // same happens at each later level that finds no match.
                wxCityInfo.setCityCode("000000");
                return wxCityInfo;
            }
        }

        //--省
        areaCityQuery.setParentAreaCode(areaCity.getAreaCode());
        //--市
        areaCityQuery.setAreaName(areaArr[2]);
        // Matches the city name under the parent from the previous step; MyBatis-Plus entity
        // wrappers leave null fields out of the condition, so the cleared type no longer limits
        // the search.
        areaCity = areaCityMapper.selectOne(new QueryWrapper<>(areaCityQuery));
        if (areaCity == null) {
            wxCityInfo.setCityCode("000000");
            return wxCityInfo;
        }

        //--区
        areaCityQuery.setParentAreaCode(areaCity.getAreaCode());
        // Three parts means no district was given, so the city's own code is the result.
        if (areaArr.length == 3) {
            wxCityInfo.setCityCode(areaCity.getAreaCode());
            return wxCityInfo;
        }

        areaCityQuery.setAreaName(areaArr[3]);
        // Finds the district by name among children of the matched city; its code is the final
        // answer.
        areaCity = areaCityMapper.selectOne(new QueryWrapper<>(areaCityQuery));
        if (areaCity == null) {
            wxCityInfo.setCityCode("000000");
            return wxCityInfo;
        }
        wxCityInfo.setCityCode(areaCity.getAreaCode());
        return wxCityInfo;
    }

    @Override
    public List<WxCityInfo> queryWxCityInfoList(WxCityInfo wxCityInfo) {
        return wxCityInfoMapper.queryWxCityInfoList(wxCityInfo);
    }

    @Override
    public void saveWxCityInfo(WxCityInfo wxCityInfo) {
        wxCityInfoMapper.saveWxCityInfo(wxCityInfo);
    }

    @Override
    public void updateWxCityInfo(WxCityInfo wxCityInfo) {
        wxCityInfoMapper.updateWxCityInfo(wxCityInfo);
    }

    @Override
    public void deleteWxCityInfo(WxCityInfo wxCityInfo) {
        wxCityInfoMapper.deleteWxCityInfo(wxCityInfo);
    }

    @Override
    public List<WxCityInfo> queryWxCityInfoPage(Map map) {
        return wxCityInfoMapper.queryWxCityInfoPage(map);
    }

    @Override
    public Integer queryWxCityInfoPageCount(Map map) {
        return wxCityInfoMapper.queryWxCityInfoPageCount(map);
    }

    @Override
    public void saveWxCityInfoBatch(List<WxCityInfo> wxCityInfoList) {
        wxCityInfoMapper.saveWxCityInfoBatch(wxCityInfoList);
    }
}
