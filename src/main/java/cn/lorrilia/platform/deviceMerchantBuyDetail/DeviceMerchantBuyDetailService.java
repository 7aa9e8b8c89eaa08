/*
 * Declares the service contract for purchase detail lines: single, list and paged lookups with a
 * matching count, single and batch saves, update, delete, and a view-object lookup by order
 * number.
 */
package cn.lorrilia.platform.deviceMerchantBuyDetail;

import cn.lorrilia.platform.entity.DeviceMerchantBuyDetail;
import cn.lorrilia.platform.vo.DeviceMerchantBuyDetailVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface DeviceMerchantBuyDetailService {
	DeviceMerchantBuyDetail queryDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail);
	List<DeviceMerchantBuyDetail> queryDeviceMerchantBuyDetailList(DeviceMerchantBuyDetail deviceMerchantBuyDetail);
	void saveDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail);
	void updateDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail);
	void deleteDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail);
	List<DeviceMerchantBuyDetail> queryDeviceMerchantBuyDetailPage(Map map);
	Integer queryDeviceMerchantBuyDetailPageCount(Map map);
	/**
	 * Takes the whole list in one call and leaves it to the mapper to write all the lines
	 * together.
	 */
	void saveDeviceMerchantBuyDetailBatch(List<DeviceMerchantBuyDetail> deviceMerchantBuyDetailList);
	/**
	 * 根据订单编号查询采购明细
	 * @param orderNo 订单编号
	 */
	List<DeviceMerchantBuyDetailVO> queryDeviceMerchantBuyDetailVO(@Param("orderNo") String orderNo);
}
