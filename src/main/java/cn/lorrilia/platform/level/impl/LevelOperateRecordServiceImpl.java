/*
 * Lets a logged-in user raise the level of a direct subordinate, and reports the bounds and quotas
 * for doing so. apiLevelBound and levelData read the caller from queryUserAppByToken, the target
 * from UserApp, the monthly limit from the TEAM_LEVEL_COUNT dictionary and extra quota from
 * ExtraLevelBenefit. apiChangeLevel repeats the bound checks and decides whether this operator is
 * adjusting this user for the first time. Only in that case does it spend monthly or extra quota,
 * before handing off to changeLevel. changeLevel writes a LevelOperateRecord, updates the user's
 * level code and, when a UserLevel row matches, the settlement rate.
 */
package cn.lorrilia.platform.level.impl;

import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.dict.DictService;
import cn.lorrilia.platform.entity.Dict;
import cn.lorrilia.platform.entity.ExtraLevelBenefit;
import cn.lorrilia.platform.entity.LevelOperateRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftAuditService;
import cn.lorrilia.platform.level.ExtraLevelBenefitService;
import cn.lorrilia.platform.level.LevelOperateRecordService;
import cn.lorrilia.platform.mapper.LevelOperateRecordMapper;
import cn.lorrilia.platform.user.UserLevelService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LevelOperateRecordServiceImpl extends ServiceImpl<LevelOperateRecordMapper, LevelOperateRecord> implements LevelOperateRecordService {

    @Autowired
    private DictService dictService;
    @Autowired
    private UserAppService uaService;
    @Autowired
    private ExtraLevelBenefitService extraLevelBenefitService;
    @Autowired
    private JftAuditService jftAuditService;
    @Autowired
    private UserLevelService ulService;

    @Override
    public Map<String, Object> apiLevelBound(String userId) {
        LambdaQueryWrapper<UserApp> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(UserApp::getUserId, userId);
        // Both level codes must read "LV" followed by digits once the prefix is stripped,
        // otherwise Integer.parseInt below throws NumberFormatException.
        UserApp chosenUa = uaService.getOne(qWrapper);
        UserApp tokenUa = uaService.queryUserAppByToken();
        // 当前被查看的人的等级+1就是可以调整到的最低等级
        String minLevel = (Integer.parseInt(chosenUa.getLevelCode().replace("LV", "")) + 1) + "";
        // 当前登录的人的等级-1就是可调整到的最大等级，最大为第8级
        int maxLevelInt = Integer.parseInt(tokenUa.getLevelCode().replace("LV", "")) - 1;
        // Only a computed maximum of exactly 9 is lowered to 8: a caller at LV10 gets 10-1=9 and
        // then 8, while a caller at LV6 gets 5; with a target at LV3 the result is minLevel "4"
        // and maxLevel "5".
        if (maxLevelInt == 9) {
            maxLevelInt = 8;
        }
        String maxLevel = maxLevelInt + "";
        Map<String, Object> result = new HashMap<>(4);
        result.put("minLevel", minLevel);
        result.put("maxLevel", maxLevel);
        return result;
    }

    @Override
    public Map<String, Object> apiLevelBenefitData() {
        // Reports quotas for the logged-in user only, never for a user named by the request.
        UserApp tokenUa = uaService.queryUserAppByToken();
        return levelData(tokenUa);
    }

    @Override
    public Map<String, Object> levelData(UserApp ua) {
        // 查询操作的下级调整数据限制数量
        Dict dictCondition = new Dict();
        // The dictionary entry is picked by the user's level code as its name, so each level has
        // its own monthly limit under TEAM_LEVEL_COUNT.
        dictCondition.setName(ua.getLevelCode());
        Dict levelDict = dictService.getByCode("TEAM_LEVEL_COUNT", dictCondition);
        Map<String, Object> result = new HashMap<>();
        // Without a limit for this level every figure is "0", and the extra-benefit table is not
        // read at all.
        if (levelDict == null) {
            result.put("levelMax", "0");
            result.put("levelLeft", "0");
            result.put("extraMax", "0");
            result.put("extraLeft", "0");
            return result;
        }

        result.put("levelMax", levelDict.getValue());
        // 查询当前已经被调整的用户数量
        String currentMonth = DateUtil.format(new Date(), "yyyy-MM");
        // Counts the distinct users this operator first adjusted (flag "1") in the current month,
        // matched on the "yyyy-MM" string stored in createMonth.
        QueryWrapper<LevelOperateRecord> qWrapper3 = new QueryWrapper<>();
        qWrapper3.eq("operator", ua.getUserId());
        qWrapper3.eq("createMonth", currentMonth);
        qWrapper3.eq("flag", "1");
        qWrapper3.select("DISTINCT userId");
        Integer count = baseMapper.selectCount(qWrapper3);
        // The remaining count never goes negative: with a limit of 5, three counted users give "2"
        // and seven give "0".
        if (count > Integer.parseInt(levelDict.getValue())) {
            result.put("levelLeft", "0");
        } else {
            result.put("levelLeft", (Integer.parseInt(levelDict.getValue()) - count) + "");
        }
        // 查询商户额外赠送调整权益
        LambdaQueryWrapper<ExtraLevelBenefit> qWrapper2 = new LambdaQueryWrapper<>();
        qWrapper2.eq(ExtraLevelBenefit::getUserId, ua.getUserId());
        // extraLeft is maxCount minus useCount, so a maximum of 3 with 1 used reports "2".
        ExtraLevelBenefit one = extraLevelBenefitService.getOne(qWrapper2);
        if (one == null) {
            result.put("extraMax", "0");
            result.put("extraLeft", "0");
        } else {
            result.put("extraMax", one.getMaxCount() + "");
            result.put("extraLeft", (one.getMaxCount() - one.getUseCount()) + "");
        }
        return result;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void apiChangeLevel(long userId, String level) {
        // Runs in one transaction, so the extra-quota increment, the record insert and the level
        // update roll back together if any later step throws.
        UserApp tokenUa = uaService.queryUserAppByToken();
        LambdaQueryWrapper<UserApp> qWrapper = new LambdaQueryWrapper<>();
        qWrapper.eq(UserApp::getUserId, userId);

        UserApp ua = uaService.getOne(qWrapper);
        // Only the target's direct parent may change its level.
        if (!Objects.equals(ua.getParentId(), tokenUa.getUserId())) {
            throw new MsgException("拒绝访问");
        }
        // Both status and bankStatus must equal 3 before a level can be set.
        if (!Objects.equals(ua.getStatus(), 3) || !Objects.equals(ua.getBankStatus(), 3)) {
            throw new MsgException("请该用户实名再进行操作");
        }
        if (level == null || (!level.startsWith("LV") && !level.startsWith("VIP"))) {
            throw new MsgException("等级参数格式错误");
        }
        // 等级调整只能上调
        String minLevelStr = (Integer.parseInt(ua.getLevelCode().replace("LV", "")) + 1) + "";
        // Same bounds as apiLevelBound: from the target's level plus one up to the caller's level
        // minus one, with 9 lowered to 8.
        int maxLevelInt = Integer.parseInt(tokenUa.getLevelCode().replace("LV", "")) - 1;
        if (maxLevelInt == 9) {
            maxLevelInt = 8;
        }
        String maxLevelStr = maxLevelInt + "";
        // replaceAll takes a regex and strips every "LV" and "VIP", so "VIP7" becomes "7"; with a
        // target at LV3 and a caller at LV10 the range is 4 to 8, so VIP7 passes and VIP9 is
        // rejected.
        String newLevelStr = level.replaceAll("LV|VIP","");
        if (Integer.parseInt(maxLevelStr) < Integer.parseInt(newLevelStr) || Integer.parseInt(newLevelStr) < Integer.parseInt(minLevelStr)) {
            throw new MsgException("等级应设置在VIP" + minLevelStr + "到VIP" + maxLevelStr + "之间");
        }

        // 直接判断是否是第一次调整
        LambdaQueryWrapper<LevelOperateRecord> qWrapper4 = new LambdaQueryWrapper<>();
        qWrapper4.eq(LevelOperateRecord::getUserId, userId).eq(LevelOperateRecord::getOperator, tokenUa.getUserId());
        qWrapper4.eq(LevelOperateRecord::getFlag, "1");
        // An earlier flag "1" record from this operator for this user means the pair was already
        // counted, so repeat changes take the else branch and spend no quota.
        LevelOperateRecord currentHistoryOperateRecord = baseMapper.selectOne(qWrapper4);

        if (currentHistoryOperateRecord == null) {
            // 本月已调整的用户数
            String currentMonth = DateUtil.format(new Date(), "yyyy-MM");
            LambdaQueryWrapper<LevelOperateRecord> qWrapper3 = new LambdaQueryWrapper<>();
            qWrapper3.eq(LevelOperateRecord::getOperator, tokenUa.getUserId());
            // This method writes flag "1" at most once per operator and user pair, so this count
            // equals the users first adjusted this month.
            qWrapper3.eq(LevelOperateRecord::getCreateMonth, currentMonth);
            qWrapper3.eq(LevelOperateRecord::getFlag, "1");
            Integer count = baseMapper.selectCount(qWrapper3);
            Dict dictCondition = new Dict();
            // The caller's level code is normalized from "VIP" to "LV" before it is used as the
            // dictionary name.
            dictCondition.setName(tokenUa.getLevelCode().replace("VIP", "LV"));
            Dict levelDict = dictService.getByCode("TEAM_LEVEL_COUNT", dictCondition);
            int monthCount = Integer.parseInt(levelDict.getValue());
            // Once the month's quota is reached (for example a limit of 5 with 5 users counted),
            // one unit of extra benefit is spent instead; below the limit, no benefit row is
            // touched.
            if (monthCount <= count) {
                // 月额度用完，使用额外调整额度
                // 查询商户额外赠送调整权益
                LambdaQueryWrapper<ExtraLevelBenefit> qWrapper2 = new LambdaQueryWrapper<>();
                qWrapper2.eq(ExtraLevelBenefit::getUserId, tokenUa.getUserId());
                ExtraLevelBenefit one = extraLevelBenefitService.getOne(qWrapper2);
                // With no benefit row, or useCount already at maxCount, the call aborts before any
                // record is written.
                if (one == null || one.getMaxCount() <= one.getUseCount()) {
                    throw new MsgException("当前没有修改下级等级额度");
                }
                // 修改额度
                one.setUseCount(one.getUseCount() + 1);
                extraLevelBenefitService.updateById(one);
            }
            // Flag "1" marks this as the pair's first change, so later quota counts include it.
            changeLevel(tokenUa.getUserId(), ua.getUserId(), level, "1");
        } else {
            // A repeat change is recorded with flag "0", which neither quota query counts.
            changeLevel(tokenUa.getUserId(), ua.getUserId(), level, "0");
        }

    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void changeLevel(long operator, long userId, String level, String flag) {
        // The record is inserted before the user is checked; if the LL check below throws, the
        // transaction rolls the insert back.
        LevelOperateRecord levelOperateRecord = new LevelOperateRecord();
        levelOperateRecord.setLevelCode(level);
        levelOperateRecord.setOperator(operator);
        levelOperateRecord.setUserId(userId);
        levelOperateRecord.setFlag(flag);
        baseMapper.insert(levelOperateRecord);

        LambdaQueryWrapper<UserApp> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(UserApp::getUserId, userId);
        UserApp one = uaService.getOne(qWrapper);
        // LL 类型用户禁止该操作
        if ("LL".equals(one.getUserType())) {
            throw new MsgException("该商户类型禁止该操作");
        }
        // Stored user levels always use the "LV" prefix, so "VIP5" is saved as "LV5", while the
        // record above keeps the level as passed.
        String newLevel = level.replace("VIP", "LV");
        one.setLevelCode(newLevel);
        uaService.updateById(one);
        // 按新等级变更结算费率
        UserLevel userLevel = ulService.getLevelInfoByRoleLevel(one.getUserType(), newLevel);
        if (userLevel != null) {
            jftAuditService.changeRate(userId, userLevel.getJftRate());
        }
    }
}
