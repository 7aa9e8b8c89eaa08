/*
 * Sends pay, refund, query and close requests to a remote payment API through
 * SxfService.requestApi, and turns the signed replies into result maps for callers. Most calls
 * follow the same steps: build a JSONObject of business fields, post it, require top-level code
 * "0000", remove "sign", rebuild the sign content from the remaining fields, and verify it with
 * RSAUtils against SxfConfg.PUBLIC_KEY before reading respData. Both tradePay variants also write
 * ids, fees or rates back onto the MerchantOrder they are given. payNotifyCallBack verifies
 * incoming notices the same way and hands order or refund updates to executorService, so those
 * writes run after the reply is built.
 */
package cn.lorrilia.platform.sxf.pay.impl;

import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.dto.MemberScanPayDTO;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantRefundOrder;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.SubMerchantMapper;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.refundOrder.MerchantRefundOrderService;
import cn.lorrilia.platform.suixingfu.SxfConstants;
import cn.lorrilia.platform.sxf.SxfService;
import cn.lorrilia.platform.sxf.pay.SxfPayService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.util.SxfConfg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @Description 随行付支付接口
 */
@Service
public class SxfPayServiceImpl implements SxfPayService {
	private static final Logger log = LoggerFactory.getLogger(SxfPayServiceImpl.class);

	/**
	 * Every remote call in this class goes through requestApi; the code here treats a null return
	 * as a failed call.
	 */
	private final SxfService sxfService;
	private MerchantRefundOrderService merchantRefundOrderService;
	private MerchantOrderService merchantOrderService;
	/**
	 * Read only by getWxOpenId, to get the sub-merchant id from the audit result when no stored
	 * SubMerchant row matches.
	 */
	@Qualifier("sxfMerchantAuditService")
	private final MerchantAuditService sxfMerchantAuditService;
	/**
	 * Read only by getWxOpenId, to find the merchant's active "WX" sub-merchant row.
	 */
	private final SubMerchantMapper subMerchantMapper;

	/**
	 * Runs the order and refund updates from payNotifyCallBack on another thread, so the notify
	 * reply does not wait for them.
	 */
	@Resource
	private ExecutorService executorService;

	/**
	 * Places an order that does not use an auth code. converParameter builds the fields, and
	 * scanType "01" posts to SXF_ACTIVE_SCAN_PAY while any other value posts to
	 * SXF_JSAPI_SCAN_PAY. If the request throws, resultMap stays null and checkResultParams
	 * reports a failure. On success the returned object holds checkResultParams' code and msg plus
	 * payData, whose keys depend on scan type and then payTypeCode. As a side effect,
	 * order.transNo is set from respData.uuid.
	 */
	@Override
	public JSONObject tradePay(MerchantOrder order, MerchantChannelStatus channel, MerchantBaseInfo merchant) {
		Map<String, Object> resultMap = null;
		JSONObject reqData = converParameter(order, channel, merchant);
		log.info("==========>【随行付】支付下单请求，请求参数：{}<==============", reqData);
		// Adds the merchant's limit fields into reqData in place; it runs after the log line, so
		// the logged request does not show them.
		merchant.setChannelLimitPay(reqData, channel.getChannel());

		// 根据支付类型调用不同的接口
		String url = SxfConfg.SXF_JSAPI_SCAN_PAY;
		// The emptiness check comes first, so a null or empty scanType keeps the JSAPI URL.
		if (StringUtil.isNotEmpty(order.getScanType()) && "01".equals(order.getScanType())) {
			url = SxfConfg.SXF_ACTIVE_SCAN_PAY;
		}

		try {
			Long startTime = System.currentTimeMillis();
			resultMap = sxfService.requestApi(url, reqData);
			Long endTime = System.currentTimeMillis();
			log.info("==========>【随行付】支付下单请求返回，返回参数：{},请求耗时:{}毫秒<==============", resultMap, endTime - startTime);
		} catch (Exception e) {
			// Only the message is logged; the caller sees the failure through checkResultParams
			// receiving a null map.
			log.error("==========>【随行付】支付下单请求异常，异常信息：{}<==============", e.getMessage());
		}

		// 验签
		JSONObject object = checkResultParams(resultMap);
		// FAIL covers a null reply, a top-level code other than "0000", an empty or bad signature,
		// and any bizCode other than "0000" and "2002".
		if (ResultCode.FAIL.code() == object.getInteger("code")) {
			return object;
		}

		JSONObject payData = new JSONObject();
		// respData is present at this point, since checkResultParams already read bizCode from it.
		Map<String, Object> respData = (Map<String, Object>) resultMap.get("respData");

		// 主扫类型处理-领取返回的支付url,返回给第三方平台方即可
		if (StringUtil.isNotEmpty(order.getScanType()) && "01".equals(order.getScanType())) {
			// The scanType test is checked before payTypeCode, so an active-scan order gets payUrl
			// plus both order numbers whatever its pay type.
			payData.put("payUrl", respData.get("payUrl"));
			payData.put("orderNumber", order.getOrderNumber());
			payData.put("mercOrderNo", order.getMercOrderNo());
		} else if (("aliPay".equals(order.getPayTypeCode()) || "sxfPay0".equals(order.getPayTypeCode()))) {
			// For "aliPay" and "sxfPay0" codes only the "source" value is passed on.
			payData.put("source", respData.get("source"));
		} else if ("wechatPay".equals(order.getPayTypeCode()) || "sxfPay1".equals(order.getPayTypeCode())) {
			// For "wechatPay" and "sxfPay1" codes the six pay* values are copied under the same
			// key names.
			payData.put("payAppId", respData.get("payAppId"));
			payData.put("payTimeStamp", respData.get("payTimeStamp"));
			payData.put("paynonceStr", respData.get("paynonceStr"));
			payData.put("payPackage", respData.get("payPackage"));
			payData.put("paySignType", respData.get("paySignType"));
			payData.put("paySign", respData.get("paySign"));
		} else {
			// Reached for "bank", "sxfPay2" and any other payTypeCode.
			payData.put("redirectUrl", respData.get("redirectUrl"));
		}
		payData.put("channel", channel.getChannel());

		// A missing uuid is stored as an empty string rather than null.
		order.setTransNo(respData.get("uuid") == null ? "" : respData.get("uuid").toString());

		object.put("payData", payData);
		return object;
	}

