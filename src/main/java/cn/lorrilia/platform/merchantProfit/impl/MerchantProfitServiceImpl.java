/*
 * Computes profit-share records for a merchant order by walking up the trading user's parent
 * chain, one recursive call per ancestor, and collecting a MerchantProfit per step into a shared
 * Vector. createOrderProfitV2 resolves the trading user and hands off to calcUserProfitV2, which
 * picks the SV2 chain or the ZY_BST chain by role, then batch-inserts the list and writes the
 * summed amount back onto the order object. Each record made during the walk also calls
 * sendProfitMessage, so notices and pushes go out before the batch insert runs. Rates are in units
 * of one ten-thousandth of the consume fee.
 */
package cn.lorrilia.platform.merchantProfit.impl;

import cn.lorrilia.platform.constants.Constant;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantProfit;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.entity.UserRewardFlow;
import cn.lorrilia.platform.enums.BstLevelCode;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantProfitMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.user.UserLevelService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userAssess.UserAssessService;
import cn.lorrilia.platform.userRewardFlow.UserRewardFlowService;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  服务实现类
 * </p>
 *
 */
@Service
public class MerchantProfitServiceImpl extends ServiceImpl<MerchantProfitMapper, MerchantProfit> implements MerchantProfitService {
	private static final Logger log = LoggerFactory.getLogger(MerchantProfitServiceImpl.class);
    /**
     * Each step of either walk reads the parent through this mapper.
     */
    @Resource
    private UserAppMapper userAppMapper;
    @Resource
    private NoticeService noticeService;
    @Resource
    private UserLevelService userLevelService;
    @Resource
    private UserRewardFlowService userRewardFlowService;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    private UserAssessService userAssessService;

	@Override
	@Transactional(rollbackFor = RuntimeException.class, propagation = Propagation.NESTED)
	public void batchInsert(Vector<MerchantProfit> profitList) {
		// MyBatis-Plus saveBatch inserts the whole list in batches.
		saveBatch(profitList);
	}

    /**
     *   发送分润消息
     * @param userApp   返利用户
     */
    @Override
    public void sendProfitMessage(UserApp userApp, BigDecimal profitMoney, String orderNumber){
        // Zero, negative and sub-0.0001 amounts get neither notice nor push, so zero-rate records
        // from the walks stop here. A null amount throws before any try block.
        if(profitMoney.doubleValue() <= 0.0001){
            return;
        }
        // 用于判断消息是否重复发送、如果消息插入数据库重复则不推送极光消息
        boolean flag = true;
        String amt = "0.0";
        try{
            // For a scale-4 amount such as 1.2500, stripTrailingZeros gives 1.25 for the message
            // text.
            amt = profitMoney.stripTrailingZeros().toPlainString();
            Notice notice = new Notice(0,6,userApp);
            notice.setConrtent("您有一笔"+amt+"元的推广分润");
            // The key joins user id, order number and a fixed suffix, so a second notice for the
            // same user and order collides. A RuntimeException from saveNotice is then treated as
            // a repeat, and the push is skipped.
            notice.setUniqueKey(userApp.getUserId()+orderNumber+"profit");
            noticeService.saveNotice(notice);
        }catch (RuntimeException e){
            flag = false;
            e.printStackTrace();
        }
        List<String> alias = new ArrayList<>();
        log.info("=========推送人userId======"+userApp.getUserId()+"=========金额======="+profitMoney);
        alias.add(userApp.getUserId()+"");
        try{
            if(flag){
                String content = "本次分润金额：" + amt + "元";
                this.generalPushUtil.sendAllPlatByAlias(alias, "推广分润通知", content, "0");
                log.debug("========================================分润人USERID：{}分润金额：{}推送成功", userApp.getUserId(), amt);
            }else{
                log.debug("========================================分润人USERID：{}分润金额：{}重复推送", userApp.getUserId(), amt);
            }
        }catch (MsgException me){
            // Only MsgException from the push is swallowed. Other runtime exceptions reach the
            // caller, which is in the middle of a walk.
            log.debug(me.getMessage());
        }

    }
	
