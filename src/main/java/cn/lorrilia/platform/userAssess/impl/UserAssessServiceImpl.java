/*
 * Maintains assessment records for agent users. checkUserValid takes a merchant that is not yet
 * valid and follows it to its onboarding user and that user's parent. When both hold ZY_BST and
 * the parent is an agent with a role config, it refreshes the parent's direct merchant count. If
 * today's trade amount and the valid trade count both meet the role's thresholds, it also adds one
 * valid merchant. getUserValid returns false only for an agent whose assessment has expired with
 * checks enabled, no whitelist and too few valid merchants.
 */
package cn.lorrilia.platform.userAssess.impl;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserAssess;
import cn.lorrilia.platform.entity.UserRole;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.mapper.UserAssessMapper;
import cn.lorrilia.platform.mapper.UserRoleMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.userAssess.UserAssessService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户考核记录表 服务实现类
 * </p>
 */
@Service
public class UserAssessServiceImpl extends ServiceImpl<UserAssessMapper, UserAssess> implements UserAssessService {
    @Resource
    private UserAppMapper userAppMapper;
    @Resource
    private MerchantOrderService merchantOrderService;
    @Resource
    private UserRoleMapper userRoleMapper;
    @Resource
    private MerchantBaseInfoService merchantBaseInfoService;


    /**
     * 1 means valid: merchants already at 1 are skipped, and merchants that qualify are set to it.
     */
    public static int DEFAULT_VALID_FLAG = 1;

    @Override
    public void checkUserValid(MerchantBaseInfo mbi) {
        //判断是否有效商户
        if (mbi.getValidFlag().intValue() == DEFAULT_VALID_FLAG) {
            return;
        }
        //判断进件用户角色是否为ZY_BST的代理用户,否则进件无效
        UserApp userApp = userAppMapper.selectByUserId(mbi.getUserId());
        if (userApp == null) {
            return;
        }
        // Both the onboarding user and its parent must hold ZY_BST, and the parent must be an
        // agent with a role config; any failed step ends the check with nothing saved.
        if (!UserRoleEnum.ZY_BST.getCode().equals(userApp.getRoleCode())) {
            return;
        }
        if (userApp.getParentId() == null) {
            return;
        }

        //查询父级用户，父级角色非ZY_BST进件无效
        UserApp pUser = userAppMapper.selectByUserId(userApp.getParentId());
        if (pUser == null || !UserRoleEnum.ZY_BST.getCode().equals(pUser.getRoleCode())) {
            return;
        }


        //判断进件用户的上级用户是否为代理，非代理进件无效
        if (!"agent".equals(pUser.getUserType()) || StringUtil.isEmpty(pUser.getRoleCode())) {
            return;
        }

        //判断该上级用户的角色是否有此角色的考核配置
        UserRole role = userRoleMapper.getByRoleCode(pUser.getRoleCode());
        if (role == null) {
            return;
        }

        //根据商户今日是否满足 有效商户的标准 设置为 有效商户

        Map<String, Double> countTradeAmt = merchantOrderService.getCountTradeAmt(mbi.getMerchantCode(),
                DateUtils.toString(DateUtils.currentDate(), "yyyy-MM-dd"), null, null);
        // The returned map must hold a non-null tradeAmtCount for today, since valueOf unboxes it
        // to a double.
        BigDecimal tradeAmt =BigDecimal.valueOf(countTradeAmt.get("tradeAmtCount"));
        // compareTo ignores scale and counts equality, so a threshold of 1000.00 passes on a trade
        // amount of 1000.0.
        boolean amtFlag = tradeAmt.compareTo(role.getValidTransAmt()) >= 0;

        int num = merchantOrderService.getValidNumByMerchantCode(mbi.getMerchantCode());
        boolean numFlag = num >= role.getValidTransNum();

        //更新考核判断是否对该进件用户 的上级用户 的有效商户数 加一
        UserAssess assess = baseMapper.getByUserId(pUser.getUserId());
        if (assess == null) {
            assess = new UserAssess(pUser, role);
        }
        List<String> codeList = merchantBaseInfoService.queryNextMercCodeByUserId(pUser.getUserId());
        // The direct merchant count is recomputed from the parent's full merchant list on each
        // call, not incremented.
        assess.setDirectMercNum(codeList.size());
        if (amtFlag && numFlag) {
            assess.setValidMercNum(assess.getValidMercNum() + 1);
            // The flag is set only on the passed object; this method does not save the merchant,
            // so the caller must, or the same merchant is counted again on the next call.
            mbi.setValidFlag(DEFAULT_VALID_FLAG);
        }


        // Saved even when the merchant does not qualify, so the refreshed direct count is kept.
        this.saveOrUpdate(assess);


    }

    @Override
    public boolean getUserValid(Long userId, UserApp userApp) {
        boolean flag = true;
        Date now = DateUtils.currentDate();
        if (userApp == null) {
            userApp = userAppMapper.selectByUserId(userId);
        }
        // Non-agents always pass; the user must exist, since userApp is read here outside the try.
        if (!"agent".equals(userApp.getUserType())) {
            return flag;
        }

        UserAssess byUserId = baseMapper.getByUserId(userId);
        try {
            //考核记录为空时 根据当前角色新建考核记录
            if (byUserId == null) {
                // A user without an assessment gets one built from its current role and passes
                // this time.
                UserRole role = userRoleMapper.getByRoleCode(userApp.getRoleCode());
                UserAssess m = new UserAssess(userApp, role);
                this.save(m);
                return flag;
            }

            // Thresholds come from the role stored on the assessment, not from the user's current
            // role.
            UserRole role = userRoleMapper.getByRoleCode(byUserId.getRoleCode());

            //不校验考核，true

            if (UserRole.DEFAULT_VALID_CLOSE == role.getValidFlag().intValue()) {
                return flag;
            }

            //白名单允许，true
            if (UserAssess.DEFAULT_IS_WHITE_YES == byUserId.getIsWhite().intValue()) {
                return flag;
            }
            //考核未到期，true
            if (now.compareTo(byUserId.getExpireTime()) <= 0) {
                return flag;
            }
            //有效商户数大于等于考核值
            if (role.getMinNum() <= byUserId.getValidMercNum()) {
                return flag;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return flag;
        }
        flag = false;
        return flag;
    }


}
