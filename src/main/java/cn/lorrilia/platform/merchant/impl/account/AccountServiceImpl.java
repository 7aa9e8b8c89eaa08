/*
 * Manages each merchant user's settlement accounts, one Account row per channel type "D0" or "D1",
 * each pointing by id at an IdCard row and a BankCard row. Submitting settlement data goes
 * saveOrUpdate → saveV4, which checks the risk blacklist, deletes the old row through delAccount,
 * and saves fresh card and account rows; a D1 save is copied to D0 when no D0 row exists.
 * Settlement-card edits store the new card as JSON in the account's bak field and set the channel
 * status to "6"; editSuccess or editFail later applies or drops it. Real-name and bank-card audits
 * update the UserApp status, and getReckoner/getReckonerV2 assemble a StoreSummaryVO with stored
 * data and audit/signing state.
 */
package cn.lorrilia.platform.merchant.impl.account;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.DesensitizedUtil;
import cn.lorrilia.platform.BankCardService;
import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.common.AliyunService;
import cn.lorrilia.platform.converter.BankCardConverter;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.dto.BankCardDTO;
import cn.lorrilia.platform.dto.BankInfoDTO;
import cn.lorrilia.platform.dto.CertificationDTO;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.RiskBlacklist;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.AccountMapper;
import cn.lorrilia.platform.mapper.BankCodeSxfMapper;
import cn.lorrilia.platform.mapper.RiskBlacklistMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.task.RyxMerAuditHandler;
import cn.lorrilia.platform.task.SxfMerAuditHandler;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.AccountVO;
import cn.lorrilia.platform.vo.BankCardVO;
import cn.lorrilia.platform.vo.BusinessLicenseVO;
import cn.lorrilia.platform.vo.IdCardVO;
import cn.lorrilia.platform.vo.StoreSummaryVO;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

@Service("accountService")
@Primary
public class AccountServiceImpl extends ServiceImpl<AccountMapper, Account> implements AccountService {


    /**
     * Limit used by checkCert: once a certificate number already has 3 or more matching records,
     * the check throws.
     */
    private static final int MAX_MIRCO_MERCHANT_NUM = 3;

    @Lazy
    @Autowired
    private UserAppService uaService;
    @Resource
    private BankCodeSxfMapper bankCodeSxfMapper;
    @Lazy
    @Autowired
    private IdCardService idCardService;
    @Lazy
    @Autowired
    private MerchantBaseInfoService mbiService;
    @Lazy
    @Autowired
    private MerchantImageService merchantImageService;

    @Lazy
    @Autowired
    private MerchantChannelStatusService mcsService;


    @Autowired
    private BankCardService bankCardService;

    @Autowired
    private MerchantImageService imgService;

    @Autowired
    private NoticeService noticeService;

    @Autowired
    private AliyunService aliyunService;
    @Resource
    private RiskBlacklistMapper riskBlacklistMapper;

    /**
     * The four audit service fields share the MerchantAuditService type. They are filled by the
     * qualified setters at the end of the class, one per channel number (1 sxf, 2 leshua, 3 ryx, 4
     * ysAuditServiceV2), as chosen in editAccountBankCardV2.
     */
    private MerchantAuditService sxfMerchantAuditService;

    private MerchantAuditService leshuaMerchantAuditService;

    private MerchantAuditService ryxMerchantAuditService;

    private MerchantAuditService ysAuditServiceV2;

    @Autowired
    @Lazy
    private RyxMerAuditHandler ryxMerAuditHandler;

    @Autowired
    private GeneralPushUtil generalPushUtil;

