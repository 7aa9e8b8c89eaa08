/*
 * Runs the area reward settlement for users whose areaMark is 1. For each user, the areas come
 * from its reward rows for its role, and the merchants come from those areas. The order flow for
 * those merchants comes from the order service, using yesterday's date. Each user that passes
 * every check gains one new flow record, holding that flow and the reward computed from it.
 * selectListByUserId also sets the flag sent with the flow query.
 */
package cn.lorrilia.platform.userAreaRewardFlow.impl;

import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserAreaRewardFlow;
import cn.lorrilia.platform.entity.UserRewardInfo;
import cn.lorrilia.platform.mapper.UserAreaRewardFlowMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.rewardConfig.RewardConfigService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userAreaRewardFlow.UserAreaRewardFlowService;
import cn.lorrilia.platform.userRewardInfo.UserRewardInfoService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UserAreaRewardFlowServiceImpl extends ServiceImpl<UserAreaRewardFlowMapper, UserAreaRewardFlow> implements UserAreaRewardFlowService {
    @Resource
    private UserAppService userAppService;
    @Resource
    private UserRewardInfoService userRewardInfoService;
    @Resource
    private MerchantBaseInfoService baseInfoService;
    @Resource
    private MerchantOrderService merchantOrderService;
    @Resource
    private RewardConfigService rewardConfigService;

    @Override
    public List<UserAreaRewardFlow> selectListByUserId(Long userId) {
        QueryWrapper<UserAreaRewardFlow> queryWrapper = new QueryWrapper();
        // Matches on the literal column name userId; the result is also used below to tell whether
        // a user already has flow records.
        queryWrapper.eq("userId", userId);
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public void calcUserAreaRewardFlow() {
        QueryWrapper<UserApp> queryWrapper = new QueryWrapper();
        queryWrapper.eq("areaMark", "1");
        List<UserApp> list = userAppService.list(queryWrapper);
        if (list.isEmpty()) {
            return;
        }
        //获取该代理人配置的所有区域
        for (UserApp app : list) {
            // Users without a role code are skipped but keep areaMark 1, so every later run picks
            // them up again.
            if (StringUtil.isEmpty(app.getRoleCode())) {
                continue;
            }
            List<UserRewardInfo> areaRewardList = userRewardInfoService.selectListByUserIdAndRole(app.getUserId(), app.getRoleCode());
            if (areaRewardList.isEmpty()) {
                // With no reward rows, the mark is cleared and saved, which drops the user from
                // the areaMark query on later runs.
                app.setAreaMark(0);
                userAppService.updateById(app);
                continue;
            }
            // Only the first reward row's rate is read, so all of the user's areas are paid at
            // that one rate.
            BigDecimal scale = areaRewardList.get(0).getScale();//当前每笔扣率
            List<String> areaList = new ArrayList<>(10);
            for (UserRewardInfo areaReward : areaRewardList) {
                areaList.add(areaReward.getAreaNo());//区域
            }
            //该代理人配置的所有区域对应的所有商户
            List<String> mercList = baseInfoService.getAreaAndRoleList(areaList, app.getRoleCode());
            // No merchants in the areas means no record is written and the mark is left unchanged.
            if (mercList.isEmpty()) {
                continue;
            }

            //获取当前截至前一天日期
            String date = DateUtils.formatDateDefault(DateUtils.add(Calendar.DATE, new Date(), -1), "yyyy-MM-dd");
            //修改查询历史标识
            List<UserAreaRewardFlow> areaFlowList = this.selectListByUserId(app.getUserId());
            // flag is -1 for a user with no earlier flow records and 1 otherwise; it goes to the
            // order query together with yesterday's date.
            Integer flag = 1;
            if (areaFlowList.isEmpty()) {
                flag = -1;
            }

            //查询当前区域的交易总量
            
            BigDecimal flow = merchantOrderService.getAreaOrderCount(mercList, date, flag);
            //当前流水正向结算
            BigDecimal rewardAmt = scale.multiply(flow).setScale(2, BigDecimal.ROUND_DOWN);//交易量 * 比例 = 当前区域分润
            UserAreaRewardFlow areaFlow = new UserAreaRewardFlow(app, flow, rewardAmt);//生成代理区域流水
            baseMapper.insert(areaFlow);//保存交易流水

        }

    }
}
