/*
 * Builds a new UserInfo from a MerchantStaffDTO by copying five fields, and returns null for a
 * null DTO.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.dto.MerchantStaffDTO;
import cn.lorrilia.platform.entity.UserInfo;

public class MerchantStaffConverterImpl implements MerchantStaffConverter {

    @Override
    public UserInfo toUserInfo(MerchantStaffDTO merchantStaffDTO) {
        if ( merchantStaffDTO == null ) {
            return null;
        }

        UserInfo userInfo = new UserInfo();

        // userId fills the entity id, so a DTO without a userId yields a UserInfo with a null id.
        userInfo.setId( merchantStaffDTO.getUserId() );
        userInfo.setLoginName( merchantStaffDTO.getLoginName() );
        userInfo.setPhone( merchantStaffDTO.getPhone() );
        userInfo.setPassword( merchantStaffDTO.getPassword() );
        userInfo.setMerchantCode( merchantStaffDTO.getMerchantCode() );

        return userInfo;
    }
}
