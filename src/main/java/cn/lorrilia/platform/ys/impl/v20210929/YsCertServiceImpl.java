/*
 * Runs the WeChat merchant certification flow for channel 4 against the remote payment gateway
 * reached through YsServiceV2. wxCert gathers merchant info, images and the account ID card, gets
 * an upload token, uploads storefront images for merchant type "1", submits the application and
 * records a local SubMerchantApplyOrder. wxReCert cancels an already successful order before
 * resubmitting. wxCertResult polls the remote state and maps it onto the order; success states
 * store a QR code in object storage and notify the merchant. wxCertAuthStatus compares the remote
 * authorization slots with the local sub-merchant id and flags the MerchantChannelStatus row.
 */
package cn.lorrilia.platform.ys.impl.v20210929;

import cn.hutool.crypto.symmetric.DES;
import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.SubMerchantApplyOrderService;
import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.enums.WxApplyStatus;
import cn.lorrilia.platform.enums.WxAuthStatus;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.OssOperatUtil;
import cn.lorrilia.platform.util.SendMsgUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name ysCertV2Service, so callers that inject MerchantCertService by
 * that qualifier get this channel-4 implementation.
 */
@Service("ysCertV2Service")
public class YsCertServiceImpl implements MerchantCertService {
	private static final Logger log = LoggerFactory.getLogger(YsCertServiceImpl.class);
	
	@Autowired
	private MerchantBaseInfoService mbiService;
	@Autowired
	private MerchantChannelStatusService mcsService;
	@Autowired
	private MerchantImageService miService;
	@Autowired
	private SubMerchantApplyOrderService applyOrderService;
	@Autowired
	private YsServiceV2 ysService;
	@Autowired
	private YsConfigV2 ysConfigV2;
	@Autowired
	private AccountService accountService;
	@Autowired
	private IdCardService idCardService;
	@Autowired
	private SendMsgUtil sendMsgUtil;
	@Autowired
	private NoticeService noticeService;
	@Autowired
	private SubMerchantService smService;
	@Autowired
	private GeneralPushUtil generalPushUtil;
	
