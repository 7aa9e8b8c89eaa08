/*
 * Spring bean that binds MerchantChannelMapper to MerchantChannel, so the interface's default
 * methods run on this mapper and their cast to MerchantChannelMapper succeeds.
 */
package cn.lorrilia.platform.merchantChannel.impl;

import cn.lorrilia.platform.entity.MerchantChannel;
import cn.lorrilia.platform.mapper.MerchantChannelMapper;
import cn.lorrilia.platform.merchantChannel.MerchantChannelService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MerchantChannelServiceImpl extends ServiceImpl<MerchantChannelMapper, MerchantChannel>
    implements MerchantChannelService {
}
