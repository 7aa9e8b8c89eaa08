/*
 * Implements the PayService contract against the YS gateway. It builds request objects, sends them
 * through YsService, and turns the replies into result maps with code, msg and status fields.
 * Order placement and refunds use requestApi and then checkResultParams, which unwraps
 * bizResponseJson and rejects failed statuses. The query calls use requestApiCommon and read
 * status from the top level of the reply. Asynchronous notifications enter at payNotifyCallBack,
 * are verified with the RSA public key from YsConfig, and are routed by serviceNo to the payment
 * or withdrawal handler, which updates the stored order or payout record.
 */
package cn.lorrilia.platform.ys.pay;

import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.channel.MakeMoneyService;
import cn.lorrilia.platform.dto.MemberScanPayDTO;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantRefundOrder;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 银盛支付
 */
@Service("ysPayService")
public class YsPayServiceImpl implements PayService {
	
	private static final Logger log = LoggerFactory.getLogger(YsPayServiceImpl.class);
	
	/**
	 * Every gateway request goes through this service; each requestApi and requestApiCommon call
	 * here passes the same "2" argument.
	 */
	@Resource
	private YsService ysService;
	/**
	 * The instance is read only for its public key, which payNotifyCallBack uses to verify
	 * notification signatures; endpoints come from static YsConfig constants instead.
	 */
	@Resource
	private YsConfig ysConfig;
	/**
	 * These two services are set through the lazy setters at the end of the class;
	 * makeMoneyService is used only by withdrawNotify and merchantOrderService only by payNotify.
	 */
	private MakeMoneyService makeMoneyService;
	private MerchantOrderService merchantOrderService;
	
	/**
	 * 正扫统一下单
	 */
	@Override
	public JSONObject tradePay(MerchantOrder order, MerchantChannelStatus channel, MerchantBaseInfo merchant) {
		// compareTo yields -1, 0 or 1, so cmpToMinAmount <= 0 means an amount of 0.01 or less. For example,
		// 0.01 gives 0 and 0.02 gives 1. String.valueOf keeps the Double's decimal text, so 0.1
		// becomes exactly 0.1 and not its binary expansion.
		int cmpToMinAmount = new BigDecimal(String.valueOf(order.getConsumeFee())).compareTo(new BigDecimal("0.01"));
		MsgException.check(cmpToMinAmount <= 0, "订单金额必须大于0.01元！");
		// Order type 9 or 10 is checked first, so the applet endpoint wins over the pay type;
		// otherwise aliPay and wechatPay get their own JSAPI endpoints and any other pay type
		// falls back to the unified one.
		String url = YsConfig.UNI_JSAPI_PAY;
		if ("9".equals(order.getOrderType()) || "10".equals(order.getOrderType())) {	// 小程序支付
			url = YsConfig.WX_APPLETS_PAY;
		} else if ("aliPay".equals(order.getPayTypeCode())) {
			url = YsConfig.ALI_JSAPI_PAY;
		} else if ("wechatPay".equals(order.getPayTypeCode())) {
			url = YsConfig.WX_JSAPI_PAY;
		}
		JSONObject reqData = converParameter(order, channel);
		JSONObject respones = ysService.requestApi(url, reqData, "2");
		// rData is the bizResponseJson that checkResultParams returns after its failure checks on
		// both the outer and the business status.
		JSONObject rData = checkResultParams(respones);
		JSONObject object = new JSONObject(3);
		object.put("code", ResultCode.SUCCESS.code());
		JSONObject payData = new JSONObject();
		JSONObject pData =  rData.getJSONObject("payData");
		// The shape of payData follows the pay type, not the order type, so an applet order paid
		// by WeChat still gets the six renamed JSAPI fields; aliPay passes only tradeNO, as
		// source, and any other type gets a redirectUrl.
		if ("wechatPay".equals(order.getPayTypeCode())) {
			payData.put("payAppId", pData.get("appId"));
			payData.put("payTimeStamp", pData.get("timeStamp"));
			payData.put("paynonceStr", pData.get("nonceStr"));
			payData.put("payPackage", pData.get("package"));
			payData.put("paySignType", pData.get("signType"));
			payData.put("paySign", pData.get("paySign"));
		} else if ("aliPay".equals(order.getPayTypeCode())) {
			payData.put("source", pData.get("tradeNO"));
		} else {
			payData.put("redirectUrl", pData.get("redirectUrl"));
		}
		payData.put("channel", channel.getChannel());
		// The gateway trade number is written onto the caller's order object rather than into the
		// returned JSON, and a missing value becomes an empty string.
		order.setTransNo(StringUtil.isEmpty(rData.getString("ysTradeNo")) ? "" : rData.getString("ysTradeNo"));
		object.put("payData", payData);
		return object;
	}

