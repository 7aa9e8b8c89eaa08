/*
 * Merchant device service contract: generic CRUD, plus two map-driven query pairs that each return
 * a row list and a matching count, and a default method that returns wrapper-filtered DeviceVO
 * pages.
 */
package cn.lorrilia.platform.merchantDevice;

import cn.lorrilia.platform.entity.MerchantDevice;
import cn.lorrilia.platform.mapper.MerchantDeviceMapper;
import cn.lorrilia.platform.vo.DeviceVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface MerchantDeviceService extends IService<MerchantDevice> {
    List<MerchantDevice> queryMerchantDevicePage(Map map);

    Integer queryMerchantDevicePageCount(Map map);


    /**
     * Casts the generic base mapper to MerchantDeviceMapper, because the custom paged select is
     * reachable only through that type. The cast relies on the implementing service being backed
     * by that mapper, as MerchantDeviceServiceImpl is.
     */
    default Page<DeviceVO> pageMerchantDevice(Page<DeviceVO> page, QueryWrapper<Object> queryWrapper) {
        return ((MerchantDeviceMapper) this.getBaseMapper()).selectMerchantDevicePage(page, queryWrapper);
    }

    List<DeviceVO> showMerchantDevicePage(Map<String, Object> map);

    Integer showMerchantDevicePageCount(Map<String, Object> map);
}
