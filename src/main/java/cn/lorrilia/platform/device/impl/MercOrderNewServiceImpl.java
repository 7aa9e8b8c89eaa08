/*
 * Handles the goods order flow for the logged-in user: creating an order from shopping cart rows,
 * quoting postage, confirming receipt, showing logistics, completing payment and checking payment
 * status. createOrder prices each cart row from DeviceDetail and DeviceSpec. It saves one
 * MercOrderDetail per row plus the MercOrderNew header, then returns payment parameters for the
 * chosen channel. The generated order number links the later steps. The payment notification and
 * the status query look the order up by that number. On payment, the header and its details are
 * marked paid, the ordered cart rows are removed and a MerchantOrder is created.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.ali.AliService;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.constants.Constant;
import cn.lorrilia.platform.device.DeviceSpecService;
import cn.lorrilia.platform.device.MercOrderDetailService;
import cn.lorrilia.platform.device.MercOrderNewService;
import cn.lorrilia.platform.device.MercShopTrolleyService;
import cn.lorrilia.platform.deviceDetail.DeviceDetailService;
import cn.lorrilia.platform.dto.MercOrderNewDTO;
import cn.lorrilia.platform.entity.DeviceDetail;
import cn.lorrilia.platform.entity.DeviceSpec;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MercOrderExpressDetail;
import cn.lorrilia.platform.entity.MercOrderNew;
import cn.lorrilia.platform.entity.MercShopTrolley;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserAddress;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.enums.DeviceOrderStatus;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MercOrderExpressDetailMapper;
import cn.lorrilia.platform.mapper.MercOrderExpressMapper;
import cn.lorrilia.platform.mapper.MercOrderNewMapper;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mapper.MerchantStoreMapper;
import cn.lorrilia.platform.openAccount.OpenAccountRecordService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.postageConfig.PostageConfigService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.userAddress.UserAddressService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MercOrderExpressVO;
import cn.lorrilia.platform.vo.MercOrderNewVO;
import cn.lorrilia.platform.yinsheng.YsOldSrcMerchantNo;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean. Inherited ServiceImpl methods such as save act on MercOrderNew through
 * MercOrderNewMapper, which is available here as baseMapper.
 */
@Service
public class MercOrderNewServiceImpl extends ServiceImpl<MercOrderNewMapper, MercOrderNew> implements MercOrderNewService {

    @Resource
    private UserAppService userAppService;
    @Autowired
    private UserAddressService userAddressService;
    @Autowired
    private MercShopTrolleyService mercShopTrolleyService;
    @Autowired
    private DeviceSpecService deviceSpecService;
    @Autowired
    private DeviceDetailService deviceDetailService;
    @Autowired
    private MercOrderDetailService mercOrderDetailService;
    @Resource
    private MercOrderExpressDetailMapper mercOrderExpressDetailMapper;
    @Resource
    private MercOrderExpressMapper mercOrderExpressMapper;
    @Resource
    private PostageConfigService postageConfigService;
    @Resource
    private SystemConfigService systemConfigService;
    /**
     * Used only to look up the receiving cashier merchant in createOrder. merchantBaseInfoMapper,
     * of the same type, serves the payment notification flow.
     */
    @Resource
    private MerchantBaseInfoMapper mbiMapper;
    /**
     * Filled through setAliService rather than by field injection.
     */
    private AliService aliService;
    @Resource
    private MerchantOrderMapper merchantOrderMapper;
    @Autowired
    private MerchantChannelStatusMapper mcsMapper;
    /**
     * Filled through setYsPayOldService, which selects the bean by qualifier, and used only for
     * channel 4 status queries.
     */
    private PayService ysPayOldService;
    @Resource
    private OpenAccountRecordService openAccountRecordService;
    @Resource
    private MerchantBaseInfoMapper merchantBaseInfoMapper;
    @Resource
    private MerchantStoreMapper merchantStoreMapper;


