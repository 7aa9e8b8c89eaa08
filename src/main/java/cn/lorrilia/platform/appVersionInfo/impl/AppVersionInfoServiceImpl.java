/*
 * Implements the app version service on MyBatis-Plus ServiceImpl and passes the paged query
 * straight to the mapper's custom pageData.
 */
package cn.lorrilia.platform.appVersionInfo.impl;

import cn.lorrilia.platform.appVersionInfo.AppVersionInfoService;
import cn.lorrilia.platform.entity.AppVersionInfo;
import cn.lorrilia.platform.mapper.AppVersionInfoMapper;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * app版本信息 服务实现类
 * </p>
 *
 */
@Service
public class AppVersionInfoServiceImpl
    extends ServiceImpl<AppVersionInfoMapper, AppVersionInfo> implements
    AppVersionInfoService {

  @Override
  public Page<AppVersionInfo> pageData(Page<AppVersionInfo> page,
      AppVersionInfo appVersionInfo) {
    // No logic here: the mapper's pageData query decides which appVersionInfo fields act as
    // filters.
    return baseMapper.pageData(page, appVersionInfo);
  }
}
