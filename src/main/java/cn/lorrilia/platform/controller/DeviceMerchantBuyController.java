/*
 * Exposes HTTP endpoints for device purchase orders. These cover a paged listing and CRUD by id, a
 * checkout that creates an order number and hands off to Alipay or WeChat for payment parameters,
 * a refund of the caller's own order, and a paged view of the caller's orders with status "1". The
 * listing and CRUD methods build offset/pageSize maps or bare entities and pass them to
 * DeviceMerchantBuyService. The caller's identity comes from userAppService.queryUserAppByToken;
 * it scopes refunds and the order view and gates new-merchant packages in the v2 checkout.
 * Collaborators arrive through the @Autowired setters at the end, apart from dmbService, which is
 * field-injected.
 */
package cn.lorrilia.platform.controller;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.ali.AliService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.device.DeviceOrderInfoService;
import cn.lorrilia.platform.deviceDetail.DeviceDetailService;
import cn.lorrilia.platform.deviceMerchantBuy.DeviceMerchantBuyService;
import cn.lorrilia.platform.dto.DeviceMerchantBuyDTO;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceOrderInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.DeviceMerchantBuyVO;
import cn.lorrilia.platform.wechat.WechatService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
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
 * DeviceMerchantBuy控制器
 */
@RestController
@RequestMapping("/deviceMerchantBuy")
@Api(value = "DeviceMerchantBuy控制类", tags = "DeviceMerchantBuy接口")
public class DeviceMerchantBuyController {

