/*
 * Processes asynchronous merchant-onboarding and settlement-card callbacks for channel 3 and
 * updates the merchant's channel status record to match. The onboarding path enters through
 * auditHandler, which calls the transactional auditCallback through the lazily injected self
 * proxy. When the resulting record has status "3", it then creates the external store and the
 * default cash place. auditCallback maps the callback status: "3" saves WX/ZFB sub-merchants and
 * marks the record complete, "4" marks it failed, and "5" moves it to awaiting signing and sends a
 * signing notice. The latest audit record is then synced. auditEditHandler settles a
 * settlement-card change through AccountService.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.MerchantAuditRecordService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.MerchantAuditRecord;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.mapper.MerchantImageMapper;
import cn.lorrilia.platform.mapper.MerchantStoreMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.mapper.UserInfoMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.ryx.RyxService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.util.IpUtils;
import cn.lorrilia.platform.util.LogExceptionUtils;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Component
public class RyxMerAuditHandler {

	// slf4j ... log对象
	private static final Logger log = LoggerFactory.getLogger(RyxMerAuditHandler.class);

	/**
	 * Used only by createStore to call the store service with a prebuilt, already-encoded URI.
	 */
	private final RestTemplate restTemplate;
	private final UserAppMapper userAppMapper;	//商家应用信息mapper
	private final UserInfoMapper userInfoMapper;	//用户信息mapper
	private final MerchantStoreMapper merchantStoreMapper;	//商家门店表mapper
	private final MerchantImageMapper merchantImageMapper;	//商家图片表mapper
	/**
	 * Set through a lazy setter; each channel-status lookup in this class filters on channel 3.
	 */
	private MerchantChannelStatusMapper mcsMapper;	//商户渠道状态mapper
	private MerchantBaseInfoService merchantBaseInfoService;	//商家基本信息service
	private MerchantAuditRecordService merchantAuditRecordService;	//商家审核记录service
	private RyxService ryxService;	//瑞银信service
	private MerchantChannelStatusService channelStatusService; //商家渠道状态service
	@Autowired
    private NoticeService noticeService;
	private final MerchantCashPlaceService cashPlaceService;

	/**
	 * Base address of the external store service; createStore appends the path and query to it.
	 */
	@Value("${we7.storeServiceUrl}")
	private String we7StoreServiceUrl;


	@Autowired
	@Lazy
	private SxfMerAuditHandler sxfMerAuditHandler;	//商家进件处理器

	@Autowired
	private MercIncomSetRateHandler mercIncomSetRateHandler;	//商家进件设置费率处理器
	
	@Autowired
	@Lazy
	private RyxMerAuditHandler self;
	
	
    @Autowired
    private AccountService accountService;	//商家账户service
    
    @Autowired
    private SubMerchantService subMerchantService;	//子商户service
    
	/**
	 * Runs on Spring's async executor, so the callback sender is not blocked by database work or
	 * the store-service request.
	 */
	@Async
	public void auditHandler(JSONObject auditResult) {

		log.info("进件回调数据：{}", auditResult.toJSONString());
		execute(auditResult);

	}

	/**
	 * Store creation and cash-place creation each run in their own try block outside the
	 * transaction. A failure in either is only logged and never rolls back the committed status
	 * change. Because auditCallback returns early with an already-completed record, a repeated
	 * success callback also reaches both steps.
	 */
	private void execute(JSONObject auditResult) {

		MerchantChannelStatus mcs = self.auditCallback(auditResult);//根据返回的数据修改进件状态

		if(mcs != null && "3".equals(mcs.getStatus())) {
			
			//调用第三方接口生成门店信息
			try{
				log.info("===================>进件回调，创建店铺开始,商户编号memo为:{}<=====================",auditResult.getString("memo"));
				self.createStore(mcs);
			}catch(Exception e){
				e.printStackTrace();
				log.info("创建店铺信息异常,异常信息:{}",e.getMessage());
			}
			
			try {
				MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService
						.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
				// A blank userId skips the cash place, because Long.parseLong would throw on it.
				if (StringUtils.isNotBlank(merchantBaseInfo.getUserId())) {
					cashPlaceService.createDefaultCashPlace(Long.parseLong(merchantBaseInfo.getUserId()));
				}
			} catch (Exception e) {
				LogExceptionUtils.printStack(log, e, "创建默认收银点失败,异常信息:{}");
			}
			
		}

	}
	
	/**
	 * 商户结算卡修改结果异步通知：status 3 成功、4 失败，按瑞银信商户号 onlMerId 找到通道
	 */
	@Async
	public void auditEditHandler(JSONObject auditResult) {
		log.info("结算卡修改回调数据：{}", auditResult.toJSONString());
		// Looks up the channel-3 record by the channel's merchant number; the fetched record is
		// then passed to AccountService under the "D1" tag.
		MerchantChannelStatus mcs = new MerchantChannelStatus().setChannel(3).setMerchantId(auditResult.getString("onlMerId"));
		mcs = (MerchantChannelStatus) mcsMapper.selectOne(new QueryWrapper(mcs));
		if (mcs == null) {
			log.error("未查询到对应的商户通道信息");
			return;
		}
		// Statuses other than "3" and "4" match neither branch and change nothing.
		String taskStatus = auditResult.getString("status");
		if ("3".equals(taskStatus)) {
			accountService.editSuccess(mcs, "D1");
		}
		if ("4".equals(taskStatus)) {
			// The failure key is made unique per call from the current millisecond, and the
			// callback memo is passed along as the failure reason.
			accountService.editFail(mcs, "RYX_EDIT_" + System.currentTimeMillis(), auditResult.getString("memo"), "D1");
		}
	}

	@Autowired
	private GeneralPushUtil generalPushUtil;

	/**
	 * Any exception rolls back all database writes here, including the sub-merchant saves whose
	 * duplicate-key errors are caught and logged.
	 */
	@Transactional(rollbackFor = Exception.class)
	public MerchantChannelStatus auditCallback(JSONObject auditResult) {

		// The callback orderId is matched against the stored applicationId with every hyphen
		// removed, e.g. "ab-12-cd" becomes "ab1212cd"... more precisely "ab12cd".
		String applicationId = auditResult.getString("orderId").replace("-", "");
		MerchantChannelStatus mcs = new MerchantChannelStatus().setChannel(3).setApplicationId(
				applicationId);
		mcs = (MerchantChannelStatus) mcsMapper.selectOne(new QueryWrapper(mcs));//根据applicationId查询进件状态
		if (mcs == null) {
			return null;
		}
		// The previous third-party status is saved before it is overwritten, because the signing
		// check below needs it.
		String currentThirdStatus = mcs.getThirdStatus();	//当前第三方状态
		// A record already completed is returned unchanged, so repeated callbacks do not resend
		// notices or overwrite it.
		if ("3".equals(mcs.getStatus())) {					//如果进件状态为3则不处理
			return mcs;
		}
		String taskStatus = auditResult.getString("status");	//获取第三方返回的状态
		String remark = auditResult.getString("memo");
		mcs.setThirdStatus(taskStatus);
		UserApp userApp = userAppMapper.selectByMerchantCode(mcs.getMerchantCode());
		if ("3".equals(taskStatus)) {
			//如果审核通过,增加子商户信息
			String onlMerId = auditResult.getString("onlMerId");//瑞银信商户号
			// A sub-merchant row is written only when the callback carries that platform's
			// merchant id. A duplicate key means the row already exists and is ignored.
			if(auditResult.getString("wxMerId")!=null){
				try{
					SubMerchant subMerchant = new SubMerchant();
					subMerchant.setMerchantId(onlMerId);
					subMerchant.setSubMchType("WX");
					subMerchant.setStatus(auditResult.getString("wxStatus"));
					subMerchant.setChannelTypeId("3");
					subMerchant.setRemark(auditResult.getString("wxResult"));
					subMerchant.setSubMchId(auditResult.getString("wxMerId"));
					subMerchantService.save(subMerchant);
				}catch(DuplicateKeyException e){
					log.warn("相同的微信子商户号, 不需要重复保存");
				}catch(Exception e){
					e.printStackTrace();
					log.warn("保存微信子商户号错误");
				}
			}
			
			if(auditResult.getString("zfbMerId")!=null){
				try{
					SubMerchant subMerchant = new SubMerchant();
					subMerchant.setMerchantId(onlMerId);
					subMerchant.setSubMchType("ZFB");
					subMerchant.setStatus(auditResult.getString("zfbStatus"));
					subMerchant.setChannelTypeId("3");
					subMerchant.setRemark(auditResult.getString("zfbResult"));
					subMerchant.setSubMchId(auditResult.getString("zfbMerId"));
					subMerchantService.save(subMerchant);
				}catch(DuplicateKeyException e){
					log.warn("相同的支付宝子商户号, 不需要重复保存");
				}catch(Exception e){
					e.printStackTrace();
					log.warn("保存支付宝子商户号错误");
				}
			}
			mcs.setStatus("3");	//商家进件完成
			mcs.setCallbackStatus("1");
			// On approval, the channel's merchant number replaces the stored merchantId;
			// auditEditHandler later searches by this value.
			mcs.setMerchantId(onlMerId);
			mcs.setExtra(auditResult);
			mcs.setRemark("通过");
			channelStatusService.updateById(mcs);
			sxfMerAuditHandler.sendNotice(userApp, "收银吧审核通知", "商家审核通过", applicationId + "_" + System.currentTimeMillis());
			try{
				// Rate setup failure is logged and swallowed, so it does not roll back the
				// approval.
				mercIncomSetRateHandler.installSuperMerchantRate(userApp);
			}catch(Exception e){
				log.info("设置进件商户上级商户费率异常，异常信息:{}", e.getMessage());
			}
		}

		if ("4".equals(taskStatus)) {
			// Third-party status "4" maps to local status "2", with the callback memo kept as the
			// reason and sent as the notice text.
			mcs.setStatus("2");	//如果商家进件第三方渠道状态回调为4则回调失败信息
			mcs.setCallbackStatus("1");
			mcs.setRemark(remark);
			channelStatusService.updateById(mcs);
			sxfMerAuditHandler.sendNotice(userApp, "收银吧审核通知", remark, applicationId + "_" + System.currentTimeMillis());
		}

		// The record counts as already in signing when its local status is "8", or is "1" while
		// the previous third status was "5". Example: status "1" with previous third status "5"
		// and a new "5" callback sends no second signing notice. Previous third status "2" would
		// instead move the record to "8" and notify.
		boolean isCurrentSign = mcs.getStatus().equals("8");	//是否处于当前签约状态
		isCurrentSign = isCurrentSign || ("1".equals(mcs.getStatus()) && "5".equals(currentThirdStatus));	//是否处于当前签约状态

		if ("5".equals(taskStatus) && !isCurrentSign) {	//商户已申请电子合同
			//如果商家进件第三方渠道状态回调为5则回调申请电子合同信息
			mcs.setExtra(auditResult);											//设置进件扩展信息
			mcs.setStatus("8");													//待签约
			channelStatusService.updateById(mcs);								//更新商家进件表状态
			MerchantBaseInfo mbi = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
			AccountDTO account = accountService.getAccount(userApp.getUserId()+"");
			String merName;	
			// Merchant type "1" uses the ID-card holder's name with a fixed prefix; any other type
			// uses the business authorization name.
			if("1".equals(mbi.getMerchantType())){
				merName = "商户"+account.getIdcard().getCertName();
			}else{
				merName = mbi.getBussAuthName();
			}
            try {
				// UTF-8 is a charset every JVM must support, so the caught exception does not
				// occur in practice.
				merName=URLEncoder.encode(merName,"UTF-8");
			} catch (UnsupportedEncodingException ignored) {
			}

			//发送通知信息
			Notice notice = new Notice();
			// The same millisecond-based key serves as both uniqueKey and noticeCode.
			String uniqueKey = "RYX_QY" + System.currentTimeMillis();
			String title = "电子协议签约通知";
			String content = "尊敬的客户您好，请点此通知完成签约意愿授权。请注意，同意授权后，支付通道才会进行商户资料审核，否则会一直等待审核。";	//通知内容
			String urlTemplate = "https://rjp.ruiyinxin.com/mims2/ruijiaSign/index.html?merInId=%s&merName=%s";
			// The signing link carries the callback's merInId and the URL-encoded merchant name.
			String url = String.format(urlTemplate, auditResult.getString("merInId"),merName);
			notice.setUniqueKey(uniqueKey);
			notice.setUserId(userApp.getUserId() + "");
			notice.setNoticeCode(uniqueKey);
			notice.setTypeFirst(1);
			notice.setTypeSecond(-1);
			notice.setTitle(title);
			notice.setUrl(url);
			notice.setDesc(content);

			noticeService.save(notice);
			// Pushes the same title and text to every platform, addressed by the user id as alias.
			generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId() + ""), title, content, "1");
		}
		//获取最后一次审核记录
		MerchantAuditRecord lastRecord = merchantAuditRecordService.getLastRecord(mcs.getMerchantCode());
		// Runs for every status that reaches this point, including ones matching no branch above.
		// The latest audit record then mirrors the channel status and stores the callback memo.
		if(lastRecord!=null){
			lastRecord.setStatus(mcs.getStatus());
			lastRecord.setThirdStatus(mcs.getThirdStatus());
			lastRecord.setRemark(auditResult.getString("memo"));
			merchantAuditRecordService.updateById(lastRecord);
		}
		return mcs;
	}
	
	/**
	 * 生成当前进件的门店信息
	 */
	public void createStore(MerchantChannelStatus merchantChannelStatus){

		// Finds the merchant's app, login user, store row, base info and "06" image, then sends
		// them as query parameters to the external store service. Nothing is sent when the user
		// does not exist.
		UserApp userApp = userAppMapper.selectByMerchantCode(merchantChannelStatus.getMerchantCode());

		UserInfo userInfo = userInfoMapper.selectById(userApp.getUserId());

		log.info("==============>当前需要同步的用户进件数据为：:{}<===================",JSONObject.toJSONString(merchantChannelStatus));
		if(userInfo != null){
			MerchantStore merchantStore = new MerchantStore().setMerchantCode(merchantChannelStatus.getMerchantCode());
			merchantStore = (MerchantStore) merchantStoreMapper.selectOne(new QueryWrapper(merchantStore));

			MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService
					.getMerchantBaseInfoByMerchantCode(merchantChannelStatus.getMerchantCode());

			QueryWrapper<MerchantImage> queryWrapper = new QueryWrapper<MerchantImage>().eq("merchantCode",merchantChannelStatus.getMerchantCode()).eq("photoType","06");

			MerchantImage merchantImage = merchantImageMapper.selectOne(queryWrapper);

			//请求生成门店的url
			String baseUrl = we7StoreServiceUrl + "/web/wmerchant.php?c=site&a=entry&ctrl=store&ac=oauth&op=add_merchan&do=web&m=we7_wmall&i=1";

			StringBuffer sb = new StringBuffer(baseUrl);
			// String.valueOf turns a null alias or house number into the text "null" before
			// encoding.
			sb.append("&title=").append(URLEncoder.encode(String.valueOf(merchantBaseInfo.getAlias()), StandardCharsets.UTF_8));	//简称
			// The password is lower-cased and, like the mobile and store id, appended without
			// encoding.
			sb.append("&password=").append(userInfo.getPassword().toLowerCase());	//密码
			sb.append("&mobile=").append(userInfo.getLoginName());	//登录账号
			sb.append("&syb_m_id=").append(merchantStore.getId());	//收银吧商家id
			String address = merchantBaseInfo.getProvince() + merchantBaseInfo.getCity()+ merchantBaseInfo.getDistrict()+ merchantBaseInfo.getAddress();	//商家地址
			String addressNo = merchantBaseInfo.getAddressNo();	//商家门牌号
			sb.append("&addressNo=").append(URLEncoder.encode(String.valueOf(addressNo), StandardCharsets.UTF_8));

			String area = merchantBaseInfo.getProvince() + "-" + merchantBaseInfo.getCity() + "-" +
					merchantBaseInfo.getDistrict(); //省-市-区

			try{
				String decodeAddress = URLEncoder.encode(address, "UTF-8");
				sb.append("&address=").append(decodeAddress);

				String decodeArea = URLEncoder.encode(area, "UTF-8");
				sb.append("&area=").append(decodeArea);

				// The logo parameter is added only when a type-"06" image exists for the merchant.
				if (merchantImage != null) {
					String logo = URLEncoder.encode(merchantImage.getPicUrl(), "UTF-8");
					sb.append("&logo=").append(logo);
				}
			}catch(UnsupportedEncodingException e){
				e.printStackTrace();
				log.error("=============>请求生成店铺logo门头照转码异常,异常信息:{}<===============",e.getMessage());
			}

			// Coordinates are added only when the address lookup returns a result; otherwise the
			// request goes without location.
			Map<String,String> latLng = IpUtils.getLocationByAddress(address);
			if(latLng != null){
				sb.append("&location_x=").append(latLng.get("x"));
				sb.append("&location_y=").append(latLng.get("y"));
			}

			// 参数已逐个编码，按原样发送，避免再次编码
			String result = restTemplate.getForObject(URI.create(sb.toString()),String.class);
			// The password value is masked in the logged URL.
			log.info("=============>请求生成店铺URL：{}，请求响应返回的参数为:{}<===============",sb.toString().replaceAll("&password=[^&]*", "&password=***"),result);
		}
	}

	/**
	 * Constructor injection covers only the final fields; the rest are filled by setters or field
	 * injection after construction.
	 */
	public RyxMerAuditHandler(RestTemplate restTemplate, UserAppMapper userAppMapper, UserInfoMapper userInfoMapper, MerchantStoreMapper merchantStoreMapper, MerchantImageMapper merchantImageMapper, MerchantCashPlaceService cashPlaceService){
		this.restTemplate = restTemplate;
		this.userAppMapper = userAppMapper;
		this.userInfoMapper = userInfoMapper;
		this.merchantStoreMapper = merchantStoreMapper;
		this.merchantImageMapper = merchantImageMapper;
		this.cashPlaceService = cashPlaceService;
	}

	/**
	 * Lazy injection supplies a proxy, and the real mapper is resolved on its first call.
	 */
	@Lazy
	@Autowired
	public void setMcsMapper(MerchantChannelStatusMapper mcsMapper) {
		this.mcsMapper = mcsMapper;
	}

	@Lazy
	@Autowired
	public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
		this.merchantBaseInfoService = merchantBaseInfoService;
	}

	@Autowired
	public void setMerchantAuditRecordService(MerchantAuditRecordService merchantAuditRecordService) {
		this.merchantAuditRecordService = merchantAuditRecordService;
	}

	@Autowired
	public void setRyxService(RyxService ryxService) {
		this.ryxService = ryxService;
	}

	@Autowired
	public void setChannelStatusService(MerchantChannelStatusService channelStatusService) {
		this.channelStatusService = channelStatusService;
	}
}