	@Override
	public void createOrderProfitV2(MerchantOrder order, String type) {
		log.info("【分润V2.0】分润计算开始====================>");
		// Merchant-code lookup comes first with the order's user id as fallback, and a miss on
		// both fails in checkNull.
		UserApp userApp = this.userAppMapper.selectByMerchantCode(order.getMerchantCode());
        if (userApp == null) {
            // 通过商户号取不到通过userId取
            userApp = this.userAppMapper.selectByUserId(order.getUserId());
        }
		MsgException.checkNull(userApp, "用户信息为空，分润创建失败");
		log.info("【分润V2.0】当前交易用户ID:{}，交易单号：{},交易用户角色：{}，用户等级：{}",userApp.getUserId(),order.getOrderNumber(),userApp.getRoleCode(),userApp.getLevelCode());
		// Users without a role or level produce no profit records at all.
		if (StringUtil.isEmpty(userApp.getRoleCode()) || StringUtil.isEmpty(userApp.getLevelCode())) {
			log.info("【分润V2.0】订单号为：{}当前交易角色为空 创建分润结束",order.getOrderNumber());
			return;
		}
        calcUserProfitV2(userApp,order,type);
	}
	
	/**
	 * v2.0计算
	 * @param userApp 当前用户
	 * @param order 	  订单
	 * @param orderType 订单类型
	 */
	private void calcUserProfitV2(UserApp userApp,MerchantOrder order, String orderType) {
		Vector<MerchantProfit> profitList = new Vector<MerchantProfit>();
		// Role picks the chain. The SV2 walk starts with a null rate, meaning the order rate, and
		// level 1. The BST walk starts at level 1 with zero rate used.
		if (UserRoleEnum.SV2.getCode().equals(userApp.getRoleCode())) {
			//商户计算
            this.createUserSV2Profit(userApp, order, null, userApp,profitList, 1,orderType);
		}else if (UserRoleEnum.ZY_BST.getCode().equals(userApp.getRoleCode())){
			//VIP会员计算到T4
            this.createUserBstProfit(userApp, userApp, order,profitList,1,BigDecimal.ZERO,orderType);
		}else {//其他角色对于分润都是空，不生成分润
			log.info("【分润V2.0】交易用户类型位置 创建分润结束",order.getOrderNumber());
			return;
		}
        if(!profitList.isEmpty()){
        	log.info("【分润计算完成】开始批量插入分润数据,生成分润的订单编号：{}，分润条数：{}",order.getOrderNumber(),profitList.size());
            try {
            	batchInsert(profitList);
            	log.info("【分润插入】插入分润成功！");
            }catch (Exception e){
                //发生异常，因为事务机制，本次分润一个都不应该有
                e.printStackTrace();
                log.info("【分润插入】插入分润异常，异常信息:{}",e.getMessage());
                // Returning here leaves profitShareMoney unset, while notices from the walk have
                // already been sent.
                return;
            }
            //更新订单分润总额
            BigDecimal sumProfitMoney = BigDecimal.ZERO;
            // The total is taken from the in-memory list once the insert above has succeeded. Each
            // price goes through its string form so the double's binary expansion
            // is not carried into the sum.
            for(MerchantProfit p : profitList){
                sumProfitMoney = sumProfitMoney.add(new BigDecimal(String.valueOf(p.getPrice())));
            }
            // Truncated to four places; records of 1.0000 and 0.5000 give 1.5. Only the in-memory
            // order changes here.
            order.setProfitShareMoney(sumProfitMoney.setScale(4,BigDecimal.ROUND_DOWN).doubleValue());
            log.info("【分润结算结束】订单号：{}产生的分润总额：{}",order.getOrderNumber(),sumProfitMoney);
        }
		
	}
	
