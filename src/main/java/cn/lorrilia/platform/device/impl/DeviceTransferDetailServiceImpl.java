/*
 * Transfer detail service that, besides the inherited generic operations, lists detail view
 * objects for one transfer id by passing the id straight to a mapper query.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceTransferDetailService;
import cn.lorrilia.platform.entity.DeviceTransferDetail;
import cn.lorrilia.platform.mapper.DeviceTransferDetailMapper;
import cn.lorrilia.platform.vo.DeviceTransferDetailVO;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DeviceTransferDetailServiceImpl extends ServiceImpl<DeviceTransferDetailMapper, DeviceTransferDetail> implements DeviceTransferDetailService {

    /**
     * No null or range check is made on tid before the query.
     */
    @Override
    public List<DeviceTransferDetailVO> selectListByTid(Long tid) {
        return baseMapper.selectListByTid(tid);
    }

}
