/*
 * Exposes REST endpoints under /device for moving devices between users: starting a transfer,
 * accepting it, paging transfer records, reading one record and listing a device's operation
 * history. transfer and accept take a JSON body. The other handlers bind query parameters into
 * DeviceTransferDTO. The paged list is the only handler that resolves the caller from the API
 * token. It uses dto.type both to choose the sort column and to decide whether the caller is
 * matched as sender or recipient.
 */
package cn.lorrilia.platform.controller.device;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.DeviceOperateInfoService;
import cn.lorrilia.platform.device.DeviceTransferService;
import cn.lorrilia.platform.dto.DeviceTransferDTO;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.DeviceOperateInfoVO;
import cn.lorrilia.platform.vo.DeviceTransferVO;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device")
public class DeviceTransferController {


    @Resource
    private UserAppService userAppService;
    @Resource
    private DeviceTransferService dtfService;
    @Resource
    private DeviceOperateInfoService doiService;


    /**
     * A mapping without a leading slash is still joined under /device, giving /device/transfer;
     * /device/accept is formed the same way.
     */
    @PostMapping("transfer")
    public Result<Object> transfer(@RequestBody DeviceTransferDTO dto){
        dtfService.transfer(dto);
        return ResultGenerator.genSuccessResult("操作成功",null);
    }

    @PostMapping("accept")
    public Result<Object> accept(@RequestBody DeviceTransferDTO dto){
        dtfService.accept(dto);
        return ResultGenerator.genSuccessResult("操作成功",null);
    }

    @GetMapping("/transfer/page")
    public Result<Page<DeviceTransferVO>> page(Page<DeviceTransferVO> page , DeviceTransferDTO dto){
        // The token is resolved first because the filter below needs the caller's user id.
        UserApp userApp = userAppService.checkApiToken();
        // 查询条件  1 转出 2 转入
        if("1".equals(dto.getType())){
            // Outgoing records are listed with the newest transferTime first.
            page.getOrders().add(OrderItem.desc("transferTime"));
        }
        if("2".equals(dto.getType())){
            // Incoming records are sorted by acceptTime, newest first; any type other than "1" or
            // "2" adds no ordering.
            page.getOrders().add(OrderItem.desc("acceptTime"));
        }
        // An empty type or "1" filters by sender; every other value filters by recipient,
        // including "2" and unknown values. For example, type "3" gets no sort and is matched on
        // acceptUserId.
        if(StringUtil.isEmpty(dto.getType()) || "1".equals(dto.getType())){
            dto.setUserId(userApp.getUserId());
        }else {
            dto.setAcceptUserId(userApp.getUserId());
        }
        // The sort orders were added to the page object itself, so they reach the service along
        // with the paging parameters.
        page = dtfService.pageInfo(page,dto);
        return ResultGenerator.genSuccessResult("获取成功",page);
    }

    /**
     *  转入-转出详情
     * @param dto
     * @return
     */
    @GetMapping("/transfer/detail")
    public Result<Object> page(DeviceTransferDTO dto){
        // This overloads the list handler's name; the two differ by parameter list and route.
        DeviceTransferVO vo= dtfService.getDetail(dto);
        return ResultGenerator.genSuccessResult("获取成功",vo);
    }

    /**
     *  设备操作信息
     * @param dto
     * @return
     */
    @GetMapping("/operate/info")
    public Result<Object> operateInfo(DeviceTransferDTO dto){
        // Only snNo is read from the DTO; the list returned for that device number becomes the
        // response data.
        List<DeviceOperateInfoVO> list = doiService.selectListVoByDeviceNo(dto.getSnNo());
        return ResultGenerator.genSuccessResult("获取成功",list);
    }
}
