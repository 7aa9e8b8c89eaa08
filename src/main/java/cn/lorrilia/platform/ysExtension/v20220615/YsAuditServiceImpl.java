/*
 * Opens a merchant on an external payment channel and keeps the user's local channel row in step
 * with it. merchantAudit runs preCheck, then step1 in a new transaction, which submits the
 * merchant data and stores the returned flow id as applicationId. step2 (image upload) and step3
 * (apply and signing notice) then run on the executor after that transaction commits, because both
 * read the stored applicationId. The JftMercPaymentChannel row is the shared state: its status
 * goes to 1 when created, 2 on failure, 8 once a signing link exists, 9 when signing is reported
 * done, and 6 after a bank change request. Its extra JSON carries flow ids between the later
 * signing, bank-change and online-payment calls.
 */
package cn.lorrilia.platform.ysExtension.v20220615;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.BankCodeYs;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.MccInfoSort;
import cn.lorrilia.platform.entity.MccInfoYs;
import cn.lorrilia.platform.entity.MccReflect;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.RegionCodeYs;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftAuditService;
import cn.lorrilia.platform.jft.JftBankCardService;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.jft.JftMerchantRateService;
import cn.lorrilia.platform.mapper.BankCodeYsMapper;
import cn.lorrilia.platform.mapper.JftMercPaymentChannelMapper;
import cn.lorrilia.platform.mcc.MccInfoSortService;
import cn.lorrilia.platform.mcc.MccInfoYsService;
import cn.lorrilia.platform.mcc.MccReflectService;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.region.RegionReflectService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.AuditUtils;
import cn.lorrilia.platform.util.Base64Util;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.LogExceptionUtils;
import cn.lorrilia.platform.util.MapUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.yinsheng.v20210929.ReqMethod;
import cn.lorrilia.platform.yinsheng.v20210929.RespEntity;
import cn.lorrilia.platform.ys.YSConstants;
import cn.lorrilia.platform.ys.impl.v20210929.YsConfigV2;
import cn.lorrilia.platform.ys.impl.v20210929.YsConstant;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.MultiValueMap;

/**
 * The bean name ysAuditServiceExtensionV2 is the same as the self-injected field below, which is
 * typed as this class.
 */
@Service("ysAuditServiceExtensionV2")
public class YsAuditServiceImpl extends AbstractYsResultService {
    private static final Logger log = LoggerFactory.getLogger(YsAuditServiceImpl.class);

    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Autowired
    private AccountService accountService;
    @Autowired
    private JftBankCardService jbcService;
    @Autowired
    private JftMercPaymentChannelService mpcService;
    @Autowired
    private IdCardService idCardService;

    @Autowired
    private RegionReflectService regionReflectService;

    @Autowired
    private MccReflectService mccReflectService;
    @Autowired
    private MccInfoYsService mccInfoYsService;
    @Resource
    private BankCodeYsMapper bankCodeYsMapper;
    @Autowired
    private MccInfoSortService mccInfoSortService;


    @Autowired
    private YsServiceV2 ysServiceV2;
    @Autowired
    private YsConfigExtensionV2 ysConfig;
    @Autowired
    private NoticeService noticeService;

    @Autowired
    private UserInfoService uiService;

    @Autowired
    private UserAppService uaService;

    @Autowired
    private YsAuditServiceImpl ysAuditServiceExtensionV2;

    /**
     * It runs step2 and step3 off the calling thread, so their failures never reach
     * merchantAudit's caller.
     */
    @Autowired
    private ExecutorService executorService;
    @Autowired
    private JftAuditService jftAuditService;

    @Resource
    private JftMercPaymentChannelMapper jpcMapper;

    @Autowired
    private JftMerchantRateService jftMerchantRateService;

    @Autowired
    private JftMercBaseInfoService jmbiService;

