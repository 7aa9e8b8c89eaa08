/*
 * Service contract for MccReflect rows, adding lookups of a standard MCC's mapping for two fixed
 * channels and a paged query that returns MccReflectVO views filtered by an entity.
 */
package cn.lorrilia.platform.mcc;

import cn.lorrilia.platform.entity.MccReflect;
import cn.lorrilia.platform.vo.MccReflectVO;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;

import org.apache.ibatis.annotations.Param;

public interface MccReflectService extends IService<MccReflect> {

    MccReflect getRyxMccReflect(String mcc);

    MccReflect getYsMccReflect(String mcc);


    IPage<MccReflectVO> pageMccReflectVO(IPage<MccReflectVO> page, @Param("ew") MccReflect entity);
}
