package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.CallbackData;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 盒子回调数据记录表 服务类
 *
 */
public interface CallbackDataService extends IService<CallbackData> {

}