    /**
     * merchantAudit's failure path uses it to write the failed status through a programmatic
     * transaction.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * This is the entry point for opening the function. It runs in a new transaction separate from
     * any caller's, so step1's inserts and preCheck's delete commit or roll back together. Only
     * step1 runs synchronously; isFailCheck is not read.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void merchantAudit(String userId, boolean isFailCheck) {
        // This check runs before the try, so its MsgExceptions propagate without marking the row
        // failed.
        preCheck(userId);
        try {
            ysAuditServiceExtensionV2.step1(userId);

            // 图片上传 + 申请报备
            Runnable task = () -> {
                // The task runs on a worker thread with no caller transaction. An exception from
                // step2 or step3 is caught here instead, and the row is marked status 2 with the
                // message as remark, which lets preCheck accept a later retry.
                try {
                    ysAuditServiceExtensionV2.step2(userId);
                    ysAuditServiceExtensionV2.step3(userId);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    JftMercPaymentChannel paymentChannel = mpcService.getByUserId(userId);
                    if (paymentChannel == null) {
                        return;
                    }
                    paymentChannel.setStatus("2");
                    paymentChannel.setRemark("缴费通功能开通失败: " + e1.getMessage());
                    paymentChannel.setUpdateTime(new Date());
                    mpcService.updateById(paymentChannel);
                }
            };
            // When synchronization is active, the task is held until afterCommit, so the worker
            // reads the committed applicationId from step1; if the transaction rolls back, the
            // task never runs. Without synchronization it is submitted at once.
            if (TransactionSynchronizationManager.isSynchronizationActive()) {
                TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                    @Override
                    public void afterCommit() {
                        executorService.execute(task);
                    }
                });
            } else {
                executorService.execute(task);
            }
        } catch (Exception e) {
            // Only errors from step1 or from scheduling reach this block. The row found for the
            // user is marked status 2 with the error text before the exception continues.
            JftMercPaymentChannel entity = mpcService.getByUserId(userId);
            if (entity != null) {
                entity.setRemark("缴费通功能开通失败: " + e.getMessage());
                entity.setStatus("2");
                entity.setUpdateTime(new Date());
                transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(@NotNull TransactionStatus status) {
                        mpcService.updateById(entity);
                    }
                });
            }
            // The rethrow lets the caller see the original error and lets the rollbackFor rule of
            // this method apply.
            throw e;
        }
    }

    /**
     * Blocks duplicate or conflicting requests and clears a failed attempt. Status 3 and status 1
     * stop with a message; status 2 deletes the old row so step1 creates a fresh one; any other
     * status falls through and keeps the row. A certified ID card is required, and users without a
     * channel code are further limited by ID number across all channel rows.
     */
    public void preCheck(String userId) {
        LambdaQueryWrapper<JftMercPaymentChannel> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(JftMercPaymentChannel::getUserId, userId);
        JftMercPaymentChannel one = mpcService.getOne(qWrapper2);
        if (one != null) {
            switch (one.getStatus()) {
                case "3":
                    throw new MsgException("功能已开通，请勿重复操作");
                case "1":
                    throw new MsgException("功能开通审核中，请耐心等待审核结果");
                case "2":
                    // 审核失败可以重新审核
                    mpcService.removeById(one.getId());
                    break;
            }
        }

        IdCard certIdCard = idCardService.getCertIdCard(userId);
        if (certIdCard == null) {
            throw new MsgException("实名身份证不能空");
        }
        UserInfo ui = uiService.getById(userId);
        // Users with a channel code skip the per-ID limit entirely; ui must exist for this call.
        if (StringUtils.isEmpty(ui.getChannelCode())) {
            // 同一实名信息只能开通一次该功能; the count includes this user's own record when one is
            // kept above (a failed one was removed)
            Integer count = jpcMapper.selectCountByCertNo(certIdCard.getCertNo());
            // The allowed count is 0 when there is no row or the failed row was just deleted, and
            // 1 when the user's own kept row is included. Example: own row at status 8 plus
            // another user's row with the same ID number gives count 2 > 1, so the request is
            // rejected.
            if (count > (one == null || "2".equals(one.getStatus()) ? 0 : 1)) {
                throw new MsgException("同一实名信息只能开通一次该功能");
            }
        }
    }

