/*
 * Shopping-cart endpoints for the logged-in user: add an item, list the cart, remove one or
 * several entries, and update an entry. The two removal endpoints add a userId condition taken
 * from the request token, so entries belonging to other users are never matched. Adding, listing
 * and updating are delegated to MercShopTrolleyService.
 */
package cn.lorrilia.platform.controller.store;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.MercShopTrolleyService;
import cn.lorrilia.platform.entity.MercShopTrolley;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.DeviceGoodsVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/mercShopTrolley")
@RestController
public class MercShopTrolleyController {

	@Autowired
	private MercShopTrolleyService baseService;

	@Autowired
	private UserAppService uaService;

	@PostMapping("/addOne")
	public Result<Object> addOne(@RequestBody MercShopTrolley entity) {
		baseService.apiAdd(entity);
		return ResultGenerator.genSuccessResult("已添加到购物车", null);

	}

	@GetMapping("/shopTrolleyList")
	public Result<List<DeviceGoodsVO>> shopTrolleyList() {
		List<DeviceGoodsVO> res = baseService.apiShopTrolleyList();
		return ResultGenerator.genSuccessResult("操作成功", res);
	}

	@GetMapping("/remove/{id}")
	public Result<Object> removeById(@PathVariable("id") Long id) {
		// A row is deleted only when both the path id and the owner match. A foreign or unknown id
		// deletes nothing and still returns success.
		baseService.remove(new QueryWrapper<MercShopTrolley>().eq("id", id).eq("userId", uaService.queryUserAppByToken().getUserId()));
		return ResultGenerator.genSuccessResult("操作成功", null);
	}

	@PostMapping("/remove")
	public Result<Object> removeByIds(@RequestBody List<Long> ids) {
		// The body is a JSON array of ids, such as [3, 5]. Only the current user's rows among them
		// are removed.
		baseService.remove(new QueryWrapper<MercShopTrolley>().in("id", ids).eq("userId", uaService.queryUserAppByToken().getUserId()));
		return ResultGenerator.genSuccessResult("操作成功", null);
	}

	@PostMapping("/update")
	public Result<Object> updateById(@RequestBody MercShopTrolley entity) {
		// An update without an id is rejected before the service is called.
		if (entity.getId() == null) throw new MsgException("参数异常");
		baseService.apiUpdate(entity);
		return ResultGenerator.genSuccessResult("操作成功", null);
	}

}
