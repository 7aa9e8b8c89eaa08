package cn.lorrilia.platform.device;

import cn.lorrilia.platform.dto.DeviceTransferDTO;
import cn.lorrilia.platform.entity.DeviceTransfer;
import cn.lorrilia.platform.vo.DeviceTransferVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 银行设备转移
 */
public interface DeviceTransferService extends IService<DeviceTransfer> {

    /**
     * 银行设备转移
     * @param dto dto
     */
    void transfer(DeviceTransferDTO dto);

    /**
     * 分页
     * @param page page
     * @param dto dto
     */
    Page<DeviceTransferVO> pageInfo(Page<DeviceTransferVO> page, DeviceTransferDTO dto);

    /**
     * 银行设备转移明细
     * @param dto dto
     */
    DeviceTransferVO getDetail(DeviceTransferDTO dto);

    /**
     * 受让
     * @param dto dto
     */
    void accept(DeviceTransferDTO dto);
}
