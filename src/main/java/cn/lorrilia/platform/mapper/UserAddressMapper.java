/*
 * Reads one user's addresses of one type. A default method picks between two annotated queries:
 * one returns every address, the other only those flagged default.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserAddress;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Title: UserAddressMapper.
 */
public interface UserAddressMapper extends BaseMapper<UserAddress> {
    default List<UserAddress> getAddressList(Long userId, Integer type, boolean defFlag) {
        // When defFlag is true, only rows whose defFlag equals UserAddress.DEFAULT_FLAG are
        // returned, newest id first.
        if (defFlag) {
            return getDefaultAddressList(userId, type, UserAddress.DEFAULT_FLAG);
        }
        // Otherwise every address is returned. defFlag desc sorts default-flagged rows first, then
        // id desc orders newest first within each group.
        return getAddressList(userId, type);
    }

    @Select("select * from tb_pluss_user_address where userId = #{userId} and type = #{type} order by defFlag desc,id desc")
    List<UserAddress> getAddressList(@Param("userId") Long userId, @Param("type") Integer type);

    @Select("select * from tb_pluss_user_address where userId = #{userId} and type = #{type} and defFlag = #{defFlag} order by id desc")
    List<UserAddress> getDefaultAddressList(@Param("userId") Long userId, @Param("type") Integer type, @Param("defFlag") String defFlag);
}
