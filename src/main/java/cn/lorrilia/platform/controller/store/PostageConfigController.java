/*
 * Exposes GET /postageConfig/get, which binds query parameters into a MercOrderNewDTO and replies
 * with a success Result whose declared payload type is BigDecimal.
 */
package cn.lorrilia.platform.controller.store;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.dto.MercOrderNewDTO;
import cn.lorrilia.platform.postageConfig.PostageConfigService;

import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/postageConfig")
@RestController
public class PostageConfigController {

	@Resource
	private PostageConfigService pcService;

	@GetMapping("/get")
	@ApiOperation(
			tags = "设备商城-我的-我的订单",
			value = "获取地区邮费配置价格",
			notes = "获取地区邮费配置价格",
			httpMethod = "GET"
	)
	public Result<BigDecimal> get(MercOrderNewDTO orderNewDTO) {
		// The single-argument genSuccessResult is given null, so the response's data field carries
		// no price value.
		return ResultGenerator.genSuccessResult(null);
	}


}
