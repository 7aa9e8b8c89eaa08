/*
 * Moves devices from one user to another in two steps. transfer is called by the current owner. It
 * inserts a batch record with status "00" and one detail row per device number, flags those stock
 * rows as pending with transferStatus "01", and logs a TRANSFER operation for each device. accept
 * is called by the receiving user. It sets the batch to "01", hands the stock rows to the
 * receiver, resets transferStatus to "00" and logs RECEIVE operations. pageInfo and getDetail read
 * batches back, with getDetail adding the detail rows. Each writing method runs in its own
 * transaction, which is rolled back on any exception.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.DeviceOperateInfoService;
import cn.lorrilia.platform.device.DeviceTransferDetailService;
import cn.lorrilia.platform.device.DeviceTransferService;
import cn.lorrilia.platform.deviceStock.DeviceStockService;
import cn.lorrilia.platform.dto.DeviceTransferDTO;
import cn.lorrilia.platform.entity.DeviceOperateInfo;
import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.entity.DeviceTransfer;
import cn.lorrilia.platform.entity.DeviceTransferDetail;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.enums.DeviceOperateType;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.DeviceTransferMapper;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.DeviceTransferDetailVO;
import cn.lorrilia.platform.vo.DeviceTransferVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 设备进货流转
 **/

@Service
public class DeviceTransferServiceImpl extends ServiceImpl<DeviceTransferMapper, DeviceTransfer> implements DeviceTransferService {

    /**
     * Saves and reads the per-device detail rows of a batch, which are linked to the batch through
     * tid.
     */
    @Resource
    private DeviceTransferDetailService mtdService;
    @Resource
    private DeviceStockService deviceStockService;
    @Resource
    private DeviceOperateInfoService doiService;
    @Resource
    private UserAppService userAppService;