    /**
     * Paging and filtering are done entirely by the mapper's pageInfo query, driven by the fields
     * of the condition object.
     */
    @Override
    public Page<MercOrderNewVO> pageInfo(Page<MercOrderNewVO> page, MercOrderNewVO condition) {
        return baseMapper.pageInfo(page, condition);
    }

    /**
     * Marks an order as received. The order must belong to the token's user and must not still be
     * awaiting payment; any other status, including "04" itself, is accepted and overwritten.
     */
    @Override
    public void receiving(Long id) {
        UserApp userApp = userAppService.queryUserAppByToken();
        MsgException.checkNull(userApp,"登录用户异常");
        MercOrderNew order = baseMapper.selectById(id);
        MsgException.checkNull(order,"订单数据异常");
        if (!Objects.equals(order.getUserId(), userApp.getUserId())) {
            throw new MsgException("订单数据异常");
        }
        if (DeviceOrderStatus.WAIT_PAY.getStatus().equals(order.getStatus())) {
            throw new MsgException("订单数据异常");
        }
        order.setStatus("04");
        baseMapper.updateById(order);
    }


    /**
     * The id is a MercOrderDetail id, not an order id. After checking that the detail belongs to
     * the current user, the logistics record is looked up by its express number, and the call
     * fails when no express number is stored.
     */
    @Override
    public MercOrderExpressVO getOrderExpressInfo(Long id) {
        UserApp userApp = userAppService.queryUserAppByToken();
        MsgException.checkNull(userApp,"登录用户异常");
        MercOrderDetail detail = mercOrderDetailService.getById(id);
        MsgException.checkNull(detail,"订单详情数据异常");
        if (!Objects.equals(detail.getUserId(), userApp.getUserId())) {
            throw new MsgException("订单详情数据异常");
        }
        MsgException.checkBlank(detail.getExpressNo(),"暂无物流信息");
        MercOrderExpressVO vo = mercOrderExpressMapper.getByExpressNo(detail.getExpressNo());
        // Returns null when no express record exists for the number; tracking entries are attached
        // only when the record is found.
        if (vo != null) {
            List<MercOrderExpressDetail> list = mercOrderExpressDetailMapper.getByExpressNo(detail.getExpressNo());
            vo.setExpressDetailList(list);
        }
        return vo;
    }


