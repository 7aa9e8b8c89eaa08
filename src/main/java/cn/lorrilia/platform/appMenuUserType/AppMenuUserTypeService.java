package cn.lorrilia.platform.appMenuUserType;

import cn.lorrilia.platform.entity.AppMenuUserType;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * app菜单对应用户标签服务类
 * </p>
 *
 */
public interface AppMenuUserTypeService extends IService<AppMenuUserType> {

}
