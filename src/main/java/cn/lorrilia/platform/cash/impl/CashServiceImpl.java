/*
 * Handles withdrawal requests for the logged-in user and the admin approval that pays them out.
 * Before a request is saved, the apply and preview paths check the blacklist or pay password, a
 * minimum of 10, one request per calendar day, a payout account and, in newer paths, the available
 * balance. The newest path also computes fees, and the preview computes fees without saving.
 * Approval reloads a record, marks it paid, swaps the user's CASH remark, fills in missing account
 * data and calls the Alipay transfer. Batch approval goes through the injected self proxy so each
 * record gets its own transaction.
 */
package cn.lorrilia.platform.cash.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.DesensitizedUtil;
import cn.hutool.crypto.SecureUtil;
import cn.lorrilia.platform.ali.AlipayService;
import cn.lorrilia.platform.cash.CashService;
import cn.lorrilia.platform.cashAccount.CashAccountService;
import cn.lorrilia.platform.common.CommonRemarkService;
import cn.lorrilia.platform.common.RiskBlacklistService;
import cn.lorrilia.platform.entity.Cash;
import cn.lorrilia.platform.entity.CashAccount;
import cn.lorrilia.platform.entity.CommonRemark;
import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.entity.MerchantProfit;
import cn.lorrilia.platform.entity.RiskBlacklist;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.fans.FansService;
import cn.lorrilia.platform.mapper.CashMapper;
import cn.lorrilia.platform.mapper.FansMapper;
import cn.lorrilia.platform.mapper.MerchantProfitMapper;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * 提现相关操作
 *
 */
@SuppressWarnings("ALL")
@Service("cashService")
public class CashServiceImpl extends ServiceImpl<CashMapper, Cash> implements CashService {
    /**
     * Used only to log the payout account resolved while applying in apiSaveCashV3.
     */
    private static final Logger log = LoggerFactory.getLogger(CashServiceImpl.class);

    private CashService self;
    private UserAppService userAppService;
    private UserInfoService userInfoService;
    private CashAccountService cashAccountService;
    private CommonRemarkService remarkService;
    private AlipayService alipayService;

    @Autowired
    @Lazy
    private MerchantProfitService mpService;
    @Autowired
    private FansService fansService;
    /**
     * Spring injects a request-scoped proxy here, so each call sees the current thread's request.
     */
    @Autowired
    private HttpServletRequest request;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    private RiskBlacklistService rbService;

    @Resource
    private FansMapper fansMapper;
    @Resource
    private MerchantProfitMapper mpMapper;

    /**
     * Any blacklist row for the user blocks withdrawal, whatever else the row holds; the query
     * matches on userId only.
     */
    private void checkStatus(Integer userId) {
        // 检查是否存在黑名单中
        RiskBlacklist condition = new RiskBlacklist();
        condition.setUserId(userId);
        // getOne expects at most one match; duplicate blacklist rows for one user would make it
        // throw instead of returning.
        RiskBlacklist entity = rbService.getOne(new QueryWrapper<>(condition));
        if (entity != null) {
            throw new MsgException("该账户存在重大违规行为，暂不支持提现，请联系示例平台客服申诉");
        }
    }

    /**
     * 验证支付密码
     *
     * @param cash
     */
    private void checkPayPwd(Cash cash) {
        // Rejects a missing password before any lookup is made.
        MsgException.checkNull(cash.getPayPassword(), "缺少支付密码");
        // 校验支付密码
        UserApp userApp = userAppService.queryUserAppByToken();
        // Side effect: the caller's cash gets the token user's id, overwriting any userId sent by
        // the client.
        cash.setUserId(userApp.getUserId());
        UserInfo userInfo = new UserInfo().setId(userApp.getUserId());
        userInfo = userInfoService.getOne(new QueryWrapper(userInfo));
        // The stored pay password is compared as an MD5 hex digest of the plain input, so both
        // sides must use the same hashing.
        String psdMd5 = SecureUtil.md5(cash.getPayPassword());
        MsgException.checkUnequals(psdMd5, userInfo.getPayPassword(), "支付密码错误");
    }

