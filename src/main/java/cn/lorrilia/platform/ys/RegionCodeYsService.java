/*
 * Service over RegionCodeYs records that adds a province, city and region lookup to IService.
 */
package cn.lorrilia.platform.ys;

import cn.lorrilia.platform.entity.RegionCodeYs;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 省市区地区和银盛区域码对应表 服务类
 * </p>
 */
public interface RegionCodeYsService extends IService<RegionCodeYs> {

    RegionCodeYs getRegionData(String province, String city, String region);
}
