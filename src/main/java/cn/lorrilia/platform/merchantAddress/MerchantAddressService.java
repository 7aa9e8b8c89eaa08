/*
 * Declares merchant shipping-address operations. Most of them take an example MerchantAddress
 * entity, and paging is driven by a raw Map shared by a page query and a count query.
 */
package cn.lorrilia.platform.merchantAddress;

import cn.lorrilia.platform.entity.MerchantAddress;

import java.util.List;
import java.util.Map;

/**
 * 商家 收货地址
 */
public interface MerchantAddressService {

	/**
	 * 通过ID查询收货地址
	 * 
	 * @param merchantAddress
	 * @return
	 */
	public MerchantAddress queryMerchantAddress(MerchantAddress merchantAddress);

	/**
	 * 通过其他条件查询收货地址
	 * 
	 * @param merchantAddress
	 * @return
	 */
	public List<MerchantAddress> queryMerchantAddressList(MerchantAddress merchantAddress);

	/**
	 * 保存收货地址
	 * 
	 * @param merchantAddress
	 */
	public void saveMerchantAddress(MerchantAddress merchantAddress);

	/**
	 * 修改收货地址
	 * 
	 * @param merchantAddress
	 */
	public void updateMerchantAddress(MerchantAddress merchantAddress);

	/**
	 * 通过实体ID删除实体
	 * 
	 * @param merchantAddress
	 */
	public void deleteMerchantAddress(MerchantAddress merchantAddress);

	/**
	 * Filter and paging values arrive as an untyped Map whose keys are read by the implementing
	 * query.
	 */
	public List<MerchantAddress> queryMerchantAddressPage(Map map);

	public Integer queryMerchantAddressPageCount(Map map);

	/**
	 * Saves the whole list in one call.
	 */
	public void saveMerchantAddressBatch(List<MerchantAddress> merchantAddressList);
}
