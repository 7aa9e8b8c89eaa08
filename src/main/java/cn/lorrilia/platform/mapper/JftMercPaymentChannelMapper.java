/*
 * Looks up merchant payment-channel rows by certificate number, change flow id or system flow id,
 * beside inherited MyBatis-Plus CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftMercPaymentChannel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 小票金服--商户支付渠道 Mapper 接口
 * </p>
 */
public interface JftMercPaymentChannelMapper extends BaseMapper<JftMercPaymentChannel> {

    Integer selectCountByCertNo(@Param("certNo") String certNo);

    /**
     * Single-row result: no match gives null and several matches raise TooManyResultsException;
     * the same holds for selectBySysFlowId.
     */
    JftMercPaymentChannel selectByChangeFlowId(@Param("changeFlowId") String changeFlowId);

    JftMercPaymentChannel selectBySysFlowId(@Param("sysFlowId") String sysFlowId);

}
