/*
 * Spring bean registered under the name merchantDeviceService. Each list and count method forwards
 * the caller's parameter map unchanged to the matching MerchantDeviceMapper query, so any filter
 * or paging keys must already be in that map.
 */
package cn.lorrilia.platform.merchantDevice.impl;

import cn.lorrilia.platform.entity.MerchantDevice;
import cn.lorrilia.platform.mapper.MerchantDeviceMapper;
import cn.lorrilia.platform.merchantDevice.MerchantDeviceService;
import cn.lorrilia.platform.vo.DeviceVO;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("merchantDeviceService")
public class MerchantDeviceServiceImpl extends ServiceImpl<MerchantDeviceMapper, MerchantDevice> implements MerchantDeviceService {

    @Override
    public List<MerchantDevice> queryMerchantDevicePage(Map map) {

        return baseMapper.queryMerchantDevicePage(map);
    }

    @Override
    public Integer queryMerchantDevicePageCount(Map map) {
        return baseMapper.queryMerchantDevicePageCount(map);
    }

    @Override
    public List<DeviceVO> showMerchantDevicePage(Map<String, Object> map) {
        return baseMapper.showMerchantDevicePage(map);
    }

    @Override
    public Integer showMerchantDevicePageCount(Map<String, Object> map) {
        return baseMapper.showMerchantDevicePageCount(map);
    }


}
