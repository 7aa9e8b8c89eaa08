package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantChannel;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * 商户所对接渠道 Mapper 接口
 * </p>
 *
 */
public interface MerchantChannelMapper extends BaseMapper<MerchantChannel> {

	/**
	 * 查询有效的通道ID集合
	 */
	List<Integer> selectValidIdList();

}