	/**
	 * The token must be fetched before the image uploads and the apply request, because both carry
	 * it. On success, every existing channel-4 order for the merchant is replaced by one pending
	 * order holding the remote apply_no. On failure, a single failure record with result status
	 * "4" is kept per merchant.
	 */
	@Override
	public void wxCert(String merchantId, String merchantCode) {
		MerchantBaseInfo mbi = new MerchantBaseInfo();
		mbi.setMerchantCode(merchantCode);
		// The query is built from the populated fields of the example entity, so merchantCode is
		// the only filter.
		mbi = mbiService.getOne(new QueryWrapper<>(mbi));
    	
    	// 查询商户图片
    	MerchantImage doorImg = new MerchantImage();
    	doorImg.setMerchantCode(merchantCode);
    	// Only photo types "06" and "09" are loaded, and these are the only two codes uploadImg
    	// maps to remote picture types.
    	doorImg.setPhotoType("06");
    	doorImg = miService.getOne(Wrappers.query(doorImg));
    	
    	MerchantImage interiorImg = new MerchantImage();
    	interiorImg.setMerchantCode(merchantCode);
    	interiorImg.setPhotoType("09");
    	interiorImg = miService.getOne(Wrappers.query(interiorImg));

    	// The account's ID card supplies the contact certificate number, the validity dates and,
    	// for type "1", the customer name used by wxCertReq.
    	AccountDTO account = accountService.getAccount(mbi.getUserId());
    	
    	// 请求令牌
    	String token;
    	// Any failure here, including a missing response key, is rethrown as one MsgException, so
    	// callers see a single message.
    	try {
        	JSONObject tokenJson = getToken();
        	JSONObject bizContent = tokenJson.getJSONObject("ysepay_merchant_register_token_get_response");
        	token = bizContent.getString("token");
    	} catch (Exception e) {
    		log.error("银盛微信认证获取token失败!", e);
    		throw new MsgException("银盛微信认证获取token失败");
    	}
    	// Images are uploaded only for merchant type "1"; wxCertReq also sends the token and store
    	// fields only for that type.
    	if ("1".equals(mbi.getMerchantType())) {
	    	uploadImg(token, merchantId, doorImg);
	    	uploadImg(token, merchantId, interiorImg);
    	}
    	JSONObject reqResult = wxCertReq(token, merchantId, mbi, account);
    	JSONObject wxCertResult = reqResult.getJSONObject("ysepay_authenticate_wx_apply_response");
    	// The branch is chosen on the msg text "Success", not on a response code.
    	if ("Success".equals(wxCertResult.getString("msg"))) {
    		String applyNo = wxCertResult.getString("apply_no");
    		// Deleting every channel-4 order for this merchant before saving leaves one current
    		// order per merchant and channel. Status "0" keeps it pending until wxCertResult sees
    		// a success state.
    		LambdaQueryWrapper<SubMerchantApplyOrder> qWrapper = Wrappers.lambdaQuery();
    		qWrapper.eq(SubMerchantApplyOrder::getMerchantCode, merchantCode).eq(SubMerchantApplyOrder::getChannelId, 4);
    		applyOrderService.remove(qWrapper);
    		SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(mbi.getMerchantCode())
    				.setSubMchType("WX").setStatus("0")
    				.setApplyNo(applyNo).setChannelId(4);
			applyOrderService.save(subMerchantApplyOrder);    		
    	} else {
    		log.error("商户微信认证异常{}", wxCertResult);
    		String msg = "微信认证异常";
    		SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(mbi.getMerchantCode())
    				.setSubMchType("WX").setStatus("0").setRemark(msg)
    				.setResultStatus("4").setChannelId(4);
    		// The update matches only an existing failure row (result status "4"). If none exists,
    		// update returns false and a new failure row is saved, so repeated failures refresh
    		// one row instead of adding more.
    		LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
    		uWrapper.eq(SubMerchantApplyOrder::getMerchantCode, merchantCode);
    		uWrapper.eq(SubMerchantApplyOrder::getChannelId, 4);
    		uWrapper.eq(SubMerchantApplyOrder::getResultStatus, "4");
    		uWrapper.set(SubMerchantApplyOrder::getStatus, "0")
    		.set(SubMerchantApplyOrder::getResultStatus, "4")
    		.set(SubMerchantApplyOrder::getRemark, msg)
    		.set(SubMerchantApplyOrder::getUpdateTime, new Date());
    		boolean updateFlag = applyOrderService.update(uWrapper);
    		if (!updateFlag) {
    			applyOrderService.save(subMerchantApplyOrder);
        	}
    		
    	}
	}
	
	@Override
    public void wxReCert(String merchantId, String merchantCode) {
    	// Status "1" is the value success() writes, so this finds an application that already
    	// reached a success state.
    	SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(merchantCode).setStatus("1").setChannelId(4);
    	subMerchantApplyOrder = applyOrderService.getOne(new QueryWrapper<>(subMerchantApplyOrder));
    	if (subMerchantApplyOrder != null) {
    		// wxCertCancel throws unless the remote side reports cancellation, which stops the
    		// resubmission below.
    		this.wxCertCancel(merchantId, subMerchantApplyOrder);
    	}
    	this.wxCert(merchantId, merchantCode);
    }
	
