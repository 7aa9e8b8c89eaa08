/*
 * Submits merchant onboarding applications to the Ryx channel (channel 3) and handles the calls
 * that follow. merchantAudit checks the merchant's region against blocklists and builds a
 * parameter map with getParams. It then sends the map with images collected by getFiles through
 * RyxService.reqCommon and records the returned order id on both the channel status row and an
 * audit record. editMerchantAudit sends only settlement-card fields plus a card photo to a
 * separate endpoint, and subAuditReq repeats the onboarding request under a second access id,
 * posting through RestTemplate itself. The callbacks pass the payload to RyxMerAuditHandler, log
 * any handler failure and then answer with RyxConfig.ok(); standalone image upload and signature
 * checking are refused with MsgException.
 */
package cn.lorrilia.platform.ryx.impl;

import cn.hutool.core.util.ObjectUtil;
import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.channel.BaseMerchantAuditService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.BankCodeSxf;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MccReflect;
import cn.lorrilia.platform.entity.MerchantAuditRecord;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.MerchantPlugin;
import cn.lorrilia.platform.entity.RegionCodeRyx;
import cn.lorrilia.platform.entity.RyxAccessModel;
import cn.lorrilia.platform.entity.RyxAccessResp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.BankCodeSxfMapper;
import cn.lorrilia.platform.mcc.MccReflectService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.ryx.RyxService;
import cn.lorrilia.platform.task.RyxMerAuditHandler;
import cn.lorrilia.platform.task.SxfMerAuditHandler;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.ByteArrayImg;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RyxConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 瑞银信进件
 */
@Service("ryxMerchantAuditService")
public class RyxMerchantAuditServiceImpl extends BaseMerchantAuditService {
	private static final Logger log = LoggerFactory.getLogger(RyxMerchantAuditServiceImpl.class);
	@Autowired
	private MccReflectService mccReflectService;
	@Autowired
	private MerchantImageService miService;
	@Autowired
	private RyxService ryxService;
	@Autowired
	private RyxMerAuditHandler ryxMerAuditHandler;
	@Autowired
	private RestTemplate restTemplate;
	@Autowired
	@Lazy
	private UserAppService userAppService;
	@Resource
	private BankCodeSxfMapper bankCodeSxfMapper;
	@Autowired
	@Lazy
	private SxfMerAuditHandler sxfMerAuditHandler;

	/**
	 * Provinces refused by checkAuditArea, matched by exact string equality against
	 * MerchantBaseInfo.getProvince(), so only the exact spelling listed here is caught.
	 */
	private static final List<String> NOT_ALLOWED_INCOMING_PROVINCE = Arrays.asList(
			"西藏自治区", "新疆维吾尔自治区", "内蒙古自治区", "宁夏回族自治区", "安徽省", "上海市"
	);
	/**
	 * Cities refused by checkAuditArea, compared by exact equality with
	 * MerchantBaseInfo.getCity().
	 */
	private static final List<String> NOT_ALLOWED_INCOMING_CITY = Arrays.asList(
			"大连市", "宁波市", "临沧市", "德宏州", "西双版纳傣族自治州", "保山市", "文山市"
	);
	/**
	 * Districts refused by checkAuditArea, compared by exact equality with
	 * MerchantBaseInfo.getDistrict().
	 */
	private static final List<String> NOT_ALLOWED_INCOMING_DISTRICT = Arrays.asList(
			"余干县", "宾阳县"
	);


	/**
	 * Images cannot go to this channel on their own; they travel inside the onboarding request
	 * built by getFiles, so both upload overloads throw.
	 */
	@Override
	public void imageUpload(MerchantImage merchantImage) {
		MsgException.throwException("瑞银行不能单独上传文件");
	}

	@Override
	public void imageUpload(String url, String picType) {
		MsgException.throwException("瑞银行不能单独上传文件");
	}

