package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercOrderToken;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 商家交易订单token Mapper 接口
 * </p>
 *
 */
public interface MercOrderTokenMapper extends BaseMapper<MercOrderToken> {

}
