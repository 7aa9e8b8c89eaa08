/*
 * Manages a device stock table: it binds stock devices to merchants, unbinds them, hands batches
 * of devices over to a user, and offers counts, paging and lookups. Status "3" on a stock row
 * marks it as bound to a merchant. Binding by pay code also creates a merchant-device row, and
 * binding by QR or device number writes a BIND operate record. Unbinding sets status "2", clears
 * the merchant fields and removes the matching merchant-device and cash pay code links. A transfer
 * updates the stock rows, then saves one transfer header, one operate record list and detail rows
 * in a single transaction, so any thrown MsgException undoes all of it.
 */
package cn.lorrilia.platform.deviceStock.impl;

import cn.lorrilia.platform.DeviceGoodsService;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.DeviceOperateInfoService;
import cn.lorrilia.platform.device.DeviceTransferDetailService;
import cn.lorrilia.platform.device.DeviceTransferService;
import cn.lorrilia.platform.device.MercOrderNewService;
import cn.lorrilia.platform.deviceDetail.DeviceDetailService;
import cn.lorrilia.platform.deviceMerchantBuy.DeviceMerchantBuyService;
import cn.lorrilia.platform.deviceStock.DeviceStockService;
import cn.lorrilia.platform.dto.DeviceStockDTO;
import cn.lorrilia.platform.entity.DeviceDetail;
import cn.lorrilia.platform.entity.DeviceGoods;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceOperateInfo;
import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.entity.DeviceTransfer;
import cn.lorrilia.platform.entity.DeviceTransferDetail;
import cn.lorrilia.platform.entity.MercOrderNew;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantCashPayCode;
import cn.lorrilia.platform.entity.MerchantDevice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.enums.DeviceOperateType;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.DeviceStockMapper;
import cn.lorrilia.platform.mapper.DeviceTypeMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPayCodeService;
import cn.lorrilia.platform.merchantDevice.MerchantDeviceService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.DeviceNumVO;
import cn.lorrilia.platform.vo.DeviceStockVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends the MyBatis-Plus ServiceImpl, which supplies getOne, updateById, update, page and the
 * baseMapper used throughout for the custom stock queries.
 */
@Service
public class DeviceStockServiceImpl extends ServiceImpl<DeviceStockMapper, DeviceStock> implements DeviceStockService {

    /**
     * Resolves the calling user, either from the request token or by user id; every token-based
     * entry point here goes through it.
     */
    private UserAppService userAppService;

    private MerchantBaseInfoService merchantBaseInfoService;

    private DeviceMerchantBuyService deviceMerchantBuyService;

    private DeviceDetailService deviceDetailService;

    private DeviceGoodsService deviceGoodsService;

    private MerchantDeviceService merchantDeviceService;

    /**
     * Used only by unbind, to release a cash pay code that carries the same value as the device's
     * SN.
     */
    @Autowired
    private MerchantCashPayCodeService cashPayCodeService;

    /**
     * Supplies the device type codes returned by selectListCodeByShowFlag, which decide which
     * devices may be transferred and which need an ownership check before binding.
     */
    @Resource
    private DeviceTypeMapper deviceTypeMapper;

    private DeviceTransferService deviceTransferService;

    private DeviceTransferDetailService deviceTransferDetailService;

