/*
 * Implements the split-refund lookup. It builds a MyBatis-Plus equality condition on the merchant
 * refund number and asks the mapper for a single row.
 */
package cn.lorrilia.platform.merchantOrderSplit.impl;

import cn.lorrilia.platform.entity.MerchantOrderSplitRefund;
import cn.lorrilia.platform.mapper.MerchantOrderSplitRefundMapper;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitRefundService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MerchantOrderSplitRefundServiceImpl extends ServiceImpl<MerchantOrderSplitRefundMapper, MerchantOrderSplitRefund> implements MerchantOrderSplitRefundService {

    @Override
    public MerchantOrderSplitRefund getByMercRefunNo(String mercRefundNo) {
        QueryWrapper<MerchantOrderSplitRefund> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("mercRefundNo", mercRefundNo);
        // selectOne returns null when nothing matches and fails when several rows match, so each
        // mercRefundNo is expected to be unique.
        return this.baseMapper.selectOne(queryWrapper);
    }
}
