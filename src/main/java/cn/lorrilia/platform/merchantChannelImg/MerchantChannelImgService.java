/*
 * Declares lookups of channel image records and of a user's images to audit, plus a default
 * removal of third-party image records for one merchant and channel.
 */
package cn.lorrilia.platform.merchantChannelImg;

import cn.lorrilia.platform.entity.MerchantChannelImg;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.mapper.MerchantChannelImgMapper;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantChannelImgService extends IService<MerchantChannelImg> {
    MerchantChannelImg get(String srcUrl, Integer channelType);
    List<MerchantImage> getAuditImg(String userId, String channelId);
    default Integer removeThirdImgRecord(String merchantCode, String channelId){
        // The cast works only when the implementation binds MerchantChannelImgMapper as its base
        // mapper.
        MerchantChannelImgMapper mapper = (MerchantChannelImgMapper)getBaseMapper();
        return mapper.removeByMerchantCode(merchantCode, channelId);
    }
}
