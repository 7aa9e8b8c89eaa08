/*
 * REST endpoints under "address" that list, fetch, pick a default for, delete and save delivery
 * addresses for the caller. Every handler first resolves the current user with queryUserAppByToken
 * and then scopes its work by that user's id, either as an extra equality filter on a MyBatis-Plus
 * lambda query or by writing the id onto the saved entity. Reads and deletes go through
 * UserAddressService's generic getOne, remove and saveOrUpdate, and the list uses its own
 * getAddressList.
 */
package cn.lorrilia.platform.controller.address;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.UserAddress;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.userAddress.UserAddressService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("address")
public class UserAddressController {

    @Resource
    private UserAddressService userAddressService;

    @Resource
    private UserAppService userAppService;

    @GetMapping("/list")
    @ApiOperation(tags = {"页面-设备管理-地址管理"}, value = "查询用户收货地址列表",
            notes = "查询用户收货地址列表", httpMethod = "GET")
    public Result<List<UserAddress>> list() {
        UserApp userApp = userAppService.queryUserAppByToken();
        // A null user from the token lookup returns a failure result before any query runs.
        if (userApp == null) {
            return ResultGenerator.genFailResult("登录用户异常");
        }
        // Only addresses of the collect type are requested; the meaning of the trailing false flag
        // is decided inside getAddressList.
        List<UserAddress> list = userAddressService
                .getAddressList(userApp.getUserId(), UserAddress.ADDRESS_TYPE_COLLECT, false);
        return ResultGenerator.genSuccessResult(list);
    }

    @GetMapping("/get/{id}")
    @ApiOperation(tags = {"页面-设备管理-地址管理"}, value = "查询用户收货地址详情",
            notes = "查询用户收货地址详情", httpMethod = "GET")
    public Result<UserAddress> get(@PathVariable("id") Long id) {
        UserApp userApp = userAppService.queryUserAppByToken();
        if (userApp == null) {
            return ResultGenerator.genFailResult("登录用户异常");
        }
        LambdaQueryWrapper<UserAddress> qWrapper = Wrappers.lambdaQuery();
        // Both the id and the caller's user id must match, so an id owned by someone else yields a
        // success result carrying a null address rather than an error.
        qWrapper.eq(UserAddress::getId, id);
        qWrapper.eq(UserAddress::getUserId, userApp.getUserId());
        UserAddress address = userAddressService.getOne(qWrapper);
        return ResultGenerator.genSuccessResult(address);
    }


    @GetMapping("/defaultOne")
    @ApiOperation(tags = {"页面-设备管理-地址管理"}, value = "查询用户收货地址详情",
            notes = "查询用户收货地址详情", httpMethod = "GET")
    public Result<UserAddress> defaultOne() {
        UserApp userApp = userAppService.queryUserAppByToken();
        LambdaQueryWrapper<UserAddress> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(UserAddress::getUserId, userApp.getUserId());
        // Rows with the highest defFlag come first, ties go to the lowest id, and the raw "limit
        // 1" keeps one row. Example: rows (id 5, flag 0), (id 3, flag 1), (id 2, flag 0) pick id
        // 3; with no flagged row, id 2 is picked.
        qWrapper.orderByDesc(UserAddress::getDefFlag);
        qWrapper.orderByAsc(UserAddress::getId).last("limit 1");
        UserAddress address = userAddressService.getOne(qWrapper);
        return ResultGenerator.genSuccessResult(address);
    }


    /**
     * RequestMapping without a method restriction accepts any HTTP verb; the ids arrive as
     * repeated "ids[]" request parameters.
     */
    @RequestMapping("/delete")
    @ApiOperation(tags = {"页面-设备管理-地址管理"}, value = "删除收货地址",
            notes = "删除收货地址", httpMethod = "GET")
    public Result<Object> delete(@RequestParam(value = "ids[]") Long[] ids) {
        // An empty array returns a success result with null data and touches no rows.
        if(ids == null || ids.length == 0){
            return ResultGenerator.genSuccessResult("缺失ids参数",null);
        }
        UserApp userApp = userAppService.queryUserAppByToken();
        if (userApp == null) {
            return ResultGenerator.genFailResult("登录用户异常");
        }
        LambdaQueryWrapper<UserAddress> qWrapper = Wrappers.lambdaQuery();
        // The id list and the user filter are combined with AND, so ids belonging to other users
        // are left untouched, and the reply reports success whatever the number of rows removed.
        qWrapper.in(UserAddress::getId, Arrays.asList(ids));
        qWrapper.eq(UserAddress::getUserId, userApp.getUserId());
        userAddressService.remove(qWrapper);
        return ResultGenerator.genSuccessResult("删除成功",null);
    }

    @PostMapping("/save")
    @ApiOperation(tags = {"页面-设备管理-地址管理"}, value = "保存收货地址",
            notes = "保存收货地址", httpMethod = "POST")
    public Result<Object> save(@RequestBody UserAddress userAddress) {
        UserApp userApp = userAppService.queryUserAppByToken();
        if (userApp == null) {
            return ResultGenerator.genFailResult("登录用户异常");
        }
        // Any userId sent in the body is overwritten with the caller's; the id goes through
        // toString and parseInt, so a value outside the int range throws NumberFormatException.
        userAddress.setUserId(Integer.parseInt(userApp.getUserId().toString()));
        // With an id present, a row that exists but belongs to another user is rejected; when no
        // row has that id the check passes and saveOrUpdate decides whether to insert or update.
        if (userAddress.getId() != null) {
            UserAddress existing = userAddressService.getById(userAddress.getId());
            if (existing != null && !Objects.equals(existing.getUserId(), userAddress.getUserId())) {
                return ResultGenerator.genFailResult("收货地址不存在");
            }
        }
        // With a null id MyBatis-Plus inserts a new row, otherwise it updates or inserts by id.
        userAddressService.saveOrUpdate(userAddress);
        return ResultGenerator.genSuccessResult("操作成功",null);
    }

}