	@Override
	public void merchantAudit(String userId, boolean isFailCheck) {
		// 获取商户基础信息
		MerchantBaseInfo mbi = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
		// The channel 3 status row is dereferenced without a null check, so it must already exist
		// for this merchant before onboarding is called.
		MerchantChannelStatus channelStatus = mcsService.getByMerchantCode(mbi.getMerchantCode(), 3);
		// The region check runs before getParams, so a blocked merchant throws before any region,
		// bank or MCC lookup and before any request is sent.
		checkAuditArea(mbi);
		// 组装请求参数
		Map<String, Object> paramMap = getParams(mbi);
		// When the status row already carries a merchant id, the merInId kept in its extra JSON is
		// sent along; an empty merInId is left out of the map.
		if (StringUtils.isNotEmpty(channelStatus.getMerchantId())) {
			String merInId = channelStatus.getExtra().getString("merInId");
			if (!StringUtils.isEmpty(merInId)){
				paramMap.put("merInId", merInId);
			}
		}
		log.info("{}瑞银信进件参数{}", userId, JSON.toJSONString(paramMap));
		RyxAccessResp resp = this.auditReq(mbi, paramMap);
		Map<String, Object> result = resp.getResult();
		// The returned orderId has its dashes removed, e.g. "ab-12-cd" becomes "ab12cd"; this
		// stripped form is stored as the application id and used as the audit record's merchant
		// id.
		String applicationId = ((String) result.get("orderId")).replace("-", "");
		// 记录申请id
		channelStatus.setApplicationId(applicationId);
		// Status "1" with callbackStatus "0" and remark "瑞银信审核中" marks the application as under
		// review; thirdStatus is cleared so a result from an earlier attempt does not remain.
		channelStatus.setStatus("1");
		channelStatus.setRemark("瑞银信审核中");
		channelStatus.setMerchantCode(mbi.getMerchantCode());
		channelStatus.setChannel(3);
		channelStatus.setThirdStatus("");
		channelStatus.setCallbackStatus("0");
		mcsService.saveOrUpdate(channelStatus);
		// 保存审核申请id
		QueryWrapper<MerchantAuditRecord> queryWrapper = new QueryWrapper<>();
		// Looking the audit record up by the stripped order id means a repeated id updates the
		// same record instead of adding a duplicate; defaultIfNull supplies a new record when none
		// is found.
		queryWrapper.lambda().eq(MerchantAuditRecord::getMerchantId, applicationId);
		MerchantAuditRecord maRecord = ObjectUtil.defaultIfNull(merchAuditRecService.getOne(queryWrapper), new MerchantAuditRecord());
		maRecord.setStatus("1");
		maRecord.setMerchantCode(mbi.getMerchantCode());
		maRecord.setChannel(3);
		maRecord.setThirdStatus("");
		maRecord.setMerchantId(applicationId);
		merchAuditRecService.saveOrUpdate(maRecord);
	}

	/**
	 * Checks province, then city, then district; the first listed name found throws with the
	 * template filled by that name, e.g. a listed city in an allowed province produces
	 * "瑞银信地区【<city>】禁止进件".
	 */
	private void checkAuditArea(MerchantBaseInfo merchantBaseInfo) {
		String province = merchantBaseInfo.getProvince();
		String city = merchantBaseInfo.getCity();
		String district = merchantBaseInfo.getDistrict();
		String template = "瑞银信地区【%s】禁止进件";
		if (NOT_ALLOWED_INCOMING_PROVINCE.contains(province)) {
			MsgException.throwException(String.format(template, province));
		}
		if (NOT_ALLOWED_INCOMING_CITY.contains(city)) {
			MsgException.throwException(String.format(template, city));
		}
		if (NOT_ALLOWED_INCOMING_DISTRICT.contains(district)) {
			MsgException.throwException(String.format(template, district));
		}
	}

	/**
	 * Gathers the merchant's images and sends them with paramMap through reqCommon using the main
	 * access id, public key and onboarding URL. pactType "1", which getParams always sets, marks
	 * an online protocol, so the blank static protocol images are not added.
	 */
	public RyxAccessResp auditReq(MerchantBaseInfo merchantBaseInfo, Map<String, Object> paramMap) {
		List<ByteArrayResource> files = getFiles(merchantBaseInfo.getUserId(),
				merchantBaseInfo.getMerchantType(),
				"1".equals(paramMap.get("pactType")));
		return ryxService.reqCommon(paramMap, files, RyxConfig.accessId, RyxConfig.accessPubKey, RyxConfig.merchantIncome);
	}
	
