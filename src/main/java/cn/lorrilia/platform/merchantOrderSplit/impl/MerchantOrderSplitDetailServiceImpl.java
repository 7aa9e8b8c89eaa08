/*
 * Implements the split detail lookups over MyBatis-Plus. One builds a condition wrapper in place,
 * and the other hands both keys to a custom mapper query.
 */
package cn.lorrilia.platform.merchantOrderSplit.impl;

import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;
import cn.lorrilia.platform.mapper.MerchantOrderSplitDetailMapper;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitDetailService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MerchantOrderSplitDetailServiceImpl extends ServiceImpl<MerchantOrderSplitDetailMapper, MerchantOrderSplitDetail> implements MerchantOrderSplitDetailService {

    @Override
    public List<MerchantOrderSplitDetail> listByOrderNumber(String orderNumber) {
        QueryWrapper<MerchantOrderSplitDetail> queryWrapper = new QueryWrapper<>();
        // The column is named by a literal string and must match the table column exactly as
        // written.
        queryWrapper.eq("orderNumber", orderNumber);
        // Returns every matching row; selectList gives an empty list, not null, when nothing
        // matches.
        return this.baseMapper.selectList(queryWrapper);
    }

    @Override
    public MerchantOrderSplitDetail getByOrderNumberAndMerchantCode(String orderNumber, String merchantCode) {
        // Delegates to the mapper's own query, which decides how the order number and merchant
        // code are matched.
        return this.baseMapper.getByOrderNumberAndMerchantCode(orderNumber, merchantCode);
    }

}
