/*
 * Pages MCC mapping rows into MccReflectVO views, beside inherited MyBatis-Plus CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MccReflect;
import cn.lorrilia.platform.vo.MccReflectVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import org.apache.ibatis.annotations.Param;

public interface MccReflectMapper extends BaseMapper<MccReflect> {

    /**
     * The MccReflect filter is bound under the name ew; the IPage argument is filled with records
     * and total and returned.
     */
    IPage<MccReflectVO> selectPageMccReflectVO(IPage<MccReflectVO> page, @Param("ew") MccReflect mccReflect);
}
