/*
 * Handles asynchronous audit callbacks for merchant onboarding on channel 1 and for later edits to
 * a merchant's settlement account. A callback first updates the merchant's channel status row
 * inside a transaction, chosen by the callback's taskStatus. It then saves the callback's
 * sub-merchant entries and may request WeChat real-name certification. It also updates the latest
 * audit record and notifies the merchant's user by a stored notice and a push message. Outside
 * that transaction it then creates a shop on the external we7 site and a default cash place,
 * except for rejected merchants.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.BankCardService;
import cn.lorrilia.platform.MerchantAuditRecordService;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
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
import cn.lorrilia.platform.mapper.NoticeMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.mapper.UserInfoMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.suixingfu.SxfConstants;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.util.IpUtils;
import cn.lorrilia.platform.util.LogExceptionUtils;
import cn.lorrilia.platform.wx.WxCertService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Component
public class SxfMerAuditHandler {

    private final static Logger log = LoggerFactory.getLogger(SxfMerAuditHandler.class);

    /**
     * Shared by every status handler below; each one changes the loaded entity and writes it back
     * with updateById.
     */
    private MerchantChannelStatusMapper mcsMapper;

    /**
     * Host prefix for the shop-creation URL built in createStore.
     */
    @Value("${we7.shopUrl}")
    private String we7ShopUrl;

    private WxCertService wxCertService;

    private MerchantBaseInfoService merchantBaseInfoService;

    private MerchantAuditRecordService merchantAuditRecordService;

    private BankCardService bankCardService;
    @Autowired
    private AccountService accountService;

    /**
     * Sends the single GET request that creates the shop on the external site.
     */
    private final RestTemplate restTemplate;

    private NoticeService noticeService;

    private MerchantCashPlaceService cashPlaceService;

    private final NoticeMapper noticeMapper;

    private final UserAppMapper userAppMapper;

    private final UserInfoMapper userInfoMapper;

    private final MerchantStoreMapper merchantStoreMapper;

    private final MerchantImageMapper merchantImageMapper;

    private final MercIncomSetRateHandler mercIncomSetRateHandler;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Autowired
    private SubMerchantService subMerchantService;


    /**
     * 异步审核回调处理
     *
     * @param auditResult
     */
    @Async
    public void auditHandler(JSONObject auditResult) {
        // The work runs synchronously inside this async method, so all three steps of execute
        // share one background thread and run in order.
        execute(auditResult);
    }

    public void execute(JSONObject auditResult){
        // Called through the injected self proxy so the @Transactional on auditCallback applies; a
        // call on this would bypass the proxy. The status transaction therefore commits before
        // shop and cash place creation, and failures in those later steps cannot roll it back.
        MerchantChannelStatus mcs = self.auditCallback(auditResult);
        // 驳回的商户不创建店铺和收银点
        if (mcs != null && ("2".equals(mcs.getStatus()) || "5".equals(mcs.getStatus()))) {
            return;
        }
        //创店铺
        try {
            log.info("===================>进件回调，创建店铺开始,商户编号mno为:{}<=====================",auditResult.getString("mno"));
            // Exceptions are caught here so that creation of the default cash place below still
            // runs when shop creation fails.
            self.createStore(mcs);
        } catch (Exception e) {
            e.printStackTrace();
            log.info("创建店铺信息异常,异常信息:{}",e.getMessage());
        }
        //创建默认收银点
        try {
            // The userId is stored as a string; a blank value skips creation, and a non-numeric
            // one makes parseLong throw, which the catch below logs.
            MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
            if(StringUtils.isNotBlank(merchantBaseInfo.getUserId())){
                cashPlaceService.createDefaultCashPlace(Long.parseLong(merchantBaseInfo.getUserId()));
            }
        } catch (Exception e) {
            LogExceptionUtils.printStack(log, e, "创建默认收银点失败,异常信息:{}");
        }
    }

    /**
     * 审核结果回调
     *
     * @param auditResult
     */
    @Transactional(rollbackFor = Exception.class)
    public MerchantChannelStatus auditCallback(JSONObject auditResult) {
        // Query by example with channel 1, applicationId and the mno as merchantId; MyBatis-Plus
        // selectOne throws if more than one row matches.
        MerchantChannelStatus merchantChannelStatus = new MerchantChannelStatus().setChannel(1).setApplicationId(auditResult.getString("applicationId"))
                .setMerchantId(auditResult.getString("mno"));
        merchantChannelStatus = mcsMapper.selectOne(new QueryWrapper<>(merchantChannelStatus));

        String taskStatus = auditResult.getString("taskStatus");
        // The third-party status is set on the entity first, but it is written to the channel row
        // only if one of the handlers below calls updateById; the last audit record gets it in
        // every case.
        merchantChannelStatus.setThirdStatus(taskStatus);
        // Each handler returns at once unless taskStatus equals its own constant, and each skips
        // its update when the row already has the status it would set, so a repeated callback
        // sends no second notice.
        auditFirstTrialSuccess(merchantChannelStatus, auditResult);
        auditSuccess(merchantChannelStatus, auditResult);
        auditReject(merchantChannelStatus, auditResult);
        auditImageReject(merchantChannelStatus, auditResult);

        // Runs whatever the taskStatus, copying the possibly unchanged status, the third-party
        // status and the suggestion onto the merchant's latest audit record.
        MerchantAuditRecord lastRecord = merchantAuditRecordService.getLastRecord(merchantChannelStatus.getMerchantCode());
        if (lastRecord != null) {//更新最近审核记录
            lastRecord.setStatus(merchantChannelStatus.getStatus());
            lastRecord.setThirdStatus(merchantChannelStatus.getThirdStatus());
            lastRecord.setRemark(auditResult.getString("suggestion"));
            merchantAuditRecordService.updateById(lastRecord);
        }
        return merchantChannelStatus;
    }


    /**
     * 秒审通过
     *
     * @param merchantChannelStatus
     * @param auditResult
     */
    private void auditFirstTrialSuccess(MerchantChannelStatus merchantChannelStatus, JSONObject auditResult) {
        String taskStatus = auditResult.getString("taskStatus");
        if (!SxfConstants.AUDIT_TASK_STATUS_FIRST_TRIAL_SUCCESS.equals(taskStatus)) {
            return;
        }
        JSONArray repoInfo = auditResult.getJSONArray("repoInfo");//微信实名认证
        // Runs before the status check below, so sub-merchant entries are saved again even when
        // this callback is a repeat.
        wxCert(auditResult.getJSONArray("repoInfo"), merchantChannelStatus);

        // Status 4 is the value this handler sets, so a row already at 4 is left as it is and no
        // duplicate notice is sent.
        if ("4".equals(merchantChannelStatus.getStatus())) {
            return;
        }
        merchantChannelStatus.setUpdateTime(new Date());
        merchantChannelStatus.setCallbackStatus("1");
        merchantChannelStatus.setStatus("4");
        merchantChannelStatus.setRemark(auditResult.getString("suggestion"));
        mcsMapper.updateById(merchantChannelStatus);

        //发送通知
        UserApp userApp = userAppMapper.selectByMerchantCode(merchantChannelStatus.getMerchantCode());
        String pushMsg = "商家秒审通过，已可使用秒审额度收款！等待人工复审中！";
        Notice notice = new Notice(1, 1, userApp);
        notice.setNoticeCode(auditResult.getString("applicationId"));
        // The notice key joins applicationId and timeStamp with an underscore, for example
        // applicationId APP9 and timeStamp 123 give APP9_123.
        notice.setUniqueKey(auditResult.getString("applicationId") + "_" + auditResult.getString("timeStamp"));
        notice.setCreateDt(new Date());
        notice.setConrtent(pushMsg);
        noticeMapper.insert(notice);
        // The notice here is inserted through the mapper directly, while the other handlers go
        // through sendNotice and noticeService.
        generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId()+""),"商家审核通知",pushMsg,"1");
    }

    /**
     * 审核成功
     *
     * @param merchantChannelStatus
     * @param auditResult
     */
    private void auditSuccess(MerchantChannelStatus merchantChannelStatus, JSONObject auditResult) {
        String taskStatus = auditResult.getString("taskStatus");
        if (!SxfConstants.AUDIT_TASK_STATUS_SUCCESS.equals(taskStatus)) {
            return;
        }
        // As in the first-trial handler, sub-merchant saving and certification run before the
        // repeat check.
        wxCert(auditResult.getJSONArray("repoInfo"), merchantChannelStatus);//微信实名认证
        //状态已为3或6时不再改变
        if ("3".equals(merchantChannelStatus.getStatus()) || "6".equals(merchantChannelStatus.getStatus())) {
            return;
        }

        log.info("审核通过");
        UserApp userApp = userAppMapper.selectByMerchantCode(merchantChannelStatus.getMerchantCode());

        merchantChannelStatus.setCallbackStatus("1");
        merchantChannelStatus.setStatus("3");
        merchantChannelStatus.setUpdateTime(new Date());
        merchantChannelStatus.setRemark(auditResult.getString("suggestion"));

        //发送通知
        String pushMsg = "商家审核通过";
        // No separator and the current time in milliseconds, so the key differs on every callback:
        // APP9 at 1700000000000 gives APP91700000000000.
        String uniqueKey = auditResult.getString("applicationId") + System.currentTimeMillis();
        // The notice is saved and pushed before the status row is written; both writes belong to
        // the transaction opened by auditCallback.
        sendNotice(userApp, "店掌柜审核通知", pushMsg, uniqueKey);
        mcsMapper.updateById(merchantChannelStatus);
        // A failure in rate setup is logged but not rethrown, so it does not roll back the status
        // change made above.
        try {
            //生成进件商户和上级商户费率关系数据
            mercIncomSetRateHandler.installSuperMerchantRate(userApp);
        } catch (Exception e) {
            log.info("设置进件商户上级商户费率异常，异常信息:{}",e.getMessage());
        }
    }


    /**
     * 审核拒绝-人工审核
     *
     * @param merchantChannelStatus
     * @param auditResult
     */
    private void auditReject(MerchantChannelStatus merchantChannelStatus, JSONObject auditResult) {
        String taskStatus = auditResult.getString("taskStatus");
        if (!SxfConstants.AUDIT_TASK_STATUS_REJECT.equals(taskStatus)) {
            return;
        }
        // A row already at 2 is left alone, so a repeated reject callback sends no second notice.
        if ("2".equals(merchantChannelStatus.getStatus())) {
            return;
        }
        log.info("人工审核-入驻驳回");

        UserApp userApp = userAppMapper.selectByMerchantCode(merchantChannelStatus.getMerchantCode());

        merchantChannelStatus.setCallbackStatus("1");
        merchantChannelStatus.setStatus("2");
        merchantChannelStatus.setUpdateTime(new Date());

        // The reviewer's suggestion serves as both the push message text and the row's remark.
        String pushMsg = auditResult.getString("suggestion");
        merchantChannelStatus.setRemark(auditResult.getString("suggestion"));

        String uniqueKey = auditResult.getString("applicationId") + "_" + auditResult.getString("timeStamp");
        sendNotice(userApp, "店掌柜审核通知", pushMsg, uniqueKey);
        mcsMapper.updateById(merchantChannelStatus);

    }

    /**
     * 影像资料审核拒绝-人工复审驳回
     *
     * @param merchantChannelStatus
     * @param auditResult
     */
    private void auditImageReject(MerchantChannelStatus merchantChannelStatus, JSONObject auditResult) {
        String taskStatus = auditResult.getString("taskStatus");
        if (!SxfConstants.AUDIT_TASK_STATUS_IMAGE_REJECT.equals(taskStatus)) {
            return;
        }
        // Status 5 is what this handler sets, so a repeated image-reject callback leaves the row
        // unchanged.
        if ("5".equals(merchantChannelStatus.getStatus())) {
            return;
        }
        log.info("秒审通过-复审驳回");

        UserApp userApp = userAppMapper.selectByMerchantCode(merchantChannelStatus.getMerchantCode());

        merchantChannelStatus.setCallbackStatus("1");
        merchantChannelStatus.setStatus("5");
        merchantChannelStatus.setUpdateTime(new Date());

        String pushMsg = auditResult.getString("suggestion");
        merchantChannelStatus.setRemark(pushMsg);

        String uniqueKey = auditResult.getString("applicationId") + "_" + auditResult.getString("timeStamp");
        sendNotice(userApp, "店掌柜审核通知", pushMsg, uniqueKey);
        mcsMapper.updateById(merchantChannelStatus);
    }

    /**
     * 保存子商户信息，并对未进件完成（repoStatus不为02）的微信子商户做微信实名认证
     */
    private void wxCert(JSONArray repoInfo, MerchantChannelStatus mcs) {
        // With no repoInfo, no sub-merchants are saved and no certification is attempted.
        if (repoInfo == null) {
            return;
        }
        for (int i = 0; i < repoInfo.size(); i++) {

            // 保存子商户信息-Start
            final JSONObject o = repoInfo.getJSONObject(i);
            try {
                // Upsert keyed on sub-merchant type, merchantId and channel type 1; limit 1 takes
                // the first match when several rows exist, and the new values overwrite it by id.
                SubMerchant subMerchant = new SubMerchant();
                subMerchant.setSubMchType(o.getString("childNoType"));
                subMerchant.setMerchantId(mcs.getMerchantId());
                subMerchant.setStatus(o.getString("repoStatus"));
                subMerchant.setChannelId(o.getString("channelId"));//商户在通道的商户号
                subMerchant.setChannelTypeId("1");
                subMerchant.setSubMchId(o.getString("childNo"));
                SubMerchant exist = new SubMerchant();
                exist.setSubMchType(o.getString("childNoType"));
                exist.setMerchantId(mcs.getMerchantId());
                exist.setChannelTypeId("1");
                exist = subMerchantService.getOne(new QueryWrapper<SubMerchant>(exist).last("limit 1"));
                if (exist != null) {
                    subMerchant.setId(exist.getId());
                    subMerchantService.updateById(subMerchant);
                } else {
                    subMerchantService.save(subMerchant);
                }
            } catch (Exception ignored) {
                log.warn("子商户信息保存失败");
            }

            // A WeChat entry with repoStatus 02 is skipped and the loop moves on; the first WeChat
            // entry with any other status triggers certification, and the break then ends the
            // loop, so entries after it are not saved.
            if ("WX".equals(o.getString("childNoType"))) {//微信实名认证
                if ("02".equals(o.getString("repoStatus"))) {
                    continue;
                }
                try {
                    wxCertService.wxCert(mcs.getMerchantId(), mcs.getMerchantCode(), 1);//商户进件，微信实名认证
                } catch (Exception e) {
                    log.info("============>微信实名认证异常,异常商户编号:{},异常信息:{}\n<==================", mcs.getMerchantCode(), e.toString());
                }
                break;
            }
        }
    }

    /**
     * 进件完成后，同步数据到店铺前台
     */
    public void createStore(MerchantChannelStatus merchantChannelStatus) {
        // The store owner is found through the merchant's UserApp, and UserInfo provides the login
        // name and password sent to the shop site.
        UserApp userApp = userAppMapper.selectByMerchantCode(merchantChannelStatus.getMerchantCode());
        UserInfo userInfo = userInfoMapper.selectById(userApp.getUserId());
        log.info("==============>当前需要同步的用户进件数据为：:{}<===================", JSONObject.toJSONString(merchantChannelStatus));
        if (userInfo != null) {
            MerchantStore merchantStore = new MerchantStore().setMerchantCode(merchantChannelStatus.getMerchantCode());
            merchantStore = merchantStoreMapper.selectOne(new QueryWrapper<>(merchantStore));
            MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(merchantChannelStatus.getMerchantCode());
            QueryWrapper<MerchantImage> queryWrapper = new QueryWrapper<>();
            // Only the image with photoType 06 is used as the shop logo; if none is found, the
            // logo parameter is left out.
            queryWrapper = queryWrapper.eq("merchantCode", merchantChannelStatus.getMerchantCode()).eq("photoType", "06");
            MerchantImage merchantImage = merchantImageMapper.selectOne(queryWrapper);

            // The base URL already carries the fixed routing parameters, and each shop field is
            // appended as an encoded query parameter.
            String baseUrl = we7ShopUrl + "/web/wmerchant.php?c=site&a=entry&ctrl=store&ac=oauth&op=add_merchan&do=web&m=we7_wmall&i=1";
            StringBuilder sb = new StringBuilder(baseUrl);
            sb.append("&title=").append(encodeParam(merchantBaseInfo.getAlias())); //店铺名称：原门店别名
            sb.append("&password=").append(encodeParam(userInfo.getPassword().toLowerCase()));//店铺密码：原密码
            sb.append("&mobile=").append(encodeParam(userInfo.getLoginName()));// 店铺手机号：原商家手机号
            sb.append("&syb_m_id=").append(encodeParam(merchantStore.getId()));//第三方商户号：原门店ID
            sb.append("&addressNo=").append(encodeParam(merchantBaseInfo.getAddressNo()));
            // The parts are joined with no separator, so province A, city B, district C and
            // address D give ABCD; the same string is also used for the location lookup.
            String address = merchantBaseInfo.getProvince() + merchantBaseInfo.getCity() + merchantBaseInfo.getDistrict() + merchantBaseInfo.getAddress();//店铺详细地址
            String area = merchantBaseInfo.getProvince() + "-" + merchantBaseInfo.getCity() + "-" + merchantBaseInfo.getDistrict();//店铺地区：例如:广西-梧州-长洲
            // UTF-8 support is guaranteed by the Java platform, so this catch is not expected to
            // run; if it did, address, area and logo would be left out of the request.
            try {
                String decodeAddress = URLEncoder.encode(address, "UTF-8");
                sb.append("&address=").append(decodeAddress);

                String decodeArea = URLEncoder.encode(area, "UTF-8");
                sb.append("&area=").append(decodeArea);

                if (merchantImage != null) {
                    String logo = URLEncoder.encode(merchantImage.getPicUrl(), "UTF-8");
                    sb.append("&logo=").append(logo);//店铺LOGO门头照
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                log.error("=============>请求生成店铺logo门头照转码异常,异常信息:{}<===============", e.getMessage());
            }
            // When the lookup returns null, the coordinate parameters are simply omitted from the
            // request.
            Map<String, String> latLng = IpUtils.getLocationByAddress(address);
            if (latLng != null) {
                sb.append("&location_x=").append(encodeParam(latLng.get("x")));//经纬度，原门店LBS地址库获取经纬度
                sb.append("&location_y=").append(encodeParam(latLng.get("y")));//经纬度，原门店LBS地址库获取经纬度
            }

            // 参数已逐个编码，按原样发送，避免再次编码
            String result = restTemplate.getForObject(URI.create(sb.toString()), String.class);
            // 完整URL含密码，日志只记录基础地址
            log.info("=============>请求生成店铺URL：{}，请求响应返回的参数为:{}<===============", baseUrl, result);
        }
    }

    /**
     * String.valueOf turns null into the text null and a number such as 42 into 42. URLEncoder
     * then form-encodes the result, so a space becomes a plus sign.
     */
    private static String encodeParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 商户结算信息编辑修改异步通知
     *
     * @param auditResult
     */
    @Async
    @Transactional(rollbackFor = Exception.class)
    public void auditEditHandler(JSONObject auditResult) {

        // Fields of the settlement-account edit callback; timeStamp is used only in the failure
        // notice key.
        String taskStatus = auditResult.getString("taskStatus");
        String applicationId = auditResult.getString("applicationId");
        String timeStamp = auditResult.getString("timeStamp");
        String remark = auditResult.getString("suggestion");

        //通过工单id查询数据
        MerchantAuditRecord auditRecord = new MerchantAuditRecord();
        auditRecord.setChannel(1);
        auditRecord.setApplicationId(applicationId);
        // The work order is matched on channel 1 and applicationId; IService.getOne throws if more
        // than one record matches.
        auditRecord =  merchantAuditRecordService.getOne(new QueryWrapper<>(auditRecord));
        if(auditRecord == null){
            log.error("未查询到对应的工单信息");
            return;
        }
        auditRecord.setRemark(remark);
        auditRecord.setThirdStatus(taskStatus);
        UpdateWrapper<MerchantAuditRecord> wrapper = new UpdateWrapper<>();
        wrapper.eq("applicationId",applicationId);
        // Writes the non-null fields, here the remark and third-party status, to every audit
        // record with this applicationId.
        merchantAuditRecordService.update(auditRecord,wrapper);

        //修改商户通道状态
        MerchantChannelStatus channelStatus = new MerchantChannelStatus();
        // Prepared for the merchant's channel-1 row, but written only in the success or failure
        // branch; any other taskStatus changes only the audit record.
        channelStatus.setStatus("3");
        UpdateWrapper<MerchantChannelStatus> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("merchantCode",auditRecord.getMerchantCode()).eq("channel",1);

        String merchantCode = auditRecord.getMerchantCode();
        // The account owner is the UserApp of type promoter for this merchant, and its D1 account
        // holds the pending card change.
        UserApp userApp = new UserApp().setMerchantCode(merchantCode).setUserType("promoter");
        userApp = userAppMapper.selectOne(new QueryWrapper<>(userApp));

        //通过userId 查询account保存的新的结算卡信息
        Account account = new Account().setUserId(userApp.getUserId()+"").setChannelType("D1");
        account = accountService.getOne(new QueryWrapper<>(account));

        //修改成功
        if(SxfConstants.AUDIT_TASK_STATUS_EDIT_SUCCESS.equals(taskStatus)){
            // The account's bak field holds the new card details as JSON; they are turned into a
            // BankCard with account type 01.
            JSONObject bak =  account.getBak();
            BankCard newBankCard = JSONObject.toJavaObject(bak,BankCard.class);
            newBankCard.setAccountType("01");

            account.setBak(null);
            //修改bankCard信息，更新account信息保存bankCardId
            int count = accountService.count(new QueryWrapper<Account>().eq("bankCardId",account.getBankCardId()));
            if(count == 1){//仅当前账户使用该卡，直接更新原卡信息
                newBankCard.setId(Integer.parseInt(account.getBankCardId()));
                bankCardService.updateById(newBankCard);
                accountService.updateById(account);
            }else{
                bankCardService.save(newBankCard);
                account.setBankCardId(newBankCard.getId()+"");
                accountService.updateById(account);
            }
            // On success the channel row also takes the edit's applicationId along with status 3.
            channelStatus.setApplicationId(applicationId);
            mcsMapper.update(channelStatus,updateWrapper);

            // The base info gives the shop alias used in the success notice.
            MerchantBaseInfo mbi = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(merchantCode);
            //发送通知
            noticeService.sendEditApplySuccessNotice(userApp.getUserId()+"",mbi.getAlias(),"次日到账");
        }

        //工单处理失败
        if(SxfConstants.AUDIT_TASK_STATUS_EDIT_FAIL.equals(taskStatus)){
            // On failure the channel row returns to status 3 with its applicationId unchanged, and
            // the suggestion is appended to the failure message.
            channelStatus.setStatus("3");
            mcsMapper.update(channelStatus,updateWrapper);
            sendNotice(userApp, "结算账户修改通知", "结算账户修改失败: "+auditResult.getString("suggestion"), applicationId + "_" + timeStamp);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 消息通知
    ///////////////////////////////////////////////////////////////////////////


    public void sendNotice(UserApp userApp, String title, String msg, String uniqueKey) {
        // The uniqueKey is stored as the notice code, the notice is saved through noticeService,
        // and the user's id is then used as the push alias.
        Notice notice = new Notice(1, 1, userApp);
        notice.setNoticeCode(uniqueKey);
        notice.setConrtent(msg);
        noticeService.saveMerAuthNotice(notice);
        generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId()+""),title,msg,"1");
    }

    /**
     * Same as the overload above, but builds the notice from a bare userId string instead of a
     * UserApp.
     */
    public void sendNotice(String userId, String title, String msg, String uniqueKey) {
        Notice notice = new Notice(1, 1, userId);
        notice.setNoticeCode(uniqueKey);
        notice.setConrtent(msg);
        noticeService.saveMerAuthNotice(notice);
        generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userId+""),title,msg,"1");
    }


    /**
     * Injects the collaborators held in final fields; the remaining ones arrive later through
     * setters or field injection.
     */
    public SxfMerAuditHandler(RestTemplate restTemplate, NoticeMapper noticeMapper, UserAppMapper userAppMapper
            , UserInfoMapper userInfoMapper, MerchantStoreMapper merchantStoreMapper, MerchantImageMapper merchantImageMapper
            , MercIncomSetRateHandler mercIncomSetRateHandler) {
        this.restTemplate = restTemplate;
        this.noticeMapper = noticeMapper;
        this.userAppMapper = userAppMapper;
        this.userInfoMapper = userInfoMapper;
        this.merchantStoreMapper = merchantStoreMapper;
        this.merchantImageMapper = merchantImageMapper;
        this.mercIncomSetRateHandler = mercIncomSetRateHandler;
    }

    /**
     * A lazy proxy is injected here, so the mapper bean is resolved only on first use.
     */
    @Lazy
    @Autowired
    public void setMcsMapper(MerchantChannelStatusMapper mcsMapper) {
        this.mcsMapper = mcsMapper;
    }

    @Lazy
    @Autowired
    public void setWxCertService(WxCertService wxCertService) {
        this.wxCertService = wxCertService;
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
    public void setBankCardService(BankCardService bankCardService) {
        this.bankCardService = bankCardService;
    }

    @Autowired
    public void setNoticeService(NoticeService noticeService) {
        this.noticeService = noticeService;
    }

    @Autowired
    @Lazy
    @SuppressWarnings("all")
    private SxfMerAuditHandler self;


    @Autowired
    @Lazy
    public void setCashPlaceService(MerchantCashPlaceService cashPlaceService) {
        this.cashPlaceService = cashPlaceService;
    }
}
