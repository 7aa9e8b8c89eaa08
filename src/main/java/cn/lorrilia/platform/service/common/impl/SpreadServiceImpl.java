/*
 * Answers promotion and team statistics queries for the app user, who is resolved from the request
 * token by UserAppService. Listing and paging go straight to SpreadMapper. apiTodaySpreadData
 * layers ratio indicators over the mapper's daily figures, using UserProfit rows for yesterday and
 * the day before plus merchant counts from getUserDirectNumInfo. Queries about another user go
 * through checkTeamUser first, which admits only the caller or users whose parentId or pIdArr
 * names the caller.
 */
package cn.lorrilia.platform.service.common.impl;

import cn.lorrilia.platform.entity.MerchantGuide;
import cn.lorrilia.platform.entity.MerchantQrcode;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserProfit;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.leshua.ExpandDto;
import cn.lorrilia.platform.mapper.SpreadMapper;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantGuide.MerchantGuideService;
import cn.lorrilia.platform.merchantQrcode.MerchantQrcodeService;
import cn.lorrilia.platform.service.common.SpreadService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.user.UserProfitService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.SpreadData;
import cn.lorrilia.platform.vo.UserNumVO;
import cn.lorrilia.platform.vo.UserTeamAchieVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpreadServiceImpl implements SpreadService {

    private UserAppService userAppService;
    private SystemConfigService configService;
    private MerchantQrcodeService merchantQrcodeService;
    private MerchantGuideService merchantGuideService;

    @Resource
    private SpreadMapper spreadMapper;
    @Resource
    private MerchantChannelStatusService merchantChannelStatusService;
    @Autowired
    private UserProfitService userProfitService;

    /**
     * Description 条件分页查询推广
     */
    @Override
    public Page<UserApp> expandPageData(ExpandDto dto) {
        UserApp userApp = userAppService.queryUserAppByToken();
        // Any userId the client sent is overwritten with the caller's id, so the mapper queries
        // always start from the caller.
        dto.setUserId(userApp.getUserId() + "");
        MsgException.checkNull(dto.getPage(), "页码不能为空");
        MsgException.checkNull(dto.getSize(), "页长不能为空");
        Page<UserApp> page = new Page<>();
        // intValue() drops any fractional part of the page number and size.
        page.setCurrent(dto.getPage().intValue());
        page.setSize(dto.getSize().intValue());
        // recommend "1" lists only directly recommended users. Otherwise "promoter" callers get
        // the promoter subtree query and every other user type gets the agent one.
        if ("1".equals(dto.getRecommend())) {
            //查询该用户直接推荐的商户
            return spreadMapper.selectDirectUser(dto, page);
        } else {
            if ("promoter".equals(userApp.getUserType())) {
                return spreadMapper.selectPmtSubUser(dto, page);
            } else {
                return spreadMapper.selectAgentSubUser(dto, page);
            }
        }

    }

    @Override
    public String getUpgradeImage() {
        UserApp userApp = userAppService.queryUserAppByToken();
        // Level 3 users get no image. Other levels read the config key "upgradeImg" followed by
        // the level, e.g. "upgradeImg1" for level 1.
        if (userApp.getLevel().intValue() == 3) {
            return null;
        }
        SystemConfig systemConfig = new SystemConfig();
        systemConfig.setPropertyKey("upgradeImg" + userApp.getLevel());
        systemConfig = configService.querySystemConfig(systemConfig);
        return systemConfig.getPropertyValue();
    }

    @Override
    public Map<String, Object> appPaySuccessPageData() {
        Map<String, Object> result = new HashMap<> ();

        UserApp userApp = userAppService.queryUserAppByToken();
        MerchantQrcode merchantQrcode = new MerchantQrcode();
        merchantQrcode.setMerchantCode(userApp.getMerchantCode());
        merchantQrcode=merchantQrcodeService.getOne(new QueryWrapper<>(merchantQrcode));
        // An empty MerchantQrcode stands in when none matches, so "wxInfo" always holds an object
        // rather than null.
        if (merchantQrcode == null) {
            merchantQrcode = new MerchantQrcode();
        }
        result.put("wxInfo", merchantQrcode);
        List<MerchantGuide> merchantGuideList = merchantGuideService.appList();
        result.put("dict", merchantGuideList);
        return result;
    }

    /**
     * Description: 每日推广数据(统计截止到昨日)
     */
    @Override
    public SpreadData apiTodaySpreadData() {
        // cal is moved back one day here and again later, so yesterday and the day before both
        // derive from the same instant.
        Calendar cal=Calendar.getInstance();
        cal.add(Calendar.DATE,-1);
        Date time=cal.getTime();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String lastDay=sdf.format(time);
        // This means two significant digits, truncated, not two decimal places: 6.25 becomes 6.2,
        // and 12.7 becomes 1.2E+1.
        MathContext mathContext = new MathContext(2, RoundingMode.DOWN);
        UserApp userApp = userAppService.queryUserAppByToken();
        // The mapper's figures form the base. ownAmt and ownBillCount are read from it below, so
        // they must be filled there.
        SpreadData result = todaySpreadData(userApp.getUserId() + "");
        QueryWrapper<UserProfit> qWrapper=new QueryWrapper<> ();
        qWrapper.eq("userId",userApp.getUserId());
        qWrapper.eq("profitDate",lastDay);
        UserProfit one=userProfitService.getOne(qWrapper);
        if (one==null){
            //如果没有数据表示没有交易 则把所有指标数据配0 同比环比配1
            result.setTeamActiveCount(0L);
            result.setTeamBillCount(0L);
            result.setTeamAmt(BigDecimal.ZERO);
            result.setOwnAmtPreCompare(BigDecimal.valueOf(1));
            result.setOwnBillCountPreCompare(BigDecimal.valueOf(1));
            result.setOwnActiveCountPreCompare(BigDecimal.valueOf(1));
            result.setTeamAmtPreCompare(BigDecimal.valueOf(1));
            result.setTeamBillCountPreCompare(BigDecimal.valueOf(1));
            result.setTeamActiveCountPreCompare(BigDecimal.valueOf(1));
            return result;
        }
        // The team amount counts both team and own flow from yesterday's profit row.
        result.setTeamBillCount(one.getTransNum().longValue());
        result.setTeamAmt(one.getTeamTransFlow().add(one.getOwnTransFlow()));
        //判断直推交易金额是否为0，如果为0 同比置1 反之则计算
        if (one.getDirectTransFlow().stripTrailingZeros().equals ( BigDecimal.ZERO )){
            result.setOwnAmtPreCompare(BigDecimal.valueOf(1));
        }else {
            //同比=自身交易金额/直推交易金额
            result.setOwnAmtPreCompare(result.getOwnAmt().divide(one.getDirectTransFlow(),RoundingMode.HALF_EVEN).round(mathContext));
        }
        UserNumVO userNumVO=new UserNumVO();
        userNumVO.setUserId(userApp.getUserId());
        userNumVO.setDateType(1);
        userNumVO.setDate(lastDay);
        // Type 1 takes the merchant count from the channel status service for yesterday (dateType
        // 1).
        userNumVO=getUserDirectNumInfo(userNumVO,1);
        result.setTeamActiveCount(userNumVO == null ? 0L : userNumVO.getTotalNum().longValue());
        if (userNumVO == null || userNumVO.getTotalNum().intValue()==0){
            result.setOwnActiveCountPreCompare(BigDecimal.valueOf(1L));
        }else {
            //自身笔数/现有持有商户的数量--> 获得平均每笔商户的笔数
            result.setOwnActiveCountPreCompare(BigDecimal.valueOf(result.getOwnBillCount().longValue()).divide(BigDecimal.valueOf(userNumVO.getTotalNum().intValue()),mathContext).round(mathContext));
        }
        //与前日数据对比
        cal.add(Calendar.DATE,-1);
        time=cal.getTime();
        String beforeYesterdayStr = sdf.format(time);
        qWrapper=new QueryWrapper<> ();
        qWrapper.eq("userId",userApp.getUserId());
        qWrapper.eq("profitDate",beforeYesterdayStr);
        UserProfit beforeYesterdayUserProfit=userProfitService.getOne(qWrapper);
        // Without a profit row for the day before, only the three team ratios fall back to 1. The
        // own ratios set above stay as computed.
        if (beforeYesterdayUserProfit==null){
            result.setTeamAmtPreCompare(BigDecimal.valueOf(1));
            result.setTeamBillCountPreCompare(BigDecimal.valueOf(1));
            result.setTeamActiveCountPreCompare(BigDecimal.valueOf(1));
            return result;
        }else {
            //判断前日下级交易金额是否为0，如果为0，则比值等于1，否则计算比值
            if (beforeYesterdayUserProfit.getTeamTransFlow().stripTrailingZeros().equals ( BigDecimal.ZERO )){
                result.setTeamAmtPreCompare(BigDecimal.valueOf(1));
            }else {
                //昨日下级交易金额合计--:前日下级交易金额合计
                result.setTeamAmtPreCompare(one.getTeamTransFlow().divide(beforeYesterdayUserProfit.getTeamTransFlow(),RoundingMode.DOWN).round(mathContext));
            }
            //判断前日交易笔数是否为0
            if (beforeYesterdayUserProfit.getTransNum().intValue()==0){
                result.setTeamBillCountPreCompare(BigDecimal.valueOf(1));
            }else {
                //昨日交易笔数合计--:前日交易笔数合计
                result.setTeamBillCountPreCompare(BigDecimal.valueOf(result.getTeamBillCount().longValue()).divide(BigDecimal.valueOf(beforeYesterdayUserProfit.getTransNum().intValue()), mathContext).round(mathContext));
            }
            userNumVO=new UserNumVO();
            userNumVO.setUserId(userApp.getUserId());
            userNumVO.setDateType(1);
            userNumVO.setDate(beforeYesterdayStr);
            // The same type 1 merchant count as above, this time for the day before. A missing or
            // zero count makes the ratio 1 instead of dividing by zero.
            userNumVO=getUserDirectNumInfo(userNumVO,1);
            if (userNumVO == null || userNumVO.getTotalNum().intValue()==0){
                result.setTeamActiveCountPreCompare(BigDecimal.valueOf(1));
            }else {
                //昨日下级活跃商户数--:前日下级活跃商户数
                result.setTeamActiveCountPreCompare(BigDecimal.valueOf(result.getTeamActiveCount().longValue()).divide(BigDecimal.valueOf(userNumVO.getTotalNum().intValue()), mathContext).round(mathContext));
            }
        }
        return result;
    }

    /**
     * Description 单日推广统计
     * @param userId
     * @return cn.lorrilia.platform.vo.SpreadData
     */
    @Override
    public SpreadData todaySpreadData(String userId) {
        // Counts for a single user, taken as they stand from the mapper with no access check.
        // Callers such as apiTodaySpreadData pass the token user's id.
        return spreadMapper.selectTodaySpreadData(userId);
    }

    /**
     * Description 历史推广统计
     * @param page
     * @param type
     * @return 分页的推广数据
     */
    @Override
    public Page<SpreadData> apiHistorySpreadPageData(Page<SpreadData> page, String type, String target) {
        UserApp userApp = userAppService.queryUserAppByToken();
        // Always queries the token user's own history; the user id never comes from the client.
        return historySpreadPageData(userApp.getUserId() + "", page, type, target);
    }

    /**
     * Description 按日/月/年分页查询历史推广数据
     * @param userId
     * @param page
     * @return 分页的推广数据
     */
    @Override
    public Page<SpreadData> historySpreadPageData(String userId, Page<SpreadData> page, String type, String target) {
        // Objects.equals tolerates null. A type outside "1" to "3" returns the incoming page
        // untouched. Within a type, any target other than "1", null included, selects the team
        // query.
        if (Objects.equals(type, "1")) {
            if (Objects.equals(target, "1")) {
                page = spreadMapper.pageDaySpreadPageData(page, userId);
            } else {
                page = spreadMapper.pageTeamDaySpreadPageData(page, userId);
            }
        }
        if (Objects.equals(type, "2")) {
            if (Objects.equals(target, "1")) {
                page = spreadMapper.pageMonthSpreadPageData(page, userId);
            } else {
                page = spreadMapper.pageTeamMonthSpreadPageData(page, userId);
            }
        }
        if (Objects.equals(type, "3")) {
            if (Objects.equals(target, "1")) {
                page = spreadMapper.pageYearSpreadPageData(page, userId);
            } else {
                page = spreadMapper.pageTeamYearSpreadPageData(page, userId);
            }
        }
        return page;
    }

    @Override
    public Page<UserTeamAchieVO> userTeamAchiePage(Page<UserTeamAchieVO> page, UserTeamAchieVO condition) {
        UserApp userApp = userAppService.queryUserAppByToken();
        MsgException.checkNull(userApp, "请求异常");
        // The requested user must be the caller or within the caller's team before any data is
        // read.
        MsgException.checkNull(condition.getUserId(), "缺失用户ID");
        checkTeamUser(userApp, condition.getUserId());
        // A missing dateType or dataType defaults to 1.
        condition.setDateType(condition.getDateType() == null ? 1 : condition.getDateType());
        condition.setDataType(condition.getDataType() == null ? 1 : condition.getDataType());
        Page<UserTeamAchieVO> result = spreadMapper.userTemaAchiePage(page, condition);
        List<UserTeamAchieVO> records = result.getRecords();
        if (!records.isEmpty()) {
            // Each record on the page is enriched with merchant counts for its own user and date,
            // using the request's dateType. When no counts are found, both are set to 0.
            for (UserTeamAchieVO vo : records) {
                UserNumVO data = merchantChannelStatusService.getUserNumInfo(vo.getUserId(), vo.getDate(), condition.getDateType());
                if (data != null) {
                    vo.setTotalNum(data.getTotalNum());
                    vo.setAddNum(data.getAddNum());
                } else {
                    vo.setTotalNum(0);
                    vo.setAddNum(0);
                }
            }
        }
        return result;
    }

    /**
     * 只能查看自己或自己团队（直属或 pIdArr 中含自己）的用户
     */
    private void checkTeamUser(UserApp userApp, Long userId) {
        // The call is refused only when the target is not the caller and no user row matches. A
        // match needs the target id together with either parentId equal to the caller or the
        // caller's id in pIdArr. FIND_IN_SET is MySQL's test on a comma-separated list, so a
        // pIdArr of "5,12,30" admits caller 12. {0} binds the id as a parameter.
        MsgException.check(!userApp.getUserId().equals(userId) && userAppService.count(new QueryWrapper<UserApp>().eq("userId", userId)
                .and(w -> w.eq("parentId", userApp.getUserId()).or().apply("FIND_IN_SET({0}, pIdArr)", userApp.getUserId()))) == 0, "拒绝访问");
    }

    @Override
    public UserNumVO getUserDirectNumInfo(UserNumVO vo, int type) {
        MsgException.checkNull(vo.getUserId(), "缺失用户ID");
        // Type 1 uses channel status counts, and every other type uses user app counts.
        // apiTodaySpreadData always passes 1.
        if (type == 1) {
            return merchantChannelStatusService.getUserNumInfo(vo.getUserId(), vo.getDate(), vo.getDateType());
        } else {
            return userAppService.getUserNumInfo(vo.getUserId(), vo.getDate(), vo.getDateType());
        }
    }

    @Override
    public UserTeamAchieVO getAppUserTeanFlow(UserTeamAchieVO vo) {
        UserApp userApp = userAppService.queryUserAppByToken();
        MsgException.checkNull(userApp, "未知请求");
        MsgException.checkNull(vo.getUserId(), "缺失用户ID");
        // Unlike the paged query, this one needs an explicit date. It applies the same team check
        // and defaults.
        MsgException.checkNull(vo.getDate(), "缺失日期参数！");
        checkTeamUser(userApp, vo.getUserId());
        vo.setDateType(vo.getDateType() == null ? 1 : vo.getDateType());
        vo.setDataType(vo.getDataType() == null ? 1 : vo.getDataType());
        UserTeamAchieVO result = spreadMapper.getAppUserTeanFlow(vo);
        // When no flow is found, the result is a zero amount and count rather than null.
        if (result == null) {
            result = new UserTeamAchieVO();
            result.setTradeAmt(BigDecimal.ZERO);
            result.setTradeNum(0);
        }
        return result;
    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setConfigService(SystemConfigService configService) {
        this.configService = configService;
    }

    @Autowired
    public void setMerchantQrcodeService(MerchantQrcodeService merchantQrcodeService) {
        this.merchantQrcodeService = merchantQrcodeService;
    }

    @Autowired
    public void setMerchantGuideService(MerchantGuideService merchantGuideService) {
        this.merchantGuideService = merchantGuideService;
    }

}
