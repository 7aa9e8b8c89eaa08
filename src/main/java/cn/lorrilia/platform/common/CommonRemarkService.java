package cn.lorrilia.platform.common;

import cn.lorrilia.platform.entity.CommonRemark;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 *   说明：常用备注服务
 */
public interface CommonRemarkService extends IService<CommonRemark> {

}
