/*
 * Handles a merchant's request to activate or unbind a device bought under a paid order, and
 * passes the plain lookups straight to the mapper. applyDeviceSignUnbind reads the paid order,
 * then the device model, then any existing sign-unbind record for the order and sole code. With no
 * record, it inserts one and may add a merchant-device row. With a record, it moves the record's
 * status from one value to another. The order, device and merchant lookups go through the injected
 * services, and the sign-unbind table goes through baseMapper.
 */
package cn.lorrilia.platform.deviceSignUnbind.impl;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.DeviceService;
import cn.lorrilia.platform.deviceMerchantBuy.DeviceMerchantBuyService;
import cn.lorrilia.platform.deviceSignUnbind.DeviceSignUnbindService;
import cn.lorrilia.platform.entity.Device;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceSignUnbind;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantDevice;
import cn.lorrilia.platform.mapper.DeviceSignUnbindMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantDevice.MerchantDeviceService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Because the whole class is transactional, a runtime exception in applyDeviceSignUnbind rolls
 * back the sign-unbind insert together with the merchant-device save.
 */
@Transactional
@Service("deviceSignUnbindService")
public class DeviceSignUnbindServiceImpl extends ServiceImpl<DeviceSignUnbindMapper, DeviceSignUnbind> implements DeviceSignUnbindService {
    private static final Logger log = LoggerFactory.getLogger(DeviceSignUnbindServiceImpl.class);

    private final DeviceMerchantBuyService deviceMerchantBuyService;

    private final DeviceService deviceService;

    private final UserAppService userAppService;

    private final MerchantDeviceService merchantDeviceService;

    private final MerchantBaseInfoService merchantBaseInfoService;

