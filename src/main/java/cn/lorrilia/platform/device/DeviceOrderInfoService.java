package cn.lorrilia.platform.device;

import cn.lorrilia.platform.dto.DeviceMerchantBuyDTO;
import cn.lorrilia.platform.entity.DeviceOrderInfo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
服务类
*/
public interface DeviceOrderInfoService extends IService<DeviceOrderInfo> {

    /**
     * 支付下单入库
     * @param orderNo orderNo
     * @param result result
     */
    void createOrder(String orderNo, DeviceMerchantBuyDTO result);

    /**
     * 获取订单信息
     * @param orderNo orderNo
     */
    DeviceOrderInfo getDeviceInfoByOrderNo(String orderNo);

}
