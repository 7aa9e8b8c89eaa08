/*
 * Serves app menu data. Two endpoints pass the request to the base service, which builds the home
 * page and spread page menus. A third endpoint tells a client whether a named menu has changed
 * since the client's cached timestamp.
 */
package cn.lorrilia.platform.controller;

import cn.hutool.core.comparator.CompareUtil;
import cn.lorrilia.platform.AppMenuService;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.base.BaseModelController;
import cn.lorrilia.platform.entity.AppMenu;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("appMenu")
@RestController
public class AppMenuController extends BaseModelController<AppMenuService, AppMenu> {


    @GetMapping("homePageMenu")
    public Result<List<Map<String, Object>>> getHomePageMenu(HttpServletRequest request) {
        List<Map<String, Object>> homeMenu = baseService.getHomeMenu(request);
        return ResultGenerator.genSuccessResult(homeMenu);
    }

    @GetMapping(value = "spreadPageMenu")
    public Result<List<Map<String, Object>>> getPromoterPageMenu(HttpServletRequest request) {
        List<Map<String, Object>> homeMenu = baseService.getSpreadPageMenu(request);
        return ResultGenerator.genSuccessResult(homeMenu);
    }

    /**
     * 判断数据是否更新过
     *
     * @param name      菜单名称
     * @param cacheTime 客户端缓存时间，可带"上午"/"下午"
     */
    @GetMapping(value = "menuIsUpdated")
    public Result<?> getInfoByName(String name, String cacheTime) throws ParseException {
        // Each request creates its own formatters, so no formatter state is shared between
        // concurrent requests. sdf2 accepts the Chinese AM/PM marker; for example, a time part of
        // 下午03:20:00 is read as 15:20:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd ahh:mm:ss", Locale.CHINA);
        // If cacheTime is empty, this stays null, and the comparison below then treats the menu as
        // updated.
        Date mCacheTime = null;
        if (StringUtils.isNotEmpty(cacheTime)) {
            if (cacheTime.contains("上午") || cacheTime.contains("下午")) {
                mCacheTime = sdf2.parse(cacheTime);
            } else {
                // Input that matches neither pattern throws ParseException, which propagates to
                // the caller.
                mCacheTime = sdf.parse(cacheTime);
            }
        }
        LambdaQueryWrapper<AppMenu> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(AppMenu::getName, name);
        // The result is null when no menu has this name.
        AppMenu one = baseService.getOne(qWrapper);
        // Hutool's compare treats null as the smaller value. So the answer is false when no menu
        // is found or its updateTime is null, and true when mCacheTime is null but an updateTime
        // exists. Otherwise the answer is true only if updateTime is strictly later than the
        // cached time.
        return ResultGenerator.genSuccessResult(one != null && CompareUtil.compare(one.getUpdateTime(), mCacheTime) > 0);
    }


}
