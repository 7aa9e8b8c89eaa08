package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.dto.DeviceTransferDTO;
import cn.lorrilia.platform.entity.DeviceTransfer;
import cn.lorrilia.platform.vo.DeviceTransferVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 设备调拨单表 Mapper 接口
 * </p>
 *
 */
public interface DeviceTransferMapper extends BaseMapper<DeviceTransfer> {

    /**
     * 分页查询列表
     * @param pageInfo 分页对象
     * @param dto
     * @return Page
     */
    Page<DeviceTransferVO> pageInfo(Page<DeviceTransferVO> pageInfo, @Param("dto") DeviceTransferDTO dto);

    /**
     * 根据id查询信息
     * @param id id
     * @return VO
     */
    DeviceTransferVO selectByIdVo(Long id);
}
