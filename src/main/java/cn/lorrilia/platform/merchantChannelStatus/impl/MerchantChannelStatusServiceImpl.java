/*
 * Keeps per-channel onboarding status rows for merchants and moves them through review. auditCheck
 * decides whether a merchant may apply and returns a row that can be reused. reqAudit then saves
 * that row, or a new one, with status "1" and thirdStatus "-100", and rejectAudit later finds a
 * row by exactly that pair. The app-facing methods report the caller's quick-channel or
 * current-channel state, and appSwitchChannel moves the valid flag from every other row onto one
 * D0 or D1 row. The remaining methods pass channel-specific work (WeChat authorization checks,
 * signing messages) to cert, audit and protocol services, many of which are injected lazily.
 */
package cn.lorrilia.platform.merchantChannelStatus.impl;

import cn.lorrilia.platform.SubMerchantApplyOrderService;
import cn.lorrilia.platform.channel.MerchProtocolService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannel;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.AccountMapper;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannel.MerchantChannelService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.ChannelStatusVO;
import cn.lorrilia.platform.vo.UserNumVO;
import cn.lorrilia.platform.wx.WxTalkService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 商户进件状态表 服务实现类
 * </p>
 *
 */
@Service
@Primary
public class MerchantChannelStatusServiceImpl extends ServiceImpl<MerchantChannelStatusMapper, MerchantChannelStatus> implements MerchantChannelStatusService {


    /**
     * Filled by the lazy setter further down, as are the other fields here that have no
     * annotation.
     */
    private MerchantCertService ysCertV2Service;

    @Autowired
    private MerchantCertService sxfCertService;

    private MerchantCertService ryxCertService;

    /**
     * There is no qualifier, so Spring falls back to the field name to choose among several
     * MerchantAuditService beans.
     */
    @Autowired
    @Lazy
    private MerchantAuditService ysAuditServiceV2;

    /**
     * The qualifier points this at the bean named ysAuditServiceV2, so that bean must also
     * implement MerchProtocolService.
     */
    @Autowired
    @Lazy
    @Qualifier("ysAuditServiceV2")
    private MerchProtocolService ysMerchProtocolService;

    @Autowired
    @Lazy
    private MerchantChannelService merchantChannelService;

    private NoticeService noticeService;

    private SubMerchantApplyOrderService smaoService;

    private MerchantBaseInfoService mbiService;

    @Autowired
    private WxTalkService wxTalkService;

    private UserAppService userAppService;

    @Resource
    private AccountMapper accountMapper;

    @Autowired
    private GeneralPushUtil generalPushUtil;


    /**
     * Returns the merchant's existing row whose status is "2" or "0" so the caller can resubmit
     * it, or null when a new row is needed. Throws when two or more rows name a channel, or when
     * the count of status "3" rows equals the number of active channels. Example: with three
     * active channels and rows in status "3", "3" and "1", the loop returns nothing and 2 != 3, so
     * the result is null.
     */
    @Override
    public MerchantChannelStatus auditCheck(String merchantCode) {

        //查询在用可进件的通道
        LambdaQueryWrapper<MerchantChannel> qWrapper1 = Wrappers.lambdaQuery();
        // Only channels with status "1" are counted as active, and their ids limit which status
        // rows are examined.
        qWrapper1.eq(MerchantChannel::getStatus, "1");
        List<MerchantChannel> validChannelList = merchantChannelService.list(qWrapper1);
        List<Integer> channelList = new ArrayList<>();
        validChannelList.forEach(channel -> {
            channelList.add(channel.getId());
        });

        //查询商户在用通道或未指定通道的进件记录
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper2 = Wrappers.lambdaQuery();
        // Rows with a null channel are also matched; reqAudit creates rows like these before any
        // channel is assigned.
        qWrapper2.eq(MerchantChannelStatus::getMerchantCode, merchantCode).and(wrapper -> {
            wrapper.in(MerchantChannelStatus::getChannel, channelList).or().isNull(MerchantChannelStatus::getChannel);
        });
        List<MerchantChannelStatus> channelStatusList = this.list(qWrapper2);
        int inChannelCount = 0;
        int auditSucCount = 0;
        //检查是否可申请
        for (MerchantChannelStatus item : channelStatusList) {
            // Each row goes through checkReqAudit before it is counted, so an exception there
            // stops the whole check.
            MerchantChannelStatus.checkReqAudit(item);

            if (item.getChannel() != null) {
                inChannelCount++;
            }

            // Approved rows are counted and skipped. They are never returned for reuse.
            if (item.getStatus().equals("3")) {
                auditSucCount++;
                continue;
            }

            // The first row found in status "2" or "0" is returned at once, so the count checks
            // below do not run for it.
            if (item.getStatus().equals("2") || item.getStatus().equals("0")) {
                return item;
            }
        }

        //如果审核过程中填写的通道大于1直接禁止申请
        if (inChannelCount >= 2) {
            throw new MsgException("请勿重复进件");
        }

        //如果所有通道都审核通过禁止申请
        if (auditSucCount == channelList.size()) {
            throw new MsgException("全部通道进件已通过，请勿重复进件");
        }

        return null;
    }

