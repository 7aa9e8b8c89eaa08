/*
 * Serves the menu tree to an admin and delegates the remaining menu operations straight to
 * MenuInfoMapper. The two tree methods share one path: read the userId header of the current
 * request, load that user, and reject anyone whose login name is not admin. They then query flat
 * menu rows, copy order, name and parent id into the tree fields, and build a sorted tree through
 * TreeUtils. The role variant also runs clear on the result. Every public method runs inside the
 * class-level transaction.
 */
package cn.lorrilia.platform.menuInfo.impl;

import cn.lorrilia.platform.entity.MenuInfo;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MenuInfoMapper;
import cn.lorrilia.platform.menuInfo.MenuInfoService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.tree.TreeUtils;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("menuInfoService")
public class MenuInfoServiceImpl extends ServiceImpl<MenuInfoMapper, MenuInfo> implements MenuInfoService {

    @Autowired
    private MenuInfoMapper menuInfoMapper;


    /**
     * Spring injects a proxy that resolves to the request being handled on the current thread, and
     * the userId header is read from that request.
     */
    @Autowired
    private HttpServletRequest request;

    @Autowired
    private UserInfoService uiService;
    /**
     * 获取接口树
     *
     * @return 顶级节点
     */
    @Override
    public List<MenuInfo> getMenuTree(MenuInfo menuInfo)  {
        String userId = request.getHeader("userId");

        UserInfo userInfo = uiService.getById(userId);
        // Only a user whose login name equals admin exactly passes. An unknown id or any other
        // login name ends the call with MsgException before any menu is queried.
        if(userInfo == null || !"admin".equals(userInfo.getLoginName())){
            throw new MsgException("拒绝访问");
        }

        List<MenuInfo> menuInfos = queryMenuInfoList(menuInfo);
        for(MenuInfo info : menuInfos){
            info.setSort(info.getMenuOrder());
            info.setTitle(info.getName());
            // The parent id becomes a string pId; for example, parentId 12 gives "12". Rows with a
            // null parentId keep pId unset.
            if(info.getParentId()!=null){
                info.setPId(info.getParentId()+"");
            }
        }
        return TreeUtils.getSortTree(menuInfos);
    }

    /**
     * 获取角色关联的权限树
     */
    @Override
    public List<MenuInfo> getRoleConfigMenuTree(MenuInfo menuInfo, String roleId) {

        String userId = request.getHeader("userId");

        UserInfo userInfo = uiService.getById(userId);
        // Same admin gate as getMenuTree, checked before the role's menus are read.
        if(userInfo == null || !"admin".equals(userInfo.getLoginName())){
            throw new MsgException("拒绝访问");
        }

        List<MenuInfo> menuInfos = queryRoleMenuInfoList(menuInfo,roleId);
        for(MenuInfo info : menuInfos){
            info.setSort(info.getMenuOrder());
            info.setTitle(info.getName());
            if(info.getParentId()!=null){
                info.setPId(info.getParentId()+"");
            }
        }
        // clear must run after the tree is built, because it walks the children lists of the
        // returned nodes. Afterwards, only leaf nodes keep the checked value that came from the
        // role query.
        List<MenuInfo> result = TreeUtils.getSortTree(menuInfos);
        clear(result);
        return result;
    }


    @Override
    public MenuInfo queryMenuInfo(MenuInfo menuInfo) {
        return menuInfoMapper.queryMenuInfo(menuInfo);
    }

    @Override
    public Integer saveMenuInfo(MenuInfo menuInfo) {
        return menuInfoMapper.saveMenuInfo(menuInfo);
    }

    @Override
    public void updateMenuInfo(MenuInfo menuInfo) {
        menuInfoMapper.updateMenuInfo(menuInfo);
    }

    @Override
    public void deleteMenuInfo(MenuInfo menuInfo) {
        menuInfoMapper.deleteMenuInfo(menuInfo);
    }

    @Override
    public List<MenuInfo> queryMenuInfoPage(Map params) {
        return menuInfoMapper.queryMenuInfoPage(params);
    }

    @Override
    public Integer queryMenuInfoPageCount(Map params) {
        return menuInfoMapper.queryMenuInfoPageCount(params);
    }

    @Override
    public List<MenuInfo> getPermissionNames(String loginName) {
        return menuInfoMapper.getPermissionNames(loginName);
    }

    @Override
    public List<MenuInfo> queryPermitMenuInfoById(Map params) {
        return menuInfoMapper.queryPermitMenuInfoById(params);
    }

    @Override
    public List<MenuInfo> queryMenuInfoListOrderById(MenuInfo menuInfo) {
        return menuInfoMapper.queryMenuInfoListOrderById(menuInfo);
    }

    @Override
    public List<MenuInfo> queryMenuInfoByRoleId(Map map) {
        return menuInfoMapper.queryMenuInfoByRoleId(map);
    }
}
