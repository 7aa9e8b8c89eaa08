package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantChannelImg;
import cn.lorrilia.platform.entity.MerchantImage;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 商户渠道图片 Mapper 接口
 */

public interface MerchantChannelImgMapper extends BaseMapper<MerchantChannelImg> {


    /**
     * 根据商户编号和渠道类型删除渠道资质图片（入驻中转表）
     * @param merchantCode
     * @param channelType
     * @return
     */
    Integer removeByMerchantCode(@Param("merchantCode")String merchantCode, @Param("channelType")String channelType);

    /**
     * 根据商家号userId查询渠道图片信息
     * @param userId
     * @return MerchantImage
     */
    List<MerchantImage> selectListByUserId(@Param("userId")String userId, @Param("channelId") String channelId);
}