    /**
     * Takes the caller from the request token and hands off to the two-argument overload, which
     * joins this same transaction.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void bindPayCode(String payCode) {
        UserApp userApp = userAppService.queryUserAppByToken();
        bindPayCode(payCode, userApp);
    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
    @Autowired
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }
    @Autowired
    public void setDeviceMerchantBuyService(DeviceMerchantBuyService deviceMerchantBuyService) {
        this.deviceMerchantBuyService = deviceMerchantBuyService;
    }
    @Autowired
    public void setDeviceDetailService(DeviceDetailService deviceDetailService) {
        this.deviceDetailService = deviceDetailService;
    }
    @Autowired
    public void setDeviceGoodsService(DeviceGoodsService deviceGoodsService) {
        this.deviceGoodsService = deviceGoodsService;
    }

    @Autowired
    public void setMerchantDeviceService(MerchantDeviceService merchantDeviceService) {
        this.merchantDeviceService = merchantDeviceService;
    }

    /**
     * Finds the stock row whose snNo equals payCode, marks it bound to the user's merchant and
     * saves a MerchantDevice for it. Any failed check throws MsgException and rolls back the
     * earlier updateById.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void bindPayCode(String payCode, UserApp userApp) {
        MsgException.check(userApp == null,"当前登录用户信息为空！");
        DeviceStock deviceStock = new DeviceStock();
        deviceStock.setSnNo(payCode);
        // An entity-based QueryWrapper matches on every non-null field, here only snNo;
        // ServiceImpl.getOne throws if more than one row matches.
        deviceStock = this.getOne(new QueryWrapper<>(deviceStock));
        MsgException.check(deviceStock == null,"设备编号不存在！");
        MerchantBaseInfo info = new MerchantBaseInfo();
        info.setMerchantCode(userApp.getMerchantCode());
        MerchantBaseInfo baseInfo = merchantBaseInfoService.queryMerchantBaseInfo(info);
        MsgException.check(baseInfo == null,"当前商户异常或不存在！");
        // The already-bound check runs only after the merchant lookup, so an unknown merchant is
        // reported before a duplicate bind.
        MsgException.check("3".equals(deviceStock.getStatus()),"当前设备已绑定，请勿重复绑定！");
        deviceStock.setActMercName(baseInfo.getAlias());
        deviceStock.setActMercId(String.valueOf(baseInfo.getId()));
        // Status "3" is the bound marker that getMercInfo and bindDevcieV2 also test.
        deviceStock.setStatus("3");
        this.updateById(deviceStock);
        MerchantDevice merchantDevice = new MerchantDevice();
        // A stock row with an order number takes its vendor data from the merchant purchase order
        // and sets that order's actStatus to "2". Without one, the model comes from the device
        // detail matched on code and type, and the name comes from the goods record for this SN.
        if(StringUtils.isNotEmpty(deviceStock.getOrderNo())){
            DeviceMerchantBuy buy = new DeviceMerchantBuy();
            buy.setOrderNo(deviceStock.getOrderNo());
            DeviceMerchantBuy buyInfo = deviceMerchantBuyService.queryDeviceMerchantBuy(buy);
            MsgException.check(buyInfo == null,"订单号不存在！");
            buyInfo.setActStatus("2");
            deviceMerchantBuyService.updateDeviceMerchantBuy(buyInfo);

            merchantDevice.setMerchantCode(baseInfo.getMerchantCode());
            merchantDevice.setMerchantName(baseInfo.getAlias());
            merchantDevice.setStatus(0);
            merchantDevice.setSn(payCode);
            merchantDevice.setCreateDt(new Date());
            merchantDevice.setUserId(userApp.getUserId());
            merchantDevice.setVenderCode(buyInfo.getVenderCode());
            merchantDevice.setVenderModel(buyInfo.getVenderModel());
            merchantDevice.setOrderNo(buyInfo.getOrderNo());
        }else {
            DeviceDetail deviceDetail = new DeviceDetail();
            deviceDetail.setCode(deviceStock.getCode());
            deviceDetail.setType(deviceStock.getType());
            deviceDetail = deviceDetailService.getOne(new QueryWrapper<>(deviceDetail));
            MsgException.check(deviceDetail == null,"设备详情不存在！");
            DeviceGoods deviceGoods = deviceGoodsService.getBySn(payCode);
            MsgException.check(deviceGoods == null,"设备商品信息不存在！");

            merchantDevice.setMerchantCode(baseInfo.getMerchantCode());
            merchantDevice.setMerchantName(baseInfo.getAlias());
            merchantDevice.setStatus(0);
            merchantDevice.setCreateDt(new Date());
            merchantDevice.setUserId(userApp.getUserId());
            merchantDevice.setSn(deviceStock.getSnNo());
            merchantDevice.setVenderModel(deviceDetail.getVenderModel());
            merchantDevice.setName(deviceGoods.getName());
            merchantDevice.setIntroDesc("NO." + deviceStock.getSnNo());
        }
        // Saved last, so if either branch throws, no merchant-device row is left behind and the
        // status change is rolled back.
        merchantDeviceService.save(merchantDevice);
    }
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void unbind(Long id) {
        if (id == null) {
            throw new MsgException("解绑出错");
        }
        LambdaUpdateWrapper<DeviceStock> uWrapper = Wrappers.lambdaUpdate();
        // Explicit set(..., null) is needed to write nulls, because an entity update would skip
        // null fields; status "2" is the unbound value used here.
        uWrapper.eq(DeviceStock::getId, id).set(DeviceStock::getStatus, "2").set(DeviceStock::getActMercId,null).set(DeviceStock::getActMercName,null);
        this.update(uWrapper);
        // Re-read after the update so that the SN is available for the cash pay code and
        // merchant-device cleanup.
        DeviceStock device = getById(id);
        MerchantCashPayCode cashPayCode = cashPayCodeService.getByPayCode(device.getSnNo());
        if (cashPayCode != null) {
            cashPayCodeService.unbindPayCode(cashPayCode.getPayCode());
        }
        MerchantDevice merchantDevice = new MerchantDevice();
        merchantDevice.setSn(device.getSnNo());
        // Deletes every merchant-device row whose sn equals the device's SN, as the entity-based
        // wrapper matches on that field only.
        merchantDeviceService.remove(new QueryWrapper(merchantDevice));
    }

    @Override
    public DeviceStock getDevicebyNo(String deviceNo) {
        // Uses the literal column name "deviceNo"; selectOne fails if several rows share the
        // number.
        QueryWrapper<DeviceStock> queryWrapper = new QueryWrapper<DeviceStock>().eq("deviceNo", deviceNo);
        return baseMapper.selectOne(queryWrapper);
    }

    /**
     * The userId in dto is always replaced by the token user, so callers cannot count another
     * user's stock. Totals are summed over the per-type rows: rows with total 5 and 3 give
     * totalDeviceNum 8, and an empty list leaves all three totals at 0.
     */
    @Override
    public DeviceNumVO getStockTypeNumList(DeviceStockDTO dto) {
        UserApp userApp = userAppService.checkApiToken();
        dto.setUserId(String.valueOf(userApp.getUserId()));
        List<DeviceStockVO> list = baseMapper.getStockTypeNumList(dto);

        // BigDecimal.ZERO.intValue() is simply 0.
        int totalDeviceNum = BigDecimal.ZERO.intValue();
        int totalBindNum = BigDecimal.ZERO.intValue();
        int totalUnBindNum = BigDecimal.ZERO.intValue();

        if (!list.isEmpty()) {
            for (DeviceStockVO o : list) {
                totalDeviceNum += o.getTotalNum().intValue();
                totalBindNum += o.getBindNum().intValue();
                totalUnBindNum += o.getUnbindNum().intValue();
            }

        }
        DeviceNumVO countVo = new DeviceNumVO();
        countVo.setTotalDeviceNum(totalDeviceNum);
        countVo.setTotalBindNum(totalBindNum);
        countVo.setTotalUnbindNum(totalUnBindNum);
        countVo.setList(list);
        return countVo;
    }

