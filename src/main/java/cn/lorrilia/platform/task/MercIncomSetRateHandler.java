/*
 * When a merchant is onboarded, checks whether its parent promoter has referred enough merchants
 * during the current campaign to reach a rate tier, and if so asks the user service to change the
 * parent's rate. installSuperMerchantRate looks up the parent, drops parents that are not
 * promoters or that hold the direct-team role, and loads the merchant tiers sorted by required
 * count. It then confirms that the campaign of the lowest tier has status "2", counts the parent's
 * merchants over that campaign's window, and applies tier one or tier two. The two services that
 * run the count and change the rate are injected lazily through setters, after construction.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.entity.InviteRate;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.OfficialActivity;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.mapper.InviteRateMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.officialActivity.OfficialActivityService;
import cn.lorrilia.platform.userInfo.UserInfoService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Slf4j
public class MercIncomSetRateHandler {

    private final UserAppMapper userAppMapper;
    private final InviteRateMapper inviteRateMapper;
    /**
     * Not final because these two are set by the lazy setters below rather than the constructor.
     */
    private MerchantBaseInfoService merchantBaseInfoService;
    private UserInfoService userInfoService;
    private final OfficialActivityService officialActivityService;

    /**
     * NESTED runs inside a savepoint when an outer transaction exists. Runtime exceptions from the
     * parent lookup and the rate change are caught below, so they do not leave this method.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.NESTED)
    public void installSuperMerchantRate(UserApp userApp) {
        log.info("==============>统计当前进件商户上级要求人数是否达标，开始,进件商户:{}<=================", userApp);
        // The parent is the UserApp whose userId equals the merchant's parentId. If the lookup
        // throws, the exception is printed, parentApp stays null and the method ends at the null
        // check.
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper<UserApp>().eq("userId", userApp.getParentId());
        UserApp parentApp = null;
        try {
            parentApp = userAppMapper.selectOne(queryWrapper);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (parentApp == null) {
            log.info("==============当前进件商户的上级用户信息为空！<=================");
            return;
        }
        if (!"promoter".equals(parentApp.getUserType())) {
            log.info("==============当前进件商户的上级不为服务商！<=================");
            return;
        }
        if (UserRoleEnum.ZY_BST.getCode().equals(parentApp.getRoleCode())) {
            log.info("==============直营团队用户暂不支持该活动！<=================");
            return;
        }
        // 获取商户类型的费率阶梯数据，按所需人数升序
        QueryWrapper<InviteRate> queryRate = new QueryWrapper<InviteRate>().eq("type", "merchant").orderByAsc("number");
        List<InviteRate> inviteRateList = inviteRateMapper.selectList(queryRate);
        if (inviteRateList.isEmpty()) {
            log.info("==============未获取到邀请好友费率阶梯设置表记录<=================");
            return;
        }
        // The lowest tier's actId names the campaign whose status and time window apply to the
        // whole ladder.
        InviteRate rate = inviteRateList.get(0);
        OfficialActivity act = officialActivityService.getById(rate.getActId());
        if (act == null) {
            log.info("==============未获取到当前活动信息<=================");
            return;
        }
        // Only status "2", compared case-insensitively, lets the count proceed; any other value
        // ends the method.
        if (!"2".equalsIgnoreCase(act.getStatus())) {
            log.info("==============活动已过期或还未开始！<=================");
            return;
        }
        // A page of 10 from page 1 is enough because only the page's total is used; parentApp
        // carries the campaign start and end into pageJoinData.
        Page<MerchantBaseInfo> merchantPage = new Page<>();
        merchantPage.setCurrent(1);
        merchantPage.setSize(10);
        parentApp.setStartDate(act.getStartTime());
        parentApp.setEndDate(act.getEndTime());
        merchantPage = merchantBaseInfoService.pageJoinData(merchantPage, parentApp);
        long total =merchantPage.getTotal();
        try {
            log.info("==============当前进件商户上级拥有推广商户总数为:{},阶梯费率修改所需要的进件商户数量为：{}<=================", total, rate.getNumber());
            // Example with tiers of 5 and 10 merchants: a total of 3 returns without change, 7
            // gets tier one's rate and 12 gets tier two's rate. Tiers past the second are never
            // consulted, so 30 merchants still get tier two's rate.
            if (total < rate.getNumber()) {
                log.info("==============当前进件商户上级商户邀请人数为:{},不满足设置的人数:{},无需修改费率<=================", total, rate.getNumber());
                return;
            }
            if (total >= rate.getNumber()) {
                log.info("==============当前商户进件上级满足第一梯队，上级推广商户数量为：{}，费率阶梯第一梯队需要进件商户数量为：{}<=================", total, rate.getNumber());
                // With only one tier there is no second tier, so the first tier's rate applies.
                InviteRate nextRate = inviteRateList.size() > 1 ? inviteRateList.get(1) : null;
                if (nextRate == null || total < nextRate.getNumber()) {
                    log.info("==============当前商户进件上级满足第一梯队不满足第二梯队，上级推广商户数量为：{}，费率阶梯第二梯队需要进件商户数量为：{}<=================", total, nextRate == null ? null : nextRate.getNumber());
                    // The rate is scaled by 100 and truncated by intValue, so 0.38 becomes 38 and
                    // 0.385 also becomes 38. The user id is passed as a string.
                    userInfoService.changeRate(parentApp.getUserId() + "", rate.getRate().multiply(new BigDecimal(100)).intValue());
                } else if (total >= nextRate.getNumber()) {
                    // 调用修改费率接口
                    log.info("==============当前商户进件上级满足第一梯队,满足第二梯队，上级推广商户数量为：{}，费率阶梯第二梯队需要进件商户数量为：{}<=================", total, nextRate.getNumber());
                    userInfoService.changeRate(parentApp.getUserId() + "", nextRate.getRate().multiply(new BigDecimal(100)).intValue());
                }
            } else {
                log.info("============>未知判断，当前商户上级拥有商户总数为:{},费率阶梯需要商户进件的数量为：{}====================", total, rate.getNumber());
            }
        } catch (RuntimeException e) {
            // Failures while changing the rate are printed and logged, and the method then returns
            // normally.
            e.printStackTrace();
            log.info("修改费率异常，异常：{}", e.getMessage());
        }
    }

    /**
     * Only the two mappers and the activity service are required at construction time.
     */
    public MercIncomSetRateHandler(UserAppMapper userAppMapper, InviteRateMapper inviteRateMapper, OfficialActivityService officialActivityService) {
        this.userAppMapper = userAppMapper;
        this.inviteRateMapper = inviteRateMapper;
        this.officialActivityService = officialActivityService;
    }

    @Autowired
    @Lazy
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Autowired
    @Lazy
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }
}
