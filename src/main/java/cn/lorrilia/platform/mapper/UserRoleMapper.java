/*
 * Gives inherited CRUD for UserRole plus a lookup by role code.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserRole;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

public interface UserRoleMapper extends BaseMapper<UserRole> {
    /**
     * Gives null when no row has this code, and throws when several do.
     */
    @Select("SELECT * FROM tb_pluss_user_role WHERE roleCode = #{roleCode}")
    UserRole getByRoleCode(String roleCode);
}
