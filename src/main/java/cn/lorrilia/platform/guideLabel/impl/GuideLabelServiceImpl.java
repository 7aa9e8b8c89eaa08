package cn.lorrilia.platform.guideLabel.impl;

import cn.lorrilia.platform.entity.GuideLabel;
import cn.lorrilia.platform.guideLabel.GuideLabelService;
import cn.lorrilia.platform.mapper.GuideLabelMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class GuideLabelServiceImpl extends ServiceImpl<GuideLabelMapper, GuideLabel> implements GuideLabelService {

}
