/*
 * Manages merchant fee rates per settlement channel, grouped as "d1" (channels 1 and 3) and "d0"
 * (channel 4). It resolves the rate to charge for a payment, builds rate views with any pending
 * change, validates requested changes and hands them to channel-specific services. It also
 * approves pending channel-4 change records and notifies the related app users. Channel-specific
 * work goes to four MchChannelRateNewService beans chosen by channel number and, for channel 4, by
 * whether an application id is present. A separate dictionary lookup keyed by a user's rate level
 * serves getRate and its wrappers.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.agent.AgentService;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.channel.MchChannelRateNewService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.dto.MerchantRateNewDTO;
import cn.lorrilia.platform.entity.Dict;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRate;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.NoticeTemplate;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.exception.RateNoChangeException;
import cn.lorrilia.platform.mapper.DictMapper;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.mapper.MerchantRateNewMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantRateNewRecordService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.notice.template.NoticeTemplateService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.CheckUtils;
import cn.lorrilia.platform.vo.MerchantRateNewVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends the MyBatis-Plus ServiceImpl, so getOne, saveOrUpdate and baseMapper used below work on
 * the MerchantRateNew table through MerchantRateNewMapper.
 */
@Slf4j
@Service
public class MerchantRateNewServiceImpl extends ServiceImpl<MerchantRateNewMapper, MerchantRateNew> implements MerchantRateNewService {

    private UserAppService userAppService;
    @Autowired
    private MerchantChannelStatusService mcsService;
    @Autowired
    private MerchantBaseInfoService mbiService;
    @Autowired
    private MerchantRateNewRecordService rateNewRecordService;
    @Resource
    private MerchantRateNewMapper rateNewMapper;
    /**
     * All four channel services share one interface, so Spring picks each bean by matching the
     * field name. Routing in this class: sxf for channel 1, ryx for channel 3, ysChangeRate for
     * channel 4 defaults and for channel 4 with an application id, ysChangeRateNew for channel 4
     * without one.
     */
    @Autowired
    @Lazy
    private MchChannelRateNewService sxfChangeRateNewService;

    @Autowired
    @Lazy
    private MchChannelRateNewService ryxChangeRateNewService;

    @Autowired
    @Lazy
    private MchChannelRateNewService ysChangeRateService;
    @Autowired
    @Lazy
    private MchChannelRateNewService ysChangeRateNewService;
    @Autowired
    private AgentService agentInfoService;
    @Resource
    private DictMapper dictMapper;
    @Resource
    private MerchantRateMapper merchantRateMapper;

    @Autowired
    private NoticeTemplateService nTempService;
    @Autowired
    private NoticeService noticeService;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    @Lazy
    private MerchantRateNewService self;

    /**
     * Dictionary entry names that getRate looks up under a rate level. The two bank names are
     * chosen by the order amount.
     */
    public static final String WX_RATE = "WX_RATE";
    public static final String ALI_RATE = "ALI_RATE";
    public static final String BANK_RATE = "BANK_RATE_1000";
    public static final String BANK_RATE_LARGE = "BANK_RATE_1000+";
    /**
     * Amounts strictly above this use the large bank rate, e.g. 1000.00 uses the normal bank rate
     * and 1000.01 uses the large one.
     */
    public final static double BANK_RATE_CRITICAL_VALUE = 1000;


