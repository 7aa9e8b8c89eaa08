package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceTransferDetail;
import cn.lorrilia.platform.vo.DeviceTransferDetailVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * <p>
 * 设备调拨单明细表 Mapper 接口
 * </p>
 *
 */
public interface DeviceTransferDetailMapper extends BaseMapper<DeviceTransferDetail> {

    /**
     * 根据主表id获取数据列表
     * @param id tid
     * @return List
     */
    List<DeviceTransferDetailVO> selectListByTid(Long id);
}
