/*
 * Adds two things to the generic sub-merchant service: a paged view query, and requests that fetch
 * a merchant's channel onboarding result and store its sub-merchant ids.
 */
package cn.lorrilia.platform.subMerchant;

import cn.lorrilia.platform.dto.SubMerchantDTO;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.mapper.SubMerchantMapper;
import cn.lorrilia.platform.vo.SubMerchantVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

public interface SubMerchantService extends IService<SubMerchant> {

    default Page<SubMerchantVO> pageVO(Page<SubMerchantVO> page, Wrapper<SubMerchantDTO> wrapper) {
        // The base mapper must be a SubMerchantMapper, as it is in SubMerchantServiceImpl, or this
        // cast fails at run time.
        return ((SubMerchantMapper) getBaseMapper()).pageVO(page, wrapper);
    }

    void reqChannelSubMerchant(String merchantCode, int channel);

    void reqChannelSubMerchant(MerchantChannelStatus mcs);
}
