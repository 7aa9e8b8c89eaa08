package cn.lorrilia.platform.ryx;

import cn.lorrilia.platform.entity.RegionCodeRyx;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 瑞银信省份城市地区编码表 服务类，只有 MyBatis-Plus 的通用方法。
 * </p>
 */
public interface RegionCodeRyxService extends IService<RegionCodeRyx> {

}
