package cn.lorrilia.platform.sxf;

import cn.lorrilia.platform.entity.RegionCodeSxf;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * @desc 随行付地区编码
 * @see RegionCodeSxf
 */
public interface RegionCodeSxfService extends IService<RegionCodeSxf> {
}