    /**
     * 申请提现
     * <p>
     * 规则：单日只可申请一次提现
     *
     * @param cash 参数
     */
    @Override
    public void apiSaveCash(Cash cash) {
        // The check is strict less-than, so exactly 10 is accepted and 9.99 is rejected; a null
        // cashAmt throws NullPointerException here.
        if (cash.getCashAmt().compareTo(BigDecimal.valueOf(10)) < 0) {
            throw new MsgException("提现金额必须大于10元");
        }

        UserApp userApp = userAppService.queryUserAppByToken();
        cash.setUserId(userApp.getUserId());
        Cash existData = new Cash();
        existData.setUserId(cash.getUserId());
        // Looks only at the user's newest record by createDt; if that one is not from today, no
        // older record can be.
        QueryWrapper<Cash> qWrapper = new QueryWrapper<>(existData);
        qWrapper.orderByDesc("createDt");
        qWrapper.last("limit 1");
        existData = getOne(qWrapper);
        // isSameDay compares calendar dates, so a request at 23:59 and another at 00:01 the next
        // day both pass.
        if (existData != null && DateUtil.isSameDay(new Date(), existData.getCreateDt())) {
            throw new MsgException("一天只能提现一次");
        }

        cash.setCashNumber(StringUtil.getBillno());
        cash.setCreateDt(new Date());
        // Status 0 marks a new request; passAndRemit later moves it to 1.
        cash.setStatus(0);
        cash.setUserName(userApp.getUserName());
        cash.setMerchantName(userApp.getMerchantName());
        cash.setMerchantCode(userApp.getMerchantCode());
        // 获取提现账户信息
        LambdaQueryWrapper<CashAccount> qWrapper2 = new LambdaQueryWrapper<CashAccount>()
                .eq(CashAccount::getUserId, cash.getUserId())
                .last("limit 1");
        // limit 1 takes an arbitrary row if a user has several accounts; the account is copied
        // onto the record so later changes to it do not affect this request.
        CashAccount cashAccount = this.cashAccountService.getOne(qWrapper2);
        if (cashAccount != null) {
            cash.setAccountName(cashAccount.getAccountName());
            cash.setAccountNo(cashAccount.getAccountNo());
        } else {
            throw new MsgException("请先完善提现账户信息");
        }

        if (StringUtil.isNotEmpty(userApp.getLogo())) {
            cash.setLogo(userApp.getLogo());
        }

        // Unlike cashDetail and apiSaveCashV3, this path checks neither the blacklist nor the
        // available balance before saving.
        this.save(cash);
    }

