/*
 * Creates a device purchase order from a buyer request by resolving it to exactly one
 * DeviceDetail, then saving a DeviceOrderInfo for the current user; it also fetches an order by
 * number. The detail lookup uses the request's vendor model, code and type as an example-entity
 * query. Zero matches and multiple matches both throw MsgException, so an order is only built from
 * a single match. The buyer is the user tied to the current request token. Both services are
 * injected through setter methods, so both must be set before createOrder runs.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceOrderInfoService;
import cn.lorrilia.platform.deviceDetail.DeviceDetailService;
import cn.lorrilia.platform.dto.DeviceMerchantBuyDTO;
import cn.lorrilia.platform.entity.DeviceDetail;
import cn.lorrilia.platform.entity.DeviceOrderInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.DeviceOrderInfoMapper;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceOrderInfoServiceImpl extends ServiceImpl<DeviceOrderInfoMapper, DeviceOrderInfo>  implements DeviceOrderInfoService {

    private static final Logger log = LoggerFactory.getLogger(DeviceOrderInfoServiceImpl.class);
    private DeviceDetailService deviceDetailService;
    private UserAppService userAppService;

    @Override
    public void createOrder(String orderNo, DeviceMerchantBuyDTO deviceMerchantBuyDTO) {
        DeviceDetail deviceDetail = new DeviceDetail();
        deviceDetail.setVenderModel(deviceMerchantBuyDTO.getVenderModel());
        deviceDetail.setCode(deviceMerchantBuyDTO.getCode());
        deviceDetail.setType(deviceMerchantBuyDTO.getType());
        // A QueryWrapper built from an entity turns its non-null fields into equality conditions,
        // so a request field left null widens the match.
        List<DeviceDetail> list = deviceDetailService.list(new QueryWrapper<>(deviceDetail));
        if (list.size() == 0) {
            throw new MsgException("无法找到对应的设备信息");
        }
        if (list.size() > 1) {
            throw new MsgException("无法确认唯一设备");
        }
        deviceDetail = list.get(0);
        UserApp userApp = userAppService.queryUserAppByToken();

        DeviceOrderInfo deviceOrderInfo = new DeviceOrderInfo();
        // Same-named properties are copied from the detail first, so the explicit setters below
        // override any copied value.
        BeanUtils.copyProperties(deviceDetail,deviceOrderInfo);
        // The total comes from the request's order amount via its double value; quantity, order
        // type and the caller-supplied orderNo are taken as given.
        deviceOrderInfo.setSumPrice(BigDecimal.valueOf(deviceMerchantBuyDTO.getOrderAmount().doubleValue()));
        deviceOrderInfo.setNum(deviceMerchantBuyDTO.getQuantity());
        deviceOrderInfo.setDeviceType(deviceDetail.getType());
        // New orders start with status "0", and the user id is stored as a string.
        deviceOrderInfo.setStatus("0");
        deviceOrderInfo.setUserId(userApp.getUserId().toString());
        deviceOrderInfo.setOrderNo(orderNo);
        deviceOrderInfo.setOrderType(deviceMerchantBuyDTO.getOrderType());
        deviceOrderInfo.setCreateTime(new Date());
        deviceOrderInfo.setUpdateTime(new Date());
        this.save(deviceOrderInfo);
    }

    @Override
    public DeviceOrderInfo getDeviceInfoByOrderNo(String orderNo) {
        return baseMapper.getDeviceInfoByOrderNo(orderNo);
    }

    @Autowired
    public void setDeviceDetailService(DeviceDetailService deviceDetailService) {
        this.deviceDetailService = deviceDetailService;
    }
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
