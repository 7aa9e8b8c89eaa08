package cn.lorrilia.platform.controller.device;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 订单物流信息表 前端控制器
 * </p>
 */
@Validated
@RestController
@RequestMapping("orderExpress")
public class MercOrderExpressController {

}
