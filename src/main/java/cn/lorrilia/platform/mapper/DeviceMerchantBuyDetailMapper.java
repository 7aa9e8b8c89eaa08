/*
 * Declares statements for order detail rows: lookup and list by example, save, update, delete,
 * map-driven paging with a count, and batch save. It also lists view objects for one order number.
 * It does not extend BaseMapper, so only these bound statements are available.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceMerchantBuyDetail;
import cn.lorrilia.platform.vo.DeviceMerchantBuyDetailVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Without BaseMapper there is no generic insert or selectById, so every write goes through
 * saveDeviceMerchantBuyDetail, its batch form, update or delete.
 */
@Mapper
public interface DeviceMerchantBuyDetailMapper {

    DeviceMerchantBuyDetail queryDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail);

    List<DeviceMerchantBuyDetail> queryDeviceMerchantBuyDetailList(DeviceMerchantBuyDetail deviceMerchantBuyDetail);

    void saveDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail);

    void updateDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail);

    void deleteDeviceMerchantBuyDetail(DeviceMerchantBuyDetail deviceMerchantBuyDetail);

    /**
     * 分页查询
     * @param params
     * @return
     */
    List<DeviceMerchantBuyDetail> queryDeviceMerchantBuyDetailPage(Map params);

    /**
     * 分页记录总数
     * @param params
     * @return
     */
    Integer queryDeviceMerchantBuyDetailPageCount(Map params);

    void saveDeviceMerchantBuyDetailBatch(List<DeviceMerchantBuyDetail> list);


    /**
     * The order number is named orderNo for the statement, and the result is a list of view
     * objects rather than entities.
     */
    List<DeviceMerchantBuyDetailVO> queryDeviceMerchantBuyDetailVO(@Param("orderNo")String orderNo);
}
