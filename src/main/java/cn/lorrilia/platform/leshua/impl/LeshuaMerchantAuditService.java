/*
 * Serves as the Leshua implementation of the channel merchant-audit interface, and its entry point
 * `merchantAudit` rejects every call with a `MsgException`. The private helper
 * `LeshuajinjianImgUploadApply` takes a `MerchantRegisterDTO` and passes each merchant photo
 * reference (ID card, licence, shop and bank card) to `leshuaService.leshuaImgUpload`. It writes
 * each returned value back into the same DTO objects and then rejects the request if a required
 * upload came back empty. Spring supplies nine final dependencies through the constructor and two
 * more through setters, one of them lazily.
 */
package cn.lorrilia.platform.leshua.impl;

import cn.lorrilia.platform.BankCardService;
import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.MerchantAuditRecordService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.leshua.AccountInfo;
import cn.lorrilia.platform.leshua.LegalPerson;
import cn.lorrilia.platform.leshua.LeshuaService;
import cn.lorrilia.platform.leshua.LicenseInfo;
import cn.lorrilia.platform.leshua.MerchantRegisterDTO;
import cn.lorrilia.platform.leshua.ShopInfo;
import cn.lorrilia.platform.mapper.MerchantBankCardMapper;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.mapper.MerchantStoreMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.mswitch.CommonSwitchService;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @Description：乐刷进件处理类
 */
@Service("leshuaMerchantAuditService")
public class LeshuaMerchantAuditService implements MerchantAuditService {
	private static final Logger log = LoggerFactory.getLogger(LeshuaMerchantAuditService.class);

	private final CommonSwitchService commonSwitchService;
	private final LeshuaService leshuaService;

	private final MerchantImageService merchantImageService;

	private final BankCardService bankCardService;

	private final IdCardService idCardService;

	private final MerchantBankCardMapper merchantBankCardMapper;

	private final MerchantBaseInfoMapper merchantBaseInfoMapper;

	private final MerchantStoreMapper merchantStoreMapper;

	private final UserAppMapper userAppMapper;

	private MerchantAuditRecordService merchantAuditRecordService;

	private MerchantBaseInfoService merchantBaseInfoService;

	@Override
	public void imageUpload(MerchantImage merchantImage) {

	}

	@Override
	public void imageUpload(String url, String picType) {

	}

	@Override
	public void merchantAudit(String userId, boolean isFailCheck) {
		// 暂不支持乐刷进件
		throw new MsgException("暂不支持乐刷进件");
	}

	@Override public void merchantAuditCheck(String userId, boolean isFailCheck) {

	}

	@Override public void editMerchantAudit(String userId) {

	}

	@Override
	public JSONObject merchantAuditResult(Map<String, Object> result) throws Exception {
		return null;
	}

	@Override
	public JSONObject merchantAuditCallback(JSONObject auditResult) throws Exception {
		return null;
	}

	@Override
	public JSONObject editMerchantCallback(JSONObject auditResult) throws Exception {
		return null;
	}

	@Override
	public String imgTypeTransform(String imageType) {
		return null;
	}

	@Override
	public void checkSign(JSONObject receiveData) throws Exception {

	}

