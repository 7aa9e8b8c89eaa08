/*
 * Device-shop order endpoints for the logged-in user: a paged order list that attaches each
 * order's detail lines, order creation, postage lookup and order status lookup. The list forces
 * the user id from the request token into the query condition before paging. Creation, postage and
 * status are passed straight to MercOrderNewService.
 */
package cn.lorrilia.platform.controller.store;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.MercOrderDetailService;
import cn.lorrilia.platform.device.MercOrderNewService;
import cn.lorrilia.platform.dto.MercOrderNewDTO;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MercOrderNew;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.MercOrderNewVO;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/mercOrderNew")
@RestController
public class MercOrderNewController {

	@Autowired
	private MercOrderNewService monService;

	@Autowired
	private MercOrderDetailService modService;

	@Resource
	private UserAppService userAppService;

	@GetMapping("/page")
	@ApiOperation(
			tags = "设备商城-我的-我的订单",
			value = "查询我的订单",
			notes = "我的订单分页查询",
			httpMethod = "GET"
	)
	public Result<Page<MercOrderNewVO>> page(Page<MercOrderNewVO> page, MercOrderNewVO condition) {
		// This overwrites any userId the client sent, so the page only ever covers the token's
		// user.
		setUserApp(condition);
		// Newest orders come first because of the descending id order added to the caller's paging
		// settings.
		page.addOrder(OrderItem.desc("id"));
		page = monService.pageInfo(page, condition);
		List<MercOrderNewVO> records = page.getRecords();
		if (!records.isEmpty()) {
			for (MercOrderNewVO vo : records) {
				// One detail lookup runs for each order on the page, filtered by the pStatus from
				// the request condition.
				List<MercOrderDetail> detailList = modService.getDetailByOrderNo(vo.getOrderNo(), condition.getPStatus());
				vo.setDetailList(detailList);
			}
		}
		return ResultGenerator.genSuccessResult(page);
	}

	/**
	 * The parameter type is MercOrderNew, so the MercOrderNewVO passed from page must be a
	 * MercOrderNew subtype. A null user is reported through MsgException.throwException before
	 * getUserId is read.
	 */
	private void setUserApp(MercOrderNew condition) {
		UserApp userApp = userAppService.queryUserAppByToken();
		if (userApp == null) MsgException.throwException("登录用户异常");
		condition.setUserId(userApp.getUserId());
	}

	@PostMapping("/create")
	public Result<Object> createOrder(@RequestBody MercOrderNewDTO orderNewDTO) {
		Object order = monService.apiCreateOrder(orderNewDTO);
		return ResultGenerator.genSuccessResult("操作成功", order);
	}

	@PostMapping("/getPostageInfo")
	@ApiOperation(
			tags = "设备商城-我的-我的订单",
			value = "获取地区邮费配置价格",
			notes = "获取地区邮费配置价格",
			httpMethod = "GET"
	)
	public Result<Object> getPostageInfo(@RequestBody MercOrderNewDTO orderNewDTO) {
		Object result = monService.getOrderPostageInfo(orderNewDTO);
		return ResultGenerator.genSuccessResult("获取成功", result);
	}

	@GetMapping("/getOrderStatusInfo")
	public Result<Object> getOrderStatusInfo(MercOrderNewDTO orderNewDTO) {
		Object result = monService.getOrderStatusInfo(orderNewDTO);
		return ResultGenerator.genSuccessResult("获取成功", result);
	}

}
