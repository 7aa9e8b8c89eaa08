package cn.lorrilia.platform.appMenuUserType.impl;

import cn.lorrilia.platform.appMenuUserType.AppMenuUserTypeService;
import cn.lorrilia.platform.entity.AppMenuUserType;
import cn.lorrilia.platform.mapper.AppMenuUserTypeMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * app菜单对应用户标签服务实现类
 * </p>
 *
 */
@Service
public class AppMenuUserTypeServiceImpl extends ServiceImpl<AppMenuUserTypeMapper, AppMenuUserType>
    implements AppMenuUserTypeService {

}