	/**
	 * Requires non-null `legalPerson`, `shopInfo` and `accountInfo` on the DTO, or a
	 * `NullPointerException` follows; only `licenseInfo` is optional. All uploads run before any
	 * check, so a bad first image still lets the later uploads happen. Uploads that succeeded are
	 * not undone when an exception is thrown.
	 */
	private String LeshuajinjianImgUploadApply(MerchantRegisterDTO merchantRegisterDTO) throws Exception {
		LegalPerson legalPerson = merchantRegisterDTO.getLegalPerson();
		String idcardBackPic = legalPerson.getIdcardBackPic();
		String idcardFrontPic = legalPerson.getIdcardFrontPic();
		// 身份证反面照、正面照
		idcardBackPic = leshuaService.leshuaImgUpload(idcardBackPic);
		idcardFrontPic = leshuaService.leshuaImgUpload(idcardFrontPic);
		// The setters run before validation, so the DTO already holds any empty upload result by
		// the time the matching `MsgException` is thrown.
		legalPerson.setIdcardBackPic(idcardBackPic);
		legalPerson.setIdcardFrontPic(idcardFrontPic);

		LicenseInfo licenseInfo = merchantRegisterDTO.getLicenseInfo();
		// The licence is uploaded only when the info object exists and its picture is non-empty.
		// Its upload result is not checked below, so an empty licence result passes.
		if (licenseInfo != null && StringUtil.isNotEmpty(licenseInfo.getLicensePic())) {
			String licensePic = licenseInfo.getLicensePic();
			// 营业执照
			licensePic = leshuaService.leshuaImgUpload(licensePic);
			licenseInfo.setLicensePic(licensePic);
		}

		ShopInfo shopInfo = merchantRegisterDTO.getShopInfo();
		// 店内照
		String insidePic = shopInfo.getInsidePic();
		// 门头照
		String doorPic = shopInfo.getDoorPic();
		// 收银台/物料照
		String cashierDeskPic = shopInfo.getCashierDeskPic();
		insidePic = leshuaService.leshuaImgUpload(insidePic);
		doorPic = leshuaService.leshuaImgUpload(doorPic);
		cashierDeskPic = leshuaService.leshuaImgUpload(cashierDeskPic);
		shopInfo.setInsidePic(insidePic);
		shopInfo.setDoorPic(doorPic);
		shopInfo.setCashierDeskPic(cashierDeskPic);
		// Must be non-null, because `getBankCardFrontPic` is called on it without a guard.
		AccountInfo accountInfo = merchantRegisterDTO.getAccountInfo();
		// 结算银行卡照片
		String bankCardFrontPic = accountInfo.getBankCardFrontPic();
		bankCardFrontPic = leshuaService.leshuaImgUpload(bankCardFrontPic);
		accountInfo.setBankCardFrontPic(bankCardFrontPic);

		// These logs cover the ID back, interior, door, cashier-desk and bank-card results, but
		// not the ID front or the licence.
		log.info("idcardBackPic" + idcardBackPic);
		log.info("insidePic" + insidePic);
		log.info("doorPic" + doorPic);
		log.info("cashierDeskPic" + cashierDeskPic);
		log.info("bankCardFrontPic" + bankCardFrontPic);

		// 上传结果为空时提示重新上传
		if (StringUtil.isEmpty(idcardBackPic)) {
			throw new MsgException("身份证反面照错误,请重新上传");
		}
		if (StringUtil.isEmpty(idcardFrontPic)) {
			throw new MsgException("身份证正面照错误,请重新上传");
		}
		if (StringUtil.isEmpty(insidePic)) {
			throw new MsgException("经营场所内设照错误,请重新上传");
		}
		if (StringUtil.isEmpty(doorPic)) {
			throw new MsgException("门头照错误,请重新上传");
		}
		if (StringUtil.isEmpty(cashierDeskPic)) {
			throw new MsgException("收银台照片错误,请重新上传");
		}
		if (StringUtil.isEmpty(bankCardFrontPic)) {
			throw new MsgException("银行卡正面照错误,请重新上传");
		}
		// On success the uploaded values are read from the mutated DTO, since the return value is
		// an empty string.
		return "";
	}

	private void registerResultHandle(JSONObject result, UserApp userApp, MerchantBaseInfo merchant) {

	}

	private void updateResultHandle(JSONObject result, UserApp userApp) {

	}

	/**
	 * Constructor injection fills the final fields, so these nine collaborators are present once
	 * the bean exists, unlike the two setter-injected services.
	 */
	public LeshuaMerchantAuditService(CommonSwitchService commonSwitchService, LeshuaService leshuaService,
			MerchantImageService merchantImageService, BankCardService bankCardService, IdCardService idCardService,
			MerchantBankCardMapper merchantBankCardMapper, MerchantBaseInfoMapper merchantBaseInfoMapper,
			MerchantStoreMapper merchantStoreMapper, UserAppMapper userAppMapper) {
		this.commonSwitchService = commonSwitchService;
		this.leshuaService = leshuaService;
		this.merchantImageService = merchantImageService;
		this.bankCardService = bankCardService;
		this.idCardService = idCardService;
		this.merchantBankCardMapper = merchantBankCardMapper;
		this.merchantBaseInfoMapper = merchantBaseInfoMapper;
		this.merchantStoreMapper = merchantStoreMapper;
		this.userAppMapper = userAppMapper;
	}

	@Autowired
	public void setMerchantAuditRecordService(MerchantAuditRecordService merchantAuditRecordService) {
		// Called by Spring during setter injection, after the constructor has run.
		this.merchantAuditRecordService = merchantAuditRecordService;
	}

	@Autowired
	@Lazy
	public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
		// A lazy proxy is stored here, so a problem resolving `MerchantBaseInfoService` surfaces
		// on its first use rather than when this bean is created.
		this.merchantBaseInfoService = merchantBaseInfoService;
	}
}