    /**
     * Submits the merchant's data to the channel and records the returned flow id. It creates the
     * channel row at status 1 if none exists, and a channel-4 rate row if none exists; both writes
     * roll back with this transaction when a later check or the remote call fails. It requires a
     * saved bank card, a branch found by its contact line, and an MCC mapped to a channel type
     * allowed for the merchant type.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void step1(String userId) {
        JftMercBaseInfo jbi = jftAuditService.getMercBaseInfo(Long.parseLong(userId));
        JftMercPaymentChannel mpc = mpcService.getByUserId(userId);
        UserInfo ui = uiService.getById(userId);

        if (mpc == null) {
            //创建进件记录
            mpc = new JftMercPaymentChannel();
            mpc.setUserId(Long.parseLong(userId));
            mpc.setStatus("1");
            mpcService.save(mpc);
        }

        JftBankCard bankCard = jbcService.getByUserId(Long.parseLong(userId));
        if (bankCard == null) {
            throw new MsgException("请先保存银行卡信息");
        }

        IdCard certIdCard = idCardService.getCertIdCard(userId);
        JSONObject param = new JSONObject();

        // * 基本信息
        param.put("userShortName", jbi.getAlias());
        param.put("businessAddress", jbi.getAddress());
        RegionCodeYs ysRegionCode = regionReflectService.getYsRegionCode(jbi.getProvince(), jbi.getCity(), jbi.getDistrict());
        param.put("mercProv", ysRegionCode.getProvince());
        param.put("mercCity", ysRegionCode.getCity());
        // A region without an area code falls back to the city code, and the bank region below
        // does the same.
        param.put("mercArea", StringUtils.isEmpty(ysRegionCode.getArea()) ? ysRegionCode.getCity() : ysRegionCode.getArea());

        // * 法人姓名、证件号
        param.put("legalPersonName", certIdCard.getCertName());
        param.put("legalPersonId", certIdCard.getCertNo());

        // 证件有效期
        param.put("legalPersonIdSdate", YSConstants.getIdCardLongExpire(certIdCard.getCertStartTime()));
        param.put("legalPersonIdEdate", YSConstants.getIdCardLongExpire(certIdCard.getCertEndTime()));
        // Only the first 11 characters of the stored phone are sent; a phone shorter than 11
        // characters makes substring throw.
        param.put("legalPersonPhone", ui.getPhone().substring(0, 11));

        param.put("unincorporatedName", certIdCard.getCertName());
        param.put("unincorporatedId", certIdCard.getCertNo());

        // * 结算账户、户名
        param.put("balanceAccCardno", bankCard.getBankCardNo());
        param.put("balanceAccName", bankCard.getBankHolder());
        // * 银行卡所在省市区
        RegionCodeYs bankRegion = regionReflectService.getYsRegionCode(bankCard.getBranchProvince(), bankCard.getBranchCity(), bankCard.getBranchArea());
        param.put("openAccProvince", bankRegion.getProvince());
        param.put("openAccCity", bankRegion.getCity());
        param.put("openAccArea", StringUtils.isEmpty(bankRegion.getArea()) ? bankRegion.getCity() : bankRegion.getArea());
        // 	* 商户开户行信息(根据联行号确定)
        BankCodeYs bankCodeYs = bankCodeYsMapper.selectByContactLine(bankCard.getContactLine());
        MsgException.checkNull(bankCodeYs, "银盛通道未找到对应的支行信息, 请重新选择支行");
        param.put("bankName", bankCodeYs.getBankName());
        param.put("bankType", bankCodeYs.getBankType());
        param.put("openAccBanktype", bankCodeYs.getContactLine());
        param.put("openAccBankname", bankCodeYs.getBranchName());

        // *联系人信息
        param.put("contactsName", certIdCard.getCertName());
        param.put("contactsPhone", bankCard.getPhone());
        param.put("contactsEmail", "contact@mail.example");

        // * 商户费率信息
        JftMerchantRate jmrExist = jftMerchantRateService.getRateByUserId(userId);
        JftMerchantRate rate;
        if (jmrExist == null) {
            // Only aliRate is copied from the audit rate into the new rate row.
            JftMerchantRate auditRate = jftMerchantRateService.getAuditRate(Long.parseLong(userId));
            rate = new JftMerchantRate();
            rate.setChannel(4);
            rate.setAliRate(auditRate.getAliRate());
            rate.setUserId(Long.parseLong(userId));
            jftMerchantRateService.save(rate);
        } else {
            rate = jmrExist;
        }


        //微信、支付宝收款费率信息
        param.put("wechatSignRate", rate.getAliRate().intValue() / 100f + "");
        param.put("wechatSignMin", "10");
        param.put("alipaySignRate", rate.getAliRate().intValue() / 100f + "");
        param.put("alipaySignMin", "10");
        // 签约费率
        param.put("creditRate1", "0.61");
        param.put("creditRate2", "0.53");
        param.put("debitRate1", "0.61");
        param.put("debitRate2", "0.53");

        param.put("creditMin1", "10");
        param.put("creditMin2", "10");
        param.put("debitMin1", "10");
        param.put("debitMin2", "10");
        param.put("debitMax1", "999900");
        param.put("debitMax2", "999900");
        param.put("openPosp", "0");
        // 开通快捷
        param.put("fastPay", "0");

        param.put("codeAdvanceOpen", "1");
        param.put("codeLegalPersonAcc", "1");
        param.put("codeAdvanceRate", "0.10");
        param.put("codeAdvanceMin", "1");

        // MCC查询
        MccReflect mccReflect = mccReflectService.getYsMccReflect(jbi.getMcc());
        MccInfoYs mccInfoYs = new MccInfoYs();
        mccInfoYs.setMccCode(mccReflect.getMccCode());
        mccInfoYs = mccInfoYsService.getOne(new QueryWrapper<>(mccInfoYs));
        MsgException.checkNull(mccInfoYs, "对应的MCC缺少银盛商户类型");
        MsgException.checkBlank(mccInfoYs.getType(), "对应的MCC缺少银盛商户类型");
        // Merchant types 1, 2 and 3 are checked against the micro, individual and company flags,
        // and an N flag rejects that type. getMerchantType must not be null here.
        if ("N".equals(mccInfoYs.getMicro()) && jbi.getMerchantType().equals("1")) {
            throw new MsgException("小微不支持该mcc");
        }
        if ("N".equals(mccInfoYs.getIndividual()) && jbi.getMerchantType().equals("2")) {
            throw new MsgException("个体户不支持该mcc");
        }
        if ("N".equals(mccInfoYs.getCompan()) && jbi.getMerchantType().equals("3")) {
            throw new MsgException("企业不支持该mcc");
        }

        param.put("mccSubCd", mccInfoYs.getType());
        param.put("mccCd", mccInfoYs.getMccCode());
        param.put("industry", mccInfoYs.getIndustry());
        param.put("mchtype", mccInfoYs.getMchType());

        // *法人信息
        // 性别
        param.put("crpGender", StringUtil.getSexFromCertNo(certIdCard.getCertNo()));
        MccInfoSort mccInfoSort = mccInfoSortService.getByMcc(jbi.getMcc());
        param.put("crpProfession", mccInfoSort.getCode());
        param.put("crpAddr", jbi.getAddress());
        // 商户类型
        param.put("userType", AuditUtils.getYsMerchantType(jbi.getMerchantType()));
        param.put("lowestStlAmt", "1");
        // 预留手机号
        param.put("bankMobile", bankCard.getPhone());
        param.put("actualManager", certIdCard.getCertName());
        // 证件类型（身份证）
        param.put("certType", "00");
        param.put("mercLvl", "1");
        param.put("contactsAddr", jbi.getAddress());
        param.put("balanceAccType", "11");
        // 负责人
        param.put("expandingManager", "示例科技");

        // Any response code other than 00 throws with the channel's note, which rolls back the
        // rows written above.
        JSONObject data = ysServiceV2.req(YsConfigExtensionV2.MER_AUDIT, ReqMethod.MERCHANT_ADD, param);
        RespEntity respEntity = JSON.toJavaObject(data, RespEntity.class);
        if (!"00".equals(respEntity.getCode())) {
            throw new MsgException(respEntity.getNote());
        }

        // 入驻申请编号
        mpc.setApplicationId(respEntity.getSysFlowId());
        mpc.setThirdStatus("-999");

        mpcService.updateById(mpc);
    }

    /**
     * Uploads each stored merchant image for the application. Images with an empty URL, and types
     * 01 and 02, are skipped, because those types are sent only as copies of 96 and 97. Each
     * image's photoUrl is set to the applicationId in memory before upload.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void step2(String userId) {
        JftMercPaymentChannel mpc = mpcService.getByUserId(userId);

        //========商户图片上传
        List<MerchantImage> miList = jftAuditService.listMerchImage(Long.parseLong(userId));
        for (MerchantImage image : miList) {
            image.setPhotoUrl(mpc.getApplicationId());
            if (StringUtils.isEmpty(image.getPicUrl())) {
                // 空的不传
                continue;
            }

            if ("01".equals(image.getPhotoType()) || "02".equals(image.getPhotoType())) {
                // 身份证人像面、身份证国徽面分别使用门禁卡/工作证正面 或 人力资源证书、挡板照之一上传
                continue;
            }
            // Some types are sent again under other codes before the image itself goes up. A 96
            // image is uploaded as 01, as 11 and as 96; a 97 image as 02 and 97; a 98 image as 99
            // and 98. Other types are uploaded once.
            reusedPic(image, "96", "01");
            reusedPic(image, "97", "02");
            reusedPic(image, "96", "11");
            reusedPic(image, "98", "99");

            imageUpload(image);
        }
    }

    // 复用图片上传
    private boolean reusedPic(MerchantImage src, String reqType, String newType) {
        if (src.getPhotoType().equals(reqType)) {
            String originType = src.getPhotoType();
            src.setPhotoType(newType);
            imageUpload(src);
            src.setPhotoType(originType);
            return true;
        }
        return false;
    }

    /**
     * Asks the channel to start review of the application from step1. thirdStatus starts as
     * no-audit. A sign URL in the response moves it to first-trial success and the status to 8,
     * and sends the user a stored notice plus a push that links to that URL. The full response is
     * saved in extra either way.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void step3(String userId) {
        JftMercPaymentChannel jpc = jpcService.getByUserId(userId);
        jmbiService.getMercBaseInfo(Long.parseLong(userId));

        JSONObject data = new JSONObject();
        data.put("sysFlowId", jpc.getApplicationId());
        JSONObject resp = ysServiceV2.req(YsConfigV2.MER_APPLY, ReqMethod.MERCHANT_APPLY, data);
        RespEntity respEntity = JSON.toJavaObject(resp, RespEntity.class);

        jpc.setThirdStatus(YsConstant.AuditStatus.AUDIT_NO_AUDIT.getCode());
        String url = respEntity.getSignUrl();
        if (StringUtils.isNotEmpty(url)) {
            // 商户报备成功后，提醒商家签署协议
            jpc.setThirdStatus(YsConstant.AuditStatus.AUDIT_FIRST_TRIAL_SUCCESS.getCode());
            jpc.setStatus("8");

            // 推送通知
            Notice notice = new Notice(1, -1, jpc.getUserId() + "");
            // The key is YS_QY plus the current milliseconds and serves as both the unique key and
            // the notice code.
            String uniqueKey = "YS_QY" + System.currentTimeMillis();
            String title = "电子协议签约通知";
            String content = "尊敬的客户您好，请点此通知完成签约意愿授权。请注意，同意授权后，支付通道才会进行商户资料审核，否则会一直等待审核。";
            notice.setUniqueKey(uniqueKey);
            notice.setNoticeCode(uniqueKey);
            notice.setTitle(title);
            notice.setUrl(url);
            notice.setDesc(content);
            noticeService.save(notice);
            generalPushUtil.sendAllPlatByAlias(Collections.singletonList(jpc.getUserId() + ""), title, content, "1");
        }

        jpc.setExtra(resp);
        jpc.setUpdateTime(new Date());
        jpcService.updateById(jpc);
    }

    @Override
    public void merchantAuditCheck(String userId, boolean isFailCheck) {
    }

    /**
     * Submits a settlement bank-card change for an opened merchant. The new card is read from the
     * bak JSON on the user's bank card, not from its current fields. changeFlowId is stored in
     * extra and the status saved as 6 before the three proof images are uploaded against that flow
     * id, so a failing upload leaves status 6 in place.
     */
    @Override
    public void editMerchantAudit(String userId) {
        JSONObject paramMap = new JSONObject();
        JftMercPaymentChannel jmpc = jpcService.getByUserId(userId);
        // merInId comes from the step3 response kept in extra.
        paramMap.put("merInId", jmpc.getExtra().getString("merInId"));

        LambdaQueryWrapper<JftBankCard> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(JftBankCard::getUserId, userId);

        JftBankCard jftBankCard = jbcService.getByUserId(Long.parseLong(userId));
        JSONObject bak = jftBankCard.getBak();
        BankCard newBankCard = JSON.toJavaObject(bak, BankCard.class);

        BankCodeYs bankCodeYs = bankCodeYsMapper.selectByContactLine(newBankCard.getContactLine());
        MsgException.checkNull(bankCodeYs, "银盛通道未找到对应的支行信息, 请重新选择支行");
        RegionCodeYs bankRegion = regionReflectService.getYsRegionCode(newBankCard);

        // 商户号
        paramMap.put("mercId", jmpc.getMerchantId());
        // 结算账户、户名
        paramMap.put("balanceAccName", newBankCard.getBankHolder());
        paramMap.put("balanceAccCardno", newBankCard.getBankCardNo());
        // 银行卡所在省市区
        paramMap.put("openAccProvince", bankRegion.getProvince());
        paramMap.put("openAccCity", bankRegion.getCity());
        // 	* 商户开户行信息(根据联行号确定)
        paramMap.put("bankName", bankCodeYs.getBankName());
        paramMap.put("bankType", bankCodeYs.getBankType());
        paramMap.put("openAccBanktype", bankCodeYs.getContactLine());
        paramMap.put("openAccBankname", bankCodeYs.getBranchName());
        paramMap.put("bankMobile", newBankCard.getPhone());

        JSONObject req = ysServiceV2.req(YsConfigExtensionV2.MER_BANK_CHANGE, ReqMethod.MERCHANT_ACCOUNT_CHANGE, paramMap);
        String changeFlowId = req.getString("changeFlowId");
        jmpc.getExtra().put("changeFlowId", changeFlowId);
        jmpc.setStatus("6");
        jpcService.updateById(jmpc);

        // The card image is sent twice, as A004 and A005; B008 uses the configured blank picture.
        imageUploadEdit(newBankCard.getImgUrl(), "A004", changeFlowId);
        imageUploadEdit(newBankCard.getImgUrl(), "A005", changeFlowId);
        imageUploadEdit(ParametersUtil.blankPicUrl, "B008", changeFlowId);
    }

