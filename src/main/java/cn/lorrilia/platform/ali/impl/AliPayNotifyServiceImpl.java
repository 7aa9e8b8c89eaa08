/*
 * Handles Alipay asynchronous payment notices. Each notice's parameters are signature-checked
 * against a configured public key, then routed by order number to either the upgrade flow or the
 * device purchase flow. The device flow passes the order number, trade number and payment time to
 * the base callback and then to the newer order service. The upgrade flow skips orders already
 * marked paid, records the payment, pays a profit to the buyer's direct referrer when the fee
 * matches a configured upgrade price, and then marks the merchant order paid. The profit step
 * writes its amount into the notice map, and the final order update reads it from there.
 */
package cn.lorrilia.platform.ali.impl;

import cn.lorrilia.platform.ali.AliPayNotifyService;
import cn.lorrilia.platform.device.MercOrderNewService;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantProfit;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantIncome.MerchantIncomeService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.pay.PayCallbackService;
import cn.lorrilia.platform.pay.impl.BaseCallbackService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;

import com.alipay.api.AlipayApiException;
import com.alipay.api.internal.util.AlipaySignature;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AliPayNotifyServiceImpl extends BaseCallbackService implements AliPayNotifyService,PayCallbackService{
	
	private static final Logger log = LoggerFactory.getLogger(AliPayNotifyServiceImpl.class);
	
	@Autowired
	private GeneralPushUtil generalPushUtil;

	/**
	 * 商户订单
	 */
	private MerchantOrderService merchantOrderService;
	
	/**
	 * 商户收益
	 */
	private MerchantIncomeService merchantIncomeService;
	
	/**
	 * APP用户
	 */
	private UserAppService userAppService;
	
	/**
	 * 用户信息
	 */
	private UserInfoService userInfoService;

	/**
	 * 商户分润
	 */
	private MerchantProfitService merchantProfitService;
	
	/**
	 * 系统设置
	 */
	private SystemConfigService systemConfigService;
	
	/**
	 * 推送消息
	 */
	private NoticeService noticeService;

	private MercOrderNewService mercOrderNewService;

	/***
	 * 通用支付支付宝异步通知
	 */
	@Override
	public void commonPayNotify(Map<String, Object> param){
		// Order numbers starting with SJ000 take the upgrade path; a missing out_trade_no falls
		// through to the device path.
		String orderNumber = (String) param.get("out_trade_no");
		if(orderNumber !=null && orderNumber.startsWith("SJ000")){
			spreadUpgradePayNotify(param);
			return ;
		}
		devicePayNotify(param);
	}


	/***
	 * 检查支付鉴权
	 */
	private void checkSign(Map<String, String> params) throws AlipayApiException {
		// Verification uses the RSA2 (SHA256withRSA) scheme over UTF-8 strings. A false result
		// throws the same MsgException text that verifyNotify uses for SDK exceptions.
		boolean signVerified =  AlipaySignature.rsaCheckV1(params, ParametersUtil.ZY_PUB, "UTF-8", "RSA2");
		if(!signVerified){
			throw new MsgException("支付宝回调验签失败");
		}
	}

	/***
	 * 校验回调参数签名
	 */
	private void verifyNotify(Map<String, Object> param) {
		// The SDK check takes string values, so each entry is converted with String.valueOf and
		// null values are dropped rather than becoming the text "null".
		Map<String, String> params = new HashMap<>();
		for (Map.Entry<String, Object> entry : param.entrySet()) {
			if (entry.getValue() != null) {
				params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		// Wrapping the checked AlipayApiException gives callers one unchecked failure type for any
		// signature problem.
		try {
			checkSign(params);
		} catch (AlipayApiException e) {
			throw new MsgException("支付宝回调验签失败");
		}
	}

	/**
	 * 设备商品购买回调
	 * @param param 回调信息
	 */
	@Override
	public void devicePayNotify(Map<String, Object> param) {
		// Verification runs first, so a notice with a bad signature throws before any order or
		// income is touched.
		verifyNotify(param);

		// The Alipay trade number fills both trade-number arguments of each entry point below.
		String tradeNumber = (String) param.get("trade_no");
		String orderNumber = (String) param.get("out_trade_no");

		String consumeTime = (String) param.get("gmt_payment");
		// gmt_payment is parsed with the pattern yyyy-MM-dd HH:mm:ss, and the resulting time goes
		// to both entry points.
		Date transDt = DateUtils.parse(consumeTime, "yyyy-MM-dd HH:mm:ss");

		//设备回调入口
		devicePaySuccessNotify(orderNumber,tradeNumber,tradeNumber,transDt,param);

		//通用框架回调入口
		mercOrderNewService.devicePaySuccessNotifyV2(orderNumber,tradeNumber,tradeNumber,transDt,null);

	}
	
	/*****
	 * 升级微信支付宝  通知
	 */
	@Override
	public void spreadUpgradePayNotify(Map<String, Object> param){
		verifyNotify(param);
		String orderNumber = (String) param.get("out_trade_no");
		String tradeNo = (String) param.get("trade_no");
		// The order is looked up by order number alone; status "1" is the paid state that
		// updateOrderStatus sets at the end of this flow.
		MerchantOrder paid = merchantOrderService.getOne(new QueryWrapper<>(new MerchantOrder().setOrderNumber(orderNumber)));
		// A repeated notice for a paid upgrade records no second profit.
		if (paid != null && "1".equals(paid.getStatus())) {
			return;
		}
		
		String consumeTime = (String) param.get("gmt_payment");
		Date transDt = DateUtils.parse(consumeTime, "yyyy-MM-dd HH:mm:ss");
		
		//通用框架回调入口
		upgradeSuccessNotify(orderNumber,tradeNo,tradeNo,transDt,param);

		// Profit errors are logged and swallowed, so the order is still marked paid below. This
		// call must stay before updateOrderStatus, because it stores profitAmt in the map that the
		// update reads.
		try{
			//2.更新分润上
			merchantIncome(param);
		}catch(Exception e){
			log.error("升级回调更新分润异常，订单号:{},异常信息:{}",param.get("out_trade_no"),e.getMessage());
			e.printStackTrace();
		}
		// 更新商家 订单状态  1 成功 0 失败 默认0
		updateOrderStatus(param);
	}

	/**
	 * 更新商户订单
	 * @param param
	 */
	private void updateOrderStatus(Map<String, Object> param) {
		String orderNumber = (String) param.get("out_trade_no");
		String tradeNo = (String) param.get("trade_no");
		MerchantOrder mOrder = new MerchantOrder().setOrderNumber(orderNumber);
			// The order is reloaded by order number, and the id of the loaded record drives
			// updateById at the end.
			mOrder  = merchantOrderService.getOne(new QueryWrapper<>(mOrder));
			mOrder.setThirdTransNo(tradeNo);

			String consumeTime = (String) param.get("gmt_payment");
			mOrder.setStatus("1");
			mOrder.setTransDt(DateUtils.parse(consumeTime, "yyyy-MM-dd HH:mm:ss"));
			mOrder.setTransNo(tradeNo);
			// profitAmt is present only when merchantIncome saved a profit earlier for this
			// notice; otherwise the stored profit share is left unchanged.
			String profitAmt = (String) param.get("profitAmt");
			if(StringUtil.isNotEmpty(profitAmt)){
				mOrder.setProfitShareMoney(Double.valueOf(profitAmt));
			}
			merchantOrderService.updateById(mOrder);
	}

	/***
	 * 1.更新商家收益
	 * 2.上级获取分润
	 * @param param
	 */
	private void merchantIncome(Map<String, Object> param) {
		String ordersSn = (String) param.get("out_trade_no");
		MerchantIncome merchantIncome = new MerchantIncome();
		merchantIncome.setDealCode(ordersSn);
		// The income record found by deal code is marked successful before the referrer lookup, so
		// it stays successful even when no profit is paid later.
		merchantIncome = merchantIncomeService.queryMerchantIncome(merchantIncome);
		//1.订单先变为成功
		merchantIncome.setDealStatus(1);
		merchantIncomeService.updateMerchantIncome(merchantIncome);
		
		//2.查询下单人的信息,上级信息
		UserApp userApp = new UserApp();
		userApp.setUserId(merchantIncome.getUserId().longValue());
		userApp = userAppService.queryUserApp(userApp);
		
		String content = "";
		// A profit is paid only when the buyer has a parent id; without one, the method ends after
		// the income update.
		if(userApp!=null && userApp.getParentId() != null){
			
			UserApp userApp2 = new UserApp();
			userApp2.setUserId(userApp.getParentId());
			userApp2 = userAppService.queryUserApp(userApp2);
			
			String userName = "";
			UserInfo userInfo = new UserInfo();
			userInfo.setId(userApp.getUserId());
			userInfo = userInfoService.queryUserInfo(userInfo);
					
			// 2.组装分润
			// 查询系统设置金额
			String twoConfigValue = systemConfigService.querySystemConfigValue("twoUpVipAmount");
			String threeConfigValue = systemConfigService.querySystemConfigValue("threeUpVipAmount");
			// Takes the first 11 characters of the login name, so login names need at least 11
			// characters; the masked result goes into the notice text.
			userName = userInfo.getLoginName().substring(0,11);
			userName = StringUtil.isHideMobile(userName);
			
			MerchantProfit profit = new MerchantProfit();
			profit.setUserId(userApp.getParentId());
			profit.setMerchantCode("M800202008254990744");
			profit.setMerchantName("示例商户");
			profit.setConsumeFee(merchantIncome.getDealFee());
			Double twoVipAmountD = 999.00;
			Double twoVipShapeAmtD = 500.00;
			Double threeVipAmountD= 9999.00;
			Double threeVipShapeAmtD = 5000.00;
			
			// Config values hold price-share pairs split on '-', so "999-500" gives price 999.0
			// and share 500.0; an empty value keeps the defaults above.
			if(StringUtil.isNotEmpty(twoConfigValue)){
				String twoVipAmount = twoConfigValue.split("-")[0];
				String twoVipShapeAmount = twoConfigValue.split("-")[1];

				twoVipAmountD = Double.valueOf(twoVipAmount);
				twoVipShapeAmtD = Double.valueOf(twoVipShapeAmount);
			}
			
			if(StringUtil.isNotEmpty(threeConfigValue)){
				String threeVipAmount = threeConfigValue.split("-")[0];
				String threeVipShapeAmount = threeConfigValue.split("-")[1];
				
				threeVipAmountD = Double.valueOf(threeVipAmount);
				threeVipShapeAmtD = Double.valueOf(threeVipShapeAmount);
			}
			
			
			// Fees are matched with Double.equals, so only an exact match selects a tier. If both
			// tiers have the same price, the v3 check runs second and wins.
			if(twoVipAmountD.equals(merchantIncome.getDealFee())){
				profit.setPrice(twoVipShapeAmtD);
				userApp.setLevel(2);
				content ="您的直接推荐 "+userName+"付费升级v2,收益"+twoVipShapeAmtD+"元";
			}
			if(threeVipAmountD.equals(merchantIncome.getDealFee())){
				profit.setPrice(threeVipShapeAmtD);
				userApp.setLevel(3);
				content ="您的直接推荐 "+userName+"付费升级v3,收益"+threeVipShapeAmtD+"元";
			}
			// No matching tier means no profit record, no level change and no profitAmt in the
			// map.
			if(profit.getPrice() == null){
				return;
			}
			profit.setType("4");
			profit.setCreateDt(new Date());
			profit.setOrderDt(merchantIncome.getCreateTime());
			profit.setStatus("1");
			profit.setOrderNumber(ordersSn);
			merchantProfitService.saveMerchantProfit(profit);

			// Saves the buyer's new level set by the matching tier.
			userAppService.updateById(userApp);
			// Read later by updateOrderStatus as the order's profit share.
			param.put("profitAmt", profit.getPrice().toString());
			
			List<String> alias = new ArrayList<>();
			log.info("========="+"推送人userId======"+profit.getUserId()+"========="+"金额======="+profit.getPrice());
			// The push goes to the referrer, addressed by their user id as the alias.
			alias.add(profit.getUserId()+"");
			
			//推送二级消息
			if(userApp2!=null){
				Notice notice = new Notice(0,7,userApp2);
				notice.setConrtent(content);
				noticeService.saveNotice(notice);
				generalPushUtil.sendAllPlatByAlias(alias,"升级分润通知",content,"0");
			}
		}
	}

	/**
	 * 订单回调
	 */
	@Override
	public void orderCallback(Map<String, Object> param) {

	}

	/**
	 * All dependencies except the push helper are injected through these setters.
	 */
	@Autowired
	public void setMerchantOrderService(MerchantOrderService merchantOrderService) {
		this.merchantOrderService = merchantOrderService;
	}

	@Autowired
	public void setMerchantIncomeService(MerchantIncomeService merchantIncomeService) {
		this.merchantIncomeService = merchantIncomeService;
	}

	@Autowired
	public void setUserAppService(UserAppService userAppService) {
		this.userAppService = userAppService;
	}

	@Autowired
	public void setUserInfoService(UserInfoService userInfoService) {
		this.userInfoService = userInfoService;
	}

	@Autowired
	public void setMerchantProfitService(MerchantProfitService merchantProfitService) {
		this.merchantProfitService = merchantProfitService;
	}

	@Autowired
	public void setSystemConfigService(SystemConfigService systemConfigService) {
		this.systemConfigService = systemConfigService;
	}

	@Autowired
	public void setNoticeService(NoticeService noticeService) {
		this.noticeService = noticeService;
	}

	@Autowired
	public void setMercOrderNewService(MercOrderNewService mercOrderNewService) {
		this.mercOrderNewService = mercOrderNewService;
	}
}
