/*
 * Passes every merchant shipping-address call straight to MerchantAddressMapper, with no checks or
 * changes of its own. The bean is registered under the name "merchantAddressService". The
 * class-level @Transactional runs each public method in a Spring transaction, which rolls back on
 * a runtime exception.
 */
package cn.lorrilia.platform.merchantAddress.impl;

import cn.lorrilia.platform.entity.MerchantAddress;
import cn.lorrilia.platform.mapper.MerchantAddressMapper;
import cn.lorrilia.platform.merchantAddress.MerchantAddressService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商家 收货地址
 */
@Transactional
@Service(value = "merchantAddressService")
public class MerchantAddressServiceImpl implements MerchantAddressService {

	private static final Logger logger = LoggerFactory.getLogger(MerchantAddressServiceImpl.class);

	/**
	 * The only collaborator; every method below is a single call on it.
	 */
	@Autowired
	private MerchantAddressMapper merchantAddressMapper;

	@Override
	public MerchantAddress queryMerchantAddress(MerchantAddress merchantAddress) {
		return merchantAddressMapper.queryMerchantAddress(merchantAddress);
	}

	@Override
	public List<MerchantAddress> queryMerchantAddressList(MerchantAddress merchantAddress) {
		return merchantAddressMapper.queryMerchantAddressList(merchantAddress);
	}

	@Override
	public void saveMerchantAddress(MerchantAddress merchantAddress) {
		merchantAddressMapper.saveMerchantAddress(merchantAddress);

	}

	@Override
	public void updateMerchantAddress(MerchantAddress merchantAddress) {
		merchantAddressMapper.updateMerchantAddress(merchantAddress);
	}

	@Override
	public void deleteMerchantAddress(MerchantAddress merchantAddress) {
		merchantAddressMapper.deleteMerchantAddress(merchantAddress);

	}

	@Override
	public List<MerchantAddress> queryMerchantAddressPage(Map map) {
		// The same Map type drives both this page query and the count below, so callers can reuse
		// one map for rows and total.
		return merchantAddressMapper.queryMerchantAddressPage(map);
	}

	@Override
	public Integer queryMerchantAddressPageCount(Map map) {
		return merchantAddressMapper.queryMerchantAddressPageCount(map);
	}

	@Override
	public void saveMerchantAddressBatch(List<MerchantAddress> merchantAddressList) {
		// One mapper call inside one transaction, so a runtime failure rolls back the entire batch
		// rather than part of it.
		merchantAddressMapper.saveMerchantAddressBatch(merchantAddressList);
	}

}
