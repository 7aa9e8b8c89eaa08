package cn.lorrilia.platform.userAddress;

import cn.lorrilia.platform.entity.UserAddress;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 用户地址 服务类
 * </p>
 *
 */
public interface UserAddressService extends IService<UserAddress> {
    /**
     * 查询地址列表
     *
     * @param userId  用户ID
     * @param type    归属类型
     * @param defFlag 查询默认值
     * @return data
     */
    List<UserAddress> getAddressList(Long userId, Integer type, boolean defFlag);
}
