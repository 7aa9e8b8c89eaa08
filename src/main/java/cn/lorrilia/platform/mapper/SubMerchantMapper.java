/*
 * Pages sub-merchants as SubMerchantVO, filtered by a query wrapper built over SubMerchantDTO
 * fields.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.dto.SubMerchantDTO;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.vo.SubMerchantVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;

public interface SubMerchantMapper extends BaseMapper<SubMerchant> {
    /**
     * "ew" is the parameter name MyBatis-Plus uses for wrappers, so the wrapper's conditions can
     * be spliced into the statement.
     */
    Page<SubMerchantVO> pageVO(Page<SubMerchantVO> page, @Param("ew") Wrapper<SubMerchantDTO> wrapper);
}
