package cn.lorrilia.platform.merchant.move;

import cn.lorrilia.platform.entity.MerchantMoveSetting;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface MerchantMoveSettingService extends IService<MerchantMoveSetting> {

}
