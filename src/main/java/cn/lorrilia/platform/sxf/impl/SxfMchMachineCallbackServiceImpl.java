/*
 * Turns signed terminal callbacks from the channel behind SxfService into merchant order and
 * refund rows. getOperationType checks the signature and maps the payload to an operation name.
 * payCallback, refundCallback and posCallback then handle code-scan payments, refunds and POS
 * notifications. Each path resolves the merchant from the channel merchant number mno and skips
 * payloads whose order or transaction number is already stored; paid orders may also trigger an
 * app notification and a profit-share record. posCallback splits into a scan-payment branch and a
 * bank-card branch, and the card branch dispatches on tranType to pay, pre-authorization and
 * revoke handlers.
 */
package cn.lorrilia.platform.sxf.impl;

import cn.lorrilia.platform.channel.MchMachineCallbackService;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantRefundOrder;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.realFans.RealFansService;
import cn.lorrilia.platform.refundOrder.MerchantRefundOrderService;
import cn.lorrilia.platform.suixingfu.SxfConstants;
import cn.lorrilia.platform.sxf.SxfService;
import cn.lorrilia.platform.transfer.MerchantTransferService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userAssess.UserAssessService;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@RequiredArgsConstructor
@Service("sxfMchMachineCallbackService")
public class SxfMchMachineCallbackServiceImpl implements MchMachineCallbackService {
    /**
     * Collaborators held as final fields and supplied through the generated constructor; every
     * lookup and write in the callbacks goes through one of them.
     */
    private final SxfService sxfService;
    private final MerchantChannelStatusService merchantChannelStatusService;
    private final MerchantBaseInfoService mbiService;
    private final MerchantStoreService merchantStoreService;
    private final MerchantProfitService merchantProfitService;
    private final MerchantOrderService merchantOrderService;
    private final MerchantRefundOrderService merchantRefundOrderService;
    private final RealFansService realFansService;
    private final MerchantTransferService merchantTransferService;
    private final MerchantRateNewService merchantRateNewService;
    private final MerchantCashPlaceService merchantCashPlaceService;

