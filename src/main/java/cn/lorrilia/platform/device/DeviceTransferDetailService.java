/*
 * Service for device transfer details that lists detail VOs by tid on top of generic CRUD.
 */
package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.DeviceTransferDetail;
import cn.lorrilia.platform.vo.DeviceTransferDetailVO;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
服务类
*/
public interface DeviceTransferDetailService extends IService<DeviceTransferDetail> {
    List<DeviceTransferDetailVO> selectListByTid(Long tid);
}
