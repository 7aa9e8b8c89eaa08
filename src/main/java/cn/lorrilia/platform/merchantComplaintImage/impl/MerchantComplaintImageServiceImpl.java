/*
 * Spring bean that implements the complaint image service by inheriting MyBatis-Plus ServiceImpl.
 * Every operation goes through MerchantComplaintImageMapper, and the class adds no methods or
 * state of its own.
 */
package cn.lorrilia.platform.merchantComplaintImage.impl;

import cn.lorrilia.platform.entity.MerchantComplaintImage;
import cn.lorrilia.platform.mapper.MerchantComplaintImageMapper;
import cn.lorrilia.platform.merchantComplaintImage.MerchantComplaintImageService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MerchantComplaintImageServiceImpl extends ServiceImpl<MerchantComplaintImageMapper, MerchantComplaintImage> implements MerchantComplaintImageService {
}
