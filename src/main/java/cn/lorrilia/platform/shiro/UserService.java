/*
 * Answers the authorization lookups for a user by passing each call straight on. Roles come from
 * the role service, permissions as menu entries come from the menu service, and the notification
 * menu id comes from the user-app mapper. Nothing is cached or changed here.
 */
package cn.lorrilia.platform.shiro;

import cn.lorrilia.platform.entity.MenuInfo;
import cn.lorrilia.platform.entity.RoleInfo;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.menuInfo.MenuInfoService;
import cn.lorrilia.platform.roleInfo.RoleInfoService;
import cn.lorrilia.platform.userInfo.UserInfoService;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class UserService {
    private final UserInfoService userInfoService;
    private final RoleInfoService roleInfoService;
    private final MenuInfoService menuInfoService;
    private final UserAppMapper userAppMapper;

    /**
     * 获取角色列表
     *
     * @param username 用户名
     * @return 角色列表
     */
    public List<RoleInfo> getRoleNames(String username) {
        return roleInfoService.getRoleNames(username);
    }

    /**
     * 获取权限列表
     *
     * @param username 用户名
     * @return 权限列表
     */
    public List<MenuInfo> getPermissionNames(String username) {
        return menuInfoService.getPermissionNames(username);
    }

    /**
     * 获取后台通知菜单id
     *
     * @param link 要搜索的link模板
     */
    public int getNotificationMenuId(String link) {
        // The mapper finds the id from the given link template, and this method does no matching
        // of its own.
        return userAppMapper.getNotificationMenuId(link);
    }

}
