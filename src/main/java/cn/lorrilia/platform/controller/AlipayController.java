/*
 * Exposes endpoints under /alipay that take a merchant through Alipay's agent sign-up flow: create
 * a batch, submit face-to-face signing details for it, confirm it, then poll its status. Each
 * endpoint builds a fresh client through getAlipayClient and sends exactly one request. A call
 * counts as successful only when isSuccess() holds and the response code equals "10000"; every
 * other outcome returns the same generic failure message. The batch number returned by the create
 * call is the key that the three later calls take. The trade pay, refund and query endpoints throw
 * MsgException without contacting Alipay, and the class-level @Transactional runs each public
 * endpoint inside a Spring transaction.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.dto.AccountInfoDTO;
import cn.lorrilia.platform.dto.BatchInfoDTO;
import cn.lorrilia.platform.dto.QueryOrderDTO;
import cn.lorrilia.platform.dto.TradePayDTO;
import cn.lorrilia.platform.dto.TradeRefundDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantIncome.MerchantIncomeService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.AliPayParam;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.FileItem;
import com.alipay.api.request.AlipayOpenAgentConfirmRequest;
import com.alipay.api.request.AlipayOpenAgentCreateRequest;
import com.alipay.api.request.AlipayOpenAgentFacetofaceSignRequest;
import com.alipay.api.request.AlipayOpenAgentOrderQueryRequest;
import com.alipay.api.response.AlipayOpenAgentConfirmResponse;
import com.alipay.api.response.AlipayOpenAgentCreateResponse;
import com.alipay.api.response.AlipayOpenAgentFacetofaceSignResponse;
import com.alipay.api.response.AlipayOpenAgentOrderQueryResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import order.OrderQueryVO;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Deprecated
@RestController
@RequestMapping("/alipay")
@Transactional
@Api(value = "支付宝控制类", tags = {"支付宝接口"})
public class AlipayController {


    private static final String APP_ID = "YOUR_APP_ID";
    private static final String PRI = "YOUR_PRIVATE_KEY";
    private static final String PUB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjdTbmzh66CLSM+3i1lgQ6az806A69XIIJ/1fdIIT2qAVoJp2YQ/wno1/isR5kFUCxAVTenoUIDUlRgY9IUh8ZI9TgglOxLvagCKkc5FmNUZGSqCjiHCW1Psi9tF07N5AE4DZuY8fHo1UA7DanpEtWwa0V+sZVP5ozFRbSqGQv1ab/MgJj+kfaJ5LpuDtDoAlgESguNDbmFafYT1IEaVifzSD0pTuI/MyD2BZI37IfOHPJqFS2XYWAw22xGN75x7rQ2tAN3eX+DCOKlwWerVucDuVhvd1OROY2re90VMwTnNMzft1P0bJPoKu9tgoS4+P4n6dDS6oI2ynnLOMJTPANwIDAQAB";

    @Resource
    private UserAppService userAppService;

    @Resource
    private MerchantBaseInfoService merchantBaseInfoService;
    @Resource
    private MerchantOrderService merchantOrderService;

    @Resource
    private NoticeService noticeService;

    // merchantIncome writes the income records it builds through this service.
    @Resource
    private MerchantIncomeService merchantIncomeService;


    /**
     * 开启代商户签约、创建应用事务
     */
    @PostMapping
    @ApiOperation(value = "开启代商户签约、创建应用事务", notes = "返回BatchNo", httpMethod = "POST")
    public Result<?> get(@RequestBody AccountInfoDTO dto) throws AlipayApiException {
        // A new client instance is created on every call, because getAlipayClient keeps no shared
        // client.
        AlipayClient alipayClient = getAlipayClient();
        AlipayOpenAgentCreateRequest request = new AlipayOpenAgentCreateRequest();
        // Only the account and the contact name are checked here; the mobile number and email go
        // into the body exactly as they arrive.
        if (StringUtil.isEmpty(dto.getAccount())) {
            return ResultGenerator.genFailResult("请输入支付宝账号");
        }
        if (StringUtil.isEmpty(dto.getContactName())) {
            return ResultGenerator.genFailResult("请输入姓名");
        }
        request.setBizContent("{" +
                "\"account\":\"" + dto.getAccount() + "\"," +
                "\"contact_info\":{" +
                "\"contact_name\":\"" + dto.getContactName() + "\"," +
                "\"contact_mobile\":\"" + dto.getContactMobile() + "\"," +
                "\"contact_email\":\"" + dto.getContactEmail() + "\"" +
                "    }" +
                "}");
        AlipayOpenAgentCreateResponse response = alipayClient.execute(request);
        // isSuccess() and the business code are checked separately, and both must pass before the
        // result is treated as a success.
        if (response.isSuccess()) {
            if ("10000".equals(response.getCode())) {
                // The returned batch number must be passed to facetofaceSign, agentConfirm and
                // orderQuery, which all act on the same batch.
                return ResultGenerator.genSuccessResult(response.getBatchNo());
            } else {
                return ResultGenerator.genFailResult("调用失败");
            }
        } else {
            return ResultGenerator.genFailResult("调用失败");
        }
    }

    /**
     * 代签约当面付产品
     *
     * @throws AlipayApiException
     */
    @PostMapping(value = "/facetofaceSign")
    @ApiOperation(value = "代签约当面付产品", httpMethod = "POST")
    public Result<String> facetofaceSign(@RequestBody BatchInfoDTO dto) throws AlipayApiException {
        AlipayClient alipayClient = getAlipayClient();

        // FileItem's String constructor takes a local file path, so these DTO values must name
        // files that this server can read when execute uploads them.
        FileItem BusinessLicensePic = new FileItem(dto.getBusinessLicensePic());
        FileItem ShopSignBoardPic = new FileItem(dto.getShopSignBoardPic());   // 支持文件上传

        AlipayOpenAgentFacetofaceSignRequest request = new AlipayOpenAgentFacetofaceSignRequest();
        // This must be the batch number from the create call; the signing request is attached to
        // that batch.
        request.setBatchNo(dto.getBatchNo());
        request.setMccCode(dto.getMccCode());
        request.setBusinessLicenseNo(dto.getBusinessLicenseNo());
        request.setBusinessLicensePic(BusinessLicensePic);
        request.setShopSignBoardPic(ShopSignBoardPic);
        AlipayOpenAgentFacetofaceSignResponse response = alipayClient.execute(request);
        if (response.isSuccess()) {
            if ("10000".equals(response.getCode())) {
                // On success no data is returned; progress is read afterwards through orderQuery.
                return ResultGenerator.genSuccessResult();
            } else {
                return ResultGenerator.genFailResult("调用失败");
            }
        } else {
            return ResultGenerator.genFailResult("调用失败");
        }
    }

    /**
     * 提交代商户签约、创建应用事务
     *
     * @param batchNo ISV代商户操作事务编号
     * @throws AlipayApiException
     */
    @GetMapping(value = "/agentConfirm")
    @ApiOperation(value = "提交代商户签约、创建应用事务", httpMethod = "GET")
    @ApiImplicitParam(name = "batchNo", value = "ISV代商户操作事务编号", paramType = "batchNo", dataType = "String", required = true)
    public Result<String> agentConfirm(String batchNo) throws AlipayApiException {
        AlipayClient alipayClient = getAlipayClient();
        AlipayOpenAgentConfirmRequest request = new AlipayOpenAgentConfirmRequest();
        // For batchNo B1 the body becomes {"batch_no":"B1"  }. The same form is used by
        // orderQuery.
        request.setBizContent("{" +
                "\"batch_no\":\"" + batchNo + "\"" +
                "  }");
        AlipayOpenAgentConfirmResponse response = alipayClient.execute(request);
        if (response.isSuccess()) {
            if ("10000".equals(response.getCode())) {
                return ResultGenerator.genSuccessResult();
            } else {
                return ResultGenerator.genFailResult("调用失败");
            }
        } else {
            return ResultGenerator.genFailResult("调用失败");
        }
    }

    /**
     * 查询申请单状态
     */
    @GetMapping(value = "/orderQuery")
    @ApiOperation(value = "查询申请单状态", httpMethod = "GET")
    public Result<OrderQueryVO> orderQuery(String batchNo) throws AlipayApiException {
        AlipayClient alipayClient = getAlipayClient();
        AlipayOpenAgentOrderQueryRequest request = new AlipayOpenAgentOrderQueryRequest();
        request.setBizContent("{" +
                "\"batch_no\":\"" + batchNo + "\"" +
                "  }");
        // The query only reports status. It should be called after agentConfirm to see whether the
        // merchant has confirmed.
        AlipayOpenAgentOrderQueryResponse response = alipayClient.execute(request);
        if (response.isSuccess()) {
            if ("10000".equals(response.getCode())) {
                OrderQueryVO orderQueryVO = new OrderQueryVO();
                orderQueryVO.setAgentAppId(response.getAgentAppId());
                orderQueryVO.setConfirmUrl(response.getConfirmUrl());
                orderQueryVO.setMerchantPid(response.getMerchantPid());
                // Six known status codes are mapped to Chinese labels; for example,
                // MERCHANT_CONFIRM becomes 待商户确认. Any other code leaves orderStatus unset on the
                // returned object.
                if ("MERCHANT_INFO_HOLD".equals(response.getOrderStatus())) {
                    orderQueryVO.setOrderStatus("暂存");
                } else if ("MERCHANT_AUDITING".equals(response.getOrderStatus())) {
                    orderQueryVO.setOrderStatus("审核中");
                } else if ("MERCHANT_CONFIRM".equals(response.getOrderStatus())) {
                    orderQueryVO.setOrderStatus("待商户确认");
                } else if ("MERCHANT_CONFIRM_SUCCESS".equals(response.getOrderStatus())) {
                    orderQueryVO.setOrderStatus("商户确认成功");
                } else if ("MERCHANT_CONFIRM_TIME_OUT".equals(response.getOrderStatus())) {
                    orderQueryVO.setOrderStatus("商户超时未确认");
                } else if ("MERCHANT_APPLY_ORDER_CANCELED".equals(response.getOrderStatus())) {
                    orderQueryVO.setOrderStatus("审核失败或商户拒绝");
                }
                // The reject reason is copied for every status, not only for the rejected or
                // cancelled ones.
                orderQueryVO.setRejectReason(response.getRejectReason());
                return ResultGenerator.genSuccessResult(orderQueryVO);
            } else {
                return ResultGenerator.genFailResult("调用失败");
            }
        } else {
            return ResultGenerator.genFailResult("调用失败");
        }
    }

    /**
     * 统一收单交易支付接口
     *
     * @throws AlipayApiException
     */
    @Deprecated
    @PostMapping(value = "/tradePay")
    @ApiOperation(value = "统一收单交易支付接口", httpMethod = "POST")
    public Result<String> tradePay(@RequestBody TradePayDTO dto) throws AlipayApiException {
        // This endpoint always ends by throwing MsgException, so no Result value is ever returned.
        throw new MsgException("接口暂不支持");
    }

    /**
     * 统一收单交易退款接口
     */
    @PostMapping(value = "/tradeRefund")
    @ApiOperation(value = "统一收单交易退款接口", httpMethod = "POST")
    public Result<String> tradeRefund(@RequestBody TradeRefundDTO dto) throws AlipayApiException {
        throw new MsgException("暂不支持该接口");
    }

    /**
     * 统一收单线下交易查询接口
     */
    @PostMapping(value = "/tradeQuery")
    @ApiOperation(value = "统一收单线下交易查询接口", httpMethod = "POST")
    public Result<String> tradeQuery(@RequestBody QueryOrderDTO queryOrderDTO) throws AlipayApiException {
        throw new MsgException("暂不支持该接口");
    }

    private MerchantOrder saveMerchantOrderStatus(String outTradeNo, MerchantOrder merchantOrder, MerchantBaseInfo merchantBaseInfo) {
        return null;
    }

    // Copies an order's merchant, store, fee and transaction-time fields into a new income record
    // and saves it. The consume fee becomes dealFee and the enter fee becomes incomeFee. Pay type
    // "1" is labelled 微信 and "0" 支付宝; any other code saves nothing.
    private void merchantIncome(MerchantOrder merchantOrder, String payTypeCode) {
        MerchantIncome merchantIncome = new MerchantIncome();
        if ("1".equals(payTypeCode)) {//微信
            merchantIncome.setMerchantCode(merchantOrder.getMerchantCode());
            merchantIncome.setMerchantName(merchantOrder.getMerchantName());
            merchantIncome.setStoreId(merchantOrder.getStoreId());
            merchantIncome.setStoreName(merchantOrder.getStoreName());
            merchantIncome.setDealFee(merchantOrder.getConsumeFee());
            merchantIncome.setIncomeFee(merchantOrder.getEnterFee());
            merchantIncome.setPayTypeCode(payTypeCode);
            merchantIncome.setPayTypeName("微信");
            merchantIncome.setCreateTime(merchantOrder.getTransDt());
            this.merchantIncomeService.saveMerchantIncome(merchantIncome);
        } else if ("0".equals(payTypeCode)) {//支付宝
            merchantIncome.setMerchantCode(merchantOrder.getMerchantCode());
            merchantIncome.setMerchantName(merchantOrder.getMerchantName());
            merchantIncome.setStoreId(merchantOrder.getStoreId());
            merchantIncome.setStoreName(merchantOrder.getStoreName());
            merchantIncome.setDealFee(merchantOrder.getConsumeFee());
            merchantIncome.setIncomeFee(merchantOrder.getEnterFee());
            merchantIncome.setPayTypeCode(payTypeCode);
            merchantIncome.setPayTypeName("支付宝");
            merchantIncome.setCreateTime(merchantOrder.getTransDt());
            this.merchantIncomeService.saveMerchantIncome(merchantIncome);
        }

    }

    // Gateway from ParametersUtil, app id and key pair from AliPayParam, JSON format, UTF-8
    // charset and RSA2 signatures; each call returns a new client.
    public AlipayClient getAlipayClient() {
        return new DefaultAlipayClient(
                ParametersUtil.ALIPAY_GATEWAY,
                AliPayParam.getAppId(), AliPayParam.getPri(),
                "json", "UTF-8", AliPayParam.getPub(), "RSA2");
    }

    // Long.valueOf throws NumberFormatException if userId is null or not numeric. When a user
    // record exists, the first match is returned; otherwise the probe object is returned with only
    // userId set.
    public UserApp getUserApp(String userId) {
        UserApp userApp = new UserApp();
        userApp.setUserId(Long.valueOf(userId));
        List<UserApp> queryUserAppList = this.userAppService.queryUserAppList(userApp);
        if (queryUserAppList != null && queryUserAppList.size() > 0) {
            userApp = queryUserAppList.get(0);
        }
        return userApp;
    }
}
