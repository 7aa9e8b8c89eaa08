/*
 * Wraps Alipay open-platform calls for signing merchants through an agent, building signed app-pay
 * order strings, recording device purchase orders and issuing refunds. getBatchNo gets a batch
 * number from the agent-create call, facetofaceSign sends a batch number with licence data, and
 * agentConfirm submits one, which fits a create, sign and confirm sequence. The three agent
 * methods share one static client with GBK charset. The pay and refund methods each build a fresh
 * client with UTF-8 and their own credentials. Recording a purchase writes a header row plus one
 * detail row per unit, and any failure marks the surrounding transaction rollback-only.
 */
package cn.lorrilia.platform.ali.impl;

import cn.lorrilia.platform.ali.AliService;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.DeviceOrderInfoService;
import cn.lorrilia.platform.deviceMerchantBuy.DeviceMerchantBuyService;
import cn.lorrilia.platform.deviceMerchantBuyDetail.DeviceMerchantBuyDetailService;
import cn.lorrilia.platform.dto.BatchInfoDTO;
import cn.lorrilia.platform.dto.DeviceMerchantBuyDTO;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceMerchantBuyDetail;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.mapper.SystemConfigMapper;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.AliPayParam;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.FileItem;
import com.alipay.api.domain.AlipayTradeAppPayModel;
import com.alipay.api.request.AlipayOpenAgentConfirmRequest;
import com.alipay.api.request.AlipayOpenAgentCreateRequest;
import com.alipay.api.request.AlipayOpenAgentFacetofaceSignRequest;
import com.alipay.api.request.AlipayTradeAppPayRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.response.AlipayOpenAgentConfirmResponse;
import com.alipay.api.response.AlipayOpenAgentCreateResponse;
import com.alipay.api.response.AlipayOpenAgentFacetofaceSignResponse;
import com.alipay.api.response.AlipayTradeAppPayResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Every public method runs in a Spring transaction. The catch blocks below swallow exceptions, so
 * Spring would not roll back on its own; they call setRollbackOnly so that partial database writes
 * are undone. setRollbackOnly needs an active transaction, which exists when the call comes
 * through the Spring proxy.
 */
@Transactional
@Service("aliService")
public class AliServiceImpl implements AliService {

    //日志记录
    private static final Logger log = LoggerFactory.getLogger(AliServiceImpl.class);

    /**
     * Built once when the class loads from AliPayParam credentials, with GBK charset and RSA2
     * signing. It is reused by getBatchNo, facetofaceSign and agentConfirm and not by the pay or
     * refund methods.
     */
    public static AlipayClient alipayClients = new DefaultAlipayClient(ParametersUtil.ALIPAY_GATEWAY,
            AliPayParam.getAppId(),
            AliPayParam.getPri(), "json", "GBK", AliPayParam.getPub(), "RSA2");

    private final SystemConfigMapper systemConfigMapper;
    private final UserAppService userAppService;
    private final MerchantBaseInfoMapper merchantBaseInfoMapper;
    private final DeviceMerchantBuyService deviceMerchantBuyService;
    private final DeviceMerchantBuyDetailService deviceMerchantBuyDetailService;
    /**
     * Not final, because it is assigned through the setter below after construction. Only
     * appPayParamV2 uses it, to create the device order record.
     */
    private DeviceOrderInfoService deviceOrderInfoService;
    /**
     * 构造函数
     * 使用构造器注入依赖
     */
    public AliServiceImpl(SystemConfigMapper systemConfigMapper,
                          UserAppService userAppService,
                          MerchantBaseInfoMapper merchantBaseInfoMapper,
                          DeviceMerchantBuyService deviceMerchantBuyService,
                          DeviceMerchantBuyDetailService deviceMerchantBuyDetailService) {
        this.systemConfigMapper = systemConfigMapper;
        this.userAppService = userAppService;
        this.merchantBaseInfoMapper = merchantBaseInfoMapper;
        this.deviceMerchantBuyService = deviceMerchantBuyService;
        this.deviceMerchantBuyDetailService = deviceMerchantBuyDetailService;
    }

