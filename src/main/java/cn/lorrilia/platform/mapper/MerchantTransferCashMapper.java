/*
 * MyBatis-Plus mapper for MerchantTransferCash that adds one aggregate lookup returning a
 * BigDecimal amount.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantTransferCash;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;

public interface MerchantTransferCashMapper extends BaseMapper<MerchantTransferCash> {

    /**
     * Bound as userId and date; date is a String, so its format must match whatever the statement
     * compares it with.
     */
    BigDecimal getWithdrawAmt(@Param("userId") Long userId, @Param("date") String date);
}