	@Override
	public JSONObject wxCertResult(String merchantId, String wxApplyNo) {
		JSONObject param = new JSONObject();
    	param.put("apply_no", wxApplyNo);
    	JSONObject reqResult = ysService.req(YsConfigV2.MER_WX_CERT, "ysepay.authenticate.wx.query", param, null);
    	JSONObject wxCertResult = reqResult.getJSONObject("ysepay_authenticate_wx_query_response");
    	if (!"10000".equals(wxCertResult.getString("code"))) {
    		log.error("微信申请单{}, 查询状态失败, {}", wxApplyNo, wxCertResult.getString("msg"));
    		return null;
    	}
    	String applyState = wxCertResult.getString("apply_state");
    	String qrcodeData = wxCertResult.getString("qrcode_data");
    	// Examining, editing and rejected keep local status "0" (pending). Contact confirmation,
    	// legal-person confirmation, passed and freezed go through success() and set status "1".
    	// Canceled sets status "2".
    	if (applyState.equals(WxApplyStatus.EXAMINING.getStatusName())) {
	    	// 提交资料审核中
	    	LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
	    	uWrapper.eq(SubMerchantApplyOrder::getApplyNo, wxApplyNo);
	    	uWrapper.set(SubMerchantApplyOrder::getResultStatus, applyState)
	    				.set(SubMerchantApplyOrder::getUpdateTime, new Date())
	    				.set(SubMerchantApplyOrder::getRemark, WxApplyStatus.EXAMINING.getStatusMsg())
	    				.set(SubMerchantApplyOrder::getStatus, "0");
	    	applyOrderService.update(uWrapper);
    	} else if (applyState.equals(WxApplyStatus.EDITING.getStatusName())) {
    		// 资料编辑中
	    	LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
	    	uWrapper.eq(SubMerchantApplyOrder::getApplyNo, wxApplyNo);
	    	uWrapper.set(SubMerchantApplyOrder::getResultStatus, applyState)
	    				.set(SubMerchantApplyOrder::getUpdateTime, new Date())
	    				.set(SubMerchantApplyOrder::getRemark, WxApplyStatus.EDITING.getStatusMsg())
	    				.set(SubMerchantApplyOrder::getStatus, "0");
	    	applyOrderService.update(uWrapper);
    	} else if (applyState.equals(WxApplyStatus.CONFIRM_CONTACT.getStatusName())) {
    		// 待联系人身份验证 成功
    		success(merchantId, wxApplyNo, qrcodeData, WxApplyStatus.CONFIRM_CONTACT);
    	} else if (applyState.equals(WxApplyStatus.CONFIRM_LEGALPERSON.getStatusName())) {
    		// 待法人身份验证 成功
    		success(merchantId, wxApplyNo, qrcodeData, WxApplyStatus.CONFIRM_LEGALPERSON);
    	} else if (applyState.equals(WxApplyStatus.PASSED.getStatusName())) {
    		// 审核通过 成功
    		success(merchantId, wxApplyNo, qrcodeData, WxApplyStatus.PASSED);
    	} else if (applyState.equals(WxApplyStatus.REJECTED.getStatusName())) {
    		// 审核驳回
	    	LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
	    	uWrapper.eq(SubMerchantApplyOrder::getApplyNo, wxApplyNo);
	    	uWrapper.set(SubMerchantApplyOrder::getResultStatus, applyState)
	    				.set(SubMerchantApplyOrder::getUpdateTime, new Date())
	    				.set(SubMerchantApplyOrder::getRemark, WxApplyStatus.REJECTED.getStatusMsg())
	    				.set(SubMerchantApplyOrder::getStatus, "0");
	    	applyOrderService.update(uWrapper);
	    	// The order update above is already done before this block runs. Only MsgException is
	    	// caught here, so notification failures of that type are just logged.
	    	try {
	    		MerchantChannelStatus mcs = new MerchantChannelStatus();
				mcs.setChannel(4);
				mcs.setMerchantId(merchantId);
				mcs = mcsService.getOne(Wrappers.query(mcs));
				MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
		    	String pushMsg = "您好！您的商户微信认证因“##”被驳回，请联系付款通客服修改资料并重新审核";
		    	// The reject reason replaces the "##" placeholder. For example, a reason "X"
		    	// yields “X” inside the message, and a null reason leaves the quotes empty.
		    	pushMsg = pushMsg.replace("##", wxCertResult.getString("reject_reason") == null ? "" : wxCertResult.getString("reject_reason"));
		    	generalPushUtil.sendAllPlatByAlias(Collections.singletonList(mbi.getUserId()), "商户微信认证通知", pushMsg, "1");
		    	Notice notice = new Notice(1, 1, mbi.getUserId());
				notice.setConrtent(pushMsg);
				noticeService.saveNotice(notice);
			} catch (MsgException e) {
				log.error(e.getMessage());
			}
    	} else if (applyState.equals(WxApplyStatus.FREEZED.getStatusName())) {
    		// 微信申请单冻结
    		success(merchantId, wxApplyNo, qrcodeData, WxApplyStatus.FREEZED);
    	} else if (applyState.equals(WxApplyStatus.CANCELED.getStatusName())) {
    		// 微信申请取消成功, 更新本地申请单状态
	    	LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
	    	uWrapper.eq(SubMerchantApplyOrder::getApplyNo, wxApplyNo);
	    	uWrapper.set(SubMerchantApplyOrder::getResultStatus, WxApplyStatus.CANCELED.getStatusName())
	    				.set(SubMerchantApplyOrder::getUpdateTime, new Date())
	    				.set(SubMerchantApplyOrder::getRemark, WxApplyStatus.CANCELED.getStatusMsg())
	    				.set(SubMerchantApplyOrder::getStatus, "2");
	    	applyOrderService.update(uWrapper);
    	}
		return null;
	}
	
