/*
 * Maps a standard MCC to a channel-specific MccReflect row in two lookups. It first finds the
 * MerchantChannel by a fixed channel code, RYX or YS, and then finds the mapping by that channel's
 * id and the standard MCC. A missing channel goes to MsgException.checkNull, and a missing or
 * blank mapping goes to MsgException.throwException. Paging is delegated to a custom mapper query.
 */
package cn.lorrilia.platform.mcc.impl;

import cn.lorrilia.platform.entity.MccReflect;
import cn.lorrilia.platform.entity.MerchantChannel;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MccReflectMapper;
import cn.lorrilia.platform.mcc.MccReflectService;
import cn.lorrilia.platform.merchantChannel.MerchantChannelService;
import cn.lorrilia.platform.vo.MccReflectVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MccReflectServiceImpl extends ServiceImpl<MccReflectMapper, MccReflect> implements MccReflectService {

    /**
     * Set through setChannelService below rather than by field injection.
     */
    private MerchantChannelService channelService;

    @Override
    public MccReflect getRyxMccReflect(String mcc) {
        MerchantChannel merchantChannel = new MerchantChannel();
        merchantChannel.setChannelCode("RYX");
        // The entity-based QueryWrapper makes each non-null field an equality condition, so only
        // channelCode filters here; getOne throws if several channels share the code.
        merchantChannel = channelService.getOne(new QueryWrapper<>(merchantChannel));
        MsgException.checkNull(merchantChannel, "通道信息缺失");
        MccReflect mccReflect = new MccReflect();
        mccReflect.setChannelId(merchantChannel.getId());
        mccReflect.setStandardMccCode(mcc);
        // Filters on both channelId and standardMccCode; the result replaces the probe object, so
        // it is null when no mapping exists.
        mccReflect = getOne(new QueryWrapper<>(mccReflect));
        // A row whose mccCode is null or empty counts as missing, the same as no row.
        if (mccReflect == null || StringUtils.isEmpty(mccReflect.getMccCode())) {
            MsgException.throwException("通道MCC映射信息缺失");
        }
        return mccReflect;
    }

    @Override
    public MccReflect getYsMccReflect(String mcc) {
        // Same two-step lookup as getRyxMccReflect; only the channel code differs.
        MerchantChannel merchantChannel = new MerchantChannel();
        merchantChannel.setChannelCode("YS");
        merchantChannel = channelService.getOne(new QueryWrapper<>(merchantChannel));
        MsgException.checkNull(merchantChannel, "通道信息缺失");
        MccReflect mccReflect = new MccReflect();
        mccReflect.setChannelId(merchantChannel.getId());
        mccReflect.setStandardMccCode(mcc);
        mccReflect = getOne(new QueryWrapper<>(mccReflect));
        if (mccReflect == null || StringUtils.isEmpty(mccReflect.getMccCode())) {
            MsgException.throwException("通道MCC映射信息缺失");
        }
        return mccReflect;
    }

    @Override
    public IPage<MccReflectVO> pageMccReflectVO(IPage<MccReflectVO> page, MccReflect entity) {
        // The entity is passed straight to the custom mapper statement as the filter, together
        // with the caller's page.
        return baseMapper.selectPageMccReflectVO(page, entity);
    }

    /**
     * Spring calls this after construction, so channelService is null until injection completes.
     */
    @Autowired
    public void setChannelService(MerchantChannelService channelService) {
        this.channelService = channelService;
    }
}