	/**
	 * 校验返回数据
	 * 
	 * @param resultMap
	 * @return data
	 */
	private JSONObject checkResultParams(Map<String, Object> resultMap) {
		// Reduces a raw reply to a code and msg pair. The checks run in this order: null map,
		// top-level code not "0000" (ignoring case), empty sign, signature, then bizCode, and the
		// first failure returns. Removing "sign" changes the caller's map. Because "0000" and
		// "2002" both map to SUCCESS, a caller that must tell them apart reads bizCode itself, as
		// the auth-code tradePay does.
		JSONObject result = new JSONObject(10);

		if (resultMap == null) {
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", "参数为空！");
			return result;
		}

		if (!"0000".equalsIgnoreCase((String) resultMap.get("code"))) {
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", resultMap.get("msg"));
			return result;
		}

		Object sign = resultMap.get("sign");
		if (StringUtil.isEmpty(sign)) {
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", "签名参数为空！");
			return result;
		}

		// 校验签名
		resultMap.remove("sign");
		// The signature covers every other top-level field, respData included. Serialising and
		// reparsing turns the map into the JSONObject form that SignUtils.getSignContent takes.
		String signStr = SignUtils.getSignContent(JSONObject.parseObject(JSONObject.toJSONString(resultMap)));
		boolean flag = false;
		// An exception during verification leaves flag false, so it is reported the same way as a
		// bad signature.
		try {
			flag = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signStr, sign.toString());
		} catch (Exception e) {
			log.error("==============>【随行付】签名校验异常<===============");
			e.printStackTrace();
		}
		if (!flag) {
			log.info("==============>【随行付】签名校验失败<===============");
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", "签名校验失败");
			return result;
		}

		Map<String, Object> respData = (Map<String, Object>) resultMap.get("respData");
		// bizCode is compared ignoring case here, unlike the exact equals used in refundPay,
		// tradeQuery and closeOrder.
		if ("0000".equalsIgnoreCase((String) respData.get("bizCode"))
				|| "2002".equalsIgnoreCase((String) respData.get("bizCode"))) {
			result.put("code", ResultCode.SUCCESS.code());
			result.put("msg", respData.get("bizMsg"));
		} else if ("3001".equals(respData.get("bizCode"))) {
			// For bizCode "3001", two kinds of bizMsg are matched by substring and replaced with
			// fixed user-facing texts; any other bizMsg is passed on unchanged.
			result.put("code", ResultCode.FAIL.code());
			if (respData.get("bizMsg").toString().contains("使用微信支付")) {
				result.put("msg", "云闪付/京东支付失败：同一支付通道下一张身份证最多注册一个小微商户");
			} else if (respData.get("bizMsg").toString().contains("商户需补齐相关资料")
					|| respData.get("bizMsg").toString().contains("微信实名认证")) {
				result.put("msg", "D1次日到账：商户未在示例APP-商户认证-微信认证内完成授权，暂时无法微信收款");
			} else {
				result.put("msg", respData.get("bizMsg"));
			}
		} else {
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", respData.get("bizMsg"));
		}