	/**
	 * Marks the order as successful with status "1", stores the remote state and message, and
	 * saves the uploaded QR code before notifying the merchant.
	 */
	private  void success(String merchantId, String wxApplyNo, String qrcodeData, WxApplyStatus wxApplyStatus) {
		LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
    	uWrapper.eq(SubMerchantApplyOrder::getApplyNo, wxApplyNo);
    	uWrapper.set(SubMerchantApplyOrder::getResultStatus, wxApplyStatus.getStatusName())
    				.set(SubMerchantApplyOrder::getUpdateTime, new Date())
    				.set(SubMerchantApplyOrder::getRemark, wxApplyStatus.getStatusMsg())
    				.set(SubMerchantApplyOrder::getStatus, "1");
    	// uploadOSS runs while the wrapper is being built, so the upload happens before the
    	// database update. An exception thrown there leaves the order unchanged.
    	uWrapper.set(SubMerchantApplyOrder::getInfoQrcode, this.uploadOSS(qrcodeData));
    	applyOrderService.update(uWrapper);
		notify(merchantId);
	}
	
	/**
	 * Strips a PNG data-URI prefix if one is present, Base64-decodes the rest and uploads it under
	 * a random UUID name with a png extension. The value returned by OssOperatUtil.upload is what
	 * gets stored as the order's QR code.
	 */
	private String uploadOSS(String base64ImgData) {
		base64ImgData = base64ImgData.replace("data:image/png;base64,", "");
		byte[] decode = Base64.getDecoder().decode(base64ImgData);
		ByteArrayInputStream bais = new ByteArrayInputStream(decode);
		return OssOperatUtil.upload(bais, UUID.randomUUID().toString(), "png");
	}
	
	/**
	 * Resolves the merchant through its channel-4 status row, then sends an app push, an SMS to
	 * the contact mobile and a stored notice. MsgException from any step is logged, so the steps
	 * after the failing one are skipped.
	 */
	private void notify(String merchantId) {
		try {
    		MerchantChannelStatus mcs = new MerchantChannelStatus();
			mcs.setChannel(4);
			mcs.setMerchantId(merchantId);
			mcs = mcsService.getOne(Wrappers.query(mcs));
			MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
			String content = "请商户进行微信实名认证，短信将发送至商户联系人手机号，已认证可忽略";
			generalPushUtil.sendAllPlatByAlias(Collections.singletonList(mbi.getUserId()), "商户微信认证通知", content, "1");
			// The SMS parameter is the merchant code plus the channel. For example, code "M001"
			// gives "M001?i=4".
			sendMsgUtil.verifyMsg(mbi.getContactMobile(), mbi.getMerchantCode()+"?i="+4);
			Notice notice = new Notice(1, 1, mbi.getUserId());
			notice.setConrtent(content);
			noticeService.saveNotice(notice);
		} catch (MsgException e) {
			log.error(e.getMessage());
		}
	}
	
	/**
	 * Requests an upload token with empty business parameters and a notify_url as an extra base
	 * parameter. wxCert reads the token from the ysepay_merchant_register_token_get_response
	 * object of the result.
	 */
	public JSONObject getToken() throws Exception {
		Map<String, Object> extraBase = new HashMap<>();
		extraBase.put("notify_url", "http://api.test.ysepay.net/atinterface/receive_return.htm");
		JSONObject bizContent = new JSONObject();
		bizContent.put("biz_content", "{}");
		// 令牌获取
		return ysService.req(YsConfigV2.MER_UPLOAD_TOKEN, "ysepay.merchant.register.token.get", new JSONObject(), extraBase);
    }
	
