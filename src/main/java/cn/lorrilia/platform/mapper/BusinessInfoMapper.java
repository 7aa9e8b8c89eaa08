/*
 * Runs one paged query for BusinessInfoVo. The Page argument carries the page number and size and
 * comes back with that page's records, and the filter object is reachable in the statement as
 * businessInfoVo.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.vo.BusinessInfoVo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BusinessInfoMapper {

    /**
     * 分页列表
     */
    Page<BusinessInfoVo> selectPage(Page<BusinessInfoVo> page, @Param("businessInfoVo") BusinessInfoVo businessInfoVo);
}