    /**
     * Approves a merchant's pending channel-4 change record (status "0") by marking it "1" and
     * copying its four rates onto the merchant's channel-4 rate row. It then notifies the
     * merchant's promoter and that promoter's parent. Any exception rolls back the record update
     * and the rate save together.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void passD0(String merchantId) {
        LambdaQueryWrapper<MerchantRateNewRecord> queryWrapper = new LambdaQueryWrapper<MerchantRateNewRecord>()
                .eq(MerchantRateNewRecord::getMerchantId, merchantId)
                .eq(MerchantRateNewRecord::getStatus, "0");
        LambdaQueryWrapper<MerchantRateNew> queryWrapper2 = new LambdaQueryWrapper<MerchantRateNew>()
                .eq(MerchantRateNew::getMerchantId, merchantId)
                .eq(MerchantRateNew::getChannel, 4);
        // Only a pending record is accepted; if there is none the method throws before anything is
        // written.
        MerchantRateNewRecord one = rateNewRecordService.getOne(queryWrapper);
        if(one == null){
            throw new MsgException("没有找到费率修改记录");
        }
        // A merchant with no channel-4 rate row gets a new one here; saveOrUpdate below inserts it
        // because it has no id yet.
        MerchantRateNew current = getOne(queryWrapper2);
        if(current == null){
            current = new MerchantRateNew();
            current.setChannel(4);
            current.setMerchantId(merchantId);
        }
        one.setStatus("1");
        rateNewRecordService.updateById(one);
        current.setAliRate(one.getAliRate());
        current.setWxRate(one.getWxRate());
        current.setBankRate(one.getBankRate());
        current.setBankRateLarge(one.getBankRateLarge());
        saveOrUpdate(current);
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(MerchantChannelStatus::getMerchantId,merchantId)
                .eq(MerchantChannelStatus::getChannel, 4);
        // The channel-4 status row supplies the merchant code used for the user and base-info
        // lookups. If that row or the promoter user is absent, the dereference fails and the whole
        // approval rolls back.
        MerchantChannelStatus mcs = mcsService.getOne(qWrapper2);
        List<String> aliasList = new ArrayList<>();
        // 查询商户的推广员
        LambdaQueryWrapper<UserApp> qWrapper3 = Wrappers.lambdaQuery();
        qWrapper3.eq(UserApp::getMerchantCode, mcs.getMerchantCode());
        qWrapper3.eq(UserApp::getUserType,"promoter");
        UserApp ua = userAppService.getOne(qWrapper3);
        // User ids are converted to strings because they serve as push aliases.
        aliasList.add(ua.getUserId() + "");
        LambdaQueryWrapper<MerchantBaseInfo> qWrapper6 = Wrappers.lambdaQuery();
        qWrapper6.eq(MerchantBaseInfo::getMerchantCode, mcs.getMerchantCode());
        MerchantBaseInfo mbi = mbiService.getOne(qWrapper6);
        UserApp uaParent = null;
        // The parent is added only when the promoter has one, so at most two users are notified.
        if(ua.getParentId() != null){
            LambdaQueryWrapper<UserApp> qWrapper4 = Wrappers.lambdaQuery();
            qWrapper4.eq(UserApp::getUserId, ua.getParentId());
            uaParent = userAppService.getOne(qWrapper4);
            aliasList.add(uaParent.getUserId() + "");
        }




        // 发送站内通知和极光推送
        NoticeTemplate template= nTempService.getNoticeTemplateByType("14");
        String templateContent;
        // The template of type "14" is used when present; otherwise the built-in text is used. In
        // both cases "$1" becomes the merchant alias, e.g. alias "Shop A" gives "尊敬的商户“Shop A”…".
        if (template == null){
            templateContent = "尊敬的商户“$1”，您的交易费率调整审核已通过，费率修改记录在个人页面【商户认证】-【商户费率】-右上角【变更记录】中查看，如有疑问请咨询您的业务员。";
        } else {
            templateContent = template.getContent();
        }
        templateContent = templateContent.replace("$1", mbi.getAlias());
        List<Notice> noticeList = new ArrayList<>();
        Notice notice = new Notice(1, -1, ua.getUserId() + "", ua.getUserName());
        notice.setConrtent(templateContent);
        notice.setDesc(templateContent);
        notice.setTitle("费率修改通知");
        noticeList.add(notice);
        if(uaParent != null){
            Notice notice2 = new Notice(1, -1, uaParent.getUserId() + "", uaParent.getUserName());
            notice2.setConrtent(templateContent);
            notice2.setDesc(templateContent);
            notice2.setTitle("费率修改通知");
            noticeList.add(notice2);
        }
        // Notices are stored in one batch before the push is sent, and both steps use the same
        // title and content.
        noticeService.saveBatch(noticeList);

        generalPushUtil.sendAllPlatByAlias(aliasList, "费率修改通知", templateContent, "1");


    }

    /**
     * No transaction covers the loop. Each merchant commits on its own through the self proxy, so
     * if one merchant fails the loop stops and earlier merchants stay approved.
     */
    @Override
    public void passD0(List<String> merchantIdList) {
        for(String merchantId: merchantIdList){
            self.passD0(merchantId);
        }
    }

