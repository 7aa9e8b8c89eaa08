/*
 * Creates and settles merchant receipt orders. createOrder validates the merchant, stores an order
 * priced by calcOrderFee and returns an app payment link. tradePay resolves a receipt token, calls
 * the pay service and stores the order with the returned pay data. updatePaySuccessNotify marks an
 * order paid once, recomputes fees, records profit, saves a merchant order and sends the
 * downstream callback. Both creation paths check base info, rate, payment channel and the risk
 * blacklist before building an order.
 */
package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.Constant;
import cn.lorrilia.platform.dto.jft.JftPayDataDTO;
import cn.lorrilia.platform.dto.jft.JftReceiptOrderDTO;
import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.JftReceiptInfo;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.RiskBlacklist;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftBankCardService;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.jft.JftMerchantRateService;
import cn.lorrilia.platform.jft.JftReceiptOrderService;
import cn.lorrilia.platform.mapper.JftReceiptInfoMapper;
import cn.lorrilia.platform.mapper.JftReceiptOrderMapper;
import cn.lorrilia.platform.mapper.RiskBlacklistMapper;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.notify.NotifyMessageService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.sys.QueueDataService;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.JftReceiptOrderVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class JftReceiptOrderServiceImpl extends ServiceImpl<JftReceiptOrderMapper, JftReceiptOrder> implements JftReceiptOrderService {
    private static final Logger log = LoggerFactory.getLogger(JftReceiptOrderServiceImpl.class);
    @Resource
    private MerchantOrderService merchantOrderService;
    @Resource
    private QueueDataService queueDataService;
    @Resource
    private JftBankCardService jftBankCardService;
    @Resource
    private JftReceiptInfoMapper jriMapper;
    @Resource
    private JftMerchantRateService jftMerchantRateService;
    @Resource
    private JftMercBaseInfoService jftMercBaseInfoService;
    @Resource
    private JftMercPaymentChannelService jftMercPaymentChannelService;
    private PayService ysPayOldService;
    @Resource
    private MerchantProfitService merchantProfitService;
    @Resource
    private RiskBlacklistMapper riskBlacklistMapper;
    private NotifyMessageService notifyMessageService;

    /**
     * Passed with the merchant order data into the JftReceiptOrder constructor when
     * checkOrderMercInfo builds a new order.
     */
    public static final String API_MERC_JFT_ORDER_PREFIX = "YS_JFT_";

    @Override
    public List<JftReceiptOrder> listByReceiptId(Long id, String status) {
        return baseMapper.listByReceiptId(id, status);
    }

    @Override
    public JSONObject createOrder(JftReceiptOrderDTO entity) {
        JSONObject res = new JSONObject(16);
        // Field validation runs before any lookup, and the row is inserted before the link is
        // built, so the returned orderNumber already exists in storage.
        entity.checkOrderParams();
        JftReceiptOrder order = checkOrderMercInfo(entity);
        baseMapper.insert(order);
        try {
            // The link targets this platform's Alipay return page keyed by the generated order
            // number, not by the merchant's own number.
            String payUrl = ParametersUtil.domain + "/wap/aliPay/returnUrl?orderNumber=" + order.getOrderNumber();
            String pUrl = URLDecoder.decode(payUrl, "UTF-8");
            res.put("payUrl", "alipays://platformapi/startapp?appId=20000067&url=" + pUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MsgException.throwException("转码异常！");
        }
        // mercOrderNo echoes the caller's number while orderNumber is the platform's own, so the
        // caller can match the order by either.
        res.put("mercOrderNo", order.getMercOrderNo());
        res.put("orderAmt", order.getAmount());
        res.put("orderNumber", order.getOrderNumber());
        return res;
    }

    private JftReceiptOrder checkOrderMercInfo(JftReceiptOrderDTO order) {
        // Looked up by the merchant's own order number; a match means the number was used before,
        // and the order is refused as a duplicate.
        JftReceiptOrder orderByNo = baseMapper.getMercOrderByNo(order.getMercOrderNo());
        MsgException.check(orderByNo != null, "订单号重复");
        String merchantCode = order.getMerchantCode();
        JftMercBaseInfo mercBaseInfo = jftMercBaseInfoService.getMercBaseInfo(order.getUserId());
        MsgException.checkNull(mercBaseInfo, "商户信息异常");
        // The merchant code is optional: when given it must equal the code stored for the user,
        // and when blank the stored one is used below.
        if (StringUtil.isNotEmpty(merchantCode)) {
            MsgException.check(!merchantCode.equals(mercBaseInfo.getMerchantCode()), "商户号和用户不匹配！");
        }
        JftMerchantRate mercRate = jftMerchantRateService.getRateByUserId(order.getUserId());
        MsgException.checkNull(mercRate, "商户费率异常");
        JftMercPaymentChannel channel = jftMercPaymentChannelService.getByUserId(order.getUserId());
        MsgException.checkNull(channel, "进件信息异常");
        // A channel whose isPayment flag is false leads to the unavailable-status message.
        MsgException.check(!channel.isPayment(), "商户状态不可用");
        List<RiskBlacklist> list = riskBlacklistMapper.getByUserId(order.getUserId());
        // A single blacklist row for the user is enough to refuse the order.
        MsgException.check(!list.isEmpty(), "黑名单用户，不允许使用该功能");
        // Name and code are overwritten from the stored base info, so the order never keeps
        // caller-supplied values for them.
        order.setMerchantName(mercBaseInfo.getMerchantName());
        order.setMerchantCode(mercBaseInfo.getMerchantCode());
        // The duplicate-check variable is reused for the new order; merchant info and channel are
        // attached and fees computed before createOrder inserts it.
        orderByNo = new JftReceiptOrder(order, mercRate, "aliPay", API_MERC_JFT_ORDER_PREFIX);
        orderByNo.setJftMerc(mercBaseInfo);
        orderByNo.setJftChannel(channel);
        calcOrderFee(orderByNo);
        return orderByNo;
    }

    @Override
    public JftReceiptOrder getOrderByNo(String ordNo) {
        return baseMapper.getOrderByNo(ordNo);
    }

    @Override
    public void updatePaySuccessNotify(JftReceiptOrder receiptOrder) {
        // The settlement below runs only when newQueueData for this order number reports at least
        // one affected row.
        Integer row = queueDataService.newQueueData(receiptOrder.getOrderNumber());
        if (row > 0) {
            // An order already in paid status is left as it is, so profit and the callback are not
            // produced a second time.
            if (JftReceiptOrder.PAY_STATUS_YES.equals(receiptOrder.getStatus())) {
                return;
            }
            receiptOrder.setStatus(JftReceiptOrder.PAY_STATUS_YES);
            // Fees are recomputed from the order's rate and amount at settlement time.
            calcOrderFee(receiptOrder);
            // MyBatis-Plus updateById skips null fields under its default strategy, so clearing
            // the date keeps the stored creation date.
            receiptOrder.setCreateDate(null);
            updateById(receiptOrder);
            MerchantOrder merchantOrder = new MerchantOrder();
            merchantOrder.convert(receiptOrder);
            // Profit is created from the merchant order before it is saved, and the callback goes
            // out last, after both the receipt order and the merchant order are written.
            merchantProfitService.createOrderProfitV2(merchantOrder, "2");
            merchantOrderService.save(merchantOrder);
            notifyMessageService.sendLowerPayNotifyCallback(merchantOrder);
        }
    }

    @Override
    public Result<Object> tradePay(JftPayDataDTO dto, HttpServletRequest request) {
        dto.checkParams();
        JftReceiptInfo info = checkMercInfo(dto);
        // Built from the payer data plus the rate and base info that checkMercInfo attached to the
        // receipt info.
        JftReceiptOrder order = new JftReceiptOrder(dto, info, "aliPay", info.getJftMerc(), info.getJftRate());
        // The pay service is called before the insert, so a pay call that throws leaves no order
        // row.
        JSONObject result = ysPayOldService.jftPay(order, info.getJftMerc(), info.getJftChannel());
        // payData is stored on the order as JSON text, then read back as an object for the
        // response with the platform orderNumber added.
        order.setPayData(result.getString("payData"));
        baseMapper.insert(order);
        JSONObject payData = result.getJSONObject("payData");
        payData.put("orderNumber", order.getOrderNumber());
        return ResultGenerator.genSuccessResult("操作成功", payData);
    }

    private JftReceiptInfo checkMercInfo(JftPayDataDTO dto) {
        // The receipt record is found by the token the payer submits.
        JftReceiptInfo info = jriMapper.getByToken(dto.getTk());
        MsgException.checkNull(info, "收款信息异常");
        JftBankCard bankCard = jftBankCardService.getByUserId(info.getUserId());
        // The payer's name and phone must both equal the holder and phone on the user's bank card;
        // either one differing refuses the payment.
        boolean payerMismatch = !dto.getCName().equals(bankCard.getBankHolder()) || !dto.getCPhone().equals(bankCard.getPhone());
        MsgException.check(payerMismatch, "收款人名称或手机号信息不匹配，请核对！");
        JftMerchantRate jftRate = jftMerchantRateService.getRateByUserId(info.getUserId());
        MsgException.checkNull(jftRate, "商户费率配置异常");
        JftMercBaseInfo jftMerc = jftMercBaseInfoService.getMercBaseInfo(info.getUserId());
        MsgException.checkNull(jftMerc, "商户信息异常");
        JftMercPaymentChannel jftChannel = jftMercPaymentChannelService.getByUserId(info.getUserId());
        MsgException.checkNull(jftChannel, "进件信息异常");
        List<RiskBlacklist> list = riskBlacklistMapper.getByUserId(info.getUserId());
        MsgException.check(!list.isEmpty(), "黑名单用户，不允许使用该功能");
        // Rate, base info and channel travel on the returned info so tradePay needs no second
        // lookup.
        info.setJftRate(jftRate);
        info.setJftMerc(jftMerc);
        info.setJftChannel(jftChannel);
        return info;
    }

    // Rates are given in ten-thousandths of the order amount
    private void calcOrderFee(JftReceiptOrder receiptOrder) {
        // Dividing by 10000 always terminates, so these exact divisions cannot throw; intValue
        // drops any fraction of the merchant rate, so 60.7 counts as 60.
        BigDecimal channelRate = Constant.DEFAULT_JFT_COST_RATE.divide(BigDecimal.valueOf(10000));
        BigDecimal mercRate = BigDecimal.valueOf(receiptOrder.getRate().intValue()).divide(BigDecimal.valueOf(10000));
        // Channel and merchant fees round half up to cents, so the three fees need not add up:
        // with amount 12.50, merchant rate 60 and a cost rate of 38, mercFee goes from 0.075 to
        // 0.08 and channelFee from 0.0475 to 0.05.
        BigDecimal channelFee = channelRate.multiply(receiptOrder.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal mercFee = mercRate.multiply(receiptOrder.getAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
        // Profit is the rate difference times the amount rounded toward zero: in the same case
        // 0.0275 becomes 0.02, and a merchant rate below the cost rate gives a negative profit
        // such as -0.02.
        BigDecimal profitFee = mercRate.subtract(channelRate).multiply(receiptOrder.getAmount()).setScale(2, BigDecimal.ROUND_DOWN);
        receiptOrder.setChannelFee(channelFee);
        receiptOrder.setMercFee(mercFee);
        receiptOrder.setProfitFee(profitFee);
    }

    @Override
    public Page<JftReceiptOrderVO> pageData(Page<JftReceiptOrderVO> page, JftReceiptOrderDTO order) {
        return baseMapper.pageData(page, order);
    }

    /**
     * Setter injection picks the PayService bean named ysPayOldService, which tradePay uses for
     * the pay call.
     */
    @Autowired
    @Qualifier("ysPayOldService")
    public void setYsPayOldService(PayService ysPayOldService) {
        this.ysPayOldService = ysPayOldService;
    }

    @Lazy
    @Autowired
    public void setNotifyMessageService(NotifyMessageService notifyMessageService) {
        this.notifyMessageService = notifyMessageService;
    }
}
