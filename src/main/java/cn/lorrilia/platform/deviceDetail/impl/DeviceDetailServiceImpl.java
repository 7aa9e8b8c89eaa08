/*
 * Loads device details joined with stock data and adds sold counts, and guards saves so that each
 * detail's spec and stock group exist with matching names. Both list methods share the filter
 * (given codes, status 1, ordered by seq) and the sold-count merge. They differ only in which
 * mapper query they use. saveOrUpdate writes the spec, then the group, then the detail, in one
 * transaction.
 */
package cn.lorrilia.platform.deviceDetail.impl;

import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.device.DeviceSpecService;
import cn.lorrilia.platform.device.DeviceStockGroupService;
import cn.lorrilia.platform.deviceDetail.DeviceDetailService;
import cn.lorrilia.platform.deviceStock.DeviceStockService;
import cn.lorrilia.platform.entity.DeviceDetail;
import cn.lorrilia.platform.entity.DeviceSpec;
import cn.lorrilia.platform.entity.DeviceStockGroup;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.DeviceDetailMapper;
import cn.lorrilia.platform.vo.DeviceDetailVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 设备详情配置表 服务实现类
 * </p>
 */
@Service
public class DeviceDetailServiceImpl extends ServiceImpl<DeviceDetailMapper, DeviceDetail> implements DeviceDetailService {

    //非必须，循环依赖
    private DeviceStockService deviceStockService;

    @Autowired
    private DeviceSpecService deviceSpecService;

    @Autowired
    private DeviceStockGroupService deviceStockGroupService;

    /**
     * Null or empty input returns a new empty list without touching the database.
     */
    @Override
    public List<DeviceDetailVO> listByCode(List<String> codeList) {
        if (codeList == null || codeList.isEmpty()) {
            return new ArrayList<>();
        }
        List<DeviceDetailVO> result = new ArrayList<>();
        QueryWrapper<DeviceDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("dd.code", codeList);
        queryWrapper.eq("status", 1);
        queryWrapper.orderByAsc("seq");
        List<DeviceDetail> deviceDetails = getBaseMapper().selectListWithStock(queryWrapper);

        // Group numbers follow detail order and repeat when details share a group.
        List<String> groupNoList = new ArrayList<>();
        deviceDetails.forEach(it -> groupNoList.add(it.getGroupNo()));
        deviceStockService.getStockInfoMaps(groupNoList);
        List<Map<String, Object>> soldList = deviceStockService.getSoldStockMaps(groupNoList);
        for (DeviceDetail deviceDetail : deviceDetails) {
            DeviceDetailVO ddVO = Converter.INSTANCE.toVO(deviceDetail);
            if (ddVO.getTotalCount() == null) {
                ddVO.setTotalCount(0L);
            }
            // Each detail takes the first sold map with its groupNo. soldCount is parsed from its
            // string form, so a count of 12 becomes 12L as long as it prints as a whole number.
            for (Map<String, Object> soldMap : soldList) {
                if (soldMap.get("groupNo").equals(deviceDetail.getGroupNo())) {
                    ddVO.setTotalSold(Long.parseLong(soldMap.get("soldCount").toString()));
                    break;
                }
            }
            // Details with no sold entry, like those with no stock total, report 0 instead of
            // null.
            if (ddVO.getTotalSold() == null) {
                ddVO.setTotalSold(0L);
            }
            result.add(ddVO);
        }
        return result;
    }

    /**
     * Same result shape and sold-count defaults as listByCode, built from the mapper query that
     * leaves out the type and device descriptions.
     */
    @Override
    public List<DeviceDetailVO> listByCodeSimple(List<String> codeList) {
        if (codeList == null || codeList.isEmpty()) {
            return new ArrayList<>();
        }
        List<DeviceDetailVO> result = new ArrayList<>();
        QueryWrapper<DeviceDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("dd.code", codeList);
        queryWrapper.eq("status", 1);
        queryWrapper.orderByAsc("seq");
        List<DeviceDetail> deviceDetails = getBaseMapper().selectListWithStockWithNoDetail(queryWrapper);

        List<String> groupNoList = new ArrayList<>();
        deviceDetails.forEach(it -> groupNoList.add(it.getGroupNo()));
        List<Map<String, Object>> soldList = deviceStockService.getSoldStockMaps(groupNoList);
        for (DeviceDetail deviceDetail : deviceDetails) {
            DeviceDetailVO ddVO = Converter.INSTANCE.toVO(deviceDetail);
            if (ddVO.getTotalCount() == null) {
                ddVO.setTotalCount(0L);
            }
            for (Map<String, Object> soldMap : soldList) {
                if (soldMap.get("groupNo").equals(deviceDetail.getGroupNo())) {
                    ddVO.setTotalSold(Long.parseLong(soldMap.get("soldCount").toString()));
                    break;
                }
            }
            if (ddVO.getTotalSold() == null) {
                ddVO.setTotalSold(0L);
            }
            result.add(ddVO);
        }
        return result;
    }

    /**
     * The detail's type becomes a spec under its code, named and described by typeDesc, and is
     * created with the detail's weight when absent. groupNo becomes a stock group named by
     * groupNoDesc, created with sort 999. An existing spec or group with a different name rejects
     * the save and rolls back anything created earlier in the call.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public boolean saveOrUpdate(DeviceDetail entity) {
        // 先保存版本编码，后保存分组编码
        DeviceSpec deviceSpec = new DeviceSpec();
        deviceSpec.setSpecName(entity.getTypeDesc());
        deviceSpec.setSpecDesc(entity.getTypeDesc());
        deviceSpec.setCode(entity.getCode()).setSpec(entity.getType());
        DeviceSpec existType = deviceSpecService.getByCodeAndSpec(entity.getCode(), entity.getType());
        if (existType == null) {
            deviceSpec.setWeight(entity.getWeight());
            deviceSpecService.save(deviceSpec);
        } else if (!existType.getSpecName().equals(deviceSpec.getSpecName())) {
            throw new MsgException("存在相同的版本编码，如需添加新的版本请使用不一样的版本编码");
        }
        DeviceStockGroup deviceStockGroup = new DeviceStockGroup();
        deviceStockGroup.setGroupCode(entity.getGroupNo());
        DeviceStockGroup exist = deviceStockGroupService.getOne(new QueryWrapper<>(deviceStockGroup));
        if (exist == null) {
            deviceStockGroup.setSort(999);
            deviceStockGroup.setGroupName(entity.getGroupNoDesc());
            deviceStockGroup.setDesc(entity.getGroupNoDesc());
            deviceStockGroupService.save(deviceStockGroup);
        } else if (!exist.getGroupName().equals(entity.getGroupNoDesc())) {
            throw new MsgException("存在相同的分组编码，如需添加新的分组请使用不一样的版本编码");
        }
        // Inserts when the id is unset or has no row, otherwise updates by id.
        return super.saveOrUpdate(entity);
    }


    /**
     * Setter injection; both list methods call this service.
     */
    @Autowired
    public void setDeviceStockService(DeviceStockService deviceStockService) {
        this.deviceStockService = deviceStockService;
    }
}