    /**
     * The token's user replaces any userId sent by the client before the shared creation logic
     * runs.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Object apiCreateOrder(MercOrderNewDTO orderNewDTO) {
        UserApp userApp = userAppService.queryUserAppByToken();
        orderNewDTO.setUserId(userApp.getUserId());

        return createOrder(orderNewDTO);
    }

    /**
     * Creates an order with status "00" from the selected cart rows at current device prices and
     * returns a payment descriptor. rollbackFor Exception means that a later failure, such as a
     * missing spec or merchant, also rolls back the detail rows already saved here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Object createOrder(MercOrderNewDTO orderNewDTO) {
        MercOrderNew mercOrderNew = new MercOrderNew();
        mercOrderNew.setStatus("00");
        mercOrderNew.setUserId(orderNewDTO.getUserId());
        // A random UUID without hyphens gives a 32-character hex order number, shared by the
        // header and every detail row.
        mercOrderNew.setOrderNo(UUID.randomUUID().toString().replace("-", ""));
        mercOrderNew.setPayType(orderNewDTO.getPayType());
        UserAddress address = userAddressService.getById(orderNewDTO.getAddressId());
        mercOrderNew.setReceiver(address.getName());
        mercOrderNew.setPhone(address.getPhone());
        mercOrderNew.setAreaName(address.getAreaName());
        mercOrderNew.setAddress(address.getAddress());
        if (orderNewDTO.getItemList() == null || orderNewDTO.getItemList().isEmpty()) {
            throw new MsgException("缺少商品信息");
        }
        LambdaQueryWrapper<MercShopTrolley> qWrapper = Wrappers.lambdaQuery();
        // Matching on user ID as well drops cart IDs owned by another user. Unknown IDs just yield
        // fewer rows; if none match, no details are saved and both totals stay zero.
        qWrapper.in(MercShopTrolley::getId, orderNewDTO.getItemList());
        qWrapper.eq(MercShopTrolley::getUserId, orderNewDTO.getUserId());
        List<MercShopTrolley> mercShopTrolleyList = mercShopTrolleyService.list(qWrapper);

        BigDecimal priceAmt = BigDecimal.ZERO;
        BigDecimal postage = BigDecimal.ZERO;
        for (MercShopTrolley item : mercShopTrolleyList) {
            MercOrderDetail mercOrderDetail = new MercOrderDetail();
            mercOrderDetail.setStatus("00");
            mercOrderDetail.setCode(item.getCode());
            mercOrderDetail.setUserId(item.getUserId());
            mercOrderDetail.setShopTrolleyId(item.getId());
            mercOrderDetail.setDeviceLogo(item.getDeviceLogo());
            mercOrderDetail.setName(item.getName());
            mercOrderDetail.setNum(item.getNum());
            mercOrderDetail.setOrderNo(mercOrderNew.getOrderNo());
            mercOrderDetail.setType(item.getType());
            // 达到批发起订量按批发价计算，否则按单价
            DeviceDetail deviceDetail = deviceDetailService.getByCodeAndSpec(item.getCode(), item.getType());
            MsgException.checkNull(deviceDetail, "商品信息异常");
            // The threshold is inclusive. With wholesaleMinNum 10 and a wholesale price of 8.00,
            // 12 units add 96.00; 5 units at a unit price of 10.00 add 50.00.
            if (item.getNum() >= deviceDetail.getWholesaleMinNum().intValue()) {
                mercOrderDetail.setPrice(deviceDetail.getWholesalePrice());
                priceAmt = priceAmt.add(deviceDetail.getWholesalePrice().multiply(BigDecimal.valueOf(item.getNum())));
            } else {
                mercOrderDetail.setPrice(deviceDetail.getUnitPrice());
                priceAmt = priceAmt.add(deviceDetail.getUnitPrice().multiply(BigDecimal.valueOf(item.getNum())));
            }

            // 物品邮费
            DeviceSpec spec = deviceSpecService.getByCodeAndSpec(item.getCode(), item.getType());
            MsgException.checkNull(spec, "商品规格异常");
            BigDecimal ownFee = BigDecimal.ZERO;
            // A postage flag of "00" leaves this row's postage at zero. Otherwise the fee is
            // priced on total weight: a weight of 0.5 times 4 units sends 2.0 with the address to
            // the postage config.
            if (!"00".equals(spec.getPostageFlag())) {
                ownFee = postageConfigService.getGoodPostageInfo(address, spec.getWeight().multiply(BigDecimal.valueOf(item.getNum())));
                postage = postage.add(ownFee);
            }
            mercOrderDetail.setPostage(ownFee);
            // Details are saved one by one inside the loop, before the header row exists.
            mercOrderDetailService.save(mercOrderDetail);
        }
        mercOrderNew.setPostage(postage);
        // 金额 = 商品价格+邮费
        mercOrderNew.setOrderAmt(priceAmt.add(postage));
        // Discount and actual amount are filled only when no ticket is given; with a ticket, both
        // are left unset here.
        if (orderNewDTO.getTicketId() == null) {
            mercOrderNew.setDiscountAmt(BigDecimal.ZERO);
            mercOrderNew.setActualAmt(priceAmt.add(postage));
        }
        mercOrderNew.setCreateTime(new Date());
        mercOrderNew.setCreator(orderNewDTO.getUserId());
        mercOrderNew.setUpdateTime(new Date());
        // A config value of "1" selects the primordial channel, which accepts only aliPay. Any
        // other value keeps the default channel and allows every pay type.
        String type = systemConfigService.querySystemConfigValue("payment_channel_type");
        Integer channel = Constant.DEFAULT_CHANNEL;
        if ("1".equals(type)) {
            channel = Constant.PRIMORDIAL_CHANNEL;
            if (!"aliPay".equals(orderNewDTO.getPayType())) {
                MsgException.throwException("暂不支持微信支付，请使用支付宝支付");
            }
        }
        // The receiving merchant comes from the cashier_merchant config and falls back to a fixed
        // code when that is empty. Its alias and code are copied onto the order.
        String merchantCode = systemConfigService.querySystemConfigValue("cashier_merchant");
        if (StringUtil.isEmpty(merchantCode)) {
            merchantCode = "M80020220111357490";
        }
        MerchantBaseInfo merchant = mbiMapper.queryByMerchantCode(merchantCode);
        MsgException.checkNull(merchant, "收款商户信息异常");
        mercOrderNew.setMerchantName(merchant.getAlias());
        mercOrderNew.setMerchantCode(merchant.getMerchantCode());
        mercOrderNew.setChannel(channel);
        save(mercOrderNew);
        // The response always holds orderNo plus a type. Type "3" carries an Alipay app-pay
        // string, "1" an Alipay launch URL, and "2" a ghId with a page path.
        JSONObject result = new JSONObject(3);
        result.put("orderNo", mercOrderNew.getOrderNo());
        if (Constant.PRIMORDIAL_CHANNEL.equals(mercOrderNew.getChannel())) {
            result.put("type", "3");
            Map<String, String> map = new HashMap<>(16);
            map.put("body", "收银呗商城");
            map.put("subject", "收银呗商城");
            map.put("outTradeNo", mercOrderNew.getOrderNo());
            // outTradeNo is the order number, so payment results can be matched back through
            // getOrderByNo. totalAmount is the actual amount written in plain notation.
            map.put("totalAmount", mercOrderNew.getActualAmt().toPlainString());
            Map<String, Object> payParam = aliService.appPayParam(map);
            if (payParam == null || StringUtil.isEmpty(payParam.get("aliCode"))) {
                MsgException.throwException("支付宝下单异常！");
            }
            result.put("aliCode", payParam.get("aliCode"));
            return result;
        } else {
            result.put("type", "1");
            if ("aliPay".equals(orderNewDTO.getPayType())) {
                // The return URL carries the order number and is opened inside Alipay through the
                // alipays scheme.
                String payUrl = ParametersUtil.domain + "/wap/aliPay/returnUrl?orderNumber=" + mercOrderNew.getOrderNo();
                try {
                    String pUrl = URLDecoder.decode(payUrl, "UTF-8");
                    result.put("payUrl", "alipays://platformapi/startapp?appId=20000067&url=" + pUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                result.put("type", "2");
                // The ghId is mapped from the source merchant number in the merchant's channel
                // status row. The RSCY default is used when no row exists for this merchant and
                // channel.
                MerchantChannelStatus channelStatus = mcsMapper.getByMerchantCode(merchantCode, channel);
                String ghId = YsOldSrcMerchantNo.RSCY.getDefGhId();
                if (channelStatus != null) {
                    ghId = YsOldSrcMerchantNo.getGhIdByValue(channelStatus.getSrcMerchantNo());
                }
                result.put("ghId", ghId);
                result.put("path", "pages/pay/index?orderId=" + mercOrderNew.getOrderNo());
            }
        }

        return result;
    }

    /**
     * Quotes postage for the selected cart rows without saving anything. It needs a non-empty item
     * list, an address ID that resolves to an address, and at least one cart row found.
     */
    @Override
    public Object getOrderPostageInfo(MercOrderNewDTO orderNewDTO) {
        List<Long> itemList = orderNewDTO.getItemList();
        if (itemList == null || itemList.size() <= 0) {
            MsgException.throwException("缺少商品信息");
        }
        MsgException.checkNull(orderNewDTO.getAddressId(), "请先选择地址");
        Long addressId = orderNewDTO.getAddressId();
        UserAddress address = userAddressService.getById(addressId);
        MsgException.checkNull(address, "地址信息异常");
        List<MercShopTrolley> list = mercShopTrolleyService.listByIds(itemList);
        if (list == null || list.size() <= 0) {
            MsgException.throwException("购物车数据异常");
        }
        return calcPostage(address, list);
    }

