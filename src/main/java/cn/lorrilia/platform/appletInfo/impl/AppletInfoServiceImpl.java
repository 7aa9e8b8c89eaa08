/*
 * Implements the applet service on MyBatis-Plus ServiceImpl, resolving an applet record by its
 * WeChat appid through a custom mapper query.
 */
package cn.lorrilia.platform.appletInfo.impl;

import cn.lorrilia.platform.appletInfo.AppletInfoService;
import cn.lorrilia.platform.entity.AppletInfo;
import cn.lorrilia.platform.mapper.AppletInfoMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 小程序 服务实现类
 * </p>
 *
 */
@Service
public class AppletInfoServiceImpl extends ServiceImpl<AppletInfoMapper, AppletInfo> implements AppletInfoService {

    @Override
    public AppletInfo getAppletInfoByAppId(String appid) {
        // Delegates entirely to the mapper, so the mapper query decides the not-found result.
        return baseMapper.getAppletInfoByAppId(appid);
    }
}