    /**
     * 通过商户编号获取进件信息
     *
     * @param merchantCode
     */
    @Override
    public MerchantChannelStatus getSxfMerchantStatusInfo(String merchantCode) {
        MerchantChannelStatus merchantChannelStatus = new MerchantChannelStatus().setMerchantCode(merchantCode)
                .setChannel(1);
        merchantChannelStatus = this.baseMapper.selectOne(new QueryWrapper<>(merchantChannelStatus));
        return merchantChannelStatus;
    }


    /**
     * Puts the merchant's application into status "1", thirdStatus "-100" and saves it, then
     * alerts the promoter linked to the merchant through the WeChat talk service.
     */
    @Override
    public void reqAudit(String merchantCode) {
        // auditCheck may throw, which stops the request before anything is written.
        MerchantChannelStatus mcs = this.auditCheck(merchantCode);
        MerchantBaseInfo mbiEntity = mbiService.getMerchantBaseInfoByMerchantCode(merchantCode);
        // A null result means no reusable row exists. The new row carries only the merchant code,
        // so saveOrUpdate inserts it.
        if (mcs == null) {
            mcs = new MerchantChannelStatus();
            mcs.setMerchantCode(merchantCode);
        }
        //判断进件的统计限制
        if ("1".equals(mbiEntity.getMerchantType())) {
            MerchantChannelStatus d1Merch = getByMerchantCodeAndChannelType(merchantCode, "D1");
            if (d1Merch != null) {
                switch (d1Merch.getStatus()) {
                    case "3":
                        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(merchantCode);
                        int ysCount = this.accountMapper.selectYSAuditSmallCount(mbi.getUserId());
                        if (ysCount >= 2) {
                            throw new MsgException("非营业执照商户同一结算人仅可申请两次实时到账");
                        }
                        break;
                    case "1":
                        throw new MsgException("进件审核中");
                }
            }
        }

        // These two values are the exact filter rejectAudit uses to find the row awaiting
        // back-office review.
        mcs.setStatus("1");
        mcs.setThirdStatus("-100");
        String remark = mcs.getRemark();
        // An existing remark, such as an earlier rejection reason, is kept. Only a blank remark is
        // replaced with the pending-review text.
        if (StringUtils.isBlank(remark)) {
            mcs.setRemark("待后台审核");
        }
        //存库
        this.saveOrUpdate(mcs);

        //发送审核提醒
        UserApp userApp = new UserApp().setMerchantCode(merchantCode).setUserType("promoter");
        userApp = userAppService.queryUserApp(userApp);
        wxTalkService.sendAuditAlert(userApp.getUserId() + "");
    }

