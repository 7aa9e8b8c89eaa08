/*
 * Deprecated province, city and district service that validates JSON parameters and forwards them
 * to AreaCityMapper. getAreaCodeByName is the only method with logic; the list queries return
 * mapper results unchanged.
 */
package cn.lorrilia.platform.areaCity.impl;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.areaCity.AreaCityService;
import cn.lorrilia.platform.entity.AreaCity;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.AreaCityMapper;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 省市区接口实现 摒弃
 */
@Service
public class AreaCityServiceImpl implements AreaCityService {

    private static final Logger log = LoggerFactory.getLogger(AreaCityServiceImpl.class);
    @Resource
    private AreaCityMapper areaCityMapper;


    @Override
    public Result<JSONObject> getAreaCodeByName(JSONObject params) {
        // provinceName and cityName are required and are checked by MsgException.checkBlank before
        // the query runs, while areaName is optional and passed as is, possibly null.
        MsgException.checkBlank(params.getString("provinceName"), "缺失参数provinceName");
        MsgException.checkBlank(params.getString("cityName"), "缺失参数cityName");
        // type 未传时默认为 "1"
        String type = StringUtil.isEmpty(params.getString("type")) ? "1" : params.getString("type");
        // For input {provinceName:A, cityName:B} with no type, the mapper is called with (A, B,
        // null, "1").
        Map<String, String> areaCodeMap = areaCityMapper.getAreaCodeByName(params.getString("provinceName"), params.getString("cityName"), params.getString("areaName"), type);

        // No match is not an error: both branches report success, and a null map gives null data
        // instead of an empty object.
        if (areaCodeMap != null) {
            JSONObject result = new JSONObject(3);
            result.putAll(areaCodeMap);
            return ResultGenerator.genSuccessResult("获取成功", result);
        } else {
            return ResultGenerator.genSuccessResult("获取成功", null);
        }
      
    }

    @Override
    public List<AreaCity> queryProvince() {
    	
    	return areaCityMapper.queryProvince();
    }
    
    @Override
    public List<AreaCity> queryOnlyProvince() {
    	
    	return areaCityMapper.queryOnlyProvince();
    }

    @Override
    public List<AreaCity> queryParentCode(String areaCode) {
    	
    	return areaCityMapper.queryParentCode(areaCode);
    }
    
    
}