    @Override
    public Page<DeviceStockVO> pageInfo(Page<DeviceStockVO> page, DeviceStockDTO dto) {
        return baseMapper.pageInfo(page, dto);
    }

    /**
     * Assigns the stock rows in ids to the user accpetUserId, optionally tying them to a paid
     * order, and records the hand-over as one transfer batch. It returns a success result or
     * throws MsgException, which rolls back every write below.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Result<String> manageTransfer(List<Long> ids, Long accpetUserId, String orderNo) {
        // Ids that match no row are silently dropped; only an entirely empty result is rejected.
        List<DeviceStock> list = baseMapper.selectBatchIds(ids);
        MsgException.check(list.isEmpty(),"出库设备数据异常");

        UserApp userApp = userAppService.getUserAppByUserId(accpetUserId);
        MsgException.checkNull(userApp,"出库用户信息异常");

        MerchantBaseInfo merchant = null;
        // The order is optional, but if it is given it must exist with status "01". The buying
        // merchant is then the one belonging to the order's user, and it may be null.
        if(StringUtils.isNotEmpty(orderNo)) {
            MercOrderNew mercOrder = mercOrderNewService.getOrderByNo(orderNo);
            MsgException.checkNull(mercOrder,"订单号输入有误！");
            MsgException.check(!"01".equals(mercOrder.getStatus()),"订单不是已支付的订单");
            merchant = merchantBaseInfoService.getMerchantBaseInfoByUserId(mercOrder.getUserId().toString());
        }
        //设备类型
        Set<String> codeList = new TreeSet<>();
        List<String> snNoList = new ArrayList<>(list.size());
        for (DeviceStock ds: list) {
            // A single device with transferStatus "01" (awaiting receipt) rejects the whole batch.
            if ("01".equals(ds.getTransferStatus())) {
                MsgException.throwException("所选设备中包含待接收的设备，设备号为："+ds.getSnNo());
            }
            codeList.add(ds.getCode());
            snNoList.add(ds.getSnNo());
        }
        List<String> codeShowFlagList = deviceTypeMapper.selectListCodeByShowFlag();
        boolean flag = false;
        String resCode =null;
        // Every code outside the show-flag list sets the flag, and resCode keeps the last such
        // code in sorted order. With codes {A, B, C} where A and C are not listed, the message
        // names C.
        for (String code: codeList ) {
            if (!codeShowFlagList.contains(code)){
                flag = true;
                resCode = code;
            }
        }

        MsgException.check( flag,"所选设备中包含不能出库的设备类型，设备类型code为:"+resCode);

        UpdateWrapper<DeviceStock> updateWrapper = new UpdateWrapper<>();
        // Filters on the original ids rather than the loaded rows; belongUserId and extractUserId
        // are both set to the receiving user.
        updateWrapper.in("id", ids)
                .set("inStockTime", new Date())
                .set("belongUserId", userApp.getUserId())
                .set("extractUserId", userApp.getUserId());  //领取
        if(StringUtil.isNotEmpty(orderNo)) {
            updateWrapper.set("orderNo", orderNo);
            // When the order's user has no merchant record, only orderNo is written and the buyer
            // fields keep their old values.
            if(merchant != null) {
                updateWrapper.set("buyMercName", merchant.getAlias());
                updateWrapper.set("buyMercId", merchant.getId());
            }
        }

        this.update(updateWrapper);

        // The batch number is a 3-character mixed string followed by a 14-digit yyyyMMddHHmmss
        // timestamp.
        String batchNo = StringUtil.generateMixStr(3) +
                DateUtils.toString(DateUtils.currentDate(),"yyyyMMddHHmmss"); //批次号
        // The header is saved before the detail rows are built from it, one detail per SN
        // collected above.
        DeviceTransfer transfer = new DeviceTransfer(null,
                userApp.getUserId(), batchNo, "01",DateUtils.currentDate(),"设备出库");
        deviceTransferService.save(transfer);

        List<DeviceTransferDetail> detailList = new ArrayList<>(list.size());
        for (String snNo: snNoList) {
            DeviceTransferDetail detail = new DeviceTransferDetail(transfer, snNo);
            detailList.add(detail);
        }

        // The operate records are written with no user and type IN for every SN in the batch.
        deviceOperateInfoService.saveDeviceOperateListInfo(null, DeviceOperateType.IN, snNoList, "设备入库");

        deviceTransferDetailService.saveBatch(detailList);

        return ResultGenerator.genSuccessResult("出库成功",null);
    }

    @Resource
    private DeviceOperateInfoService deviceOperateInfoService;

    /**
     * The SN is required here but is not checked for existence; the mapper's result is returned as
     * is, possibly null.
     */
    @Override
    public DeviceStockVO detail(DeviceStockDTO dto) {
        MsgException.checkBlank(dto.getSnNo(),"缺失设备SN号");
        return baseMapper.detail(dto);
    }