    /**
     * 审核驳回
     *
     * @param merchantCode
     * @param errMsg
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void rejectAudit(String merchantCode, String errMsg) {
        // Runs in one transaction. It finds the single pending row on an active or unassigned
        // channel, sets it back to status "0" with the reason, then saves an in-app notice, sends
        // a push and sends a WeChat result alert to the promoter.
        MsgException.checkBlank(errMsg, "请补充驳回原因");
        List<Integer> validChannelIdList = merchantChannelService.getValidChannelIdList();

        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = new LambdaQueryWrapper<MerchantChannelStatus>()
                .eq(MerchantChannelStatus::getMerchantCode, merchantCode)
                .and(wrapper -> {
                    wrapper.in(MerchantChannelStatus::getChannel, validChannelIdList).or().isNull(MerchantChannelStatus::getChannel);
                })
                .eq(MerchantChannelStatus::getStatus, "1")
                .eq(MerchantChannelStatus::getThirdStatus, "-100");
        // getOne expects at most one matching row. checkCanAudit then validates whatever was found
        // before its id is used.
        MerchantChannelStatus merchantChannelStatus = this.getOne(qWrapper);
        MerchantChannelStatus.checkCanAudit(merchantChannelStatus);

        // Reloads the row by id through getByIdLock inside this transaction before it is modified.
        merchantChannelStatus = this.baseMapper.getByIdLock(merchantChannelStatus.getId());

        merchantChannelStatus.setStatus("0");
        merchantChannelStatus.setRemark(errMsg);
        //回调状态
        merchantChannelStatus.setCallbackStatus("1");
        merchantChannelStatus.setUpdateTime(new Date());

        //保存数据
        this.updateById(merchantChannelStatus);

        UserApp userApp = new UserApp().setMerchantCode(merchantCode).setUserType("promoter");
        userApp = userAppService.queryUserApp(userApp);
        //发送站内通知
        Notice notice = new Notice(1, 1, userApp);
        // Both keys come from the current time in milliseconds, read separately, so they may
        // differ by one.
        notice.setNoticeCode(System.currentTimeMillis() + "");
        notice.setUniqueKey(System.currentTimeMillis() + "");
        notice.setCreateDt(new Date());
        notice.setConrtent("商户进件驳回, " + errMsg);
        noticeService.saveNotice(notice);

        generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId() + ""),
                "收银呗审核通知", errMsg, "1");

        //发送审核结果提醒
        wxTalkService.sendAuditResultAlert(userApp.getUserId() + "");
    }


    /**
     * 查询快速通道进件状态
     */
    @Override
    public ChannelStatusVO appQuickCash() {
        // Reports the caller's channel 4 row. A row in status "8" is refreshed first by asking the
        // audit service for its result by applicationId, then read again.
        UserApp userApp = userAppService.queryUserAppByToken();
        MerchantChannelStatus one = this.getByMerchantCode(userApp.getMerchantCode(), 4);
        if (one != null && one.getStatus().equals("8")) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("sysFlowId", one.getApplicationId());
                ysAuditServiceV2.merchantAuditResult(map);
                one = this.getByMerchantCode(userApp.getMerchantCode(), 4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ChannelStatusVO result = Converter.INSTANCE.toVO(one);
        // With no channel 4 row, the default view reports channel 4 with status "0". Both paths
        // set hasQuickCash to true.
        if (result == null) {
            result = new ChannelStatusVO();
            result.setChannel(4);
            result.setHasQuickCash(true);
            result.setStatus("0");
        } else {
            result.setHasQuickCash(true);
        }
        // Status "7" is shown to the app as "1".
        if ("7".equals(result.getStatus())) {
            result.setStatus("1");
        }
        return result;
    }


    /**
     * 手动切换通道，flag为1时切换到快速通道，否则切换到普通通道
     *
     * @param flag
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ChannelStatusVO appSwitchChannel(int flag) {
        // flag 1 selects the merchant's D0 row; any other value selects the D1 row. The chosen row
        // must have been audited (D0) or be in status "3" or "6" (D1). It is marked valid 1, and
        // the merchant's WeChat cert status is reset to "0" unless the latest apply order for that
        // channel has resultStatus "3".
        UserApp userApp = userAppService.queryUserAppByToken();

        //把现在的当前通道变0
        LambdaUpdateWrapper<MerchantChannelStatus> uWrapper = Wrappers.lambdaUpdate();
        // Every row whose valid is not -1 is cleared first. If a later check throws, the
        // transaction rolls this reset back.
        uWrapper.eq(MerchantChannelStatus::getMerchantCode, userApp.getMerchantCode())
                .ne(MerchantChannelStatus::getValid, -1)
                .set(MerchantChannelStatus::getValid, 0);
        this.update(uWrapper);

        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = Wrappers.lambdaQuery();
        if (flag == 1) {
            qWrapper.eq(MerchantChannelStatus::getVirChannelFlag, "D0")
                    .eq(MerchantChannelStatus::getMerchantCode, userApp.getMerchantCode());
            MerchantChannelStatus quickChannel = this.getOne(qWrapper);
            MsgException.checkNull(quickChannel, "暂未开通快速通道");

            // checkEquals runs against valid -1 and uses the row's remark as the message, so a row
            // excluded from the reset above is stopped here.
            MsgException.checkEquals(quickChannel.getValid(), -1, quickChannel.getRemark());

            //检查当前状态是否已审核通过
            if (!MerchantChannelStatus.isAudited(quickChannel)) {
                throw new MsgException("当前状态暂不允许切换通道");
            }

            quickChannel.setValid(1);
            this.updateById(quickChannel);

            //查询最后一条进件信息
            LambdaQueryWrapper<SubMerchantApplyOrder> qWrapper2 = Wrappers.lambdaQuery();
            // For D0, the latest order is the one with the highest id. last appends the limit to
            // the SQL as-is.
            qWrapper2.eq(SubMerchantApplyOrder::getMerchantCode, quickChannel.getMerchantCode())
                    .eq(SubMerchantApplyOrder::getChannelId, quickChannel.getChannel())
                    .orderByDesc(SubMerchantApplyOrder::getId)
                    .last("limit 1");
            SubMerchantApplyOrder smao = smaoService.getOne(qWrapper2);
            // A missing order counts the same as a result other than "3", and both reset
            // wxCertStatus for every base-info row of the user.
            if (smao == null || !"3".equals(smao.getResultStatus())) {
                LambdaUpdateWrapper<MerchantBaseInfo> uWrapper2 = Wrappers.lambdaUpdate();
                uWrapper2.eq(MerchantBaseInfo::getUserId, userApp.getUserId())
                        .set(MerchantBaseInfo::getWxCertStatus, "0");
                mbiService.update(uWrapper2);
            }

            return Converter.INSTANCE.toVO(quickChannel);
        }

        qWrapper.eq(MerchantChannelStatus::getVirChannelFlag, "D1")
                .eq(MerchantChannelStatus::getMerchantCode, userApp.getMerchantCode());
        MerchantChannelStatus channelStatus = this.getOne(qWrapper);
        MsgException.checkNull(channelStatus, "暂未进件");
        String status = channelStatus.getStatus();

        MsgException.checkEquals(channelStatus.getValid(), -1, channelStatus.getRemark());

        if (!"3".equals(status) && !"6".equals(status)) {
            throw new MsgException("进件暂未通过");
        }
        channelStatus.setValid(1);
        this.updateById(channelStatus);

        //查询最后一条进件信息
        LambdaQueryWrapper<SubMerchantApplyOrder> qWrapper2 = Wrappers.lambdaQuery();
        // For D1, orders are ranked by status first and then by update time, which is not the id
        // ordering used in the D0 branch.
        qWrapper2.eq(SubMerchantApplyOrder::getMerchantCode, channelStatus.getMerchantCode())
                .eq(SubMerchantApplyOrder::getChannelId, channelStatus.getChannel())
                .orderByDesc(SubMerchantApplyOrder::getStatus)
                .orderByDesc(SubMerchantApplyOrder::getUpdateTime)
                .last("limit 1");
        SubMerchantApplyOrder smao = smaoService.getOne(qWrapper2);
        if (smao == null || !"3".equals(smao.getResultStatus())) {
            LambdaUpdateWrapper<MerchantBaseInfo> uWrapper2 = Wrappers.lambdaUpdate();
            uWrapper2.eq(MerchantBaseInfo::getUserId, userApp.getUserId())
                    .set(MerchantBaseInfo::getWxCertStatus, "0");
            mbiService.update(uWrapper2);
        }

        return Converter.INSTANCE.toVO(channelStatus);
    }


    /**
     * 查询当前通道状态
     */
    @Override
    public ChannelStatusVO appCurrent() {
        // Shows the row returned by getValidData. Without one, the app sees status "2" and no
        // quick cash. Otherwise hasQuickCash is true only for channel 4.
        UserApp userApp = userAppService.queryUserAppByToken();
        MerchantChannelStatus entity = this.getValidData(userApp.getMerchantCode());
        ChannelStatusVO channelStatusVO = Converter.INSTANCE.toVO(entity);
        if (channelStatusVO == null) {
            channelStatusVO = new ChannelStatusVO();
            channelStatusVO.setStatus("2");
            channelStatusVO.setHasQuickCash(false);
        } else {
            channelStatusVO.setHasQuickCash(Objects.equals(channelStatusVO.getChannel(), 4));
        }
        return channelStatusVO;
    }


    @Override
    public MerchantChannelStatus getChannelByMerchantId(String merchantId) {
        // The column name is a string literal, not a lambda, so renaming the entity field will not
        // update this query. selectOne expects at most one row.
        QueryWrapper<MerchantChannelStatus> queryWrapper = new QueryWrapper<MerchantChannelStatus>().eq("merchantId", merchantId);
        return this.baseMapper.selectOne(queryWrapper);
    }

    @Override
    public void verifyWxAuthStatus(MerchantChannelStatus mcs) {
        if (mcs == null) {
            return;
        }
        if (!MerchantChannelStatus.isAudited(mcs)) {
            return;
        }
        // This null check must come before the switch, because switching on a null Integer throws
        // on unboxing.
        if (mcs.getChannel() == null) {
            return;
        }
        if (StringUtils.isBlank(mcs.getMerchantId())) {
            return;
        }
        if (Objects.equals(mcs.getAuthorizationStatus(), "1")) {
            return;
        }
        switch (mcs.getChannel()) {
            // Channels 3 and 31 both use the same cert service. Unlisted channels do nothing.
            case 3:
            case 31:
                this.ryxCertService.wxCertAuthStatus(mcs.getMerchantId());
                break;
            case 1:
                this.sxfCertService.wxCertAuthStatus(mcs.getMerchantId());
                break;
            case 4:
                this.ysCertV2Service.wxCertAuthStatus(mcs.getMerchantId());
                break;
            default:
                break;
        }
    }

    @Override
    public MerchantChannelStatus getByMerchantId(String mno) {
        // Runs the same query as getChannelByMerchantId.
        QueryWrapper<MerchantChannelStatus> queryWrapper = new QueryWrapper<MerchantChannelStatus>().eq("merchantId", mno);
        return this.baseMapper.selectOne(queryWrapper);
    }

    /**
     * 发送签约短信
     *
     * @param merchantCode
     */
    @Override
    public void sendSignMsg(String merchantCode) {
        // Only a channel 4 row in status "8" may trigger the protocol message. Any other state
        // throws before the protocol service is called.
        MerchantChannelStatus mcs = this.getByMerchantCode(merchantCode, 4);
        if (mcs == null) {
            throw new MsgException("商户信息不存在");
        }
        if (!"8".equals(mcs.getStatus())) {
            throw new MsgException("非待签约商户禁止该请求");
        }
        ysMerchProtocolService.sendProtocolMsg(mcs);
    }

    @Override
    public UserNumVO getUserNumInfo(Long userId, String date, Integer dateType) {
        // All filtering by user, date and dateType happens in the mapper's query.
        return this.baseMapper.getUserNumInfo(userId, date, dateType);
    }

    /**
     * Lazy injection provides a proxy that finds the real bean on first use. This lets these
     * services depend back on this class without failing at startup.
     */
    @Autowired
    @Lazy
    public void setYsCertV2Service(MerchantCertService ysCertV2Service) {
        this.ysCertV2Service = ysCertV2Service;
    }

    @Autowired
    @Lazy
    public void setRyxCertService(MerchantCertService ryxCertService) {
        this.ryxCertService = ryxCertService;
    }

    @Autowired
    @Lazy
    public void setNoticeService(NoticeService noticeService) {
        this.noticeService = noticeService;
    }

    @Autowired
    @Lazy
    public void setSmaoService(SubMerchantApplyOrderService smaoService) {
        this.smaoService = smaoService;
    }

    @Autowired
    @Lazy
    public void setMbiService(MerchantBaseInfoService mbiService) {
        this.mbiService = mbiService;
    }

    @Autowired
    @Lazy
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