    /**
     * The caller, resolved from the API token, becomes the sender. The whole batch is refused if
     * any listed device is already pending or is owned by another user.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void transfer(DeviceTransferDTO dto) {
        UserApp userApp = userAppService.checkApiToken();
        MsgException.checkEquals(userApp.getUserId(), dto.getAcceptUserId(), "不能划拨给自己");
        dto.setUserId(userApp.getUserId());
        MsgException.checkNull(dto.getAcceptUserId(), "缺失划拨用户ID");
        UserApp acceptUser = userAppService.selectInfoJoinByUserId(dto.getAcceptUserId());
        MsgException.checkNull(acceptUser, "划拨用户异常");
        List<String> list = dto.getDeviceNoList();
        if (list == null || list.size() == 0) {
            MsgException.throwException("划拨的设备编号不能为空");
        }
        // Devices already flagged "01" belong to a batch not yet accepted, so letting them through
        // would put one device into two open batches.
        QueryWrapper<DeviceStock> queryWrapper = new QueryWrapper<DeviceStock>().in("snNo", dto.getDeviceNoList());
        queryWrapper.eq("transferStatus", "01");
        List<DeviceStock> dList = deviceStockService.list(queryWrapper);
        MsgException.check(!dList.isEmpty(), "所选设备中包含等待接收的已划拨设备");
        // Matching belongUserId against the caller catches devices owned by other users. A device
        // number with no stock row matches neither this query nor the one above.
        List<DeviceStock> otherList = deviceStockService.list(new QueryWrapper<DeviceStock>().in("snNo", list).ne("belongUserId", userApp.getUserId()));
        MsgException.check(!otherList.isEmpty(), "所选设备中包含不属于自己的设备");
        // The batch number is three random mixed characters followed by the 14-digit timestamp, 17
        // characters in all.
        String batchNo = StringUtil.generateMixStr(3) + DateUtils.toString(DateUtils.currentDate(), "yyyyMMddHHmmss");
        DeviceTransfer transfer = new DeviceTransfer(dto.getUserId(), dto.getAcceptUserId(),batchNo,"00",null, null);
        List<DeviceTransferDetail> detailList = new ArrayList<>();
        List<DeviceOperateInfo> operateInfoList = new ArrayList<>();
        List<String> deviceNoList = new ArrayList<>();
        // Inserted before the loop so the id filled in by the insert can be copied into each
        // detail's tid.
        baseMapper.insert(transfer);
        UpdateWrapper<DeviceStock> updateStock = new UpdateWrapper<>();
        for (String deviceNo : list) {
            DeviceTransferDetail detail = new DeviceTransferDetail(transfer, deviceNo);
            detail.setTid(transfer.getId());
            detailList.add(detail);

            // The remark falls back to the receiver's phone alone. When the user name is non-empty
            // it reads "transferred to name(phone), pending receipt".
            String remark = acceptUser.getPhone();
            String userName = acceptUser.getUserName();
            if(StringUtil.isNotEmpty(userName)){
                remark = "划拨给"+userName+"("+acceptUser.getPhone()+"), 待接收";
            }

            DeviceOperateInfo operateInfo = new DeviceOperateInfo(
                    userApp, DeviceOperateType.TRANSFER.getCode(),
                    deviceNo, remark
            );
            operateInfoList.add(operateInfo);
            deviceNoList.add(deviceNo);
        }
        // One update flags every listed device as pending, and the "01" check above then blocks a
        // second transfer of those devices until this one is accepted.
        updateStock.in("snNo", deviceNoList);
        updateStock.set("transferStatus", "01");
        deviceStockService.update(updateStock);
        mtdService.saveBatch(detailList);
        doiService.saveBatch(operateInfoList);
    }

    @Override
    public Page<DeviceTransferVO> pageInfo(Page<DeviceTransferVO> page, DeviceTransferDTO dto) {
        return baseMapper.pageInfo(page, dto);
    }

    @Override
    public DeviceTransferVO getDetail(DeviceTransferDTO dto) {
        // Reads one batch as a view object and attaches its detail rows. A missing id or an
        // unknown batch raises MsgException.
        MsgException.checkNull(dto.getId(), "划拨ID不能为空");
        DeviceTransferVO transfer = baseMapper.selectByIdVo(dto.getId());
        MsgException.checkNull(transfer, "划拨ID数据有误！");
        List<DeviceTransferDetailVO> detailList = mtdService.selectListByTid(transfer.getId());
        transfer.setDetailList(detailList);
        return transfer;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void accept(DeviceTransferDTO dto) {
        // Only the user named as receiver may accept, and only while the batch is still "00". A
        // repeated call is refused because the first call sets the status to "01".
        UserApp userApp = userAppService.checkApiToken();
        dto.setUserId(userApp.getUserId());
        MsgException.checkNull(dto.getId(), "划拨ID不能为空");
        DeviceTransfer transfer = baseMapper.selectById(dto.getId());
        MsgException.checkNull(transfer, "划拨ID数据有误！");
        MsgException.check(!transfer.getAcceptUserId().equals(dto.getUserId()), "只能接收划拨给自己的设备");
        MsgException.check(!"00".equals(transfer.getStatus()), "该划拨已处理");
        transfer.setAcceptTime(new Date());
        transfer.setStatus("01");
        List<DeviceTransferDetailVO> detailList = mtdService.selectListByTid(transfer.getId());
        if(detailList.isEmpty()) MsgException.throwException("设备划拨详情异常");
        List<String> deviceNoList = new ArrayList<>();
        List<DeviceOperateInfo> operateInfoList = new ArrayList<>();
        for (DeviceTransferDetailVO detail : detailList) {
            deviceNoList.add(detail.getDeviceNo());
            DeviceOperateInfo operateInfo = new DeviceOperateInfo(
                    userApp, DeviceOperateType.RECEIVE.getCode(),
                    detail.getSnNo(), null
            );
            operateInfoList.add(operateInfo);
        }
        UpdateWrapper<DeviceStock> updateWrapper = new UpdateWrapper<>();
        updateWrapper.set("belongUserId", transfer.getAcceptUserId());
        updateWrapper.set("transferStatus", "00");
        // The receive time set on the batch also becomes each device's in-stock time, so both
        // record the same instant.
        updateWrapper.set("inStockTime", transfer.getAcceptTime());
        updateWrapper.in("snNo", deviceNoList);
        deviceStockService.update(updateWrapper);
        baseMapper.updateById(transfer);
        doiService.saveBatch(operateInfoList);
    }

}