    /**
     * Returns the rate for one payment. It takes the merchant's valid channel from mcsService,
     * uses the stored rate for that channel or else the channel service's default, then picks the
     * Alipay, WeChat or bank value by payWay. An unknown payWay throws.
     */
    @Override
    public BigDecimal getMchRate(String merchantCode, String payWay, Double orderAmt) {
        // 1、判断通道
        MerchantChannelStatus validData = mcsService.getValidData(merchantCode);
        // 2、获取费率信息
        MerchantRateNew result = getByMerchantCode(merchantCode, validData.getChannel() + "");
        // Default fallback covers channels 1, 3 and 4 only; any other channel number raises
        // "通道异常！".
        if(result == null) {
            switch (validData.getChannel()) {
            case 1:
                result = sxfChangeRateNewService.getDefaultRate();
                break;
            case 3:
                result = ryxChangeRateNewService.getDefaultRate();
                break;
            case 4:
                result = ysChangeRateService.getDefaultRate();
                break;
            default:
                MsgException.throwException("通道异常！");
                break;
            }
        }
        // Applied before the *Value getters below are read, both for stored rows and for defaults.
        MerchantRateNew.setRateValue(result);
        // 3、判断交易类型
        if ("aliPay".equals(payWay) || "sxfPay0".equals(payWay)) {
            return result.getAliRateValue();
        }
        if ("wechatPay".equals(payWay) || "sxfPay1".equals(payWay)) {
            return result.getWxRateValue();
        }
        // orderAmt is unboxed only on the bank branch, so it must be non-null for "bank" and
        // "sxfPay2".
        if ("bank".equals(payWay) || "sxfPay2".equals(payWay)) {
            if (orderAmt > BANK_RATE_CRITICAL_VALUE) {
                // A large-bank value of -1 is replaced by 60. For example, orderAmt 1500 with a
                // large value of -1 returns 60, while with a large value of 55 it returns 55.
                return result.getBankRateLargeValue().compareTo(new BigDecimal(-1)) == 0 ? new BigDecimal(60) : result.getBankRateLargeValue();
            }
            return result.getBankRateValue();
        }
        MsgException.throwException("费率获取失败，未知交易类型");
        return null;
    }

