/*
 * Spring implementation of the complaint record service. Its one custom method hands the page and
 * the filter record straight to the mapper's pageData query.
 */
package cn.lorrilia.platform.merchantComplaintRecord.impl;

import cn.lorrilia.platform.entity.MerchantComplaintRecord;
import cn.lorrilia.platform.mapper.MerchantComplaintRecordMapper;
import cn.lorrilia.platform.merchantComplaintRecord.MerchantComplaintRecordService;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MerchantComplaintRecordServiceImpl extends ServiceImpl<MerchantComplaintRecordMapper, MerchantComplaintRecord> implements MerchantComplaintRecordService {
    @Override
    public Page<MerchantComplaintRecord> pageData(Page<MerchantComplaintRecord> page, MerchantComplaintRecord mcRecord) {
        // No checks or defaults are applied here, so a null page or record reaches the mapper
        // query unchanged.
        return baseMapper.pageData(page, mcRecord);
    }
}
