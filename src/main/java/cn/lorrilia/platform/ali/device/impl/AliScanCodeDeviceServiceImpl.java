/*
 * Serves scan-code payment terminals: it looks up a device in stock by its number, reports its
 * status, binds it to a merchant, takes payments and answers order queries. orderPay first settles
 * the device number from code or sn and checks the fee, then calls getDeviceStatusV2. Only when
 * that returns code 0 with data does it load the bound merchant. It then either runs a barcode
 * payment through merchantOrderService.toActivePay, or saves a MercOrderToken and returns a pay
 * URL for a QR code. orderQuery reads the MerchantOrder by its number and, for statuses 5 or 7,
 * asks the payment channel recorded for the merchant for the trade status.
 */
package cn.lorrilia.platform.ali.device.impl;

import cn.lorrilia.platform.ali.device.AliDeviceService;
import cn.lorrilia.platform.alidevice.AliScanCodeDevicePayEntity;
import cn.lorrilia.platform.alidevice.AliScanCodeDevicePayEnum;
import cn.lorrilia.platform.alidevice.AliScanCodeDeviceStatus;
import cn.lorrilia.platform.alidevice.RespDeviceEntity;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.deviceStock.DeviceStockService;
import cn.lorrilia.platform.dto.MerChantOrderDTO;
import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.entity.MercOrderToken;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mercOrderToken.MercOrderTokenService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.ryx.pay.RyxPayService;
import cn.lorrilia.platform.sxf.pay.SxfPayService;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The explicit bean name is the one a qualifier must use to inject this implementation.
 */
@Service("aliScanCodeDeviceService")
public class AliScanCodeDeviceServiceImpl implements AliDeviceService {

    private static final Logger log = LoggerFactory.getLogger(AliScanCodeDeviceServiceImpl.class);
    @Resource
    private DeviceStockService deviceStockService;
    @Resource
    private MerchantBaseInfoService baseInfoService;
    @Resource
    private MerchantOrderService merchantOrderService;

    @Resource
    private MercOrderTokenService mercOrderTokenService;

    /**
     * Has no field annotation; setYsPayOldService fills it with the bean qualified
     * "ysPayOldService". It is used only in orderQuery, for channel 4.
     */
    private PayService ysPayOldService;

    @Resource
    private RyxPayService ryxPayService;

    @Resource
    private SxfPayService sxfPayService;

    @Resource
    private MerchantChannelStatusService channelService;

    @Override
    public RespDeviceEntity getDeviceStatusV1(String deviceNo) {
        // A null or empty device number fails here, before any stock lookup.
        if (StringUtil.isEmpty(deviceNo)) {
            return RespDeviceEntity.fail("无效的设备号!");
        }
        DeviceStock deviceStock = deviceStockService.getDevicebyNo(deviceNo);
        // The lookup result goes to the V1 status mapper without a null check.
        return AliScanCodeDeviceStatus.getAliDeviceStatusV1(deviceStock);
    }

    @Override
    public RespDeviceEntity getDeviceStatusV2(String deviceNo) {
        if (StringUtil.isEmpty(deviceNo)) {
            return RespDeviceEntity.fail("无效的设备号!");
        }
        DeviceStock deviceStock = deviceStockService.getDevicebyNo(deviceNo);
        // orderPay depends on this V2 form and treats code 0 with an AliScanCodeDeviceStatus as
        // data as a usable device.
        return AliScanCodeDeviceStatus.getAliDeviceStatusV2(deviceStock);
    }

    @Override
    public Result<Object> bindDevice(String deivceNo, String userId) {
        //判断设备是否存在
        DeviceStock deviceStock = deviceStockService.getDevicebyNo(deivceNo);
        MsgException.checkNull(deviceStock, "无效的设备号");
        // Status "3" is what this method writes below when binding, so a second bind of the same
        // device is rejected.
        MsgException.check("3".equals(deviceStock.getStatus()), "当前设备已被其他商户绑定");
        MerchantBaseInfo baseInfo = baseInfoService.getMerchantBaseInfoByUserId(userId);
        MsgException.checkNull(baseInfo, "无效用户");
        // The merchant id is stored as a string next to the alias, and updateById then persists
        // these fields together with the new status.
        deviceStock.setActMercId(baseInfo.getId().toString());
        deviceStock.setActMercName(baseInfo.getAlias());
        deviceStock.setStatus("3");
        deviceStockService.updateById(deviceStock);
        return ResultGenerator.genSuccessResult("绑定成功", null);
    }

