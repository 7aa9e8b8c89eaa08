/*
 * Looks up merchant channels with status "1", building MyBatis-Plus conditions from the entity's
 * non-null fields and running them on the service's base mapper.
 */
package cn.lorrilia.platform.merchantChannel;

import cn.lorrilia.platform.entity.MerchantChannel;
import cn.lorrilia.platform.mapper.MerchantChannelMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantChannelService extends IService<MerchantChannel> {
    /**
     * Integer.parseInt throws NumberFormatException for a null or non-numeric id before any query
     * runs. The entity's id and status "1" are the match conditions.
     */
    default MerchantChannel getValidChannel(String channelId){
        MerchantChannel merchantChannel = new MerchantChannel()
                .setId(Integer.parseInt(channelId))
                .setStatus("1");
        return getBaseMapper().selectOne(new QueryWrapper<>(merchantChannel));
    }

    default List<MerchantChannel> getValidChannelList(){
        // Only status is set, so every row with status "1" is returned, and an empty list comes
        // back when none match.
        MerchantChannel merchantChannel = new MerchantChannel()
                .setStatus("1");
        return getBaseMapper().selectList(new QueryWrapper<>(merchantChannel));
    }

    default List<Integer> getValidChannelIdList(){
        // The cast works only when the implementation binds MerchantChannelMapper as its base
        // mapper.
        return ((MerchantChannelMapper)getBaseMapper()).selectValidIdList();
    }

}