    /**
     * Runs editSuccess and editFail in programmatic transactions. bankcardAudit also uses its
     * transaction manager to open a separate REQUIRES_NEW transaction.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    @Lazy
    private SxfMerAuditHandler sxfMerAuditHandler;

    /**
     * Applies an approved settlement-card change. It turns the JSON in the account's bak into a
     * BankCard, clears bak, either overwrites the current card or saves a new one, sets the
     * channel status to "3" and sends a notice. All of this runs in one transaction, so a failure
     * in any step leaves bak and status unchanged.
     */
    @Override
    public void editSuccess(final MerchantChannelStatus mcs, final String accountType) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
                Account account = getRealAccount(mbi.getUserId(), accountType);
                // The row is read again by id because getRealAccount clears bak on its returned
                // DTO whenever the channel status is not "6". Reading the stored entity keeps the
                // pending card data.
                JSONObject bak = AccountServiceImpl.this.getById(account.getId()).getBak();
                BankCard newBankCard = JSONObject.toJavaObject(bak, BankCard.class);
                newBankCard.setAccountType("01");
                account.setBak(null);
                // saveV4 can store the same bankCardId on both the D1 and D0 rows, so this counts
                // how many accounts share the card before changing it.
                int count = AccountServiceImpl.this.count(new QueryWrapper<Account>().eq("bankCardId", account.getBankCardId()));
                if (count == 1) {
                    // Only this account uses the card, so the existing BankCard row is overwritten
                    // in place and bankCardId stays the same.
                    newBankCard.setId(Integer.parseInt(account.getBankCardId()));
                    bankCardService.updateById(newBankCard);
                } else {
                    // The card is shared, so a new BankCard row is inserted and only this account
                    // is repointed. The other channel's account keeps the old card.
                    bankCardService.save(newBankCard);
                    account.setBankCardId(newBankCard.getId() + "");
                }
                updateById(account);
                // Status "3" is the same value canEditBankCard requires before it allows another
                // edit.
                mcs.setStatus("3");
                mcsService.updateById(mcs);
                // Any account type other than "D1" gets the second label. So "D1" sends "次日到账"
                // (next-day arrival), and "D0" sends "实时到账" (real-time arrival).
                String settleName = accountType.equals("D1") ? "次日到账" : "实时到账";
                noticeService.sendEditApplySuccessNotice(mbi.getUserId() + "", mbi.getAlias(), settleName);
            }
        });
    }

    /**
     * Rejects a pending settlement-card change. It drops the backed-up card from bak, records a
     * failure notice, resets the channel status to "3" and pushes the failure reason, all in one
     * transaction.
     */
    @Override
    public void editFail(final MerchantChannelStatus mcs, final String uniqueKey, final String failReason, final String accountType) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
                // The account is matched by userId and channel type through an entity-based
                // QueryWrapper, so only non-null fields become conditions.
                Account account = new Account().setUserId(mbi.getUserId()).setChannelType(accountType);
                account = AccountServiceImpl.this.getOne(new QueryWrapper(account));
                // Setting bak to null throws away the card data that editAccountBankCard or
                // editAccountBankCardV2 stored. The current bank card stays unchanged.
                account.setBak(null);
                updateById(account);
                Notice notice = new Notice();
                notice.setUserId(mbi.getUserId());
                // A random UUID with its hyphens removed gives a 32-character notice code.
                notice.setNoticeCode(UUID.randomUUID().toString().replace("-", ""));
                notice.setConrtent(accountType + "-结算卡修改失败");
                noticeService.saveMerBankChangeNotice(notice);
                mcs.setStatus("3");
                mcsService.updateById(mcs);
                // The failure reason and uniqueKey are passed on to the push. The text reads
                // "settlement account change failed: " followed by the reason.
                sxfMerAuditHandler.sendNotice(mbi.getUserId(), "结算账户修改通知", "结算账户修改失败: " + failReason, uniqueKey);
            }
        });
    }

    /**
     * Pages Account rows that match the non-null fields of the given account, with a single sort
     * order.
     */
    @Override
    public Page<AccountVO> page(Page<Account> page, Account account, OrderItem orderItem) {
        // When no order is given, the newest rows come first (createTime descending).
        if (orderItem == null) {
            orderItem = OrderItem.desc("createTime");
        }
        // Any orders the caller already set on the page are removed, so only orderItem applies.
        page.getOrders().clear();
        page.getOrders().add(orderItem);
        page = this.page(page, new QueryWrapper<>(account));
        Page<AccountVO> result = new Page<>();
        result.setTotal(page.getTotal());
        result.setSize(page.getSize());
        result.setPages(page.getPages());
        result.setCurrent(page.getCurrent());
        List<Account> records = page.getRecords();
        for (Account a : records) {
        }
        return result;
    }

    /**
     * Entry point for a user submitting settlement data. It validates the input, rejects
     * blacklisted settlement persons, and refuses changes once the merchant's channel status
     * counts as audited. Otherwise it delegates to saveV4, which repeats several of these checks
     * with the final id card.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdate(AccountDTO accountDTO) {
        accountDTO.paramCheck();
        bankCardService.checkBankInfo(accountDTO.getBankCard());

        // When the request has no id card, the legal person's id card is used for the blacklist
        // check.
        IdCard accIdCard = accountDTO.getIdcard();
        if (accountDTO.getIdcard() == null) {
            accIdCard = idCardService.getLegalIdCard(accountDTO.getUserId());
        }

        // The blacklist is matched on certificate number alone. Any hit, even one, stops the
        // submission.
        if (accIdCard != null) {
            RiskBlacklist riskBlacklist = new RiskBlacklist();
            riskBlacklist.setIdcardNo(accIdCard.getCertNo());
            Integer count = riskBlacklistMapper.selectCount(Wrappers.query(riskBlacklist));
            if (count > 0) {
                throw new MsgException("当前结算人已在风控黑名单中，请更换结算信息");
            }
        }

        // A missing UserApp for this userId causes an exception on the next line, when its
        // merchant code is read.
        UserApp userApp = new UserApp().setUserId(Long.parseLong(accountDTO.getUserId()));
        userApp = uaService.queryUserApp(userApp);
        MerchantChannelStatus merchantChannelStatus = new MerchantChannelStatus();
        merchantChannelStatus.setMerchantCode(userApp.getMerchantCode());
        QueryWrapper<MerchantChannelStatus> qWrapper =
                new QueryWrapper<>(merchantChannelStatus).orderByAsc("createTime").last("limit 1");
        // virChannelFlag is never set on this fresh object, so the first value in the IN list is
        // null. In practice only rows with flag "1" can match.
        qWrapper.in("virChannelFlag", merchantChannelStatus.getVirChannelFlag(), "1");
        merchantChannelStatus = mcsService.getOne(qWrapper);
        // 尚未进件
        if (merchantChannelStatus == null) {
            saveV4(accountDTO);
            return;
        }
        // 审核中 or 审核通过
        if (MerchantChannelStatus.isAudited(merchantChannelStatus)) {
            throw new MsgException("当前商户状态不允许提交结算信息");
        }
        // Reached only when a channel status exists and isAudited reports false.
        saveV4(accountDTO);
    }

    /**
     * Saves a settlement account for one channel type. Rows are always replaced by
     * delete-then-insert, never updated. With checkFlag true it also blocks channels in status
     * "3", "1" or "6" and verifies the bank card with aliyunService (except for settle type "03").
     * A D1 save is copied to D0 when the user has no D0 account yet.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveV4(AccountDTO accountDTO, boolean checkFlag) {
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(accountDTO.getUserId());
        // Default channel: if the D1 status is "3", "1" or "6", the new data goes to D0; otherwise
        // to D1. A missing D1 status row becomes an empty object whose status is null, which falls
        // through to D1.
        if (StringUtils.isEmpty(accountDTO.getChannelType())) {
            MerchantChannelStatus mcsD1 = mcsService.getByMerchantCodeAndChannelType(mbi.getMerchantCode(), "D1");
            mcsD1 = Optional.ofNullable(mcsD1).orElse(new MerchantChannelStatus());
            if (Objects.equals(mcsD1.getStatus(), "3") || Objects.equals(mcsD1.getStatus(), "1")
                    || Objects.equals(mcsD1.getStatus(), "6")) {
                accountDTO.setChannelType("D0");
            } else {
                accountDTO.setChannelType("D1");
            }
        }

        // Same three statuses as above, but checked on the chosen channel itself. Data for a
        // channel in one of those states is refused.
        if (checkFlag) {
            MerchantChannelStatus mcs = mcsService.getByMerchantCodeAndChannelType(mbi.getMerchantCode(), accountDTO.getChannelType());
            mcs = Optional.ofNullable(mcs).orElse(new MerchantChannelStatus());
            if (Objects.equals(mcs.getStatus(), "3") || Objects.equals(mcs.getStatus(), "1")
                    || Objects.equals(mcs.getStatus(), "6")) {
                throw new MsgException("当前状态不允许修改结算卡信息");
            }
        }

        // Only "D0" and "D1" get past this point. An explicit channel type such as "T1" is
        // rejected here.
        List<String> channelTypeList = new ArrayList<>();
        channelTypeList.add("D0");
        channelTypeList.add("D1");
        if (!channelTypeList.contains(accountDTO.getChannelType())) {
            throw new MsgException("通道类型错误");
        }

        // 1. 入参IdCard处理
        if ("02".equals(accountDTO.getSettleType())) {
            // 私账户
            MsgException.checkNull(accountDTO.getIdcard(), "请填写结算人身份证信息");
        } else if (accountDTO.getIdcard() == null && "00".equals(accountDTO.getSettleType())) {
            // Settle type "00" without an id card reuses the id card of the user's existing
            // account on the same channel. The request id card must be set before paramCheck runs
            // again below.
            Account account1 = new Account();
            account1.setChannelType(accountDTO.getChannelType()).setUserId(accountDTO.getUserId());
            account1 = getOne(new QueryWrapper(account1));
            if (account1 != null) {
                IdCard accIdCard = idCardService.getById(account1.getIdCardId());
                MsgException.checkNull(accIdCard, "缺少结算人身份信息");
                accountDTO.setIdcard(accIdCard);
            } else {
                // With no existing account, it falls back to the user's id card stored with user
                // type "02".
                LambdaQueryWrapper<IdCard> idCardQueryWrapper = Wrappers.lambdaQuery();
                idCardQueryWrapper.eq(IdCard::getUserId, accountDTO.getUserId())
                        .eq(IdCard::getUserType, "02");
                IdCard accIdCard = idCardService.getOne(idCardQueryWrapper);
                MsgException.checkNull(accIdCard, "缺少结算人身份信息");
                accountDTO.setIdcard(accIdCard);
            }

        }

        // Validation runs again because the id card may have been filled in by the branches above.
        accountDTO.paramCheck();
        bankCardService.checkBankInfo(accountDTO.getBankCard());
        //收款法人信息
        IdCard accIdCard = Optional.ofNullable(accountDTO.getIdcard()).orElseGet(() -> idCardService.getLegalIdCard(accountDTO.getUserId()));
        if(accIdCard!=null){
            RiskBlacklist riskBlacklist = new RiskBlacklist();
            riskBlacklist.setIdcardNo(accIdCard.getCertNo());
            Integer count =riskBlacklistMapper.selectCount(Wrappers.query(riskBlacklist));
            if(count>0){
                throw  new MsgException("当前结算人已在风控黑名单中，请更换结算信息");
            }
        }

        // 2. 删除旧数据
        delAccount(accountDTO.getUserId(), accountDTO.getChannelType());
        // 3. 根据参数进行数据库存储,存储时,将非结算账户详情转至结算账户详情
        Account account1 = Converter.INSTANCE.toEntity(accountDTO);
        // 对公
        if ("03".equals(accountDTO.getSettleType())) {
            // 法人
            IdCard legalIdCard = idCardService.getLegalIdCard(account1.getUserId());
            // Corporate settlement ("03") always uses the legal person's id card, and the account
            // holder becomes the business-license name.
            MsgException.checkNull(legalIdCard, "请填写法人身份证信息");
            accountDTO.setIdcard(legalIdCard);
            account1.setIdCardId(legalIdCard.getId() + "");
            // 对公账号名,设置为营业执照上的名称
            accountDTO.getBankCard().setBankHolder(mbi.getBussAuthName());
            // 非对公
        } else if (accountDTO.getSettleType().startsWith("01")) {
            // Settle types starting with "01" need a legal person id card. The settlement holder
            // name comes from whichever id card ends up being used.
            IdCard legalIdCard = idCardService.getLegalIdCard(account1.getUserId());
            if (legalIdCard == null) {
                throw new MsgException("请填写法人身份证信息");
            }
            // With no request id card and no legal fallback there would be nothing to save, so the
            // legal id card itself is used.
            if (accIdCard == null) {
                accIdCard = legalIdCard;
                idCardService.save(accIdCard);
            } else {
                // The submitted id card takes over the legal id card's row id, so updateById
                // overwrites that row instead of inserting a new one.
                accIdCard.setId(legalIdCard.getId());
                idCardService.updateById(accIdCard);
            }
            account1.setIdCardId(accIdCard.getId() + "");
            accountDTO.setIdcard(accIdCard);
            accountDTO.getBankCard().setBankHolder(accIdCard.getCertName());
        } else {

            // 其余情况,存储结算人身份证
            idCardService.save(accountDTO.getIdcard());
            // For all remaining settle types (for example "02" or "00") the submitted id card is
            // inserted as a new row. Its generated id links the account, and its name becomes the
            // card holder.
            accountDTO.getBankCard().setBankHolder(accountDTO.getIdcard().getCertName());
            account1.setIdCardId(accountDTO.getIdcard().getId() + "");
        }
        // The certified id card of the user is the reference for the micro-merchant rule that
        // follows.
        IdCard certIdCard = idCardService.getCertIdCard(accountDTO.getUserId());
        // 如果小微商户错提交结算人非本人身份信息，抛出异常
        if (mbi.getMerchantType().equals("1")) {
            // For merchantType "1" a settlement id card with a different certificate number is
            // rejected. A null settlement id card passes.
            IdCard idcard = accountDTO.getIdcard();
            if (idcard != null) {
                if (!idcard.getCertNo().equals(certIdCard.getCertNo())) {
                    throw new MsgException("小微商户结算人必须是自己");

                }
            }
        }


        // Corporate accounts ("03") skip the phone/card/person check, because the holder is a
        // business name rather than a person.
        boolean settleTypeFlag = "03".equals(accountDTO.getSettleType());
        if (checkFlag && !settleTypeFlag) {
            // The last argument is the error text "settlement person and settlement bank card do
            // not match".
            aliyunService.checkBankCorrect(accountDTO.getBankCard().getPhone(), accountDTO.getBankCard().getBankCardNo(), accountDTO.getIdcard().getCertNo(), accountDTO.getBankCard().getBankHolder(), "结算人与结算银行卡不匹配，请核对结算信息");
        }

        // The bank card is saved first because the account needs the card's generated id.
        bankCardService.save(accountDTO.getBankCard());
        account1.setBankCardId(accountDTO.getBankCard().getId() + "");
        // Insert only: delAccount already removed this user's row for the channel.
        save(account1);
        // D0 saves stop here. Only a D1 save can create the mirrored D0 row.
        if (!accountDTO.getChannelType().equals("D1")) {
            return;
        }
        LambdaQueryWrapper<Account> qWrapperAccountD1 = Wrappers.lambdaQuery();
        qWrapperAccountD1.eq(Account::getUserId, accountDTO.getUserId())
                .eq(Account::getChannelType, "D0");
        // Counts existing D0 accounts for the user after the D1 insert.
        int count = baseMapper.selectCount(qWrapperAccountD1);
        if (count == 0) {
            // The same entity, holding the same idCardId and bankCardId, is saved again as D0.
            // This sharing is why editSuccess and delAccount count references before changing or
            // deleting cards.
            account1.setChannelType("D0");
            save(account1);
        }
    }

    /**
     * Stores the user's real-name identity as the id card with cert type "00" and user type "01",
     * then sets the user's status to 1. Users already at status 1 or 3 are refused. Everything
     * runs in one transaction, so a later rejection also undoes the spreadFlag changes below.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void realNameAudit(CertificationDTO certificationDTO) {
        UserApp tokenUa = uaService.queryUserAppByToken();
        // When the caller (taken from the token) is an agent with role "ZY_BST", every user
        // already holding this certificate number gets spreadFlag "0".
        if ("agent".equals(tokenUa.getUserType()) && "ZY_BST".equals(tokenUa.getRoleCode())) {
            IdCard condition = new IdCard().setCertNo(certificationDTO.getCertnum());
            List<IdCard> idCardList = idCardService.list(
                    new QueryWrapper(condition).select(" DISTINCT userId")
            );
            // The query uses select DISTINCT userId, so each IdCard in the list carries only a
            // userId, and each user is updated once.
            for (IdCard idCard : idCardList) {
                UserApp userApp = uaService.getUserAppByUserId(idCard.getUserId());
                // 禁用所有身份信息的实名认证
                userApp.setSpreadFlag("0");
                uaService.updateById(userApp);
            }
        }

        UserApp userApp = new UserApp();
        userApp.setUserId(Long.valueOf(certificationDTO.getUserId()));
        List<UserApp> queryUserAppList = uaService.queryUserAppList(userApp);

        // Only the first matching UserApp is used later.
        if (queryUserAppList == null || queryUserAppList.isEmpty()) {
            throw new MsgException("查无此人！");
        }

        userApp = queryUserAppList.get(0);

        //实名时先判断入参，再做其他操作
        certificationDTO.paramCheck();

        //当前商户号
        if (StringUtils.isEmpty(userApp.getMerchantCode())) {
            // A merchant code is assigned only the first time: "M800" + yyyyMMdd + the result of
            // StringUtil.random6V2().
            String merchantCode = "M800" + DateUtil.format(new Date(), "yyyyMMdd") + StringUtil.random6V2();
            userApp.setMerchantCode(merchantCode);
            uaService.updateById(userApp);
        }

        // Status 1 is what this method itself sets below, so a second submission after a
        // successful one is refused.
        if (Objects.equals(userApp.getStatus(), 1) || Objects.equals(userApp.getStatus(), 3)) {
            throw new MsgException("当前状态不允许修改实名认证信息");
        }


        // The search object doubles as the save object. When a row already exists, its id makes
        // saveOrUpdate update that row instead of inserting a duplicate.
        IdCard idCard = new IdCard();
        idCard.setUserId(certificationDTO.getUserId());
        idCard.setCertType("00");
        idCard.setUserType("01");
        IdCard existIdCard = idCardService.getOne(new QueryWrapper(idCard));
        if (existIdCard != null) {
            idCard.setId(existIdCard.getId());
        }
        idCard.setCertName(certificationDTO.getRealName());
        idCard.setCertNo(certificationDTO.getCertnum());
        idCard.setCertStartTime(certificationDTO.getCertStartTime());
        idCard.setCertEndTime(certificationDTO.getCertPeriod());
        idCard.setCertType("00");
        idCard.setUserType("01");
        idCard.setUserId(certificationDTO.getUserId());
        idCard.setImgPositive(certificationDTO.getCertFullPhoto());
        idCard.setImgNegative(certificationDTO.getCertBacKPhoto());

        // All fields are set from the DTO before saving, so stored values not in the DTO are not
        // merged in.
        idCardService.saveOrUpdate(idCard);
        // Setting status 1 blocks further real-name edits through the check above.
        userApp.setStatus(1);
        uaService.updateById(userApp);
        return;
    }

    /**
     * Maps the user's certified id card onto IdCardVO. The lookup result is read without a null
     * check, so a user with no certified id card gets an exception.
     */
    @Override
    public IdCardVO idCardDetail(String userId) {
        IdCard legalIdCard = idCardService.getCertIdCard(userId);
        IdCardVO idCardVO = new IdCardVO();
        idCardVO.setCertBacKPhoto(legalIdCard.getImgNegative());
        idCardVO.setCertFullPhoto(legalIdCard.getImgPositive());
        idCardVO.setCertnum(legalIdCard.getCertNo());
        idCardVO.setCertStartTime(legalIdCard.getCertStartTime());
        idCardVO.setCertPeriod(legalIdCard.getCertEndTime());
        idCardVO.setRealName(legalIdCard.getCertName());
        return idCardVO;
    }

    /**
     * Rejects with checkMsg when selectMicroMbiAccountNum reports 3 or more for the certificate
     * number.
     */
    @Override
    public void checkCert(String certNo, String checkMsg) {
        Integer num = 0;
        // If the query fails, the error is only logged and num stays 0, so the check passes.
        try {
            num = baseMapper.selectMicroMbiAccountNum(certNo);
        } catch (Exception e) {
            log.error(e.toString());
        }
        if (num >= MAX_MIRCO_MERCHANT_NUM) {
            throw new MsgException(checkMsg);
        }
    }

    /**
     * Builds the store summary for a user. Stored data is filled in when the requested
     * merchantType matches the stored one, or when "-1" is passed to load whatever exists. Audit
     * and sign status are always added when a base info row exists.
     */
    @Override
    public StoreSummaryVO getReckoner(String userId, String merchantType) {
        StoreSummaryVO storeSummaryVO = new StoreSummaryVO();
        MerchantBaseInfo mbi = getMerchantBaseInfo(userId);
        boolean hasSameMerType = mbi != null && merchantType.equals(mbi.getMerchantType());
        // Example: merchantType "2" with a stored type of "1" loads nothing, while "-1" loads the
        // stored type-"1" data.
        boolean hasRejectData = "-1".equals(merchantType) && mbi != null;
        if (hasSameMerType || hasRejectData) {
            inputExistData(storeSummaryVO, mbi);
        }
        // Runs even when nothing was loaded above. It returns at once if the user has no base
        // info.
        inputMerchantStatus(storeSummaryVO, mbi);
        return storeSummaryVO;
    }

    /**
     * Variant of getReckoner that always returns both the D1 and D0 accounts and picks the settle
     * type from the merchant's current channel.
     */
    @Override
    public StoreSummaryVO getReckonerV2(String userId, String merchantType) {
        StoreSummaryVO storeSummaryVO = new StoreSummaryVO();
        MerchantBaseInfo mbi = getMerchantBaseInfo(userId);
        boolean hasSameMerType = mbi != null && merchantType.equals(mbi.getMerchantType());
        boolean hasRejectData = "-1".equals(merchantType) && mbi != null;
        if (hasSameMerType || hasRejectData) {

            storeSummaryVO.setMerchantBaseInfo(mbi);

            // Merchant types other than "1" also get the legal person id card and, when a
            // principal person is set, the business license.
            if(!"1".equals(mbi.getMerchantType())){
                //经营者证的信息保存
                IdCard legalIdCard = idCardService.getLegalIdCard(userId);
                if(legalIdCard!=null){
                    //保存法人信息
                    storeSummaryVO.setLegalPersonInfo(legalIdCard);
                }

                BusinessLicenseVO businessLicense = getBusinessLicense(mbi);
                storeSummaryVO.setBusinessLicense(businessLicense);

            }

            //证件信息状态，如果存在为1，否则为0
            MerchantImage merchantImage = new MerchantImage(mbi.getMerchantCode(), "999");
            // A MerchantImage with photo type "999" marks certificate info as present ("1").
            merchantImage = merchantImageService.getOne(new QueryWrapper(merchantImage));
            storeSummaryVO.setCertInfoStatus(merchantImage == null ? "0" : "1");

            //获取D1账户和D0账户
            AccountDTO d1 = this.getRealAccount(userId,"D1");
            // Each account may be null, or a default "00" object for a micro merchant with no row,
            // as returned by getRealAccount.
            storeSummaryVO.setD1(d1);
            AccountDTO d0 = this.getRealAccount(userId,"D0");
            storeSummaryVO.setD0(d0);

            MerchantChannelStatus mcsCurrent = mcsService.getValidData(mbi.getMerchantCode());
            //mcsCurrent不为空且当前通道不是d1
            if(mcsCurrent!=null && !mcsCurrent.getVirChannelFlag().equals("D1") ){
                // When there is a current channel whose virChannelFlag is not "D1", the D0 settle
                // type is used. With no channel, or a D1 channel, D1's is used.
                if(d0!=null){
                    storeSummaryVO.setSettleType( d0.getSettleType());
                }
            }else {
                if(d1!=null){
                    storeSummaryVO.setSettleType( d1.getSettleType());
                }
            }

        }
        inputMerchantStatus(storeSummaryVO, mbi);
        return storeSummaryVO;
    }

    /**
     * Fills in audit and signing fields from the merchant's valid channel status. In status "8" it
     * first asks channel 3 or 4 for a fresh result and then reads the status again, so the fields
     * reflect any change the poll made.
     */
    private void inputMerchantStatus(StoreSummaryVO storeSummaryVO, MerchantBaseInfo mbi) {
        if (mbi == null) {
            return;
        }
        MerchantChannelStatus mcs = mcsService.getValidData(mbi.getMerchantCode());

        // 待签约时主动查询审核结果
        if (mcs != null && "8".equals(mcs.getStatus())) {
            // Only channels 3 and 4 are polled. Failures are printed and ignored, so the summary
            // still builds from the stored status.
            switch (mcs.getChannel()) {
                case 3 :
                    String applicationId = mcs.getApplicationId();
                    // Inserts hyphens into the stored id in 8-4-4-4-rest layout, e.g.
                    // "0123456789abcdef0123456789abcdef" becomes
                    // "01234567-89ab-cdef-0123-456789abcdef". The id must be at least 20
                    // characters, because this runs outside the try block.
                    applicationId = applicationId.substring(0, 8) + "-"
                            + applicationId.substring(8, 12) + "-"
                            + applicationId.substring(12, 16) + "-"
                            + applicationId.substring(16, 20) + "-"
                            + applicationId.substring(20);
                    Map<String, Object> param = new HashMap<>();
                    param.put("orderId", applicationId);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = ryxMerchantAuditService.merchantAuditResult(param);
                        // The polled result is handed to the channel-3 callback handler, which may
                        // update the stored status that is read again below.
                        ryxMerAuditHandler.auditCallback(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4 :
                    try {
                        JSONObject params = new JSONObject();
                        // Channel 4 is polled only when an applicationId exists. The break leaves
                        // the switch without a request.
                        if (mcs.getApplicationId() == null) {
                            break;
                        }
                        params.put("sysFlowId", mcs.getApplicationId());
                        ysAuditServiceV2.merchantAuditResult(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Read again so any status change from the poll is used below.
            mcs = mcsService.getValidData(mbi.getMerchantCode());
        }


        // With no channel status, only the audit status "0" is set. Sign status and reason stay
        // unset.
        if (mcs == null) {
            String merchantAuditStatus = "0";
            storeSummaryVO.setMerchantAuditStatus(merchantAuditStatus);

            return;
        }

        //商户审核状态
        String merchantAuditStatus = mcs.getAppStatus();
        // The audit status shown comes from appStatus, not from the internal status.
        storeSummaryVO.setMerchantAuditStatus(merchantAuditStatus);

        //注册审核原因
        String auditReason = mcs.getRemark();
        storeSummaryVO.setAuditReason(auditReason);

        //签约状态
        if ("8".equals(mcs.getStatus())) {
            // Status "8" gives sign status "0" plus a sign URL, "9" gives "1", and any other
            // status gives "-1". The reason text is replaced by a note that signing status
            // refreshes within 5 minutes of signing.
            storeSummaryVO.setSignStatus("0");
            String signUrl = getSignUrl(mbi, mcs);
            storeSummaryVO.setSignUrl(signUrl);
            storeSummaryVO.setAuditReason("签约状态会在签约完成后5分钟内刷新");
        } else if ("9".equals(mcs.getStatus())) {
            storeSummaryVO.setSignStatus("1");
        } else {
            storeSummaryVO.setSignStatus("-1");
        }

        // Overrides the mapping above. Status "1" together with thirdStatus "5" is also shown as
        // awaiting signing, with a URL.
        if ("1".equals(mcs.getStatus()) && "5".equals(mcs.getThirdStatus())) {
            storeSummaryVO.setSignStatus("0");
            String signUrl = getSignUrl(mbi, mcs);
            storeSummaryVO.setSignUrl(signUrl);
            storeSummaryVO.setAuditReason("签约状态会在签约完成后5分钟内刷新");
        }


        // 重新设置商户入驻审核状态
        storeSummaryVO.setMerchantAuditStatus(merchantAuditStatus);
    }

    /**
     * Builds the signing URL by channel. Channel 3 fills a fixed template with extra.merInId and a
     * URL-encoded merchant name, channel 4 returns extra.signUrl as stored, and any other channel
     * gives null.
     */
    private String getSignUrl(MerchantBaseInfo mbi, MerchantChannelStatus mcs) {
        if (mcs.getChannel() == 3) {
            String merName;
            // Micro merchants (type "1") are named "商户" plus the D1 settlement id card's name.
            // Others use the business-license name.
            if ("1".equals(mbi.getMerchantType())) {
                AccountDTO account = this.getRealAccount(mbi.getUserId());
                merName = "商户" + account.getIdcard().getCertName();
            } else {
                merName = mbi.getBussAuthName();
            }
            try {
                // UTF-8 is always supported, so the ignored exception cannot occur in practice.
                merName = URLEncoder.encode(merName, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
            String urlTemplate = "https://rjp.ruiyinxin.com/mims2/ruijiaSign/index.html?merInId=%s&merName=%s";
            return String.format(urlTemplate, mcs.getExtra().getString("merInId"), merName);
        } else if (mcs.getChannel() == 4) {
            return mcs.getExtra().getString("signUrl");
        }

        return null;
    }

    /**
     * Copies stored merchant data into the summary. Micro merchants (type "1") take the settlement
     * id card and bank card, and others take license, settlement and legal person data.
     */
    private void inputExistData(StoreSummaryVO storeSummaryVO, MerchantBaseInfo existData) {
        storeSummaryVO.setMerchantBaseInfo(existData);
        storeSummaryVO.setMerchantBaseInfoStatus("1");
        if ("1".equals(existData.getMerchantType())) {
            inputMicroExistData(storeSummaryVO, existData);
        } else {
            inputMerchantExistData(storeSummaryVO, existData);
        }
        // Same "999" image check as in getReckonerV2.
        MerchantImage merchantImage = new MerchantImage(existData.getMerchantCode(), "999");
        merchantImage = merchantImageService.getOne(new QueryWrapper(merchantImage));

        storeSummaryVO.setCertInfoStatus(merchantImage == null ? "0" : "1");
    }

    /**
     * Picks the account channel the same way getAccount does: D0 for channel 4, otherwise D1.
     */
    private void inputMicroExistData(StoreSummaryVO storeSummaryVO, MerchantBaseInfo existData) {
        MerchantChannelStatus mcs = mcsService.getValidData(existData.getMerchantCode());
        Account account = new Account().setUserId(existData.getUserId());
        if (mcs != null && Objects.equals(mcs.getChannel(), 4)) {
            account.setChannelType("D0");
        } else {
            account.setChannelType("D1");
        }
        account = getOne(new QueryWrapper(account));
        // An account with settle type other than "00" does not belong to a micro merchant, so
        // nothing is filled.
        if (account != null && !account.getSettleType().equals("00")) {
            return;
        }
        AccountDTO realAccount;
        if (account != null) {
            // Existing "00" account: its id card and bank card are loaded by the stored ids.
            realAccount = Converter.INSTANCE.toDTO(account);
            IdCard idCard = idCardService.getById(account.getIdCardId());

            realAccount.setIdcard(idCard);
            BankCard bankCard = bankCardService.getById(account.getBankCardId());

            realAccount.setBankCard(bankCard);
        }else {

            // No account yet: only the user's id card with user type "02" is shown. The bank card
            // and settle type stay null.
            realAccount = new AccountDTO();
            LambdaQueryWrapper<IdCard> qWrapper = Wrappers.lambdaQuery();
            qWrapper.eq(IdCard::getUserId, existData.getUserId()) .eq(IdCard::getUserType, "02");

            IdCard idCard =idCardService.getOne(qWrapper);
            realAccount.setIdcard(idCard);
        }
        storeSummaryVO.setReckonerInfo(realAccount.getIdcard());
        storeSummaryVO.setReckonerBankInfo(realAccount.getBankCard());
        storeSummaryVO.setSettleType(realAccount.getSettleType());
    }

    /**
     * Without a business license (no principal person) only the license status "0" is set.
     */
    private void inputMerchantExistData(StoreSummaryVO storeSummaryVO, MerchantBaseInfo existData) {
        BusinessLicenseVO businessLicense = getBusinessLicense(existData);
        if (businessLicense != null) {
            storeSummaryVO.setBusinessLicenseStatus("1");
            storeSummaryVO.setBusinessLicense(businessLicense);
            // 查询账户信息
            AccountDTO realAccount = getRealAccount(existData.getUserId());
            // Settlement data is shown only for non-"00" accounts. Micro-style "00" accounts are
            // left out for this merchant type.
            if (realAccount != null && !realAccount.getSettleType().equals("00")) {
                storeSummaryVO.setReckonerInfo(realAccount.getIdcard());
                storeSummaryVO.setReckonerInfoStatus("1");
                storeSummaryVO.setReckonerBankInfo(realAccount.getBankCard());
                storeSummaryVO.setReckonerBankInfoStatus("1");
                storeSummaryVO.setSettleType(realAccount.getSettleType());
            }
            // The legal person id card is added independently of the account.
            IdCard legalIdCard = idCardService.getLegalIdCard(existData.getUserId());
            if (legalIdCard != null) {
                storeSummaryVO.setLegalPersonInfo(legalIdCard);
                storeSummaryVO.setLegalPersonInfoStatus("1");
            }
        } else {
            storeSummaryVO.setBusinessLicenseStatus("0");
        }
    }

    /**
     * Loads the user's base info and copies every stored image URL onto it through
     * MerchantBaseInfo.cpImgUrl. Returns null when the user has no base info.
     */
    private MerchantBaseInfo getMerchantBaseInfo(String userId) {
        QueryWrapper<MerchantBaseInfo> merchantBaseInfoQueryWrapper = new QueryWrapper<MerchantBaseInfo>().eq("userId", userId);
        MerchantBaseInfo mbi = mbiService.getOne(merchantBaseInfoQueryWrapper);
        if (mbi == null) {
            return null;
        }
        // 数据库查询图片列表,合并至当前mbi
        MerchantImage merchantImage = new MerchantImage();
        merchantImage.setMerchantCode(mbi.getMerchantCode());
        // 查询商户图片列表
        List<MerchantImage> imageList = merchantImageService.queryMerchantImageList(merchantImage);
        for (MerchantImage item : imageList) {
            MerchantBaseInfo.cpImgUrl(mbi, item);
        }
        return mbi;
    }

    /**
     * Writes the entity to the user's D1 row and then to a D0 row, reusing ids found by userId.
     * Finally it calls the inherited saveOrUpdate with whatever id and channel type the entity
     * holds at that point.
     */
    @Override
    public boolean saveOrUpdate(Account entity) {
        // Takes over the id of the user's existing D1 account, if any, so the first write updates
        // it.
        if (entity.getUserId() != null) {
            Account exist = new Account().setUserId(entity.getUserId()).setChannelType("D1");
            exist = getOne(new QueryWrapper(exist));
            if (exist != null) {
                entity.setId(exist.getId());
            }
        }
        if (entity.getId() != null) {
            updateById(entity);
            // 存在id,取D0处找
            Account accountD0 = getRealAccount(entity.getUserId(), "D0");
            // If the user has no D0 account yet, the same entity is saved as D0. If one exists, it
            // is repointed at that row and overwritten.
            if (accountD0 == null) {
                entity.setChannelType("D0");
                save(entity);
            } else {
                entity.setId(accountD0.getId());
                updateById(entity);
            }
            // 不存在id,则D1不存在
        } else {
            // No D1 row exists: the entity is inserted as given, then a D0 copy follows if the
            // user has no D0 account.
            save(entity);
            Account accountD0 = getRealAccount(entity.getUserId(), "D0");
            if (accountD0 == null) {
                entity.setChannelType("D0");
                save(entity);
            }
        }
        // By now the entity holds the id and channel type of the last write above, so this writes
        // that row once more.
        return super.saveOrUpdate(entity);
    }


    /**
     * Records the image URLs for a merchant by photo type: legal id card front "01" and back "02",
     * and either license "05" or bank card "98" plus settlement id card "96"/"97".
     */
    @Override
    public void saveImage(String merchantCode, BankCard bankCard, IdCard legalIdCard, IdCard accountIdCard, String certificateUrl) {
        imgService.saveMerchantImageUpload(merchantCode, legalIdCard.getImgPositive(), "01");
        imgService.saveMerchantImageUpload(merchantCode, legalIdCard.getImgNegative(), "02");
        // No settlement id card means only the license image is stored besides the legal id card.
        if (accountIdCard == null) {
            imgService.saveMerchantImageUpload(merchantCode, bankCard.getLicenseUrl(), "05");
            return;
        }

        imgService.saveMerchantImageUpload(merchantCode, bankCard.getImgUrl(), "98");
        //结算人身份证上传
        imgService.saveMerchantImageUpload(merchantCode, accountIdCard.getImgPositive(), "96");
        imgService.saveMerchantImageUpload(merchantCode, accountIdCard.getImgNegative(), "97");
        // The certificate image "07" is stored only when the settlement person's certificate
        // number differs from the legal person's.
        if (accountIdCard.getCertNo().equals(legalIdCard.getCertNo())) {

            //结算人为法人则不上传证明书
            return;
        }
        //证明书图片地址
        imgService.saveMerchantImageUpload(merchantCode, certificateUrl, "07");

    }

    /**
     * Returns null when principalPerson is empty; that is the signal callers use for "no business
     * license".
     */
    private BusinessLicenseVO getBusinessLicense(MerchantBaseInfo existData) {
        boolean hasBusinessLicense = StringUtils.isNotEmpty(existData.getPrincipalPerson());
        if (!hasBusinessLicense) {
            return null;
        }
        BusinessLicenseVO businessLicenseVO = new BusinessLicenseVO();
        businessLicenseVO.setPrincipalPerson(existData.getPrincipalPerson());
        businessLicenseVO.setBusinessLicensePic(existData.getBusinessLicensePic());
        businessLicenseVO.setBussAuthName(existData.getBussAuthName());
        businessLicenseVO.setBussAuthNum(existData.getBussAuthNum());
        businessLicenseVO.setBussAuthAddress(existData.getBussAuthAddress());
        businessLicenseVO.setBussAuthStartTime(existData.getBussAuthStartTime());
        String bussAuthEndTime = existData.getBussAuthEndTime();
        businessLicenseVO.setBussAuthEndTime(bussAuthEndTime);
        // An end time starting with "2099" or "2999" counts as long-term (type code "1"). Any
        // other value, including null, counts as short-term ("0").
        boolean isLongAuthTime = bussAuthEndTime != null && (bussAuthEndTime.startsWith("2099") || bussAuthEndTime.startsWith("2999"));
        if (isLongAuthTime) {
            businessLicenseVO.setTypeCode("1");
            businessLicenseVO.setTypeDesc("长期");
        } else {
            businessLicenseVO.setTypeCode("0");
            businessLicenseVO.setTypeDesc("短期");
        }
        return businessLicenseVO;
    }

    /**
     * Returns the user's bank card with account type "03", which bankcardAudit writes through
     * saveCertBankCard. Throws when there is none.
     */
    @Override
    public BankCardVO bankcardDetail(String userId) {
        QueryWrapper<BankCard> bankCardQueryWrapper = new QueryWrapper<>();
        bankCardQueryWrapper.eq("userId", userId);
        bankCardQueryWrapper.eq("accountType", "03");
        BankCard bankCard = bankCardService.getOne(bankCardQueryWrapper);

        if (bankCard == null) {
            throw new MsgException("暂无银行卡信息");
        }
        BankCardVO bankCardVO = new BankCardVO();
        bankCardVO.setAccountType(bankCard.getAccountType());
        bankCardVO.setBranchProvince(bankCard.getBranchProvince());
        bankCardVO.setBranchCity(bankCard.getBranchCity());
        bankCardVO.setBranchArea(bankCard.getBranchArea());
        // Joined with commas. A missing part shows up as the text "null".
        bankCardVO.setBankAddress(bankCard.getBranchProvince() + "," +
                bankCard.getBranchCity() + "," +
                bankCard.getBranchArea());
        bankCardVO.setBankAddressNo(bankCard.getBankAddressNo());
        bankCardVO.setBankCardFrontPic(bankCard.getImgUrl());
        bankCardVO.setBankCardNo(bankCard.getBankCardNo());
        bankCardVO.setBankName(bankCard.getBankName());
        bankCardVO.setContactLine(bankCard.getContactLine());
        bankCardVO.setPhone(bankCard.getPhone());
        bankCardVO.setBranchName(bankCard.getBranchName());
        return bankCardVO;
    }

    /**
     * Picks the settlement account from the merchant's valid channel: channel 4 gives D0, and
     * anything else, or no base info or channel, gives D1.
     */
    @Override
    public AccountDTO getAccount(String userId) {
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        if (mbi == null) {
            return getRealAccount(userId, "D1");
        }
        MerchantChannelStatus mcs = mcsService.getValidData(mbi.getMerchantCode());
        if (mcs != null && Objects.equals(mcs.getChannel(), 4)) {
            return getRealAccount(userId, "D0");
        } else {
            return getRealAccount(userId, "D1");
        }
    }

    /**
     * Returns up to two entries keyed "D1" and "D0". Accounts without an id card are left out, so
     * the map can be empty.
     */
    @Override
    public Map<String, AccountDTO> getAccounts(String userId) {
        AccountDTO accountD1 = getRealAccount(userId, "D1");
        AccountDTO accountD0 = getRealAccount(userId, "D0");
        Map<String, AccountDTO> result = new HashMap<>();
        if (accountD1 != null && accountD1.getIdcard() != null) {
            result.put("D1", accountD1);
        }
        if (accountD0 != null && accountD0.getIdcard() != null) {
            result.put("D0", accountD0);
        }
        return result;
    }

    /**
     * Loads one settlement account with its id card, bank card and, for settle types starting
     * "02", the certificate image URL. It returns null when the merchant base info is missing or
     * the settle type does not fit the merchant type. bak is kept only while the channel is in
     * status "6".
     */
    @Override
    public AccountDTO getRealAccount(Account account) {
        // userId is read before the variable is reassigned to the query result, which can be null.
        String userId = account.getUserId();
        if (account.getChannelType() == null) {
            throw new MsgException("缺少结算通道类型");
        }
        // Same D0/D1 rule as the public overload. Other channel types are rejected before any
        // query.
        List<String> bloomFilter = new ArrayList<>(2);
        bloomFilter.add("D0");
        bloomFilter.add("D1");

        if (!bloomFilter.contains(account.getChannelType())) {
            throw new MsgException("未知的结算类型");
        }

        account = getOne(new QueryWrapper(account));

        AccountDTO accountDTO = Converter.INSTANCE.toDTO(account);

        MerchantBaseInfo mbi = new MerchantBaseInfo().setUserId(userId);
        mbi = mbiService.queryMerchantBaseInfo(mbi);
        // No base info means null even when an account row exists.
        if (mbi == null) {
            return null;
        }
        String merchantType = mbi.getMerchantType();
        // 账户为空且为小微,返回默认对象
        if (account == null && "1".equals(merchantType)) {
            // A micro merchant with no account gets a placeholder with settle type "00" and no
            // cards.
            AccountDTO result = new AccountDTO();
            result.setUserId(mbi.getUserId()).setSettleType("00");
            return result;
        }

        // 账户为空或结算类型与商户类型不一致,返回空
        if (account == null || ("1".equals(merchantType) ^ account.getSettleType().equals("00"))) {
            // XOR requires micro merchants to use "00" and all others to use something else. E.g.
            // merchantType "1" with "02": true ^ false gives null; type "2" with "00": false ^
            // true gives null.
            return null;
        }


        // 账户与商户类型一致的情况
        IdCard idCard = idCardService.getById(account.getIdCardId());
        // The id card and bank card are loaded by the ids stored on the account. Either may be
        // null if the row is gone.
        accountDTO.setIdcard(idCard);

        BankCard bankCard = bankCardService.getById(account.getBankCardId());
        accountDTO.setBankCard(bankCard);

        // 存在结算法人时候,需要设置证明图URL
        if (account.getSettleType() == null) {
            throw new MsgException("未知结算类型");
        }

        Optional.ofNullable(account.getSettleType()).ifPresent(s -> {
            // 私账户
            if (s.startsWith("02")) {
                // The certificate image is looked up by the user's merchant code with photo type
                // "07", the code saveImage uses.
                UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
                userApp = uaService.queryUserApp(userApp);
                MerchantImage merchantImage = new MerchantImage()
                        .setMerchantCode(userApp.getMerchantCode())
                        .setPhotoType("07");
                merchantImage = merchantImageService.queryMerchantImage(merchantImage);
                //证明书图片
                Optional.ofNullable(merchantImage).ifPresent(v -> accountDTO.setCertificateUrl(v.getPicUrl()));

            }
        });
        MerchantChannelStatus mcs = mcsService.getByMerchantCodeAndChannelType(mbi.getMerchantCode(), account.getChannelType());
        // 不在结算卡修改审核中时,清空备份的结算卡信息
        if (mcs == null || !"6".equals(mcs.getStatus())) {
            // Outside status "6" the backup card is hidden from callers. editSuccess reads the
            // entity again to get it.
            accountDTO.setBak(null);
        }
        return accountDTO;
    }


    /**
     * Validates the channel type and delegates with a userId/channelType search object.
     */
    @Override
    public AccountDTO getRealAccount(String userId, String channelType) {
        if (!("D1".equals(channelType) || "D0".equals(channelType))) {
            throw new MsgException("未知的通道类型");
        }
        Account account = new Account();
        account.setUserId(userId);
        account.setChannelType(channelType);
        return getRealAccount(account);
    }

    /**
     * Shortcut for the D1 account.
     */
    @Override
    public AccountDTO getRealAccount(String userId) {
        return getRealAccount(userId, "D1");
    }


    /**
     * Removes the user's account on one channel. It also removes the linked id card and bank card
     * when no other account of the user still references them, so a copy shared with the other
     * channel survives.
     */
    @Override
    public void delAccount(String userId, String channelType) {
        LambdaQueryWrapper<Account> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(Account::getUserId, userId)
                .eq(Account::getChannelType, channelType);
        // selectOne expects at most one account per user and channel.
        Account account = baseMapper.selectOne(qWrapper);
        if (account == null) {
            return;
        }
        // The account is removed first so the counts below see only the remaining accounts.
        removeById(account.getId());
        // 私
        if (!(account.getSettleType().equals("03")) && !account.getSettleType().startsWith("01")) {
            // The id card is only deleted for settle types other than "03" and "01...". Those two
            // link the legal person's id card, which must stay.
            LambdaQueryWrapper<Account> queryWrapper2 = Wrappers.lambdaQuery();
            queryWrapper2.eq(Account::getUserId, userId)
                    .eq(Account::getIdCardId, account.getIdCardId());
            // Example: D1 and D0 share idCardId 7. Deleting D1 leaves a count of 1, so id card 7
            // stays.
            Integer countIdCardUsedAccount = baseMapper.selectCount(queryWrapper2);
            if (countIdCardUsedAccount == null || countIdCardUsedAccount == 0) {
                idCardService.removeById(account.getIdCardId());
            }
        }

        // The bank card is considered for every settle type, using the same reference count.
        LambdaQueryWrapper<Account> queryWrapper2 = Wrappers.lambdaQuery();
        queryWrapper2.eq(Account::getUserId, userId)
                .eq(Account::getBankCardId, account.getBankCardId());
        Integer countBankCardUsedAccount = baseMapper.selectCount(queryWrapper2);
        if (countBankCardUsedAccount == null || countBankCardUsedAccount == 0) {
            bankCardService.removeById(account.getBankCardId());
        }
    }

    /**
     * 结算卡修改(要求通道已经存在)  不能跨通道(不能进行D0切换到D1操作)
     * @param bankCard
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void editAccountBankCard(BankCard bankCard) {

        // Looks up the user's "promoter" UserApp to find the merchant code and its valid channel
        // status.
        UserApp userApp = new UserApp();
        userApp.setUserId(Long.parseLong(bankCard.getUserId()));
        userApp.setUserType("promoter");
        userApp = uaService.getOne(new QueryWrapper(userApp));
        MerchantChannelStatus mcs = mcsService.getValidData(userApp.getMerchantCode());
        MsgException.checkNull(mcs, "商户还未进件");
        // The check against "6" uses the in-review message, so no second edit can start while one
        // is waiting.
        MsgException.checkEquals(mcs.getStatus(), "6", "结算银行卡正在修改审核中，暂不允许修改结算银行卡");

        // Channel 4 without an applicationId cannot take card changes here.
        if (mcs.getChannel().equals(4) && StringUtils.isEmpty(mcs.getApplicationId())) {
            throw new MsgException("暂不支持更换银行卡, 请联系客服进行银行卡信息变更");
        }

        AccountDTO accountDTO;
        // Channel 4 edits the D0 account and every other channel edits D1, the same rule as
        // getAccount.
        if (mcs.getChannel() == 4) {
            accountDTO = this.getRealAccount(bankCard.getUserId(), "D0");
        } else {
            accountDTO = this.getRealAccount(bankCard.getUserId(), "D1");
        }
        // 对公结算
        if (Objects.equals(accountDTO.getSettleType(), "03")) {
            throw new MsgException("对公结算, 请联系客服修改");
        }

        //相同结算银行卡信息
        if (accountDTO.getBankCard() != null && accountDTO.getBankCard().getBankCardNo().equals(bankCard.getBankCardNo())) {
            // The new card number equals the current one, so there is nothing to change.
            throw new MsgException("相同结算银行卡信息，勿需修改");
        }
        // The settlement person's id card is chosen by the channel's virChannelFlag. Its name
        // becomes the required card holder.
        IdCard accountIdCard = idCardService.getAccountIdCard(bankCard.getUserId(), mcs.getVirChannelFlag());
        String certName = accountIdCard.getCertName();
        try {
            aliyunService.checkBankCorrect(bankCard.getPhone(), bankCard.getBankCardNo(), accountIdCard.getCertNo(), certName);
        } catch (MsgException e) {
            // Any verification failure is replaced by a message naming the required holder, masked
            // by DesensitizedUtil.chineseName.
            throw new MsgException("银行卡信息校验不通过，请填写结算人【" + DesensitizedUtil.chineseName(certName) + "】的银行卡");
        }
        bankCard.setBankHolder(certName);
        Account account = new Account().setChannelType(accountDTO.getChannelType());
        account.setUserId(bankCard.getUserId());
        account = getOne(new QueryWrapper(account));

        // The new card is kept only as JSON in bak. The current bankCardId is unchanged until
        // editSuccess applies it.
        account.setBak((JSONObject) JSON.toJSON(bankCard));
        updateById(account);


        // Unlike editAccountBankCardV2, this path leaves the channel status as it is and hands
        // over to uaService.editMerchantAudit.
        uaService.editMerchantAudit(bankCard.getUserId() + "");


    }

    /**
     * Starts a settlement-card change on one channel. It stores the verified card in bak, sets the
     * channel status to "6" and calls that channel's audit service. The whole method is
     * transactional, so an unknown channel or a failing call undoes bak and the status.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void editAccountBankCardV2(BankCardDTO bankCardDTO) {
        // getRealAccount returns an AccountDTO, stored here as an Account. A null result (no
        // account, or a settle type that does not fit the merchant) fails on the next line.
        Account account = getRealAccount(bankCardDTO.getUserId(), bankCardDTO.getChannelType());
        // "03" uses the corporate-settlement message, so company accounts cannot change cards
        // here.
        MsgException.checkEquals(account.getSettleType(), "03", "对公结算, 不支持修改结算卡");
        UserApp ua = uaService.getOne(new LambdaQueryWrapper<UserApp>().eq(UserApp::getUserId, bankCardDTO.getUserId()));

        // The status row is taken for the requested channel type, not from getValidData.
        MerchantChannelStatus mcs = mcsService.getByMerchantCodeAndChannelType(ua.getMerchantCode(), bankCardDTO.getChannelType());
        MsgException.checkNull(mcs, "商户还未进件");
        MsgException.checkEquals(mcs.getStatus(), "6", "结算银行卡正在修改审核中，暂不允许修改结算银行卡");

        // The current card may be gone. In that case the same-number check is skipped.
        BankCard currentData = bankCardService.getById(account.getBankCardId());

        //相同结算银行卡信息
        if (currentData != null && bankCardDTO.getBankCardNo().equals(currentData.getBankCardNo())) {
            throw new MsgException("相同结算银行卡信息，勿需修改");
        }

        IdCard accountIdCard = idCardService.getById(account.getIdCardId());
        String certName = accountIdCard.getCertName();
        // The holder name is forced to the settlement person's name before verification, so the
        // stored card always carries it.
        bankCardDTO.setBankHolder(certName);
        try {
            aliyunService.checkBankCorrect(bankCardDTO.getPhone(), bankCardDTO.getBankCardNo(), accountIdCard.getCertNo(), certName);
        } catch (MsgException e) {
            throw new MsgException("银行卡信息校验不通过，请填写结算人【" + DesensitizedUtil.chineseName(certName) + "】的银行卡");
        }

        // The DTO is converted to a BankCard before serialising, so bak has the same shape
        // editSuccess reads back with toJavaObject.
        BankCard bankCard = Converter.INSTANCE.toEntity(bankCardDTO);
        account.setBak((JSONObject) JSON.toJSON(bankCard));
        updateById(account);
        // Status "6" keeps bak visible in getRealAccount and blocks further edits until
        // editSuccess or editFail resets it to "3".
        mcs.setStatus("6");
        mcsService.updateById(mcs);

        // Channel number as text: "1" sxf, "2" leshua, "3" ryx, "4" ysAuditServiceV2. Channel 4
        // additionally needs an applicationId.
        switch (mcs.getChannel().toString()) {
            case "1" :
                sxfMerchantAuditService.editMerchantAudit(bankCardDTO.getUserId());
                break;
            case "2" :
                leshuaMerchantAuditService.editMerchantAudit(bankCardDTO.getUserId());
                break;
            case "3" :
                ryxMerchantAuditService.editMerchantAudit(bankCardDTO.getUserId());
                break;
            case "4" :
                if (StringUtils.isEmpty(mcs.getApplicationId())) {
                    MsgException.throwException("修改商户银行卡, 请联系客服");
                    return;
                }
                ysAuditServiceV2.editMerchantAudit(bankCardDTO.getUserId());
                break;
            // Throwing here rolls back the bak and status changes made above.
            default:
                throw new MsgException("未知的进件通道");
        }
    }


    /**
     * Verifies a user's own bank card against their certified id card. On success it saves it as
     * the "03" card, sets bank status 3 and status 3, adjusts spreadFlag and notifies the user. On
     * failure it saves bank status 2 and a notice in a separate transaction before rethrowing.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void bankcardAudit(BankInfoDTO bankInfoDTO) {


        // Only the length is checked here: anything over 11 characters is rejected.
        if (bankInfoDTO.getPhone().length() > 11) {
            throw new MsgException("手机号格式不正确");
        }
        //去除银行卡中的空格
        bankInfoDTO.setBankCardNo(bankInfoDTO.getBankCardNo().replaceAll("[ \u3000]", ""));


        //参数校验
        bankInfoDTO.paramCheck();

        //dto-BankCard
        BankCard bankCard1 = BankCardConverter.INSTANCE.dto2Domain(bankInfoDTO);

        bankCardService.checkBankInfo(bankCard1);

        UserApp userApp = uaService.queryUserAppByToken();


        // The certified id card supplies the certificate number and the holder name for
        // verification.
        IdCard idCard = idCardService.getCertIdCard(bankInfoDTO.getUserId());
        MsgException.checkNull(idCard, "请先进行身份实名认证");


        // 查询当前是否存在私账户,存在则修改,不存在则新建


        BankCard bankCard = new BankCard();
        // The user's existing "03" card is reused when present, so its id is kept and the save
        // updates it.
        bankCard.setUserId(bankInfoDTO.getUserId());
        bankCard.setAccountType("03");
        BankCard existBankCard = bankCardService.getOne(new QueryWrapper(bankCard));

        if (existBankCard != null) {
            bankCard = existBankCard;
        }

        //cp
        Converter.INSTANCE.cp(bankInfoDTO, bankCard);


        // Spring's copyProperties copies every readable property with a matching name, nulls
        // included, so same-named DTO fields overwrite the card's fields.
        BeanUtils.copyProperties(bankInfoDTO, bankCard);


        // Set again because the copy above may have overwritten accountType.
        bankCard.setAccountType("03");
        if (bankInfoDTO.getBankAddress() != null) {
            // Example: "Guangdong,Shenzhen,Nanshan" gives province Guangdong, city Shenzhen, area
            // Nanshan, and "Beijing,Chaoyang" gives province and city Beijing, area Chaoyang. A
            // single part is rejected.
            String[] split = bankInfoDTO.getBankAddress().split(",");
            bankCard.setBranchProvince(split[0]);
            if (split.length < 2) {
                throw new MsgException("开户地址格式不正确");
            }
            if (split.length < 3) {
                // 取省/市
                bankCard.setBranchCity(split[0]);
                bankCard.setBranchArea(split[1]);
            } else {
                // 取市/区
                bankCard.setBranchCity(split[1]);
                bankCard.setBranchArea(split[2]);
            }
        } else {
            MsgException.checkNull(bankInfoDTO.getBranchProvince(), "缺少开户省");
            MsgException.checkNull(bankInfoDTO.getBranchCity(), "缺少开户市");
            MsgException.checkNull(bankInfoDTO.getBranchArea(), "缺少开户区");
            bankCard.setBranchProvince(bankInfoDTO.getBranchProvince());
            bankCard.setBranchCity(bankInfoDTO.getBranchCity());
            bankCard.setBranchArea(bankInfoDTO.getBranchArea());
        }
        // bankCardFrontPic is preferred. imgUrl is used only when it is null.
        bankCard.setImgUrl(bankInfoDTO.getBankCardFrontPic());
        if (bankInfoDTO.getBankCardFrontPic() == null) {
            bankCard.setImgUrl(bankInfoDTO.getImgUrl());
        }

        // The notice is created before verification and reused for the success message below.
        Notice notice = new Notice(1, 5, userApp);
        try {
            aliyunService.checkBankCorrect(bankInfoDTO.getPhone(), bankInfoDTO.getBankCardNo(), idCard.getCertNo(), idCard.getCertName());
        } catch (MsgException e) {
            notice = new Notice(1, 5, userApp);
            notice.setConrtent("很遗憾你的银行卡认证未通过，请您核对信息后重新提交审核！");
            // Bank status 2 and the reason are saved along with the failure notice.
            userApp.setBankStatus(2);
            userApp.setBankReason(e.getMessage());
            final Notice failNotice = notice;
            // REQUIRES_NEW commits the failure record on its own transaction. It survives the
            // rollback that the rethrow below causes in the outer transaction.
            TransactionTemplate failTemplate = new TransactionTemplate(transactionTemplate.getTransactionManager());
            failTemplate.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            failTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    noticeService.saveNotice(failNotice);
                    uaService.updateById(userApp);
                }
            });

            List<String> alias = new ArrayList<>();
            alias.add(userApp.getUserId().toString());
            String notificationContent = "很遗憾你的银行卡认证未通过，请您核对信息后重新提交审核！";
            generalPushUtil.sendAllPlatByAlias(alias, "银行卡认证通知", notificationContent, "1");
            // Rethrows the original verification error, so the caller sees its message and the
            // outer transaction rolls back.
            throw e;
        }
        // The holder name always comes from the certified id card, not from the request.
        bankCard.setBankHolder(idCard.getCertName());
        bankCardService.saveCertBankCard(bankCard);

        // spreadFlag defaults to "1". A "ZY_BST" agent keeps it, and other users drop to "0" when
        // getAgentCount finds the certificate number elsewhere.
        String spreadFlag = "1";
        // 判断是否为直营顶级账户 是则禁止身份证实名
        if ("agent".equals(userApp.getUserType()) && "ZY_BST".equals(userApp.getRoleCode())) {
            // Every user holding this certificate number as a user-type "01" id card gets
            // spreadFlag "0". This can include the caller's own row, whose "1" is then written
            // back below.
            IdCard condition = new IdCard().setCertNo(idCard.getCertNo()).setUserType("01");
            List<IdCard> idCardList = idCardService.list(
                    new QueryWrapper(condition).select(" DISTINCT userId")
            );
            for (IdCard item : idCardList) {
                UserApp otherUa = uaService.getUserAppByUserId(item.getUserId());
                otherUa.setSpreadFlag("0");
                uaService.updateById(otherUa);
            }
        } else {
            // 1. 判断身份证号是否存在 (允许商户使用已存在的身份证信息)
            int agentCount = idCardService.getAgentCount(idCard.getCertNo(), userApp.getUserId() + "");
            if (agentCount > 0) {
                spreadFlag = "0";
            }
        }
        // All status fields are written in one update after the card has been saved.
        userApp.setSpreadFlag(spreadFlag);
        userApp.setBankReason("");
        userApp.setBankStatus(3);
        userApp.setStatus(3);
        userApp.setUserName(idCard.getCertName());

        notice.setConrtent("审核通过！");

        // The notice and user update go through the outer transaction, so they are committed only
        // if the whole method succeeds.
        noticeService.saveNotice(notice);
        uaService.updateById(userApp);

        List<String> alias = new ArrayList<>();
        alias.add(userApp.getUserId().toString());

        generalPushUtil.sendAllPlatByAlias(alias, "银行卡认证通知", "审核通过", "1");

    }

    /**
     * Returns true only when the merchant's chosen channel status is "3" and the settlement
     * account is "00" or starts with "01". Corporate "03" and "02" accounts cannot be edited.
     * Throws when no account is found.
     */
    @Override
    public boolean canEditBankCard(String merchantCode) {
        MerchantChannelStatus merchantChannelStatus = new MerchantChannelStatus();
        merchantChannelStatus.setMerchantCode(merchantCode);
        QueryWrapper<MerchantChannelStatus> qWrapper = new QueryWrapper<>(merchantChannelStatus);
        // Prefers rows with the highest "valid" value, and among those the earliest created.
        qWrapper.orderByDesc("valid").orderByAsc("createTime").last("limit 1");
        merchantChannelStatus = mcsService.getOne(qWrapper);

        UserApp userApp = new UserApp();
        userApp.setMerchantCode(merchantCode).setUserType("promoter");
        // The promoter user is found by merchant code. A missing one fails when userId is read.
        userApp = uaService.queryUserApp(userApp);

        // 查询结算账户,对公结算不允许修改
        Account account = new Account();
        account.setUserId(userApp.getUserId() + "");
        // Without a channel status the channel type stays null, so the account query matches any
        // channel of the user.
        if (merchantChannelStatus != null) {
            account.setChannelType(Objects.equals(merchantChannelStatus.getChannel(), 4) ? "D0" : "D1");
        }
        // The false argument makes getOne return a single row instead of throwing when several
        // match.
        account = getOne(new QueryWrapper(account), false);
        if (account == null) {
            throw new MsgException("未获取到结算信息");
        }
        // Checked after the account lookup, so a user with no account throws even when no channel
        // status exists.
        if (merchantChannelStatus == null) {
            return false;
        }
        String settleType = account.getSettleType();
        boolean flag = settleType.equals("00") || settleType.startsWith("01");

        boolean statusFlag = "3".equals(merchantChannelStatus.getStatus());

        // Example: status "3" with settle type "01A" gives true, status "3" with "03" gives false,
        // and status "6" always gives false.
        return statusFlag && flag;
    }

    /**
     * The four setters inject the MerchantAuditService beans by qualifier name, because they share
     * one type and field injection by type alone could not pick between them.
     */
    @Autowired
    @Qualifier("sxfMerchantAuditService")
    public void setSxfMerchantAuditService(MerchantAuditService sxfMerchantAuditService) {
        this.sxfMerchantAuditService = sxfMerchantAuditService;
    }

    @Autowired
    @Qualifier("leshuaMerchantAuditService")
    public void setLeshuaMerchantAuditService(MerchantAuditService leshuaMerchantAuditService) {
        this.leshuaMerchantAuditService = leshuaMerchantAuditService;
    }

    @Autowired
    @Qualifier("ryxMerchantAuditService")
    public void setRyxMerchantAuditService(MerchantAuditService ryxMerchantAuditService) {
        this.ryxMerchantAuditService = ryxMerchantAuditService;
    }

    @Autowired
    @Qualifier("ysAuditServiceV2")
    public void setYsAuditServiceV2(MerchantAuditService ysAuditServiceV2) {
        this.ysAuditServiceV2 = ysAuditServiceV2;
    }
}
