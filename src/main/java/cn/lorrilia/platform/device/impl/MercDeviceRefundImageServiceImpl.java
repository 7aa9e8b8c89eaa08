/*
 * Stores MercDeviceRefundImage records through the MyBatis-Plus base service and adds one query,
 * delegated to the mapper, that returns a list of strings for a given detail id.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.MercDeviceRefundImageService;
import cn.lorrilia.platform.entity.MercDeviceRefundImage;
import cn.lorrilia.platform.mapper.MercDeviceRefundImageMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 商户退机图片
 */

@Service
public class MercDeviceRefundImageServiceImpl extends ServiceImpl<MercDeviceRefundImageMapper, MercDeviceRefundImage> implements MercDeviceRefundImageService {

    @Override
    public List<String> selectListByDetailId(Serializable id) {
        return baseMapper.selectListByDetailId(id);
    }
}