	/**
	 * Builds the request body for the JSAPI tradePay. WeChat needs the payer's openId plus the
	 * platform appId, while every other pay type sends the same mercUserId as userId.
	 */
	public JSONObject converParameter(MerchantOrder order, MerchantChannelStatus channel) {
		JSONObject reqData = new JSONObject(10);
		reqData.put("merchantNo", channel.getMerchantId());
		if ("wechatPay".equals(order.getPayTypeCode())) {
			reqData.put("openId", order.getMercUserId());
			reqData.put("appId", ParametersUtil.APPID);
		} else {
			reqData.put("userId", order.getMercUserId());
		}
		// The notification address is built from ParametersUtil.domain, so the gateway posts this
		// order's asynchronous result back under that domain.
		reqData.put("backUrl", ParametersUtil.domain + "/wap/notify/ysCallBack");
		reqData.put("merchantOrderNo", order.getOrderNumber());
		// tradeTime is the moment the request is built, as fourteen digits in yyyyMMddHHmmss form.
		reqData.put("tradeTime", DateUtils.formatDateDefault(new Date(), "yyyyMMddHHmmss"));
		// setScale(2) without a rounding mode can pad but cannot round: 12.5 becomes 12.50, while
		// an amount with three decimals such as 12.345 throws ArithmeticException.
		reqData.put("tradeAmount", new BigDecimal(String.valueOf(order.getConsumeFee())).setScale(2));
		reqData.put("orderDesc", StringUtil.isEmpty(order.getRemark()) ? "下单" : order.getRemark());
		return reqData;
	}
	
	/**
	 * 银盛-付款码支付
	 */
	@Override
	public JSONObject tradePay(MerChantOrderDTO merchantOrderDTO, MerchantOrder order) {
		// This is the same minimum-amount comparison as in the JSAPI flow, done before any request
		// is built.
		int cmpToMinAmount = new BigDecimal(String.valueOf(order.getConsumeFee())).compareTo(new BigDecimal("0.01"));
		MsgException.check(cmpToMinAmount <= 0, "订单金额必须大于0.01元！");
		// The endpoint is chosen from the DTO's pay type, whereas the terminalNo check further
		// down reads the pay type stored on the order.
		String url = YsConfig.UNI_BARCODE_PAY;
		if ("aliPay".equals(merchantOrderDTO.getPayTypeCode())) {	// 支付宝
			url = YsConfig.ALI_BARCODE_PAY;
		} else if ("wechatPay".equals(merchantOrderDTO.getPayTypeCode())) {	// 微信
			url = YsConfig.WX_BARCODE_PAY;
		}
		JSONObject reqData = new JSONObject();
		// Here merchantNo comes from the DTO's channelNo, while the JSAPI flow takes it from the
		// channel's merchantId.
		reqData.put("merchantNo", merchantOrderDTO.getChannelNo());
		reqData.put("authCode", merchantOrderDTO.getAuthCode());
		reqData.put("merchantOrderNo", order.getOrderNumber());
		reqData.put("tradeTime", DateUtils.formatDateDefault(new Date(), "yyyyMMddHHmmss"));
		reqData.put("tradeAmount", new BigDecimal(String.valueOf(order.getConsumeFee())).setScale(2));
		reqData.put("orderDesc", StringUtil.isEmpty(order.getRemark()) ? "下单" : order.getRemark());
		if ("bank".equals(order.getPayTypeCode())) {
			// Only bank orders carry a terminalNo, and each call generates a new one.
			reqData.put("terminalNo", StringUtil.genRandomNum(8));
		}
		JSONObject respones = ysService.requestApi(url, reqData, "2");
		JSONObject rData = checkResultParams(respones);
		JSONObject result = new JSONObject();
		result.put("channelOrderNo", rData.getString("channelRecvNo"));
		result.put("transNo", rData.getString("ysTradeNo"));
		// checkResultParams has already rejected fail and unknow. waitpay is therefore reported as
		// an unknown-result transaction with payStatus 7, and every other remaining status is
		// treated as paid, with payTime parsed from its yyyyMMddHHmmss form.
		if ("waitpay".equals(rData.getString("status"))) {
			result.put("code", ResultCode.TRANSUNKNOW.code());
			result.put("msg", "等待支付中...");
			result.put("payStatus", "7");
		} else {
			result.put("code", ResultCode.SUCCESS.code());
			result.put("payStatus", "1");
			result.put("msg", "请求成功！");
			String payTime = rData.getString("payTime");
			result.put("payTime", DateUtils.parse(payTime, "yyyyMMddHHmmss"));
		}
		return result;
	}
	
