/*
 * Builds the home and promotion menu lists for the user identified by the current request token,
 * and blocks menu saves that would duplicate a code. Each menu builder finds a Dict row by name
 * and loads that navigation's menus for the user's type through the mapper. It then post-processes
 * each menu with AppMenu.wrapper and menuPathConvert, and folds consecutive menus that share a
 * group description into {type, data} maps. getOne also runs its result through AppMenu.wrapper,
 * so menus read through this class come back in the same processed form.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.AppMenuService;
import cn.lorrilia.platform.dict.DictService;
import cn.lorrilia.platform.entity.AppMenu;
import cn.lorrilia.platform.entity.Dict;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.AppMenuMapper;
import cn.lorrilia.platform.mapper.AppMenuUserTypeMapper;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.HttpUtils;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class AppMenuServiceImpl extends ServiceImpl<AppMenuMapper, AppMenu> implements AppMenuService {

    /**
     * Final fields, filled through the Lombok-generated constructor.
     */
    private final DictService dictService;
    private final AppMenuUserTypeMapper appMenuUserTypeMapper;
    private final UserAppService userAppService;

    @Override
    public AppMenu getOne(Wrapper<AppMenu> queryWrapper) {
        AppMenu one = super.getOne(queryWrapper);
        AppMenu.wrapper(one);
        return one;
    }

    @Override
    public List<Map<String, Object>> getHomeMenu(HttpServletRequest request) {

        // Client type is 2 for iOS requests and 1 for all others. It filters menus only on the
        // non-demo path.
        int clientType = HttpUtils.isIOS(request) ? 2 : 1;
        String demoFlag = request.getHeader("demo");
        List<Map<String, Object>> result = new ArrayList<>();
        UserApp userApp = userAppService.queryUserAppByToken();
        String userType = userApp.getUserType();
        Dict dict = new Dict().setName("首页");
        List<Dict> list = dictService.list(new QueryWrapper<>(dict));
        // Requires at least one Dict row with this name. get(0) throws IndexOutOfBoundsException
        // when none exists, and only the first row is used when several match.
        dict = list.get(0);
        List<AppMenu> appMenuList;

        // A demo header of "1" loads every menu for the user type, whatever the client type.
        if ("1".equals(demoFlag)) {
            appMenuList = baseMapper.getByNavCodeAll(dict.getId(), userType);
        } else {
            appMenuList = baseMapper.getByNavCode(dict.getId(), userType, clientType);
        }

        Map<String, Object> map = null;
        for (AppMenu appMenu : appMenuList) {
            AppMenu.wrapper(appMenu);
            menuPathConvert(appMenu, request);
            // Groups are runs of consecutive menus, so the mapper's order matters. Group
            // descriptions A, A, B, A give three entries: A with two menus, B with one, then A
            // again with one.
            if (map == null || !map.get("type").equals(appMenu.getMenuGroupDesc())) {
                map = new HashMap<>();
                map.put("type", appMenu.getMenuGroupDesc());
                map.put("data", new ArrayList<AppMenu>());
                result.add(map);
            }
            ArrayList<AppMenu> data = (ArrayList<AppMenu>) map.get("data");
            data.add(appMenu);
        }
        return result;
    }

    @Override
    public List<Map<String, Object>> getSpreadPageMenu(HttpServletRequest request) {

        int clientType = HttpUtils.isIOS(request) ? 2 : 1;

        List<Map<String, Object>> result = new ArrayList<>();
        UserApp userApp = userAppService.queryUserAppByToken();
        Dict dict = new Dict().setName("推广");
        List<Dict> list = dictService.list(new QueryWrapper<>(dict));
        dict = list.get(0);
        String userType = userApp.getUserType();

        List<AppMenu> appMenuList = baseMapper.getByNavCode(dict.getId(), userType, clientType);

        Map<String, Object> map = null;
        for (AppMenu appMenu : appMenuList) {
            AppMenu.wrapper(appMenu);
            menuPathConvert(appMenu, request);
            //如果是普通代理，"升级"菜单改名为"费率"
            if ("agent".equals(userApp.getUserType()) && "升级".equals(appMenu.getName())) {
                appMenu.setName("费率");
            }

            //如果是业务专员，则隐藏业务员和代理商菜单
            if (("promoter".equals(userApp.getUserType()) && "业务员".equals(appMenu.getName()))
                    || ("promoter".equals(userApp.getUserType()) && "代理商".equals(appMenu.getName()))) {
                // This skip comes before the group entry is created, so hiding these menus never
                // leaves an empty group behind.
                continue;
            }

            if (map == null || !map.get("type").equals(appMenu.getMenuGroupDesc())) {
                map = new HashMap<>();
                map.put("type", appMenu.getMenuGroupDesc());
                map.put("data", new ArrayList<AppMenu>());
                result.add(map);
            }

            // 特殊处理开代理
            if (StringUtils.equals(appMenu.getName(), "开代理")) {
                // This menu is kept only for role code ZY_BST. Its group entry was already added
                // above, so for other roles a group that holds only this menu appears with an
                // empty data list.
                if (!"ZY_BST".equals(userApp.getRoleCode())) {
                    continue;
                }
            }

            ArrayList<AppMenu> data = (ArrayList<AppMenu>) map.get("data");
            data.add(appMenu);
        }
        return result;
    }

    @Override
    public boolean saveOrUpdate(AppMenu entity) {

        entity.setUpdateTime(new Date());

        AppMenu appMenu = new AppMenu().setCode(entity.getCode());
        appMenu = baseMapper.selectOne(new QueryWrapper<>(appMenu));
        if (appMenu != null) {
            // A match with a different id counts as a duplicate. A new menu (null id) whose code
            // already exists on row 5 throws, while editing row 5 itself with the same code
            // passes.
            if (!Objects.equals(entity.getId(), appMenu.getId())) {
                throw new MsgException("菜单code不能重复");
            }
        }
        AppMenu.setByMenuType(entity);
        return super.saveOrUpdate(entity);
    }

    private void menuPathConvert(AppMenu menu, HttpServletRequest request) {
        // Only iOS requests are changed, and blank paths are left as they are.
        if (!HttpUtils.isIOS(request)) return;
        if (StringUtils.isNotBlank(menu.getPath())) {
            // Removes every occurrence of the literal placeholder query, e.g.
            // "/spread?u=${u}&p=${p}" becomes "/spread".
            menu.setPath(menu.getPath().replace("?u=${u}&p=${p}", ""));
        }
    }
}
