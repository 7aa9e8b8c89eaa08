/*
 * Adds two default helpers, both keyed by staff user id and merchant code, to the MyBatis-Plus
 * IService over StaffPermission.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.entity.StaffPermission;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

public interface StaffPermissionService extends IService<StaffPermission> {

    /**
     * Non-null probe fields become equality conditions; when no row matches, the unsaved probe is
     * returned for callers to fill and save.
     */
    default StaffPermission getEntity(Long userId , String mchCode){
        StaffPermission staffPermission = new StaffPermission();
        staffPermission.setUserId(userId);
        staffPermission.setMerchantCode(mchCode);
        StaffPermission existData = this.getOne(new QueryWrapper<>(staffPermission));
        if(existData==null){
            return staffPermission;
        }
        return existData;
    }

    default void remove(Long userId,String mchCode){
        QueryWrapper<StaffPermission> queryWrapper = new QueryWrapper<>();
        // 查询条件（MybatisPlus会将userId和merchantCode作为查询条件构造where）
        queryWrapper.eq("userId", userId);
        queryWrapper.eq("merchantCode", mchCode);
        // 执行删除操作
        this.remove(queryWrapper);
    }

}
