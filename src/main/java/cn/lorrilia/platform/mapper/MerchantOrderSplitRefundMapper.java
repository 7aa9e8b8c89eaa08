/*
 * Gives the split-refund entity the inherited MyBatis-Plus CRUD and adds nothing.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantOrderSplitRefund;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface MerchantOrderSplitRefundMapper extends BaseMapper<MerchantOrderSplitRefund> {
}
