/*
 * Submits a merchant's onboarding data to the Ys channel and handles what follows: the staged
 * audit, settlement card changes, protocol signing status and enabling online payment.
 * merchantAudit runs step1 in its own transaction through the self proxy, and only after that
 * transaction commits does it hand step2 (image uploads) and step3 (apply request and signing
 * notice) to the executor. Any failure along the way marks the merchant's channel row with status
 * "1", third status "-100" and a remark. All methods share the MerchantChannelStatus row for
 * channel 4. step1 stores the flow id in applicationId, and step2 and step3 read it, so step1 must
 * succeed first. The row's extra JSON carries the ids that the edit and protocol calls use later.
 */
package cn.lorrilia.platform.ys.impl.v20210929;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.BankCodeYs;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MccInfoSort;
import cn.lorrilia.platform.entity.MccInfoYs;
import cn.lorrilia.platform.entity.MccReflect;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.RegionCodeYs;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.AccountMapper;
import cn.lorrilia.platform.mapper.BankCodeYsMapper;
import cn.lorrilia.platform.mcc.MccInfoSortService;
import cn.lorrilia.platform.mcc.MccInfoYsService;
import cn.lorrilia.platform.mcc.MccReflectService;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.region.RegionReflectService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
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
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.MultiValueMap;

/**
 * mcsService, restTemplate and imageUpload are not declared here and come from
 * AbstractYsResultService; each method below reads and writes the channel-4 MerchantChannelStatus
 * row through mcsService.
 */
@Service("ysAuditServiceV2")
public class YsAuditServiceImpl extends AbstractYsResultService {

    private static final Logger log = LoggerFactory.getLogger(YsAuditServiceImpl.class);

    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    private MerchantBaseInfoService mbiService;
    @Autowired
    private AccountService accountService;
    @Resource
    private AccountMapper accountMapper;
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
    private MerchantImageService miService;
    @Autowired
    private YsServiceV2 ysServiceV2;
    @Autowired
    private YsConfigV2 ysConfig;
    @Autowired
    private NoticeService noticeService;
    @Autowired
    private UserInfoService uiService;

    @Autowired
    private YsAuditServiceImpl ysAuditServiceV2;

    /**
     * Runs step2 and step3 off the caller's thread once step1's transaction has committed.
     */
    @Autowired
    private ExecutorService executorService;

