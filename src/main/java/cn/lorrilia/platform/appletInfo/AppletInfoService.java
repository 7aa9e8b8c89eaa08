package cn.lorrilia.platform.appletInfo;

import cn.lorrilia.platform.entity.AppletInfo;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 小程序 服务类
 * </p>
 *
 */
public interface AppletInfoService extends IService<AppletInfo> {

    /**
     * 根据微信小程序appid查寻小程序
     */
    AppletInfo getAppletInfoByAppId(String appid);
}
