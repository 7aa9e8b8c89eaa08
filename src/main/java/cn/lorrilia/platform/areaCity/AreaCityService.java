/*
 * Deprecated contract for province, city and district lookups: resolving area codes from names,
 * listing provinces, and listing entries by a parent code.
 */
package cn.lorrilia.platform.areaCity;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.AreaCity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 省市区接口 摒弃
 */
@Deprecated
public interface AreaCityService {

    Result<JSONObject> getAreaCodeByName(JSONObject params);
    
    List<AreaCity> queryProvince();
    
    List<AreaCity> queryOnlyProvince();
    
    List<AreaCity> queryParentCode(String areaCode);
}