	/**
	 * Validates a requestApi reply in two layers: an outer responseCode of fail passes responseMeg
	 * to MsgException.throwException, then a bizResponseJson status of fail or unknow passes
	 * statusMeg the same way. Other statuses, such as success, waitpay or accept, are returned as
	 * the business object.
	 */
	private JSONObject checkResultParams(JSONObject respones) {
		if ("fail".equals(respones.getString("responseCode"))) {
			MsgException.throwException(respones.getString("responseMeg"));
		}
		JSONObject respData = respones.getJSONObject("bizResponseJson");
		if ("fail".equals(respData.getString("status")) || "unknow".equals(respData.getString("status"))) {
			MsgException.throwException(respData.getString("statusMeg"));
		}
		return respData;
	}

	/**
	 * 退款
	 */
    @Override
    public Map<String, Object> refundPay(MerchantOrder order, String mchNo) {
    	Map<String, Object> result = new HashMap<>(4);
    	JSONObject reqData = new JSONObject();
    	// The full consume fee is sent both as the original amount and as the refund amount, so
    	// each call requests a full refund, under the same two-decimal setScale rule as order
    	// placement.
    	Double amt = new BigDecimal(String.valueOf(order.getConsumeFee())).setScale(2).doubleValue();
		// The refund number is generated locally and returned whatever the outcome, so the caller
		// can store it and query it later.
		String refundNo = "YSR"+StringUtil.getBillno();
		
		reqData.put("merchantNo", mchNo);
		reqData.put("origMerchantOrderNo", order.getOrderNumber());
		reqData.put("origAmount", amt);
		reqData.put("refundOrderNo", refundNo);
		reqData.put("refundAmount", amt);
		JSONObject respones = ysService.requestApi(YsConfig.REFUND_PAY, reqData, "2");
		JSONObject respData = checkResultParams(respones);
		result.put("refundNo", refundNo); // 退款记录
		// These defaults describe a failed refund (status 3 with FAIL). Only success, which gives
		// status 1 with SUCCESS, and accept, which gives status 2 with TRANSUNKNOW, overwrite
		// them.
		result.put("status", "3");
		result.put("code", ResultCode.FAIL.code());
		if ("success".equals(respData.getString("status"))) {
			// 说明退款成功
			result.put("msg", "退款成功！");
			result.put("data", respData);
			result.put("status", "1");
			result.put("code", ResultCode.SUCCESS.code());
		} else if("accept".equals(respData.getString("status"))) {
			result.put("msg", "退款中！");
			result.put("data", respData);
			result.put("status", "2");
			result.put("code", ResultCode.TRANSUNKNOW.code());
		} else {
			// Any status other than success or accept that got past checkResultParams keeps the
			// failure defaults and only adds statusMeg.
			result.put("msg", respData.getString("statusMeg"));
		}
		return result;
    }

