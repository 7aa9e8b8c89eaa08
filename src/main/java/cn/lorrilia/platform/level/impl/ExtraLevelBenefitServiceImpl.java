/*
 * Registers the ExtraLevelBenefit service as a Spring bean over its mapper, so the interface's
 * getByUserId default and the inherited MyBatis-Plus CRUD methods work on that table.
 */
package cn.lorrilia.platform.level.impl;

import cn.lorrilia.platform.entity.ExtraLevelBenefit;
import cn.lorrilia.platform.level.ExtraLevelBenefitService;
import cn.lorrilia.platform.mapper.ExtraLevelBenefitMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ExtraLevelBenefitServiceImpl extends ServiceImpl<ExtraLevelBenefitMapper, ExtraLevelBenefit>
        implements ExtraLevelBenefitService {

}