    /**
     * Downloads the image at url, compresses it, signs the form fields and posts them as multipart
     * to the edit-picture endpoint, making up to three attempts.
     */
    public void imageUploadEdit(String url, String picType, String changeFlowId) {
        String imgBase64Data = FileUtil.getBase64FromUrl(url);
        try {
            if (!Objects.equals(url, "03")) {
                log.debug("压缩图片");
            } else {
                log.debug("压缩图片 - 营业执照");
            }
            // Compression runs for every url; the two branches above differ only in their debug
            // text. Any failure here becomes the generic upload error.
            imgBase64Data = Base64Util.compressPic(imgBase64Data, 1024);
        } catch (Exception e) {
            LogExceptionUtils.printStack(log, e, null);
            throw new MsgException("上传文件失败");
        }
        JSONObject param = new JSONObject();
        param.put("changeFlowId", changeFlowId);
        param.put("picType", picType);

        try {
            byte[] bytes = Base64.getDecoder().decode(imgBase64Data);

            // Overriding getFilename makes the multipart writer send the bytes as a file part
            // named picType.png, for example A004.png.
            ByteArrayResource byteArrayResource = new ByteArrayResource(bytes) {
                @Override
                public String getFilename() {
                    return picType + ".png";
                }
            };
            // 签名
            String encryptOriginData = SignUtils.getSignContent(param);
            log.info("加签源数据==============>" + encryptOriginData);
            param.put("signValue", RSAUtils.sign(ysConfig.getPriKeyV2(), encryptOriginData));
            param.put("picFile", byteArrayResource);

        } catch (Exception e) {
            log.error("数据异常" + e.getMessage());
            throw new MsgException("上传文件失败");
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);

        // There are three attempts in total: retryTimes goes 3, 2, 1, 0, and the third failure
        // throws.
        int retryTimes = 3;
        while (true) {
            // 请求流水号
            param.put("reqFlowId", "YS" +
                    System.currentTimeMillis() % 10000000 + UUID.randomUUID().toString().substring(4, 7));
            headers.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) "
                    + "Chrome/45.0.2454.101 Safari/537.36");

