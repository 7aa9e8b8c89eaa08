/*
 * Adds statements for device purchase orders to BaseMapper CRUD. These cover example-based lookup,
 * list, save, update and delete, map-driven paging with a count, wrapper-driven paging, batch
 * save, and a VO display page with its own count.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.vo.DeviceMerchantBuyVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DeviceMerchantBuyMapper extends BaseMapper<DeviceMerchantBuy>{

    DeviceMerchantBuy queryDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy);

    List<DeviceMerchantBuy> queryDeviceMerchantBuyList(DeviceMerchantBuy deviceMerchantBuy);

    void saveDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy);

    void updateDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy);

    void deleteDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy);

    /**
     * 分页查询
     * @param params
     * @return
     */
    List<DeviceMerchantBuy> queryDeviceMerchantBuyPage(Map params);

    /**
     * The QueryWrapper conditions are referenced as ew, and the Page argument chooses the page and
     * comes back with its records.
     */
    Page<DeviceMerchantBuy> selectDeviceMerchantBuyPage(Page<DeviceMerchantBuy> page, @Param("ew")QueryWrapper<DeviceMerchantBuy> deviceMerchantBuyQueryWrapper);

    /**
     * 分页记录总数
     * @param params
     * @return
     */
    Integer queryDeviceMerchantBuyPageCount(Map params);

    void saveDeviceMerchantBuyBatch(List<DeviceMerchantBuy> list);


    /**
     * Returns DeviceMerchantBuyVO rows for display. Its total comes from deviceOrderShowPageCount,
     * which should get the same map so the count matches the rows.
     */
    List<DeviceMerchantBuyVO> deviceOrderShowPage(Map<String, Object> params);

    /**
     * Counts the rows for the same parameter map passed to deviceOrderShowPage.
     */
    Integer deviceOrderShowPageCount(Map<String, Object> params);
}