    /**
     * 查询订单是否支付成功
     */
    @Override
    public JSONObject tradeQuery(MerchantOrder order, String mchId) {
    	JSONObject result = new JSONObject(6);
    	JSONObject reqData = new JSONObject();
    	reqData.put("merchantNo", mchId);
		reqData.put("merchantOrderNo", order.getOrderNumber());
    	try {
			// requestApiCommon returns the business fields at the top level, so status is read
			// directly without checkResultParams. Any exception, including one from parsing
			// payTime, lands in the catch below.
			JSONObject respones = ysService.requestApiCommon(YsConfig.PAY_ORDER_QUERY, reqData, "2");
			String status = respones.getString("status");
			if ("success".equals(status)) {
				String ysTradeNo = respones.getString("ysTradeNo");
				String payTime = respones.getString("payTime");
				String transactionId = respones.getString("channelRecvNo");
				String buyerId = respones.getString("buyerId");
				// The first two characters of channelRecvNo are dropped, so XY1234 is reported as
				// 1234; an empty value is passed on as it is.
				if (StringUtil.isNotEmpty(transactionId)) {
					transactionId = transactionId.substring(2);
				}
				result.put("channelOrderNo", transactionId);
				result.put("payTime", DateUtils.parse(payTime, "yyyyMMddHHmmss"));
				result.put("transNo", ysTradeNo);
				result.put("code", ResultCode.SUCCESS.code()); // 成功
				result.put("payStatus", "1");
				result.put("msg", "查询成功！");
				result.put("buyerId", buyerId);
				return result;
			} else if("waitpay".equals(status)) { //等待支付中
				result.put("code", ResultCode.SUCCESS.code());
				// A pending payment is payStatus 5 here, whereas the barcode flow reports waitpay
				// as payStatus 7.
				result.put("payStatus", "5");
				result.put("msg", "查询成功");
				return result;
			}
			// 0：未支付
			result.put("code", ResultCode.SUCCESS.code());
			result.put("payStatus", "0");
			result.put("msg", "查询成功");
			result.put("remark", status);
			return result;
		} catch (Exception e) {
			// Failures are returned rather than thrown, with the exception message as msg.
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", e.getMessage());
			return result;
		} 
    }
    
    /**
     * 退款订单查询
     */
    @Override
    public JSONObject refundQuery(MerchantRefundOrder refundOrder) {
    	JSONObject result = new JSONObject(3);
    	JSONObject reqData = new JSONObject();
    	reqData.put("merchantNo", refundOrder.getChannelNo());
		reqData.put("refundOrderId", refundOrder.getRefundNo());
		try {
	    	JSONObject respones = ysService.requestApiCommon(YsConfig.REFUND_QUERY, reqData, "2");
	    	// Status maps to 1 for success, 2 for accept and 3 for anything else; refundTime is
	    	// copied as the raw gateway string without parsing.
	    	String status = respones.getString("status");
	    	if ("success".equals(status)) {
	    		result.put("status", "1");
	    		result.put("refundTime", respones.getString("refundPayTime"));
	    	} else if("accept".equals(status)) { // 退款中
	    		result.put("status", "2");
	    	} else { // 退款失败
	    		result.put("status", "3");
	    	}
			result.put("code", ResultCode.SUCCESS.code());
	    	result.put("msg", respones.getString("statusMeg"));
			return result;
		} catch (Exception e) {
			// The exception is only logged, and the caller gets a fixed message instead of the
			// exception text.
			log.error("==============>【银盛】退款订单查询异常，异常信息：{}<==================", e.getMessage());
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", "退款查询异常！");
			return result;
		}
    }
    
    /**
     * 关闭订单
     */
	@Override
	public Map<String, Object> closeOrder(String orderNumber, String channelNo) {
		return null;
	}
	
