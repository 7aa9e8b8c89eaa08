/*
 * Records a user's exchange of an official good for integral points and, when the good still needs
 * payment, also creates a merchant order and starts an Alipay WAP payment. Both exchange overloads
 * build an exchange row and an integral-use row that share one generated order number, and they
 * differ only in where the shipping details come from. The paid branch reads the cashier merchant
 * code from system config, loads that merchant's base info, store and channel, inserts the order,
 * and returns the pay service's response to the caller. The exchange and integral rows are saved
 * last, after the payment step.
 */
package cn.lorrilia.platform.officialGoods.exchange.impl;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.OfficialGoods;
import cn.lorrilia.platform.entity.OfficialGoodsExchange;
import cn.lorrilia.platform.entity.UserAddress;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserIntegralUse;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mapper.MerchantTransferCashMapper;
import cn.lorrilia.platform.mapper.OfficialGoodsExchangeMapper;
import cn.lorrilia.platform.mapper.UserAddressMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.officialGoods.exchange.OfficialGoodsExchangeService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.userIntegralUse.UserIntegralUseService;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.Date;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OfficialGoodsExchangeServiceImpl extends ServiceImpl<OfficialGoodsExchangeMapper, OfficialGoodsExchange> implements OfficialGoodsExchangeService {
    @Resource
    private UserAddressMapper userAddressMapper;
    @Resource
    private MerchantTransferCashMapper merchantTransferCashMapper;
    /**
     * Unlike the other fields, this has no field annotation. It is set by setYsPayOldService at
     * the end of the class.
     */
    private PayService ysPayOldService;
    @Resource
    private MerchantRateNewService merchantRateNewService;
    @Resource
    private MerchantOrderMapper merchantOrderMapper;
    @Resource
    private MerchantChannelStatusMapper merchantChannelStatusMapper;
    @Resource
    private MerchantBaseInfoService merchantBaseInfoService;
    @Resource
    private MerchantStoreService merchantStoreService;

    @Autowired
    private SystemConfigService systemConfigService;

    @Autowired
    private UserIntegralUseService userIntegralUseService;

    /**
     * Returns a fail result before writing anything if the address id matches no row. Otherwise
     * the address's name, phone and area-plus-detail text are copied onto the exchange row.
     */
    @Override
    public Result exchange(OfficialGoods goods, UserApp userApp, Integer aid) {
        JSONObject result = new JSONObject();
        UserAddress userAddress = userAddressMapper.selectById(aid);
        if (userAddress == null) {
            return ResultGenerator.genFailResult("收货地址信息异常！");
        }
        // Each call generates a new number. It links the exchange row, the integral-use row and,
        // on the paid path, the merchant order.
        String orderNumber = "YS_"+ StringUtil.getBillno();
        Integer isPostage = goods.getIsPostage();
        Integer deductRule = goods.getDeductRule();

        OfficialGoodsExchange goodsExchange = new OfficialGoodsExchange();
        goodsExchange.setGoodId(goods.getId());
        goodsExchange.setUserId(userApp.getUserId());
        goodsExchange.setCreateTime(new Date());
        // Area name and detail address are joined with no separator.
        goodsExchange.setAddress(userAddress.getAreaName() + userAddress.getAddress());
        goodsExchange.setPhone(userAddress.getPhone());
        goodsExchange.setUserName(userAddress.getName());
        goodsExchange.setPrice(goods.getGoodPrice());
        goodsExchange.setName(goods.getGoodName());
        goodsExchange.setOrderNumber(orderNumber);

        UserIntegralUse integralUse = new UserIntegralUse();
        integralUse.setName(goods.getGoodName());
        integralUse.setUserId(userApp.getUserId());
        // The points charged equal the good's price, which is also stored as the exchange price.
        integralUse.setIntegral(goods.getGoodPrice());
        integralUse.setHandleTime(new Date());
        integralUse.setCreateTime(new Date());
        integralUse.setOrderNumber(orderNumber);

        //0不包含  1包含
        if (isPostage == 1 && deductRule == 0) {
            // Postage included with deduct rule 0 takes this branch, which creates no merchant
            // order. The test above unboxes isPostage and deductRule, so a null in either throws
            // NullPointerException.
            goodsExchange.setStatus(1);
            integralUse.setStatus("2");
        } else {
            goodsExchange.setStatus(0);
            //收银台商户号
            String merchantCode = systemConfigService.querySystemConfigValue("cashier_merchant");
            // An empty config value falls back to a fixed merchant code, so the lookups below
            // always get a code.
            if(StringUtil.isEmpty(merchantCode)){
                merchantCode="M80020220111357490";
            }
            //商家信息
            MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(merchantCode);
            // Merchant, store and channel are each passed to checkNull with their own message,
            // before any order is built or inserted.
            MsgException.checkNull(merchant, "商户数据异常！");
            //门店详情
            MerchantStore store = merchantStoreService.getStoreByMerchantCode(merchantCode);
            MsgException.checkNull(store, "门店信息异常！");
            //通道信息
            MerchantChannelStatus channel = merchantChannelStatusMapper.getByMerchantCode(merchantCode, 4);
            MsgException.checkNull(channel, "通道信息异常！");

            MerchantOrder order = new MerchantOrder();
            order.setOrderNumber(orderNumber);
            order.setOrderType("7");
            order.setMerchantCode(merchantCode);
            order.setMerchantName(merchant.getAlias());
            order.setPayTypeCode("aliPay");
            order.setPayTypeName("支付宝");
            order.setStoreId(store.getStoreId());
            order.setStoreName(store.getStoreName());
            order.setAlias(merchant.getMerchantName());
            // The order amount is postage plus deduct value as a double. For example, postage 8.00
            // and deduct value 2.50 give a consume fee of 10.5.
            order.setConsumeFee(goods.getPostageFee().add(goods.getDeductValue()).doubleValue());
            order.setToken(userApp.getToken());
            order.setCreateDt(new Date());
            order.setStatus("5");
            // The Alipay rate is looked up with the postage fee alone, not the combined consume
            // fee, and is then handed to calcRateAndFee on the order.
            BigDecimal rate = merchantRateNewService.getMchRate(merchantCode, "aliPay", goods.getPostageFee().doubleValue());
            order.calcRateAndFee(rate);
            order.setAisleSwitch(channel.getChannel()+"");
            // The order is inserted before the payment request. An exception from either step is
            // printed and then passed to MsgException.throwException with a generic message. The
            // response reaches the result only when tradePayWap returns.
            try {
                merchantOrderMapper.insert(order);
                String respones = ysPayOldService.tradePayWap(order, channel);
                System.out.print("respones=============" + respones);
                result.put("result", respones);
            } catch (Exception e) {
                e.printStackTrace();
                MsgException.throwException("系统异常！");
            }
            // This line is reached only after the payment step; the integral row gets status "1"
            // alongside exchange status 0.
            integralUse.setStatus("1");
        }
        // Both rows are written last, in the same transaction as any merchant order inserted
        // above.
        userIntegralUseService.save(integralUse);
        this.baseMapper.insert(goodsExchange);
        // The result JSON is empty on the free path and holds the payment response under key
        // "result" on the paid path.
        return ResultGenerator.genSuccessResult("操作成功！", result);
    }

    /**
     * Same flow as the address-id overload, but with no address lookup. The address text comes
     * from the good, and phone and user name are stored as empty strings, so there is no
     * missing-address failure.
     */
    @Override
    public Result<Object> exchange(OfficialGoods goods, UserApp userApp) {

        JSONObject result = new JSONObject();
        String orderNumber = "YS_"+ StringUtil.getBillno();
        Integer isPostage = goods.getIsPostage();
        Integer deductRule = goods.getDeductRule();

        OfficialGoodsExchange goodsExchange = new OfficialGoodsExchange();
        goodsExchange.setGoodId(goods.getId());
        goodsExchange.setUserId(userApp.getUserId());
        goodsExchange.setAddress(goods.getAddress());
        goodsExchange.setCreateTime(new Date());
        goodsExchange.setPhone("");
        goodsExchange.setUserName("");
        goodsExchange.setPrice(goods.getGoodPrice());
        goodsExchange.setName(goods.getGoodName());
        goodsExchange.setOrderNumber(orderNumber);

        UserIntegralUse integralUse = new UserIntegralUse();
        integralUse.setName(goods.getGoodName());
        integralUse.setUserId(userApp.getUserId());
        integralUse.setIntegral(goods.getGoodPrice());
        integralUse.setHandleTime(new Date());
        integralUse.setCreateTime(new Date());
        integralUse.setOrderNumber(orderNumber);

        //0不包含  1包含
        if (isPostage == 1 && deductRule == 0) {
            // The branches, status codes, lookups and fee and rate steps below match the first
            // overload line for line.
            goodsExchange.setStatus(1);
            integralUse.setStatus("2");
        } else {
            goodsExchange.setStatus(0);
            //收银台商户号
            String merchantCode = systemConfigService.querySystemConfigValue("cashier_merchant");
            if(StringUtil.isEmpty(merchantCode)){
                merchantCode="M80020220111357490";
            }
            //商家信息
            MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(merchantCode);
            MsgException.checkNull(merchant, "商户数据异常！");
            //门店详情
            MerchantStore store = merchantStoreService.getStoreByMerchantCode(merchantCode);
            MsgException.checkNull(store, "门店信息异常！");
            //通道信息
            MerchantChannelStatus channel = merchantChannelStatusMapper.getByMerchantCode(merchantCode, 4);
            MsgException.checkNull(channel, "通道信息异常！");

            MerchantOrder order = new MerchantOrder();
            order.setOrderNumber(orderNumber);
            order.setOrderType("7");
            order.setMerchantCode(merchantCode);
            order.setMerchantName(merchant.getAlias());
            order.setPayTypeCode("aliPay");
            order.setPayTypeName("支付宝");
            order.setStoreId(store.getStoreId());
            order.setStoreName(store.getStoreName());
            order.setAlias(merchant.getMerchantName());
            order.setConsumeFee(goods.getPostageFee().add(goods.getDeductValue()).doubleValue());
            order.setToken(userApp.getToken());
            order.setCreateDt(new Date());
            order.setStatus("5");
            BigDecimal rate = merchantRateNewService.getMchRate(merchantCode, "aliPay", goods.getPostageFee().doubleValue());
            order.calcRateAndFee(rate);
            order.setAisleSwitch(channel.getChannel()+"");
            try {
                merchantOrderMapper.insert(order);
                // Unlike the first overload, the response is not printed before being stored.
                String response = ysPayOldService.tradePayWap(order, channel);
                result.put("result", response);
            } catch (Exception e) {
                e.printStackTrace();
                MsgException.throwException("系统异常！");
            }
            integralUse.setStatus("1");
        }
        userIntegralUseService.save(integralUse);
        this.baseMapper.insert(goodsExchange);
        return ResultGenerator.genSuccessResult("操作成功！", result);
    }

    /**
     * The qualifier picks the PayService bean named ysPayOldService, which handles exchange
     * payments in both overloads.
     */
    @Autowired
    @Qualifier("ysPayOldService")
    public void setYsPayOldService(PayService ysPayOldService) {
        this.ysPayOldService = ysPayOldService;
    }
}