    /**
     * Sums postage over cart rows with the same per-row rule as createOrder: flag "00" adds
     * nothing, and any other flag prices weight times quantity for the address. An empty list
     * returns zero, and a missing spec throws.
     */
    public BigDecimal calcPostage(UserAddress address, List<MercShopTrolley> list) {
        BigDecimal postage = BigDecimal.ZERO;
        for (MercShopTrolley mst : list) {
            DeviceSpec item = deviceSpecService.getByCodeAndSpec(mst.getCode(), mst.getType());
            MsgException.checkNull(item, "商品规格异常");
            if (!"00".equals(item.getPostageFlag())) {
                BigDecimal fee = postageConfigService.getGoodPostageInfo(address, item.getWeight().multiply(BigDecimal.valueOf(mst.getNum())));
                postage = postage.add(fee);
            }
        }
        return postage;
    }

    @Override
    public MercOrderNew getOrderByNo(String orderNumber) {
        return baseMapper.getOrderByNo(orderNumber);
    }

    /**
     * Copies the transaction numbers and time onto the given entity only while it is awaiting
     * payment. It changes neither the status nor the database.
     */
    @Override
    public void proPayCallback(MercOrderNew newOrder, Date transDt, String transNo, String thirdTransNo) {
        if (!DeviceOrderStatus.WAIT_PAY.getStatus().equals(newOrder.getStatus())) {
            return;
        }
        newOrder.setThirdTransNo(thirdTransNo);
        newOrder.setTransNo(transNo);
        newOrder.setTransDt(transDt);
    }

