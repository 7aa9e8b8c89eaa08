/*
 * Declares merchant rate operations as a MyBatis-Plus IService over MerchantRateNew, so the
 * standard single-table CRUD comes with it alongside the custom methods. These cover passing
 * merchants to D0 singly or in bulk, looking up a merchant's rate per pay way, paging rate data,
 * changing rates from the API or with explicit D1 and D0 status rows, and numeric rate lookups
 * split by pay way.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.dto.MerchantRateNewDTO;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.vo.MerchantRateNewVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public interface MerchantRateNewService extends IService<MerchantRateNew> {

    void passD0(String merchantCode);

    /**
     * Bulk form of the single-code passD0 above, taking a list of merchant codes.
     */
    void passD0(List<String> merchantCodes );

    BigDecimal getMchRate(String mchCode, String payWayCode, Double fee);

    Map<String, Object> apiGetRate(String value);

    Page<Map<String, Object>> pageData(Page<Object> page, Map<String, Object> param);

    void apiChangeMerchantRateNew(MerchantRateNewDTO dto);

    /**
     * The D1 and D0 channel status rows (either may be null) are passed alongside the new rate data.
     */
    void changeMerchantRateNew(MerchantRateNewDTO dto, MerchantChannelStatus d1Status, MerchantChannelStatus d0Status);

    MerchantRateNewVO getChannelRate(String mchCode, String payWayCode);

    MerchantRateNew getByUserId(String changePayType, String payType);

    MerchantRateNew getByMerchantCode(String paywayCode, String payType);

    double getRate(String paywayCode, String payType, Double dayMax);

    double getWxRate(String payType, Double dayMax);

    double getAliRate(String payType, Double dayMax);

    double getBankRate(String payType, Double dayMax);

    double getBankRateLarge(String payType, Double dayMax);

}