    /**
     * 计算商户分润
     * @param userApp
     */
    private void createUserSV2Profit(UserApp userApp, MerchantOrder order,BigDecimal nowRate, 
    		UserApp nowUserApp,Vector<MerchantProfit> profitList,Integer type,String orderType){
        // A root user ends the recursion; parent lookups and level config misses below also end
        // it.
        Long parentId = userApp.getParentId();
        if(parentId == null){
            //生成分润结束
            log.info("【分润V2.0】订单号：{}，分润计算结束,获取分润的条数为：{}",order.getOrderNumber(),profitList.size());
            return ;
        }
        if(nowRate == null){
            // Only the first call has no rate yet, so the order rate is the starting budget.
            nowRate = order.getRate();
        }
        UserApp pUserApp = this.userAppMapper.selectByUserId(parentId);
        if(pUserApp == null){
        	log.info("【分润V2.0】上级用户Id为空，分润创建结束");
            return ;
        }
        UserLevel userLevel = userLevelService.getLevelInfoByRoleLevel(pUserApp.getRoleCode(),pUserApp.getLevelCode());
        //等级配置为空
        if(userLevel == null){
        	log.info("【分润V2.0】用户角色配置异常，分润创建结束");
        	return ;
        }
        BigDecimal profitRate = BigDecimal.ZERO;
        if("2".equals(orderType)){
            // Each ancestor earns the gap between the rate still available and its own level rate,
            // and the available rate drops to that level rate. Example: order rate 60, parent
            // level rate 50 gives profit rate 10 and passes 50 up, so a grandparent at 45 gets 5.
            // An ancestor whose level rate exceeds the available rate gets zero, and the budget
            // stays.
            if(nowRate.compareTo(userLevel.getJftRate()) >= 0){
                profitRate = nowRate.subtract(userLevel.getJftRate());
                nowRate = userLevel.getJftRate();
            }
        }else{
            if(nowRate.compareTo(userLevel.getRate()) >= 0){
                profitRate = nowRate.subtract(userLevel.getRate());
                nowRate = userLevel.getRate();
            }
        }
        // With profit rate 10 on a consume fee of 1000, the amount is 10/10000×1000 = 1.0000.
        // Rounding mode 1 is ROUND_DOWN, and division by 10000 always terminates, so the unscaled
        // divide does not throw.
        BigDecimal profitAmt = profitRate.divide(BigDecimal.valueOf(10000)).multiply(BigDecimal.valueOf(order.getConsumeFee().doubleValue())).setScale(4, 1);
        // The record is added even at zero, and nowUserApp stays the trading user at every level.
        MerchantProfit profit = new MerchantProfit(nowUserApp,pUserApp,order, profitAmt, profitRate, type.toString(),orderType);
        profitList.add(profit);
        this.sendProfitMessage(pUserApp,profitAmt,order.getOrderNumber());
        // Levels run 1, 2, then 6 for every ancestor above.
        if(type < 2){
            type = type + 1;
        }else{
            //超过两层后统一记为类型6
            type = 6;
        }
        createUserSV2Profit(pUserApp,order,nowRate,nowUserApp,profitList,type,orderType);
    }
    