	/**
	 * 获取微信用户的OPENID
	 */
	@Override
	public Map<String, Object> getWxOpenId(MemberScanPayDTO memberScanPayDTO, MerchantChannelStatus channel) throws Exception {
		return null;
	}
	
	/**
     * 获取银联的用户id
     */
	@Override
	public Map<String, Object> getUnionInfo(String userAuthCode, String paymentApp, String merchantId) throws Exception {
		if (StringUtil.isEmpty(userAuthCode)) {
			throw new MsgException("授权码不能为空！");
		}
		if (StringUtil.isEmpty(paymentApp)) {
			throw new MsgException("银联标识不能为空！");
		}
		Map<String, Object> result = new HashMap<>(2);
		JSONObject reqData = new JSONObject(2);
		reqData.put("userAuthCode", userAuthCode);
		reqData.put("appUpIdentifier", paymentApp);
		JSONObject respones = ysService.requestApiCommon(YsConfig.GET_UNION_USER_ID, reqData, "2");
		// Only an explicit fail status stops the call; any other status goes on to read
		// unionUserId.
		if ("fail".equals(respones.getString("status"))) {
			throw new MsgException(respones.getString("statusMeg"));
		}
		// The union user id is added to the request object itself, so the returned data holds
		// userAuthCode, appUpIdentifier and the id under the key data.
		reqData.put("data", respones.getString("unionUserId"));
		result.put("data", reqData);
		result.put("code", "1");
		result.put("msg", "获取成功");
		return result;
	}
	
	/**
	 * 支付回调
	 */
	@Override
	public String payNotifyCallBack(Map<String, String> params) {
		// An empty notification is rejected before any signature work.
		if (params.size() <= 0) {
			return "fail";
		}
		String sign = params.get("sign");
		// sign is removed from the caller's map before the sign content is built, because the
		// signature covers the other fields; the map stays without sign afterwards.
		params.remove("sign");
		JSONObject paramsData = JSONObject.parseObject(JSONObject.toJSONString(params));
		String signContent = SignUtils.getYSSignContent(paramsData);
		boolean flag = false;
		try {
			// An exception while verifying leaves flag false, so it is handled like a bad
			// signature and the reply is fail.
			flag = RSAUtils.checkSign(ysConfig.getPubKey(), signContent, sign);
		} catch (Exception e) {
			log.info("=========================>【银盛】校验签名异常，异常信息:{}<=====================", e.getMessage());
			e.printStackTrace();
		}
		if (!flag) {
			log.info("=========================>【银盛】异步通知签名校验失败<=====================");
			return "fail";
		}
		// A serviceNo of withdrawNotify goes to the payout handler and any other value to the
		// payment handler. The handlers' return values are ignored, so a valid signature yields
		// success unless a handler throws.
		String serviceNo = params.get("serviceNo");
		JSONObject respData = JSONObject.parseObject(params.get("bizResponseJson"));
		if("withdrawNotify".equals(serviceNo)) {
			withdrawNotify(respData);
		} else {
			payNotify(respData);
		}
		return "success";
	}