    @Autowired
    public void setDeviceOrderInfoService(DeviceOrderInfoService deviceOrderInfoService) {
        this.deviceOrderInfoService = deviceOrderInfoService;
    }

    /**
     * Sends the merchant's Alipay account and contact details as JSON biz content. Success needs
     * both isSuccess and a response code of 10000, and then the batch number is returned. Either
     * failing check returns Alipay's sub-message as the failure text. An SDK exception marks
     * rollback and returns a generic busy message.
     */
    @Override
    public Result<String> getBatchNo(MerchantBaseInfo merchantBaseInfo) {
        AlipayClient alipayClient = alipayClients;
        AlipayOpenAgentCreateRequest request = new AlipayOpenAgentCreateRequest();
        JSONObject contactInfo = new JSONObject();
        contactInfo.put("contact_name", merchantBaseInfo.getContactName());
        contactInfo.put("contact_mobile", merchantBaseInfo.getContactMobile());
        contactInfo.put("contact_email", merchantBaseInfo.getEmail());
        JSONObject bizContent = new JSONObject();
        bizContent.put("account", merchantBaseInfo.getAliAccount());
        bizContent.put("contact_info", contactInfo);
        request.setBizContent(bizContent.toString());
        try {
            AlipayOpenAgentCreateResponse response = alipayClient.execute(request);
            if (response.isSuccess()) {
                if ("10000".equals(response.getCode())) {
                    return ResultGenerator.genSuccessResult(response.getBatchNo());
                } else {
                    return ResultGenerator.genFailResult(response.getSubMsg());
                }
            } else {
                return ResultGenerator.genFailResult(response.getSubMsg());
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return ResultGenerator.genFailResult("系统繁忙,请稍后再试");
        }
    }

    @Override
    public Boolean facetofaceSign(BatchInfoDTO dto) {

        log.info("=========BatchInfoDTO=======" + JSONObject.toJSONString(dto));
        AlipayClient alipayClient = alipayClients;
        //营业执照照片
        String businessLicensePic = dto.getBusinessLicensePic();
        try {
            SystemConfig systemConfig = new SystemConfig();
            systemConfig.setPropertyKey("REPLACE");
            // Looks up the config row whose key is REPLACE. Its value replaces the fixed host
            // prefix in both picture paths. If no row exists, or a picture path is null, a
            // NullPointerException is thrown, and it is not caught by the AlipayApiException
            // handler.
            SystemConfig querySystemConfig = systemConfigMapper.querySystemConfig(systemConfig);
            businessLicensePic=businessLicensePic.replace("https://www.pay-host.example",querySystemConfig.getPropertyValue());
            log.info(businessLicensePic);
            // The rewritten string is passed to FileItem as a file path. That is why the host
            // prefix is swapped before the two FileItems are built.
            FileItem BusinessLicensePic = new FileItem(businessLicensePic);
            //门店招牌照片
            String shopSignBoardPic=dto.getShopSignBoardPic();
            shopSignBoardPic=shopSignBoardPic.replace("https://www.pay-host.example",querySystemConfig.getPropertyValue());
            log.info(shopSignBoardPic);
            FileItem ShopSignBoardPic = new FileItem(shopSignBoardPic);

            AlipayOpenAgentFacetofaceSignRequest request = new AlipayOpenAgentFacetofaceSignRequest();
            request.setBatchNo(dto.getBatchNo());
            request.setMccCode(dto.getMccCode());
            request.setBusinessLicenseNo(dto.getBusinessLicenseNo());

            request.setBusinessLicensePic(BusinessLicensePic);
            request.setShopSignBoardPic(ShopSignBoardPic);

            AlipayOpenAgentFacetofaceSignResponse response = alipayClient.execute(request);
            log.info("=====代签约当面付=====" + response);
            // Returns true only for isSuccess with code 10000. A response where isSuccess is false
            // skips both returns and ends at the final return false.
            if (response.isSuccess()) {
                if ("10000".equals(response.getCode())) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;

        }
        return false;
    }

    /**
     * Submits the batch number as batch_no. It uses the same success rule as facetofaceSign:
     * isSuccess plus code 10000, otherwise false. An SDK exception marks rollback and returns
     * false.
     */
    @Override
    public Boolean agentConfirm(String batchNo) {
        log.info("=agentConfirm提交事务=" + batchNo);
        AlipayClient alipayClient = alipayClients;
        AlipayOpenAgentConfirmRequest request = new AlipayOpenAgentConfirmRequest();
        JSONObject bizContent = new JSONObject();
        bizContent.put("batch_no", batchNo);
        request.setBizContent(bizContent.toString());
        try {
            AlipayOpenAgentConfirmResponse response = alipayClient.execute(request);
            log.info("=agentConfirm提交事务=" + response);
            if (response.isSuccess()) {
                if ("10000".equals(response.getCode())) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return false;
        }
        return false;

    }

    @Override
    public Result<Map<String, Object>> appPayParam(Map<String, String> map, DeviceMerchantBuyDTO deviceMerchantBuyDTO) {
        // A new client with different app credentials and UTF-8 charset is built on each call, so
        // this flow does not share the static GBK client.
        AlipayClient alipayClient = new DefaultAlipayClient(ParametersUtil.ALIPAY_GATEWAY, ParametersUtil.ZY_ALI_APP_ID,
                ParametersUtil.ZY_PRI, "json", "UTF-8", ParametersUtil.ZY_PUB, "RSA2");
        AlipayTradeAppPayRequest appPayRequest = getPayRequest(map);
        // Overrides the aliCallBackV2 notify URL that getPayRequest set, so payments from this
        // method notify aliCallBack instead.
        appPayRequest.setNotifyUrl(ParametersUtil.domain + "/wap/aliPay/aliCallBack");
        try {
            // sdkExecute only signs the parameters locally into an order string for the app to
            // use; no trade exists on Alipay's side yet.
            AlipayTradeAppPayResponse response = alipayClient.sdkExecute(appPayRequest);
            // The purchase is recorded only after signing succeeds. The + "" turns a missing
            // outTradeNo into the text "null" rather than a null order number. The request
            // argument is the shared field set through setRequest.
            boolean createOrder = this.createOrder(map.get("outTradeNo") + "", deviceMerchantBuyDTO, request);
            if (createOrder) {
                Map<String, Object> resultMap = new HashMap<>(16);
                resultMap.put("aliCode", response.getBody());
                return ResultGenerator.genSuccessResult(resultMap);
            }else {
                return ResultGenerator.genFailResult("系统繁忙，请稍后再试");
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
            return ResultGenerator.genFailResult("请求失败，请稍后再试");
        }
    }

    /**
     * Differs from appPayParam in three ways: the notify URL stays aliCallBackV2, a device order
     * record is added, and SDK failure surfaces as a MsgException from the one-argument
     * appPayParam. In that last case, no purchase rows are written.
     */
    @Override
    public Result<Map<String, Object>> appPayParamV2(Map<String, String> map, DeviceMerchantBuyDTO deviceMerchantBuyDTO) {

        Map<String, Object> result = this.appPayParam(map);
        boolean createOrder = this.createOrder(map.get("outTradeNo") + "", deviceMerchantBuyDTO, request);
        if (createOrder) {
            // Runs only after createOrder has saved the header and detail rows. Both writes share
            // this method's transaction.
            deviceOrderInfoService.createOrder(map.get("outTradeNo") + "", deviceMerchantBuyDTO);
            return ResultGenerator.genSuccessResult(result);
        }else {
            return ResultGenerator.genFailResult("系统繁忙，请稍后再试");
        }
    }

    /**
     * Copies body, subject, outTradeNo and totalAmount from the map into the trade model. A
     * missing key leaves that field null. totalAmount is passed on as the string the caller
     * supplied.
     */
    private AlipayTradeAppPayRequest getPayRequest(Map<String, String> map) {
        AlipayTradeAppPayRequest appPayRequest = new AlipayTradeAppPayRequest();
        AlipayTradeAppPayModel model = new AlipayTradeAppPayModel();
        model.setBody(map.get("body"));
        model.setSubject(map.get("subject"));
        model.setOutTradeNo(map.get("outTradeNo"));
        model.setTotalAmount(map.get("totalAmount"));
        appPayRequest.setBizModel(model);
        appPayRequest.setNotifyUrl(ParametersUtil.domain + "/wap/aliPay/aliCallBackV2");
        return appPayRequest;
    }

    /**
     * Signs the request in the same way as the two-argument version but writes nothing to the
     * database. On SDK failure it throws MsgException instead of returning a failure Result.
     */
    @Override
    public Map<String, Object> appPayParam(Map<String, String> map) {
        AlipayClient alipayClient = new DefaultAlipayClient(ParametersUtil.ALIPAY_GATEWAY, ParametersUtil.ZY_ALI_APP_ID,
                ParametersUtil.ZY_PRI, "json", "UTF-8", ParametersUtil.ZY_PUB, "RSA2");
        AlipayTradeAppPayRequest appPayRequest = getPayRequest(map);
        try {
            AlipayTradeAppPayResponse response = alipayClient.sdkExecute(appPayRequest);
            Map<String, Object> resultMap = new HashMap<>(16);
            resultMap.put("aliCode", response.getBody());
            return resultMap;
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new MsgException("请求失败，请稍后再试");
        }
    }

    /**
     * Records a device purchase for the user found from the request token. It returns true after
     * all inserts succeed. Any exception, including a missing user or a failed insert, marks the
     * transaction rollback-only and returns false, so the header and any detail rows already saved
     * are undone together.
     */
    public boolean createOrder(String orderNo,DeviceMerchantBuyDTO deviceMerchantBuyDTO,HttpServletRequest request) {
        DeviceMerchantBuy deviceMerchantBuy = deviceMerchantBuyDTO.convertDeviceMerchantBuy();
        try {
            UserApp userApp = userAppService.queryUserAppByToken();
            Long userId = userApp.getUserId();
            List<MerchantBaseInfo> queryMerchantBaseInfoList = merchantBaseInfoMapper.selectListByUserId(userId);
            // Only the first merchant record of the user is used. When the user has none, the
            // merchant code and name stay as the DTO conversion left them.
            if (queryMerchantBaseInfoList != null && queryMerchantBaseInfoList.size() > 0) {
                MerchantBaseInfo merchantBaseInfo = queryMerchantBaseInfoList.get(0);
                deviceMerchantBuy.setMerchantCode(merchantBaseInfo.getMerchantCode());
                deviceMerchantBuy.setMerchantName(merchantBaseInfo.getMerchantName());
            }
            deviceMerchantBuy.setOrderNo(orderNo);
            deviceMerchantBuyService.saveDeviceMerchantBuy(deviceMerchantBuy);
            // One detail row is written per purchased unit under the same order number. For
            // example, a quantity of 3 gives three rows, and a quantity of 0 gives only the
            // header.
            for (int i = 0; i < deviceMerchantBuyDTO.getQuantity(); i++) {
                DeviceMerchantBuyDetail deviceMerchantBuyDetail = new DeviceMerchantBuyDetail();
                deviceMerchantBuyDetail.setOrderNo(orderNo);
                // Each unit's code is the output of genRandomNum(3) followed by getBillno(),
                // concatenated as strings.
                deviceMerchantBuyDetail.setSoleCode(StringUtil.genRandomNum(3) + StringUtil.getBillno());
                deviceMerchantBuyDetailService.saveDeviceMerchantBuyDetail(deviceMerchantBuyDetail);
            }
            return true;
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Refunds the full order amount by out_trade_no, using the AliPayParam credentials with UTF-8
     * charset. No out_request_no is sent.
     */
    @Override
    public Result<Map<String, Object>> appRefund(DeviceMerchantBuy deviceMerchantBuy) {

        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        JSONObject bizContent = new JSONObject();
        bizContent.put("out_trade_no", deviceMerchantBuy.getOrderNo());
        bizContent.put("refund_amount", deviceMerchantBuy.getOrderAmount());
        request.setBizContent(bizContent.toString());
        // 创建默认的支付宝客户端实例
        AlipayClient alipayClient = new DefaultAlipayClient(ParametersUtil.ALIPAY_GATEWAY,
                AliPayParam.getAppId(),
                AliPayParam.getPri(), "json", "UTF-8", AliPayParam.getPub(), "RSA2");
        try {
            AlipayTradeRefundResponse response = alipayClient.execute(request);
            // Only isSuccess is checked here, with no response code comparison. On success the
            // purchase status is set to "2" and saved before the success result is returned.
            if (response.isSuccess()) {
                deviceMerchantBuy.setStatus("2");
                deviceMerchantBuyService.updateDeviceMerchantBuy(deviceMerchantBuy);
                Map<String, Object> result = new HashMap<>(16);
                result.put("aliCode", "退款成功");
                return ResultGenerator.genSuccessResult(result);
            } else {
                return ResultGenerator.genFailResult("退款失败");
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
            return ResultGenerator.genFailResult("退款失败");
        }
    }

    @Override
    public Map<String, Object> refundV2(MercOrderDetail orderDetail) {
        // The result starts as success and is overwritten only on failure, so a caller should read
        // code rather than the presence of keys. The map always carries code, msg and refundNo.
        Map<String, Object> result  = new HashMap<>(4);
        result.put("code", ResultCode.SUCCESS.code());
        result.put("msg","退款成功！");
        AlipayClient alipayClient = new DefaultAlipayClient(ParametersUtil.ALIPAY_GATEWAY, ParametersUtil.ZY_ALI_APP_ID,
                ParametersUtil.ZY_PRI, "json", "UTF-8", ParametersUtil.ZY_PUB, "RSA2");
        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        // The request number comes only from the detail id, so the value is stable per order
        // detail. For example, id 57 gives ALIR57 on every attempt for that detail.
        String refundNo = "ALIR"+orderDetail.getId();
        result.put("refundNo",refundNo);
        //参数 out_request_no 非常重要，当特殊情况退款不成功，需要重新退款时，需要使用相同的  out_request_no
        JSONObject  bizContent = new JSONObject();
        bizContent.put("out_trade_no",orderDetail.getOrderNo());
        // Sends the detail's refund amount and reason. The amount may be partial, unlike
        // appRefund, which sends the whole order amount.
        bizContent.put("refund_amount",orderDetail.getRefundAmt());
        bizContent.put("out_request_no",refundNo);
        bizContent.put("refund_reason",orderDetail.getRefundReason());
        request.setBizContent(bizContent.toString());
        try {
            AlipayTradeRefundResponse response = alipayClient.execute(request);
            // A failed response replaces code with the fail code and msg with Alipay's
            // sub-message. An SDK exception does the same with a fixed refund-failed text. Neither
            // path marks the transaction for rollback.
            if (!response.isSuccess()) {
                result.put("code", ResultCode.FAIL.code());
                result.put("msg", response.getSubMsg());
            }
        } catch (AlipayApiException e) {
            e.printStackTrace();
            result.put("code",ResultCode.FAIL.code());
            result.put("msg","退款失败");

        }
        return result;
    }

    /**
     * This field sits on a singleton service, so every caller shares one value. It is assigned
     * through setRequest, and both app-pay methods pass whatever it holds into createOrder.
     */
    @Lazy
    private HttpServletRequest request;

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }
}
