/*
 * Implements the purchase service by handing each call to the purchase mapper, with one exception:
 * the display page rewrites each row's status into a one-element code list. The mapper arrives by
 * setter injection. Class-level @Transactional makes Spring run every public method in a
 * transaction, so a runtime exception from a mapper call rolls back that method's work.
 */
package cn.lorrilia.platform.deviceMerchantBuy.impl;

import cn.lorrilia.platform.deviceMerchantBuy.DeviceMerchantBuyService;
import cn.lorrilia.platform.deviceMerchantBuyDetail.DeviceMerchantBuyDetailService;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.mapper.DeviceMerchantBuyMapper;
import cn.lorrilia.platform.openAccount.OpenAccountRecordService;
import cn.lorrilia.platform.vo.DeviceMerchantBuyDetailVO;
import cn.lorrilia.platform.vo.DeviceMerchantBuyVO;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("deviceMerchantBuyService")
public class DeviceMerchantBuyServiceImpl extends ServiceImpl<DeviceMerchantBuyMapper,DeviceMerchantBuy> implements DeviceMerchantBuyService {
    private static final Logger logger = LoggerFactory.getLogger(DeviceMerchantBuyServiceImpl.class);

    /**
     * Set through setDeviceMerchantBuyMapper after construction; every data method here reads it,
     * so it must be injected before use.
     */
    private DeviceMerchantBuyMapper deviceMerchantBuyMapper;

    @Resource
    private OpenAccountRecordService openAccountRecordService;


    private DeviceMerchantBuyDetailService deviceMerchantBuyDetailService;

    @Override
    public DeviceMerchantBuy queryDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy){
        return deviceMerchantBuyMapper.queryDeviceMerchantBuy(deviceMerchantBuy);
    }

    @Override
    public List<DeviceMerchantBuy> queryDeviceMerchantBuyList(DeviceMerchantBuy deviceMerchantBuy){
        return deviceMerchantBuyMapper.queryDeviceMerchantBuyList(deviceMerchantBuy);
    }

    @Override
    public void saveDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy){
        deviceMerchantBuyMapper.saveDeviceMerchantBuy(deviceMerchantBuy);
    }

    @Override
    public void updateDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy){
        deviceMerchantBuyMapper.updateDeviceMerchantBuy(deviceMerchantBuy);
    }

    @Override
    public void deleteDeviceMerchantBuy(DeviceMerchantBuy deviceMerchantBuy){
        deviceMerchantBuyMapper.deleteDeviceMerchantBuy(deviceMerchantBuy);
    }

    @Override
    public List<DeviceMerchantBuy> queryDeviceMerchantBuyPage(Map map){
        return deviceMerchantBuyMapper.queryDeviceMerchantBuyPage(map);
    }

    @Override
    public Integer queryDeviceMerchantBuyPageCount(Map map){
        return deviceMerchantBuyMapper.queryDeviceMerchantBuyPageCount(map);
    }

    /**
     * Fetches the display rows, then replaces each row's code list with a single entry that
     * carries only the collapsed status; the row's own status field is left as read.
     */
    @Override
    public List<DeviceMerchantBuyVO> deviceOrderShowPage(Map<String, Object> params) {
        List<DeviceMerchantBuyVO> list = deviceMerchantBuyMapper.deviceOrderShowPage(params);
        for (DeviceMerchantBuyVO vo : list) {
            // 状态为2的保留2，其余状态统一置为0
            String status = vo.getStatus();
            // For example, "2" stays "2", while "1", "3" or null become "0", because the
            // literal-first equals never throws on null.
            status= "2".equals(status)?"2":"0";
            DeviceMerchantBuyDetailVO deviceMerchantBuyDetailVO = new DeviceMerchantBuyDetailVO();
            deviceMerchantBuyDetailVO.setStatus(status);
            // singletonList is immutable, so callers cannot add to or remove from the code list
            // afterwards; any list the mapper filled is replaced.
            vo.setSoleCodeList(Collections.singletonList(deviceMerchantBuyDetailVO));
        }
        return list;
    }

    @Override
    public Integer deviceOrderShowPageCount(Map<String, Object> params) {
        return deviceMerchantBuyMapper.deviceOrderShowPageCount(params);
    }

    /**
     * Setter injection point for the mapper that all query and write methods delegate to.
     */
    @Autowired
    public void setDeviceMerchantBuyMapper(DeviceMerchantBuyMapper deviceMerchantBuyMapper) {
        this.deviceMerchantBuyMapper = deviceMerchantBuyMapper;
    }

    @Autowired
    public void setDeviceMerchantBuyDetailService(DeviceMerchantBuyDetailService deviceMerchantBuyDetailService) {
        this.deviceMerchantBuyDetailService = deviceMerchantBuyDetailService;
    }
}