    /**
     * Filled by setDeviceMerchantBuyService. dmbService below has the same type but is injected
     * separately, and it is used only for the getOne lookup in buyDeviceV2.
     */
    private DeviceMerchantBuyService deviceMerchantBuyService;
    private AliService aliService;
    private WechatService wechatService;
    /**
     * Spring injects a proxy here that resolves to the current request on each call. This lets the
     * singleton controller hand the live request to the WeChat service.
     */
    private HttpServletRequest request;
    private UserAppService userAppService;
    private MerchantBaseInfoService mbiService;
    private MerchantChannelStatusService mcsService;
    private DeviceDetailService deviceDetailService;
    private DeviceOrderInfoService doiService;
    @Autowired
    private DeviceMerchantBuyService dmbService;

    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0")
    })
    @SuppressWarnings("unchecked")
    public Result<PageInfo<DeviceMerchantBuy>> list(@RequestParam(defaultValue = "1") Integer page, @RequestParam(defaultValue = "10") Integer size) {
        // Both parameters have request defaults, so these branches handle explicit zeros: size=0
        // becomes ProjectConstant.PAGE_SIZE and page=0 becomes 1.
        if(size == null || size == 0) {
            size = ProjectConstant.PAGE_SIZE;
        }
        if(page == null || page == 0) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", size);
        // offset is the number of rows to skip; for example, page 3 with size 10 gives (3-1)*10 =
        // 20.
        map.put("offset", (page - 1) * size);
        List<DeviceMerchantBuy> deviceMerchantBuyList = deviceMerchantBuyService.queryDeviceMerchantBuyPage(map);
        // The same map drives the row query and the count, so count is the total across all pages,
        // not just this one.
        Integer count = deviceMerchantBuyService.queryDeviceMerchantBuyPageCount(map);
        // The PageInfo arguments are, in order: the total, the page count from
        // StringUtil.getPageCount(count, size), the current page, the size, and the rows.
        PageInfo<DeviceMerchantBuy> pager = new PageInfo<DeviceMerchantBuy>(count.longValue(),(long) StringUtil.getPageCount(count,size),page.longValue(),size.longValue(),deviceMerchantBuyList);
        return ResultGenerator.genSuccessResult(pager);
    }

    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "DeviceMerchantBuy", value = "待添加的DeviceMerchantBuy实例", paramType = "body", dataType = "DeviceMerchantBuy", required = true)
    )
    public Result<?> add(@RequestBody DeviceMerchantBuy deviceMerchantBuy) {
        deviceMerchantBuyService.saveDeviceMerchantBuy(deviceMerchantBuy);
        return ResultGenerator.genSuccessResult();
    }

    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true)
    )
    public Result<?> delete(@PathVariable Integer id) {
        DeviceMerchantBuy deviceMerchantBuy = new DeviceMerchantBuy();
        deviceMerchantBuy.setId(id);
        // The entity carries only the id, which the service uses to pick the row to delete.
        deviceMerchantBuyService.deleteDeviceMerchantBuy(deviceMerchantBuy);
        return ResultGenerator.genSuccessResult();
    }

    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "DeviceMerchantBuy", value = "更新的DeviceMerchantBuy实例", paramType = "body", dataType = "DeviceMerchantBuy", required = true)
    )
    public Result<?> update(@RequestBody DeviceMerchantBuy deviceMerchantBuy) {
        deviceMerchantBuyService.updateDeviceMerchantBuy(deviceMerchantBuy);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "id", value = "查询的id", paramType = "path", required = true, dataType = "Integer", defaultValue = "0")
    )
    public Result<?> detail(@PathVariable Long id) {
        DeviceMerchantBuy deviceMerchantBuy = new DeviceMerchantBuy();
        // The path id is narrowed with intValue, so ids must fit in the Integer range.
        deviceMerchantBuy.setId(id.intValue());
        deviceMerchantBuy = deviceMerchantBuyService.queryDeviceMerchantBuy(deviceMerchantBuy);
        return ResultGenerator.genSuccessResult(deviceMerchantBuy);
    }

    /**
     * 购买商户设备生成订单
     */
    @PostMapping("/buyDevice")
    @ApiOperation(value = "购买设备生成订单", notes = "购买设备生成订单", httpMethod = "POST")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "deviceMerchantBuyDTO", value = "订单信息", paramType = "DeviceMerchantBuyDTO",required = true, dataType = "DeviceMerchantBuyDTO")
    )
    public Result<?> buyDevice(@RequestBody DeviceMerchantBuyDTO deviceMerchantBuyDTO) {
        //订单号生成规则，随机数+单据号+随机数
        String orderNo = StringUtil.genRandomNum(3)+StringUtil.getBillno()+StringUtil.genRandomNum(3);
        // Builds the string map that the payment service receives, from the DTO and the new order
        // number.
        Map<String, String> map = deviceMerchantBuyDTO.convert(orderNo);
        // payCode is compared constant-first, so a null or unknown payCode falls through to the
        // failure result instead of throwing.
        if("aliPay".equals(deviceMerchantBuyDTO.getPayCode())){
            return aliService.appPayParam(map,deviceMerchantBuyDTO);
        }else if("wechatPay".equals(deviceMerchantBuyDTO.getPayCode())){
            return wechatService.appPayParam(request,map,deviceMerchantBuyDTO);
        }
        return ResultGenerator.genFailResult("请选择正确的支付方式");
    }

    /**
     * 购买商户设备生成订单
     */
    @PostMapping("/v2/buyDevice")
    @ApiOperation(value = "购买设备生成订单", notes = "购买设备生成订单", httpMethod = "POST")
    @ApiImplicitParams(
        @ApiImplicitParam(name = "deviceMerchantBuyDTO", value = "订单信息", paramType = "DeviceMerchantBuyDTO",required = true, dataType = "DeviceMerchantBuyDTO")
    )
    public Result<?> buyDeviceV2(@RequestBody DeviceMerchantBuyDTO deviceMerchantBuyDTO) {
        // Only a missing code or a quantity of exactly 0 is rejected here; other quantities go on
        // unless the new-merchant rules below apply.
        if (deviceMerchantBuyDTO.getCode() == null) {
            throw new MsgException("缺少设备code");
        }
        if (Objects.equals(deviceMerchantBuyDTO.getQuantity(), 0)) {
            throw new MsgException("数量不能为0");
        }

        // Resolves the caller from the request token; its merchant code and user id drive the
        // package checks below.
        UserApp userApp = userAppService.queryUserAppByToken();

        // 非商户不允许购买新商户礼包
        if (deviceMerchantBuyDTO.getCode().startsWith("MP_NEW")) {
            if (StringUtils.isEmpty(userApp.getMerchantCode())) {
                throw new MsgException("非商户不允许购买新商户礼包");
            }
            MerchantChannelStatus mcs = mcsService.getValidData(userApp.getMerchantCode());
            if (!MerchantChannelStatus.isAudited(mcs)) {
                throw new MsgException("非商户不允许购买新商户礼包");
            }
            if (!Objects.equals(deviceMerchantBuyDTO.getQuantity(), 1)) {
                throw new MsgException("新商户礼包只能下单一个");
            }

            // 已有状态为1的新商户礼包订单时不能再下单
            QueryWrapper<DeviceOrderInfo> qWrapper = new QueryWrapper<DeviceOrderInfo>()
                .eq("userId", userApp.getUserId())
                .likeRight("code", "MP_NEW");
            List<DeviceOrderInfo> data = doiService.list(qWrapper);
            // Each order info row is matched by orderNo to its purchase record. A missing record
            // is skipped, and a record with status "1" blocks the new order.
            for (DeviceOrderInfo datum : data) {
                QueryWrapper<DeviceMerchantBuy> qWrapper2 = new QueryWrapper<>();
                qWrapper2.eq("orderNo", datum.getOrderNo());
                // getOne with a wrapper throws if several purchase records share this orderNo.
                DeviceMerchantBuy one = dmbService.getOne(qWrapper2);
                if (one != null && "1".equals(one.getStatus())) {
                    throw new MsgException("新商户礼包只能下单一次");
                }
            }
        }

        //订单号生成规则，随机数+单据号+随机数
        String orderNo = StringUtil.genRandomNum(3)+StringUtil.getBillno()+StringUtil.genRandomNum(3);
        Map<String, String> map = deviceMerchantBuyDTO.convert(orderNo);
        if("aliPay".equals(deviceMerchantBuyDTO.getPayCode())){
            // Same dispatch as buyDevice, but through the V2 payment builders.
            return aliService.appPayParamV2(map,deviceMerchantBuyDTO);
        }else if("wechatPay".equals(deviceMerchantBuyDTO.getPayCode())){
            return wechatService.appPayParamV2(request,map,deviceMerchantBuyDTO);
        }
        return ResultGenerator.genFailResult("请选择正确的支付方式");
    }

    /**
     * 设备订单退款
     */
    @PostMapping("/deviceRefund")
    @ApiOperation(value = "设备订单退款", notes = "设备订单退款", httpMethod = "GET")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderNo", value = "订单号", paramType = "query", dataType = "orderNo")
    )
    public Result<?> deviceRefund(String orderNo){
        // The count query below is filtered by this user's id and the given order number. An order
        // that belongs to someone else therefore counts zero, and the refund is refused.
        UserApp userApp = userAppService.queryUserAppByToken();
        Map<String, Object> own = new HashMap<>(4);
        own.put("userId", userApp.getUserId());
        own.put("orderNo", orderNo);
        // isEmpty is checked first, so a blank orderNo fails without running the count query.
        if (StringUtil.isEmpty(orderNo) || deviceMerchantBuyService.deviceOrderShowPageCount(own) == 0) {
            return ResultGenerator.genFailResult("退款失败");
        }
        DeviceMerchantBuy deviceMerchantBuy = new DeviceMerchantBuy();
        deviceMerchantBuy.setOrderNo(orderNo);
        deviceMerchantBuy = deviceMerchantBuyService.queryDeviceMerchantBuy(deviceMerchantBuy);
        // The refund route follows the payCode stored on the purchase record, not anything the
        // client sends.
        String payCode = deviceMerchantBuy.getPayCode();
        if("aliPay".equals(payCode)){
            return aliService.appRefund(deviceMerchantBuy);
        }else if("wechatPay".equals(payCode)){
            return wechatService.appRefund(deviceMerchantBuy);
        }
        return ResultGenerator.genFailResult("退款失败");
    }

    /**
     * 订单信息回显
     */
    @GetMapping("/deviceOrderShow")
    @ApiOperation(value = "订单信息回显", notes = "订单信息回显", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "1"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "10")
    })
    @SuppressWarnings("unchecked")
    public Result<?> deviceOrderShow(@RequestParam(defaultValue = "1") Integer page,
                                    @RequestParam(defaultValue = "10") Integer size){
        try {
            UserApp userApp = userAppService.queryUserAppByToken();
            // Scoped to the caller and to status "1". The offset follows the same rule as list;
            // for example, page 2 with size 10 gives offset 10.
            Map<String, Object> map = new HashMap(16);
            map.put("userId", userApp.getUserId());
            map.put("pageSize", size);
            map.put("offset", (page - 1) * size);
            map.put("status", "1");
            List<DeviceMerchantBuyVO> deviceOrderShowPage = deviceMerchantBuyService.deviceOrderShowPage(map);
            // The count uses the same map, so the totals cover only this user's status "1" orders.
            Integer count = deviceMerchantBuyService.deviceOrderShowPageCount(map);
            PageInfo pageInfo = new PageInfo(count.longValue(),(long) StringUtil.getPageCount(count,size),page.longValue(),size.longValue(),deviceOrderShowPage);
            return ResultGenerator.genSuccessResult(pageInfo);
        } catch (Exception e) {
            e.printStackTrace();
            return ResultGenerator.genFailResult("系统繁忙，请稍后再试");
        }
    }

    /**
     * Spring calls these setters when it builds the controller, before any handler runs, so the
     * fields above are set by the time a request arrives.
     */
    @Autowired
    public void setDeviceMerchantBuyService(DeviceMerchantBuyService deviceMerchantBuyService) {
        this.deviceMerchantBuyService = deviceMerchantBuyService;
    }

    @Autowired
    public void setAliService(AliService aliService) {
        this.aliService = aliService;
    }

    @Autowired
    public void setWechatService(WechatService wechatService) {
        this.wechatService = wechatService;
    }

    @Autowired
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setMbiService(MerchantBaseInfoService mbiService) {
        this.mbiService = mbiService;
    }

    @Autowired
    public void setMcsService(MerchantChannelStatusService mcsService) {
        this.mcsService = mcsService;
    }

    @Autowired
    public void setDeviceDetailService(DeviceDetailService deviceDetailService) {
        this.deviceDetailService = deviceDetailService;
    }

    @Autowired
    public void setDoiService(DeviceOrderInfoService doiService) {
        this.doiService = doiService;
    }
}
