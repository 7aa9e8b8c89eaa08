/*
 * Declares the WxCityInfo operations: resolving a city code for a record, list lookup, save,
 * update, delete, a paged query with its matching total count from a parameter map, and a batch
 * save.
 */
package cn.lorrilia.platform.wxCityInfo;

import cn.lorrilia.platform.entity.WxCityInfo;

import java.util.List;
import java.util.Map;

public interface WxCityInfoService {
    WxCityInfo queryWxCityInfo(WxCityInfo wxCityInfo);

    List<WxCityInfo> queryWxCityInfoList(WxCityInfo wxCityInfo);

    void saveWxCityInfo(WxCityInfo wxCityInfo);

    void updateWxCityInfo(WxCityInfo wxCityInfo);

    void deleteWxCityInfo(WxCityInfo wxCityInfo);

    //带分页查询
    List<WxCityInfo> queryWxCityInfoPage(Map map);
    //带分页的总数
    Integer queryWxCityInfoPageCount(Map map);

    void saveWxCityInfoBatch(List<WxCityInfo> wxCityInfoList);
}