	/**
	 * Sends the same onboarding request under the sub access id and key. It changes the caller's
	 * paramMap in place, replacing orgId and accessId, so a map reused afterwards carries the
	 * sub-account values.
	 */
	public RyxAccessResp subAuditReq(MerchantBaseInfo merchantBaseInfo, Map<String, Object> paramMap, MerchantPlugin merchantPlugin) {
		paramMap.put("orgId", "YOUR_SUB_ORG_ID");
		paramMap.put("accessId", RyxConfig.subAccessId);
		// merInId is taken only from the plugin's extra JSON; when it is absent, any merInId
		// already in paramMap is removed so a value from the main channel is not sent under the
		// sub account.
		if(merchantPlugin.getExtra() != null) {
			String merInId = merchantPlugin.getExtra().getString("merInId");
			if(merInId != null) {
				paramMap.put("merInId", merInId);
			}else {
				paramMap.remove("merInId");
			}
		}else {
			paramMap.remove("merInId");
		}

		List<ByteArrayResource> files = getFiles(merchantBaseInfo.getUserId(),
				merchantBaseInfo.getMerchantType(),
				"1".equals(paramMap.get("pactType")));
		// Unlike auditReq, this method encrypts and posts itself: accessCombineEncrypt builds the
		// model, toMap turns it into multipart form fields, and the reply is decrypted into
		// RyxAccessResp.
		RyxAccessModel ryxAccessModel = ryxService.accessCombineEncrypt(paramMap, files, RyxConfig.subAccessId, RyxConfig.subAccessPubKey);
		MultiValueMap<String, Object> map = RyxAccessModel.toMap(ryxAccessModel);
		HttpEntity<MultiValueMap<String, Object>> request = new HttpEntity<>(map);
		RyxAccessModel ryxResult = this.restTemplate.postForObject(RyxConfig.merchantIncome, request, RyxAccessModel.class);
		// A null response body throws here instead of reaching decryption.
		MsgException.checkNull(ryxResult, "未知请求结果");
		return ryxService.accessResultDecrypt(ryxResult, RyxAccessResp.class);
	}

	/**
	 * 功能描述: 单修改商户结算卡
	 *
	 * @param: [userId]
	 * @return: void
	 */
	@Override
	public void editMerchantAudit(String userId) {
		// 获取商户基础信息
		MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
		// 组装请求参数
		Map<String, Object> paramMap = new HashMap<>();

		// 判断是否使用瑞银行通道
		MerchantChannelStatus mcs = mcsService.getByMerchantCode(merchantBaseInfo.getMerchantCode(), 3);
		// Guards that the loaded status row carries channel 3 before its merInId is sent with the
		// card change.
		MsgException.checkUnequals(3, mcs.getChannel(), "修改通道选择错误");
		paramMap.put("merInId", mcs.getExtra().getString("merInId"));

		// Settlement details come from the "D1" account: the id card gives the certificate number,
		// and the account's bak JSON gives card number, holder, branch region, the CNAPS contact
		// line and the card photo URL.
		IdCard idCard = idCardService.getAccountIdCard(userId, "D1");


		Account account = new Account().setUserId(userId).setChannelType("D1");
		account = accountService.getOne(new QueryWrapper(account));
		JSONObject bak = account.getBak();


		// 结算信息
		paramMap.put("bankCard", bak.get("bankCardNo"));
		paramMap.put("bankCardName", bak.get("bankHolder"));
		paramMap.put("serviceType", "04");
		paramMap.put("settleType", "2");
		paramMap.put("settleCredType", "0105");
		paramMap.put("settleCredNo", idCard.getCertNo());

		// The branch province, city and area from bak are resolved to Ryx region codes; only the
		// area code is sent, as bankCityArea.
		String branchProvince = (String) bak.get("branchProvince");
		String branchCity = (String) bak.get("branchCity");
		String branchArea = (String) bak.get("branchArea");
		// 银行地区
		RegionCodeRyx regionCodeRyx = regionReflectService.getRyxRegionCode(branchProvince, branchCity, branchArea);
		paramMap.put("bankCityArea", regionCodeRyx.getAreaCode());

		// contactLine is looked up as a cnaps_code in the BankCodeSxf table to find the head bank
		// code; no match throws with the branch message.
		QueryWrapper<BankCodeSxf> queryWrapper = new QueryWrapper<BankCodeSxf>().eq("cnaps_code", bak.get("contactLine"));
		BankCodeSxf bankCodeSxf = bankCodeSxfMapper.selectOne(queryWrapper);
		MsgException.checkNull(bankCodeSxf, "结算银行卡，无法获取对应的支行信息");
		paramMap.put("headBankNo", bankCodeSxf.getBankCode());
		paramMap.put("openBankChild", bak.get("contactLine"));

		// 获取银行卡照片
		byte[] bytes = new byte[0];
		// A failed photo download is logged and turned into a MsgException, so the empty default
		// array is not what gets posted.
		try {
			bytes = FileUtil.url2Bytes(bak.getString("imgUrl"));
		} catch (IOException e) {
			log.error("获取银行卡照片失败", e);
			MsgException.throwException("获取银行卡照片失败");
		}

		// ByteArrayResource returns a null filename by default; this subclass gives the part the
		// name "pic.png" so it is sent as a file.
		ByteArrayResource pic = new ByteArrayResource(bytes) {
			@Override
			public String getFilename() {
				return "pic.png";
			}
		};
		log.info("瑞银信请求参数: {}", JSON.toJSONString(paramMap));
		// Files are passed as null, so encryption covers only the fields; the photo is added to
		// the form map afterwards as the cardPic field, outside the encrypted model.
		RyxAccessModel ryxAccessModel = ryxService.accessCombineEncrypt(paramMap, null, RyxConfig.accessId,RyxConfig.accessPubKey);
		MultiValueMap<String, Object> params = RyxAccessModel.toMap(ryxAccessModel);
		params.put("cardPic", Collections.singletonList(pic));
		HttpEntity<MultiValueMap<String, Object>> httpEntity = new HttpEntity<>(params);
		RyxAccessModel respModel = restTemplate.postForObject(RyxConfig.updateSettleCard, httpEntity, RyxAccessModel.class);
		RyxAccessResp result = ryxService.accessResultDecrypt(respModel, RyxAccessResp.class);
		// Only code "0001" is treated as a rejection and thrown with the channel's message; any
		// other code sets the channel row's status to "6".
		if ("0001".equals(result.getCode())) {
			String errMsg = result.getMsg();
			log.error(errMsg);
			MsgException.throwException(errMsg);
		} else {
			log.info(result.getMsg());
			mcs.setStatus("6");
			mcsService.updateById(mcs);
		}
	}

