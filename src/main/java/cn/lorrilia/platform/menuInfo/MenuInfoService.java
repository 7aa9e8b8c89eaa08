/*
 * Declares the menu service contract: tree builders for all menus and for a role's menus, plus
 * mapper-backed query, save, update, delete and paging calls. Two default list queries cast the
 * base mapper to MenuInfoMapper, and clear resets the checked flag on branch nodes of a tree that
 * has already been built.
 */
package cn.lorrilia.platform.menuInfo;

import cn.lorrilia.platform.entity.MenuInfo;
import cn.lorrilia.platform.mapper.MenuInfoMapper;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface MenuInfoService extends IService<MenuInfo> {

    /**
     * 获取接口树
     * @return 顶级节点
     */
    public List<MenuInfo> getMenuTree(MenuInfo menuInfo);

    /**
     * 获取角色关联的权限树
     */
    public List<MenuInfo> getRoleConfigMenuTree(MenuInfo menuInfo, String roleId);
    /**
     * 遍历将所有含子节点的节点checked置为0。
     * @param result 遍历的接口树集合
     */
    public default void clear(List<MenuInfo> result){
        // Mutates the nodes in place and returns nothing. Leaves keep their checked value, and a
        // null or empty children list stops the descent.
        for(MenuInfo menuInfo : result){
            List<MenuInfo> children = menuInfo.getChildren();
            if(children!=null && children.size()>0){
                menuInfo.setChecked(0);
                clear(children);
            }
        }
    }


    public MenuInfo queryMenuInfo(MenuInfo menuInfo);

    /**
     * The cast only holds when the implementing service's base mapper is a MenuInfoMapper. The
     * filter object is passed through unchanged, as it is in the role variant below.
     */
    public default List<MenuInfo> queryMenuInfoList(MenuInfo menuInfo){
        return ((MenuInfoMapper) getBaseMapper()).queryMenuInfoList(menuInfo);
    }

    public default List<MenuInfo> queryRoleMenuInfoList(MenuInfo menuInfo,String roleId){
        return ((MenuInfoMapper) getBaseMapper()).queryRoleMenuInfoList(menuInfo,roleId);
    }

    public Integer saveMenuInfo(MenuInfo menuInfo);

    public void updateMenuInfo(MenuInfo menuInfo);

    public void deleteMenuInfo(MenuInfo menuInfo);

    public List<MenuInfo> queryMenuInfoPage(Map params);

    public Integer queryMenuInfoPageCount(Map params);

    /**
     * 通过登录名查找权限
     */
    List<MenuInfo> getPermissionNames(String loginName);

    List<MenuInfo> queryPermitMenuInfoById(Map params);

    List<MenuInfo> queryMenuInfoListOrderById(MenuInfo menuInfo);

    List<MenuInfo> queryMenuInfoByRoleId(Map map);
}
