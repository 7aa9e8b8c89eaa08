/*
 * Gives the move-setting entity the inherited MyBatis-Plus CRUD and declares nothing of its own.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantMoveSetting;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface MerchantMoveSettingMapper extends BaseMapper<MerchantMoveSetting> {
}
