/*
 * Records device operations as log rows and reads them back. Each save validates the operation
 * type and device number(s) through MsgException checks. It then builds DeviceOperateInfo objects
 * from the acting user, the type's code, a device number and a remark, and inserts them. The list
 * variant inserts one row per device number in a single batch save. Reads go to mapper queries by
 * device number, or by page and condition.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceOperateInfoService;
import cn.lorrilia.platform.entity.DeviceOperateInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.enums.DeviceOperateType;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.DeviceOperateInfoMapper;
import cn.lorrilia.platform.vo.DeviceOperateInfoVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DeviceOperateInfoServiceImpl extends ServiceImpl<DeviceOperateInfoMapper, DeviceOperateInfo> implements DeviceOperateInfoService {

    @Override
    public void saveDeviceOperateInfo(UserApp userApp, DeviceOperateType type, String deviceNo, String remark) {
        MsgException.checkNull(type, "设备操作类型不能为空");
        MsgException.checkBlank(deviceNo, "设备号不能为空");
        DeviceOperateInfo info = new DeviceOperateInfo(userApp, type.getCode(), deviceNo, remark);
        baseMapper.insert(info);
    }

    @Override
    public void saveDeviceOperateListInfo(UserApp userApp, DeviceOperateType type, List<String> deviceNoList, String remark) {
        MsgException.checkNull(type, "设备操作类型不能为空");
        // The condition passed to check is the empty-list test, so an empty list is what it
        // rejects. A null list throws NullPointerException on size() before the check runs.
        MsgException.check(deviceNoList.size() == 0, "设备号集合不能为空");
        // Sized to the input so each device number adds one row; duplicate numbers in the input
        // produce duplicate rows.
        List<DeviceOperateInfo> list = new ArrayList<>(deviceNoList.size());
        for (String deviceNo : deviceNoList) {
            DeviceOperateInfo info = new DeviceOperateInfo(userApp, type.getCode(), deviceNo, remark);
            list.add(info);
        }
        saveBatch(list);
    }

    @Override
    public List<DeviceOperateInfoVO> selectListVoByDeviceNo(String snNo) {
        // A blank serial number is rejected before any query runs.
        MsgException.checkBlank(snNo, "缺失设备号！");
        return baseMapper.selectListVo(snNo);
    }

    @Override
    public Page<DeviceOperateInfoVO> pageInfo(Page<DeviceOperateInfoVO> page, DeviceOperateInfo condition) {
        return baseMapper.pageInfo(page, condition);
    }


}