    /**
     * 申请提现
     * <p>
     * 规则：单日只可申请一次提现
     * <p>
     *
     * @param cash 参数
     */
    @Override
    public void apiSaveCashV2(Cash cash) {
        // If the constant cannot be parsed, limitDate stays null and the gate below is skipped.
        Date limitDate = null;
        try {
            limitDate = DateUtils.parseDate("2022-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException ignored) {
        }
        // Once the current time passes the parsed cutoff, every call is rejected before any other
        // check runs.
        if (limitDate != null
                && System.currentTimeMillis() > limitDate.getTime()) {
            throw new MsgException("提现功能维护中");
        }
        // The pay password is checked first, so a wrong password fails before apiSaveCash
        // validates and saves the request.
        checkPayPwd(cash);
        apiSaveCash(cash);

        UserApp userApp = userAppService.queryUserAppByToken();
        Cash existData = new Cash();
        existData.setUserId(cash.getUserId());
        QueryWrapper<Cash> qWrapper = new QueryWrapper<>(existData);
        qWrapper.orderByDesc("createDt");
        qWrapper.last("limit 1");
        existData = getOne(qWrapper);
        if (existData != null && DateUtil.isSameDay(new Date(), existData.getCreateDt())) {
            throw new MsgException("一天只能提现一次");
        }

        cash.setCashNumber(StringUtil.getBillno());
        cash.setCreateDt(new Date());
        cash.setStatus(0);
        cash.setUserName(userApp.getUserName());
        cash.setMerchantName(userApp.getMerchantName());
        cash.setMerchantCode(userApp.getMerchantCode());
        // 获取提现账户信息
        LambdaQueryWrapper<CashAccount> qWrapper2 = new LambdaQueryWrapper<CashAccount>()
                .eq(CashAccount::getUserId, cash.getUserId())
                .last("limit 1");
        CashAccount cashAccount = this.cashAccountService.getOne(qWrapper2);
        if (cashAccount != null) {
            cash.setAccountName(cashAccount.getAccountName());
            cash.setAccountNo(cashAccount.getAccountNo());
        }

        if (StringUtil.isNotEmpty(userApp.getLogo())) {
            cash.setLogo(userApp.getLogo());
        }

        this.save(cash);
    }

    /**
     * 提现详情预览
     * <p>
     * 规则：单日只可申请一次提现
     * <p>
     * 返回脱敏后的账户信息与手续费计算结果
     *
     * @param cash 参数
     */
    @Override
    public Cash cashDetail(Cash cash) {
        // The client-supplied userId is replaced by the token user, so a preview can only ever be
        // made for the caller.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        cash.setUserId(tokenUa.getUserId());

        // 检查是否存在黑名单中
        checkStatus(tokenUa.getUserId().intValue());

        if (cash.getCashAmt().compareTo(BigDecimal.valueOf(10)) < 0) {
            throw new MsgException("提现金额必须大于10元");
        }

        LambdaQueryWrapper<Cash> qWrapper = Wrappers.lambdaQuery();
        qWrapper
                .eq(Cash::getUserId, cash.getUserId())
                .orderByDesc(Cash::getCreateDt)
                .last("limit 1");
        Cash existData = getOne(qWrapper);
        if (existData != null && DateUtil.isSameDay(new Date(), existData.getCreateDt())) {
            throw new MsgException("一天只能提现一次");
        }

        // 获取提现账户信息
        LambdaQueryWrapper<CashAccount> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2
                .eq(CashAccount::getUserId, cash.getUserId())
                .last("limit 1");
        CashAccount cashAccount = this.cashAccountService.getOne(qWrapper2);
        if (cashAccount != null) {
            // Only masked account data goes back to the client; the raw name and number stay in
            // the account row.
            cash.setAccountName(DesensitizedUtil.chineseName(cashAccount.getAccountName()));
            // A value containing @ is masked as an email, anything else as a mobile number.
            if (cashAccount.getAccountNo().contains("@")) {
                cash.setAccountNo(DesensitizedUtil.email(cashAccount.getAccountNo()));
            } else {
                cash.setAccountNo(DesensitizedUtil.mobilePhone(cashAccount.getAccountNo()));
            }
        } else {
            throw new MsgException("请先补充提现账户信息");
        }

        // Available balance = valid merchant profit + fans share money (only when the user has a
        // merchant code) − valid withdrawn total; null sums count as zero.
        BigDecimal totalProfit = mpService.getSumValidProfit(cash.getUserId() + "");
        totalProfit = totalProfit == null ? BigDecimal.ZERO : totalProfit;
        if (!StringUtils.isEmpty(tokenUa.getMerchantCode())) {
            Map<String, Object> map = new HashMap<>();
            map.put("lastMerchantCode", tokenUa.getMerchantCode());
            // Fans share money is summed by the user's merchant code as lastMerchantCode, not by
            // user id.
            Double sum = fansService.queryFansSumShareMoney(map);
            if (sum != null) {
                BigDecimal fansProfit = BigDecimal.valueOf(sum);
                totalProfit = totalProfit.add(fansProfit);
            }
        }
        BigDecimal totalCashAmt = getSumValidCashAmtTotal(cash.getUserId() + "");
        totalCashAmt = totalCashAmt == null ? BigDecimal.ZERO : totalCashAmt;
        // Example: profit 500 + fans 120.5 − withdrawn 300 gives 320.5 available; a request for
        // 350 compares as 1 and is rejected, while exactly 320.5 passes.
        int flag = cash.getCashAmt().compareTo(totalProfit.subtract(totalCashAmt));
        if (flag > 0) {
            throw new MsgException("可提现金额不足！");
        }

        // Fee rule: a fixed 3 plus 8% of the amount, with the rate field kept as the integer 8.
        cash.setRate(8);
        cash.setBaseServiceCharge(BigDecimal.valueOf(3));
        // Example: 123.45 × 0.08 = 9.876 rounds HALF_EVEN to 9.88; the total charge is 12.88 and
        // the real amount is 123.45 − 12.88 = 110.57.
        cash.setRatioCharge(cash.getCashAmt().multiply(BigDecimal.valueOf( 0.08)).setScale(2, RoundingMode.HALF_EVEN) );
        cash.setVirTotalCharge(cash.getBaseServiceCharge().add(cash.getRatioCharge()));
        cash.setVirRealCashAmt(cash.getCashAmt().subtract(cash.getVirTotalCharge()).setScale(2, RoundingMode.HALF_EVEN));

        // Returns the same input object, now carrying the masked account and the fees; nothing is
        // saved.
        return cash;
    }

    /**
     * 申请提现
     * <p>
     * 规则：单日只可申请一次提现
     * <p>
     *
     * @param cash 参数
     */
    @Override
    public synchronized void apiSaveCashV3(Cash cash) {
        // synchronized serializes calls on this bean within one JVM, so two requests cannot both
        // pass the same-day and balance checks before either is saved; separate instances are not
        // covered.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        cash.setUserId(tokenUa.getUserId());

        // 检查是否存在黑名单中
        checkStatus(tokenUa.getUserId().intValue());

        // Same 10 minimum as the other paths: exactly 10 is accepted.
        if (cash.getCashAmt().compareTo(BigDecimal.valueOf(10)) < 0) {
            throw new MsgException("提现金额必须大于10元");
        }

        // 校验是否一天申请了多次提现
        LambdaQueryWrapper<Cash> qWrapper = Wrappers.lambdaQuery();
        qWrapper
                .eq(Cash::getUserId, cash.getUserId())
                .orderByDesc(Cash::getCreateDt)
                .last("limit 1");
        Cash existData = getOne(qWrapper);
        if (existData != null && DateUtil.isSameDay(new Date(), existData.getCreateDt())) {
            throw new MsgException("一天只能提现一次");
        }

        // 校验金额是否在可提现的范围内
        BigDecimal totalProfit = mpService.getSumValidProfit(cash.getUserId() + "");
        totalProfit = totalProfit == null ? BigDecimal.ZERO : totalProfit;
        if (!StringUtils.isEmpty(tokenUa.getMerchantCode())) {
            Map<String, Object> map = new HashMap<>();
            map.put("lastMerchantCode", tokenUa.getMerchantCode());
            Double sum = fansService.queryFansSumShareMoney(map);
            if (sum != null) {
                BigDecimal fansProfit = BigDecimal.valueOf(sum);
                totalProfit = totalProfit.add(fansProfit);
            }
        }
        BigDecimal totalCashAmt = getSumValidCashAmtTotal(cash.getUserId() + "");
        totalCashAmt = totalCashAmt == null ? BigDecimal.ZERO : totalCashAmt;
        int flag = cash.getCashAmt().compareTo(totalProfit.subtract(totalCashAmt));
        if (flag > 0) {
            throw new MsgException("可提现金额不足！");
        }

        // 填充相关提现申请数据
        cash.setCashNumber(StringUtil.getBillno());
        cash.setCreateDt(new Date());
        cash.setStatus(0);
        cash.setUserName(tokenUa.getUserName());
        cash.setMerchantName(tokenUa.getMerchantName());
        cash.setMerchantCode(tokenUa.getMerchantCode());
        cash.setRate(8);
        cash.setBaseServiceCharge(BigDecimal.valueOf(3));
        // Unlike cashDetail, the ratio charge is not rounded, so 123.45 × 0.08 is stored as
        // 9.8760, and no virtual total or real amount is set here.
        cash.setRatioCharge(cash.getCashAmt().multiply(BigDecimal.valueOf( 0.08)));
        // 获取提现账户信息
        LambdaQueryWrapper<CashAccount> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2
                .eq(CashAccount::getUserId, cash.getUserId())
                .last("limit 1");
        // The account check comes after fee filling but still before save, so a user without an
        // account saves nothing.
        CashAccount cashAccount = this.cashAccountService.getOne(qWrapper2);
        log.info("申请提现的帐号信息：{}", JSONObject.toJSONString(cashAccount));
        if (cashAccount != null) {
            cash.setAccountName(cashAccount.getAccountName());
            cash.setAccountNo(cashAccount.getAccountNo());
        } else {
            throw new MsgException("请先补充提现账户信息");
        }
        if (StringUtil.isNotEmpty(tokenUa.getLogo())) {
            cash.setLogo(tokenUa.getLogo());
        }
        this.save(cash);
    }

    @Override
    public Cash queryCash(Cash cash) {

        // Matches on every non-null field of cash; getOne semantics apply, so more than one match
        // makes selectOne throw.
        return baseMapper.selectOne(new QueryWrapper<>(cash));
    }

    @Override
    public void updateCash(Cash cash) {
        // Updates by primary key; MyBatis-Plus by default skips null fields, so only the fields
        // that are set are written.
        baseMapper.updateById(cash);
    }

    /**
     * Applies the non-null fields of cash to every record of that user, not just one.
     */
    public void updateUserIdCash(Cash cash) {

        UpdateWrapper<Cash> uWrapper = new UpdateWrapper<>();
        uWrapper.eq("userId", cash.getUserId());
        baseMapper.update(cash, uWrapper);
    }

    @Override
    public void deleteUserIdCash(Cash cash) {
        QueryWrapper<Cash> qWrapper = new QueryWrapper<>();
        qWrapper.eq("userId", cash.getUserId());
        baseMapper.delete(qWrapper);
    }


    /**
     * The wrapper must be a QueryWrapper built with an entity: getEntity supplies the filters, and
     * a null entity or another wrapper type throws.
     */
    @Override
    public <E extends IPage<Cash>> E page(E page, Wrapper<Cash> queryWrapper) {
        // Each filter below is added only when its field is non-empty; the tpc and ui prefixes are
        // the table aliases that queryCashPage2's SQL expects.
        Cash cash = queryWrapper.getEntity();
        ((QueryWrapper<Cash>) queryWrapper).eq(StringUtil.isNotEmpty(cash.getType()), "tpc.type", cash.getType());
        ((QueryWrapper<Cash>) queryWrapper).like(StringUtil.isNotEmpty(cash.getUserName()), "tpc.userName", cash.getUserName());
        ((QueryWrapper<Cash>) queryWrapper).eq(StringUtil.isNotEmpty(cash.getMerchantCode()), "tpc.merchantCode", cash.getMerchantCode());
        ((QueryWrapper<Cash>) queryWrapper).like(StringUtil.isNotEmpty(cash.getMerchantName()), "tpc.merchantName", cash.getMerchantName());
        ((QueryWrapper<Cash>) queryWrapper).eq(StringUtil.isNotEmpty(cash.getStatus()), "tpc.status", cash.getStatus());
        ((QueryWrapper<Cash>) queryWrapper).eq(StringUtil.isNotEmpty(cash.getPhone()), "ui.phone", cash.getPhone());
        ((QueryWrapper<Cash>) queryWrapper).eq(StringUtil.isNotEmpty(cash.getId()), "tpc.id", cash.getId());
        ((QueryWrapper<Cash>) queryWrapper).eq(StringUtil.isNotEmpty(cash.getUserId()), "tpc.userId", cash.getUserId());
        ((QueryWrapper<Cash>) queryWrapper).ge(StringUtil.isNotEmpty(cash.getBeginTime()), "tpc.createDt", cash.getBeginTime());
        ((QueryWrapper<Cash>) queryWrapper).le(StringUtil.isNotEmpty(cash.getEndTime()), "tpc.createDt", cash.getEndTime());

        // The page is loaded first; the totals below are attached only to the records on this
        // page.
        E result = baseMapper.queryCashPage2(page, queryWrapper);

        // 组装流水单所涉及的用户ID和商户号
        List<Long> userIdList = new ArrayList<>();
        List<String> merchantCodeList = new ArrayList<>();
        // Lists may hold duplicates and nulls, and they are passed as given to the grouped
        // queries.
        for (Cash record : result.getRecords()) {
            userIdList.add(record.getUserId());
            merchantCodeList.add(record.getMerchantCode());
        }

        // 基于用户ID和商户号，获取到该用户的粉丝分润总额与商户分润总额
        List<Fans> fansList = fansMapper.selectGroupData(merchantCodeList);
        List<MerchantProfit> merchantProfitList = mpMapper.selectGroupMercProfit(userIdList);

        // Each record takes the first grouped row whose merchant code or user id matches; with no
        // match, the total is left unset rather than zero.
        for (Cash record : result.getRecords()) {
            Iterator<Fans> fansIterator = fansList.iterator();
            while (fansIterator.hasNext()) {
                Fans next = fansIterator.next();
                // Calls equals on the grouped row's code, so a row with a null lastMerchantCode
                // would throw here.
                if (next.getLastMerchantCode().equals(record.getMerchantCode())) {
                    // shareMoney is converted through new BigDecimal, so it must be a numeric
                    // string or type that constructor accepts.
                    record.setTotalShareMoney(new BigDecimal(next.getShareMoney()));
                    break;
                }
            }
            Iterator<MerchantProfit> profitIterator = merchantProfitList.iterator();
            while (profitIterator.hasNext()) {
                MerchantProfit next = profitIterator.next();
                if (next.getUserId().equals(record.getUserId())) {
                    record.setTotalProfit(BigDecimal.valueOf(next.getPrice()));
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public List<Cash> queryCashPage(Map<String, Object> map) {
        return baseMapper.queryCashPage(map);
    }

    @Override
    public Integer queryCashPageCount(Map<String, Object> map) {
        return baseMapper.queryCashPageCount(map);
    }

    @Override
    public Double sumFansSuccessCash(Map<String, Object> map) {
        Double aDouble = baseMapper.sumFansSuccessCash(map);
        // A null sum, which the mapper gives when no rows match, is turned into 0 so callers can
        // do arithmetic directly.
        return aDouble == null ? new Double(0) : aDouble;
    }

    @Override
    public Double sumFansAlreadyCash(Map<String, Object> map) {
        // Same null-to-zero rule, over the mapper's already-withdrawn fans total.
        Double aDouble = baseMapper.sumFansAreadlyCash(map);
        return aDouble == null ? new Double(0) : aDouble;
    }

    @Override
    public Double sumMerchantSuccessCash(Long userId) {

        // Same null-to-zero rule, for one merchant user's successful withdrawals.
        Double aDouble = baseMapper.sumMerChantSuccessCash(userId);
        return aDouble == null ? new Double(0) : aDouble;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void passAndRemit(Cash cash) {
        // The remark is taken from the caller's object before cash is replaced by the database
        // copy below, which would not carry it.
        String remark = cash.getRemark();
        // Reloads the record inside this transaction, so the status check below sees stored data,
        // not the caller's copy.
        cash = baseMapper.selectLockById(cash.getId());
        // A record already at status 1 is refused, so a second approval never pays twice; a reload
        // that returns null throws NullPointerException.
        if (cash.getStatus() == 1) {
            throw new MsgException("当前打款记录已被处理");
        }
        cash.setStatus(1);
        cash.setUpdateDt(new Date());

        // Status is written before the transfer; because rollbackFor is Exception, a failing remit
        // rolls this change back.
        this.updateById(cash);

        if (!StringUtils.isEmpty(remark)) {
            QueryWrapper<CommonRemark> qWrapper = new QueryWrapper<CommonRemark>()
                    .eq("userId", cash.getUserId())
                    .eq("code", "CASH");
            // The user's old CASH remark is removed before the new one is saved, so this path
            // leaves at most one per user.
            this.remarkService.remove(qWrapper);

            // 更新备注信息
            CommonRemark existData = new CommonRemark();
            existData.setUserId(cash.getUserId().intValue());
            existData.setCode("CASH");
            existData.setRemark(remark);
            this.remarkService.saveOrUpdate(existData);
        }

        String accountName = cash.getAccountName();
        String accountNo = cash.getAccountNo();
        // An empty account name triggers a lookup of the user's payout account, which is then
        // stored on the record for later runs.
        if (StringUtils.isEmpty(accountName)) {
            LambdaQueryWrapper<CashAccount> qWrapper2 = new LambdaQueryWrapper<CashAccount>()
                    .eq(CashAccount::getUserId, cash.getUserId().intValue());
            // getOne throws if the user has more than one account row.
            CashAccount one = cashAccountService.getOne(qWrapper2);
            if (one == null) {
                throw new MsgException("缺少打款账号");
            }
            accountName = one.getAccountName();
            accountNo = one.getAccountNo();
            cash.setAccountNo(accountNo);
            cash.setAccountName(accountName);
            this.updateById(cash);
        }
        // 执行支付宝转账
        alipayService.remit(accountNo, accountName, cash.getVirRealCashAmt().toString());
        // 推送通知
        this.generalPushUtil.sendAllPlatByAlias(Collections.singletonList(cash.getUserId() + ""), "示例平台分润到账通知", "您的分润已结算至支付宝，快去查看哦！", "1");
    }

    /**
     * 批量通过审核并执行打款
     */
    @Override
    public void batchPassAndRemit(List<String> idList) {
        // 获取申请打款的记录
        LambdaQueryWrapper<Cash> qWrapper1 = new LambdaQueryWrapper<Cash>()
                .in(Cash::getId, idList);
        // Ids not found are silently dropped; the list holds only existing records.
        List<Cash> cashList = this.list(qWrapper1);
        // 查询账户信息
        List<String> noAccountUserIdList = new ArrayList<>();
        for (Cash cash : cashList) {
            // Collects each distinct user whose record has an empty account name, as a string to
            // match the list's type.
            if (StringUtils.isEmpty(cash.getAccountName()) && !noAccountUserIdList.contains(cash.getUserId() + "")) {
                noAccountUserIdList.add(cash.getUserId() + "");
            }
        }
        if (!noAccountUserIdList.isEmpty()) {
            LambdaQueryWrapper<CashAccount> qWrapper2 = new LambdaQueryWrapper<CashAccount>()
                    .in(CashAccount::getUserId, noAccountUserIdList);
            List<CashAccount> cashAccountList = cashAccountService.list(qWrapper2);
            // Fills account data into records that lack it and saves each one right away, before
            // the completeness check below.
            for (Cash cash : cashList) {
                if (cash.getAccountName() != null) {
                    continue;
                }
                for (CashAccount cashAccount : cashAccountList) {
                    if (cashAccount.getUserId().equals(cash.getUserId().intValue())) {
                        cash.setAccountName(cashAccount.getAccountName());
                        cash.setAccountNo(cashAccount.getAccountNo());
                        this.updateById(cash);
                    }
                }
            }
            // Needs exactly one account row per collected user; any user without one, or with
            // several, makes the counts differ and stops the batch before any payout.
            if (cashAccountList.size() != noAccountUserIdList.size()) {
                throw new MsgException("存在没有提供提现账户的记录");
            }
        }
        // Already-paid records are skipped, and passAndRemit checks the status again under its own
        // transaction.
        for (Cash cash : cashList) {
            if (cash.getStatus() == 1) {
                continue;
            }
            // Each record is paid in its own transaction; a failure stops the loop, but earlier
            // payouts stay committed.
            self.passAndRemit(cash);
        }
    }

    @Override
    public Map<String, Object> getCashCountData(Map<String, Object> params) {
        // Passes the params straight to the mapper's aggregate query and returns its one-row
        // result map.
        return baseMapper.getCashCountData(params);
    }


    @Autowired
    @Lazy
    public void setSelf(CashService self) {
        this.self = self;
    }

    @Autowired
    @Lazy
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    /**
     * Injected lazily, like the other service setters, and used only by checkPayPwd.
     */
    @Autowired
    @Lazy
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }

    /**
     * Injected lazily; the apply, preview and payout paths all read payout accounts through it.
     */
    @Autowired
    @Lazy
    public void setCashAccountService(CashAccountService cashAccountService) {
        this.cashAccountService = cashAccountService;
    }

    /**
     * Eager injection; used only by passAndRemit to replace the user's CASH remark.
     */
    @Autowired
    public void setRemarkService(CommonRemarkService remarkService) {
        this.remarkService = remarkService;
    }

    /**
     * Eager injection; remit is the only call, made at the end of passAndRemit.
     */
    @Autowired
    public void setAlipayService(AlipayService alipayService) {
        this.alipayService = alipayService;
    }
}