            MultiValueMap<String, Object> reqParam = MapUtils.map2MultiValueMap(param);
            HttpEntity<MultiValueMap<String, Object>> reqEntity = new HttpEntity<>(reqParam, headers);
            try {
                String respStr = restTemplate.postForObject(YsConfigExtensionV2.MER_EDIT_PIC_UPLOAD, reqEntity, String.class);
                log.info("result : " + respStr);
                JSONObject resultJson = JSON.parseObject(respStr);
                JSONObject data = resultJson.getJSONObject("data");
                // A non-00 code throws inside the try, so it is retried like a network error.
                if (!"00".equals(data.getString("code"))) {
                    throw new MsgException(data.getString("note"));
                }
                return;
            } catch (Exception e) {
                log.info(e.getClass().getName());
                if (--retryTimes <= 0) {
                    throw new MsgException("图片3次上传失败：" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void checkSign(JSONObject receiveData) throws Exception {
    }

    /**
     * Polls the signing state. If extra has no sysSignFlowId, which sendProtocolMsg stores, it
     * resends the signing message instead of querying. Only signSts 2 changes the row, to status
     * 9; other values leave it as it is. Both paths return an empty object.
     */
    @Override
    public JSONObject reqMerProtocolStatus(JftMercPaymentChannel jpc) {
        String sysSignFlowId = jpc.getExtra().getString("sysSignFlowId");
        if (sysSignFlowId == null) {
            // 没有sysSignFlowId时重新发送签约消息
            sendProtocolMsg(jpc);
            return new JSONObject();
        }
        JSONObject data = new JSONObject();
        data.put("sysSignFlowId",sysSignFlowId);

        JSONObject result = ysServiceV2.req(YsConfigExtensionV2.MER_PROTOCOL_STATUS, ReqMethod.MERCHANT_PROTOCOL_STATUS, data);
        if ("2".equals(result.getString("signSts"))) {
            // 签约完成
            jpc.setStatus("9");
            jpcService.updateById(jpc);
        } else if ("1".equals(result.getString("signSts"))) {

        } else if ("8".equals(result.getString("signSts"))) {

        }
        return new JSONObject();
    }

    /**
     * Requests a signing link for the application, with isSendMsg set to N. Only on code 00 does
     * it store sysSignFlowId and signUrl in extra, save a notice, push to the user and set status
     * 8; any other code leaves the row unchanged. It returns an empty object.
     */
    @Override
    public JSONObject sendProtocolMsg(JftMercPaymentChannel jpc) {
        JSONObject data = new JSONObject();
        data.put("sysFlowId", jpc.getApplicationId());
        data.put("isSendMsg", "N");
        JSONObject respResult = ysServiceV2.req(YsConfigExtensionV2.MER_PROTOCOL_MSG, ReqMethod.MERCHANT_SEND_MSG, data);
        if ("00".equals(respResult.getString("code"))) {
            jpc.getExtra().put("sysSignFlowId", respResult.getString("sysSignFlowId"));
            jpc.getExtra().put("signUrl", respResult.getString("signUrl"));
            // 推送通知
            Notice notice = new Notice(1, -1, jpc.getUserId() + "");
            String uniqueKey = "YS_QY" + System.currentTimeMillis();
            String title = "电子协议签约通知";
            String content = "尊敬的客户您好，请点此通知完成签约意愿授权。请注意，同意授权后，支付通道才会进行商户资料审核，否则会一直等待审核。";
            String url = respResult.getString("signUrl");
            notice.setUniqueKey(uniqueKey);
            notice.setNoticeCode(uniqueKey);
            notice.setTitle(title);
            notice.setUrl(url);
            notice.setDesc(content);
            noticeService.save(notice);
            generalPushUtil.sendAllPlatByAlias(Collections.singletonList(jpc.getUserId() + ""), title, content, "1");

            jpc.setStatus("8");
            jpcService.updateById(jpc);
        }
        return new JSONObject();
    }

    /**
     * Enables scan payments and D0 settlement for a merchant that already has a merchant id. The
     * user's rate row is first tagged with that id, and its aliRate drives the wallet fees and the
     * second-tier card fees. There are up to five attempts: a MsgException ends the loop at once,
     * and other exceptions use up an attempt. When all attempts fail, the error is only logged and
     * the method returns normally.
     */
    @Override
    public void openOnlinePay(JftMercPaymentChannel mcs) {
        UserApp ua = uaService.getUserAppByUserId(mcs.getUserId());

        if (StringUtils.isEmpty(mcs.getMerchantId())) {
            throw new MsgException("开通线上支付失败, 缺少商编");
        }
        int attemptCount = 5;
        Exception throwException = null;
        // 商户费率
        JftMerchantRate auditRate = jftMerchantRateService.getRateByUserId(mcs.getUserId());
        auditRate.setMerchantId(mcs.getMerchantId());
        jftMerchantRateService.updateById(auditRate);
        // This uses the same conversion as step1, so 38 is sent as "0.38".
        int rateVal = auditRate.getAliRate().intValue();

        while (attemptCount > 0) {
            try {
                // 开通线上支付
                JSONObject param = new JSONObject();
                // 商户号
                param.put("mercId", mcs.getMerchantId());
                // 机构接入号
                param.put("accOrgNo", ysConfig.getSrc());

                // 开通的扫码服务
                param.put("scanServiceOpen", "1,2,3,4,5,6");

                JSONObject easyFeeBean = new JSONObject();
                param.put("easyFeeBean", easyFeeBean);
                // 微信
                easyFeeBean.put("rscanWxFeeType", "1");
                easyFeeBean.put("rscanWxFeeRate", rateVal / 100f + "");
                easyFeeBean.put("rscanWxFeeNum", "1");
                // 支付宝
                easyFeeBean.put("rscanAliFeeType", "1");
                easyFeeBean.put("rscanAliFeeRate", rateVal / 100f + "");
                easyFeeBean.put("rscanAliFeeNum", "1");
                // 借记卡
                easyFeeBean.put("rscanDebitType1", "1");
                easyFeeBean.put("rscanDebitNum1", "0.61");
                easyFeeBean.put("rscanDebitMin1", "1");
                easyFeeBean.put("rscanDebitMax1", "999900");
                easyFeeBean.put("rscanDebitType2", "1");
                easyFeeBean.put("rscanDebitNum2", rateVal / 100f + "");
                easyFeeBean.put("rscanDebitMin2", "1");
                easyFeeBean.put("rscanDebitMax2", "999900");
                // 信用卡
                easyFeeBean.put("rscanCreditType1", "1");
                easyFeeBean.put("rscanCreditNum1", "0.61");
                easyFeeBean.put("rscanCreditMin1", "1");
                easyFeeBean.put("rscanCreditType2", "1");
                easyFeeBean.put("rscanCreditNum2", rateVal / 100f + "");
                easyFeeBean.put("rscanCreditMin2", "1");

                // Exceptions from the T1 request are swallowed, so even a MsgException from it
                // neither stops nor retries the loop; only the D0 request decides the outcome.
                try {
                    ysServiceV2.req(YsConfigExtensionV2.MER_T1_REQ, ReqMethod.MERCHANT_ONLINE_TRADING, param);
                } catch (Exception e) {
                    // T1 申请失败时忽略，继续开通 D0
                    e.printStackTrace();
                }


                // D0 费率
                param = new JSONObject();
                // 商户号
                param.put("mercId", mcs.getMerchantId());
                param.put("opType", "1");
                // User type LL gets a D0 fee rate of 0.04; every other type gets 0.10.
                if ("LL".equals(ua.getUserType())) {
                    param.put("feeRate", "0.04");
                } else {
                    param.put("feeRate", "0.10");
                }
                // 最低费用
                param.put("feeMin", "1");

                ysServiceV2.req(YsConfigExtensionV2.MER_D0_REQ, ReqMethod.MERCHANT_OPT_ONLINE_D0, param);
                return;
            } catch (MsgException e) {
                // 不需要重试
                throwException = e;
                break;
            } catch (Exception e) {
                // Non-MsgException failures cost one attempt; after five of them the loop ends and
                // throwException holds the last one.
                throwException = e;
                attemptCount--;
            }
        }

        // 开通线上支付失败
        String message = throwException.getMessage();
        log.error("开通线上支付失败: {}", message);
    }


}
