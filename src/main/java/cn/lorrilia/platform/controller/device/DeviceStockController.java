/*
 * Exposes REST endpoints under /device/stock for a user's device stock: type counts, a device-code
 * search, device details, the bound merchant, a merchant's device list and device binding. Each
 * handler binds query parameters, or a JSON body for binding, into a DeviceStockDTO or a page. It
 * passes them to DeviceStockService and wraps the service's return value in a success Result with
 * a fixed message. Only the code search resolves the caller from the API token, and it scopes the
 * query to that user.
 */
package cn.lorrilia.platform.controller.device;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.deviceStock.DeviceStockService;
import cn.lorrilia.platform.dto.DeviceStockDTO;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.DeviceNumVO;
import cn.lorrilia.platform.vo.DeviceStockVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device/stock")
public class DeviceStockController {


    @Resource
    private UserAppService userAppService;
    @Resource
    private DeviceStockService dsService;

    /**
     *  我的机具管理数量
     * @param dto
     * @return
     */
    @GetMapping("/count")
    public Result<DeviceNumVO> count (DeviceStockDTO dto){
        // The DTO is bound from query parameters, not a body, and the service computes the
        // per-type counts from it.
        DeviceNumVO vo = dsService.getStockTypeNumList(dto);
        return ResultGenerator.genSuccessResult("获取成功",vo);
    }

    /**
     *  设备code模糊搜索
     * @param page
     * @param dto
     * @return
     */
    @GetMapping("/code/page")
    public Result<Page<DeviceStockVO>> codePage (Page<DeviceStockVO> page , DeviceStockDTO dto){
        // The caller is resolved before anything else so that the search can be limited to that
        // user's devices.
        UserApp userApp = userAppService.checkApiToken();
        // This replaces any userId the client put in the query string; the DTO holds it as a
        // String, so the numeric id is converted here.
        dto.setUserId(String.valueOf(userApp.getUserId()));
        // The device code is checked only after the user id is set, and the message given is the
        // one shown to the client.
        MsgException.checkBlank(dto.getCode(),"设备code不能为空");
        // The page variable is reassigned to what the service returns, so the response carries
        // that object rather than the one Spring bound.
        page = dsService.pageInfo(page,dto);
        return ResultGenerator.genSuccessResult("获取成功",page);
    }

    /**
     *  设备详情
     * @param dto
     * @return
     */
    @GetMapping("/detail")
    public Result<DeviceStockVO> detail (DeviceStockDTO dto){
        DeviceStockVO vo = dsService.detail(dto);
        return ResultGenerator.genSuccessResult("获取成功",vo);
    }

    /**
     *  绑定的商户信息
     * @param dto
     * @return
     */
    @GetMapping("/mercInfo")
    public Result<DeviceStockVO> mercInfo(DeviceStockDTO dto){
        DeviceStockVO vo = dsService.getMercInfo(dto);
        return ResultGenerator.genSuccessResult("获取成功",vo);
    }

    /**
     *  商户绑定设备列表
     * @param page
     * @param cashPlaceId
     * @return
     */
    @GetMapping("/pageMercDevice")
    public Result<Page<DeviceStockVO>>pageMercDevice(Page<DeviceStockVO> page,Long cashPlaceId){
        // cashPlaceId is a plain query parameter; if it is absent, Spring binds it as null and the
        // service receives null.
        Page<DeviceStockVO> data = dsService.apiPageMercDevice(page,cashPlaceId);
        return ResultGenerator.genSuccessResult("获取成功",data);
    }

    /**
     *  绑定设备
     * @param dto
     * @return
     */
    @PostMapping("/bind")
    public Result<Object> bindV2(@RequestBody DeviceStockDTO dto){
        // This is the only handler here that reads a JSON body; the success Result carries null
        // data and the "bound" message.
        dsService.bindDevcieV2(dto);
        return ResultGenerator.genSuccessResult("绑定成功",null);
    }




}