    /**
     * Returns the merchant user's d0 and d1 rate views plus the allowBankLarge flag. Access is
     * granted to the merchant user itself, or to the user found as the parent id at one, two or
     * three levels up the chain above the merchant.
     */
    @Override
    public Map<String, Object> apiGetRate(String userId) {
        // 判断无权限情况
        LambdaQueryWrapper<UserApp> qWrapperMerch = new LambdaQueryWrapper<UserApp>()
                .eq(UserApp::getUserId, userId);
        //获取商户用户信息
        UserApp merchUserApp = userAppService.getOne(qWrapperMerch);

        Map<String,Object> result = new HashMap<>();
        UserApp userApp = userAppService.queryUserAppByToken();
        // 判断是否本人
        boolean isParentOrSelf = Objects.equals(userId,userApp.getUserId() + "");
        // isSelf stays true only when the caller is the merchant user. Ancestors never set it, so
        // they always see the real large-bank rate.
        boolean isSelf = isParentOrSelf;
        if(!isParentOrSelf){
            //是否父类=商户父类ID
            isParentOrSelf = Objects.equals(
                    (merchUserApp).getParentId(),userApp.getUserId());
        }
        if(!isParentOrSelf){
            //多加一层
            LambdaQueryWrapper<UserApp> qWrapperMerch2 = new LambdaQueryWrapper<UserApp>()
                    .eq(UserApp::getUserId, (merchUserApp).getParentId());
            UserApp merchParentUserApp = userAppService.getOne(qWrapperMerch2);
            // Each extra level is checked only if the previous ancestor exists. A missing ancestor
            // leaves access denied unless an earlier check matched.
            if(merchParentUserApp != null){
                //是否父类，=商户父类ID
                isParentOrSelf = Objects.equals(
                        (merchParentUserApp).getParentId(),(userApp).getUserId());
                if(!isParentOrSelf){
                    //再加一层
                    LambdaQueryWrapper<UserApp> qWrapperMerch3 = new LambdaQueryWrapper<UserApp>()
                            .eq(UserApp::getUserId, (merchParentUserApp).getParentId());
                    UserApp merchGrantParentUserApp = userAppService.getOne(qWrapperMerch3);
                    if(merchGrantParentUserApp != null){
                        isParentOrSelf = Objects.equals(
                                (merchGrantParentUserApp).getParentId(),userApp.getUserId());
                    }
                }
            }
        }
        if(!isParentOrSelf){
            throw new MsgException("拒绝访问");
        }
        if(StringUtils.isEmpty(merchUserApp.getMerchantCode())){
            throw new MsgException("非商户没有商户费率信息");
        }
        MerchantBaseInfo mbiMerchant=mbiService.getMerchantBaseInfoByMerchantCode(merchUserApp.getMerchantCode());
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = new LambdaQueryWrapper<>();
        // Only status rows in "3" or "6" that also pass isAudited contribute views.
        qWrapper.in(MerchantChannelStatus::getStatus,"3","6");
        qWrapper.eq(MerchantChannelStatus::getMerchantCode, merchUserApp.getMerchantCode());
        List<MerchantChannelStatus> mcsList = mcsService.list(qWrapper);
        for(MerchantChannelStatus mcs: mcsList){
            if(!MerchantChannelStatus.isAudited(mcs)){
                continue;
            }
            MerchantRateNewVO mrnVO = getChannelRate(mcs.getChannel() + "",merchUserApp.getMerchantCode());
            //大费率 的 是否允许判断
            if(isSelf && Objects.equals(mbiMerchant.getAllowBankLarge(),"0")){
                mrnVO.setBankRateLarge(-1);
            }
            // Channels 1 and 3 both write "d1". If both are present, the one listed later replaces
            // the earlier one. Any channel other than 1, 3 or 4 aborts the whole call.
            switch (mcs.getChannel())
            {
                case 1:
                case 3:
                    //d1
                    result.put("d1",mrnVO);
                    break;
                case 4:
                    //d0
                    result.put("d0",mrnVO);
                    break;
                default:
                    throw new MsgException("未知的进件通道");
            }
        }
        // Missing groups get a placeholder with every rate -1 and status "-1". When both groups
        // are missing, "d1" and "d0" hold the same placeholder object.
        MerchantRateNewVO emptyMrnVO = null;
        if(result.get("d1") == null){
            // 这里就是返回一个空费率
            emptyMrnVO = new MerchantRateNewVO();
            emptyMrnVO.setWxRate(-1);
            emptyMrnVO.setAliRate(-1);
            emptyMrnVO.setBankRate(-1);
            emptyMrnVO.setBankRateLarge(-1);
            emptyMrnVO.setStatus("-1");
            result.put("d1",emptyMrnVO);
        }
        if(result.get("d0") == null){
            if(emptyMrnVO == null){
                // 这里就是返回一个空费率
                emptyMrnVO = new MerchantRateNewVO();
                emptyMrnVO.setWxRate(-1);
                emptyMrnVO.setAliRate(-1);
                emptyMrnVO.setBankRate(-1);
                emptyMrnVO.setBankRateLarge(-1);
                emptyMrnVO.setStatus("-1");
            }
            result.put("d0",emptyMrnVO);
        }

        result.put("allowBankLarge",mbiMerchant.getAllowBankLarge());
        return result;
    }

    /**
     * Paging and filtering are done entirely by the mapper's pageData query using the given
     * condition map.
     */
    @Override
    public Page<Map<String, Object>> pageData(Page<Object> page, Map<String, Object> condition) {
        return baseMapper.pageData(page, condition);
    }

