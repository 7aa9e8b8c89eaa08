/*
 * Spring-registered implementation of the member-code service; both custom operations are one-line
 * delegations to the mapper, with CRUD inherited from ServiceImpl.
 */
package cn.lorrilia.platform.merchantMemberCode.impl;

import cn.lorrilia.platform.entity.MerchantMemberCode;
import cn.lorrilia.platform.mapper.MerchantMemberCodeMapper;
import cn.lorrilia.platform.merchantMemberCode.MerchantMemberCodeService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 商户会员码 服务实现类
 * </p>
 *
 */
@Service
public class MerchantMemberCodeServiceImpl extends ServiceImpl<MerchantMemberCodeMapper, MerchantMemberCode> implements MerchantMemberCodeService {


    @Override
    public MerchantMemberCode getByCode(String code) {
        // The result comes straight from the mapper, with no not-found handling here.
        return baseMapper.getByCode(code);
    }

    @Override
    public void removeByCardNo(String cardNo) {
        // Removal is keyed on the card number rather than the id; being void, it reports no
        // affected-row count.
        baseMapper.removeByCardNo(cardNo);
    }
}
