/*
 * MyBatis-Plus mapper for the province, city and district hierarchy. It adds level queries, a
 * lookup by name and a child lookup by parent area code to the inherited BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.AreaCity;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 地域信息省市三级联动Mapper接口
 */
@Mapper
public interface AreaCityMapper extends BaseMapper<AreaCity> {

    /**
     * 查询省直辖市
     *
     * @return
     */
    List<AreaCity> queryProvince();

    /**
     * 查询直辖市下的地市
     *
     * @return
     */
    List<AreaCity> queryOnlyProvince();

    /**
     * Returns one row for a province name passed as its only parameter.
     */
    AreaCity getAreaCityByProvince(String provinceName);

    /**
     * 查询区下的区县
     *
     * @return
     */
    List<AreaCity> queryCity(String areaCode);

    /**
     * Binds province, city, area name and type under their own names and returns the result as one
     * string-to-string map.
     */
    Map<String,String> getAreaCodeByName(@Param("provinceName") String provinceName,
                                         @Param("cityName") String cityName,
                                         @Param("areaName") String areaName,
                                         @Param("type") String type);


    /**
     * Returns the direct children of an area by matching parentAreaCode to the given code, reading
     * only the id, type, name, parent code and code columns.
     */
    @Select("select id,type,areaName,parentAreaCode,areaCode from tb_pluss_area_city where parentAreaCode = #{areaCode} ")
    List<AreaCity> queryParentCode(String areaCode);

}
