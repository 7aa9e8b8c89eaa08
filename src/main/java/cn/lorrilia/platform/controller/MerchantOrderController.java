/*
 * REST controller under /merchantOrder for merchant order listing, statistics, detail lookup,
 * payment start, payment status polling, order closing, refunds, refund notices and member
 * recharge settlement. Most handlers first resolve the caller with
 * userAppService.queryUserAppByToken and overwrite the merchant code in the request body with the
 * token's code before delegating to MerchantOrderService. Channel operations pick a
 * MerchantChannelStatus row from the order's aisleSwitch, then dispatch on its channel number to
 * SxfPayService, RyxPayService or ysPayOldService. memberRechargeQuery is polled by the app; once
 * the order is paid it writes the member order, the recharge record, the new member balances and
 * an income record, and an existing recharge record for the order number makes later polls return
 * success without writing again. Most collaborators arrive through the constructor, while
 * idCardService comes through a lazy setter and ysPayOldService through a qualified setter.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.activityRecharge.ActivityRechargeService;
import cn.lorrilia.platform.annotation.OpLog;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.dto.MemberOrderDTO;
import cn.lorrilia.platform.dto.MemberRechargeDTO;
import cn.lorrilia.platform.dto.MemberScanPayDTO;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.dto.QueryOrderDTO;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MemberOrder;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantMenberRecharge;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.mapper.MerchantOrderVOMapper;
import cn.lorrilia.platform.memberOrder.MemberOrderService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantIncome.MerchantIncomeService;
import cn.lorrilia.platform.merchantMenber.MerchantMenberService;
import cn.lorrilia.platform.merchantMenberRecharge.MerchantMenberRechargeService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.ryx.pay.RyxPayService;
import cn.lorrilia.platform.sxf.pay.SxfPayService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MemberScanVO;
import cn.lorrilia.platform.vo.MerchantOrderVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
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
@RequestMapping("/merchantOrder")
@Api(value = "MerchantOrder控制类", tags = {"MerchantOrder接口"})
public class MerchantOrderController {

    // Used at error level to dump the memberScanPay request and at info level in closeOrder.
    private static final Logger log = LoggerFactory.getLogger(MerchantOrderController.class);

    // Field-injected, unlike the constructor-injected services below; returnOrderSend uses it to
    // push the refund review message to the merchant's account.
    @Autowired
    private GeneralPushUtil generalPushUtil;

    // Field-injected; memberRechargeQuery asks it for the gift amount that goes with a paid
    // recharge.
    @Autowired
    private ActivityRechargeService activityRechargeService;

    // Each of these finals is assigned exactly once, by the constructor near the end of the class,
    // which Spring uses for injection.
    private final MerchantOrderVOMapper merchantOrderVOMapper;
    private final MerchantOrderService merchantOrderService;
    private final MerchantBaseInfoService merchantBaseInfoService;
    private final UserAppService userAppService;
    private final MemberOrderService memberOrderService;
    private final MerchantIncomeService merchantIncomeService;
    private final NoticeService noticeService;
    private final MerchantMenberService merchantMenberService;
    private final MerchantMenberRechargeService merchantMenberRechargeService;
    private final SxfPayService sxfPayService;
    private final RyxPayService ryxPayService;
    private final MerchantChannelStatusMapper merchantChannelStatusMapper;
    
    // Set through a @Lazy @Autowired setter, so Spring injects a proxy that resolves the real bean
    // on first use; detail uses it to find the IdCard for an order's userId.
    private IdCardService idCardService;
    
    // Injected by the bean name "ysPayOldService"; tradeQuery calls it when the order's channel
    // record has channel number 4.
    private PayService ysPayOldService;
    
    private String[] wechatPayNotSureResult = {"SYSTEMERROR", "USERPAYING", "BANKERROR"};


    @GetMapping("/plugin/order/page")
    @ApiOperation(value = "获取插件分页订单信息", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0")
    })
    public Result<Object> pluginOrderPage(@RequestParam(defaultValue = "1") Integer page,
                                          @RequestParam(defaultValue = "10") Integer size, MerchantOrder query) {
    	// The token's user decides whose orders are read: whatever userId or orderType the request
    	// bound into query is overwritten below.
    	UserApp app = userAppService.queryUserAppByToken();
    	Page<MerchantOrder> pageInfo = new Page<>();
    	pageInfo.setCurrent(page);
    	pageInfo.setSize(size);
    	// The user id goes through String before parseInt, e.g. 42L becomes "42" and then 42; an
    	// id outside int range makes parseInt throw NumberFormatException.
    	query.setUserId(Integer.parseInt(String.valueOf(app.getUserId())));
    	query.setOrderType("99");
    	pageInfo = merchantOrderService.pageInfo(pageInfo, query);
        return ResultGenerator.genSuccessResult(pageInfo);
    }

    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0")
    })
    public Result<PageInfo<MerchantOrder>> list(@RequestParam(defaultValue = "1") Integer page,
                                                @RequestParam(defaultValue = "10") Integer size) {
        // Builds the offset from a 1-based page, e.g. page 3 with size 10 gives offset 20, so rows
        // 21 to 30; page 0 would give a negative offset.
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", size);
        map.put("offset", (page - 1) * size);
        List<MerchantOrder> merchantOrderList = merchantOrderService.queryMerchantOrderPage(map);
        MerchantBaseInfo merchantBaseInfo;
        // One base-info lookup per order to fill alias; this assumes every order's merchant code
        // has a base info row, because a null result fails on getAlias.
        for (MerchantOrder order : merchantOrderList) {
            merchantBaseInfo = new MerchantBaseInfo();
            merchantBaseInfo.setMerchantCode(order.getMerchantCode());
            merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
            order.setAlias(merchantBaseInfo.getAlias());
        }
        // The count query gets the same map as the page query, so the total and page count match
        // the rows returned.
        Integer count = merchantOrderService.queryMerchantOrderPageCount(map);
        PageInfo<MerchantOrder> pager = new PageInfo<>(count,
                StringUtil.getPageCount(count, size), page, size, merchantOrderList);
        return ResultGenerator.genSuccessResult(pager);
    }

    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "MerchantOrder", value = "待添加的MerchantOrder实例", paramType = "body", dataType = "MerchantOrder", required = true)
    )
    public Result add(@RequestBody MerchantOrder merchantOrder) {
        merchantOrderService.save(merchantOrder);
        return ResultGenerator.genSuccessResult();
    }

    @PostMapping("/queryMerchantOrderCensusData")
    @ApiOperation(value = "查询商家订单的统计数据", notes = "查询商家订单的统计数据", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "MerchantOrder", value = "待添加的MerchantOrder实例", paramType = "body", dataType = "MerchantOrder", required = true)
    )
    public Result queryMerchantOrderCensusData(@RequestBody MerchantOrder merchantOrder) {

        // The merchant code always comes from the token and replaces anything in the body, so the
        // empty check below only fails when the token user has no merchant code.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        merchantOrder.setMerchantCode(tokenUa.getMerchantCode());

        if (StringUtil.isEmpty(merchantOrder.getMerchantCode())) {
            return ResultGenerator.genFailResult("无商家编码");
        }

        Map<String, Object> queryMap = new HashMap<>(16);
        // A Calendar defaults to the current instant, so a missing startTime makes the range start
        // now, with its time of day kept, not truncated.
        Calendar startCalendar = Calendar.getInstance();
        try {
            if (merchantOrder.getStartTime() != null) {
                startCalendar.setTime(merchantOrder.getStartTime());
            }
        } catch (Exception e) {
            // If setting the time fails, the surrounding transaction is marked rollback-only and
            // the range falls back to the default instant.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        // The mapper receives both bounds as "yyyy-MM-dd HH:mm:ss" strings, not Date objects.
        queryMap.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startCalendar.getTime()));
        Calendar endCalendar = Calendar.getInstance();
        try {
            if (merchantOrder.getEndTime() != null) {
                endCalendar.setTime(merchantOrder.getEndTime());
            }
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        // Moves the end to 23:59:59 of its own day so the whole end day counts, e.g. an end time
        // of 10:15:00 becomes 23:59:59 that day; milliseconds stay, but the format drops them.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        queryMap.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(endCalendar.getTime()));
        queryMap.put("merchantCode", merchantOrder.getMerchantCode());
        //查询订单数量
        Integer orderCount = merchantOrderService.queryMerchantOrderPageCountByTime(queryMap);
        //查询订单总金额
        Double totalOrderFee = merchantOrderService.queryMerchantOrderFeeByTime(queryMap);
        Map<String, String> resultMap = new HashMap<>();
        // toString needs both service results to be non-null, so a null count or fee throws here.
        resultMap.put("orderCount", orderCount.toString());
        resultMap.put("totalOrderFee", totalOrderFee.toString());
        return ResultGenerator.genSuccessResult(resultMap);
    }


    @PostMapping(value = "/queryMerchantOrderList")
    @ApiOperation(tags = {"页面-账单_账单", "页面-日账单", "页面-周账单", "页面-月账单"}, value = "查询商家订单集合", notes = "查询商家订单集合", httpMethod = "POST")
    public Result<Map<String, Object>> queryMerchantOrderList(@Valid @RequestBody MerchantOrder merchantOrder) {
    	
    	// @Valid runs bean validation on the body before this line; the token's merchant code then
    	// replaces the body's before billCollect builds the bill map.
    	UserApp tokenUa = userAppService.queryUserAppByToken();
    	merchantOrder.setMerchantCode(tokenUa.getMerchantCode());
    	
        Map<String, Object> resultMap = merchantOrderService.billCollect(merchantOrder);
        return ResultGenerator.genSuccessResult(resultMap);
    }

    @PostMapping(value = "/queryHomePageData")
    @ApiOperation(tags = "页面-首页", value = "查询首页统计数据", notes = "查询首页统计数据", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "UserApp", value = "待查询的UserApp实例", paramType = "body", dataType = "UserApp", required = true)
    )
    public Result<Map<String, Object>> queryHomePageData(@RequestBody UserApp userApp) {
        // Unlike its neighbours, this passes the body's UserApp to the service unchanged and does
        // not look up the token.
        Map<String, Object> resultMap = merchantOrderService.queryHomePageData(userApp);
        return ResultGenerator.genSuccessResult(resultMap);
    }

    @PostMapping("/queryMerchantOrderListGroupByDay")
    @ApiOperation(value = "查询商家订单集合（按天分组）", notes = "查询商家订单集合（按天分组）", httpMethod = "POST")
    public Result queryMerchantOrderListGroupByDay(@RequestBody MerchantOrder merchantOrder) {
    	
    	// As in the other bill queries, the token's merchant code overrides the body's before any
    	// filter is built.
    	UserApp tokenUa = userAppService.queryUserAppByToken();
    	merchantOrder.setMerchantCode(tokenUa.getMerchantCode());
    	
        if (StringUtil.isEmpty(merchantOrder.getMerchantCode())) {
            return ResultGenerator.genFailResult("无商家编码");
        }

        Map<String, Object> queryMap = new HashMap<>(16);

        // Start and end go to the mapper as Date objects, with no end-of-day adjustment, unlike
        // queryMerchantOrderCensusData.
        if (StringUtil.isNotEmpty(merchantOrder.getStartTime())) {
            queryMap.put("startTime", merchantOrder.getStartTime());
        }
        if (StringUtil.isNotEmpty(merchantOrder.getEndTime())) {
            queryMap.put("endTime", merchantOrder.getEndTime());
        }

        queryMap.put("merchantCode", merchantOrder.getMerchantCode());

        // A null or zero size falls back to ProjectConstant.PAGE_SIZE and a null or zero page to
        // 1; the adjusted values are written back so the pager below uses them.
        if (merchantOrder.getSize() == null || merchantOrder.getSize() == 0) {
            merchantOrder.setSize(ProjectConstant.PAGE_SIZE);
        }
        if (merchantOrder.getPage() == null || merchantOrder.getPage() == 0) {
            merchantOrder.setPage(1);
        }
        queryMap.put("pageSize", merchantOrder.getSize());
        // e.g. page 2 with size 20 gives offset 20.
        queryMap.put("offset", (merchantOrder.getPage() - 1) * merchantOrder.getSize());

        // Splits the comma-separated public pay types and expands each into the stored codes it
        // covers, e.g. "wechatPay,bank" gives [wechatPay, leshuaPay1, leshuaPay-1, leshuaPay,
        // leshuaPay2, bank]; "wechatPay,aliPay" adds leshuaPay twice.
        if (StringUtil.isNotEmpty(merchantOrder.getPayTypeCode())) {
            String[] payTypeCode = merchantOrder.getPayTypeCode().split(",");
            List<String> payTypeCodeList = new ArrayList<>(Arrays.asList(payTypeCode));
            List<String> p = new ArrayList<>();
            if (payTypeCodeList.contains("wechatPay")) {
                p.add("wechatPay");
                p.add("leshuaPay1");
                p.add("leshuaPay-1");
                p.add("leshuaPay");
            }

            if (payTypeCodeList.contains("aliPay")) {
                p.add("aliPay");
                p.add("leshuaPay0");
                p.add("leshuaPay-0");
                p.add("leshuaPay");
            }

            if (payTypeCodeList.contains("bank")) {
                p.add("leshuaPay2");
                p.add("bank");
            }

            // The list goes into the map even when no known type matched and it is empty; what an
            // empty list filters is up to the mapper.
            queryMap.put("payTypeCodeList", p);
        }

        if (merchantOrder.getStatus() != null && !StringUtil.isEmpty(merchantOrder.getStatus())) {
            queryMap.put("status", merchantOrder.getStatus());
        }

        // Store ids and staff codes are also comma-separated and become lists, e.g. "3,7" becomes
        // ["3","7"].
        if (merchantOrder.getStoreId() != null && !StringUtil.isEmpty(merchantOrder.getStoreId())) {
            String[] storeId = merchantOrder.getStoreId().split(",");
            List<String> storeIdList = new ArrayList<>(Arrays.asList(storeId));
            queryMap.put("storeId", storeIdList);
        }

        if (merchantOrder.getStaffCode() != null && !StringUtil.isEmpty(merchantOrder.getStaffCode())) {
            String[] staffCode = merchantOrder.getStaffCode().split(",");
            List<String> staffCodeList = new ArrayList<>(Arrays.asList(staffCode));
            queryMap.put("staffCode", staffCodeList);
        }

        List<MerchantOrder> merchantOrders = merchantOrderService.queryMerchantOrderPageByTime(queryMap);

        Map<String, Object> resultMap = new HashMap<>();

        // Groups the page's orders under "yyyy-MM-dd" keys: the first order of a day creates that
        // day's list and later ones append; every order needs a non-null createDt.
        if (merchantOrders != null) {
            List<String> timeStringList = new ArrayList<>();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (MerchantOrder item : merchantOrders) {
                String time = sdf.format(item.getCreateDt());
                if (!timeStringList.contains(time)) {
                    timeStringList.add(time);
                    resultMap.put(time, new ArrayList<>());
                }
                ((List<MerchantOrder>) resultMap.get(time)).add(item);
            }
        }

        // The total count uses the same filters, but the map still holds pageSize and offset.
        Integer count = merchantOrderService.queryMerchantOrderPageCountByTime(queryMap);
        PageInfo<MerchantOrder> pager = new PageInfo<>(count,
                StringUtil.getPageCount(count, merchantOrder.getSize()), merchantOrder.getPage(), merchantOrder.getSize(), merchantOrders);
        // "pager" cannot collide with a day key because day keys always have the yyyy-MM-dd shape;
        // as resultMap is a HashMap, the day keys come back in no set order.
        resultMap.put("pager", pager);
        return ResultGenerator.genSuccessResult(resultMap);
    }

    /**
     * 查询对账数据
     */
    @PostMapping("/queryCheckOrderData")
    @ApiOperation(value = "查询商家对账数据", notes = "查询商家对账数据", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "MerchantOrder", value = "待添加的MerchantOrder实例", paramType = "body", dataType = "MerchantOrder", required = true)
    )
    public Result queryCheckOrderData(@RequestBody MerchantOrder merchantOrder) {
        // The body goes to the service as received; no token lookup or merchant code override
        // happens here.
        Map<String, Object> resultMap = merchantOrderService.queryCheckOrderData(merchantOrder);
        return ResultGenerator.genSuccessResult(resultMap);
    }

    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true)
    )
    public Result delete(@PathVariable Integer id) {
        // The id is wrapped in an entity only to convert it to Long for removeById.
        MerchantOrder merchantOrder = new MerchantOrder();
        merchantOrder.setId(id.longValue());
        merchantOrderService.removeById(merchantOrder.getId());
        return ResultGenerator.genSuccessResult();
    }

    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "MerchantOrder", value = "更新的MerchantOrder实例", paramType = "body", dataType = "MerchantOrder", required = true)
    )
    public Result update(@RequestBody MerchantOrder merchantOrder) {
        // Updates by the id in the body; the body's merchant code is not checked against the
        // token.
        merchantOrderService.updateById(merchantOrder);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/{orderNumber}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderNumber", value = "查询的orderNumber", paramType = "orderNumber", required = true, dataType = "String")
    )
    public Result<MerchantOrder> detail(@PathVariable String orderNumber) {
        if (StringUtil.isEmpty(orderNumber)) {
            return ResultGenerator.genFailResult("无订单号");
        }
        MerchantOrderVO merchantOrderVO = new MerchantOrderVO();
        merchantOrderVO.setOrderNumber(orderNumber);
        // Query-by-example: QueryWrapper built from an entity turns its non-null fields into
        // equality conditions, so only orders with this number and status "1" match.
        merchantOrderVO.setStatus("1");
        List<MerchantOrderVO> result = merchantOrderVOMapper.selectList(new QueryWrapper<>(merchantOrderVO));
        // Takes the first match; when nothing matches, the response is the probe VO holding only
        // orderNumber and status "1".
        if (result != null && result.size() > 0) {
            merchantOrderVO = result.get(0);
            MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
            merchantBaseInfo.setMerchantCode(merchantOrderVO.getMerchantCode());
            merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
            // The merchant alias fills both alias and merchantName.
            merchantOrderVO.setAlias(merchantBaseInfo.getAlias());
            merchantOrderVO.setMerchantName(merchantBaseInfo.getAlias());
            // Staff name defaults to the merchant contact name, except for orderType "1".
            if (!"1".equals(merchantOrderVO.getOrderType())) {
                merchantOrderVO.setStaffName(merchantBaseInfo.getContactName());
            }
            Integer userId = merchantOrderVO.getUserId();
            // userId + "" turns a null userId into the text "null" rather than throwing.
            IdCard idCard = new IdCard().setUserId(userId + "");
            idCard = idCardService.getOne(new QueryWrapper<>(idCard));
            // The IdCard from getOne may be null here; MerchantOrder's static helpers then finish
            // the staff name and fill the order type description.
            MerchantOrder.updateStaffName(merchantOrderVO, merchantOrderVO.getMerchantCode(), idCard);
            MerchantOrder.updateOrderTypeDesc(merchantOrderVO);
        }

        return ResultGenerator.genSuccessResult(merchantOrderVO);
    }

    // Inclusive range test: true when nowTime is strictly between the bounds or equal to either
    // one to the millisecond, e.g. nowTime equal to beginTime gives true.
    private static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else if (nowTime.compareTo(beginTime) == 0 || nowTime.compareTo(endTime) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 会员充值
     */
    @PostMapping("/memberRecharge")
    @ApiOperation(value = "会员充值", notes = "APP扫码-会员充值", httpMethod = "GET")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "MemberRechargeDTO", value = "MemberRechargeDTO", paramType = "MemberRechargeDTO",
                    dataType = "MemberRechargeDTO", required = true)
    )
    public Result<Map<String, Object>> memberRecharge(@RequestBody MemberRechargeDTO memberRechargeDTO) {
        // The token user supplies merchant code, user id (as a String) and user name, replacing
        // those fields in the request before toMemberRecharge runs.
        try {
            UserApp userApp = userAppService.queryUserAppByToken();
            if (userApp == null) {
                MsgException.throwException("登陆信息异常！");
            }
            memberRechargeDTO.setMerchantCode(userApp.getMerchantCode());
            memberRechargeDTO.setUserId(String.valueOf(userApp.getUserId()));
            memberRechargeDTO.setUserName(userApp.getUserName());
            return merchantOrderService.toMemberRecharge(memberRechargeDTO);
        } catch (Exception e) {
            e.printStackTrace();
            MsgException.throwException(e.getMessage());
            return ResultGenerator.genFailResult("支付失败");
        }
    }

    /**
     * 扫码支付
     */
    @OpLog(opCode = "APP_SCAN_PAY", opDetail = "app主扫收款", opName = "APP主扫收款")
    @PostMapping("/scanPay")
    @ApiOperation(tags = "页面-收款", value = "扫码支付", notes = "扫码支付", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "MerchantOrderVo", value = "扫码支付需要传递的参数实例", paramType = "body", dataType = "MerchantOrderVo", required = true)
    )
    public Result<Object> scanPay(@RequestBody MerChantOrderDTO merchantOrderDTO) {
    	// The token lookup sits outside the try, so its failures propagate; exceptions from
    	// toActivePay are caught and their message is returned as a fail result.
    	UserApp tokenUa = userAppService.queryUserAppByToken();
    	merchantOrderDTO.setMerchantCode(tokenUa.getMerchantCode());
        try {
        	return merchantOrderService.toActivePay(merchantOrderDTO);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultGenerator.genFailResult(e.getMessage());
        }
    }

    /**
     * 扫会员码支付
     */
    @PostMapping("/memberScanPay")
    @ApiOperation(tags = "页面-收款", value = "扫会员码支付", notes = "扫会员码支付", httpMethod = "POST")
    public Result<MemberScanVO> memberScanPay(@RequestBody MemberScanPayDTO memberScanPayDTO) {
    	// Serialises the whole request DTO with fastjson into the log at error level, before the
    	// merchant code is overwritten.
    	log.error("=========参数==============="+JSONObject.toJSONString(memberScanPayDTO));
    	UserApp tokenUa = userAppService.queryUserAppByToken();
    	memberScanPayDTO.setMerchantCode(tokenUa.getMerchantCode());
        try {
        	return merchantOrderService.toMemberScanPay(memberScanPayDTO);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultGenerator.genFailResult(e.getMessage());
        }
    }

    // Writes an income record only for pay type "1" (named 微信) or "0" (named 支付宝); any other code
    // writes nothing. Deal fee comes from consumeFee, income fee from enterFee and creation time
    // from transDt.
    private void merchantIncome(MerchantOrder merchantOrder, String payTypeCode) {
        MerchantIncome merchantIncome = new MerchantIncome();
        if ("1".equals(payTypeCode)) {
            merchantIncome.setMerchantCode(merchantOrder.getMerchantCode());
            merchantIncome.setMerchantName(merchantOrder.getMerchantName());
            merchantIncome.setStoreId(merchantOrder.getStoreId());
            merchantIncome.setStoreName(merchantOrder.getStoreName());
            merchantIncome.setDealFee(merchantOrder.getConsumeFee());
            merchantIncome.setIncomeFee(merchantOrder.getEnterFee());
            merchantIncome.setPayTypeCode(payTypeCode);
            merchantIncome.setPayTypeName("微信");
            merchantIncome.setCreateTime(merchantOrder.getTransDt());
            merchantIncomeService.saveMerchantIncome(merchantIncome);
        } else if ("0".equals(payTypeCode)) {
            merchantIncome.setMerchantCode(merchantOrder.getMerchantCode());
            merchantIncome.setMerchantName(merchantOrder.getMerchantName());
            merchantIncome.setStoreId(merchantOrder.getStoreId());
            merchantIncome.setStoreName(merchantOrder.getStoreName());
            merchantIncome.setDealFee(merchantOrder.getConsumeFee());
            merchantIncome.setIncomeFee(merchantOrder.getEnterFee());
            merchantIncome.setPayTypeCode(payTypeCode);
            merchantIncome.setPayTypeName("支付宝");
            merchantIncome.setCreateTime(merchantOrder.getTransDt());
            merchantIncomeService.saveMerchantIncome(merchantIncome);
        }
    }
    
    /**
     * 乐刷通道已不再支持
     */
    private Result<Map<String, Object>> LeshuaPay(MerChantOrderDTO merchantOrderDTO, MerchantOrder order, MerchantBaseInfo queryMerchantBaseInfo) {
    	throw new MsgException("不支持的方法");
    }


    /**
     * 查询微信支付结果
     */
    @PostMapping(value = "/queryWechatOrderResult")
    @ApiOperation(value = "查询微信订单支付状态", notes = "查询微信订单支付状态", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "queryOrderDTO", value = "扫码支付需要传递的参数实例", paramType = "body", dataType = "queryOrderDTO", required = true)
    )
    public Result queryWechatOrderResult(@RequestBody QueryOrderDTO queryOrderDTO) throws Exception {
    	throw new MsgException("暂不支持该接口");
    	
    }

    /**
     * leshuaPayQuery
     * 乐刷交易结果查询
     */
    @PostMapping(value = "/leshuaPayQuery")
    @ApiOperation(value = "乐刷交易结果查询", notes = "乐刷交易结果查询", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "QueryOrderDTO", value = "QueryOrderDTO实体类", paramType = "QueryOrderDTO", dataType = "QueryOrderDTO")
    )
    public Result<Object> leshuaPayQuery(@RequestBody QueryOrderDTO queryOrderDTO) throws Exception {
    	MsgException.throwException("当前接口不可用，请升级APP后再使用！");
    	return null;
    }

    /**
     * 交易订单支付结果查询
     */
    @GetMapping("/tradeQuery/{orderNumber}")
    @ApiOperation(value = "交易订单支付结果查询", notes = "交易订单支付结果查询", httpMethod = "GET")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderNumber", value = "查询的orderNumber", paramType = "orderNumber", required = true, dataType = "String")
    )
    public Result<Object> tradeQuery(@PathVariable String orderNumber) throws Exception {
    	// Paid orders come straight from the database; other statuses trigger a live query to the
    	// order's channel.
    	if (StringUtil.isEmpty(orderNumber)) {
            return ResultGenerator.genFailResult("无订单号");
        }
    	// getOne with a wrapper expects at most one row with this order number.
    	QueryWrapper<MerchantOrder> queryWrapper = new QueryWrapper<MerchantOrder>().eq("orderNumber", orderNumber);
    	MerchantOrder order = merchantOrderService.getOne(queryWrapper);
    	if (order == null) {
    		return ResultGenerator.genFailResult("订单数据异常");
    	}
    	// Status "1" means already paid, so the stored order is returned without contacting any
    	// channel.
    	if ("1".equals(order.getStatus())) {
    		return ResultGenerator.genSuccessResult("获取成功", order);
    	}
    	
    	MerchantChannelStatus channel = null;
    	// aisleSwitch "2" is looked up as channel record 1; every other value is parsed as the
    	// channel number, e.g. "3" looks up record 3. A null aisleSwitch throws in the switch, and
    	// a non-numeric one throws NumberFormatException.
    	switch (order.getAisleSwitch()) {
			case "2":
				channel = merchantChannelStatusMapper.getByMerchantCode(order.getMerchantCode(), 1);
				break;

			default:
				channel = merchantChannelStatusMapper.getByMerchantCode(order.getMerchantCode(), Integer.valueOf(order.getAisleSwitch()));
				break;
		}
    	if (channel != null) {
    		JSONObject result = null;
    		// The channel number picks the provider: 1 is sxfPayService, 3 ryxPayService and 4
    		// ysPayOldService; any other number leaves result null and the order is returned
    		// unchanged.
    		switch (channel.getChannel()) {
    			case 1:
    				result = sxfPayService.tradeQuery(order, channel.getMerchantId());
    				break;
    			case 3:
    				result = ryxPayService.tradeQuery(order, channel.getMerchantId());
    				break;
    			case 4:
    				result = ysPayOldService.tradeQuery(order, channel.getMerchantId());
    				break;
    			default:
    				break;
    		}
    		if (result != null) {
    			// updateOrderStatus gets the provider's answer; the returned order's status is set
    			// to "1" here only when payStatus is "1", and any other change depends on
    			// updateOrderStatus.
    			merchantOrderService.updateOrderStatus(result, order);
    			String status = result.getString("payStatus");
    			if ("1".equals(status)) {
    				order.setStatus("1");
    			}
    		}
    	}
    	return ResultGenerator.genSuccessResult("获取成功", order);
    }

    /**
     * 订单关闭
     */
    @GetMapping("/closeOrder")
    @ApiOperation(value = "订单关闭", notes = "订单关闭", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderNumber", value = "订单号", paramType = "orderNumber", dataType = "orderNumber")
    )
    public Result<?> closeOrder(@RequestParam String orderNumber) throws Exception {
    	if (StringUtil.isEmpty(orderNumber)) {
            return ResultGenerator.genFailResult("订单号不能为空！");
        }
    	QueryWrapper<MerchantOrder> queryWrapper = new QueryWrapper<MerchantOrder>().eq("orderNumber", orderNumber);
    	MerchantOrder order = merchantOrderService.getOne(queryWrapper);
    	if (order == null) {
    		return ResultGenerator.genFailResult("订单不存在！！");
    	}
    	QueryWrapper<MerchantChannelStatus> channelStatusQueryWrapper = new QueryWrapper<>();
    	// Channel filter by aisleSwitch: "2" means channel 1, "3" means channel 3, anything else
    	// either 1 or 3; the first row wins.
    	if ("2".equals(order.getAisleSwitch())) {
    		channelStatusQueryWrapper.eq("merchantCode", order.getMerchantCode()).eq("channel", 1);
    	} else if ("3".equals(order.getAisleSwitch())) {
    		channelStatusQueryWrapper.eq("merchantCode", order.getMerchantCode()).eq("channel", 3);
    	} else {
    		channelStatusQueryWrapper.eq("merchantCode", order.getMerchantCode()).in("channel", 1, 3);
    	}
    	List<MerchantChannelStatus> channelStatusList = merchantChannelStatusMapper.selectList(channelStatusQueryWrapper);
    	MerchantChannelStatus channelStatus = (channelStatusList == null || channelStatusList.isEmpty()) ? null : channelStatusList.get(0);
    	// This lookup runs before the aisle dispatch, so orders with aisleSwitch "1" or "4" also
    	// need a channel 1 or 3 row to reach their fixed responses below.
    	if (channelStatus == null) {
    		return ResultGenerator.genFailResult("当前商户通道未配置！！");
    	}
    	// 存放查询到的结果
    	Map<String, Object> result = null;
    	// Only aisles "2" and "3" call a provider; "1" is refused, "4" reports success without
    	// closing, and any other value is refused.
    	try {
	    	if ("1".equals(order.getAisleSwitch())) {
	    		return ResultGenerator.genFailResult("通道已关闭");
	    		
	    	} else if ("2".equals(order.getAisleSwitch())) {
	    		result = sxfPayService.closeOrder(orderNumber, channelStatus.getMerchantId());
	    	} else if ("3".equals(order.getAisleSwitch())) {
	    		result = ryxPayService.closeOrder(orderNumber, channelStatus.getMerchantId());
	    	} else if ("4".equals(order.getAisleSwitch())) {
	    		// 银盛无订单关闭接口
	    		log.info("<================银盛暂无订单关闭接口===========>");
	    		return ResultGenerator.genSuccessResult("成功", null);
	    	} else {
	    		return ResultGenerator.genFailResult("未查询到其他通道");
	    	}
    	} catch (Exception e) {
    		// A provider exception becomes a fail result carrying its message.
    		return ResultGenerator.genFailResult(e.getMessage());
    	}
    	
    	// The provider's map must hold an Integer "code" and a "msg": the FAIL code gives a fail
    	// result with msg, and any other code gives success carrying the whole map.
    	if ((Integer)result.get("code") == ResultCode.FAIL.code()) {
    		return ResultGenerator.genFailResult(result.get("msg"));
    	} else {
    		return ResultGenerator.genSuccessResult("关闭成功", result);	
    	}
    }


    /**
     * queryMerchantOrderFee
     * 查询商家账户余额
     */
    @PostMapping(value = "/queryMerchantOrderFee")
    @ApiOperation(value = "查询商家账户余额", notes = "查询商家账户余额", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "MerchantOrder", value = "查询的商家编码", paramType = "body", dataType = "MerchantOrder", required = true)
    )
    public Result queryMerchantOrderFee(@RequestBody MerchantOrder merchantOrder) {
        // The body's merchant code is required and must equal the token user's; otherwise the
        // request is refused before any query runs.
        if (StringUtil.isEmpty(merchantOrder.getMerchantCode())) {
            return ResultGenerator.genFailResult("没有商家编码");
        }
        UserApp tokenUa = userAppService.queryUserAppByToken();
        if (!merchantOrder.getMerchantCode().equals(tokenUa.getMerchantCode())) {
            return ResultGenerator.genFailResult("无权查看该商户数据");
        }
        Map<String, Object> queryMap = new HashMap<>();
        Calendar startCalendar = Calendar.getInstance();
        try {
            // The start bound is a fixed literal date at midnight, so the range runs from that day
            // to the end of the requested end day.
            startCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse("2019-09-23"));
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        queryMap.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startCalendar.getTime()));
        Calendar endCalendar = Calendar.getInstance();
        try {
            if (merchantOrder.getEndTime() != null) {
                endCalendar.setTime(merchantOrder.getEndTime());
            }
        } catch (Exception e) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        // Same end-of-day clamp as in queryMerchantOrderCensusData; a missing endTime means the
        // end of today.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        queryMap.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(endCalendar.getTime()));
        queryMap.put("merchantCode", merchantOrder.getMerchantCode());


        if (merchantOrder.getSize() == null || merchantOrder.getSize() == 0) {
            merchantOrder.setSize(ProjectConstant.PAGE_SIZE);
        }
        if (merchantOrder.getPage() == null || merchantOrder.getPage() == 0) {
            merchantOrder.setPage(1);
        }
        queryMap.put("pageSize", merchantOrder.getSize());
        queryMap.put("offset", (merchantOrder.getPage() - 1) * merchantOrder.getSize());
        // status 1 and, from the next put on, orderType 1 are in the map used by the list and
        // count queries below.
        queryMap.put("status", 1);
        // The fee totals returned by these two calls are not stored in the response.
        merchantOrderService.queryMerchantOrderFeeByTime(queryMap);
        queryMap.put("orderType", 1);
        memberOrderService.queryMemberOrderTotalOrderFeeByTime(queryMap);
        List<MerchantOrder> merchantOrders = merchantOrderService.queryMerchantOrderPageByTime(queryMap);
        Map<String, Object> resultMap = new HashMap<>(16);
        Integer count = merchantOrderService.queryMerchantOrderPageCountByTime(queryMap);
        PageInfo<MerchantOrder> pager = new PageInfo<>(count,
                StringUtil.getPageCount(count, merchantOrder.getSize()), merchantOrder.getPage(),
                merchantOrder.getSize(), merchantOrders);
        resultMap.put("pager", pager);
        // The page list is returned twice: inside the pager and under "merchantOrders".
        resultMap.put("merchantOrders", merchantOrders);
        return ResultGenerator.genSuccessResult(resultMap);
    }
    
    /**
     * returnOrder
     * 商家给用户交易退款
     */
    @GetMapping("/returnOrder")
    @ApiOperation(value = "商家退款", notes = "商家给用户交易退款", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderNumber", value = "待退款的订单编号", paramType = "query", dataType = "String", required = true),
            @ApiImplicitParam(name = "noticeCode", value = "退款通知的编号", paramType = "query", dataType = "String")
    })
    public Result<Object> returnOrder(@RequestParam String orderNumber, @RequestParam String noticeCode) {
    	// Both endpoints report success whenever the service returns without throwing; failures
    	// come back as exceptions from the service.
    	merchantOrderService.returnOrder(orderNumber, null, "app", noticeCode);
        return ResultGenerator.genSuccessResult("退款成功", null);
    }

    /**
     * 商户退款V2(带支付密码)
     */
    @GetMapping("/returnOrderV2")
    @ApiOperation(value = "商家退款", notes = "商家给用户交易退款", httpMethod = "GET")
    public Result<Object> returnOrder(@RequestParam String orderNumber, @RequestParam String noticeCode, String payPassword) {
    	// payPassword has no annotation, so Spring binds it as an optional query parameter; the
    	// method shares returnOrder's name but maps to its own path.
    	merchantOrderService.apiReturnOrderV2(orderNumber, null, "app", noticeCode, payPassword);
        return ResultGenerator.genSuccessResult("退款成功", null);
    }

    private Boolean wechatReturnOrder(MerchantOrder merchantOrder) {
    	return false;
    }

    private Boolean aliReturnOrder(MerchantOrder order) {
    	
    	return false;
    }

    /**
     * returnOrderSend
     * 商家退款通知
     */
    @GetMapping("/returnOrderSend")
    @ApiOperation(value = "商家退款通知", notes = "店员退款发给商家的通知", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderNumber", value = "待退款的订单编号", paramType = "query", dataType = "String", required = true),
            @ApiImplicitParam(name = "userId", value = "发起退款的人员id", paramType = "query", dataType = "Integer", required = true)
    })
    public Result returnOrderSend(@RequestParam String orderNumber, @RequestParam Long userId) {
        if (StringUtil.isEmpty(orderNumber)) {
            return ResultGenerator.genFailResult("无订单编号");
        }
        // Both checks run before any lookup, so a missing order number or initiator fails without
        // touching the database.
        if (StringUtil.isEmpty(userId)) {
            return ResultGenerator.genFailResult("无发起人员信息！");
        }
        UserApp startUserApp = new UserApp();
        startUserApp.setUserId(userId);
        // The initiating staff member is the first UserApp with this userId; their name goes into
        // the message.
        List<UserApp> startUserAppList = userAppService.queryUserAppList(startUserApp);
        if (startUserAppList == null || startUserAppList.size() == 0) {
            return ResultGenerator.genFailResult("发起人信息不正确！");
        }
        startUserApp = startUserAppList.get(0);

        MerchantOrder queryMerchantOrder = new MerchantOrder();
        queryMerchantOrder.setOrderNumber(orderNumber);
        // Query-by-example on the order number; the first matching order supplies the merchant
        // code, pay type name and amount.
        List<MerchantOrder> queryMerchantOrderList = merchantOrderService.list(new QueryWrapper<>(queryMerchantOrder));
        if (queryMerchantOrderList == null || queryMerchantOrderList.size() == 0) {
            return ResultGenerator.genFailResult("该订单不存在");
        }
        queryMerchantOrder = queryMerchantOrderList.get(0);

        UserApp queryUserApp = new UserApp();
        queryUserApp.setMerchantCode(queryMerchantOrder.getMerchantCode());
        // The push recipient is the first "promoter" account of the order's merchant; its user id
        // string is used as the push alias.
        queryUserApp.setUserType("promoter");
        List<UserApp> queryUserAppList = userAppService.queryUserAppList(queryUserApp);
        if (queryUserAppList == null || queryUserAppList.size() == 0) {
            return ResultGenerator.genFailResult("无商户信息");
        }
        queryUserApp = queryUserAppList.get(0);

        MerchantBaseInfo info = new MerchantBaseInfo();
        info.setMerchantCode(queryMerchantOrder.getMerchantCode());
        // The base info must exist, because its alias is read for both the pushed text and the
        // stored notice.
        info = merchantBaseInfoService.queryMerchantBaseInfo(info);

        Notice notice = new Notice(1, 2, queryUserApp);
        notice.setOrderNumber(orderNumber);
        // A random UUID with the hyphens removed, so a 32-character code; confuseStaffReturnOrder
        // later finds notices by this same field.
        notice.setNoticeCode(java.util.UUID.randomUUID().toString().replace("-", ""));

        List<String> alias = new ArrayList<>();
        alias.add(queryUserApp.getUserId().toString());
        // e.g. store alias A, staff B, pay type name P and fee 12.5 give "A店B店员发起P退款
        // ￥12.5，请及时审核。".
        String notificationContent = info.getAlias() + "店" + startUserApp.getUserName() + "店员发起" + queryMerchantOrder.getPayTypeName() + "退款 ￥" + queryMerchantOrder.getConsumeFee() + "，请及时审核。";

        generalPushUtil.sendAllPlatByAlias(alias, "店员退款审核通知", notificationContent, "1");
        // The stored notice keeps only the store and staff part of the pushed text.
        notice.setConrtent(info.getAlias() + "店" + startUserApp.getUserName() + "店员发起");
        noticeService.saveNotice(notice);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * confuseStaffReturnOrder
     * 商户拒绝员工退款
     */
    @GetMapping("/confuseStaffReturnOrder")
    @ApiOperation(value = "商户拒绝员工退款", notes = "商户拒绝员工退款", httpMethod = "GET")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "noticeCode", value = "退款通知的编号", paramType = "query", dataType = "String", required = true)
    )
    public Result confuseStaffReturnOrder(@RequestParam String noticeCode) {
        if (StringUtil.isEmpty(noticeCode)) {
            return ResultGenerator.genFailResult("无通知编号");
        }
        Notice queryNotice = new Notice();
        queryNotice.setNoticeCode(noticeCode);
        List<Notice> queryNoticeList = noticeService.queryNoticeList(queryNotice);
        // Marks the first matching notice as dealt (isDeal 1) and not approved (isApply 0); an
        // unknown code still returns success.
        if (queryNoticeList != null && queryNoticeList.size() > 0) {
            queryNotice = queryNoticeList.get(0);
            queryNotice.setIsDeal(1);
            queryNotice.setIsApply(0);
            noticeService.updateNotice(queryNotice);
        }
        return ResultGenerator.genSuccessResult();
    }

    @PostMapping("/memberRechargeQuery")
    @ApiOperation(value = "轮循会员充值订单", notes = "轮循会员充值订单", httpMethod = "GET")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "MemberOrderDTO", value = "MemberOrderDTO", paramType = "MemberOrderDTO",
                    dataType = "MemberOrderDTO", required = true)
    )
    public Result memberRechargeQuery(@RequestBody MemberOrderDTO memberOrderDTO) {
        String aisle = memberOrderDTO.getAisle();
        // These first conversions use the request amounts; after payment is confirmed they are
        // rebuilt from the paid order's amounts.
        MemberOrder memberOrder = memberOrderDTO.convertMemberOrder();
        Map<String, Object> map = new HashMap<>(16);
        map.put("aisle", aisle);
        map.put("orderNumber", memberOrderDTO.getOrderNumber());
        map.put("authCode", memberOrderDTO.getAuthCode());
        MerchantMenber merchantMenber = new MerchantMenber();
        merchantMenber.setMemberCode(memberOrderDTO.getMemberCode());
        // The member must exist: a null result fails in the conversion just below, which sits
        // outside the try.
        merchantMenber = merchantMenberService.queryMerchantMenber(merchantMenber);
        MerchantMenberRecharge merchantMenberRecharge = memberOrderDTO.convertMerchantMenberRecharge(merchantMenber);
        try {
            MerchantOrder merchantOrder = new MerchantOrder();
            merchantOrder.setOrderNumber(memberOrder.getOrderNumber());
            // A missing merchant order makes the status read below throw, which the catch turns
            // into "交易失败".
            merchantOrder = merchantOrderService.queryMerchantOrder(merchantOrder);
            //5未知
            if ("5".equals(merchantOrder.getStatus())) {
                return ResultGenerator.genTransunKonwResult("交易未知", memberOrderDTO);
            } else if ("0".equals(merchantOrder.getStatus())) {
                return ResultGenerator.genFailResult("交易失败");
            } else if ("1".equals(merchantOrder.getStatus())) {
                // 已入账的订单再次轮询时不再重复入账
                if (merchantMenberRechargeService.queryMerchantMenberRecharge(
                        new MerchantMenberRecharge().setOrderNumber(merchantOrder.getOrderNumber())) != null) {
                    return ResultGenerator.genSuccessResult();
                }
                // 充值金额取已支付订单的金额，赠送金额按充值活动计算，不取请求中的金额
                memberOrderDTO.setOrderFee(BigDecimal.valueOf(merchantOrder.getConsumeFee()).stripTrailingZeros().toPlainString());
                // The gift amount comes from the recharge activity rules for the member's merchant
                // and store and the paid amount.
                memberOrderDTO.setGiveMoney(String.valueOf(activityRechargeService.getRechargeReturnAmt(
                        merchantMenber.getMerchantCode(), merchantMenber.getStoreId(), merchantOrder.getConsumeFee())));
                memberOrder = memberOrderDTO.convertMemberOrder();
                merchantMenberRecharge = memberOrderDTO.convertMerchantMenberRecharge(merchantMenber);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                memberOrder.setOrderStatus("1");
                memberOrder.setCreateDt(new Date());
                merchantMenberRecharge.setCreateDt(new Date());
                merchantOrder.setTransDt(new Date());
                merchantOrder.setStatus("1");
                // Aisles "0" and "1" insert a new member order and aisle "2" updates an existing
                // one; any other aisle writes no member order, but the recharge and balances below
                // are still saved.
                if ("0".equals(aisle)) {
                    merchantMenberRecharge.setPayType(0);
                    memberOrderService.saveMemberOrder(memberOrder);
                } else if ("1".equals(aisle)) {
                    merchantMenberRecharge.setPayType(1);
                    memberOrderService.saveMemberOrder(memberOrder);
                } else if ("2".equals(aisle)) {
                    merchantMenberRecharge.setPayType(2);
                    memberOrder.setOrderStatus("1");
                    memberOrderService.updateMemberOrder(memberOrder);
                }
                merchantMenberRechargeService.saveMerchantMenberRecharge(merchantMenberRecharge);
                // Null balances count as 0 before the recharge is added.
                Double totalRechargeFee = merchantMenber.getTotalRechargeFee() == null ? new Double(0) : merchantMenber.getTotalRechargeFee();
                Double usableRechargeFee = merchantMenber.getUsableRechargeFee() == null ? new Double(0) : merchantMenber.getUsableRechargeFee();
                Double totalGiveFee = merchantMenber.getTotalGiveFee() == null ? new Double(0) : merchantMenber.getTotalGiveFee();
                Double usableGiveFee = merchantMenber.getUsableGiveFee() == null ? new Double(0) : merchantMenber.getUsableGiveFee();
                // e.g. totals of 200 recharge and 20 gift with orderFee "100" and giveMoney "10"
                // become 300 and 30, and the usable balances rise by the same 100 and 10.
                totalRechargeFee = totalRechargeFee + Double.parseDouble(memberOrderDTO.getOrderFee());
                usableRechargeFee = usableRechargeFee + Double.parseDouble(memberOrderDTO.getOrderFee());
                // The gift is added only when giveMoney is non-empty; the recharge amount always
                // is.
                if (StringUtil.isNotEmpty(memberOrderDTO.getGiveMoney())) {
                    totalGiveFee = totalGiveFee + Double.parseDouble(memberOrderDTO.getGiveMoney());
                    usableGiveFee = usableGiveFee + Double.parseDouble(memberOrderDTO.getGiveMoney());
                }
                merchantMenber.setTotalRechargeFee(totalRechargeFee);
                merchantMenber.setUsableRechargeFee(usableRechargeFee);
                merchantMenber.setTotalGiveFee(totalGiveFee);
                merchantMenber.setUsableGiveFee(usableGiveFee);
                merchantMenberService.updateMerchantMenber(merchantMenber);
                // Records the recharge as merchant income, pay type "2".
                merchantIncome(memberOrder
                );
                return ResultGenerator.genSuccessResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ResultGenerator.genFailResult("交易失败");
        }
        return ResultGenerator.genFailResult("交易失败");
    }

    // Deal and income fee both come from the order fee string; Double.valueOf throws on a null or
    // non-numeric fee.
    private void merchantIncome(MemberOrder memberOrder) {
        MerchantIncome merchantIncome = new MerchantIncome();
        merchantIncome.setMerchantCode(memberOrder.getMerchantCode());
        merchantIncome.setMerchantName(memberOrder.getMerchantName());
        merchantIncome.setStoreId(memberOrder.getStoreId());
        merchantIncome.setStoreName(memberOrder.getStoreName());
        merchantIncome.setDealFee(Double.valueOf(memberOrder.getOrderFee()));
        merchantIncome.setIncomeFee(Double.valueOf(memberOrder.getOrderFee()));
        merchantIncome.setPayTypeCode("2");
        merchantIncome.setPayTypeName("会员充值");
        merchantIncome.setCreateTime(memberOrder.getCreateDt());
        merchantIncomeService.saveMerchantIncome(merchantIncome);
    }

    /**
     * 根据订单号获取订单使用的优惠券信息
     *
     * @param orderNumber 订单号
     * @return Result
     */
    @GetMapping("/couponList/{orderNumber}")
    public Result<List<Map<String, Object>>> getCouponListByOrderNumber(@PathVariable("orderNumber") String orderNumber) {
        // Returns the service's coupon rows for the order number unchanged.
        return ResultGenerator.genSuccessResult(merchantOrderService.getCouponList(orderNumber));
    }
    
    // The only constructor, so Spring injects these twelve collaborators through it.
    public MerchantOrderController(MerchantOrderVOMapper merchantOrderVOMapper,
			MerchantOrderService merchantOrderService, MerchantBaseInfoService merchantBaseInfoService,
			UserAppService userAppService, MemberOrderService memberOrderService,
			MerchantIncomeService merchantIncomeService, NoticeService noticeService,
			MerchantMenberService merchantMenberService, MerchantMenberRechargeService merchantMenberRechargeService,
			SxfPayService sxfPayService, RyxPayService ryxPayService, MerchantChannelStatusMapper merchantChannelStatusMapper) {
		this.merchantOrderVOMapper = merchantOrderVOMapper;
		this.merchantOrderService = merchantOrderService;
		this.merchantBaseInfoService = merchantBaseInfoService;
		this.userAppService = userAppService;
		this.memberOrderService = memberOrderService;
		this.merchantIncomeService = merchantIncomeService;
		this.noticeService = noticeService;
		this.merchantMenberService = merchantMenberService;
		this.merchantMenberRechargeService = merchantMenberRechargeService;
		this.sxfPayService = sxfPayService;
		this.ryxPayService = ryxPayService;
		this.merchantChannelStatusMapper = merchantChannelStatusMapper;
	}
    // @Lazy makes Spring inject a proxy, so the IdCardService bean is resolved on first use
    // instead of when this controller is built.
    @Lazy
    @Autowired
	public void setIdCardService(IdCardService idCardService) {
		this.idCardService = idCardService;
	}
    
    // @Qualifier selects the PayService bean named "ysPayOldService" when several PayService beans
    // exist.
    @Autowired
    @Qualifier("ysPayOldService")
	public void setYsPayOldService(PayService ysPayOldService) {
		this.ysPayOldService = ysPayOldService;
	}

}