    /**
     * Completes a paid order. The order is loaded by number when none is passed in. The call
     * returns quietly if the order is missing or no longer awaiting payment, so a repeated
     * notification after a successful one changes nothing.
     */
    @Override
    public void devicePaySuccessNotifyV2(String orderNo, String tradeNo, String thridTradeNo, Date transDt, MercOrderNew order) {
        if (order == null) {
            order = baseMapper.getOrderByNo(orderNo);
        }
        if (order == null || !DeviceOrderStatus.WAIT_PAY.getStatus().equals(order.getStatus())) {
            return;
        }

        order.setTransNo(tradeNo);
        order.setThirdTransNo(thridTradeNo);
        order.setTransDt(transDt);
        order.setStatus(DeviceOrderStatus.SUCC_PAY.getStatus());
        // The header is updated first. Then every detail row with the same order number is set to
        // the paid status through a column-name update.
        baseMapper.updateById(order);

        // 更改订单详情中的订单状态
        UpdateWrapper<MercOrderDetail> updateWrapper = new UpdateWrapper<>();
        updateWrapper.eq("orderNo", order.getOrderNo());
        updateWrapper.set("status", DeviceOrderStatus.SUCC_PAY.getStatus());
        mercOrderDetailService.update(updateWrapper);

        // 刪除购物车数据
        LambdaQueryWrapper<MercOrderDetail> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(MercOrderDetail::getOrderNo, orderNo);
        List<MercOrderDetail> orderDetailList = mercOrderDetailService.list(qWrapper);
        List<Long> shopTrolleyIdList = new ArrayList<>();
        // Collects the cart IDs recorded at order creation, so that exactly those cart rows are
        // removed.
        for (MercOrderDetail item : orderDetailList) {
            shopTrolleyIdList.add(item.getShopTrolleyId());
        }
        LambdaQueryWrapper<MercShopTrolley> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.in(MercShopTrolley::getId, shopTrolleyIdList);
        mercShopTrolleyService.remove(qWrapper2);

        // 生成商户订单
        if (StringUtil.isNotEmpty(order.getMerchantCode())) {
            MerchantStore store = merchantStoreMapper.getStoreByMerchantCode(order.getMerchantCode());
            MerchantOrder mOrder = new MerchantOrder();
            mOrder.convert(order, store);
            merchantOrderMapper.insert(mOrder);
        }

        // 订单含礼包时，为用户的第一个商户处理开户记录
        List<MerchantBaseInfo> merchantList = merchantBaseInfoMapper.selectListByUserId(order.getUserId());
        if (merchantList.isEmpty()) {
            return;
        }

        // Only the first merchant and the first detail with code "libao" are passed on; an empty
        // list on either side ends the call before that.
        List<MercOrderDetail> odList = mercOrderDetailService.listByOrderNoAndCode(order.getOrderNo(), "libao");
        if (odList.isEmpty()) {
            return;
        }
        openAccountRecordService.operatAccountOpen(odList.get(0), merchantList.get(0));
    }

