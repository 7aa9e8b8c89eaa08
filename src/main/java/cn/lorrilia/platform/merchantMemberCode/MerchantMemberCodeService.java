/*
 * Service contract for member codes: generic CRUD plus lookup by code and removal by card number.
 */
package cn.lorrilia.platform.merchantMemberCode;

import cn.lorrilia.platform.entity.MerchantMemberCode;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 商户会员码 服务类
 * </p>
 *
 */
public interface MerchantMemberCodeService extends IService<MerchantMemberCode> {

    MerchantMemberCode getByCode(String code);

    void removeByCardNo(String cardNo);
}
