package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantAddress;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 * <br> 
 * <b>功能：</b>商户地址MapperDao类<br>
 */
@Mapper
public interface MerchantAddressMapper {

	/**
	 * 查询商户地址表信息
	 * @param merchantAddress
	 * @return
	 */
	MerchantAddress queryMerchantAddress(MerchantAddress merchantAddress);

	/**
	 * 查询商户地址表信息列表
	 * @param merchantAddress
	 * @return
	 */
	List<MerchantAddress> queryMerchantAddressList(MerchantAddress merchantAddress);

	/**
	 * 保存商户地址表信息
	 * @param merchantAddress
	 */
	void saveMerchantAddress(MerchantAddress merchantAddress);

	/**
	 * 修改商户地址表信息
	 * @param merchantAddress
	 */
	void updateMerchantAddress(MerchantAddress merchantAddress);
	
	/**
	 * 删除商户地址表信息
	 * @param merchantAddress
	 */
	void deleteMerchantAddress(MerchantAddress merchantAddress);

	/**
	 * 商户地址分页查询
	 * @param map
	 * @return
	 */
	List<MerchantAddress> queryMerchantAddressPage(Map map);

	/**
	 * 商户地址分页统计查询
	 * @param map
	 * @return
	 */
	Integer queryMerchantAddressPageCount(Map map);

	/**
	 * 批量插入商家地址信息表
	 * @param merchantAddressList
	 */
	void saveMerchantAddressBatch(List<MerchantAddress> merchantAddressList);
}
