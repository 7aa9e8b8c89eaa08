/*
 * Spring service that answers paged business-info queries by handing the page and filter object
 * straight to the mapper, with no checks or changes of its own.
 */
package cn.lorrilia.platform.business.impl;

import cn.lorrilia.platform.business.BusinessInfoService;
import cn.lorrilia.platform.mapper.BusinessInfoMapper;
import cn.lorrilia.platform.vo.BusinessInfoVo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BusinessInfoServiceImpl implements BusinessInfoService {
    @Autowired
    private BusinessInfoMapper businessInfoMapper;
    @Override
    public Page<BusinessInfoVo> pageData(Page<BusinessInfoVo> page, BusinessInfoVo vo) {
        // Returns whatever page the mapper's selectPage yields for this filter object.
        return businessInfoMapper.selectPage(page, vo);
    }
}
