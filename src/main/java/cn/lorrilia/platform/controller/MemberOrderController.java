/*
 * Serves REST endpoints under /memberOrder that let the merchant tied to the caller's token page
 * through, add, update, delete and view member orders, and fetch time-bounded order pages with
 * recharge and consumption totals. Every endpoint except add first resolves the caller through
 * userAppService.queryUserAppByToken. It uses that merchant code either to scope a query map or,
 * through isOwnOrder, to check that the targeted order belongs to that merchant. Read paths put
 * filter and paging keys into a Map, pass it to MemberOrderService for a page and a matching
 * count, and enrich each row by order number from the recharge or consumption service. The results
 * are wrapped in PageInfo or PageVO, and the class-level @Transactional makes each public endpoint
 * run in a Spring transaction.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.PageVO;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.MemberOrder;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantMenberComsume;
import cn.lorrilia.platform.entity.MerchantMenberRecharge;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.memberOrder.MemberOrderService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantMenber.MerchantMenberService;
import cn.lorrilia.platform.merchantMenberComsume.MerchantMenberComsumeService;
import cn.lorrilia.platform.merchantMenberRecharge.MerchantMenberRechargeService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MemberOrderNumberVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * 订单集合
 *
 * @ClassName MemberOrderController
 */
@RestController
@RequestMapping("/memberOrder")
@Transactional
@Api(value = "MemberOrder控制类", tags = "MemberOrder接口")
public class MemberOrderController {
    /**
     * Collaborators set once by the constructor and shared by all endpoints; the controller keeps
     * no other state between requests.
     */
    private final MemberOrderService memberOrderService;
    private final MerchantMenberService merchantMenberService;
    private final MerchantMenberComsumeService merchantMenberComsumeService;
    private final MerchantMenberRechargeService merchantMenberRechargeService;
    private final MerchantBaseInfoService merchantBaseInfoService;
    private final UserAppService userAppService;