	/**
	 * Updates a paid order from a payment notification. Non-success statuses and unknown order
	 * numbers are only logged and acknowledged, which leaves the stored order unchanged.
	 */
	private String payNotify(JSONObject respData) {
		if (!"success".equals(respData.getString("status"))) {
			log.info("====================>【银盛】支付回调状态非成功，订单号：{}，状态：{}<====================", respData.getString("merchantOrderNo"), respData.getString("status"));
			return "success";
		}
		String ysTradeNo = respData.getString("ysTradeNo");
		String ordNo = respData.getString("merchantOrderNo");
		String payTime = respData.getString("payTime");
		respData.getString("channelSendNo");
		// channelRecvNo must be present with at least two characters, and the first two are
		// dropped, as in tradeQuery.
		String channelRecvNo = respData.getString("channelRecvNo").substring(2);
		String settlementAmt = respData.getString("settlementAmt");
		respData.getString("srcFee");
		respData.getString("payeeFee");
		respData.getString("payerFee");
		QueryWrapper<MerchantOrder> queryWrapper = new QueryWrapper<MerchantOrder>().eq("orderNumber", ordNo);
		// The payment time falls back to the current time when payTime does not parse as
		// yyyyMMddHHmmss.
		Date payDate = new Date();
		try {
			payDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(payTime);
		} catch (ParseException e) {
			log.info("====================>【银盛】回调时间格式化异常，待转换的时间格式:{}<====================", payTime);
		}
		MerchantOrder order = merchantOrderService.getOne(queryWrapper);
		if (order == null) {
			log.error("====================>【银盛】支付成功回调订单号查询，查询的订单为空：订单号：{}<====================", ordNo);
			return "success";
		}
		// settlementAmt must have at most two decimals, because setScale(2) without rounding
		// throws otherwise; 9.8 is stored as 9.8.
		order.setEnterFee(new BigDecimal(settlementAmt).setScale(2).doubleValue());
		order.setTransDt(payDate);
		order.setTransNo(ysTradeNo);
		order.setThirdTransNo(channelRecvNo);
		merchantOrderService.updateOrderAndCreateProfit(order);
		return "success";
	}

	/**
	 * Applies a payout result to the MakeMoney record whose billId equals merchantOrderNo. Only
	 * records still in state 0 are changed, so a record already settled by an earlier notification
	 * stays as it is.
	 */
	private String withdrawNotify(JSONObject respData) {
		String ordNo = respData.getString("merchantOrderNo");
		MakeMoney makeMoney = makeMoneyService.getOne(new QueryWrapper<MakeMoney>().eq("billId", ordNo));
		if (makeMoney == null) {
			log.info("======【银盛提现回调】========>提现单号：{}数据不存在，请核实<================", ordNo);
			return "success";
		}
		if (!"0".equals(makeMoney.getState())) {
			log.info("======【银盛提现回调】========>提现单号：{}数据打款状态不为打款中，无需打款状态<================", ordNo);
			return "success";
		}
		String status = respData.getString("status");
		// success becomes state 1 and accept keeps state 0. dfreverse becomes state 2, and any
		// other value becomes -1; both of these store the raw status as thirdStatus and statusMeg
		// as failReason.
		if (!"success".equals(status) && !"accept".equals(status)) {
			if ("dfreverse".equals(respData.getString("status"))) {
				makeMoney.setState("2");	// 银盛返回退票，则打款状态为退票状态
			} else {
				makeMoney.setState("-1");
			}
			makeMoney.setThirdStatus(status);
			makeMoney.setFailReason(respData.getString("statusMeg"));
		} else {
			if ("success".equals(status)) {
				makeMoney.setState("1");
			} else {
				makeMoney.setState("0");
			}
			// For success and accept, statusMeg is stored as remark and the gateway trade number
			// as channelNo, alongside the payee fee.
			makeMoney.setRemark(respData.getString("statusMeg"));
			makeMoney.setChannelNo(respData.getString("ysTradeNo"));
			// payeeFee must be present on success and accept; it is rounded half up to two decimals.
			makeMoney.setMercFee(respData.getBigDecimal("payeeFee").setScale(2, RoundingMode.HALF_UP).doubleValue());
		}
		makeMoneyService.updateById(makeMoney);
		return "success";
	}
	
	@Override
	public String tradePayWap(MerchantOrder order, MerchantChannelStatus channel) {
		return null;
	}

	@Override
	public JSONObject getUnionAccountUrl(JSONObject reqData) {
		return null;
	}

	@Override
	public JSONObject jftPay(JftReceiptOrder order, JftMercBaseInfo jftMerc, JftMercPaymentChannel jftChannel) {
		return null;
	}
	
	@Autowired
	@Lazy
	public void setMakeMoneyService(MakeMoneyService makeMoneyService) {
		this.makeMoneyService = makeMoneyService;
	}
	
	@Autowired
	@Lazy
	public void setMerchantOrderService(MerchantOrderService merchantOrderService) {
		this.merchantOrderService = merchantOrderService;
	}
}
