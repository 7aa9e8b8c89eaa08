/*
 * Normalises province and city names before looking up a Ys region code. Blank input is rejected
 * first with a message naming the missing level. A province lacking 省, 自治区 or 市 gets 市 appended,
 * so "北京" becomes "北京市". The Xinjiang name is rewritten to one variant. Cities beginning with 潜江,
 * 仙桃 or 天门 are mapped to 荆门.
 */
package cn.lorrilia.platform.ys.impl;

import cn.lorrilia.platform.entity.RegionCodeYs;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.RegionCodeYsMapper;
import cn.lorrilia.platform.ys.RegionCodeYsService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class RegionCodeYsServiceImpl extends ServiceImpl<RegionCodeYsMapper, RegionCodeYs> implements RegionCodeYsService {
    
    @Override
    public RegionCodeYs getRegionData(String province, String city, String area) {
        MsgException.checkBlank(province, "省不能为空");
        MsgException.checkBlank(city, "市不能为空");
        MsgException.checkBlank(area, "县区不能为空");
    
        if (!province.endsWith("省") && !province.endsWith("自治区") && !province.endsWith("市")) {
            province += "市";
        }
        if ("新疆维吾尔自治区".equals(province)) {
            province = "新疆维吾尔族自治区";
        }
    
        if (city.startsWith("潜江") || city.startsWith("仙桃") || city.startsWith("天门")) {
            city = "荆门";
        }
        
        return null;
    }
}