    /**
     * Reports payment status. The result defaults to the paid status and is returned at once when
     * the stored order is already paid. Otherwise the order's channel decides: channel 4 asks the
     * remote trade query, while channel 5 and any other value throw.
     */
    @Override
    public Object getOrderStatusInfo(MercOrderNewDTO orderNewDTO) {
        MsgException.checkNull(orderNewDTO.getOrderNo(), "订单号为空，查询失败");
        MercOrderNew order = baseMapper.getOrderByNo(orderNewDTO.getOrderNo());
        MsgException.checkNull(order, "订单数据异常");
        JSONObject result = new JSONObject(2);
        result.put("status", DeviceOrderStatus.SUCC_PAY.getStatus());
        result.put("orderNo", orderNewDTO.getOrderNo());
        if (DeviceOrderStatus.SUCC_PAY.getStatus().equals(order.getStatus())) {
            return result;
        }
        Integer channel = order.getChannel();
        MsgException.checkNull(channel, "未知通道");
        switch (channel) {
            case 4:
                MerchantChannelStatus channelStatus = mcsMapper.getByMerchantCode(order.getMerchantCode(), channel);
                MsgException.checkNull(channelStatus, "当前通道信息异常！");
                MerchantOrder mo = new MerchantOrder();
                // The order is converted into a MerchantOrder so the trade query can run with the
                // merchant ID from the channel status row.
                order.convert(mo, null);
                JSONObject resp = ysPayOldService.tradeQuery(mo, channelStatus.getMerchantId());
                // A FAIL code throws with the remote message. Otherwise, a payStatus other than
                // "1" switches the result to the waiting status, and the stored order is left
                // unchanged.
                if (ResultCode.FAIL.code() == resp.getIntValue("code")) {
                    MsgException.throwException("查询失败：失败原因:" + resp.getString("msg"));
                }
                String payStatus = resp.getString("payStatus");
                if (!"1".equals(payStatus)) {
                    result.put("status", DeviceOrderStatus.WAIT_PAY.getStatus());
                }
                break;
            case 5:
                MsgException.throwException("官方通道订单状态，自行确认");
                break;
            default:
                MsgException.throwException("通道类型异常！");
                break;
        }
        return result;
    }

    @Autowired
    @Lazy
    public void setAliService(AliService aliService) {
        this.aliService = aliService;
    }

    /**
     * The qualifier selects the PayService bean named ysPayOldService.
     */
    @Autowired
    @Qualifier("ysPayOldService")
    public void setYsPayOldService(PayService ysPayOldService) {
        this.ysPayOldService = ysPayOldService;
    }

}