    /**
     * Used only as the source of the transaction manager for the separate failure-recording
     * transaction in merchantAudit.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Starts a fresh transaction regardless of the caller's. step1 joins it, and step2 and step3
     * run later in their own transactions on the executor. isFailCheck is not read. Exceptions
     * from the synchronous part are rethrown after a failure record is scheduled, while errors in
     * the async part are only recorded on the row.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void merchantAudit(String userId, boolean isFailCheck) {
        // Runs before the try block, so a rejection here throws straight to the caller without
        // writing the "-100" failure status.
        preCheck(userId);
        try {
            // Joins the REQUIRES_NEW transaction opened by this method, so its row update commits
            // or rolls back together with it.
            ysAuditServiceV2.step1(userId);
            // Deferred until commit so the async steps read the applicationId and "-999" status
            // that step1 wrote; scheduled before commit, they could see the old row.
            runAfterTransaction(() -> executorService.execute(() -> {
                try {
                    ysAuditServiceV2.step2(userId);
                    ysAuditServiceV2.step3(userId);
                } catch (Exception asyncError) {
                    asyncError.printStackTrace();
                    MerchantBaseInfo asyncMbi = mbiService.getMerchantBaseInfoByUserId(userId);
                    MerchantChannelStatus asyncMcs = mcsService.getByMerchantCode(asyncMbi.getMerchantCode(), 4);
                    if (asyncMcs != null && asyncMcs.getChannel() == 4) {
                        asyncMcs.setStatus("1");
                        asyncMcs.setThirdStatus("-100");
                        asyncMcs.setRemark("银盛审核失败: " + asyncError.getMessage());
                        asyncMcs.setUpdateTime(new Date());
                        mcsService.updateById(asyncMcs);
                    }
                }
            }), TransactionSynchronization.STATUS_COMMITTED);
        } catch (Exception e) {
            e.printStackTrace();
            MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
            MerchantChannelStatus mcs = mcsService.getByMerchantCode(mbi.getMerchantCode(), 4);
            if (mcs != null && Objects.equals(mcs.getChannel(), 4)) {
                mcs.setStatus("1");
                mcs.setThirdStatus("-100");
                mcs.setRemark("银盛审核失败: " + e.getMessage());
                mcs.setUpdateTime(new Date());

                // A new REQUIRES_NEW template is needed because the failure record is written from
                // afterCompletion, after the outer transaction has already finished rolling back.
                TransactionTemplate failTemplate = new TransactionTemplate(transactionTemplate.getTransactionManager());
                failTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                runAfterTransaction(() -> failTemplate.execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(@NotNull TransactionStatus status) {
                        mcsService.updateById(mcs);
                    }
                }), TransactionSynchronization.STATUS_ROLLED_BACK);
            }
            // Rethrowing lets the @Transactional proxy roll back with rollbackFor = Exception,
            // which fires the STATUS_ROLLED_BACK callback registered above.
            throw e;
        }
    }

    /**
     * Runs task once the current transaction completes, and only if it ends with completionStatus
     * (for example STATUS_COMMITTED). Outside transaction synchronization, it runs the task at
     * once whatever the status.
     */
    private void runAfterTransaction(Runnable task, int completionStatus) {
        // With no active synchronization there is no completion event to wait for, so the status
        // filter does not apply here.
        if (!TransactionSynchronizationManager.isSynchronizationActive()) {
            task.run();
            return;
        }
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
            @Override
            public void afterCompletion(int status) {
                if (status == completionStatus) {
                    task.run();
                }
            }
        });
    }

    /**
     * Throws MsgException to block a new Ys submission and returns normally to allow it. It reads
     * the merchant's D1 row, the per-user count of earlier Ys audits and the row whose
     * virChannelFlag equals the merchant code.
     */
    public void preCheck(String userId) {
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(MerchantChannelStatus::getMerchantCode, mbi.getMerchantCode());
        qWrapper.eq(MerchantChannelStatus::getVirChannelFlag, "D1");
        MerchantChannelStatus existD1 = mcsService.getOne(qWrapper);
        // A D1 row blocks the submission unless its status is one of "3", "9" or "8"; if there is
        // no D1 row at all, the check passes.
        if (existD1 != null && (!"3".equals(existD1.getStatus()) && !"9".equals(existD1.getStatus()) && !"8".equals(existD1.getStatus()))) {
            throw new MsgException("当前D1通道存在未进件完成的的进件数据，不允许进件银盛");
        }
        // For merchantType "1" the mapper's count is capped: with 2 earlier audits the call is
        // rejected, and with 1 it goes on.
        if ("1".equals(mbi.getMerchantType())) {
            int ysCount = accountMapper.selectYSAuditSmallCount(mbi.getUserId());
            if (ysCount >= 2) {
                MsgException.throwException("非营业执照商户同一结算人仅可申请两次实时到账");
            }
        }
        // The same wrapper is cleared and refilled; without clear() the D1 conditions would stay
        // and the second query would match nothing.
        qWrapper.clear();
        qWrapper.eq(MerchantChannelStatus::getMerchantCode, mbi.getMerchantCode());
        qWrapper.eq(MerchantChannelStatus::getVirChannelFlag, mbi.getMerchantCode());
        MerchantChannelStatus existD0 = mcsService.getOne(qWrapper);
        if (existD0 != null) {
            // The row is read again by id through getByIdLock before its status is checked.
            existD0 = mcsService.getByIdLock(existD0.getId());
            if (existD0.getStatus().equals("2")) {
                return;
            }
            // Status "1" with third status "-999" is exactly the state step1 leaves after a
            // successful submission, so a repeat request during that window is rejected.
            if (existD0.getStatus().equals("1") && existD0.getThirdStatus().equals("-999")) {
                throw new MsgException("当前商户已经在后台审核中");
            }
        }
    }

    /**
     * Builds the merchant-add request from the merchant, D0 account, ID card, region, bank branch
     * and MCC data, runs preCheck again and sends it. On response code "00" it stores sysFlowId as
     * applicationId and marks third status "-999". Any other code throws with the response note,
     * which leads to merchantAudit's failure handling.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void step1(String userId) {
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        // 1. 拿到mcs
        MerchantChannelStatus mcs = mcsService.getByMerchantCode(mbi.getMerchantCode(), 4);
        // The channel-4 row must already exist; this method only updates it and never creates one.
        MsgException.checkNull(mcs, "商户暂未请求进件");
        mcs.setChannel(4);
        // 2. 进件请求
        AccountDTO account = accountService.getRealAccount(userId, "D0");
        // When no separate legal-person card is on record, the settlement account's ID card is
        // used for the legal-person fields.
        IdCard legalIdCard = idCardService.getLegalIdCard(userId);
        if (legalIdCard == null) {
            legalIdCard = account.getIdcard();
        }
        JSONObject param = new JSONObject();
        // Licence fields are sent only for merchantType other than "1"; those merchants are
        // submitted without licence data.
        if (!"1".equals(mbi.getMerchantType())) {
            param.put("businessLicence", mbi.getBussAuthName());
            param.put("businessLicenceNo", mbi.getBussAuthNum());
            // Dashes are stripped from the start date, so "2020-01-15" is sent as "20200115".
            param.put("businessLicenceSdate", mbi.getBussAuthStartTime().replace("-", ""));
            param.put("businessLicenceEdate", YSConstants.getMerLicenseEnd(mbi.getBussAuthEndTime()));
            param.put("registeredAddress", mbi.getBussAuthAddress());
        }
        param.put("userShortName", mbi.getAlias());
        param.put("businessAddress", mbi.getAddress());
        RegionCodeYs ysRegionCode = regionReflectService.getYsRegionCode(mbi.getProvince(), mbi.getCity(), mbi.getDistrict());
        param.put("mercProv", ysRegionCode.getProvince());
        param.put("mercCity", ysRegionCode.getCity());

        // 有些地区在RegionCodeYs 中没有area对应的字段， 需要使用地市level的code
        param.put("mercArea", StringUtils.isEmpty(ysRegionCode.getArea()) ? ysRegionCode.getCity() : ysRegionCode.getArea());
        param.put("legalPersonName", legalIdCard.getCertName());
        param.put("legalPersonId", legalIdCard.getCertNo());
        param.put("legalPersonIdSdate", YSConstants.getIdCardLongExpire(legalIdCard.getCertStartTime()));
        param.put("legalPersonIdEdate", YSConstants.getIdCardLongExpire(legalIdCard.getCertEndTime()));
        param.put("legalPersonPhone", mbi.getContactMobile());
        param.put("unincorporatedName", account.getIdcard().getCertName());
        param.put("unincorporatedId", account.getIdcard().getCertNo());
        param.put("balanceAccCardno", account.getBankCard().getBankCardNo());
        param.put("balanceAccName", account.getBankCard().getBankHolder());

        RegionCodeYs bankRegion = regionReflectService.getYsRegionCode(account.getBankCard());
        param.put("openAccProvince", bankRegion.getProvince());
        param.put("openAccCity", bankRegion.getCity());
        // Unlike mercArea, which falls back to the city code, openAccArea is left out entirely
        // when the bank region has no area.
        if (!StringUtils.isEmpty(bankRegion.getArea())) {
            param.put("openAccArea", bankRegion.getArea());
        }
        // The branch is matched by the card's contact line; without a Ys bank code entry the
        // submission stops with a prompt to choose another branch.
        BankCodeYs bankCodeYs = bankCodeYsMapper.selectByContactLine(account.getBankCard().getContactLine());
        MsgException.checkNull(bankCodeYs,"银盛通道未找到对应的支行信息, 请重新选择支行");
        param.put("bankName", bankCodeYs.getBankName());
        param.put("bankType", bankCodeYs.getBankType());
        param.put("openAccBanktype", bankCodeYs.getContactLine());
        param.put("openAccBankname", bankCodeYs.getBranchName());
        param.put("contactsName", account.getIdcard().getCertName());

        UserInfo ui = uiService.getById(userId);
        // Sends the first 11 characters of the user's phone; a phone shorter than 11 characters
        // throws StringIndexOutOfBoundsException here.
        param.put("contactsPhone", ui.getPhone().substring(0, 11));
        param.put("contactsEmail", "contact@merchant.example");

        // Fee rates, minimums and caps are fixed literals for every merchant and are not read from
        // configuration.
        param.put("wechatSignRate", "0.38");
        param.put("wechatSignMin", "1");
        param.put("alipaySignRate", "0.38");
        param.put("alipaySignMin", "1");
        param.put("creditRate1", "0.61");
        param.put("creditMin1", "1");
        param.put("debitRate1", "0.61");
        param.put("debitMin1", "1");
        param.put("debitMax1", "999900");
        param.put("creditRate2", "0.40");
        param.put("creditMin2", "1");
        param.put("debitRate2", "0.40");
        param.put("debitMin2", "1");
        param.put("debitMax2", "999900");
        param.put("openPosp", "0");
        param.put("fastPay", "0");

        param.put("codeAdvanceOpen", "1");
        //是否开通法人对私提现
        if (account.getSettleType().startsWith("01")) {
            // Settle types starting with "01" switch codeLegalPersonAcc on; every other settle
            // type sends "0".
            param.put("codeLegalPersonAcc", "1");
        } else {
            param.put("codeLegalPersonAcc", "0");
        }
        param.put("codeAdvanceRate", "0.10");
        param.put("codeAdvanceMin", "1");
        // The platform MCC is mapped to a Ys MCC code, which must match a MccInfoYs row with a
        // non-blank type, or the audit stops.
        MccReflect mccReflect = mccReflectService.getYsMccReflect(mbi.getMcc());

        MccInfoYs mccInfoYs = new MccInfoYs();
        mccInfoYs.setMccCode(mccReflect.getMccCode());
        mccInfoYs = mccInfoYsService.getOne(new QueryWrapper<>(mccInfoYs));
        MsgException.checkNull(mccInfoYs, "对应的MCC缺少银盛商户类型");
        MsgException.checkBlank(mccInfoYs.getType(), "对应的MCC缺少银盛商户类型");
        // Each of the micro, individual and compan flags set to "N" rejects one merchantType: "1",
        // "2" or "3" respectively.
        if ("N".equals(mccInfoYs.getMicro()) && mbi.getMerchantType().equals("1")) {
            throw new MsgException("小微不支持该mcc");
        }
        if ("N".equals(mccInfoYs.getIndividual()) && mbi.getMerchantType().equals("2")) {
            throw new MsgException("个体户不支持该mcc");
        }
        if ("N".equals(mccInfoYs.getCompan()) && mbi.getMerchantType().equals("3")) {
            throw new MsgException("企业不支持该mcc");
        }
        param.put("mccSubCd", mccInfoYs.getType());
        param.put("mccCd", mccInfoYs.getMccCode());
        param.put("industry", mccInfoYs.getIndustry());

        param.put("mchtype", mccInfoYs.getMchType());

        // The legal person's gender field is derived from the certificate number, not stored
        // separately.
        param.put("crpGender", StringUtil.getSexFromCertNo(legalIdCard.getCertNo()));
        MccInfoSort mccInfoSort = mccInfoSortService.getByMcc(mbi.getMcc());
        param.put("crpProfession", mccInfoSort.getCode());
        param.put("crpAddr", mbi.getAddress());

        param.put("userType", AuditUtils.getYsMerchantType(mbi.getMerchantType()));
        param.put("lowestStlAmt", "1");
        param.put("bankMobile", account.getBankCard().getPhone());
        param.put("actualManager", mbi.getContactName());
        param.put("certType", "00");
        param.put("mercLvl", "1");
        param.put("contactsAddr", mbi.getAddress());
        // Settle type "03" sends balanceAccType "21", and any other settle type sends "11".
        if (account.getSettleType().equals("03")) {
            param.put("balanceAccType", "21");
        } else {
            param.put("balanceAccType", "11");
        }

        param.put("expandingManager", "示例拓展");

        // Checked a second time right before the remote call, so a concurrent submission that
        // reached "-999" after the first check is still caught.
        preCheck(userId);

        // The remote call happens inside the transaction, so a later failure rolls back the local
        // row update but not the submission already sent.
        JSONObject data = ysServiceV2.req(YsConfigV2.MER_AUDIT, ReqMethod.MERCHANT_ADD, param);
        RespEntity respEntity = JSON.toJavaObject(data, RespEntity.class);
        if (!"00".equals(respEntity.getCode())) {
            throw new MsgException(respEntity.getNote());
        }

        // applicationId is what step2 and step3 read to link their requests to this submission.
        mcs.setApplicationId(respEntity.getSysFlowId());
        mcs.setThirdStatus("-999");
        mcsService.updateById(mcs);
    }

    /**
     * Uploads the merchant's D0 images for the applicationId that step1 stored. Some images are
     * skipped, and others are also sent under extra photo types through reusedPic. Example with
     * merchantType "3" and settle type "03": an image of type "03" is sent as "03", then as "11",
     * then the loop continues. An image of type "05" is sent as "05", "98" and "99". An image of
     * type "98" is skipped entirely.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void step2(String userId) {
        AccountDTO account = accountService.getRealAccount(userId, "D0");
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        MerchantChannelStatus mcs = mcsService.getByMerchantCode(mbi.getMerchantCode(), 4);
        MerchantImage merchantImage = new MerchantImage();
        merchantImage.setMerchantCode(mbi.getMerchantCode());
        List<MerchantImage> miList = miService.getListOfMerch(userId, "D0");
        // photoUrl is overwritten with the flow id on every image, including ones skipped below,
        // before any upload.
        for (MerchantImage image : miList) {
            // photoUrl 字段携带申请流水号
            image.setPhotoUrl(mcs.getApplicationId());
            if (StringUtils.isEmpty(image.getPicUrl())) {
                continue;
            }
            // Images without a picUrl are skipped. For merchantType other than "1", type "11" is
            // skipped, and so is type "98" when the settle type is "03".
            if (!"1".equals(mbi.getMerchantType()) && image.getPhotoType().equals("11")) {
                continue;
            }
            if (!"1".equals(mbi.getMerchantType())
                    && "03".equals(account.getSettleType())
                    && image.getPhotoType().equals("98")) {
                continue;
            }
            // For merchantType "1", types "96" and "97" are also sent as "01" and "02", and any
            // original "01" or "02" image is skipped.
            if ("1".equals(mbi.getMerchantType())) {
                // 小微商户跳过01、02类型的照片
                if ("01".equals(image.getPhotoType()) || "02".equals(image.getPhotoType())) {
                    continue;
                }
                // 经营场所照复用  --》营业场所门面照
                reusedPic(image, "96", "01");
                // 收银设备照复用  --》POS机（刷卡机）照片
                reusedPic(image, "97", "02");
            }
            // Every image that gets past the skips is uploaded once under its own type before any
            // later duplicates.
            imageUpload(image);

            // For merchantType "3" with a settle type other than "03", the "03" image is
            // duplicated as "05", and a "05" image stops after its own upload.
            if ("3".equals(mbi.getMerchantType()) && !"03".equals(account.getSettleType())) {
                // 营业执照 -- 通用
                reusedPic(image, "03", "05");
                if ("05".equals(image.getPhotoType())) {
                    continue;
                }
            }
            // For merchantType other than "1", the "03" image is also sent as "11". The "07" image
            // goes out as "B004" only when the settle type starts with "02".
            if (!"1".equals(mbi.getMerchantType())) {
                reusedPic(image, "03", "11");
                //企业pos/商户号确认函 -- 对账单或开户银行出具的开户证明，副本必填- -- 其他附件复用
                if (account.getSettleType().startsWith("02")) {
                    reusedPic(image, "07", "B004");
                }
            }
            // 企业自然人做经营者信息
            if (!"1".equals(mbi.getMerchantType())
                    && "03".equals(account.getSettleType())) {
                // 顺带着把传1份的受益人信息一并补上经营者信息的使用
                reusedPic(image, "05", "98");
                reusedPic(image, "05", "99");
                // Ends the iteration here, so the "98" to "99" reuse that follows never runs in
                // this case.
                continue;
            }
            // 经营者影像件复用  --》法人对私授权函照片
           reusedPic(image, "98", "99");
        }
    }

    /**
     * 复用图片类型，如果为特定复用类型则复用图片
     *
     * @param src     图片对象
     * @param reqType 请求文件
     * @param newType 新的类型
     */
    private void reusedPic(MerchantImage src, String reqType, String newType) {
        // The original type is restored after the extra upload, so the remaining checks in step2
        // still see the image's real type.
        if (src.getPhotoType().equals(reqType)) {
            String originType = src.getPhotoType();
            src.setPhotoType(newType);
            imageUpload(src);
            src.setPhotoType(originType);
        }
    }

    /**
     * Sends the apply request for the stored applicationId. Third status starts as AUDIT_NO_AUDIT
     * and moves to AUDIT_FIRST_TRIAL_SUCCESS with status "8" only when a sign URL comes back. In
     * that case a signing notice is saved and pushed to the user.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void step3(String userId) {
        // 4.  请求开户申请, 获取协议签章
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        MerchantChannelStatus mcs = mcsService.getByMerchantCode(mbi.getMerchantCode(), 4);
        JSONObject data = new JSONObject();
        data.put("sysFlowId", mcs.getApplicationId());
        JSONObject resp = ysServiceV2.req(YsConfigV2.MER_APPLY, ReqMethod.MERCHANT_APPLY, data);
        RespEntity respEntity = JSON.toJavaObject(resp, RespEntity.class);
        mcs.setChannel(4);
        // The response code is not checked; whatever comes back, the row is saved with this
        // default or the sign-URL status.
        mcs.setThirdStatus(YsConstant.AuditStatus.AUDIT_NO_AUDIT.getCode());
        String url = respEntity.getSignUrl();
        if (StringUtils.isNotEmpty(url)) {
            // 一审通过
            mcs.setThirdStatus(YsConstant.AuditStatus.AUDIT_FIRST_TRIAL_SUCCESS.getCode());
            mcs.setStatus("8");

            // 推送消息
            Notice notice = new Notice(1, -1, mbi.getUserId());
            // The notice key is "YS_QY" plus the current milliseconds, so two notices in the same
            // millisecond would share a key.
            String uniqueKey = "YS_QY" + System.currentTimeMillis();
            String title = "电子协议签约通知";
            String content = "尊敬的客户您好，请点此通知完成签约意愿授权。请注意，同意授权后，支付通道才会进行商户资料审核，否则会一直等待审核。";
            notice.setUniqueKey(uniqueKey);
            notice.setNoticeCode(uniqueKey);
            notice.setTitle(title);
            notice.setUrl(url);
            notice.setDesc(content);
            noticeService.save(notice);
            generalPushUtil.sendAllPlatByAlias(Collections.singletonList(mbi.getUserId()), title, content, "1");
        }
        // The whole apply response is kept in extra, and the protocol methods later read and add
        // fields to it.
        mcs.setExtra(resp);
        mcs.setUpdateTime(new Date());
        mcsService.updateById(mcs);
    }

    @Override
    public void merchantAuditCheck(String userId, boolean isFailCheck) {

    }

    /**
     * 商户结算卡变更请求
     */
    @Override
    public void editMerchantAudit(String userId) {
        // Sends a settlement card change for a channel-4 merchant. It stores the returned
        // changeFlowId in extra and sets status "6", then uploads the card image as "A004" and
        // "A005" and a blank picture as "B008" under that flow id.
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        JSONObject paramMap = new JSONObject();
        MerchantChannelStatus mcs = mcsService.getByMerchantCode(mbi.getMerchantCode(), 4);
        // A row on any channel other than 4 is rejected before any data is read or sent.
        if (4 != mcs.getChannel()) {
            throw new MsgException("修改通道选择错误");
        }
        paramMap.put("merInId", mcs.getExtra().getString("merInId"));

        // The D0 account row for the user is looked up by example entity; its bak JSON holds the
        // new card details that are submitted.
        Account account = new Account().setUserId(userId).setChannelType("D0");
        account = accountService.getOne(new QueryWrapper<>(account));
        // The new card is read from bak, not from the current card, so bak must already hold the
        // pending card fields, including contactLine and imgUrl.
        JSONObject bak = account.getBak();
        BankCard newBankCard = JSON.toJavaObject(bak, BankCard.class);
        BankCodeYs bankCodeYs = bankCodeYsMapper.selectByContactLine(newBankCard.getContactLine());
        MsgException.checkNull(bankCodeYs, "银盛通道未找到对应的支行信息, 请重新选择支行");
        RegionCodeYs bankRegion = regionReflectService.getYsRegionCode(newBankCard);

        // 变更银行卡信息
        paramMap.put("mercId", mcs.getMerchantId());
        paramMap.put("balanceAccName", newBankCard.getBankHolder());
        paramMap.put("balanceAccCardno", newBankCard.getBankCardNo());
        paramMap.put("openAccProvince", bankRegion.getProvince());
        paramMap.put("openAccCity", bankRegion.getCity());
        paramMap.put("bankName", bankCodeYs.getBankName());
        paramMap.put("bankType", bankCodeYs.getBankType());
        paramMap.put("openAccBanktype", bankCodeYs.getContactLine());
        paramMap.put("openAccBankname", bankCodeYs.getBranchName());
        paramMap.put("bankMobile", newBankCard.getPhone());

        JSONObject req = ysServiceV2.req(YsConfigV2.MER_BANK_CHANGE, ReqMethod.MERCHANT_ACCOUNT_CHANGE, paramMap);
        String changeFlowId = req.getString("changeFlowId");
        // extra is changed in place, so the following updateById persists the changeFlowId
        // together with status "6".
        mcs.getExtra().put("changeFlowId", changeFlowId);

        mcs.setStatus("6");
        mcsService.updateById(mcs);
        // 上传修改后的银行卡照
        imageUploadEdit(newBankCard.getImgUrl(), "A004", changeFlowId);
        // The same card image is uploaded under both picture types.
        imageUploadEdit(newBankCard.getImgUrl(), "A005", changeFlowId);
        imageUploadEdit(ParametersUtil.blankPicUrl, "B008", changeFlowId);
    }

    /**
     * 上传变更所需的图片
     */
    public void imageUploadEdit(String url, String picType, String changeFlowId) {

        // Downloads the image as Base64, compresses it and posts it as a multipart file with an
        // RSA signature. Up to 3 attempts are made, and the method throws MsgException once all of
        // them fail.
        String imgBase64Data = FileUtil.getBase64FromUrl(url);

        //压缩图片
        try {
            if (!Objects.equals(url, "03")) {
                log.debug("压缩图片");
            } else {
                log.debug("压缩图片 - 营业执照");
            }
            // Compression runs for every URL; both log branches lead here, and a compression error
            // becomes "上传文件失败".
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
            ByteArrayResource byteArrayResource = new ByteArrayResource(bytes) {
                @Override
                public String getFilename() {
                    return picType + ".png";
                }
            };

            // The signature covers only changeFlowId and picType. signValue, picFile and the
            // per-attempt reqFlowId are added after signing.
            String encryptOriginData = SignUtils.getSignContent(param);
            log.info("加签源数据==============>" + encryptOriginData);
            //计算签名数据
            param.put("signValue", RSAUtils.sign(ysConfig.getPriKeyV2(), encryptOriginData));
            param.put("picFile", byteArrayResource);
        } catch (Exception e) {
            log.error("数据异常" + e.getMessage());
            throw new MsgException("上传文件失败");
        }

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        // Each failed attempt, whether an HTTP error, a non-"00" code or a missing data node, uses
        // up one of the 3 tries; the third failure throws with its message.
        int retryTimes = 3;
        while (true) {
            // A new request id is made on each attempt: with milliseconds ending in 0123456, the
            // mod 10000000 gives 123456, then 3 UUID characters are appended, e.g. "YS123456" plus
            // "abc".
            param.put("reqFlowId", "YS" + System.currentTimeMillis() % 10000000 + UUID.randomUUID().toString().substring(4, 7));
            headers.add("User-Agent",
                    "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
            MultiValueMap<String, Object> reqParam = MapUtils.map2MultiValueMap(param);
            HttpEntity<MultiValueMap<String, Object>> reqEntity = new HttpEntity<>(
                    reqParam, headers);
            try {
                String result = restTemplate.postForObject(YsConfigV2.MER_EDIT_PIC_UPLOAD, reqEntity, String.class);
                log.info("result : " + result);
                JSONObject resultJson = JSON.parseObject(result);
                JSONObject data = resultJson.getJSONObject("data");
                // A non-"00" code is thrown inside the try, so the catch below treats it as a
                // failed attempt and retries.
                if (!"00".equals(data.getString("code"))) {
                    throw new MsgException(data.getString("note"));
                }
                break;
            } catch (Exception e) {
                log.info(e.getClass().getName());
                retryTimes = --retryTimes;
                if (retryTimes <= 0) {
                    throw new MsgException("图片3次上传失败：" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void checkSign(JSONObject receiveData) throws Exception {

    }

    /**
     * Without a sysSignFlowId in extra, this requests a signing link through sendProtocolMsg.
     * Otherwise it queries the signing status: signSts "2" sets status "9", and any other value
     * sets "8". It returns an empty JSONObject in every case.
     */
    @Override
    public JSONObject reqMerProtocolStatus(MerchantChannelStatus mcs) {
        // 有没有提前签章
        String sysSignFlowId = mcs.getExtra().getString("sysSignFlowId");
        if (sysSignFlowId == null) {
            sendProtocolMsg(mcs);
            return new JSONObject();
        }

        JSONObject data = new JSONObject();
        data.put("sysSignFlowId", sysSignFlowId);

        JSONObject result = ysServiceV2.req(YsConfigV2.MER_PROTOCOL_STATUS, ReqMethod.MERCHANT_PROTOCOL_STATUS, data);
        if ("2".equals(result.getString("signSts"))) {
            mcs.setStatus("9");
            mcsService.updateById(mcs);
            return new JSONObject();
        }
        mcs.setStatus("8");
        mcsService.updateById(mcs);

        return new JSONObject();
    }

    /**
     * 根据开户申请流水获取协议签章链接并推送通知
     */
    @Override
    public JSONObject sendProtocolMsg(MerchantChannelStatus mcs) {
        // Requests the signing link for applicationId. Only on response code "00" does it store
        // sysSignFlowId and signUrl in extra, save and push the notice, and set status "8". For
        // any other code nothing is saved, and an empty JSONObject is returned either way.
        JSONObject data = new JSONObject();
        data.put("sysFlowId", mcs.getApplicationId());
        // "N" is sent in isSendMsg; the user is notified through the notice and push below.
        data.put("isSendMsg", "N");

        JSONObject respResult = ysServiceV2.req(YsConfigV2.MER_PROTOCOL_MSG, ReqMethod.MERCHANT_SEND_MSG, data);

        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
        if ("00".equals(respResult.getString("code"))) {
            mcs.getExtra().put("sysSignFlowId", respResult.getString("sysSignFlowId"));
            mcs.getExtra().put("signUrl", respResult.getString("signUrl"));
            // 推送消息
            Notice notice = new Notice(1, -1, mbi.getUserId());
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
            generalPushUtil.sendAllPlatByAlias(Collections.singletonList(mbi.getUserId()), title, content, "1");
            mcs.setStatus("8");
            mcsService.updateById(mcs);
        }

        return new JSONObject();
    }

    /**
     * 开通线上支付及 D0
     *
     * @param mcs
     */
    @Override
    public void openOnlinePay(MerchantChannelStatus mcs) {
        // 开通线上支付
        if (StringUtils.isEmpty(mcs.getMerchantId())) {
            throw new MsgException("开通线上支付失败, 缺少商编");
        }
        // Makes up to 5 attempts. An exception other than MsgException costs one attempt and
        // retries, and a MsgException ends the loop at once. In both cases the last message is
        // only logged and the method returns without throwing.
        int attemptCount = 5;
        Exception throwException = null;
        while (attemptCount > 0) {
            try {
                JSONObject param = new JSONObject();
                param.put("mercId", mcs.getMerchantId());
                // The organisation number sent with the request is read from ysConfig.getSrc().
                param.put("accOrgNo", ysConfig.getSrc());
                // 1-微信 2-支付宝 3-借记卡(标准电商) 4-贷记卡(标准电商) 5-借记卡(快捷电商) 6-贷记卡(快捷电商) 7-微信+支付宝
                param.put("scanServiceOpen", "1,2,3,4,5,6");
                JSONObject rate = new JSONObject();
                param.put("easyFeeBean", rate);

//                2) 收费类型 1-费率  2-封顶
//                3) 收费数值  费率：0.38代表0.38%。封顶：1代表1元。
//                4) 起步价    0代表没有起步价，1代表1元。
//                5) 收费封顶  当收费类型是费率时使用。0：代表不封顶。1代表1元。
                // 微信线上扫码
                rate.put("rscanWxFeeType", "1");
                rate.put("rscanWxFeeRate", "0.38");
                rate.put("rscanWxFeeNum", "1");
                // 支付宝线上扫码
                rate.put("rscanAliFeeType", "1");
                rate.put("rscanAliFeeRate", "0.38");
                rate.put("rscanAliFeeNum", "1");
                // 借记卡(标准电商)页面支付 - 借
                rate.put("rscanDebitType1", "1");
                rate.put("rscanDebitNum1", "0.61");
                rate.put("rscanDebitMin1", "1");
                rate.put("rscanDebitMax1", "999900");
                // 借记卡(标准电商)页面支付 - 贷记
                rate.put("rscanDebitType2", "1");
                rate.put("rscanDebitNum2", "0.38");
                rate.put("rscanDebitMin2", "1");
                rate.put("rscanDebitMax2", "999900");
                // 贷记卡(标准电商)页面支付 - 借记
                rate.put("rscanCreditType1", "1");
                rate.put("rscanCreditNum1", "0.61");
                rate.put("rscanCreditMin1", "1");
                // 贷记卡(标准电商)页面支付 - 贷记
                rate.put("rscanCreditType2", "1");
                rate.put("rscanCreditNum2", "0.38");
                rate.put("rscanCreditMin2", "1");
                // A failure in the online-trading request is printed and ignored, so the D0
                // request below is still sent on the same attempt.
                try {
                    ysServiceV2.req(YsConfigV2.MER_T1_REQ, ReqMethod.MERCHANT_ONLINE_TRADING, param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 开通短码
                param = new JSONObject();
                // Only a successful D0 request returns from the method; a failure there retries
                // both requests.
                param.put("mercId", mcs.getMerchantId());
                param.put("opType", "1");
                param.put("feeRate", "0.10");
                param.put("feeMin", "1");

                ysServiceV2.req(YsConfigV2.MER_D0_REQ, ReqMethod.MERCHANT_OPT_ONLINE_D0, param);
                return;
            } catch (MsgException e) {
                throwException = e;
                break;
            } catch (Exception e) {
                throwException = e;
                attemptCount--;
            }
        }

        // throwException is always set here: the loop exits only through return, through the
        // MsgException break, or after attempts reach 0, and the last two both assign it.
        String message = throwException.getMessage();
        log.error("开通线上支付失败: {}", message);
    }
}
