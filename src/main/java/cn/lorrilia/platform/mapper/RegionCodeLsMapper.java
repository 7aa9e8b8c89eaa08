/*
 * MyBatis-Plus mapper for RegionCodeLs that adds a single-row lookup by province, city and area,
 * and three list queries that narrow step by step from provinces to cities to areas.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RegionCodeLs;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 乐刷地区编码字典表 Mapper 接口
 * </p>
 *
 */
public interface RegionCodeLsMapper extends BaseMapper<RegionCodeLs> {

    /**
     * With a single-object return, MyBatis yields null when no row matches and throws when several
     * do.
     */
    RegionCodeLs selectRegionCode(@Param("province") String province,@Param("city") String city,@Param("area") String area);

    List<String> selectProvince();

    /**
     * The parameter is bound under the name provice, so the statement must use that spelling, not
     * the province used in the other methods.
     */
    List<String> selectCity(@Param("provice")String provice);

    List<String> selectArea(@Param("province") String province,@Param("city") String city);

}