    public DeviceSignUnbindServiceImpl(DeviceMerchantBuyService deviceMerchantBuyService, DeviceService deviceService,
            UserAppService userAppService, MerchantDeviceService merchantDeviceService,
            MerchantBaseInfoService merchantBaseInfoService) {
        this.deviceMerchantBuyService = deviceMerchantBuyService;
        this.deviceService = deviceService;
        this.userAppService = userAppService;
        this.merchantDeviceService = merchantDeviceService;
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Override
    public DeviceSignUnbind queryDeviceSignUnbind(DeviceSignUnbind deviceSignUnbind) {
        return baseMapper.queryDeviceSignUnbind(deviceSignUnbind);
    }

    /**
     * The page query and the count below both hand a raw map straight to the mapper, and the
     * service adds no filtering of its own.
     */
    @Override
    public List<DeviceSignUnbind> queryDeviceSignUnbindPage(Map paramObj) {
        return baseMapper.queryDeviceSignUnbindPage(paramObj);
    }

    @Override
    public Integer queryDeviceSignUnbindPageCount(Map param) {
        return baseMapper.queryDeviceSignUnbindPageCount(param);
    }

    /**
     * Every failure is returned as a fail Result rather than thrown. Only the parse at the
     * merchant-device step can throw.
     */
    @Override
    public Result<String> applyDeviceSignUnbind(String orderNo, String soleCode, String sn) {
        // step -1: get merchantBuy Obj
        DeviceMerchantBuy deviceMerchantBuy = new DeviceMerchantBuy();
        deviceMerchantBuy.setOrderNo(orderNo);
        // Only purchase rows with status "1" count, and the first match is the one used. With no
        // match, the method returns before touching any other table.
        deviceMerchantBuy.setStatus("1");
        List<DeviceMerchantBuy> queryDeviceMerchantBuyList = deviceMerchantBuyService.queryDeviceMerchantBuyList(deviceMerchantBuy);
        if (queryDeviceMerchantBuyList == null || queryDeviceMerchantBuyList.size() == 0) return ResultGenerator.genFailResult("该订单未付款");
        deviceMerchantBuy = queryDeviceMerchantBuyList.get(0);

        // step -2 get device Obj
        Device device = new Device();
        device.setVenderModel(deviceMerchantBuy.getVenderModel());
        // If no device has this model, device stays as the probe object with only the model set.
        // Its vendor code is then copied as left unset.
        List<Device> queryDeviceList = deviceService.queryDeviceList(device);
        if (queryDeviceList != null && queryDeviceList.size() > 0) {
            device = queryDeviceList.get(0);
        }

        // step -3 get deviceSignUnbind Obj
        DeviceSignUnbind deviceSignUnbind = new DeviceSignUnbind();
        deviceSignUnbind.setOrderNo(orderNo);
        deviceSignUnbind.setSoleCode(soleCode);
        // Records are matched on both order number and sole code. This lookup runs before the
        // empty checks below, so it may be issued with an empty sole code or order number.
        List<DeviceSignUnbind> queryDeviceSignUnbindList = baseMapper.queryDeviceSignUnbindList(deviceSignUnbind);

        // step -3.1 If the parameter is empty, return directly

        if (StringUtil.isEmpty(soleCode)) {
            return ResultGenerator.genFailResult("soleCode不能为空");
        }
        if (StringUtil.isEmpty(orderNo)) {
            return ResultGenerator.genFailResult("订单号不能为空");
        }

        // step -4 deviceSignUnbind is empty
        if (queryDeviceSignUnbindList == null || queryDeviceSignUnbindList.size() <= 0) {
            if (StringUtil.isEmpty(sn)) {
                return ResultGenerator.genFailResult("请输入sn码");
            }
            deviceSignUnbind.setSn(sn);
            deviceSignUnbind.setVenderCode(device.getVenderCode());
            deviceSignUnbind.setStatus("1");
            deviceSignUnbind.setVenderModel(device.getVenderModel());
            deviceSignUnbind.setMerchantName(deviceMerchantBuy.getMerchantName());
            deviceSignUnbind.setMerchantCode(deviceMerchantBuy.getMerchantCode());
            log.error(JSONObject.toJSONString(deviceSignUnbind));
            this.baseMapper.insert(deviceSignUnbind);
            MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
            merchantBaseInfo.setMerchantCode(deviceMerchantBuy.getMerchantCode());
            // A merchant-device row is written only when base info exists for the order's merchant
            // code. Otherwise only the sign-unbind row is inserted, and success is still returned.
            List<MerchantBaseInfo> queryMerchantBaseInfoList = merchantBaseInfoService.queryMerchantBaseInfoList(merchantBaseInfo);
            if (queryMerchantBaseInfoList != null && queryMerchantBaseInfoList.size() > 0) {
                merchantBaseInfo = queryMerchantBaseInfoList.get(0);
                // save information to merchant device
                MerchantDevice merchantDevice = new MerchantDevice();
                merchantDevice.setOrderNo(orderNo);
                merchantDevice.setSn(sn);
                merchantDevice.setVenderCode(device.getVenderCode());
                merchantDevice.setMerchantCode(deviceMerchantBuy.getMerchantCode());
                merchantDevice.setMerchantName(deviceMerchantBuy.getMerchantName());
                // A non-numeric user id makes parseLong throw. That rolls back the insert above
                // along with this save.
                merchantDevice.setUserId(Long.parseLong(merchantBaseInfo.getUserId()));
                merchantDevice.setStatus(0);
                merchantDevice.setCreateDt(new Date());
                merchantDevice.setVenderModel(device.getVenderModel());
                merchantDeviceService.save(merchantDevice);
            }
            return ResultGenerator.genSuccessResult("申请激活中,请耐心等待");
        }

        // step -5 deviceSignUnbind is not empty
        deviceSignUnbind = queryDeviceSignUnbindList.get(0);
        // Status "2" or "6" moves to "3" and returns success.
        if ("2".equals(deviceSignUnbind.getStatus()) || "6".equals(deviceSignUnbind.getStatus())) {
            deviceSignUnbind.setStatus("3");
            this.baseMapper.updateDeviceSignUnbind(deviceSignUnbind);
            return ResultGenerator.genSuccessResult("申请解绑中，请耐心等待");
        }
        // Status "4" is rewritten to "1", while "1" is written back unchanged. Both cases return a
        // fail result even though the update is saved.
        if ("1".equals(deviceSignUnbind.getStatus()) || "4".equals(deviceSignUnbind.getStatus())) {
            deviceSignUnbind.setStatus("1");
            this.baseMapper.updateDeviceSignUnbind(deviceSignUnbind);
            return ResultGenerator.genFailResult("申请激活中，请耐心等待");
        }
        // Status "5" replaces the stored sn with the new one and goes back to "1", as on a first
        // application.
        if ("5".equals(deviceSignUnbind.getStatus())) {
            if (StringUtil.isEmpty(sn)) {
                return ResultGenerator.genFailResult("请输入sn码");
            }
            deviceSignUnbind.setSn(sn);
            deviceSignUnbind.setStatus("1");
            this.baseMapper.updateDeviceSignUnbind(deviceSignUnbind);
            return ResultGenerator.genSuccessResult("申请激活中，请耐心等待");
        }
        // Any other status, including null, is left unchanged and reported as a failure.
        return ResultGenerator.genFailResult("申请解绑失败");
    }
}
