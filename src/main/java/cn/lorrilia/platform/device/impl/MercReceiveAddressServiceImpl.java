/*
 * Provides standard MyBatis-Plus create, read, update and delete operations for MercReceiveAddress
 * records through MercReceiveAddressMapper.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.MercReceiveAddressService;
import cn.lorrilia.platform.entity.MercReceiveAddress;
import cn.lorrilia.platform.mapper.MercReceiveAddressMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service; all behavior is inherited from ServiceImpl.
 */
@Service
public class MercReceiveAddressServiceImpl extends ServiceImpl<MercReceiveAddressMapper, MercReceiveAddress> implements MercReceiveAddressService {
}
