/*
 * Declares the service contract for merchant device purchase records: lookups, save, update and
 * delete by example entity, map-driven paging with a separate count, and a display page of view
 * objects. Extending the MyBatis-Plus generic service supplies the base mapper that the default
 * paging method uses.
 */
package cn.lorrilia.platform.deviceMerchantBuy;

import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.mapper.DeviceMerchantBuyMapper;
import cn.lorrilia.platform.vo.DeviceMerchantBuyVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface DeviceMerchantBuyService extends IService<DeviceMerchantBuy> {
    DeviceMerchantBuy queryDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy);

    List<DeviceMerchantBuy> queryDeviceMerchantBuyList(DeviceMerchantBuy deviceMerchantBuy);

    void saveDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy);

    void updateDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy);

    void deleteDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy);

    List<DeviceMerchantBuy> queryDeviceMerchantBuyPage(Map map);

    /**
     * Casts the base mapper to the purchase mapper to reach its custom page query, and returns
     * that query's page.
     */
    default Page<DeviceMerchantBuy> pageDeviceMerchantBuy(Page<DeviceMerchantBuy> page, QueryWrapper<DeviceMerchantBuy> queryWrapper) {
        return ((DeviceMerchantBuyMapper) this.getBaseMapper()).selectDeviceMerchantBuyPage(page, queryWrapper);
    }

    Integer queryDeviceMerchantBuyPageCount(Map map);
    /**
     * 设备采购sn
     */
    List<DeviceMerchantBuyVO> deviceOrderShowPage(Map<String, Object> params);
    Integer deviceOrderShowPageCount(Map<String, Object> params);
}
