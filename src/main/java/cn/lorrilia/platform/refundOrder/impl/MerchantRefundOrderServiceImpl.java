/*
 * Performs merchant refunds and refund-status queries by picking a payment channel from the
 * merchant's channel-status record and passing the work to the matching pay service, then records
 * the outcome in the refund order and merchant order tables. apiRefundOrder calls the channel
 * first. Only after a success code does it adjust the original order's marketing amount, insert a
 * changed copy of the order and insert the refund record. apiRefundQuery reads a stored refund and
 * asks the channel only while its status is not "1". updateOrderAndSendNotify saves a refund order
 * and, when a notify URL is set, posts a signed message to it.
 */
package cn.lorrilia.platform.refundOrder.impl;

import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantRefundOrder;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mapper.MerchantRefundOrderMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.notify.NotifyMessageService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.realFans.RealFansService;
import cn.lorrilia.platform.refundOrder.MerchantRefundOrderService;
import cn.lorrilia.platform.ryx.pay.RyxPayService;
import cn.lorrilia.platform.sxf.pay.SxfPayService;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class MerchantRefundOrderServiceImpl extends ServiceImpl<MerchantRefundOrderMapper, MerchantRefundOrder> implements MerchantRefundOrderService {

    private static final Logger log = LoggerFactory.getLogger(MerchantRefundOrderServiceImpl.class);

    @Autowired
    private MerchantRefundOrderMapper merchantRefundOrderMapper;

    private MerchantChannelStatusService merchantChannelStatusService;

    private MerchantBaseInfoService merchantBaseInfoService;

    private SxfPayService sxfPayService;

    private RyxPayService ryxPayService;

    private PayService ysPayOldService;

    private RealFansService realFansService;

    private NotifyMessageService notifyMessageService;

    @Resource
    private MerchantOrderMapper merchantOrderMapper;

    @Override
    public List<MerchantRefundOrder> queryRefundOrderJoinPage(Map<String, Object> map) {
        return merchantRefundOrderMapper.queryRefundOrderJoinPage(map);
    }

    @Override
    public Integer queryRefundOrderJoinPageCount(Map<String, Object> map) {
        return merchantRefundOrderMapper.queryRefundOrderJoinPageCount(map);
    }

    @Override
    public Page<MerchantRefundOrder> pageDate(Page<MerchantRefundOrder> page, MerchantRefundOrder refundOrder) {
        return merchantRefundOrderMapper.pageDate(page, refundOrder);
    }

    @Override
    public Map<String, Object> getPlatformRefundData() {
        return merchantRefundOrderMapper.getPlatformRefundData();
    }

    /**
     * The channel refund runs before any local write, so a failed or rejected channel call leaves
     * both tables untouched.
     */
    @Override
    public MerchantRefundOrder apiRefundOrder(JSONObject refundOrderParam, MerchantOrder orderEntity) {
        MerchantChannelStatus channel = null;
        // An aisleSwitch of "2" looks up the channel record with type 1. Any other value is parsed
        // with Integer.valueOf, so a null or non-numeric value throws NumberFormatException.
        if ("2".equals(orderEntity.getAisleSwitch())) {
            channel = merchantChannelStatusService.getByMerchantCode(orderEntity.getMerchantCode(), 1);
        } else {
            channel = merchantChannelStatusService.getByMerchantCode(orderEntity.getMerchantCode(), Integer.valueOf(orderEntity.getAisleSwitch()));
        }
        MsgException.checkNull(channel, "通道信息异常");

        Map<String, Object> result = null;
        // Channel 1 goes to sxfPayService, 3 to ryxPayService and 4 to ysPayOldService. Channel 2
        // and any other value raise a MsgException with their own message.
        if (channel.getChannel() == 1) {
            result = sxfPayService.refundPay(orderEntity, channel.getMerchantId());
        } else if (channel.getChannel() == 2) {
            MsgException.throwException("通道已关闭！");
        } else if (channel.getChannel() == 3) {
            result = ryxPayService.refundPay(orderEntity, channel.getMerchantId());
        } else if (channel.getChannel() == 4) {
            result = ysPayOldService.refundPay(orderEntity, channel.getMerchantId());
        } else {
            MsgException.throwException("未知通道！");
        }

        // A code other than success aborts with the channel's "msg" text as the exception message,
        // before anything is written.
        if (ResultCode.SUCCESS.code() != (Integer) result.get("code")) {
            throw new MsgException((String) result.get("msg"));
        }

        MerchantRefundOrder refundOrder = new MerchantRefundOrder();

        // A null or empty refundType is handled like "1". Both branches require a positive
        // marketing amount, so orders without one skip this update.
        if (StringUtil.isNotEmpty(orderEntity.getMarketAmt()) && orderEntity.getMarketAmt().doubleValue() > 0
                && ("1".equals(orderEntity.getRefundType()) || StringUtil.isEmpty(orderEntity.getRefundType()))) {
            // 全部退款时，如有营销金额，将原订单营销金额清零
            MerchantOrder update = new MerchantOrder();
            // Only id and marketAmt are set, so updateById changes just the marketing amount of
            // the original row. This must run before the id is cleared below.
            update.setId(orderEntity.getId());
            update.setMarketAmt(new BigDecimal("0.00"));
            merchantOrderMapper.updateById(update);
        } else if (StringUtil.isNotEmpty(orderEntity.getMarketAmt()) && orderEntity.getMarketAmt().doubleValue() > 0 && "2".equals(orderEntity.getRefundType())) {
            // 部分退款时，按剩余金额重新计算原订单营销金额
            MerchantOrder update = new MerchantOrder();
            update.setId(orderEntity.getId());
            // Worked example: consumeFee 100.00, refundAmt 30.00 and rate 60 give uesAmt 70.00,
            // rate/10000 = 0.006, and 70.00 × 0.006 = 0.42000. That is rounded to 0.42.
            BigDecimal uesAmt = BigDecimal.valueOf(orderEntity.getConsumeFee().doubleValue()).subtract(orderEntity.getRefundAmt());
            // The rounding mode 5 is BigDecimal.ROUND_HALF_DOWN. Dividing by 10000 always gives a
            // terminating decimal, so divide without a scale does not throw here.
            BigDecimal market = uesAmt.multiply(orderEntity.getRate().divide(BigDecimal.valueOf(10000))).setScale(2, 5);
            update.setMarketAmt(market);
            merchantOrderMapper.updateById(update);
        }

        // convert reads orderEntity while it still holds the original id, status and order number,
        // because the lines below overwrite those fields.
        refundOrder.convert(orderEntity, result, channel.getMerchantId(), orderEntity.getRefundAmt(), refundOrderParam);

        // 退款后原始订单信息重新变更复制插入到商户订单表中

        //设置为新的订单信息
        orderEntity.setId(null);
        // Clearing the id makes the later insert add a new merchant order row instead of changing
        // the original one.
        orderEntity.setUpdateTime(new Date());
        orderEntity.setStatus("2");
        orderEntity.setMarketAmt(BigDecimal.ZERO);

        // 移除收益信息
        realFansService.removeProfit(orderEntity, orderEntity.getRefundAmt(), orderEntity.getUseRefundAmt());

        // A suffix of "_" plus StringUtil.genRandomNum(5) keeps the copied row's order number from
        // repeating the original's.
        orderEntity.setOrderNumber(orderEntity.getOrderNumber() + "_" + StringUtil.genRandomNum(5));
        merchantOrderMapper.insert(orderEntity);

        // The refund record is inserted last, so it is saved only after every earlier step has
        // completed without an exception.
        merchantRefundOrderMapper.insert(refundOrder);
        return refundOrder;
    }

    @Override
    public MerchantRefundOrder apiRefundQuery(JSONObject refundOrderParam) {
        String mercRefundNo = refundOrderParam.getString("mercRefundNo");
        // Matches on the merchant's own refund number. selectOne expects at most one row with this
        // mercRefundNo.
        QueryWrapper<MerchantRefundOrder> queryWrapper = new QueryWrapper<MerchantRefundOrder>().eq("mercRefundNo", mercRefundNo);
        MerchantRefundOrder refundOrder = baseMapper.selectOne(queryWrapper);
        MsgException.checkNull(refundOrder, "退款单号有误！");
        // Status "1" is returned directly from the table without contacting the channel.
        if ("1".equals(refundOrder.getStatus())) {
            return refundOrder;
        }

        // 状态未完成，需查询通道退款状态
        MerchantChannelStatus channel = null;
        // Uses the same aisleSwitch-to-channel mapping and the same channel dispatch as
        // apiRefundOrder.
        if ("2".equals(refundOrder.getAisleSwitch())) {
            channel = merchantChannelStatusService.getByMerchantCode(refundOrder.getMerchantCode(), 1);
        } else {
            channel = merchantChannelStatusService.getByMerchantCode(refundOrder.getMerchantCode(), Integer.valueOf(refundOrder.getAisleSwitch()));
        }
        MsgException.checkNull(channel, "通道信息异常");

        JSONObject result = null;
        if (channel.getChannel() == 1) {
            result = sxfPayService.refundQuery(refundOrder);
        } else if (channel.getChannel() == 2) {
            MsgException.throwException("通道已关闭！");
        } else if (channel.getChannel() == 3) {
            result = ryxPayService.refundQuery(refundOrder);
        } else if (channel.getChannel() == 4) {
            result = ysPayOldService.refundQuery(refundOrder);
        } else {
            MsgException.throwException("未知通道！");
        }
        // The channel's status is only set on the returned object. This method does not save it;
        // the caller persists it, for example through updateOrderAndSendNotify.
        if (result != null && StringUtil.isNotEmpty(result.getString("status"))) {  //回调信息存在，并且状态存在，则更新退款状态
            refundOrder.setStatus(result.getString("status"));
        }
        return refundOrder;
    }

    @Override
    public void updateOrderAndSendNotify(MerchantRefundOrder refundOrder) {
        // The refund order is saved before the notification, and the notification step catches its
        // own send errors, so a failed push does not undo this update.
        updateById(refundOrder);
        //配置了通知地址时推送下游退款通知
        if (StringUtil.isNotEmpty(refundOrder.getNotifyUrl())) {
            sendLowerRefundNotifyCallback(refundOrder);
        }
    }

    private void sendLowerRefundNotifyCallback(MerchantRefundOrder refundOrder) {
        JSONObject notifyMap = new JSONObject();
        // The fixed msgType "02" marks the payload as a refund message. The same field values are
        // later the input to the signature.
        notifyMap.put("msgType", "02");
        notifyMap.put("mercRefundNo", refundOrder.getMercRefundNo());
        notifyMap.put("refundNo", refundOrder.getRefundNo());
        notifyMap.put("orderNumber", refundOrder.getOrderNumber());
        notifyMap.put("oPayAmt", refundOrder.getPayAmt());
        notifyMap.put("refundAmt", refundOrder.getRefundAmt());
        // createTime is formatted outside the try block, so a null createTime throws here instead
        // of being logged.
        notifyMap.put("refundTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(refundOrder.getCreateTime()));
        notifyMap.put("status", refundOrder.getStatus());

        // The merchant's own md5Key replaces the default key whenever the merchant exists and its
        // key is non-empty.
        String key = "YOUR_DEFAULT_MD5_KEY";
        MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(refundOrder.getMerchantCode());
        if (merchant != null && StringUtil.isNotEmpty(merchant.getMd5Key())) {
            key = merchant.getMd5Key();
        }
        // The signature is an MD5 (UTF-8) of SignUtils' content string with "&key=" and the key
        // appended.
        String signStr = SignUtils.getSignContent(notifyMap) + "&key=" + key;
        String nSign = MD5Util.MD5Encode(signStr, "UTF-8");
        // "sign" is added after the hash is computed, so it is not part of the signed content.
        notifyMap.put("sign", nSign);

        try {
            // A throwaway MerchantOrder carries only the target URL, because sendNotifyMessage
            // takes an order plus a payload.
            MerchantOrder order = new MerchantOrder().setMercNotifyUrl(refundOrder.getNotifyUrl());
            notifyMessageService.sendNotifyMessage(order, notifyMap);
        } catch (Exception e) {
            log.info("====================>进入下游推送异步通知异常，异常信息:{}<====================", e);
        }
    }

    @Autowired
    @Lazy
    public void setMerchantChannelStatusService(MerchantChannelStatusService merchantChannelStatusService) {
        this.merchantChannelStatusService = merchantChannelStatusService;
    }

    @Autowired
    @Lazy
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Autowired
    public void setSxfPayService(SxfPayService sxfPayService) {
        this.sxfPayService = sxfPayService;
    }

    @Autowired
    public void setRyxPayService(RyxPayService ryxPayService) {
        this.ryxPayService = ryxPayService;
    }

    /**
     * The "ysPayOldService" qualifier selects that specific PayService bean, which handles channel
     * 4.
     */
    @Autowired
    @Qualifier("ysPayOldService")
    public void setYsPayOldService(PayService ysPayOldService) {
        this.ysPayOldService = ysPayOldService;
    }

    @Autowired
    @Lazy
    public void setRealFansService(RealFansService realFansService) {
        this.realFansService = realFansService;
    }

    @Lazy
    @Autowired
    public void setNotifyMessageService(NotifyMessageService notifyMessageService) {
        this.notifyMessageService = notifyMessageService;
    }
}
