/*
 * Declares pay code operations for merchant cash places: lookup by code, binding and unbinding a
 * code, and listing codes for a list of cash place ids.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.entity.MerchantCashPayCode;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantCashPayCodeService extends IService<MerchantCashPayCode> {

    MerchantCashPayCode getByPayCode(String payCode);

    void bindPayCode(MerchantCashPayCode merchantCashPayCode);

    List<MerchantCashPayCode> getByCashPlaceIdList(List<Integer> cashPlaceIds);

    void unbindPayCode(String payCode);
}
