/*
 * Abstract base for a channel's merchant audit service: it holds the injected collaborators that
 * subclasses use and supplies the shared pre-submission check. merchantAuditCheck applies its
 * gates in order: the global registration switch, business info present, licence and legal-person
 * ID where needed, the per-certificate registration limit, and optionally the
 * consecutive-rejection count. Each failure is reported through a MsgException helper with a
 * user-facing message.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.MerchantAuditRecordService;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.mswitch.CommonSwitchService;
import cn.lorrilia.platform.region.RegionReflectService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 *   商户审核服务
 */
public abstract class BaseMerchantAuditService implements MerchantAuditService {

	@Autowired
	protected RegionReflectService regionReflectService;
	@Autowired
	protected CommonSwitchService commonSwitchService;
	@Autowired
	protected AccountService accountService;
	@Lazy
	@Autowired
	protected MerchantBaseInfoService merchantBaseInfoService;
	@Autowired
	protected IdCardService idCardService;
	
	@Autowired
	protected MerchantChannelStatusService mcsService;
	
	@Autowired
	protected MerchantAuditRecordService merchAuditRecService;
	
	
	public static String editApplyNoticeTemplate
		= "尊敬的商户“$1”，您的$2结算卡修改申请已提交，结算卡修改较为敏感，需要支付通道人工审核，一般三个工作日内修改完毕，修改结果会通过APP推送通知。修改通过后先小额"
				+ "支付一笔，确认到账新卡后再恢复使用，请知悉。";
	public static String editApplyResultNoticeTemplate
		= "尊敬的商户“$1”，您的$2结算卡已修改完毕，为保险起见可以先交易一笔小额的， 比如一块钱 ，看是否到账新卡，如到新卡您再正常使用。请知悉！";
	
	@Override
	public void merchantAuditCheck(String userId, boolean isFailCheck) {
		
		// The switch is checked first, so nothing is queried while registration is closed.
		if(!commonSwitchService.allowMerchantRegister()) {
			MsgException.throwException("当前不允许进件！");
		}

		MerchantBaseInfo baseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
		MsgException.checkNull(baseInfo, "请完善经营信息");
		String merchantType = baseInfo.getMerchantType();
		String principalPerson = baseInfo.getPrincipalPerson();
		// Only type "1" skips the licence and legal-person ID checks. Any other value, including
		// null (since "1".equals(null) is false), requires both.
		if(!"1".equals(merchantType)) { //商户类型为1时不需要营业执照
			MsgException.checkBlank(principalPerson, "请完善营业执照信息");
			IdCard idCard = idCardService.getLegalIdCard(userId);
			MsgException.checkNull(idCard, "请完善法人信息");
		}
		
		//校验同一证件的注册数量
		accountService.checkCert(baseInfo.getUserId(),"同一证件只能注册三个小微商户, 如有增加需求请联系客服");

		// When false, the consecutive-rejection check is skipped, so the limit applies only to
		// callers that ask for it.
		if ( isFailCheck ) {
			merchAuditRecService.checkFailCount(baseInfo.getMerchantCode(), "连续三次复审驳回，请联系客服进件");
		}
	}

	
}
