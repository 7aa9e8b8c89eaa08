/*
 * Pages RegionReflect rows as view objects filtered by province, city and area, in addition to the
 * BaseMapper CRUD on the entity.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RegionReflect;
import cn.lorrilia.platform.vo.RegionReflectVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;

public interface RegionReflectMapper extends BaseMapper<RegionReflect> {

    Page<RegionReflectVO> selectRegionReflectList(IPage<RegionReflectVO> page,
                                                  @Param("province") String province,
                                                  @Param("city") String city,@Param("area") String area
    );


}
