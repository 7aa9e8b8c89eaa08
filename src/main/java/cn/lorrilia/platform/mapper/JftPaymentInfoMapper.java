package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftPaymentInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 小票金服--终端支付方式 Mapper 接口
 * </p>
 */
public interface JftPaymentInfoMapper extends BaseMapper<JftPaymentInfo> {

}
