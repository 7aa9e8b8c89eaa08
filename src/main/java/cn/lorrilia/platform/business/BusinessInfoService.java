/*
 * Declares one paged query over business info, filtered by a value object of the same type.
 */
package cn.lorrilia.platform.business;

import cn.lorrilia.platform.vo.BusinessInfoVo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface BusinessInfoService {
   Page<BusinessInfoVo> pageData(Page<BusinessInfoVo> page, BusinessInfoVo vo);
}
