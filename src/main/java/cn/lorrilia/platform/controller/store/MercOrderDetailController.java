/*
 * Serves the logged-in user's device-shop order lines: delete, confirm receipt, view, view
 * logistics, request a refund, set the refund shipping number, and fetch the refund address. The
 * current user comes from the request token through UserAppService. Delete filters rows by that
 * user id, and get compares the loaded row's owner against it. The other operations delegate
 * straight to MercOrderDetailService.
 */
package cn.lorrilia.platform.controller.store;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.MercOrderDetailService;
import cn.lorrilia.platform.dto.MercOrderDetailDTO;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.MercOrderExpressVO;
import cn.lorrilia.platform.yt.YtCreateOrder;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/mercOrderDetail")
@RestController
public class MercOrderDetailController {

	@Resource
	private MercOrderDetailService modService;

	@Resource
	private UserAppService uaService;

	@RequestMapping("/delete")
	@ApiOperation(tags = "设备商城-我的-我的订单", value = "删除我的订单", notes = "删除我的订单")
	public Result<Object> delete(@RequestParam("ids[]") Long[] ids) {
		// The ids arrive as repeated `ids[]` parameters. The extra userId condition means ids that
		// belong to other users match no row and are skipped, and the success message is returned
		// either way.
		modService.remove(new QueryWrapper<MercOrderDetail>().in("id", Arrays.asList(ids))
				.eq("userId", uaService.queryUserAppByToken().getUserId()));
		return ResultGenerator.genSuccessResult("删除成功", null);
	}

	@GetMapping("/receiving/{id}")
	@ApiOperation(
			tags = "设备商城-我的-确认收货",
			value = "确认收货",
			notes = "确认收货接口"
	)
	public Result<Object> receiving(@PathVariable("id") Long id) {
		// The whole receipt transition runs inside MercOrderDetailService.receiving; this method
		// only wraps the outcome.
		modService.receiving(id);
		return ResultGenerator.genSuccessResult("操作成功", null);
	}

	@GetMapping("/get/{id}")
	@ApiOperation(
			tags = "设备商城-我的-查询详情",
			value = "查询详情",
			notes = "查询详情"
	)
	public Result<Object> get(@PathVariable("id") Long id) {
		MercOrderDetail entity = modService.getById(id);
		// Objects.equals compares the two Long ids by value rather than by reference. For example,
		// a row owned by user 7 requested by user 9 yields the failure result. A missing row skips
		// the check and returns success with null data.
		if (entity != null && !Objects.equals(entity.getUserId(), uaService.queryUserAppByToken().getUserId())) {
			return ResultGenerator.genFailResult("订单数据异常");
		}
		return ResultGenerator.genSuccessResult("查询成功", entity);
	}

	@PostMapping("/refundExpressNo")
	@ApiOperation(
			tags = "设备商城-我的-设置退款物流单号",
			value = "设置退款物流单号",
			notes = "设置退款物流单号"
	)
	public Result<Object> setRefundExpressNo(@RequestBody MercOrderDetailDTO dto) {
		modService.setRefundExpressNo(dto);
		return ResultGenerator.genSuccessResult("操作成功", null);
	}

	@GetMapping("/getRefundAddress")
	@ApiOperation(
			tags = "设备商城-我的-获取退款地址",
			value = "获取退款地址",
			notes = "获取退款地址信息"
	)
	public Result<Object> getRefundAddress() {
		// No order is read here. The name, phone and address come from the getter values of a
		// freshly built YtCreateOrder, so every caller receives the same address.
		YtCreateOrder createOrder = new YtCreateOrder();
		JSONObject result = new JSONObject(3);
		result.put("name", createOrder.getSenderName());
		result.put("phone", createOrder.getSenderMobile());
		// The four address parts are joined with no separator, in the order province, city,
		// county, street address.
		result.put("address",  createOrder.getSenderProvinceName() + createOrder.getSenderCityName() + createOrder.getSenderCountyName() + createOrder.getSenderAddress());
		return ResultGenerator.genSuccessResult("操作成功", result);
	}

	@GetMapping("/express/{id}")
	@ApiOperation(
			tags = "设备商城-我的-查看物流",
			value = "查看物流",
			notes = "查看物流详情接口"
	)
	public Result<Object> express(@PathVariable("id") Long id) {
		MercOrderExpressVO express = modService.getOrderExpressInfo(id);
		// A missing logistics record still produces a success result; only the message changes,
		// and the data is null.
		String msg = express == null ? "暂无物流信息" : "获取成功";
		return ResultGenerator.genSuccessResult(msg, express);
	}

	@PostMapping("/refund")
	@ApiOperation(
			tags = "设备商城-我的-申请退款",
			value = "申请退款",
			notes = "申请退款接口",
			httpMethod = "POST"
	)
	public Result<Object> refund(@RequestBody MercOrderDetailDTO dto) {
		modService.refund(dto);
		// The data field is an empty string rather than null.
		return ResultGenerator.genSuccessResult("退款申请已提交，请耐心等待", "");
	}

}
