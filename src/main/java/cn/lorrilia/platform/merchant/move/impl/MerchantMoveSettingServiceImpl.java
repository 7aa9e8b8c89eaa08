package cn.lorrilia.platform.merchant.move.impl;

import cn.lorrilia.platform.entity.MerchantMoveSetting;
import cn.lorrilia.platform.mapper.MerchantMoveSettingMapper;
import cn.lorrilia.platform.merchant.move.MerchantMoveSettingService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  商家动态码记录生成设置
 * </p>
 */
@Service
public class MerchantMoveSettingServiceImpl extends ServiceImpl<MerchantMoveSettingMapper, MerchantMoveSetting> implements MerchantMoveSettingService {

}
