/*
 * Reject-description service that takes its generic CRUD from MyBatis-Plus ServiceImpl. getMaxSort
 * returns the mapper's highest sort value as a boxed Integer, passed through unchanged.
 */
package cn.lorrilia.platform.merchantRejectDesc.impl;

import cn.lorrilia.platform.entity.MerchantRejectDesc;
import cn.lorrilia.platform.mapper.MerchantRejectDescMapper;
import cn.lorrilia.platform.merchantRejectDesc.MerchantRejectDescService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MerchantRejectDescServiceImpl extends ServiceImpl<MerchantRejectDescMapper, MerchantRejectDesc>  implements MerchantRejectDescService {
    @Override
    public Integer getMaxSort() {
        return baseMapper.getMaxSort();
    }
}
