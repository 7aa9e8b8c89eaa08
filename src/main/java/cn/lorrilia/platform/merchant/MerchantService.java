/*
 * Declares merchant-facing payment entry points: refund callback handling, location risk checks
 * that signal rejection through PayRiskException, trade payment from a map or from a LevelDTO with
 * the merchant's request, member recharge, and scan-pay authorisation and payment pages returned
 * as Spring ModelAndView views. It is a plain interface, not an IService, so it carries no table
 * CRUD.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.exception.PayRiskException;
import cn.lorrilia.platform.wap.LevelDTO;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public interface MerchantService {

    String appRefundCallback(HttpServletRequest request);

    void checkPayLocation(HttpServletRequest request,MerchantBaseInfo merchantInfo) throws PayRiskException;

    /**
     * Variant of the request-based check above that takes the IP and an order id as plain values.
     */
    void checkPayLocation(String ip, MerchantBaseInfo merchantInfo, String orderId) throws PayRiskException;

    /***
     * merchant call tradePay
     * @param tradePayDto
     * @return
     */
    Result<Map<String,Object>> tradePay(Map<String, Object> tradePayDto);

    Map<String, Object> tradePay(LevelDTO lDto, HttpServletRequest merchantReq) throws Exception;

    Result<JSONObject> memberRecharge(JSONObject mParam);

    Result<Object> moveTradePay(Map<String, Object> tradePayDto);

    ModelAndView scanPayAuth(HttpServletRequest request, HttpServletResponse response, String code);

    ModelAndView scanPay(HttpServletRequest request, HttpServletResponse response, String merchantNo, String payWayEnum, String money, String orderNo, String notifyUrl, String callbackUrl);
}