		return result;
	}

	/**
	 * Charges a buyer's auth code through SXF_REVERSE_SCAN_PAY. payTypeCode "sxfPay1" maps to
	 * "WECHAT", "sxfPay0" maps to "ALIPAY", and anything else maps to "UNIONPAY". After
	 * checkResultParams passes, bizCode "2002" gives TRANSUNKNOW with payStatus "7" and no
	 * payTime. Any other passing code gives SUCCESS with payStatus "1" and payTime parsed as
	 * yyyyMMddHHmmss. The order receives the third-party id, uuid, buyer id, drType, channelRate
	 * and channelFee, and the caller must save it.
	 */
	@Override
	public JSONObject tradePay(MerChantOrderDTO merchantOrderDTO, MerchantOrder order) {
		JSONObject reqData = new JSONObject();
		reqData.put("mno", merchantOrderDTO.getChannelNo());
		reqData.put("ordNo", order.getOrderNumber());
		reqData.put("authCode", merchantOrderDTO.getAuthCode());
		reqData.put("amt", order.getConsumeFee());

		// 通道类型
		if ("sxfPay1".equals(order.getPayTypeCode())) {
			reqData.put("payType", "WECHAT");
		} else if ("sxfPay0".equals(order.getPayTypeCode())) {
			reqData.put("payType", "ALIPAY");
		} else {
			reqData.put("payType", "UNIONPAY");
		}
		// 风控信息
		if (merchantOrderDTO.getMerchantBaseInfo() != null) {
			// Skipped when the DTO carries no base info. The channel argument is fixed at 1 here,
			// while the other tradePay passes channel.getChannel().
			merchantOrderDTO.getMerchantBaseInfo().setChannelLimitPay(reqData, 1);
		}
		reqData.put("subject", merchantOrderDTO.getMerchantName());
		reqData.put("tradeSource", "01");
		// The terminal IP sent is a fixed loopback address, not the payer's.
		reqData.put("trmIp", "127.0.0.1");
		reqData.put("notifyUrl", ParametersUtil.domain + "/wap/notify/sxfCallBack");

		Map<String, Object> resultMap = null;
		try {
			Long startTime = System.currentTimeMillis();
			log.info("==========>【随行付】主扫支付下单请求参数，返回参数：{},请求耗时:{}毫秒<==============", reqData);
			resultMap = sxfService.requestApi(SxfConfg.SXF_REVERSE_SCAN_PAY, reqData);
			Long endTime = System.currentTimeMillis();
			log.info("==========>【随行付】主扫支付下单请求返回，返回参数：{},请求耗时:{}毫秒<==============", resultMap, endTime - startTime);
		} catch (Exception e) {
			log.error("==========>【随行付】主扫支付下单请求异常，异常信息：{}<==============", e.getMessage());
		}

		// 验签
		JSONObject object = checkResultParams(resultMap);
		if (ResultCode.FAIL.code() == object.getInteger("code")) {
			return object;
		}

		JSONObject result = new JSONObject();
		Map<String, Object> respData = (Map<String, Object>) resultMap.get("respData");
		String bizCode = (String) respData.get("bizCode");
		// The result keeps missing ids as null, while the order fields set below store "" for
		// missing values.
		result.put("channelOrderNo", respData.get("transactionId"));
		result.put("transNo", respData.get("uuid"));

		// 设置第三方订单号
		order.setThirdTransNo(respData.get("transactionId") == null ? "" : respData.get("transactionId").toString());
		// 设置随行付订单号
		order.setTransNo(respData.get("uuid") == null ? "" : respData.get("uuid").toString());
		// 设置买家用户标识
		order.setMercUserId(respData.get("buyerId") == null ? "" : respData.get("buyerId").toString());
		// A "2002" reply passed checkResultParams as SUCCESS; only here is it turned into a
		// pending state.
		if ("2002".equals(bizCode)) {
			result.put("code", ResultCode.TRANSUNKNOW.code());
			result.put("msg", "等待支付中...");
			result.put("payStatus", "7");
		} else {
			result.put("code", ResultCode.SUCCESS.code());
			result.put("payStatus", "1");
			result.put("msg", "请求成功！");
			String payTime = (String) respData.get("payTime");
			result.put("payTime", DateUtils.parse(payTime, "yyyyMMddHHmmss"));
		}

		Object drType = respData.get("drType");
		// 设置借贷类型
		order.setDrType(drType == null ? "" : drType.toString());
		// 设置通道费率
		order.setChannelRate(SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE.multiply(new BigDecimal(10000)));
		// Default fee = consumeFee × rate, rounded half-up to 2 places; for example 200 × 0.006 =
		// 1.20. The rate is stored multiplied by 10000, so 0.006 would be stored as 60.
		order.setChannelFee(new BigDecimal(String.valueOf(order.getConsumeFee()))
				.multiply(SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE).setScale(2, BigDecimal.ROUND_HALF_UP));
		// 银行卡大额降低费率
		if ("sxfPay2".equals(order.getPayTypeCode()) && order.getConsumeFee() > 1000) {
			// 借记卡手续费封顶
			if ("1".equals(drType)) {
				// Only "sxfPay2" orders above 1000 get the large-amount rates, and only for drType
				// "1" or "2"; any other drType keeps the default rate and fee from above.
				order.setChannelRate(SxfConstants.DEBIT_CARD_BANK_RATE_LARGE.multiply(new BigDecimal(10000)));
				BigDecimal fee = new BigDecimal(String.valueOf(order.getConsumeFee()))
						.multiply(SxfConstants.DEBIT_CARD_BANK_RATE_LARGE).setScale(2, BigDecimal.ROUND_HALF_UP);
				// compareTo > -1 means fee >= cap, so a computed fee equal to or above
				// DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE is replaced by the cap itself.
				if (fee.compareTo(SxfConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE) > -1) {
					order.setChannelFee(SxfConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE);
				} else {
					order.setChannelFee(fee.setScale(2, BigDecimal.ROUND_HALF_UP));
				}
			} else if ("2".equals(drType)) {
				// The credit-card branch recomputes rate and fee with its own constant and applies
				// no cap.
				order.setChannelRate(SxfConstants.CREDIT_CARD_BANK_RATE_LARGE.multiply(new BigDecimal(10000)));
				BigDecimal fee = new BigDecimal(String.valueOf(order.getConsumeFee()))
						.multiply(SxfConstants.CREDIT_CARD_BANK_RATE_LARGE).setScale(2, BigDecimal.ROUND_HALF_UP);
				order.setChannelFee(fee);
			}
		}
		return result;
	}

	/**
	 * Requests a refund against the order's number. The result starts as FAIL with status "3", and
	 * switches to SUCCESS with status "1" only when the signature verifies and bizCode is "0000"
	 * or "2002". Any exception, including one from signature checking, ends with msg "退款异常".
	 */
	@Override
	public Map<String, Object> refundPay(MerchantOrder order, String mchNo) {
		Map<String, Object> result = new HashMap<>(4);
		JSONObject reqRefundData = new JSONObject();
		// The new refund number is returned in the result even on failure, so the caller can
		// record what was sent.
		String refundNo = "SXFR" + StringUtil.getBillno();
		reqRefundData.put("ordNo", refundNo);
		reqRefundData.put("mno", mchNo);
		reqRefundData.put("origOrderNo", order.getOrderNumber());
		// refundType 2 refunds refundAmt; an empty or other type refunds the whole consumeFee.
		reqRefundData.put("amt",
				(StringUtil.isNotEmpty(order.getRefundType()) && order.getRefundType() == 2) ? order.getRefundAmt()
						: order.getConsumeFee());
		reqRefundData.put("notifyUrl", ParametersUtil.domain + "/wap/notify/sxfCallBack");

		// refundReason is sent only when the order has a remark.
		if (StringUtil.isNotEmpty(order.getRemark())) {
			reqRefundData.put("refundReason", order.getRemark());
		}

		result.put("refundNo", refundNo);
		result.put("status", "3");
		result.put("code", ResultCode.FAIL.code());
		try {
			Map<String, Object> resultMap = sxfService.requestApi(SxfConfg.SXF_REFUND_PAY, reqRefundData);
			if (resultMap == null) {
				result.put("msg", "退款失败！");
				return result;
			}
			// The top-level code is compared exactly here, not ignoring case as in
			// checkResultParams.
			if (!"0000".equals(resultMap.get("code"))) {
				result.put("msg", resultMap.get("msg"));
				return result;
			}

			// 校验签名
			String sign = (String) resultMap.get("sign");
			resultMap.remove("sign");
			String signContent = SignUtils.getSignContent(JSONObject.parseObject(JSON.toJSONString(resultMap)));
			if (!RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, sign)) {
				log.error("==============>【随行付】退款签名校验失败<==================");
				result.put("msg", "签名校验失败");
				return result;
			}

			Map<String, Object> respData = (Map<String, Object>) resultMap.get("respData");
			// On success the raw respData is returned under "data" for the caller to read.
			if ("0000".equals(respData.get("bizCode")) || "2002".equals(respData.get("bizCode"))) {
				result.put("msg", "退款成功！");
				result.put("data", respData);
				result.put("status", "1");
				result.put("code", ResultCode.SUCCESS.code());
				return result;
			} else {
				result.put("msg", respData.get("bizMsg"));
				return result;
			}
		} catch (Exception e) {
			log.error("==============>【随行付】退款异常，异常信息:{}<==================", e.getMessage());
		}
		result.put("msg", "退款异常");
		return result;
	}

	/**
	 * @see :交易订单查询
	 */
	@Override
	public JSONObject tradeQuery(MerchantOrder order, String mchId) {
		// Queries an order by our order number through SXF_TRADE_QUERY_PAY and maps tranSts to
		// payStatus. "SUCCESS" gives "1" with payTime, transNo, channelOrderNo and buyerId.
		// "FAIL", "CLOSED" or "CANCELED" gives "0" with the state in remark, and any other state
		// gives "5". A query that itself fails (no reply, bad code, bad sign, bizCode not "0000"
		// or an exception) returns FAIL without payStatus, so callers read code before payStatus.
		JSONObject result = new JSONObject(6);
		log.info("==============>【随行付】交易订单查询，查询单号：{}<==================", order.getOrderNumber());
		JSONObject reqData = new JSONObject();
		reqData.put("mno", mchId);
		// 我方订单号
		reqData.put("ordNo", order.getOrderNumber());
		try {
			log.info("==============>【随行付】交易订单查询，请求业务参数reqData：{}<==================", reqData);
			Map<String, Object> resultMap = sxfService.requestApi(SxfConfg.SXF_TRADE_QUERY_PAY, reqData);
			log.info("==============>【随行付】交易订单查询，返回参数：{}<==================", resultMap);
			if (resultMap == null) {
				log.error("==============>【随行付】交易订单查询失败<==================");
				result.put("code", ResultCode.FAIL.code());
				result.put("msg", "订单查询异常");
				return result;
			}
			if (!"0000".equals(resultMap.get("code"))) {
				result.put("code", ResultCode.FAIL.code());
				result.put("msg", resultMap.get("msg"));
				return result;
			}
			// 校验签名
			String sign = (String) resultMap.get("sign");
			resultMap.remove("sign");
			String signContent = SignUtils.getSignContent(JSONObject.parseObject(JSON.toJSONString(resultMap)));
			boolean flag = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, sign);
			if (!flag) {
				log.error("==============>【随行付】交易订单查询签名校验失败：{}<==================");
				result.put("code", ResultCode.FAIL.code());
				result.put("msg", "签名校验失败");
				return result;
			}
			// 处理返回结果
			Map<String, String> respData = (Map<String, String>) resultMap.get("respData");
			// Unlike checkResultParams, only "0000" passes here; a "2002" reply is reported as a
			// failed query.
			if (!"0000".equals(respData.get("bizCode"))) {
				result.put("code", ResultCode.FAIL.code());
				result.put("msg", "查询失败");
				return result;
			}
			// tranSts is compared ignoring case, so "success" and "SUCCESS" are handled alike.
			String tranSts = respData.get("tranSts");
			// 交易成功 SUCCESS 交易失败 FAIL 已关闭 CLOSED 已撤销 CANCELED
			if ("SUCCESS".equalsIgnoreCase(tranSts)) {
				String uuid = respData.get("uuid");
				String payTime = respData.get("payTime");
				String transactionId = respData.get("transactionId");
				String buyerId = respData.get("buyerId");

				result.put("channelOrderNo", transactionId);
				result.put("payTime", DateUtils.parse(payTime, "yyyyMMddHHmmss"));
				result.put("transNo", uuid);
				result.put("code", ResultCode.SUCCESS.code());
				result.put("payStatus", "1");
				result.put("msg", "查询成功！");

				// 买家标识
				result.put("buyerId", buyerId);
				return result;
			} else if ("FAIL".equalsIgnoreCase(tranSts) || "CLOSED".equalsIgnoreCase(tranSts)
					|| "CANCELED".equalsIgnoreCase(tranSts)) {
				// A failed, closed or cancelled trade is still a successful query; the outcome is
				// carried by payStatus "0".
				result.put("code", ResultCode.SUCCESS.code());
				result.put("payStatus", "0");
				result.put("msg", "查询成功");
				result.put("remark", tranSts);
				return result;
			}

			// Any other tranSts, including null, lands here as payStatus "5".
			result.put("code", ResultCode.SUCCESS.code());
			result.put("payStatus", "5");
			result.put("msg", "查询成功");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			log.error("==============>【随行付】交易订单查询异常，异常信息：{}<==================", e.getMessage());
		}
		result.put("code", ResultCode.FAIL.code());
		result.put("msg", "查询异常！");
		return result;
	}

	@Override
	public JSONObject refundQuery(MerchantRefundOrder order) {
		JSONObject result = new JSONObject(3);

		log.info("==============>【随行付】退款订单查询，查询单号：{}<==================", order.getRefundNo());

		JSONObject reqData = new JSONObject();
		reqData.put("mno", order.getChannelMercNo());
		// 我方订单号
		reqData.put("ordNo", order.getRefundNo());

		try {
			// The refund number is sent as ordNo, the same field tradeQuery fills with the order
			// number.
			Map<String, Object> resultMap = sxfService.requestApi(SxfConfg.SXF_TRADE_QUERY_PAY, reqData);
			log.info("==============>【随行付】退款订单查询，返回参数：{}<==================", resultMap);
			if (resultMap == null) {
				log.error("==============>【随行付】退款订单查询失败<==================");
				result.put("code", "0");
				result.put("msg", "退款查询异常");
				return result;
			}

			if (!"0000".equals(resultMap.get("code"))) {
				result.put("code", "0");
				result.put("msg", resultMap.get("msg"));
				return result;
			}

			// 校验签名
			String sign = (String) resultMap.get("sign");
			resultMap.remove("sign");
			String signContent = SignUtils.getSignContent(JSONObject.parseObject(JSON.toJSONString(resultMap)));
			boolean flag = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, sign);
			if (!flag) {
				log.error("==============>【随行付】退款订单查询签名校验失败：{}<==================");
				result.put("code", "0");
				result.put("msg", "签名校验失败");
				return result;
			}

			// Success here only means the reply was signed and had code "0000"; bizCode is not
			// checked.
			result.put("code", "1");
			result.put("msg", "查询成功！");
			result.put("data", resultMap.get("respData"));
			return result;
		} catch (Exception e) {
			log.error("==============>【随行付】退款订单查询异常，异常信息：{}<==================", e.getMessage());
		}

		result.put("code", "0");
		result.put("msg", "查询异常！");
		return result;
	}

	/**
	 * Closes an order by origOrderNo. Success needs bizCode exactly "0000"; "2002" is treated as
	 * failure here.
	 */
	@Override
	public Map<String, Object> closeOrder(String orderNumber, String channelNo) {
		Map<String, Object> result = new HashMap<>(3);
		JSONObject reqData = new JSONObject();
		reqData.put("origOrderNo", orderNumber);
		reqData.put("mno", channelNo);

		log.info("==============>【随行付】订单关闭接口调用，调用请求业务参数：{}<==================", reqData);
		// Unlike the other methods, this call is not inside a try, so an exception from requestApi
		// reaches the caller.
		Map<String, Object> resultMap = sxfService.requestApi(SxfConfg.SXF_CANCEL_ORDER, reqData);
		log.info("==============>【随行付】订单关闭接口调用，返回参数：{}<==================", resultMap);
		if (resultMap == null) {
			log.error("==============>【随行付】订单关闭接口调用失败<==================");
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", "订单关闭失败");
			return result;
		}

		if (!"0000".equals(resultMap.get("code"))) {
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", resultMap.get("msg"));
			return result;
		}

		// 校验签名
		String sign = (String) resultMap.get("sign");
		resultMap.remove("sign");
		String signContent = SignUtils.getSignContent(JSONObject.parseObject(JSON.toJSONString(resultMap)));
		boolean flag = false;
		try {
			// An exception from RSAUtils is only printed, and flag stays false.
			flag = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!flag) {
			log.error("==============>【随行付】退款订单查询签名校验失败：{}<==================");
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", "签名校验失败");
			return result;
		}

		// 处理返回结果
		Map<String, String> respData = (Map<String, String>) resultMap.get("respData");
		// On failure the remote bizMsg is passed on as msg.
		if (!"0000".equals(respData.get("bizCode"))) {
			result.put("code", ResultCode.FAIL.code());
			result.put("msg", respData.get("bizMsg"));
			return result;
		}

		result.put("code", ResultCode.SUCCESS.code());
		result.put("msg", "关单成功！");
		return result;
	}

	/**
	 * @param order
	 * @param channel
	 * @return parameter
	 * @discription 请求随行付参数转换
	 */
	private JSONObject converParameter(MerchantOrder order, MerchantChannelStatus channel, MerchantBaseInfo merchant) {
		// Builds the request for the first tradePay. payType is set only for the three listed code
		// pairs; any other payTypeCode sends none. Non-active-scan orders also get payWay and
		// userId. Both front URLs point to the same jumpUrl page carrying the order number.
		JSONObject reqData = new JSONObject();

		// 平台订单号
		reqData.put("ordNo", order.getOrderNumber());
		// 商户号
		reqData.put("mno", channel.getMerchantId());
		// 交易金额
		reqData.put("amt", order.getConsumeFee());

		// Codes are matched ignoring case here, while tradePay's payData branches match them
		// exactly.
		if ("wechatPay".equalsIgnoreCase(order.getPayTypeCode()) || "sxfPay1".equalsIgnoreCase(order.getPayTypeCode())) {// 微信
			reqData.put("payType", "WECHAT");
		} else if ("aliPay".equalsIgnoreCase(order.getPayTypeCode())
				|| "sxfPay0".equalsIgnoreCase(order.getPayTypeCode())) {// 支付宝
			reqData.put("payType", "ALIPAY");
		} else if ("bank".equalsIgnoreCase(order.getPayTypeCode())
				|| "sxfPay2".equalsIgnoreCase(order.getPayTypeCode())) {// 银联
			reqData.put("payType", "UNIONPAY");
			// customerIp is added only for "UNIONPAY".
			reqData.put("customerIp", "127.0.0.1");
		}

		// 商品描述
		if (StringUtil.isNotEmpty(order.getSubject())) {
			reqData.put("subject", order.getSubject());
		} else {
			reqData.put("subject", order.getMerchantName());
		}

		// 非主扫类型
		if (!StringUtil.isNotEmpty(order.getScanType()) || !"01".equals(order.getScanType())) {
			// 如果交易类型是微信小程序，特殊处理微信下单
			if (("9".equals(order.getOrderType()) || "3".equals(order.getOrderType()) || "10".equals(order.getOrderType())) && "WECHAT".equals(reqData.getString("payType"))) {
				// Reached for orderType "9", "3" or "10" with payType "WECHAT": subAppid is the
				// merchant's subAppId when set, else ParametersUtil.APPLETS_APPID, and payWay is
				// "03".
				String defaultSupAppId = ParametersUtil.APPLETS_APPID;
				if (StringUtil.isNotEmpty(merchant.getSubAppId())) {
					defaultSupAppId = merchant.getSubAppId();
				}
				reqData.put("subAppid", defaultSupAppId);
				reqData.put("payWay", "03");
			} else {
				// All other non-active-scan orders use payWay "02".
				reqData.put("payWay", "02");
			}

			// 用户唯一标识,微信openid或支付宝buyer.userid
			reqData.put("userId", order.getMercUserId());
		}

		// 支付人IP
		reqData.put("trmIp", "127.0.0.1");
		// 订单有效时间
		reqData.put("timeExpire", 15);
		// 交易来源
		reqData.put("tradeSource", "01");
		// 同步回调地址
		reqData.put("outFrontUrl", ParametersUtil.domain + "/wap/merchant/jumpUrl?orderNumber="
				+ order.getOrderNumber());
		// 异常下的同步回调地址
		reqData.put("outFrontFailUrl", ParametersUtil.domain + "/wap/merchant/jumpUrl?orderNumber="
				+ order.getOrderNumber());

		// 异步回调地址
		reqData.put("notifyUrl", ParametersUtil.domain + "/wap/notify/sxfCallBack");
		// extend is sent only when the order has an extend parameter.
		if (StringUtil.isNotEmpty(order.getExtendParam())) {
			reqData.put("extend", order.getExtendParam());
		}

		return reqData;
	}

	/**
	 * 辅助接口获取微信openId
	 */
	@Override
	public Map<String, Object> getWxOpenId(MemberScanPayDTO memberScanPayDTO, MerchantChannelStatus channel)
			throws Exception {
		// 首先获取子商户号
		QueryWrapper<SubMerchant> subMerchantQueryWrapper = new QueryWrapper<>();
		// Exchanges a member's auth code for an openId. Only an active ("01") sub-merchant row of
		// type "WX" is used, and selectOne expects at most one such row.
		subMerchantQueryWrapper.eq("merchantId", channel.getMerchantId()).eq("subMchType", "WX").eq("status", "01");// 微信子商户号
		SubMerchant subMerchant = subMerchantMapper.selectOne(subMerchantQueryWrapper);
		String wxCildNo = null;
		// 子商户号不存在时,通过进件结果查询获取
		if (subMerchant == null) {
			// With no stored row, the sub-merchant id comes from the audit result's wxCildNo;
			// getString yields null if that key is absent.
			Map<String, Object> map = new HashMap<>(1);
			map.put("merchantId", channel.getMerchantId());
			JSONObject object = sxfMerchantAuditService.merchantAuditResult(map);
			wxCildNo = object.getString("wxCildNo");
		} else {
			wxCildNo = subMerchant.getSubMchId();
		}

		// 【随行付】获取微信openId接口
		JSONObject reqData = new JSONObject();
		reqData.put("mno", channel.getMerchantId());
		// 微信子商户号
		reqData.put("subMchId", wxCildNo);
		// 微信appId
		reqData.put("subAppId", ParametersUtil.APPID);
		// 用户授权码
		reqData.put("authCode", memberScanPayDTO.getMemberCode());

		log.info("==============>【随行付】辅助接口获取微信openId，调用请求业务参数：{}<==================", reqData);
		long startTime = System.currentTimeMillis();
		// Not wrapped in a try, so request exceptions propagate through the method's throws
		// clause.
		Map<String, Object> resultMap = sxfService.requestApi(SxfConfg.SXF_GET_WX_OPENID, reqData);
		long endTime = System.currentTimeMillis();
		log.info("==============>【随行付】辅助接口获取微信openId，返回参数：{},请求耗时：{}<==================", resultMap, endTime - startTime);

		// 验签
		JSONObject object = checkResultParams(resultMap);
		// A failure returns checkResultParams' object with a ResultCode code, while success below
		// uses the string "1".
		if (ResultCode.FAIL.code() == object.getInteger("code")) {
			return object;
		}

		Map<String, Object> respData = (Map<String, Object>) resultMap.get("respData");
		Map<String, Object> result = new HashMap<>(2);
		result.put("data", respData);
		result.put("code", "1");
		result.put("msg", "获取成功");

		return result;
	}

	/**
	 * Exchanges a user auth code for an identifier through SXF_GET_UNION_USERID. Failures return
	 * checkResultParams' object, and success wraps respData under "data" with code "1".
	 */
	@Override
	public Map<String, Object> getUnionInfo(String userAuthCode, String paymentApp, String merchantId)
			throws Exception {
		// Blank inputs throw MsgException before any remote call.
		if (StringUtil.isEmpty(userAuthCode)) {
			throw new MsgException("授权码不能为空！");
		}

		if (StringUtil.isEmpty(paymentApp)) {
			throw new MsgException("银联标识不能为空！");
		}

		JSONObject reqData = new JSONObject(2);
		reqData.put("userAuthCode", userAuthCode);
		reqData.put("paymentApp", paymentApp);

		Map<String, Object> resultMap = sxfService.requestApi(SxfConfg.SXF_GET_UNION_USERID, reqData);
		// 验签
		JSONObject object = checkResultParams(resultMap);
		if (ResultCode.FAIL.code() == object.getInteger("code")) {
			return object;
		}

		Map<String, Object> respData = (Map<String, Object>) resultMap.get("respData");
		Map<String, Object> result = new HashMap<>(2);
		result.put("data", respData);
		result.put("code", "1");
		result.put("msg", "获取成功");

		return result;
	}

	/**
	 * 支付回调
	 */
	@Override
	public Map<String, String> payNotifyCallBack(Map<String, String> map) {
		// Handles an async notice. The reply stays "fail" only when the signature check fails. Any
		// verified notice, whatever its bizCode, gets "success", so a verified non-"0000" notice
		// is acknowledged without any update.
		Map<String, String> result = new HashMap<>(2);
		result.put("code", "fail");
		result.put("msg", "失败");

		// 签名校验
		Boolean sign = checkSign(map);
		// checkSign also removes "sign" from the map, so later reads of map see only the signed
		// fields.
		if (!sign) {
			return result;
		}

		// 随行付订单号
		String uuid = map.get("uuid");
		// 商户订单号
		String ordNo = map.get("ordNo");
		// 支付时间
		String payTime = map.get("payTime");
		// 业务代码
		String bizCode = map.get("bizCode");
		// 买家ID（银联，微信，支付宝返回的唯一标识）
		String buyerId = map.get("buyerId");
		// 原交易订单号
		String origOrdNo = map.get("origOrdNo");
		// 原访问流水号
		String origUuid = map.get("origUuid");
		// 借贷类型（信用卡和借记卡）
		String drType = map.get("drType");
		// 通道订单号
		String channelOrderNo = map.get("transactionId");

		// Only bizCode "0000" leads to a data change.
		if ("0000".equals(bizCode)) {
			// If payTime cannot be parsed, the current time is kept as the pay or refund time.
			Date payDate = new Date();
			try {
				payDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(payTime);
			} catch (ParseException e) {
				log.info("====================>【随行付】回调时间格式化异常，待转换的时间格式:{}<====================", payTime);
			}

			// A notice carrying both origOrdNo and origUuid is treated as a refund; any other
			// verified notice is treated as a payment.
			if (StringUtil.isNotEmpty(origOrdNo) && StringUtil.isNotEmpty(origUuid)) {
				// 退款单回调处理
				log.info("====================>【随行付】退款成功回调，我方原订单号：{}，随行付原订单号：{}<====================", origOrdNo, origUuid);

				// Matches the refund by original order number, remote order id in channelNo, and
				// status "2". A repeat notice for a refund already set to "1" finds nothing and is
				// only logged.
				QueryWrapper<MerchantRefundOrder> queryWrapper = new QueryWrapper<MerchantRefundOrder>().eq("orderNumber", origOrdNo).eq("channelNo", origUuid);
				queryWrapper.eq("status", "2");
				MerchantRefundOrder refundOrder = merchantRefundOrderService.getOne(queryWrapper);
				if (refundOrder == null) {
					log.error("====================>【随行付】退款成功回调，我方原订单号：{}，随行付原订单号：{}，查询出的退款订单为空！<====================", origOrdNo, origUuid);
				} else {
					// 退款时间
					refundOrder.setRefundTime(payDate);
					// 退款成功
					refundOrder.setStatus("1");
					// 失败信息
					refundOrder.setFailMsg(map.get("bizMsg"));

					// The update and notify run on executorService, so their errors do not reach
					// this reply.
					executorService.execute(() -> merchantRefundOrderService.updateOrderAndSendNotify(refundOrder));
				}
			} else {
				// 支付单回调处理（已支付的订单不再重复处理）
				QueryWrapper<MerchantOrder> queryWrapper = new QueryWrapper<MerchantOrder>().eq("orderNumber", ordNo);
				// Excluding status "1" stops a repeat notice from processing a paid order again.
				queryWrapper.ne("status", "1");
				MerchantOrder order = merchantOrderService.getOne(queryWrapper);
				// A missing order is still acknowledged as success, so repeat notices for a paid
				// order end here.
				if (order == null) {
					log.error("====================>【随行付】支付成功回调订单号查询，查询的订单为空：订单号：{}<====================", ordNo);
					result.put("code", "success");
					result.put("msg", "成功");
					return result;
				}

				// 设置随行付订单号
				order.setTransNo(uuid);
				// 设置交易时间
				order.setTransDt(payDate);
				// 修改订单状态
				order.setStatus("1");
				// 借贷类型
				order.setDrType(drType);
				order.setThirdTransNo(channelOrderNo);

				// 没有买家id时才设置
				if (StringUtil.isEmpty(order.getMercUserId())) {
					// An existing buyer id on the order is kept; the notice's buyerId only fills
					// an empty one.
					order.setMercUserId(buyerId);
				}

				// The order is updated and profit is created asynchronously, after this method has
				// built its reply.
				executorService.execute(() -> merchantOrderService.updateOrderAndCreateProfit(order));
			}
		}

		// Reached for every verified notice, including bizCode values other than "0000".
		result.put("code", "success");
		result.put("msg", "成功");
		return result;
	}

	/**
	 * 校验签名
	 */
	private Boolean checkSign(Map<String, String> map) {
		// Verifies a notice map. It removes "sign" from the caller's map before building the
		// content from the remaining fields, and an exception from RSAUtils counts as a failed
		// check.
		String sign = map.get("sign");
		map.remove("sign");
		JSONObject params = JSONObject.parseObject(JSONObject.toJSONString(map));
		String signContent = SignUtils.getSignContent(params);
		boolean flag = false;
		try {
			flag = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, sign);
		} catch (Exception e) {
			log.info("=========================>【随行付】校验签名异常，异常信息:{}<=====================", e.getMessage());
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Sets the three final collaborators; the two order services are set later through the lazy
	 * setters.
	 */
	public SxfPayServiceImpl(SxfService sxfService, MerchantAuditService sxfMerchantAuditService,
			SubMerchantMapper subMerchantMapper) {
		this.sxfService = sxfService;
		this.sxfMerchantAuditService = sxfMerchantAuditService;
		this.subMerchantMapper = subMerchantMapper;
	}

	@Override
	public String tradePayWap(MerchantOrder order, MerchantChannelStatus channel) {
		return null;
	}

	@Lazy
	@Autowired
	public void setMerchantRefundOrderService(MerchantRefundOrderService merchantRefundOrderService) {
		this.merchantRefundOrderService = merchantRefundOrderService;
	}

	/**
	 * Same lazy injection as above, for the order service used in payment notices.
	 */
	@Lazy
	@Autowired
	public void setMerchantOrderService(MerchantOrderService merchantOrderService) {
		this.merchantOrderService = merchantOrderService;
	}

	@Override
	public JSONObject getUnionAccountUrl(JSONObject reqData) {
		return null;
	}

	@Override
	public JSONObject jftPay(JftReceiptOrder order, JftMercBaseInfo jftMerc, JftMercPaymentChannel jftChannel) {
		return null;
	}
}
