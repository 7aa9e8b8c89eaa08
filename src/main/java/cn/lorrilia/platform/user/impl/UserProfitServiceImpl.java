/*
 * Builds daily team-flow profit rows, grants extra-level counts to users whose running flow
 * reaches a million, and raises levels once a month from last month's flow. createProfitV2 walks
 * sort values from highest down to 1, adds each user's earlier flow to the day's flow, updates
 * ExtraLevelBenefit and batch-saves the day's rows. calcLevelTask reads last month's totals
 * through selectLevelFlow and upgrades a user's numeric LV level when the quota level for that
 * flow is higher. The paging methods pass straight through to the mapper.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.entity.ExtraLevelBenefit;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.entity.UserProfit;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.level.ExtraLevelBenefitService;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.mapper.UserProfitMapper;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.user.UserLevelService;
import cn.lorrilia.platform.user.UserProfitService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.UserAppVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class UserProfitServiceImpl extends ServiceImpl<UserProfitMapper, UserProfit> implements UserProfitService {
    private static final Logger log = LoggerFactory.getLogger(UserProfitServiceImpl.class);

    @Resource
    private UserAppService userAppService;
    @Resource
    private UserAppMapper userAppMapper;
    @Resource
    private UserLevelService userLevelService;
    @Resource
    private MerchantOrderService merchantOrderService;
    @Resource
    private ExtraLevelBenefitService extraLevelBenefitService;

    /**
     * Flow needed per extra level: each full million of running team flow counts once.
     */
    public static final int MAX_LEVEL_AMT = 1000000;

    @Override
    public void createProfitV2(String date) {
        if(StringUtil.isEmpty(date)){
            // With no date given, the run targets yesterday, formatted yyyy-MM-dd.
            date = DateUtils.formatDateDefault(DateUtils.add(Calendar.DATE,new Date(),-1),"yyyy-MM-dd");
        }
        Integer maxSort = merchantOrderService.getOrderMaxSort(date);
        Integer uMaxSort = userAppMapper.getMaxSort();
        Integer nowSort = maxSort;
        // When the order-side and user-side maximum sort values differ, the user-side value is
        // used.
        if(!uMaxSort.equals(maxSort)){
            nowSort = uMaxSort;
        }
        // Sort values run from nowSort down to 1, with one getOrderFlow query per value; a nowSort
        // of 0 or less runs no iteration.
        for (int i = nowSort; i > 0; i--) {
            List<UserProfit> list = merchantOrderService.getOrderFlow(date,i);
            for (UserProfit p : list) {
                p.setCreateTime(DateUtils.currentDate());
                BigDecimal teamTransFlow = BigDecimal.ZERO;
                BigDecimal flow = p.getTeamTransFlow();
                BigDecimal beforFlow = this.baseMapper.getBeforeFlowByUserId(p.getUserId());
                // The running total is the day's flow plus the flow the user already has on
                // record; for example, 400,000 today plus 2,100,000 before gives 2,500,000.
                teamTransFlow = teamTransFlow.add(flow).add(beforFlow);
                if(teamTransFlow.doubleValue() >= MAX_LEVEL_AMT){
                    //可以申请多少次额外等级
                    int maxCount = teamTransFlow.intValue() / MAX_LEVEL_AMT;
                    if(maxCount > 0){
                        ExtraLevelBenefit levelBenefit = extraLevelBenefitService.getByUserId(p.getUserId());
                        // The first time a user reaches the threshold, a benefit row is inserted;
                        // later runs overwrite the count on the existing row.
                        if(levelBenefit == null ){
                            ExtraLevelBenefit benefit = new ExtraLevelBenefit(p.getUserId().intValue(),maxCount);
                            extraLevelBenefitService.save(benefit);
                        }else{
                            levelBenefit.setMaxCount(maxCount);
                            extraLevelBenefitService.updateById(levelBenefit);
                        }
                    }
                }
            }
            // Lists under 1000 rows use the default batch size; larger lists are flushed as a
            // single batch the size of the whole list.
            if(list.size() < 1000){
                this.saveBatch(list);
            }else{
                this.saveBatch(list,list.size());
            }
        }
    }

    @Override
    public BigDecimal getMonthTeamFlow(String userId, String month) {
        return null;
    }
    @Override
    public Page<UserAppVO> apiPageMonthSubTeamData(Page<UserAppVO> page, String userName) {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        return this.pageMonthSubTeamData(page,tokenUa.getUserId()+"",userName);
    }

    @Override
    public Page<UserAppVO> pageMonthSubTeamData(Page<UserAppVO> page, String userId, String userName) {
        return this.baseMapper.selectPageSubTeamData(page,userId,userName);
    }

    @Override
    public void calcLevelTask(){
        // The month is the calendar month before today, formatted yyyy-MM.
        String profitMonth = DateUtils.formatDateDefault(DateUtils.add(Calendar.MONTH,new Date(),-1),"yyyy-MM");
        // 依据上月流水计算等级
        List<UserProfit> list = this.selectLevelFlow(profitMonth);
        if(!list.isEmpty()){
            for (UserProfit u : list) {
                // Rows without a user id are skipped.
                if(StringUtil.isEmpty(u.getUserId())){
                    continue;
                }
                UserApp userApp = userAppMapper.selectByUserId(u.getUserId());
                String oldLevelCode = userApp != null ? userApp.getLevelCode() : null;
                // Only users who have a level code and a role other than ZY_BST are considered.
                if(userApp != null && userApp.getLevelCode() != null && !UserRoleEnum.ZY_BST.getCode().equals(userApp.getRoleCode())){
                    UserLevel userLevel = userLevelService.getNowQuotaLevel(u.getTeamTransFlow());
                    if(userLevel != null && !userApp.getLevelCode().equals(userLevel.getLevelCode())){

                        // 仅限于都是数字的等级
                        boolean flag = StringUtil.isNumber(oldLevelCode.replace("LV",""));
                        boolean nowFlag = StringUtil.isNumber(userLevel.getLevelCode().replace("LV",""));

                        if (flag && nowFlag){
                            Integer oldLevel = Integer.valueOf(oldLevelCode.replace("LV",""));
                            Integer upLevel = Integer.valueOf(userLevel.getLevelCode().replace("LV",""));

                            // Levels only rise: LV3 with a quota level of LV5 becomes LV5, while
                            // LV5 with a quota level of LV3 stays LV5.
                            if(oldLevel >= upLevel){
                                //不支持降级
                                continue;
                            }else{
                                userApp.setLevelCode(userLevel.getLevelCode());
                                userAppMapper.updateById(userApp);
                                log.info("月统计用户流水是否达标升级，用户ID:{},之前等级:{}，更新后的等级：{}更新成功",userApp.getUserId(),oldLevelCode,userLevel.getLevelCode());
                            }
                        }
                    }
                }
            }

        }
    }
    
    @Override
    public List<UserProfit> selectLevelFlow(String profitMonth) {
        return this.baseMapper.selectLevelFlow(profitMonth);
    }

    @Override
    public Page<UserProfit> pageData(Page<UserProfit> page,UserProfit condition) {
        return this.baseMapper.pageData(page,condition);
    }
}
