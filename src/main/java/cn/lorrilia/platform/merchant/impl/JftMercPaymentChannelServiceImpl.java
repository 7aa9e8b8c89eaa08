/*
 * Registers a Spring service for JftMercPaymentChannel whose methods are just the MyBatis-Plus
 * CRUD inherited from ServiceImpl over its mapper.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.mapper.JftMercPaymentChannelMapper;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class JftMercPaymentChannelServiceImpl extends ServiceImpl<JftMercPaymentChannelMapper, JftMercPaymentChannel> implements JftMercPaymentChannelService {

}
