package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RoleInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 后台角色 Mapper 接口：BaseMapper 的通用方法，加上按登录名查角色的关联查询。
 */
@Mapper
public interface RoleInfoMapper extends BaseMapper<RoleInfo> {

    /**
     * 通过登录名查找用户所分配的角色（角色 - 用户关联表 tb_pluss_role_user_info）
     *
     * @param loginName 登录名
     * @return 角色列表
     */
    @Select("SELECT r.* FROM tb_pluss_role_info r"
            + " INNER JOIN tb_pluss_role_user_info ru ON ru.roleId = r.id"
            + " INNER JOIN tb_pluss_user_info u ON u.id = ru.userId"
            + " WHERE u.loginName = #{loginName}")
    List<RoleInfo> getRoleNames(@Param("loginName") String loginName);
}