	/**
	 * Sends one merchant image as a multipart file named picFile, along with superUsercode,
	 * picType and token. The remote result is only logged, never checked, so a rejected upload
	 * does not stop the application.
	 */
	private void uploadImg(String token, String merchantId, MerchantImage mi) {
		String picType;
		// An image with any other photo type is silently skipped.
		if (mi.getPhotoType().equals("06")) {
			picType = "34";
		} else if (mi.getPhotoType().equals("09")) {
			picType = "50";
		} else {
			return;
		}
		// 业务参数
		JSONObject bizParam = new JSONObject();
		bizParam.put("superUsercode", merchantId);
		bizParam.put("picType", picType);
		bizParam.put("token", token);
		// 文件参数
		Map<String, Object> fileMap = new HashMap<>();
		try {
			// Any IOException from downloading the image aborts the whole certification with a
			// MsgException.
			byte[] base64 = FileUtil.url2Bytes(mi.getPicUrl());
			// ByteArrayResource reports no filename by default. Overriding getFilename lets the
			// multipart encoder send the bytes as a file part.
			ByteArrayResource file = new ByteArrayResource(base64) {
				@Override
				public String getFilename() {
					return "test.jpg";
				}
			};
			fileMap.put("picFile", file);
		} catch (IOException e) {
			log.error("银盛微信认证下载商户图片失败: {}", mi.getPicUrl(), e);
			throw new MsgException("银盛微信认证下载商户图片失败");
		}
		JSONObject uploadResult = ysService.req(YsConfigV2.MER_IMG_UPLOAD, null, null, bizParam, fileMap);
		log.debug("银盛微信认证上传图片返回结果：{}", uploadResult.toJSONString());
	}
	
	/**
	 * Builds and sends the apply request and returns the raw response; wxCert then reads its
	 * ysepay_authenticate_wx_apply_response object.
	 */
	private JSONObject wxCertReq(String token, String merchantId, MerchantBaseInfo mbi, AccountDTO account) {
		JSONObject bizContent = new JSONObject();
		bizContent.put("usercode", merchantId);
		// The customer name depends on the merchant type. Type "1" uses "商户_" plus the account ID
		// card name. Other types use the business-license name unless it is empty or "**", in
		// which case they use "个体户_" plus the legal person's ID card name. For example,
		// bussAuthName "**" falls back to the legal ID card.
		if ("1".equals(mbi.getMerchantType())) {
			IdCard idCard = account.getIdcard();
			bizContent.put("cust_name", "商户_" + idCard.getCertName());
		} else {
			// 个体工商户, 获取商户名称
			String bizName = mbi.getBussAuthName();
			if (StringUtils.isNotEmpty(bizName) && !"**".equals(bizName)) {
				// 个体, 且营业执照解析了商户名称
				bizContent.put("cust_name", bizName);
			} else {
				IdCard legalIdCard = idCardService.getLegalIdCard(mbi.getUserId());
				bizContent.put("cust_name", "个体户_" + legalIdCard.getCertName());
			}
		}
		// 证件类型
		bizContent.put("contact_cert_type", "00");
		// 证件号以DES加密, 密钥为服务商商户号
		DES des = new DES(ysConfigV2.getSrcMerchantNo().getBytes(StandardCharsets.UTF_8));
		bizContent.put("contact_cert_no", des.encryptBase64(account.getIdcard().getCertNo()));

		// Hyphens are removed to give compact dates, so "2020-01-15" becomes "20200115". The end
		// date "长期" (long-term) is sent as "29991231".
		bizContent.put("legal_cert_initial", account.getIdcard().getCertStartTime().replace("-", ""));
		if ("长期".equals(account.getIdcard().getCertEndTime())) {
			bizContent.put("legal_cert_expire", "29991231");
		} else {
			bizContent.put("legal_cert_expire", account.getIdcard().getCertEndTime().replace("-", ""));
		}
		// Non-type-1 merchants send business-license dates; type "1" sends the store type, the
		// store name from the alias and the upload token instead.
		if (!"1".equals(mbi.getMerchantType())) {
			bizContent.put("bus_license_initial", mbi.getBussAuthStartTime().replace("-", ""));
			bizContent.put("bus_license_expire", mbi.getBussAuthEndTime().replace("-", ""));
		} else {
			bizContent.put("store_type", "00");
			bizContent.put("store_name", mbi.getAlias());
			bizContent.put("token", token);
		}
		
		// Unlike the fields above, the contact info carries the ID card dates exactly as stored,
		// hyphens and "长期" included.
		JSONObject merContactInfo = new JSONObject();
		merContactInfo.put("mer_contact_type", "65");
		merContactInfo.put("id_type_cd", "00");
		merContactInfo.put("id_validdate_begin", account.getIdcard().getCertStartTime());
		merContactInfo.put("id_validdate_end", account.getIdcard().getCertEndTime());
		bizContent.put("mer_contact_info", merContactInfo);
		
		JSONObject wxCertResult = ysService.req(YsConfigV2.MER_WX_CERT, "ysepay.authenticate.wx.apply", bizContent, null);
		log.debug("银盛微信认证请求返回结果：{}", wxCertResult.toString());
    	return wxCertResult;
	}