    /**
     * Only a device with bound status "3" is allowed to reach the merchant-info query.
     */
    @Override
    public DeviceStockVO getMercInfo(DeviceStockDTO dto) {
        MsgException.checkBlank(dto.getSnNo(),"缺失设备SN号");
        DeviceStock stock = baseMapper.getDeviceBySnNo(dto.getSnNo());
        MsgException.checkNull(stock,"设备编号有误！");
        MsgException.check(!"3".equals(stock.getStatus()),"设备还未绑定，暂无商户信息！");
        return baseMapper.getMercInfo(dto);
    }

    @Override
    public Page<DeviceStockVO> pageMercDevice(Page<DeviceStockVO> page, Long userId, Long cashPlaceId) {
        return baseMapper.pageDeviceStock(page,userId,cashPlaceId);
    }

    /**
     * Same paging as pageMercDevice, but with the user taken from the request token.
     */
    @Override
    public Page<DeviceStockVO> apiPageMercDevice(Page<DeviceStockVO> page, Long cashPlaceId) {
        UserApp userApp = userAppService.queryUserAppByToken();
        return pageMercDevice(page, userApp.getUserId(), cashPlaceId);
    }

    /**
     * Binds a device, found by QR/SN or by device number, to the token user's merchant. Binding an
     * already-bound device to the same merchant returns quietly; binding it to another merchant
     * fails.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void bindDevcieV2(DeviceStockDTO dto) {
        UserApp userApp = userAppService.checkApiToken();
        // qrNo always overwrites snNo, so a caller-supplied snNo is ignored, and deviceNo is used
        // only when qrNo is empty.
        dto.setSnNo(dto.getQrNo());
        String snNo = dto.getSnNo();
        String deviceNo = dto.getDeviceNo();
        MsgException.check(StringUtil.isEmpty(snNo) && StringUtil.isEmpty(deviceNo),"设备编号和设备SN号至少需要填写一个");
        DeviceStock stock = null;
        if (StringUtil.isNotEmpty(snNo)) {
            // replace removes every "ALI_" occurrence, so "ALI_123" is looked up as "123".
            snNo = snNo.replace("ALI_","");
            stock = baseMapper.getDeviceBySnNo(snNo);
        }else {
            stock = baseMapper.getDeviceByDeviceNo(deviceNo);
        }
        MsgException.checkNull(stock,"设备号或SN号有误！");

        MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByUserId(userApp.getUserId().toString());

        if ("3".equals(stock.getStatus())) {        //已绑定
            if (merchant != null && Objects.equals(stock.getActMercId(), merchant.getId().toString())) {
                return;
            } else {
                throw new MsgException("该设备已被绑定，请勿重复绑定！");
            }
        } else {
            //is_show 出库的设备，只有我自己或我的推广服务商可以绑定
            List<String> codeShowFlagList = deviceTypeMapper.selectListCodeByShowFlag();
            // Only devices whose type code is in the show-flag list are ownership-checked. The
            // bind is allowed when belongUserId equals the user, the user's parent or the parent's
            // parent; other types skip this check.
            if (!codeShowFlagList.isEmpty() &&  codeShowFlagList.contains(stock.getCode())) {
                boolean flag = userApp.getUserId().equals(stock.getBelongUserId());
                if (userApp.getParentId() != null) {
                    boolean f1 = userApp.getParentId().equals(stock.getBelongUserId());
                    flag = flag || f1;
                    if (!flag) {
                        UserApp parentApp = userAppService.getUserAppByUserId(userApp.getParentId());
                        if (parentApp != null && parentApp.getParentId() != null) {
                            boolean f2 =  parentApp.getParentId().equals(stock.getBelongUserId());
                            flag = flag || f2;
                        }
                    }
                }
                MsgException.check(!flag,"绑定失败，当前设备不属于您或您的推广服务商团队，请联系客服或您的推广服务商处理！");
            }

            // A missing merchant is reported only after the ownership check has passed.
            MsgException.checkNull(merchant,"当前商户还未认证成商户，暂时无法进行绑定操作");
            stock.setActMercName(merchant.getAlias());
            stock.setActMercId(String.valueOf(merchant.getId()));
            stock.setStatus("3");
            stock.setBindTime(DateUtils.currentDate());
            this.updateById(stock);
            
            // The BIND operate record is written only for a new binding, not for the quiet
            // same-merchant return above.
            DeviceOperateInfo operateInfo = new DeviceOperateInfo(userApp,
                    DeviceOperateType.BIND.getCode(), stock.getSnNo(), null);
            deviceOperateInfoService.save(operateInfo);
        }

    }

    /**
     * Keeps only the entity of the given wrapper and drops any other conditions on it. It rebuilds
     * the query from that entity and adds inclusive lower and upper bounds on snNo when startSnNo
     * or endSnNo is set.
     */
    @Override
    public <E extends IPage<DeviceStock>> E page(
            E page,
            Wrapper<DeviceStock> queryWrapper) {
        DeviceStock deviceStock = queryWrapper.getEntity();
        QueryWrapper<DeviceStock> qW = new QueryWrapper<>(deviceStock);
        if (StringUtil.isNotEmpty(deviceStock.getStartSnNo())) {
            qW.ge("snNo",deviceStock.getStartSnNo());
        }
        if (StringUtil.isNotEmpty(deviceStock.getEndSnNo())) {
            qW.le("snNo",deviceStock.getEndSnNo());
        }
        return (E) super.page(page,qW);
    }

    @Autowired
    @Lazy
    public void setDeviceTransferService(
            DeviceTransferService deviceTransferService) {
        this.deviceTransferService = deviceTransferService;
    }

    @Autowired
    @Lazy
    public void setDeviceTransferDetailService(
            DeviceTransferDetailService deviceTransferDetailService) {
        this.deviceTransferDetailService = deviceTransferDetailService;
    }

    /**
     * Used only by manageTransfer to load and validate the order by its number.
     */
    @Resource
    private MercOrderNewService mercOrderNewService;
}
