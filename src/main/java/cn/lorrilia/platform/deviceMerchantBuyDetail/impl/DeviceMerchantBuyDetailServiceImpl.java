/*
 * Implements the detail service as a thin pass-through: each method forwards its argument
 * unchanged to the detail mapper and returns the mapper's result. Class-level @Transactional runs
 * every public method in a Spring transaction, so a batch save that throws a runtime exception
 * rolls back as a unit.
 */
package cn.lorrilia.platform.deviceMerchantBuyDetail.impl;

import cn.lorrilia.platform.deviceMerchantBuyDetail.DeviceMerchantBuyDetailService;
import cn.lorrilia.platform.entity.DeviceMerchantBuyDetail;
import cn.lorrilia.platform.mapper.DeviceMerchantBuyDetailMapper;
import cn.lorrilia.platform.vo.DeviceMerchantBuyDetailVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("deviceMerchantBuyDetailService")
public class DeviceMerchantBuyDetailServiceImpl implements DeviceMerchantBuyDetailService {
    private static final Logger logger = LoggerFactory.getLogger(DeviceMerchantBuyDetailServiceImpl.class);
	/**
	 * Field-injected by Spring; all methods dereference it, so the class only works as a managed
	 * bean, not when constructed directly.
	 */
	@Autowired
	private DeviceMerchantBuyDetailMapper deviceMerchantBuyDetailMapper;
	
	@Override
	public DeviceMerchantBuyDetail queryDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail){
		return deviceMerchantBuyDetailMapper.queryDeviceMerchantBuyDetail(deviceMerchantBuyDetail);
	}

	@Override
	public List<DeviceMerchantBuyDetail> queryDeviceMerchantBuyDetailList(DeviceMerchantBuyDetail deviceMerchantBuyDetail){
		return deviceMerchantBuyDetailMapper.queryDeviceMerchantBuyDetailList(deviceMerchantBuyDetail);
	}
	
	@Override
	public void saveDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail){
		deviceMerchantBuyDetailMapper.saveDeviceMerchantBuyDetail(deviceMerchantBuyDetail);
	}
	
	@Override
	public void updateDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail){
		deviceMerchantBuyDetailMapper.updateDeviceMerchantBuyDetail(deviceMerchantBuyDetail);
	}
	
	@Override
	public void deleteDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail){
		deviceMerchantBuyDetailMapper.deleteDeviceMerchantBuyDetail(deviceMerchantBuyDetail);
	}

	/**
	 * Takes the same filter map as the count method below, so the page rows and the total agree
	 * when both are called with one map.
	 */
	@Override
	public List<DeviceMerchantBuyDetail> queryDeviceMerchantBuyDetailPage(Map map){
		return deviceMerchantBuyDetailMapper.queryDeviceMerchantBuyDetailPage(map);
	}

	@Override
	public Integer queryDeviceMerchantBuyDetailPageCount(Map map){
		return deviceMerchantBuyDetailMapper.queryDeviceMerchantBuyDetailPageCount(map);
	}

	/**
	 * One mapper call covers the whole list, so within this method's transaction either all lines
	 * are written or, on a runtime exception, none are.
	 */
	@Override
	public void saveDeviceMerchantBuyDetailBatch(List<DeviceMerchantBuyDetail> deviceMerchantBuyDetailList) {
		deviceMerchantBuyDetailMapper.saveDeviceMerchantBuyDetailBatch(deviceMerchantBuyDetailList);
	}

	/**
	 * Passes the order number through unchanged; no null or blank check happens here.
	 */
	@Override
	public List<DeviceMerchantBuyDetailVO> queryDeviceMerchantBuyDetailVO(String orderNo) {
		return deviceMerchantBuyDetailMapper.queryDeviceMerchantBuyDetailVO(orderNo);
	}
}
