package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantMarket;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.math.BigDecimal;

/**
 * <p>
 * 商户营销 Mapper 接口
 * </p>
 *
 */
public interface MerchantMarketMapper extends BaseMapper<MerchantMarket> {

	/**
	 * 累计营销金额
	 *
	 * @param userId
	 * @return
	 */
	BigDecimal getCountMarketAmt(Long userId);

}