    @Override
    public RespDeviceEntity orderPay(AliScanCodeDevicePayEntity entity, String payCode) {
        log.info("【阿里云扫码王】主扫请求参数：{}", JSON.toJSONString(entity));
        // The device number may arrive in either code or sn; the request fails only when both are
        // empty.
        if (StringUtil.isEmpty(entity.getCode()) && StringUtil.isEmpty(entity.getSn())) {
            return RespDeviceEntity.fail("缺失设备SN号");
        }
        // code wins over sn when both are set, and both fields are then made equal so later reads
        // agree. For example, code "" and sn "A1" become code "A1" and sn "A1".
        String deviceNo = StringUtil.isEmpty(entity.getCode()) ? entity.getSn() : entity.getCode();
        entity.setCode(deviceNo);
        entity.setSn(deviceNo);
        if (StringUtil.isEmpty(entity.getFee())) {
            return RespDeviceEntity.fail("缺少支付金额");
        }

        // The fee must be present and pass StringUtil.isNumber on its string form; the message
        // asks for yuan with two decimals.
        if (!StringUtil.isNumber(entity.getFee().toString())) {
            return RespDeviceEntity.fail("金额格式不正确,保留两位小数，单位(元)!");
        }
        // Any non-zero code or null data skips the payment logic, and rde is returned unchanged at
        // the end.
        RespDeviceEntity rde = this.getDeviceStatusV2(entity.getCode());
        if (rde.getCode() == 0 && rde.getData() != null) {
            AliScanCodeDeviceStatus deviceStatus = (AliScanCodeDeviceStatus) rde.getData();
            //未绑定商户
            if (StringUtil.isEmpty(deviceStatus.getMercId())) {
                return RespDeviceEntity.fail("该设备还未激活，请激活后再使用");
            }
            MerchantBaseInfo baseInfo = baseInfoService.getById(deviceStatus.getMercId());
            if (baseInfo == null) {
                return RespDeviceEntity.fail("商户异常，暂时无法交易！");
            }
            try {
                // payCode picks the flow: BARCODE charges a scanned payment code, QRCODE issues a
                // pay link, and any other value fails as an unknown operation.
                if (AliScanCodeDevicePayEnum.BARCODE.getCode().equals(payCode)) {
                    //获得了付款码
                    if (StringUtil.isEmpty(entity.getAuth())) {
                        return RespDeviceEntity.fail("未获取到付款码信息");
                    }
                    MerChantOrderDTO dto = new MerChantOrderDTO();
                    dto.setType("0");
                    dto.setMerchantCode(baseInfo.getMerchantCode());
                    dto.setMerchantName(baseInfo.getAlias());
                    dto.setConsumeFee(entity.getFee());
                    dto.setAuthCode(entity.getAuth());
                    dto.setMerchantBaseInfo(baseInfo);
                    dto.setDeviceNo(entity.getCode());
                    dto.setRemark(entity.getRemark());
                    try {
                        // The result code is mapped as follows: TRANSUNKNOW becomes a waiting
                        // response and SUCCESS a success, both carrying data's "orderNumber" (so
                        // data must be a Map then); any other code fails with the result's
                        // message.
                        Result<Object> mapResult = merchantOrderService.toActivePay(dto);
                        Object data = mapResult.getData();
                        if (ResultCode.TRANSUNKNOW.code() == mapResult.getCode()) {
                            return RespDeviceEntity.await(mapResult.getMessage(), ((Map) data).get("orderNumber"));
                        } else if (ResultCode.SUCCESS.code() == mapResult.getCode()) {
                            return RespDeviceEntity.success(mapResult.getMessage(), ((Map) data).get("orderNumber"));
                        } else {
                            return RespDeviceEntity.fail(mapResult.getMessage());
                        }

                    } catch (Exception e) {
                        // This catch takes every Exception from the payment call, so the outer
                        // MsgException handler covers only the other steps.
                        return RespDeviceEntity.fail(e.getMessage());
                    }
                } else if (AliScanCodeDevicePayEnum.QRCODE.getCode().equals(payCode)) {
                    //1.生成单号
                    String orderNumber = "AS_" + StringUtil.getBillno();
                    //2.生成token
                    MercOrderToken token = new MercOrderToken(baseInfo, entity.getFee(), entity.getCode(), orderNumber);
                    // The token is saved before its value is put into the URL, so the link points
                    // to a stored record.
                    mercOrderTokenService.save(token);
                    //3.生成地址，组装返回
                    String payUrl  =ParametersUtil.domain+ "/wap/merchant/scanPayAuth?tk=" + token.getToken();
                    Map<String, Object> result = new HashMap<>(2);
                    // "trace" carries the order number, which orderQuery accepts; until a
                    // MerchantOrder with that number exists, orderQuery answers with waiting.
                    result.put("trace", orderNumber);
                    result.put("qr_code",payUrl);
                    return RespDeviceEntity.success("获取成功", result);
                } else {
                    return RespDeviceEntity.fail("未知操作");
                }
            } catch (MsgException e) {
                e.printStackTrace();
                return RespDeviceEntity.fail(e.getMessage());
            }
        }
        // This is reached when the device status had a non-zero code or no data, and passes that
        // status response back as-is.
        return rde;
    }