    @Override
    public String getOperationType(JSONObject param) {
        // sign stays false unless checkSign returns true; an exception from checkSign is reported
        // with the same signature-failure message as a false result.
        boolean sign = false;
        try {
            sign = sxfService.checkSign(param);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MsgException("随行付机具回调数据验签不通过");
        }
        if (sign) {
            // A tradeType marks a code-scan notification: "01" maps to a payment, "02" to a
            // refund, and any other value yields null; a payload without tradeType is treated as a
            // POS notification.
            if (StringUtil.isNotEmpty(param.get("tradeType"))) {
                if ("01".equals(param.get("tradeType"))) {
                    return "operationPay";
                } else if ("02".equals(param.get("tradeType"))) {
                    return "operationRefund";
                }
                return null;
            } else {
                return "sxfPosOperation";
            }
        }
        throw new MsgException("随行付机具回调数据验签不通过");
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public synchronized void payCallback(JSONObject param) {
        String mno = param.getString("mno");
        String buyerId = param.getString("buyerId");
        // mno is matched against the merchantId column of the channel status table; getOne expects
        // at most one match, and the merchant code it carries keys the base info and store
        // lookups.
        QueryWrapper<MerchantChannelStatus> queryWrapper = new QueryWrapper<MerchantChannelStatus>().eq("merchantId", mno);
        MerchantChannelStatus merchantChannelStatus = merchantChannelStatusService.getOne(queryWrapper);
        if (merchantChannelStatus == null) {
            throw new RuntimeException("未知商户");
        }
        MerchantBaseInfo merchantBaseInfo = mbiService.getMerchantBaseInfoByMerchantCode(merchantChannelStatus.getMerchantCode());
        MerchantStore merchantStore = new MerchantStore().setMerchantCode(merchantChannelStatus.getMerchantCode());
        merchantStore = merchantStoreService.queryMerchantStore(merchantStore);
        MerchantOrder existData = new MerchantOrder();
        existData.setOrderNumber(param.getString("ordNo"));
        existData = merchantOrderService.queryMerchantOrder(existData);
        // A stored order with the same ordNo means the notification is a repeat, so the method
        // returns without writing; the merchant and store lookups above still run first.
        if (existData != null) {
            return;
        }

        MerchantOrder merchantOrder = new MerchantOrder();
        merchantOrder.setStaffCode(merchantStore.getStoreId());
        merchantOrder.setStaffName(merchantBaseInfo.getAlias());
        merchantOrder.setStatus("1");

        String payType = param.getString("payType");
        // payType values outside the three cases leave payTypeCode and payTypeName null, and
        // getMchRate below receives that null code; a null payType also leaves thirdTransNo unset.
        if (payType != null) {
            merchantOrder.setThirdTransNo(param.getString("transactionId"));
            switch (payType) {
                case "WECHAT":
                    merchantOrder.setPayTypeCode("sxfPay1");
                    merchantOrder.setPayTypeName("随行微信支付");
                    break;
                case "ALIPAY":
                    merchantOrder.setPayTypeCode("sxfPay0");
                    merchantOrder.setPayTypeName("随行支付宝支付");
                    break;
                case "UNIONPAY":
                    merchantOrder.setPayTypeCode("sxfPay2");
                    merchantOrder.setPayTypeName("随行云闪付支付");
                    break;
                default:
                    break;
            }
        }


        merchantOrder.setOrderNumber(param.getString("ordNo"));
        merchantOrder.setOrderType("6");
        merchantOrder.setMerchantCode(merchantChannelStatus.getMerchantCode());
        merchantOrder.setMerchantName(merchantBaseInfo.getAlias());
        merchantOrder.setStoreId(merchantStore.getStoreId());
        merchantOrder.setStoreName(merchantBaseInfo.getAlias());
        // amt is parsed with Double.valueOf, so a missing or non-numeric amount throws, and under
        // the transaction nothing is written.
        merchantOrder.setConsumeFee(Double.valueOf(param.getString("amt")));
        merchantOrder.setTransNo(param.getString("uuid"));
        merchantOrder.setDrType(param.getString("drType"));
        //手续费比例
        merchantOrder.setChannelRate(SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE.multiply(new BigDecimal(10000)));
        //手续费金额
        BigDecimal channelFee = new BigDecimal(merchantOrder.getConsumeFee().toString())
                .multiply(SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE).setScale(2, 4);
        // channelFee is consumeFee times the channel cost rate, rounded to two places with
        // rounding mode 4 (ROUND_HALF_UP); with a hypothetical rate of 0.0038, an amount of 12.35
        // gives 0.04693, stored as 0.05. The rate itself is stored multiplied by 10000, so that
        // same rate would read 38.
        merchantOrder.setChannelFee(channelFee);
        try {
            // A payTime that does not match yyyyMMddHHmmss is only printed; createDt, transDt and
            // updateTime then stay unset while the order is still saved.
            Date date = DateUtils.parseDate(param.getString("payTime"), "yyyyMMddHHmmss");
            merchantOrder.setCreateDt(date);
            merchantOrder.setTransDt(date);
            merchantOrder.setUpdateTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The merchant's own rate is looked up by merchant code, pay type code and amount, and
        // calcRateAndFee applies it to the order before the save and the profit step read it.
        BigDecimal rate = merchantRateNewService.getMchRate(merchantBaseInfo.getMerchantCode(),
                merchantOrder.getPayTypeCode(), merchantOrder.getConsumeFee());
        merchantOrder.calcRateAndFee(rate);
        merchantOrder.setAisleSwitch("2");
        merchantOrder.setMercUserId(buyerId);
        // terminalId is kept as the order's snNo and is also handed to the cash-place service,
        // which fills the order's place fields before the insert.
        String deviceNo = param.getString("terminalId");
        merchantOrder.setSnNo(deviceNo);
        //根据设备号设置收银点信息
        merchantCashPlaceService.setOrderPlaceInfo(merchantOrder, deviceNo);
        //设置活动领取金额
        merchantOrderService.setActivityMarketAmt(merchantOrder, merchantStore);
        boolean flag = merchantOrderService.save(merchantOrder);
        // The notification and the first/last trade time update only follow a successful save; a
        // failure while updating the base info is printed and does not abort the payment.
        if (flag) {
            List<String> alias = new ArrayList<String>();
            alias.add(merchantBaseInfo.getUserId());
            String msgCountent = "收银呗到账" + merchantOrder.getConsumeFee().toString() + "元";
            sendAppNotify(alias, "收银呗到账通知", msgCountent, "3");
            try {
                MerchantBaseInfo.setFirstAndLastTradeTime(merchantBaseInfo, merchantOrder.getUpdateTime());
                mbiService.updateById(merchantBaseInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Profit creation runs even when save returned false, but its result is written back
            // only for a saved order; a RuntimeException here is logged and swallowed, so the
            // order stays committed without profit data.
            merchantProfitService.createOrderProfitV2(merchantOrder, "1");
            // The update object carries only the id and profitShareMoney, so with MyBatis-Plus's
            // default null-skipping update only those columns of the saved row change.
            MerchantOrder update = new MerchantOrder();
            if (flag) {
                update.setId(merchantOrder.getId());
                update.setProfitShareMoney(merchantOrder.getProfitShareMoney());
                merchantOrderService.updateById(update);
            }
        } catch (RuntimeException e) {
            log.info("扫码王收款,创建分润失败,异常信息:{}", e.getMessage());
        }
    }

    /**
     * Pushes the message through generalPushUtil to every platform by alias; the callers in this
     * class pass the merchant's userId as the only alias and "3" as the extras parameter.
     */
    private void sendAppNotify(List<String> alias, String title, String msgContent, String extrasParams) {
        //按别名推送到所有平台
        generalPushUtil.sendAllPlatByAlias(alias, title, msgContent, extrasParams);
    }

    @Override
    public void refundCallback(JSONObject param) {
        String origOrderNo = param.getString("origOrderNo");
        MerchantOrder merchantOrder = new MerchantOrder()
                .setOrderNumber(origOrderNo).setStatus("1");
        merchantOrder = merchantOrderService.queryMerchantOrder(merchantOrder);
        String mno = param.getString("mno");
        QueryWrapper<MerchantChannelStatus> queryWrapper = new QueryWrapper<MerchantChannelStatus>().eq("merchantId", mno);
        MerchantChannelStatus merchantChannelStatus = merchantChannelStatusService.getOne(queryWrapper);
        if (merchantOrder == null) {
            throw new MsgException("未找到对应订单");
        }

        // 判断退款订单是否已经存在，保证幂等性
        // A refund is known by its own number (ordNo), so a second partial refund of the same
        // order is still recorded.
        int existData = merchantRefundOrderService.count(new QueryWrapper<MerchantRefundOrder>().eq("refundNo", param.getString("ordNo")));
        if (existData > 0) {
            // 订单已经存在，直接返回
            return;
        }


        MerchantRefundOrder merchantRefundOrder = new MerchantRefundOrder();
        // refundAmount falls back to the original order's consumeFee when realRefundAmount is
        // empty, so a notification without it is recorded as a refund of the whole amount.
        String refundAmount = StringUtil.isEmpty(param.getString("realRefundAmount")) ?
                merchantOrder.getConsumeFee().toString() : param.getString("realRefundAmount");
        try {
            // parseDate runs first in this block: if payTime does not parse, the status change and
            // the insert of the copy are skipped, but the refund record below is still saved from
            // the original order's fields.
            merchantOrder.setUpdateTime(DateUtils.parseDate(param.getString("payTime"), "yyyyMMddHHmmss"));
            merchantOrder.setStatus("2");
            // Clearing the id makes save insert a new row, so the original status "1" row is left
            // as it was and the copy carries status "2" and the refunded amount.
            merchantOrder.setId(null);
            String realRefundAmount = StringUtil.isEmpty(param.getString("realRefundAmount")) ?
                    merchantOrder.getConsumeFee().toString() : param.getString("realRefundAmount");
            // ROUND_UP rounds away from zero, so a realRefundAmount of 10.001 becomes 10.01 on the
            // copy, while refundAmount keeps the unrounded string for payAmt.
            merchantOrder.setConsumeFee(new BigDecimal(realRefundAmount).setScale(2, BigDecimal.ROUND_UP).doubleValue());
            // transDt is still the original payment time here, so the refund's payTime is the
            // payment's time, while refundTime and createTime take the refund notification's
            // payTime.
            merchantRefundOrder.setPayTime(merchantOrder.getTransDt());
            merchantOrderService.save(merchantOrder);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String refundOrderNumber = param.getString("ordNo");
        merchantRefundOrder.setMerchantCode(merchantOrder.getMerchantCode());
        merchantRefundOrder.setRefundTime(merchantOrder.getUpdateTime());
        merchantRefundOrder.setStatus("1");
        merchantRefundOrder.setAisleSwitch("2");
        merchantRefundOrder.setAlias(merchantOrder.getMerchantName());
        merchantRefundOrder.setChannelNo(merchantOrder.getOrderNumber());
        merchantRefundOrder.setChannelMercNo(param.getString("mno"));
        merchantRefundOrder.setCreateTime(merchantOrder.getUpdateTime());
        // This second setMerchantCode replaces the code taken from the order with the merchant
        // code of the channel status found by mno.
        merchantRefundOrder.setMerchantCode(merchantChannelStatus.getMerchantCode());
        merchantRefundOrder.setOrderType("6");
        merchantRefundOrder.setPayTypeCode(merchantOrder.getPayTypeCode());
        merchantRefundOrder.setPayTypeName(merchantOrder.getPayTypeName());
        merchantRefundOrder.setPayAmt(new BigDecimal(refundAmount));
        merchantRefundOrder.setOrderNumber(merchantOrder.getOrderNumber());
        merchantRefundOrder.setRefundNo(refundOrderNumber);
        merchantRefundOrderService.save(merchantRefundOrder);
        // removeProfit is called with the original order number, which the inserted copy shares.
        realFansService.removeProfit(merchantOrder.getOrderNumber());
    }

    /**
     * 随行付POS回调
     *
     * @param param 请求参数
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public synchronized void posCallback(JSONObject param) {
        log.info("===========>随行付pos回调操作<============");
        String bizCode = param.getString("bizCode");
        MsgException.check(!"0000".equals(bizCode), param.getString("bizMsg"));
        //商编
        String mno = param.getString("mno");
        MerchantChannelStatus channelStatus = merchantChannelStatusService.getByMerchantId(mno);
        MsgException.checkNull(channelStatus, "未知商编");
        //商户信息
        MerchantBaseInfo merchant = mbiService.getMerchantBaseInfoByMerchantCode(channelStatus.getMerchantCode());
        MsgException.checkNull(merchant, "未知商户");
        //门店信息
        MerchantStore store = merchantStoreService.getStoreByMerchantCode(channelStatus.getMerchantCode());
        MsgException.checkNull(store, "门店信息异常");
        String tranType = param.getString("tranType");
        if (StringUtil.isNotEmpty(tranType)) {
            this.posCardCallback(param, merchant, store);
        } else {
            this.posScanPay(param, merchant, store);
        }
    }

    /**
     * Pulls the scan fields out of the payload and, unless an order with the same ordNo already
     * exists, passes them to operationOrder; this check is what makes a repeated notification a
     * no-op.
     */
    private void posScanPay(JSONObject param, MerchantBaseInfo merchant, MerchantStore store) {
        String payTime = param.getString("payTime");
        String amt = param.getString("amt");
        String buyerId = param.getString("buyerId");
        String uuid = param.getString("uuid");
        String payType = param.getString("payType");
        String transactionId = param.getString("transactionId");
        String drType = param.getString("drType");
        String ordNo = param.getString("ordNo");
        // 判断订单是否已经存在，保证幂等性
        MerchantOrder existData = new MerchantOrder();
        existData.setOrderNumber(ordNo);
        existData = merchantOrderService.queryMerchantOrder(existData);
        if (existData != null) {
            // 订单已经存在，直接返回
            return;
        }
        operationOrder(merchant, store, payType, uuid, transactionId, drType, amt, payTime, ordNo, buyerId);
    }

    /**
     * Builds and saves a scan-payment order of type "4" from the unpacked fields, using the same
     * pay-type mapping, channel fee and rate steps as payCallback. It takes staffName from the
     * store alias and has no cash-place, activity-amount or notification steps. For a store whose
     * isMarket is "1", the merchant fee becomes marketAmt and a transfer record is saved; the
     * profit share is then created and written back as in payCallback.
     */
    private void operationOrder(MerchantBaseInfo merchant,
                                MerchantStore store,
                                String payType,
                                String uuid,
                                String transactionId,
                                String drType, String amt,
                                String payTime, String ordNo,
                                String buyerId) {
        MerchantOrder merchantOrder = new MerchantOrder();
        merchantOrder.setStaffCode(store.getStoreId());
        merchantOrder.setStaffName(store.getAlias());
        merchantOrder.setStatus("1");
        if (payType != null) {
            merchantOrder.setThirdTransNo(transactionId);
            switch (payType) {
                case "WECHAT":
                    merchantOrder.setPayTypeCode("sxfPay1");
                    merchantOrder.setPayTypeName("随行微信支付");
                    break;
                case "ALIPAY":
                    merchantOrder.setPayTypeCode("sxfPay0");
                    merchantOrder.setPayTypeName("随行支付宝支付");
                    break;
                case "UNIONPAY":
                    merchantOrder.setPayTypeCode("sxfPay2");
                    merchantOrder.setPayTypeName("随行云闪付支付");
                    break;
                default:
                    break;
            }
        }
        merchantOrder.setOrderNumber(ordNo);
        merchantOrder.setOrderType("4");
        merchantOrder.setMerchantCode(merchant.getMerchantCode());
        merchantOrder.setMerchantName(merchant.getAlias());
        merchantOrder.setStoreId(store.getStoreId());
        merchantOrder.setStoreName(merchant.getAlias());
        merchantOrder.setConsumeFee(Double.valueOf(amt));
        merchantOrder.setTransNo(uuid);
        merchantOrder.setDrType(drType);
        //手续费比例
        merchantOrder.setChannelRate(SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE.multiply(new BigDecimal(10000)));
        //手续费金额
        BigDecimal channelFee = new BigDecimal(merchantOrder.getConsumeFee().toString())
                .multiply(SxfConstants.CHANNEL_WECHAT_ALIPAY_BANK_COST_RATE).setScale(2, 4);
        merchantOrder.setChannelFee(channelFee);
        try {
            Date date = DateUtils.parseDate(payTime, "yyyyMMddHHmmss");
            merchantOrder.setCreateDt(date);
            merchantOrder.setTransDt(date);
            merchantOrder.setUpdateTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        BigDecimal rate = merchantRateNewService.getMchRate(merchant.getMerchantCode(),
                merchantOrder.getPayTypeCode(), merchantOrder.getConsumeFee());
        merchantOrder.calcRateAndFee(rate);
        merchantOrder.setAisleSwitch("2");
        merchantOrder.setMercUserId(buyerId);
        if ("1".equals(store.getIsMarket())) {
            merchantOrder.setMarketAmt(merchantOrder.getMercFee());
        }
        boolean flag = merchantOrderService.save(merchantOrder);
        // For a market store, marketAmt is set before the insert, so the insert carries it, and the
        // transfer and profit calls receive it as well.
        if ("1".equals(store.getIsMarket())) {
            merchantOrder.setMarketAmt(merchantOrder.getMercFee());
            // saveTransferInfo runs after the insert even when save returned false, and receives
            // the order's mercFee as the transfer amount.
            merchantTransferService.saveTransferInfo(merchantOrder, merchantOrder.getMercFee());
        }
        try {
            // A RuntimeException from profit creation is only logged, so the order and any
            // transfer record remain in the transaction.
            merchantProfitService.createOrderProfitV2(merchantOrder, "1");
            MerchantOrder update = new MerchantOrder();
            if (flag) {
                update.setId(merchantOrder.getId());
                update.setProfitShareMoney(merchantOrder.getProfitShareMoney());
                merchantOrderService.updateById(update);
            }
        } catch (RuntimeException e) {
            log.info("创建分润失败,异常信息:{}", e.getMessage());
        }
    }

    /**
     * 随行付交易撤销
     *
     * @param param            请求参数
     * @param merchant         商户信息
     * @param preAuthStatus    预授权状态
     */
    private void posCardRevoke(JSONObject param, MerchantBaseInfo merchant, String preAuthStatus) {
        // Notifications whose tranSts is anything other than S are ignored, so a failed revoke
        // writes nothing.
        String tranSts = param.getString("tranSts");
        // 只有交易状态为成功时才生成退款订单 S-交易成功
        if ("S".equals(tranSts)) {
            String ouuid = param.getString("ouuid");
            MsgException.checkNull(ouuid, "原订单号为空，交易撤销失败");
            //查询对应成功的订单
            MerchantOrder order = new MerchantOrder().setTransNo(ouuid).setStatus("1");
            order = merchantOrderService.queryMerchantOrder(order);
            MsgException.checkNull(order, "未找到对应订单");
            Double tranAmt = param.getDouble("tranAmt");
            //退款金额与交易金额一致说明全部退款
            if (BigDecimal.valueOf(tranAmt).compareTo(BigDecimal.valueOf(order.getConsumeFee())) == 0) {
                order.setStatus("2");
            } else {
                order.setConsumeFee(tranAmt);
                order.setStatus("6");
            }
            // A stored row with the same transNo and the chosen status marks a repeated revoke,
            // which returns before anything is written; a partial and a full revoke of one order
            // differ in status, so both are recorded.
            MerchantOrder existRevoke = new MerchantOrder().setTransNo(ouuid).setStatus(order.getStatus());
            if (merchantOrderService.queryMerchantOrder(existRevoke) != null) {
                return;
            }
            // With the id cleared, save inserts a new row that keeps the original order number and
            // transNo, leaving the original status "1" row in place.
            order.setId(null);
            order.setUpdateTime(new Date());

            if (StringUtil.isNotEmpty(order.setPreAuthStatus(preAuthStatus))) {
                order.setPreAuthStatus(preAuthStatus);
            }

            // 保存主订单
            merchantOrderService.save(order);
            MerchantRefundOrder refundOrder = new MerchantRefundOrder();
            refundOrder.setMerchantCode(merchant.getMerchantCode());
            refundOrder.setAlias(merchant.getAlias());
            //关联创建的订单
            refundOrder.setOrderNumber(order.getOrderNumber());
            // The refund number is built locally from the SXFR prefix and a bill number, while the
            // channel's ouuid is kept as channelNo.
            refundOrder.setRefundNo("SXFR" + StringUtil.getBillno());
            refundOrder.setChannelNo(ouuid);
            refundOrder.setPayTime(order.getTransDt());
            refundOrder.setRefundTime(new Date());
            refundOrder.setStatus("1");
            refundOrder.setOrderType(order.getOrderType());
            refundOrder.setPayTypeCode(order.getPayTypeCode());
            refundOrder.setPayTypeName(order.getPayTypeName());
            // payAmt follows the copy's consumeFee, so it is the original amount for a full revoke
            // and tranAmt for a partial one.
            refundOrder.setPayAmt(BigDecimal.valueOf(order.getConsumeFee()));
            refundOrder.setAisleSwitch("2");
            refundOrder.setCreateTime(new Date());
            refundOrder.setFailMsg(param.getString("bizMsg"));
            merchantRefundOrderService.save(refundOrder);
        }
    }

    /**
     * POS银行卡支付
     *
     * @param param            回调参数
     * @param merchant         商户信息
     * @param store            门店
     * @param preAuthStatus    预授权状态
     */
    private void posCardPay(JSONObject param, MerchantBaseInfo merchant, MerchantStore store, String preAuthStatus) {
        // tranSeqNo is the card transaction's sequence number; new orders store it as transNo,
        // which later revoke and completion notifications look up through ouuid.
        String tranSeqNo = param.getString("tranSeqNo");
        // 预授权完成 原订单号匹配预授权订单
        if ("3".equals(preAuthStatus)) {
            String ouuid = param.getString("ouuid");
            if (StringUtil.isNotEmpty(ouuid)) {
                MerchantOrder existData = new MerchantOrder();
                //原订单号就是预授权订单号
                existData.setTransNo(ouuid).setStatus("1");
                existData = merchantOrderService.queryMerchantOrder(existData);
                if (existData == null) {
                    MsgException.throwException("预授权原订单号：{" + ouuid + "}查询异常");
                }
                Double tranAmt = param.getDouble("tranAmt");
                Double feeAmt = param.getDouble("feeAmt");
                // enterFee is tranAmt minus feeAmt, e.g. 100.00 and 0.60 give 99.40 subject to
                // double arithmetic; mecFeeRate is multiplied by 100 only when present, so a
                // hypothetical 0.006 is stored as 0.6.
                existData.setEnterFee(StringUtil.bigDecimal(tranAmt - feeAmt));
                if (StringUtil.isNotEmpty(param.getBigDecimal("mecFeeRate"))) {
                    BigDecimal rate = param.getBigDecimal("mecFeeRate").multiply(BigDecimal.valueOf(100));
                    existData.setRate(rate);
                }
                existData.setTransNo(tranSeqNo);
                existData.setPreAuthStatus(preAuthStatus);
                existData.setMercFee(BigDecimal.valueOf(feeAmt));
                existData.setConsumeFee(tranAmt);
                merchantOrderService.updateById(existData);
            }

        } else {
            // Every other card notification inserts a new order under a locally generated SXF_POS_
            // number, with its create and transaction times set to the processing time rather than
            // a time from the payload.
            String orderNumber = "SXF_POS_" + StringUtil.getBillno();
            MerchantOrder order = new MerchantOrder();
            order.setOrderNumber(orderNumber);
            order.setOrderType("4");
            order.setMerchantCode(merchant.getMerchantCode());
            order.setMerchantName(merchant.getAlias());
            order.setPayTypeCode("bank");
            order.setPayTypeName("云闪付");
            order.setStoreId(store.getStoreId());
            order.setStoreName(store.getStoreName());
            order.setConsumeFee(param.getDouble("tranAmt"));
            order.setTransNo(tranSeqNo);
            Date date = new Date();
            order.setCreateDt(date);
            order.setTransDt(date);
            // tranSts S maps to order status "1", F to "0", and any other value to "5".
            String tranSts = param.getString("tranSts");
            // S-交易成功 F-失败
            switch (tranSts) {
                case "S":
                    order.setStatus("1");
                    break;
                case "F":
                    order.setStatus("0");
                    break;
                default:
                    order.setStatus("5");
                    break;
            }
            // Deduplication keys on transNo and status together, so a tranSeqNo stored with status
            // "0" does not block a later notification for it with status "1".
            MerchantOrder existOrder = new MerchantOrder().setTransNo(tranSeqNo).setStatus(order.getStatus());
            if (merchantOrderService.queryMerchantOrder(existOrder) != null) {
                return;
            }
            Double tranAmt = param.getDouble("tranAmt");
            Double feeAmt = param.getDouble("feeAmt");
            order.setEnterFee(StringUtil.bigDecimal(tranAmt - feeAmt));
            order.setAisleSwitch("2");
            // mecFeeRate scaled by 100 becomes the order rate, as in the completion branch.
            BigDecimal rate = param.getBigDecimal("mecFeeRate").multiply(BigDecimal.valueOf(100));
            order.setRate(rate);
            order.setSettlementType(1);
            String cardType = param.getString("cardType");
            BigDecimal channelRate = BigDecimal.ZERO;
            BigDecimal channelFee = BigDecimal.ZERO;
            // cardType "0" is handled as credit (drType "2") with the credit rate; any other
            // value, including a missing one, is handled as debit (drType "1").
            if ("0".equals(cardType)) {
                order.setDrType("2");
                channelRate = SxfConstants.CREDIT_CARD_BANK_RATE_LARGE;
                //计算渠道费
                channelFee = BigDecimal.valueOf(tranAmt).multiply(channelRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            } else {
                order.setDrType("1");
                channelRate = SxfConstants.DEBIT_CARD_BANK_RATE_LARGE;
                // The debit fee is rounded half up to two places and then capped: with a
                // hypothetical cap of 20.00, a computed fee of 25.00 is replaced by 20.00, while
                // 19.99 is kept.
                channelFee = BigDecimal.valueOf(tranAmt).multiply(channelRate).setScale(2, BigDecimal.ROUND_HALF_UP);
                //计算渠道费
                if (channelFee.compareTo(SxfConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE) >= 0) {
                    channelFee = SxfConstants.DEBIT_CARD_BANK_RATE_LARGE_MAX_FEE;
                }
            }
            order.setChannelFee(channelFee);
            // channelRate is stored multiplied by 10000 as in the scan paths, and mercFee is the
            // payload's feeAmt rather than a locally computed fee.
            order.setChannelRate(channelRate.multiply(new BigDecimal(10000)));
            order.setMercFee(BigDecimal.valueOf(feeAmt));
            // preAuthStatus is null for plain consumption, so only pre-authorization orders carry
            // "1" here.
            if (StringUtil.isNotEmpty(preAuthStatus)) {
                order.setPreAuthStatus(preAuthStatus);
            }
            boolean flag = merchantOrderService.save(order);
            // Only a saved order with status "1" triggers the arrival notification; rows with
            // status "0" or "5" are stored without one, and this path creates no profit share.
            if (flag && "1".equals(order.getStatus())) {
                List<String> alias = new ArrayList<>();
                alias.add(merchant.getUserId());
                String msgCountent = "收银呗到账" + order.getConsumeFee().toString() + "元";
                sendAppNotify(alias, "收银呗到账通知", msgCountent, "3");
            }
        }
    }

    /**
     * POS银行卡业务回调
     *
     * @param param            回调参数
     * @param merchant         商户
     * @param store            门店
     */
    private void posCardCallback(JSONObject param, MerchantBaseInfo merchant, MerchantStore store) {
        // tranType selects the handler: 0001, 0003 and 0005 go to posCardPay with preAuthStatus
        // null, "1" and "3"; 0002, 0004, 0006, 0007 and 0008 go to posCardRevoke with null, "2",
        // "4", "5" and "6"; 0027 is only logged and any other code is ignored.
        String tranType = param.getString("tranType");
        switch (tranType) {
            case "0001":
                //消费
                posCardPay(param, merchant, store, null);
                break;
            case "0003":
                //预授权
                posCardPay(param, merchant, store, "1");
                break;
            case "0005":
                //预授权完成
                posCardPay(param, merchant, store, "3");
                break;
            case "0002":
                //消费撤销
                posCardRevoke(param, merchant, null);
                break;
            case "0004":
                //预授权撤销
                posCardRevoke(param, merchant, "2");
                break;
            case "0006":
                //预授权完成撤销
                posCardRevoke(param, merchant, "4");
                break;
            case "0007":
                posCardRevoke(param, merchant, "5");
                break;
            case "0008":
                posCardRevoke(param, merchant, "6");
                break;
            case "0027":
                //现金交易
                log.info("=========>POS机现金没接入==========");
                break;
            default:
                break;
        }
    }

    /**
     * Field-injected after construction rather than through the generated constructor;
     * sendAppNotify depends on it being wired.
     */
    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Autowired
    private UserAssessService userAssessService;
}