	@Override
	public JSONObject wxCertCallback(JSONObject certResult) {
		return null;
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public void wxCertCancel(String merchantId, SubMerchantApplyOrder subMerchantApplyOrder) {
		JSONObject paramMap = new JSONObject();
		paramMap.put("apply_no", subMerchantApplyOrder.getApplyNo());
		JSONObject reqResult = ysService.req(YsConfigV2.MER_WX_CERT, "ysepay.authenticate.wx.apply.cancel", paramMap, null);
		JSONObject respResult = reqResult.getJSONObject("ysepay_authenticate_wx_apply_cancel_response");
		if (!"00".equals(respResult.getString("apply_state"))) {
			throw new MsgException(respResult.getString("sub_msg"));
		}
	}

	@Override
	public void wxCertAuthStatus(String merchantId) {
		JSONObject bizContent = new JSONObject();
		bizContent.put("usercode", merchantId);
		// 查询微信授权状态
    	JSONObject reqResult = ysService.req(YsConfigV2.MER_WX_CERT, "ysepay.authenticate.wx.authorized.query", bizContent, null);
		JSONObject respResult = reqResult.getJSONObject("ysepay_authenticate_wx_authorized_query_response");
		String thirdAuthStatusX = respResult.getString("thirdparty_authstate_x");
		String thirdMercIdX = respResult.getString("thirdparty_mercid_x");
		String thirdAuthStatusY = respResult.getString("thirdparty_authstate_y");
		String thirdMercIdY = respResult.getString("thirdparty_mercid_y");
		
		LambdaQueryWrapper<SubMerchant> qWrapper = Wrappers.lambdaQuery();
    	qWrapper.eq(SubMerchant::getMerchantId, merchantId);
    	// likeLeft yields LIKE '%_CUPS', which matches sub-merchant ids ending in _CUPS.
    	qWrapper.likeLeft(SubMerchant::getSubMchId, "_CUPS");
    	qWrapper.eq(SubMerchant::getSubMchType, "WX");
    	SubMerchant sub = smService.getOne(qWrapper);
    	// If the sub-merchant is missing, it is requested through the channel status row's
    	// merchant code and the lookup is retried once. If it is still missing, a warning is
    	// logged and the method returns without changes.
    	if (sub == null) {
    		MerchantChannelStatus mcs = new MerchantChannelStatus().setMerchantId(merchantId).setChannel(4);
        	mcs = mcsService.getOne(new QueryWrapper<>(mcs));
    		smService.reqChannelSubMerchant(mcs.getMerchantCode(), mcs.getChannel());
    		sub = smService.getOne(qWrapper);
    		if (sub == null) {
    			log.warn("未查询到银联微信子商户号");
    			return;
    		}
    	}
    	// The remote slots hold the id without the suffix, so only the part before the first
    	// underscore is compared. For example, "123456_CUPS" becomes "123456".
    	String wxMercId = sub.getSubMchId().split("_")[0];
    	if (Objects.equals(thirdAuthStatusX, WxAuthStatus.AUTHORIZED.getName()) && wxMercId.equals(thirdMercIdX)) {
        	LambdaUpdateWrapper<MerchantChannelStatus> uWrapper = Wrappers.lambdaUpdate();
        	uWrapper.eq(MerchantChannelStatus::getMerchantId, merchantId);
        	uWrapper.eq(MerchantChannelStatus::getChannel, 4);
        	uWrapper.set(MerchantChannelStatus::getAuthorizationStatus, "1");
        	mcsService.update(uWrapper);
    	} else if (Objects.equals(thirdAuthStatusY, WxAuthStatus.AUTHORIZED.getName()) && wxMercId.equals(thirdMercIdY)) {
        	LambdaUpdateWrapper<MerchantChannelStatus> uWrapper = Wrappers.lambdaUpdate();
        	uWrapper.eq(MerchantChannelStatus::getMerchantId, merchantId);
        	uWrapper.eq(MerchantChannelStatus::getChannel, 4);
        	uWrapper.set(MerchantChannelStatus::getAuthorizationStatus, "1");
        	mcsService.update(uWrapper);
    	}
	}

}
