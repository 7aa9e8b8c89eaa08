/*
 * Declares MyBatis queries over the RegionCodeRyx table. One query resolves a province, city and
 * area triple to its code row. Three others list names one level at a time, each level narrowed by
 * the levels above it.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RegionCodeRyx;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RegionCodeRyxMapper extends BaseMapper<RegionCodeRyx> {
    //根据省，市获取对应的区域编码
    RegionCodeRyx selectRegionCode(@Param("province") String province,
                                   @Param("city") String city,
                                   @Param("area") String area);

    //获取所有省份信息
    List<String> selectProvince();
    //根据省份获取所有市
    List<String> selectCity(@Param("province") String province);
    //根据省份，市获取所有区域信息
    List<String> selectArea(@Param("province") String province,
                            @Param("city") String city);

}