	/**
	 * Forwards the given map as an audit-result query through reqCommon with the main credentials
	 * and returns only the result part of the decrypted reply.
	 */
	@Override
	public JSONObject merchantAuditResult(Map<String, Object> result) throws Exception {
		RyxAccessResp ryxAccessResp = ryxService.reqCommon(result, null, RyxConfig.accessId, RyxConfig.accessPubKey, RyxConfig.auditResult);
		return ryxAccessResp.getResult();
	}

	/**
	 * Handler errors are logged and swallowed, so the channel receives RyxConfig.ok() even when
	 * processing fails.
	 */
	@Override
	public JSONObject  merchantAuditCallback(JSONObject auditResult) throws Exception {
		try {
			ryxMerAuditHandler.auditHandler(auditResult);
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return RyxConfig.ok();
	}

	/**
	 * The payload is an encrypted RyxAccessModel, decrypted to JSON before auditEditHandler runs;
	 * decryption sits outside the try, so a decryption error propagates instead of returning ok.
	 */
	@Override
	public JSONObject editMerchantCallback(JSONObject auditResult) throws Exception {
		RyxAccessModel ryxAccessModel = JSON.toJavaObject(auditResult, RyxAccessModel.class);
		JSONObject respResult = ryxService.accessResultDecrypt(ryxAccessModel, JSONObject.class);
		try {
			ryxMerAuditHandler.auditEditHandler(respResult);
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return RyxConfig.ok();
	}

	/**
	 * Maps local photo type codes to Ryx ImageType codes, e.g. "96" gives "0119" and "101" gives
	 * "0101"; any code not listed falls to OTHER ("0401"). A null imageType throws
	 * NullPointerException from the string switch.
	 */
	@Override
	public String imgTypeTransform(String imageType) {
		switch (imageType) {
			case "01":
				return ImageType.IDCARD_FRONT;
			case "02":
				return ImageType.IDCARD_BACK;
			case "96":
				return ImageType.SETTLE_IDCARD_FRONT;
			case "97":
				return ImageType.SETTLE_IDCARD_BACK;
			case "98":
				return ImageType.BANK_CARD_FRONT;
			case "03":
				return ImageType.BUSINESS_LICENSE;
			case "05":
				return ImageType.ACCOUNT_PERMITS;
			case "07":
				return ImageType.NON_LEG_SETTLE_AUTH;
			case "06":
				return ImageType.SHOP_FRONT_DOOR;
			case "08":
				return ImageType.CASH_DESK_PHOTO;
			case "09":
				return ImageType.STORE_INTERIOR_PHOTO;
			case "101":
				return ImageType.MERCHANT_PROTOCOL;
			case "102":
				return ImageType.MERCHANT_SUB_PROTOCOL;
			case "11":
				return ImageType.HAND_IDCARD_PHOTO;
			default:
				return ImageType.OTHER;
		}
	}

	/**
	 * Signature checks for this channel are done by RyxService, so this override only throws.
	 */
	@Override
	public void checkSign(JSONObject receiveData) throws Exception {
		MsgException.throwException("校验方法请使用RyxService中的方法");
	}


	public Map<String, Object> getParams(MerchantBaseInfo merchantBaseInfo) {
		Map<String, Object> param = new HashMap<>(32);
		mcsService.getByMerchantCode(merchantBaseInfo.getMerchantCode(), 3);
		// Local merchant type is mapped to Ryx's merProp by getMerchantType, which throws for
		// types other than "1", "2" and "3".
		param.put("merProp", getMerchantType(merchantBaseInfo.getMerchantType()));
		param.put("accessMode", "1");

		AccountDTO account = accountService.getAccount(merchantBaseInfo.getUserId());
		// Individual merchants (type "1") are named "商户_" plus the account id-card name; other
		// types use the business licence name for both fields.
		if ("1".equals(merchantBaseInfo.getMerchantType())) { // 个人商户
			param.put("orgMerName", "商户_"+account.getIdcard().getCertName());
			param.put("merName", "商户_"+account.getIdcard().getCertName());
		} else {
			param.put("orgMerName", merchantBaseInfo.getBussAuthName());
			param.put("merName", merchantBaseInfo.getBussAuthName());
		}
		param.put("merNameAbbr", merchantBaseInfo.getAlias());
		// 经营地区
		RegionCodeRyx regionCodeRyx = regionReflectService.getRyxRegionCode(merchantBaseInfo.getProvince(), merchantBaseInfo.getCity(), merchantBaseInfo.getDistrict());
		param.put("cityArea", regionCodeRyx.getAreaCode());
		BankCard certBankCard = new BankCard();
		certBankCard.setUserId(merchantBaseInfo.getUserId());
		certBankCard.setAccountType("03"); // 获取银行帐户信息, 获取实名卡
		// 获取法人身份证信息
		IdCard leaderIdCard = idCardService.getLegalIdCard(merchantBaseInfo.getUserId());
		// For individual merchants the legal-person card is replaced by the account's id card and
		// no licence or legal-person fields are added; the contact fields below use whichever card
		// this leaves.
		if ("1".equals(merchantBaseInfo.getMerchantType())) { // 个人商户
			leaderIdCard = account.getIdcard();
		} else { // 非个人商户
			// 营业执照信息
			param.put("licType", "2389");
			param.put("licNum", merchantBaseInfo.getBussAuthNum());

			// Dates are sent without dashes, e.g. "2020-01-31" becomes "20200131".
			param.put("licNumStartTime", merchantBaseInfo.getBussAuthStartTime().replace("-", ""));
			param.put("licNumTime", merchantBaseInfo.getBussAuthEndTime().replace("-", ""));
			// 法人信息
			param.put("credPeople", leaderIdCard.getCertName());
			param.put("credType", "0105");
			param.put("credNo", leaderIdCard.getCertNo());
			param.put("credStartTime", leaderIdCard.getCertStartTime().replace("-", ""));
			// An end date of "长期" is sent as an empty string; any other value is sent with its
			// dashes removed.
			if ( !"长期".equals(leaderIdCard.getCertEndTime()) ) {
				param.put("credTime", leaderIdCard.getCertEndTime().replace("-", ""));
			} else {
				param.put("credTime", "");
			}
			param.put("manaScop", merchantBaseInfo.getMccName());
		}

		// 联系人信息
		param.put("contactPerson", leaderIdCard.getCertName());
		param.put("contactPhone", merchantBaseInfo.getContactMobile());
		param.put("agreementName", leaderIdCard.getCertName());
		param.put("agreementPhone", merchantBaseInfo.getContactMobile());
		// 都需要小程序:
		param.put("subAppid", ParametersUtil.APPLETS_APPID);
		// 结算信息
		IdCard idcard = account.getIdcard();
		BankCard bankCard = account.getBankCard();

		// 结算卡
		param.put("bankCard", bankCard.getBankCardNo());
		// Only bank account type "01" gives accountProp "01"; every other type gives "00".
		String accountProp = bankCard.getAccountType().equals("01") ? "01" : "00";
		param.put("accountProp", accountProp); // 帐号属性
		// The account's settle type is translated by getSettleType into "1", "2" or "3"; an
		// unknown value throws before the request is built.
		String settleType = getSettleType(account.getSettleType());
		param.put("settleType", settleType);
		param.put("bankCardName", bankCard.getBankHolder());
		// 结算人证件信息
		param.put("settleCredType", "0105");
		param.put("settleCredNo", idcard.getCertNo());
		param.put("settleCredStartTime", idcard.getCertStartTime().replace("-", ""));
		if ( !"长期".equals(idcard.getCertEndTime()) ) {
			param.put("settleCredTime", idcard.getCertEndTime().replace("-", ""));
		} else {
			param.put("settleCredTime", "");
		}


		// 分类信息
		MccReflect ryxMccReflect = mccReflectService.getRyxMccReflect(merchantBaseInfo.getMcc());
		param.put("mcc", ryxMccReflect.getMccCode());
		// 地址 (x-x-x-xxx 省市区 街道[县])
		String address = String.format("%s-%s-%s-%s",
				merchantBaseInfo.getProvince(), merchantBaseInfo.getCity(),
				merchantBaseInfo.getDistrict(), merchantBaseInfo.getAddress());
		param.put("operateAddr", address);
		param.put("modelType", "2");
		param.put("creditRate", "0.615");
		param.put("debitRate", "0.615");
		param.put("debitTop", "20");

		param.put("qrDebitRate", "0.40");
		param.put("qrCreditRate", "0.40");
		param.put("wxDebitRate", "0.38");
		param.put("zfbDebitRate", "0.38");


		// 银行地区
		regionCodeRyx = regionReflectService.getRyxRegionCode(bankCard.getBranchProvince(), bankCard.getBranchCity(), bankCard.getBranchArea());
		param.put("bankProvince", regionCodeRyx.getProvinceCode());
		param.put("bankCity", regionCodeRyx.getCityCode());
		param.put("bankCityArea", regionCodeRyx.getAreaCode());

		param.put("openBankChild", bankCard.getContactLine());
		// Same CNAPS-to-head-bank lookup as in editMerchantAudit; a card whose contact line is not
		// in the table stops onboarding.
		QueryWrapper<BankCodeSxf> queryWrapper = new QueryWrapper<BankCodeSxf>().eq("cnaps_code", bankCard.getContactLine());
		BankCodeSxf bankCodeSxf = bankCodeSxfMapper.selectOne(queryWrapper);
		MsgException.checkNull(bankCodeSxf, "结算银行卡，无法获取对应的支行信息");
		param.put("headBankNo", bankCodeSxf.getBankCode());

		// 参数固定
		param.put("termNum", "1");
		param.put("serviceType", "04");
		param.put("tradeTypeReimburse", "0");
		param.put("orgId", "YOUR_ORG_ID");
		// auditReq and subAuditReq read pactType back; "1" keeps getFiles from adding the static
		// protocol images.
		param.put("pactType", "1"); // 协议签署方式
		param.put("certificationType", "1");
		param.put("contactPersonCred", leaderIdCard.getCertNo());
		return param;
	}

	/**
	 * Downloads each stored image and names it "pic" + ImageType code + ".png". For individual
	 * merchants the licence photo ("03") is skipped and an interior photo is sent twice, as 0118
	 * and 0117. Without an online protocol, a blank picture is added under both protocol codes.
	 */
	private List<ByteArrayResource> getFiles(String userId, String merchantType, boolean isOnlineProtocol) {
		ArrayList<ByteArrayResource> result = new ArrayList<>();

		List<MerchantImage> merchantImages = miService.getListOfMerch(userId);
		for (MerchantImage image : merchantImages) {
			if (image.getPhotoType().equals("03") && "1".equals(merchantType)) {
				continue;
			}
			String imgTypeCode = this.imgTypeTransform(image.getPhotoType());
			String imgUrl = image.getPicUrl();
			if ("1".equals(merchantType) && ImageType.STORE_INTERIOR_PHOTO.equals(imgTypeCode)) {
				// 如果是个人商户需要上传两个商户内部照片
				addFile(result, imgUrl, "pic" + ImageType.STORE_INTERIOR_PHOTO2 + ".png");
			}
			addFile(result, imgUrl, "pic" + imgTypeCode + ".png");
		}
		// 如果不使用电子协议，则需要使用静态协议文件
		if (!isOnlineProtocol) {
			String imgUrl = ParametersUtil.blankPicUrl;
			// 特约商户支付协议
			addFile(result, imgUrl, "pic" + ImageType.MERCHANT_SUB_PROTOCOL + ".png");
			// 商户协议
			addFile(result, imgUrl, "pic" + ImageType.MERCHANT_PROTOCOL + ".png");
		}
		return result;
	}

	/**
	 * A failed download is printed and skipped, so the returned list can lack an image without the
	 * caller being told.
	 */
	private void addFile(ArrayList<ByteArrayResource> imgBytesList, String url, String picName) {
		try {
			byte[] bytes = FileUtil.url2Bytes(url);
			imgBytesList.add(new ByteArrayImg(bytes, picName));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps "1" to "7", "2" to "1" and "3" to "2"; any other value goes to throwException with
	 * "未知的商户类型".
	 */
	private String getMerchantType(String merchantType) {
		switch (merchantType) {
			case "1":
				return "7";
			case "2":
				return "1";
			case "3":
				return "2";
		}
		MsgException.throwException("未知的商户类型");
		return merchantType;
	}

	/**
	 * Reuses the parameter as the result: "00", "01", "011" and "012" give "1", "02", "021" and
	 * "022" give "2", "03" gives "3", and anything else goes to throwException.
	 */
	private String getSettleType(String accountType) {
		switch (accountType) {
			case "00":
			case "01":
			case "011":
			case "012":
				accountType = "1"; // 对私
				break;
			case "02":
			case "021":
			case "022":
				accountType = "2"; // 对公
				break;
			case "03":
				accountType = "3"; // 法人帐户
				break;
			default:
				MsgException.throwException("未知的结算方式");
		}
		return accountType;
	}

	/**
	 * Ryx file-type codes used both as imgTypeTransform results and inside the part names built by
	 * getFiles; the private constructor keeps the holder from being instantiated.
	 */
	public static class ImageType {

		/**
		 * 商户协议
		 */
		public final static String MERCHANT_PROTOCOL = "0101";
		/**
		 * 特约商户支付协议
		 */
		public final static String MERCHANT_SUB_PROTOCOL = "0130";
		/**
		 * 手持身份证照
		 */
		public final static String HAND_IDCARD_PHOTO = "0105";
		/**
		 * 身份证正面照，其中结算身份证正面照类型为【0119】
		 */
		public final static String IDCARD_FRONT = "0111";
		/**
		 * 身份证反面照，其中结算身份证反面照类型为【0120】
		 */
		public final static String IDCARD_BACK = "0112";
		/**
		 * 银行卡正面
		 */
		public final static String BANK_CARD_FRONT = "0206";
		/**
		 * 收银台门外实景照
		 */
		public final static String SHOP_FRONT_DOOR = "0211";
		/**
		 * 商户内部照片
		 */
		public final static String STORE_INTERIOR_PHOTO = "0117";
		/**
		 * 营业执照
		 */
		public final static String BUSINESS_LICENSE = "0103";
		/**
		 * 开户许可证
		 */
		public final static String ACCOUNT_PERMITS = "0109";
		/**
		 * 商户内部照片2
		 */
		public final static String STORE_INTERIOR_PHOTO2 = "0118";
		/**
		 * 结算身份证正面照
		 */
		public final static String SETTLE_IDCARD_FRONT = "0119";
		/**
		 * 结算身份证反面照
		 */
		public final static String SETTLE_IDCARD_BACK = "0120";
		/**
		 * 收银台内景照
		 */
		public final static String CASH_DESK_PHOTO = "0217";
		/**
		 * 非法人结算授权书
		 */
		public final static String NON_LEG_SETTLE_AUTH = "0205";
		/**
		 * Fallback code returned by imgTypeTransform for photo types it does not list.
		 */
		public final static String OTHER = "0401";


		private ImageType() {
		}
	}
}
