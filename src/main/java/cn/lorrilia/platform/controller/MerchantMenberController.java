/*
 * Spring REST controller under /merchantMenber that serves a merchant's member pages: a paged
 * member list, card-opening checks, delete, update, single-member detail and a daily dashboard of
 * totals. The list and dashboard read the caller's merchant from the request token through
 * UserAppService and put that merchant code on every query. Delete, update and detail first load
 * the stored member, then compare its merchant code with the token's through
 * isTokenMerchantMember. The class-level @Transactional wraps the public methods in transactions.
 * The services do the data work; this class builds parameter maps and wraps results with
 * ResultGenerator.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.activityActivate.ActivityActivateService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.ActivityActivate;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantMenberRecharge;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.memberOrder.MemberOrderService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantMenber.MerchantMenberService;
import cn.lorrilia.platform.merchantMenberComsume.MerchantMenberComsumeService;
import cn.lorrilia.platform.merchantMenberRecharge.MerchantMenberRechargeService;
import cn.lorrilia.platform.phoneValidateCode.PhoneValidateCodeService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.EmojiUtil;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/merchantMenber")
@Transactional
@Api(value = "MerchantMenber控制类", tags = "MerchantMenber接口")
public class MerchantMenberController {
    private final static Logger log = LoggerFactory.getLogger(MerchantMenberController.class);

    /**
     * Main collaborator here: member page queries and counts, lookups, updates, deletes and the
     * dashboard sums all go through this service.
     */
    private final MerchantMenberService merchantMenberService;
    private final MerchantMenberComsumeService merchantMenberComsumeService;
    private final MerchantMenberRechargeService merchantMenberRechargeService;
    private final PhoneValidateCodeService phoneValidateCodeService;
    private final MerchantBaseInfoService merchantBaseInfoService;
    private final ActivityActivateService activityActivateService;
    private final MemberOrderService memberOrderService;


    @Autowired
    @Lazy
    private UserAppService userAppService;

    /**
     * 分页查询当前商家的会员列表
     */
    @PostMapping
    @ApiOperation(tags = {"页面-会员选择", "页面-会员_管理"}, value = "获取全部", notes = "返回分页过后的数据", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "MerchantMenber", value = "查询对象的实例信息", paramType = "body", dataType = "MerchantMenber")
    })
    public Result<PageInfo<MerchantMenber>> list(@RequestBody MerchantMenber merchantMenber) {
        //根据token查询商家
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // Any merchantCode sent in the body is replaced by the token user's, so the list is always
        // limited to the caller's merchant.
        merchantMenber.setMerchantCode(tokenUa.getMerchantCode());
        // Returns a failure before any query when the token user carries no merchant code.
        if (StringUtil.isEmpty(merchantMenber.getMerchantCode())) {
            return ResultGenerator.genFailResult("无商家编码！");
        }
        // A null or zero size falls back to ProjectConstant.PAGE_SIZE, and a null or zero page
        // falls back to 1; other values pass through unchanged.
        if (merchantMenber.getSize() == null || merchantMenber.getSize() == 0) merchantMenber.setSize(ProjectConstant.PAGE_SIZE);
        if (merchantMenber.getPage() == null || merchantMenber.getPage() == 0) {
            merchantMenber.setPage(1);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", merchantMenber.getSize());
        // Zero-based row offset: page 3 with size 10 gives (3 - 1) * 10 = 20, so rows 21 to 30 are
        // returned.
        map.put("offset", (merchantMenber.getPage() - 1) * merchantMenber.getSize());
        map.put("merchantCode", merchantMenber.getMerchantCode());
        //按会员编码过滤
        map.put("memberCode", merchantMenber.getMemberCode());
        if (StringUtil.isNotEmpty(merchantMenber.getStoreId())) {
            map.put("storeId", merchantMenber.getStoreId());
        }
        // keyWord is set to "1" when phone or member name is given; a nick name alone does not set
        // it.
        if (!StringUtil.isEmpty(merchantMenber.getPhone()) || !StringUtil.isEmpty(merchantMenber.getMemberName())) {
            //模糊搜索字段
            map.put("keyWord", "1");
        }
        if (StringUtil.isNotEmpty(merchantMenber.getPhone())) {
            map.put("phone", merchantMenber.getPhone());
        }
        if (StringUtil.isNotEmpty(merchantMenber.getMemberName())) {
            map.put("memberName", merchantMenber.getMemberName());
        }
        if (StringUtil.isNotEmpty(merchantMenber.getNickName())) {
            map.put("nickName", merchantMenber.getNickName());
        }
        // For each member on the page, one count query runs over that member's orders with
        // orderType "0" and orderStatus "1". The count is stored as a string in orderNumber.
        List<MerchantMenber> merchantMenberList = merchantMenberService.queryMerchantMenberPage(map);
        for (MerchantMenber m : merchantMenberList) {
            Map<String, Object> orderMap = new HashMap<String, Object>();
            orderMap.put("memberCode", m.getMemberCode());
            orderMap.put("orderType", "0"); //订单类型
            orderMap.put("orderStatus", "1");//订单状态
            Integer count = memberOrderService.queryMemberOrderPageCount(orderMap);
            m.setOrderNumber(count + "");
            // openid is overwritten with appOpenId only when appOpenId is non-blank; otherwise the
            // stored openid is kept.
            if (StringUtils.isNotBlank(m.getAppOpenId())) {
                m.setOpenid(m.getAppOpenId());
            }

        }
        // The total uses the same filter map as the page query, so it counts under the same
        // merchant, store and search filters.
        Integer count = merchantMenberService.queryMerchantMenberPageCount(map);
        // 解码会员名
        for (MerchantMenber menber : merchantMenberList) {
            // Each nick name is passed through EmojiUtil.emojiRecovery2 before the list is
            // returned.
            menber.setNickName(EmojiUtil.emojiRecovery2(menber.getNickName()));

        }

        // Arguments are total rows, page count from StringUtil.getPageCount, current page, page
        // size and the rows of this page.
        PageInfo<MerchantMenber> pager = new PageInfo(count.longValue(),
                (long) StringUtil.getPageCount(count, merchantMenber.getSize()), merchantMenber.getPage().longValue(),
                merchantMenber.getSize().longValue(), merchantMenberList);
        return ResultGenerator.genSuccessResult(pager);
    }

    /**
     * 会员开卡检测
     */
    @GetMapping("/queryMemberIsExist")
    @ApiOperation(tags = "会员开卡", value = "获取关注公众号二维码", notes = "获取关注公众号二维码", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "phone", value = "手机号"),
            @ApiImplicitParam(name = "checkCode", value = "验证码"),
            @ApiImplicitParam(name = "nickName", value = "会员名"),
            @ApiImplicitParam(name = "birthday", value = "生日"),
    })
    public Result<String> queryMemberIsExist(@RequestParam String merchantCode, String storeId, @RequestParam String phone, @RequestParam String checkCode, @RequestParam String nickName, @RequestParam String birthday) {
        // storeId has no @RequestParam, so it may be null. The service's string result is returned
        // inside a success result.
        String result = merchantMenberService.queryMemberIsExist(merchantCode, storeId, phone, checkCode, nickName, birthday);
        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 会员开卡检测（V2）
     */
    @GetMapping("/queryMemberIsExistV2")
    @ApiOperation(tags = "会员开卡", value = "获取关注公众号二维码", notes = "获取关注公众号二维码", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "merchantCode", value = "商家编码"),
            @ApiImplicitParam(name = "storeId", value = "门店Id"),
            @ApiImplicitParam(name = "phone", value = "手机号"),
            @ApiImplicitParam(name = "checkCode", value = "验证码"),
            @ApiImplicitParam(name = "nickName", value = "会员名"),
            @ApiImplicitParam(name = "birthday", value = "生日"),
    })
    public Result<String> queryMemberIsExistV2(String merchantCode, String storeId, @RequestParam String phone, @RequestParam String checkCode, @RequestParam String nickName, @RequestParam String birthday) {
        // Here merchantCode is optional as well as storeId; only phone, check code, nick name and
        // birthday are required.
        String result = merchantMenberService.queryMemberIsExistV2(merchantCode, storeId, phone, checkCode, nickName, birthday);
        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 用于开卡成功的检测，根据商家编码、门店和手机号检测用户开卡是否成功
     */

    @GetMapping("/queryIsOenCardSuccess")
    @ApiOperation(value = "会员是否开卡成功", notes = "会员是否开卡成功", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "merchantCode", value = "商家编码", required = true),
            @ApiImplicitParam(name = "storeId", value = "门店Id", required = true),
            @ApiImplicitParam(name = "phone", value = "手机号", required = true),

    })
    public Result queryIsOenCardSuccess(@RequestParam String phone, @RequestParam String merchantCode, @RequestParam String storeId) {
        // Looks up members by store, phone and merchant together; only the first match is
        // examined.
        MerchantMenber merchantMenber = new MerchantMenber();
        merchantMenber.setStoreId(storeId);
        merchantMenber.setPhone(phone);
        merchantMenber.setMerchantCode(merchantCode);
        List<MerchantMenber> queryMerchantMenberList = merchantMenberService.queryMerchantMenberList(merchantMenber);
        if (queryMerchantMenberList != null && queryMerchantMenberList.size() > 0) {
            merchantMenber = queryMerchantMenberList.get(0);
            // A member row with an empty openid counts as not yet bound and gives a failure asking
            // to wait, so a client can call again later. A non-empty openid gives success, and no
            // matching row gives "开卡失败".
            if (StringUtil.isEmpty(merchantMenber.getOpenid())) {
                return ResultGenerator.genFailResult("请稍等，会员还未进行绑卡");
            } else {
                return ResultGenerator.genSuccessResult("开卡成功");
            }
        } else {
            return ResultGenerator.genFailResult("开卡失败");
        }
    }

    /**
     * 处理门店活动的赠送金额
     */
    public void dealMemberActivity(MerchantMenber merchantMenber){
        // Only the first activity returned for the member's store is applied; when the store has
        // none, nothing is written.
        ActivityActivate querActivityActivate = new ActivityActivate();
        querActivityActivate.setStoreId(merchantMenber.getStoreId());
        List<ActivityActivate> activityActivateList = activityActivateService.queryActivityActivateList(querActivityActivate);
        if (activityActivateList != null && activityActivateList.size() > 0) {//门店有活动
            querActivityActivate = activityActivateList.get(0);
            // Records the gift as a recharge row with rechargeMoney 0.0, giveMoney from the
            // activity and payType 2, copying merchant, store and member details from the given
            // member.
            MerchantMenberRecharge merchantMenberRecharge = new MerchantMenberRecharge();
            merchantMenberRecharge.setMerchantCode(merchantMenber.getMerchantCode());
            merchantMenberRecharge.setMerchantName(merchantMenber.getMerchantName());
            merchantMenberRecharge.setStoreId(merchantMenber.getStoreId());
            merchantMenberRecharge.setStoreName(merchantMenber.getStoreName());
            merchantMenberRecharge.setCreateDt(new Date());
            merchantMenberRecharge.setMemberCode(merchantMenber.getMemberCode());
            merchantMenberRecharge.setNickName(merchantMenber.getNickName());
            merchantMenberRecharge.setPhone(merchantMenber.getPhone());
            merchantMenberRecharge.setRechargeMoney(0.0);
            merchantMenberRecharge.setGiveMoney(querActivityActivate.getGiveMoney());
            merchantMenberRecharge.setPayType(2);
            merchantMenberRechargeService.saveMerchantMenberRecharge(merchantMenberRecharge);
            // The update object carries only the id and the two gift-fee fields. Both sums are
            // built from the values on the member passed in, not re-read from storage, so that
            // object must hold current balances.
            MerchantMenber updateMerchantMenber = new MerchantMenber();
            updateMerchantMenber.setId(merchantMenber.getId());
            // Null balances count as 0.0, and the passed-in member object itself is changed.
            // Example: totalGiveFee null, usableGiveFee 5.0 and giveMoney 10.0 give totals of 10.0
            // and 15.0.
            if(merchantMenber.getTotalGiveFee()==null){
                merchantMenber.setTotalGiveFee(0.0);
            }
            updateMerchantMenber.setTotalGiveFee(merchantMenber.getTotalGiveFee() + querActivityActivate.getGiveMoney());
            if(merchantMenber.getUsableGiveFee()==null){
                merchantMenber.setUsableGiveFee(0.0);
            }
            updateMerchantMenber.setUsableGiveFee(merchantMenber.getUsableGiveFee() + querActivityActivate.getGiveMoney());
            merchantMenberService.updateMerchantMenber(updateMerchantMenber);
        }
    }

    /**
     * 根据ID删除会员
     */
    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true),
    })
    public Result delete(@PathVariable Integer id) {
        // The ownership check runs only when a member with this id exists. When none is found the
        // check is skipped and the delete call still runs.
        MerchantMenber merchantMenber = new MerchantMenber();
        merchantMenber.setId(id);
        MerchantMenber existMenber = merchantMenberService.queryMerchantMenber(merchantMenber);
        if (existMenber != null && !isTokenMerchantMember(existMenber)) {
            return ResultGenerator.genFailResult("无权操作该会员！");
        }
        merchantMenberService.deleteMerchantMenber(merchantMenber);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 根据更新对象更新相关的内容
     */
    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "MerchantMenber", value = "更新的MerchantMenber实例", paramType = "body", dataType = "MerchantMenber", required = true),
    })
    public Result update(@RequestBody MerchantMenber merchantMenber) {
        // Loads the stored member by the body's id, so the ownership check uses the stored
        // merchant code, not the one in the body.
        MerchantMenber queryMenber = new MerchantMenber();
        queryMenber.setId(merchantMenber.getId());
        MerchantMenber existMenber = merchantMenberService.queryMerchantMenber(queryMenber);
        if (existMenber != null && !isTokenMerchantMember(existMenber)) {
            return ResultGenerator.genFailResult("无权操作该会员！");
        }
        // Forces the stored merchant code onto the update, so the body cannot move a member to
        // another merchant. When no stored member is found, the body's merchant code is kept.
        if (existMenber != null) {
            merchantMenber.setMerchantCode(existMenber.getMerchantCode());
        }
        merchantMenberService.updateMerchantMenber(merchantMenber);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 查询数据
     */
    @PostMapping("/queryDetailByMemberCode")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "MerchantMenber", value = "查询的实例信息", paramType = "body", required = true, dataType = "MerchantMenber"),
    })
    public Result detail(@RequestBody MerchantMenber merchantMenber) {
        MerchantMenber queryerchantMenber = new MerchantMenber();
        queryerchantMenber.setMemberCode(merchantMenber.getMemberCode());
        // The lookup uses the whole request body as its criteria. A null result skips the
        // ownership check and returns success with no data.
        queryerchantMenber = merchantMenberService.queryMerchantMenber(merchantMenber);
        if (queryerchantMenber != null && !isTokenMerchantMember(queryerchantMenber)) {
            return ResultGenerator.genFailResult("无权查看该会员！");
        }
        return ResultGenerator.genSuccessResult(queryerchantMenber);
    }

    /**
     * True only when a token user exists, has a non-empty merchant code and that code equals the
     * member's. A null merchant code on the member gives false.
     */
    private boolean isTokenMerchantMember(MerchantMenber found) {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        return tokenUa != null && StringUtil.isNotEmpty(tokenUa.getMerchantCode())
                && tokenUa.getMerchantCode().equals(found.getMerchantCode());
    }

    /**
     * 会员数据
     */
    @PostMapping("/queryMerchantMemberData")
    @ApiOperation(tags = "页面-会员_数据", value = "查询当前商家的会员信息", notes = "查看单个项目的内容", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "MerchantMenber", value = "查询的实例信息", paramType = "body", required = true, dataType = "MerchantMenber"),
    })
    public Result queryMerchantMemberData(@RequestBody MerchantMenber merchantMenber) {
        //获取商家编码
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // Same rule as the list: the token's merchant code replaces the body's, and an empty code
        // fails before any query.
        merchantMenber.setMerchantCode(tokenUa.getMerchantCode());
        if (StringUtil.isEmpty(merchantMenber.getMerchantCode())) {
            return ResultGenerator.genFailResult("无商家编码！");
        }
        // Current instant in epoch milliseconds, the base for today's window in the JVM default
        // time zone.
        long current = System.currentTimeMillis();//当前时间毫秒数
        long rawOffset = TimeZone.getDefault().getRawOffset();
        // Adding the raw offset shifts to local wall time, integer division by 86,400,000 drops to
        // local midnight, and subtracting the offset returns to epoch time. Example with offset 8
        // h: 02:00 local is 18:00 UTC; plus 8 h gives 02:00, floors to 00:00, minus 8 h gives
        // 16:00 UTC, which is local midnight.
        long zeroT = (current + rawOffset) / (1000 * 3600 * 24) * (1000 * 3600 * 24) - rawOffset;//今天零点零分零秒的毫秒数
        // DateFormat.format accepts the boxed long as a Number of epoch milliseconds.
        String zero = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(zeroT);
        // One millisecond before the next midnight, which this seconds-only pattern shows as
        // 23:59:59.
        long endT = zeroT + 24 * 60 * 60 * 1000 - 1;//今天23点59分59秒的毫秒数
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(endT);
        // memberMap bounds today's registrations with start and end. totalMemberMap has only an
        // end time and feeds the running totals up to today's end.
        Map<String, String> memberMap = new HashMap<>();
        memberMap.put("startTime", zero);
        memberMap.put("endTime", end);
        memberMap.put("merchantCode", merchantMenber.getMerchantCode());
        Map<String, String> totalMemberMap = new HashMap<>();
        totalMemberMap.put("endTime", end);
        totalMemberMap.put("merchantCode", merchantMenber.getMerchantCode());
        //当日充值流水
        double todayRecharg = merchantMenberService.queryMerchantMemberBill(null, "1", merchantMenber.getMerchantCode(), zero, end);
        //当日消费流水
        double todayConsume = merchantMenberService.queryMerchantMemberBill(null, "0", merchantMenber.getMerchantCode(), zero, end);
        //当日线上充值流水
        double onlineRecharg = merchantMenberService.queryMerchantMemberBill("0", "1", merchantMenber.getMerchantCode(), zero, end);
        //当日扫码充值流水
        double scanRecharge = merchantMenberService.queryMerchantMemberBill("2", "1", merchantMenber.getMerchantCode(), zero, end);
        //当日现金充值流水
        double cashRecharg = merchantMenberService.queryMerchantMemberBill("1", "1", merchantMenber.getMerchantCode(), zero, end);
        //累计存储余额
        double totalRemainRecharg = merchantMenberService.queryMerchantMenberUsableRechargeFee(totalMemberMap);

        //总储值
        double totalRecharg = merchantMenberService.queryMerchantMemberBill(null, "1", merchantMenber.getMerchantCode(), null, null);
        //总消费
        double totalConsume = merchantMenberService.queryMerchantMemberBill(null, "0", merchantMenber.getMerchantCode(), null, null);
        //当日注册人数
        double todayRegistNum = merchantMenberService.queryMerchantMenberNumByTime(memberMap).intValue();
        //累计会员人数
        double totalMemberNum = merchantMenberService.queryMerchantMenberNumByTime(totalMemberMap).intValue();
        //查询商户的赠送金额
        double giveReturn = merchantMenberService.queryMerchantGiveMoney(merchantMenber.getMerchantCode());

        // For queryMerchantMemberBill, the first argument is the channel, with null meaning all
        // channels. The second is "1" for recharge and "0" for consumption. Null start and end
        // times cover all time. Member counts are taken with intValue and stored as doubles, and
        // the results travel back on a MerchantMenber that carries only the merchant code and
        // these figures.
        MerchantMenber queryerchantMenber = new MerchantMenber();
        queryerchantMenber.setMerchantCode(merchantMenber.getMerchantCode());
        queryerchantMenber.setTodayRecharg(todayRecharg);
        queryerchantMenber.setTodayConsume(todayConsume);
        queryerchantMenber.setTodayRegistNum(todayRegistNum);
        queryerchantMenber.setOnlineRecharg(onlineRecharg);
        queryerchantMenber.setGiveReturn(giveReturn);
        queryerchantMenber.setCashRecharg(cashRecharg);
        queryerchantMenber.setTotalRecharg(totalRecharg);
        queryerchantMenber.setTotalRemainRecharg(totalRemainRecharg);
        queryerchantMenber.setTotalConsume(totalConsume);
        queryerchantMenber.setTotalMemberNum(totalMemberNum);
        queryerchantMenber.setScanRecharge(scanRecharge);
        return ResultGenerator.genSuccessResult(queryerchantMenber);
    }


    public MerchantMenberController(MerchantMenberService merchantMenberService, MerchantMenberComsumeService merchantMenberComsumeService, MerchantMenberRechargeService merchantMenberRechargeService, PhoneValidateCodeService phoneValidateCodeService, MerchantBaseInfoService merchantBaseInfoService, ActivityActivateService activityActivateService, MemberOrderService memberOrderService) {
        this.merchantMenberService = merchantMenberService;
        this.merchantMenberComsumeService = merchantMenberComsumeService;
        this.merchantMenberRechargeService = merchantMenberRechargeService;
        this.phoneValidateCodeService = phoneValidateCodeService;
        this.merchantBaseInfoService = merchantBaseInfoService;
        this.activityActivateService = activityActivateService;
        this.memberOrderService = memberOrderService;
    }
}
