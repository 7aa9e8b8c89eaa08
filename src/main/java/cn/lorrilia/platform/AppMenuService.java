package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.AppMenu;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * APP菜单 服务类
 *
 */
public interface AppMenuService extends IService<AppMenu> {

    /**
     * 首页
     * @param request
     * @return
     */
    List<Map<String, Object>> getHomeMenu(HttpServletRequest request);

    /**
     * 推广页
     * @param request
     * @return
     */
    List<Map<String, Object>> getSpreadPageMenu(HttpServletRequest request);

}
