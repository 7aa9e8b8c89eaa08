/*
 * Serves menu and permission data: role-scoped menu lists, permission names, and the usual
 * example-entity CRUD, paging and batch statements, beside inherited MyBatis-Plus CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MenuInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MenuInfoMapper extends BaseMapper<MenuInfo> {
    /**
     * 通过自定义查询条件和角色 id 查询菜单信息
     *
     * @param entity 自定义查询条件
     * @param roleId 角色 id
     * @return 当前角色所拥有权限的菜单信息
     */
    List<MenuInfo> queryRoleMenuInfoList(@Param("entity") MenuInfo entity, @Param("roleId") String roleId);

    MenuInfo queryMenuInfo(MenuInfo menuInfo);

    List<MenuInfo> queryMenuInfoList(MenuInfo menuInfo);

    /**
     * Unlike the other writes here it returns an Integer, which for a MyBatis insert is the
     * affected row count, not the new id.
     */
    Integer saveMenuInfo(MenuInfo menuInfo);

    void updateMenuInfo(MenuInfo menuInfo);

    void deleteMenuInfo(MenuInfo menuInfo);

    List<MenuInfo> queryMenuInfoPage(Map params);

    Integer queryMenuInfoPageCount(Map params);

    void saveMenuInfoBatch(List<MenuInfo> list);

    /**
     * 获取全部资源权限名称
     *
     * @param name 类型
     * @return 菜单信息
     */
    List<MenuInfo> getPermissionNames(String name);

    /**
     * 通过条件查询用户所分配角色的所对应的资源权限名称
     */
    List<MenuInfo> queryPermitMenuInfoById(Map params);

    List<MenuInfo> queryMenuInfoListOrderById(MenuInfo menuInfo);

    /**
     * Takes a raw Map like queryPermitMenuInfoById, so the keys a caller supplies must match the
     * ones the statement reads.
     */
    List<MenuInfo> queryMenuInfoByRoleId(Map params);
}
