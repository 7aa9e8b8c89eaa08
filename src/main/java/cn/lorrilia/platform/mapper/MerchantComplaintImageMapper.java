package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantComplaintImage;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 商家申诉记录图片表 Mapper 接口
 * </p>
 */
public interface MerchantComplaintImageMapper extends BaseMapper<MerchantComplaintImage> {

}