	/**
	 * 生成VIP返利分润结构
	 * @param userApp 生成分润的用户
	 * @param nowUserApp 产生分润的用户
	 * @param order 订单
	 * @param profitList 分润列表  
	 * @param type 分润层级
	 */
	private void createUserBstProfit(UserApp userApp, 
			UserApp nowUserApp, MerchantOrder order, 
			Vector<MerchantProfit> profitList, 
			Integer type, BigDecimal useRate,String orderType) {
		Long parentId = userApp.getParentId();
		// Levels 1 and 2 pay direct and indirect rates to ZY_BST ancestors. When the level reaches
		// 3, the remainder goes to a T4 account and the walk ends.
		if(type >= 3){
            //生成三级用户 直接同步BOSS
            if(parentId != null){
                UserApp pUser = this.userAppMapper.selectByUserId(parentId);
                // A ZY_BST parent at T2 or T3 gets a reward flow of kind 1, and a T3 grandparent
                // gets kind 2, checked only under a ZY_BST parent. These are saved at once,
                // outside profitList and the batch insert.
                if(pUser != null && UserRoleEnum.ZY_BST.getCode().equals(pUser.getRoleCode())){
                    if(BstLevelCode.T2.getCode().equals(pUser.getLevelCode()) || BstLevelCode.T3.getCode().equals(pUser.getLevelCode())){
                        //产生一笔激励 T2\T3都可以得到激励
                        UserRewardFlow rewardFlow = new UserRewardFlow(pUser, order, 1);
                        this.userRewardFlowService.save(rewardFlow); 
                        
                    }
                    Long p2Parent = pUser.getParentId();
                    if(p2Parent != null){
                        UserApp p2User = this.userAppMapper.selectByUserId(p2Parent);
                        //产生活动规则二激励
                        if(p2User != null && BstLevelCode.T3.getCode().equals(p2User.getLevelCode())){
                            UserRewardFlow rewardFlow = new UserRewardFlow(p2User, order, 2);
                            this.userRewardFlowService.save(rewardFlow);
                        }
                    }
                }
            }
            String roleCode = userApp.getRoleCode() == null ? UserRoleEnum.ZY_BST.getCode():userApp.getRoleCode();
            //找到末端最大T4
            UserApp boosApp = this.userAppMapper.getRoleCodeAndLevelCode(roleCode, BstLevelCode.T4.getCode());
			if (boosApp == null) {
				// 未配置boss账号
				log.info("【倍斯特分润计算】订单号：{}，分润计算结束,未配置boss账号无法获取顶级分润：{}",order.getOrderNumber(), profitList.size());
				return;
			}
			BigDecimal pRate = boosApp.getRate() == null ? Constant.MIX_SETTLE_RATE :boosApp.getRate();
			// Order type 2 always uses the constant, whatever the account's own rate is.
			if("2".equals(orderType)){
				 pRate = Constant.JFT_MIX_SETTLE_RATE;
			}
			// The T4 account takes what is left of the order rate after its own rate and
			// everything already paid below it (useRate), clamped at zero as in the T4-parent
			// branch.
			BigDecimal profitRate = order.getRate().subtract(pRate).subtract(useRate);
			// Example: order rate 60, T4 rate 38, direct 10 plus indirect 5 used gives 60−38−15 =
			// 7. If more than the remainder is already used, the record carries zero.
			if(profitRate.compareTo(BigDecimal.ZERO) <= 0){
				profitRate = BigDecimal.ZERO;
			}
			BigDecimal profitAmt = profitRate.divide(BigDecimal.valueOf(10000))
					.multiply(BigDecimal.valueOf(order.getConsumeFee().doubleValue())).setScale(4, 1);
			// This record's level string is the current type, 3 when reached from level 2.
			MerchantProfit profit = new MerchantProfit(nowUserApp, boosApp, order, profitAmt, profitRate, type + "",orderType);
            this.sendProfitMessage(boosApp,profitAmt,order.getOrderNumber());
			profitList.add(profit);
			log.info("【倍斯特分润计算】订单号：{}，分润计算结束,获取分润的条数为：{}", order.getOrderNumber(), profitList.size());
			return;
		}
		UserApp pUserApp = this.userAppMapper.selectByUserId(parentId);
		// The walk stops at a missing or non-ZY_BST parent with no T4 remainder record.
		if(pUserApp == null || !UserRoleEnum.ZY_BST.getCode().equals(pUserApp.getRoleCode())){
            log.info("【倍斯特分润计算】上级用户Id为空或者当前用户上级角色异常，分润创建结束");
            return ;
        }
        UserLevel userLevel = userLevelService.getLevelInfoByRoleLevel(pUserApp.getRoleCode(),pUserApp.getLevelCode());
        //等级配置为空
        if(userLevel == null){
            log.info("【倍斯特分润计算】用户角色配置异常，分润创建结束");
            return ;
        }
        // A T4 parent met at level 1 or 2 takes the remainder itself. The walk ends there, so the
        // reward flows and the separate T4 lookup are skipped.
        if(BstLevelCode.T4.getCode().equals(userLevel.getLevelCode())){
            BigDecimal t4Rate = userLevel.getRate()== null ? Constant.MIX_SETTLE_RATE : userLevel.getRate();
            if("2".equals(orderType)){
                t4Rate = userLevel.getJftRate() == null ? Constant.JFT_MIX_SETTLE_RATE : userLevel.getJftRate();
            }
            BigDecimal profitRate = order.getRate().subtract(t4Rate).subtract(useRate);
            if(profitRate.compareTo(BigDecimal.ZERO) <= 0){
                profitRate = BigDecimal.ZERO;
            }
            BigDecimal profitAmt = profitRate.divide(BigDecimal.valueOf(10000)).multiply(BigDecimal.valueOf(order.getConsumeFee().doubleValue())).setScale(4, 1);
            MerchantProfit profit = new MerchantProfit(nowUserApp,pUserApp,order,profitAmt,profitRate,type.toString(),orderType);
            profitList.add(profit);
            this.sendProfitMessage(pUserApp,profitAmt,order.getOrderNumber());
            return ;
        }

        // Level 1 pays the parent's directRate and level 2 its indirectRate, both fixed rates
        // rather than gaps.
        BigDecimal profitRate = type == 1 ? userLevel.getDirectRate() : userLevel.getIndirectRate();
        BigDecimal profitAmt = profitRate.divide(BigDecimal.valueOf(10000)).multiply(BigDecimal.valueOf(order.getConsumeFee().doubleValue())).setScale(4,1);
        MerchantProfit profit = new MerchantProfit(nowUserApp,pUserApp,order,profitAmt,profitRate,type.toString(),orderType);
        profitList.add(profit);
        type = type + 1;
        // The running total lets a later T4 step take only the rate not already paid.
        useRate = useRate.add(profitRate);
        this.sendProfitMessage(pUserApp,profitAmt,order.getOrderNumber());
        this.createUserBstProfit(pUserApp,nowUserApp,order,profitList,type,useRate,orderType);
	}



	
	/***
	 * 
	 * Description：查询分润总数
	 *
	 * @param condition
	 * @return
	 */
	@Override
	public Map<String, BigDecimal> getProfitAmtCount(MerchantProfit condition) {
		// The mapper query builds the map, so its keys are defined there.
		return this.baseMapper.getProfitAmtCount(condition);
	}
	
}