    /**
     * 获取所有MemberOrder
     *
     * @return 包含MemberOrder的Result
     */
    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0"),
            @ApiImplicitParam(name = "memberCode", value = "要查询的会员编码", paramType = "query", dataType = "String", required = true)
    })
    public Result<PageInfo<MemberOrder>> list(@RequestParam(defaultValue = "1") Integer page, @RequestParam(defaultValue = "10") Integer size, @RequestParam String memberCode) {
        // The merchant scope comes from the token user, not from the request, so a caller can only
        // filter by memberCode inside their own merchant.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        if (StringUtil.isEmpty(tokenUa.getMerchantCode())) {
            return ResultGenerator.genFailResult("无商家编码！");
        }
        // A missing or zero size falls back to ProjectConstant.PAGE_SIZE, and a missing or zero
        // page becomes 1, so the offset below is never negative for these inputs.
        if (size == null || size == 0) {
            size = ProjectConstant.PAGE_SIZE;
        }
        if (page == null || page == 0) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", size);
        // Offset is the count of rows to skip, for example page 3 with size 10 gives (3 - 1) * 10
        // = 20.
        map.put("offset", (page - 1) * size);
        map.put("memberCode", memberCode);
        map.put("merchantCode", tokenUa.getMerchantCode());
        //查询支付成功订单
        map.put("orderStatus", "1");//1:支付成功的订单

        List<MemberOrder> memberOrderList = memberOrderService.queryMemberOrderPage(map);
        // Each row is enriched by order number: type "1" reads the recharge record and type "0"
        // the consumption record. A null giveMoney becomes 0 before formatting through
        // StringUtil.bigDecimal, and rows of any other type, or with no matching record, keep
        // their giveMoney as loaded. The type description is rewritten for every row regardless.
        for (MemberOrder memberOrder : memberOrderList) {
            if ("1".equals(memberOrder.getOrderType())) {
                MerchantMenberRecharge merchantMenberRecharge = new MerchantMenberRecharge();
                merchantMenberRecharge.setOrderNumber(memberOrder.getOrderNumber());
                merchantMenberRecharge = merchantMenberRechargeService.queryMerchantMenberRecharge(merchantMenberRecharge);
                if (null != merchantMenberRecharge) {
                    memberOrder.setGiveMoney(StringUtil.bigDecimal(merchantMenberRecharge.getGiveMoney() == null ? new Double(0) : merchantMenberRecharge.getGiveMoney()) + "");
                }
            } else if ("0".equals(memberOrder.getOrderType())) {
                MerchantMenberComsume menberComsume = new MerchantMenberComsume();
                menberComsume.setOrderNumber(memberOrder.getOrderNumber());
                menberComsume = merchantMenberComsumeService.queryMerchantMenberComsume(menberComsume);
                if (null != menberComsume) {
                    memberOrder.setGiveMoney(StringUtil.bigDecimal(menberComsume.getGiveMoney() == null ? new Double(0) : menberComsume.getGiveMoney()) + "");
                }
            }
            //更改展示类型描述
            MemberOrder.updateOrderTypeDesc(memberOrder);
        }
        // The total is counted with the identical filter map, and StringUtil.getPageCount derives
        // the page count from it and the effective size.
        Integer count = memberOrderService.queryMemberOrderPageCount(map);
        PageInfo<MemberOrder> pager = new PageInfo(count.longValue(), (long) StringUtil.getPageCount(count, size), page.longValue(), size.longValue(), memberOrderList);
        return ResultGenerator.genSuccessResult(pager);
    }

    /**
     * 添加数据
     *
     * @param memberOrder 待添加的MemberOrder实例
     */
    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams({@ApiImplicitParam(name = "MemberOrder", value = "待添加的MemberOrder实例", paramType = "body", dataType = "MemberOrder", required = true)})
    public Result add(@RequestBody MemberOrder memberOrder) {
        // Persists the request body as given; unlike the other write endpoints there is no
        // merchant lookup or ownership check here.
        memberOrderService.saveMemberOrder(memberOrder);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 查询会员订单统计数据
     *
     * @param memberOrder 需要查询的会员信息
     */
    @PostMapping("/queryMemberOrderCensusData")
    @ApiOperation(value = "查询会员订单统计数据", notes = "查询会员订单统计数据", httpMethod = "POST")
    @ApiImplicitParams({@ApiImplicitParam(name = "MemberOrder", value = "需要查询的会员信息", paramType = "body", dataType = "MemberOrder", required = true)})
    public Result queryMemberOrderCensusData(@RequestBody MemberOrder memberOrder) throws ParseException {
        // Any merchant code sent in the body is overwritten with the token user's, so the check
        // below fails only when the token user has none.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        memberOrder.setMerchantCode(tokenUa.getMerchantCode());

        //必填条件验证
        if (StringUtil.isEmpty(memberOrder.getMerchantCode())) {
            return ResultGenerator.genFailResult("无商家编码！");
        }

        Map<String, Object> queryMap = new HashMap<String, Object>();
        // Same minute-precision pattern the validation below uses, so the parse calls only see
        // strings that already passed DateUtils.isDate; ParseException is still declared on the
        // method.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        //交易时间格式yyyy-MM-dd HH:mm
        if (!StringUtil.isEmpty(memberOrder.getStartTime())) {
            if (!DateUtils.isDate(memberOrder.getStartTime(), "yyyy-MM-dd HH:mm")) {
                return ResultGenerator.genFailResult("初始时间不正确！");
            }
        }
        if (!StringUtil.isEmpty(memberOrder.getEndTime())) {
            if (!DateUtils.isDate(memberOrder.getEndTime(), "yyyy-MM-dd HH:mm")) {
                return ResultGenerator.genFailResult("结束时间不正确！");
            }
        }

        if (memberOrder.getSize() == null || memberOrder.getSize() == 0) {
            memberOrder.setSize(ProjectConstant.PAGE_SIZE);
        }
        if (memberOrder.getPage() == null || memberOrder.getPage() == 0) {
            memberOrder.setPage(1);
        }
        // Without a start or end time the range falls back to DateUtils.getDayBegin and getDayEnd;
        // supplied times are parsed and then passed through getDayStartTime or getDayEndTime
        // rather than used as is.
        if (StringUtil.isEmpty(memberOrder.getStartTime())) {
            queryMap.put("startTime", DateUtils.getDayBegin());
        } else {
            queryMap.put("startTime", DateUtils.getDayStartTime(sdf.parse(memberOrder.getStartTime())));
        }
        if (StringUtil.isEmpty(memberOrder.getEndTime())) {
            queryMap.put("endTime", DateUtils.getDayEnd());
        } else {
            queryMap.put("endTime", DateUtils.getDayEndTime(sdf.parse(memberOrder.getEndTime())));
        }
        queryMap.put("merchantCode", memberOrder.getMerchantCode());
        queryMap.put("pageSize", memberOrder.getSize());
        queryMap.put("offset", (memberOrder.getPage() - 1) * memberOrder.getSize());
        // The page and its count run before any orderType key is added, so they cover both
        // recharge and consumption orders in the range.
        List<MemberOrder> memberOrderList = memberOrderService.queryMemberOrderPageByTime(queryMap);
        Integer count = memberOrderService.queryMemberOrderPageCountByTime(queryMap);
        PageInfo pager = new PageInfo(count.longValue(), (long) StringUtil.getPageCount(count, memberOrder.getSize()), memberOrder.getPage().longValue(), memberOrder.getSize().longValue(), memberOrderList);
        //充值总金额、消费总金额
        queryMap.put("orderType", 1);
        Double totalRechargeFee = memberOrderService.queryMemberOrderTotalOrderFeeByTime(queryMap);
        queryMap.put("orderType", 0);
        Double totalConsumeFee = memberOrderService.queryMemberOrderTotalOrderFeeByTime(queryMap);
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("totalRechargeFee", totalRechargeFee);
        result.put("totalConsumeFee", totalConsumeFee);
        result.put("pager", pager);
        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 删除数据
     *
     * @param id 查询的id实例
     */
    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true)})
    public Result delete(@PathVariable Integer id) {
        // Deletes only after confirming the order exists and belongs to the caller's merchant.
        if (!isOwnOrder(id)) {
            return ResultGenerator.genFailResult("无权操作！");
        }
        MemberOrder memberOrder = new MemberOrder();
        memberOrder.setId(id);
        memberOrderService.deleteMemberOrder(memberOrder);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 更新数据
     *
     * @param memberOrder 更新的MemberOrder实例
     */
    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams({@ApiImplicitParam(name = "MemberOrder", value = "更新的MemberOrder实例", paramType = "body", dataType = "MemberOrder", required = true)})
    public Result update(@RequestBody MemberOrder memberOrder) {
        if (!isOwnOrder(memberOrder.getId())) {
            return ResultGenerator.genFailResult("无权操作！");
        }
        // After the ownership check, the merchant code is forced to the caller's before the update
        // is passed on.
        memberOrder.setMerchantCode(userAppService.queryUserAppByToken().getMerchantCode());
        memberOrderService.updateMemberOrder(memberOrder);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 获取单个值
     *
     * @param id 查询的id实例
     * @return 获取单个对象的内容
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "查询的id", paramType = "path", required = true, dataType = "Integer", defaultValue = "0")
    })
    public Result detail(@PathVariable Long id) {
        // The path id arrives as Long and is narrowed with intValue for both the ownership check
        // and the lookup.
        if (!isOwnOrder(id.intValue())) {
            return ResultGenerator.genFailResult("无权操作！");
        }
        MemberOrder memberOrder = new MemberOrder();
        memberOrder.setId(id.intValue());
        // The ownership check has already loaded this record once; this second query returns it
        // for the response.
        memberOrder = memberOrderService.queryMemberOrder(memberOrder);
        return ResultGenerator.genSuccessResult(memberOrder);
    }

    /**
     * 查询当前商家会员订单集合
     *
     * @param memberOrder 查询条件
     */
    @PostMapping(value = "/queryMemberOrderList")
    @ApiOperation(tags = "页面-账单_会员", value = "查询当前商家会员订单集合", notes = "查询当前商家会员订单集合", httpMethod = "POST")
    public Result<PageVO<MemberOrderNumberVO>> queryMemberOrderList(@RequestBody MemberOrder memberOrder) {
        // 校验用户登录TOKEN
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // As in the other endpoints, the body's merchant code is replaced by the token user's
        // before validation.
        memberOrder.setMerchantCode(tokenUa.getMerchantCode());
        if (StringUtil.isEmpty(memberOrder.getMerchantCode())) {
            return ResultGenerator.genFailResult("无商家编码！");
        }

        Map<String, Object> queryMap = new HashMap<String, Object>();
        // Defaults are formatted as second-precision strings, while caller-supplied start and end
        // times are passed to the query unparsed and unvalidated.
        SimpleDateFormat sdfLong = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (StringUtil.isNotEmpty(memberOrder.getStartTime())) {
            queryMap.put("startTime", memberOrder.getStartTime());
        } else {
            queryMap.put("startTime", sdfLong.format(DateUtils.getDayBegin()));
        }
        if (StringUtil.isNotEmpty(memberOrder.getEndTime())) {
            queryMap.put("endTime", memberOrder.getEndTime());
        } else {
            queryMap.put("endTime", sdfLong.format(DateUtils.getDayEnd()));
        }
        if (StringUtil.isNotEmpty(memberOrder.getOrderType())) {
            queryMap.put("orderType", memberOrder.getOrderType());
        }
        if (StringUtil.isNotEmpty(memberOrder.getRechargeType())) {
            queryMap.put("rechargeType", memberOrder.getRechargeType());
        }
        // Always true at this point because an empty merchant code has already returned a failure.
        if (StringUtil.isNotEmpty(memberOrder.getMerchantCode())) {
            queryMap.put("merchantCode", memberOrder.getMerchantCode());
        }
        if (memberOrder.getSize() == null || memberOrder.getSize() == 0) {
            memberOrder.setSize(ProjectConstant.PAGE_SIZE);
        }
        if (memberOrder.getPage() == null || memberOrder.getPage() == 0) {
            memberOrder.setPage(1);
        }
        if (StringUtil.isNotEmpty(memberOrder.getStaffCode())) {
            // Comma-separated codes become list filters, for example "s1,s2" gives ["s1", "s2"];
            // the ArrayList copy gives a resizable list instead of the fixed-size view from
            // Arrays.asList.
            String[] staffCode = memberOrder.getStaffCode().split(",");
            List<String> staffCodeList = new ArrayList<String>(Arrays.asList(staffCode));
            queryMap.put("staffCodeList", staffCodeList);
        }
        if (StringUtil.isNotEmpty(memberOrder.getStoreId())) {
            String[] storeId = memberOrder.getStoreId().split(",");
            List<String> storeIdList = new ArrayList<String>(Arrays.asList(storeId));
            queryMap.put("storeIdList", storeIdList);
        }
        queryMap.put("pageSize", memberOrder.getSize());
        //查询支付成功订单
        queryMap.put("orderStatus", "1");//1:支付成功的订单

        // Offset uses the defaulted page and size, for example page 2 with size 20 skips 20 rows.
        queryMap.put("offset", (memberOrder.getPage() - 1) * memberOrder.getSize());
        List<MemberOrder> memberOrderList = memberOrderService.queryMemberOrderPageByTime(queryMap);
        List<MemberOrder> orderList = new ArrayList<>();
        // The merchant alias and the "promoter" user are looked up once, using the first row's
        // merchant code, and reused for every row on the page.
        if (memberOrderList != null && !memberOrderList.isEmpty() && memberOrderList.size() > 0) {
            //商家别名
            MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
            merchantBaseInfo.setMerchantCode(memberOrderList.get(0).getMerchantCode());
            merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
            UserApp userApp = new UserApp();
            userApp.setUserType("promoter");
            userApp.setMerchantCode(memberOrderList.get(0).getMerchantCode());
            userApp = userAppService.queryUserApp(userApp);
            for (MemberOrder o : memberOrderList) {
                // Rows with status "0" are left out of orderList, so the returned list can be
                // shorter than the page size while the totals below come from separate queries.
                if ("0".equals(o.getOrderStatus())) {
                    // 跳过未支付订单
                } else {
                    MerchantMenber member = new MerchantMenber();
                    member.setMemberCode(o.getMemberCode());
                    member = merchantMenberService.queryMerchantMenber(member);
                    // The member logo is copied only when the member exists and has a non-empty
                    // logo; otherwise the order keeps its own.
                    if (member != null && StringUtil.isNotEmpty(member.getLogo())) {
                        o.setLogo(member.getLogo());
                    }
                    String orderType = o.getOrderType();
                    if (StringUtil.isNotEmpty(orderType)) {
                        //查询充值详情
                        if ("1".equals(orderType)) {
                            MerchantMenberRecharge merchantMenberRecharge = new MerchantMenberRecharge();
                            merchantMenberRecharge.setOrderNumber(o.getOrderNumber());
                            merchantMenberRecharge = merchantMenberRechargeService.queryMerchantMenberRecharge(merchantMenberRecharge);
                            if (null != merchantMenberRecharge) {
                                o.setGiveMoney(StringUtil.bigDecimal(merchantMenberRecharge.getGiveMoney() == null ? new Double(0) : merchantMenberRecharge.getGiveMoney()) + "");
                            }
                        } else if ("0".equals(orderType)) {
                            //查询消费详情
                            MerchantMenberComsume menberComsume = new MerchantMenberComsume();
                            menberComsume.setOrderNumber(o.getOrderNumber());
                            menberComsume = merchantMenberComsumeService.queryMerchantMenberComsume(menberComsume);
                            if (null != menberComsume) {
                                o.setGiveMoney(StringUtil.bigDecimal(menberComsume.getGiveMoney() == null ? new Double(0) : menberComsume.getGiveMoney()) + "");
                            }
                        }
                    }
                    // Each kept row gets the merchant alias, a staff name resolved with the
                    // promoter user, and its display type description before being added.
                    o.setAlias(merchantBaseInfo.getAlias());
                    MemberOrder.updateStaffName(o, userApp);
                    MemberOrder.updateOrderTypeDesc(o);
                    orderList.add(o);
                }
            }
        }
        // 查询充值/消费订单数(users)
        queryMap.put("isPay", "isPay");
        // The isPay key is added only after the page query, so it affects just the grouped count
        // and the sum queries below; the result is keyed by order type, "1" for recharge and "0"
        // for consumption.
        Map<String, Map<String, Object>> countMap = memberOrderService.queryMemberOrderCountByTimeGroupData(queryMap);
        // 充值/消费订单数(users)
        Map<String, Object> countMap1 = countMap.get("1");
        Map<String, Object> countMap0 = countMap.get("0");
        int chargeCount = 0;
        if (countMap1 != null) {
            // The count value is read through its string form, and a missing group or null count
            // counts as 0.
            chargeCount = countMap1.get("count") == null ? 0 : Integer.parseInt(countMap1.get("count") + "");
        }
        int consumeCount = 0;
        if (countMap0 != null) {
            consumeCount = countMap0.get("count") == null ? 0 : Integer.parseInt(countMap0.get("count") + "");
        }
        // The paging total is recharge count plus consumption count, for example 4 + 6 = 10,
        // rather than a count of the rows returned.
        int count = chargeCount + consumeCount;
        Double orderCount = Double.valueOf(0);
        // 查询消费金额(users)
        if ("0".equals(memberOrder.getOrderType())) {
            queryMap.put("orderType", "0");
            orderCount = memberOrderService.sumMemberOrderMoney(queryMap);
        } else if (StringUtil.isEmpty(memberOrder.getOrderType())) {
            queryMap.put("orderType", "0");
            orderCount = memberOrderService.sumMemberOrderMoney(queryMap);
        }
        //充值金额
        Double totalOrderFee = Double.valueOf(0);
        if ("1".equals(memberOrder.getOrderType())) {
            queryMap.put("orderType", "1");
            totalOrderFee = memberOrderService.sumMemberOrderMoney(queryMap);
        } else if (StringUtil.isEmpty(memberOrder.getOrderType())) {
            queryMap.put("orderType", "1");
            totalOrderFee = memberOrderService.sumMemberOrderMoney(queryMap);
        }
        MemberOrderNumberVO vo = new MemberOrderNumberVO();
        // Null sums from the service are shown as 0 and formatted through StringUtil.bigDecimal;
        // counts are turned into strings.
        vo.setOrderCount(StringUtil.bigDecimal(orderCount == null ? new Double(0) : orderCount) + "");
        vo.setTotalOrderFee(StringUtil.bigDecimal(totalOrderFee == null ? new Double(0) : totalOrderFee) + "");
        vo.setMemberOrderList(orderList);
        vo.setChargeCount(chargeCount + "");
        vo.setConsumeCount(consumeCount + "");
        // The page metadata uses the combined count and the defaulted page and size, and the VO
        // carries the enriched list along with the totals.
        PageVO<MemberOrderNumberVO> pageVO = new PageVO(count, StringUtil.getPageCount(count, memberOrder.getSize()), memberOrder.getPage(), memberOrder.getSize(), vo);
        return ResultGenerator.genSuccessResult(pageVO);
    }

    /**
     * Returns false when the id is null, no user is resolved from the token, the user has no
     * merchant code, the order does not exist, or its merchant code differs from the caller's. The
     * delete, update and detail endpoints depend on this.
     */
    private boolean isOwnOrder(Integer id) {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        if (id == null || tokenUa == null || StringUtil.isEmpty(tokenUa.getMerchantCode())) {
            return false;
        }
        MemberOrder query = new MemberOrder();
        query.setId(id);
        MemberOrder existing = memberOrderService.queryMemberOrder(query);
        return existing != null && tokenUa.getMerchantCode().equals(existing.getMerchantCode());
    }

    /**
     * Constructor injection fills all six final collaborators.
     */
    public MemberOrderController(MemberOrderService memberOrderService, MerchantMenberService merchantMenberService,
                                 MerchantMenberComsumeService merchantMenberComsumeService,
                                 MerchantMenberRechargeService merchantMenberRechargeService,
                                 MerchantBaseInfoService merchantBaseInfoService,
                                 UserAppService userAppService) {
        this.memberOrderService = memberOrderService;
        this.merchantMenberService = merchantMenberService;
        this.merchantMenberComsumeService = merchantMenberComsumeService;
        this.merchantMenberRechargeService = merchantMenberRechargeService;
        this.merchantBaseInfoService = merchantBaseInfoService;
        this.userAppService = userAppService;
    }
}