    /**
     * Entry point for an app user changing a merchant's rates. It checks the caller's type, role
     * and level, confirms the merchant user's parent relation to the caller, and validates each
     * requested rate against the agent's minimum and 38. It then passes only the matching channel
     * rows to changeMerchantRateNew.
     */
    @Override
    public void apiChangeMerchantRateNew(MerchantRateNewDTO param) {
        MsgException.checkNull(param.getUserId(),"缺少用户id");
        UserApp userAppToken = userAppService.queryUserAppByToken();
        MsgException.checkEquals("staff",userAppToken.getUserType(),"拒绝访问");
        MsgException.checkEquals("agent_staff",userAppToken.getUserType(),"拒绝访问");
        MsgException.checkEquals("ZY_BST",userAppToken.getRoleCode(),"活动商户不允许修改费率");
        // Level codes look like "LV5": "LV" is stripped and the rest parsed, so "LV3" is refused
        // and "LV5" passes. A non-numeric remainder throws NumberFormatException.
        String levelCodeNum = userAppToken.getLevelCode().replace("LV","");
        // level>=4才有权限
        if(Integer.parseInt(levelCodeNum) < 4){
            throw new MsgException("暂无权限");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        LambdaQueryWrapper<UserApp> qWrapper = new LambdaQueryWrapper<UserApp>()
                .eq(UserApp::getUserId, param.getUserId());
        UserApp operateUserApp = userAppService.getOne(qWrapper);
        // 判断所修改的商户是否是当前登陆用户邀请进件
        MsgException.checkUnequals(operateUserApp.getParentId(),userAppToken.getUserId(),"拒绝访问");
        // 最低费率
        MerchantRateNew minSettingRateNew = agentInfoService.getMinSettingRateNew();

        // 商户通道
        LambdaQueryWrapper<MerchantChannelStatus> mcsWrapper = new LambdaQueryWrapper<MerchantChannelStatus>()
                .eq(MerchantChannelStatus::getMerchantCode, operateUserApp.getMerchantCode())
                .in(MerchantChannelStatus::getStatus,"3","6");
        // Only channel rows in status "3" or "6" can be chosen. A group with no such row, or with
        // no requested rate, is left null and skipped downstream.
        List<MerchantChannelStatus> mcsList = mcsService.list(mcsWrapper);
        // 费率参数转费率
        Map<String, MerchantRateNew> rateNewMap = MerchantRateNewDTO.toMerchantRateNew(param);
        MerchantChannelStatus d1 = null;
        MerchantChannelStatus d0 = null;
        for (MerchantChannelStatus mcs : mcsList) {
            switch (mcs.getChannel()){
                case 1:
                case 3:
                    MerchantRateNew rateNewD1 = rateNewMap.get("d1");
                    if(rateNewD1 == null){
                        break;
                    }
                    // The error messages show the lower bound's value divided by 100, so a minimum
                    // of 25 appears as 0.25.
                    MerchantRateNew.setRateValue(rateNewD1);
                    // 判断费率是否在范围内
                    CheckUtils.limit(rateNewD1.getWxRate(), minSettingRateNew.getWxRate(), 38,
                            "微信费率必须设置在" + minSettingRateNew.getWxRateValue().divide(BigDecimal.valueOf(100)) +"到0.38之间");
                    CheckUtils.limit(rateNewD1.getAliRate(), minSettingRateNew.getAliRate(), 38,
                            "支付宝费率必须设置在"+ minSettingRateNew.getAliRateValue().divide(BigDecimal.valueOf(100)) +"到0.38之间");
                    CheckUtils.limit(rateNewD1.getBankRate(), minSettingRateNew.getBankRate(), 38,
                            "银联≤1000费率必须设置在"+ minSettingRateNew.getBankRateValue().divide(BigDecimal.valueOf(100)) +"到0.40之间");
                    d1 = mcs;
                    break;
                case 4:
                    MerchantRateNew rateNewD0 = rateNewMap.get("d0");
                    if(rateNewD0 == null){
                        break;
                    }
                    // The d0 group additionally checks the large-bank rate, using the same upper
                    // limit of 38 as the other rates.
                    MerchantRateNew.setRateValue(rateNewD0);
                    // 判断费率是否在范围内
                    CheckUtils.limit(rateNewD0.getWxRate(), minSettingRateNew.getWxRate(), 38,
                            "微信费率必须设置在" + minSettingRateNew.getWxRateValue().divide(BigDecimal.valueOf(100)) +"到0.38之间");
                    CheckUtils.limit(rateNewD0.getAliRate(), minSettingRateNew.getAliRate(), 38,
                            "支付宝费率必须设置在"+ minSettingRateNew.getAliRateValue().divide(BigDecimal.valueOf(100)) +"到0.38之间");
                    CheckUtils.limit(rateNewD0.getBankRate(), minSettingRateNew.getBankRate(), 38,
                            "银联≤1000费率必须设置在"+ minSettingRateNew.getBankRateValue().divide(BigDecimal.valueOf(100)) +"到0.40之间");
                    CheckUtils.limit(rateNewD0.getBankRateLarge(), minSettingRateNew.getBankRateLarge(), 38,
                            "微信>1000费率必须设置在"+ minSettingRateNew.getBankRateLargeValue().divide(BigDecimal.valueOf(100)) +"到0.615之间");
                    d0 = mcs;
                    break;
                default:
                    break;
            }
        }

        changeMerchantRateNew(param, d1, d0);
    }

    /**
     * Sends the d1 and d0 changes to their channel services in turn, with no transaction spanning
     * both. An unchanged rate is only logged. A SERVICE_UNAVAILABLE error aborts immediately, and
     * other failures are collected and reported together at the end.
     */
    @Override
    public void changeMerchantRateNew(MerchantRateNewDTO param, MerchantChannelStatus d1, MerchantChannelStatus d0){
        StringBuilder result = new StringBuilder();
        LambdaQueryWrapper<UserApp> qWrapper = new LambdaQueryWrapper<UserApp>()
                .eq(UserApp::getUserId, param.getUserId());
        UserApp operateUserApp = userAppService.getOne(qWrapper);
        // Rates are converted again from param, so the objects that apiChangeMerchantRateNew
        // validated are not the ones sent here.
        Map<String, MerchantRateNew> rateNewMap = MerchantRateNewDTO.toMerchantRateNew(param);
        MerchantRateNew rateNewD1;
        MerchantRateNew rateNewD0;
        rateNewD1 = rateNewMap.get("d1");
        rateNewD0 = rateNewMap.get("d0");
        if(d1 != null && rateNewD1 != null){
            rateNewD1.setMerchantId(d1.getMerchantId());
            rateNewD1.setChannel(d1.getChannel());
            MchChannelRateNewService d1Service;
            // Any d1 channel other than 1 goes to the ryx service.
            if(d1.getChannel() == 1){
                d1Service = sxfChangeRateNewService;
            } else {
                d1Service = ryxChangeRateNewService;
            }
            try {
                d1Service.changeRate(operateUserApp.getUserId() + "", rateNewD1, true);
            } catch (RateNoChangeException e){
                log.error(e.getMessage());
            }catch (MsgException e) {
                log.error(e.getMessage());
                // Rethrowing here means a d1 outage also skips the d0 change entirely.
                if(e.getCode().equals(ResultCode.SERVICE_UNAVAILABLE)){
                    throw new MsgException(e.getMessage());
                }
                result.append("D1修改费率失败,").append(e.getMessage());
            } catch (Exception e) {
                log.error(e.getMessage());
                result.append("D1修改费率失败,").append(e.getMessage());
            }
        }

        if(d0 != null && rateNewD0 != null){
            rateNewD0.setMerchantId(d0.getMerchantId());
            rateNewD0.setChannel(d0.getChannel());
            try {
                // An empty application id on the channel-4 row selects ysChangeRateNewService;
                // otherwise ysChangeRateService handles it.
                if(StringUtils.isEmpty(d0.getApplicationId())){
                    ysChangeRateNewService.changeRate(operateUserApp.getUserId() + "", rateNewD0, true);
                } else {
                    ysChangeRateService.changeRate(operateUserApp.getUserId() + "", rateNewD0, true);
                }
            } catch (RateNoChangeException e){
                log.error(e.getMessage());
            } catch (MsgException e){
                log.error(e.getMessage());
                if(e.getCode().equals(ResultCode.SERVICE_UNAVAILABLE)){
                    throw new MsgException(e.getMessage());
                }
                result.append("D0修改费率失败,").append(e.getMessage());
            } catch (Exception e) {
                log.error(e.getMessage());
                result.append("D0修改费率失败, ").append(e.getMessage());
            }
        }
        // Collected failures are thrown with a SUCCESS code. For example, if d1 fails with "x" and
        // d0 succeeds, the message is "D1修改费率失败,x", and the d0 change stays applied.
        if(result.length() > 0){
            throw new MsgException(ResultCode.SUCCESS,result.toString(),null);
        }
    }

    /**
     * Builds the rate view for one channel from the stored row, or from defaults of 38, 38, 40 and
     * 61.5 when none exists. When an examined change record exists, its values are added as the
     * *NewValue fields.
     */
    @Override
    public MerchantRateNewVO getChannelRate(String channel,String merchantCode) {
        MerchantRateNew byMerchantCode = getByMerchantCode(merchantCode, channel);
        if(byMerchantCode == null){
            // 这里的数据是走默认费率用的
            MerchantRateNewVO defResult = new MerchantRateNewVO();
            defResult.setStatus("1");
            defResult.setWxRateValue(BigDecimal.valueOf(38).setScale(2, RoundingMode.HALF_UP));
            defResult.setAliRateValue(BigDecimal.valueOf(38).setScale(2, RoundingMode.HALF_UP));
            // The channel is validated only on the default path; a stored row for any channel
            // string is accepted.
            switch (channel) {
                case "1":
                case "3":
                case "4":
                    defResult.setBankRateValue(BigDecimal.valueOf(40).setScale(2, RoundingMode.HALF_UP));
                    // Scale 1 keeps 61.5 exact, while the other defaults use scale 2, e.g. 38.00.
                    defResult.setBankRateLargeValue(BigDecimal.valueOf(61.5).setScale(1, RoundingMode.HALF_UP));
                    break;
                default:
                    throw new MsgException("未知的进件通道");
            }
            byMerchantCode = defResult;
        } else {
            MerchantRateNewVO.setRateValue(byMerchantCode);
        }

        MerchantRateNewVO result = Converter.INSTANCE.toVO(byMerchantCode);
        MerchantRateNewRecord rateNewRecord = rateNewRecordService.getExaminedDataByMerchantCode(merchantCode, channel);
        // Status "0" marks a pending change and "1" marks no pending change, so the default path's
        // earlier "1" is always overwritten here.
        if(rateNewRecord != null){
            MerchantRateNew record = Converter.INSTANCE.trans(rateNewRecord);
            MerchantRateNewVO.setRateValue(record);
            result.setAliRateNewValue(record.getAliRateValue());
            result.setWxRateNewValue(record.getWxRateValue());
            result.setBankRateNewValue(record.getBankRateValue());
            result.setBankRateLargeNewValue(record.getBankRateLargeValue());
            result.setStatus("0");
        } else {
            result.setStatus("1");

        }
        return result;
    }

    @Override
    public MerchantRateNew getByUserId(String userId, String channel) {
        return rateNewMapper.selectByUserId(userId, channel);
    }

    @Override
    public MerchantRateNew getByMerchantCode(String merchantCode, String channel) {
        return rateNewMapper.selectByMerchantCode(merchantCode, channel);
    }

    /**
     * Dictionary-based rate lookup. It takes the currentRate of the user's first MerchantRate row
     * as the level, maps payWay to a dictionary name and returns that entry's value parsed as a
     * double. A user with no rows gets 0.
     */
    @Override
    public double getRate(String userId, String payWay, Double orderAmt){
        List<MerchantRate> myRateList = merchantRateMapper.selectList(new QueryWrapper<MerchantRate>().eq("userId",userId));
        if (myRateList.isEmpty()) {
            return 0;
        }
        String rateLevel = myRateList.get(0).getCurrentRate().toString();
        // payWay values matching no branch are used unchanged as the dictionary name. For example,
        // "wechatPay" at level "2" reads WX_RATE under "2", and "WX_RATE" itself also reads
        // WX_RATE.
        if ("wechatPay".equals(payWay) || "sxfPay1".equals(payWay)) {
            payWay = WX_RATE;
        } else if ("aliPay".equals(payWay) || "sxfPay0".equals(payWay)) {
            payWay = ALI_RATE;
        } else if ("bank".equals(payWay) || "sxfPay2".equals(payWay)) {
            if(orderAmt > BANK_RATE_CRITICAL_VALUE){
                payWay = BANK_RATE_LARGE;
            } else {
                payWay = BANK_RATE;
            }
        }
        Dict dict = dictMapper.selectByNameAndPCode(payWay,rateLevel);
        if(dict == null){
            throw new MsgException("未查询到费率信息");
        }else {
            // The dictionary value must parse as a double, otherwise NumberFormatException
            // escapes.
            return Double.parseDouble(dict.getValue());
        }
    }

    /**
     * The first argument goes to getRate's userId parameter. Because WX_RATE falls through every
     * payWay branch, orderAmt has no effect here; the same holds for the three methods below.
     */
    @Override
    public double getWxRate(String rateLevel,Double orderAmt){
        return getRate(rateLevel, WX_RATE,orderAmt);
    }

    @Override
    public double getAliRate(String rateLevel,Double orderAmt){
        return getRate(rateLevel, ALI_RATE,orderAmt);
    }

    @Override
    public double getBankRate(String rateLevel,Double orderAmt){
        return getRate(rateLevel, BANK_RATE,orderAmt);
    }
    @Override
    public double getBankRateLarge(String rateLevel,Double orderAmt){
        return getRate(rateLevel, BANK_RATE_LARGE,orderAmt);
    }
    @Lazy
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
