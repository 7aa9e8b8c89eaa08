/*
 * Service over SubMercCodeYs records that adds a lookup by IP string to IService.
 */
package cn.lorrilia.platform.ys;

import cn.lorrilia.platform.entity.SubMercCodeYs;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 子商户  二维码生成用 服务类
 * </p>
 */
public interface SubMercCodeYsService extends IService<SubMercCodeYs> {

    public SubMercCodeYs getSubCodeByIp(String ip);

}
