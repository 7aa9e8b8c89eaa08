/*
 * Declares the payment contract: two app-payment variants return parameters wrapped in a Result,
 * while an overload returns the raw map built from an order map. Refunds work from a stored
 * purchase record, QR lookups take a code, and a shared constant gives a fixed absolute path to a
 * PKCS#12 certificate file.
 */
package cn.lorrilia.platform.wechat;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.dto.DeviceMerchantBuyDTO;
import cn.lorrilia.platform.dto.WechatMerchantAuditDTO;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.UserApp;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 微信支付统一接口
 */
public interface WechatService {
    /**
     * Interface fields are implicitly public static final, so every implementation reads this same
     * host path.
     */
    String keyStoreUrl = "/home/appuser/resources/wechatCert/apiclient_cert.p12";

    Result<Map<String, String>> appPayParam(HttpServletRequest request, Map<String, String> map, DeviceMerchantBuyDTO deviceMerchantBuyDTO);

    Result<Map<String, String>> appPayParamV2(HttpServletRequest request, Map<String, String> map, DeviceMerchantBuyDTO deviceMerchantBuyDTO);

    Map<String, String> appPayParam(HttpServletRequest request, Map<String, String> orderMap);

    Result<String> appRefund(DeviceMerchantBuy deviceMerchantBuy);

    Result<String> getRQcode(String code);

    Result<String> getNewRQcode(String code);

    /**
     * The default ignores both arguments and returns false, so an implementation that does not
     * override it reports no update.
     */
    default Boolean updateWechatBankInfo(BankCard bankCard, UserApp userApp) throws Exception {
        return false;
    }

    @Deprecated
    void wechatMerchantAudit(WechatMerchantAuditDTO wechatMerchantAuditDTO);
}
