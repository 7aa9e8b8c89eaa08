/*
 * Service contract for app version records, adding pageData, a paged query that takes a Page
 * request and an AppVersionInfo criteria object.
 */
package cn.lorrilia.platform.appVersionInfo;

import cn.lorrilia.platform.entity.AppVersionInfo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * app版本信息 服务类
 * </p>
 *
 */
public interface AppVersionInfoService extends IService<AppVersionInfo> {

  Page<AppVersionInfo> pageData(Page<AppVersionInfo> page,
      AppVersionInfo appVersionInfo);
}