    /**
     * 根据商家网站订单号查询
     * 支付成功时 RespDeviceEntity 的data数据为：{"amount":""} //总交易金额
     *
     * @param out_trade_no 订单编码
     * @return
     */
    @Override
    public RespDeviceEntity orderQuery(String out_trade_no) {
        if (StringUtil.isEmpty(out_trade_no)) {
            return RespDeviceEntity.fail("缺少订单号");
        }
        QueryWrapper<MerchantOrder> queryWrapper = new QueryWrapper();
        queryWrapper.eq("orderNumber", out_trade_no);
        MerchantOrder order = merchantOrderService.getOne(queryWrapper);
        // A missing order is reported as waiting rather than failed, and the queried number is
        // echoed back.
        if (order == null) {
            return RespDeviceEntity.await("等待支付中...", out_trade_no);
        }
        Map<String, Object> result = new HashMap<>(2);
        //状态
        if ("1".equals(order.getStatus())) {
            //成功
            result.put("amount", order.getConsumeFee().toString());
            return RespDeviceEntity.success("支付成功", result);
        }
        // Only statuses 5 and 7 trigger a live channel query; every status other than these and
        // "1" falls through to the final failure.
        if ("5".equals(order.getStatus()) || "7".equals(order.getStatus())) {
            try {
                // aisleSwitch "2" maps to channel id 1, and other values are parsed as integers:
                // "3" gives 3, while a non-numeric value throws and ends in the waiting response.
                Integer chnnelId = "2".equals(order.getAisleSwitch()) ? 1 : Integer.valueOf(order.getAisleSwitch());
                MerchantChannelStatus channel = channelService.getByMerchantCode(order.getMerchantCode(), chnnelId);
                JSONObject res = null;
                // Channel 1 queries sxf, 3 queries ryx and 4 queries ysPayOld. Any other channel
                // leaves res null, and a null channel record throws; both lead to waiting.
                switch (channel.getChannel()) {
                    case 1:
                        res = sxfPayService.tradeQuery(order, channel.getMerchantId());
                        break;
                    case 3:
                        res = ryxPayService.tradeQuery(order, channel.getMerchantId());
                        break;
                    case 4:
                        res = ysPayOldService.tradeQuery(order, channel.getMerchantId());
                        break;
                }
                if (res != null) {
                    String payStatus = res.getString("payStatus");
                    // Only payStatus "0" is decided as failure here; every other payStatus returns
                    // the waiting result below.
                    if ("0".equals(payStatus)) {
                        //失败
                        return RespDeviceEntity.fail("支付失败", order.getOrderNumber());
                    }
                }
            } catch (Exception e) {
                // Any exception from the channel lookup or query yields waiting instead of
                // failure.
                return RespDeviceEntity.await("支付状态未知", order.getOrderNumber());
            }
            return RespDeviceEntity.await("支付状态未知", order.getOrderNumber());
        }
        //失败
        return RespDeviceEntity.fail("支付失败", order.getOrderNumber());
    }


    /**
     * Setter injection with the qualifier picks the PayService bean named "ysPayOldService" out of
     * the possible PayService beans.
     */
    @Autowired
    @Qualifier("ysPayOldService")
    public void setYsPayOldService(PayService ysPayOldService) {
        this.ysPayOldService = ysPayOldService;
    }
}
