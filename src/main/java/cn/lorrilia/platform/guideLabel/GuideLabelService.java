package cn.lorrilia.platform.guideLabel;

import cn.lorrilia.platform.entity.GuideLabel;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface GuideLabelService extends IService<GuideLabel> {

}
