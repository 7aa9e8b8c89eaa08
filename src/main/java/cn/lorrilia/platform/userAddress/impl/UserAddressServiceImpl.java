package cn.lorrilia.platform.userAddress.impl;

import cn.lorrilia.platform.entity.UserAddress;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.UserAddressMapper;
import cn.lorrilia.platform.userAddress.UserAddressService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户地址 服务实现类
 * </p>
 *
 */
@Service
public class UserAddressServiceImpl extends ServiceImpl<UserAddressMapper, UserAddress> implements UserAddressService {

    @Override
    public List<UserAddress> getAddressList(Long userId, Integer type, boolean defFlag) {
        return baseMapper.getAddressList(userId, type, defFlag);
    }

    @Override
    public boolean saveOrUpdate(UserAddress entity) {
        // Validation runs first, so a rejected entity leaves the user's existing default address
        // untouched.
        checkSaveBefore(entity);
        if (UserAddress.DEFAULT_FLAG.equals(entity.getDefFlag())) {
            //设置 默认地址 则先修改之前的为 非默认
            UpdateWrapper<UserAddress> updateWrapper = new UpdateWrapper<>();
            // Clears the default only on this user's rows of the entity's type (1 when not given); rows of other types keep theirs.
            // On an update this also clears the entity's own row, which the save below sets back.
            updateWrapper.set("defFlag", "0").eq("userId", entity.getUserId())
                    .eq("type", entity.getType() == null ? UserAddress.ADDRESS_TYPE_COLLECT : entity.getType());
            update(updateWrapper);
        }
        return super.saveOrUpdate(entity);
    }

    /**
     * validate data
     * @param entity data
     */
    public void checkSaveBefore(UserAddress entity){
        MsgException.checkBlank(entity.getName(), "联系人姓名不能为空");
        MsgException.checkBlank(entity.getPhone(), "联系人手机号为空");
        MsgException.checkBlank(entity.getAddress(), "详细地址不能为空");
        MsgException.checkBlank(entity.getAreaCode(), "地区CODE不能为空");
        MsgException.checkBlank(entity.getAreaName(), "地区Name不能为空");
        /* 新增时限制地址数量 */
        if(entity.getId() == null){
            // The user id is required only on insert, because the limit below counts rows per
            // user.
            MsgException.checkNull(entity.getUserId(), "用户ID不能为空");
            QueryWrapper<UserAddress> queryWrapper = new QueryWrapper();
            queryWrapper.eq("userId", entity.getUserId());
            int count = count(queryWrapper);
            // The check runs before the insert and rejects only above 10, so a user with 10
            // addresses can add an 11th, and with 11 is refused.
            if (count > 10) {
                MsgException.throwException("收货地址添加过多,请删除一些再添加哦");
            }
        }
    }
}
