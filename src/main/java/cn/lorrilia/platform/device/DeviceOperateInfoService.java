package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.DeviceOperateInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.enums.DeviceOperateType;
import cn.lorrilia.platform.vo.DeviceOperateInfoVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
服务类
*/
public interface DeviceOperateInfoService extends IService<DeviceOperateInfo> {

    /**
     * 保存设备操作记录信息
     * @param buser 操作人信息
     * @param deviceOperateType 操作类型
     * @param deviceNo 操作的设备编号
     * @param remark 备注
     */
    void saveDeviceOperateInfo(UserApp buser, DeviceOperateType deviceOperateType, String deviceNo, String remark);

    /**
     * 保存设备操作记录信息
     * @param buser 操作人信息
     * @param deviceOperateType 操作类型
     * @param deviceNos 操作的设备编号集合
     * @param remark 备注
     */
    void saveDeviceOperateListInfo(UserApp buser, DeviceOperateType deviceOperateType, List<String> deviceNos, String remark);

    /**
     * 查设备历史
     * @param deviceNo 设备编号
     */
    List<DeviceOperateInfoVO> selectListVoByDeviceNo(String deviceNo);

    /**
     * 查设备历史
     * @param page 分页
     * @param deviceOperateInfo 查询实体
     */
    Page<DeviceOperateInfoVO> pageInfo(Page<DeviceOperateInfoVO> page, DeviceOperateInfo deviceOperateInfo);

}
