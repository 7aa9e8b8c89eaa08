package cn.lorrilia.platform.level;

import cn.lorrilia.platform.entity.ExtraLevelBenefit;
import cn.lorrilia.platform.mapper.ExtraLevelBenefitMapper;

import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;

/**
 * 额外等级福利
 */
public interface ExtraLevelBenefitService extends IService<ExtraLevelBenefit> {

    /**
     * find the extra level benefit of a user
     * @param userId user id
     * @return the benefit record
     */
    default ExtraLevelBenefit getByUserId(Serializable userId) {
        // Works only when the implementation's base mapper is an ExtraLevelBenefitMapper; any
        // other mapper fails this cast.
        return ((ExtraLevelBenefitMapper)getBaseMapper()).getByUserId(userId);
    }

}
