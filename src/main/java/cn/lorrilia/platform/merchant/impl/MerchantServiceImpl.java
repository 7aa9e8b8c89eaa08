/*
 * Runs the merchant payment flows: scan-to-pay orders, dynamic-code payments whose parameters
 * arrive AES-encrypted and Base64-wrapped, member-card balance payments, member recharges, a
 * refund notification that unwinds fan, profit and member data, and the browser redirects that
 * obtain a payer's user id. tradePay and moveTradePay first call checkPayParams, which resolves
 * store, channel and merchant and stores them back into the shared params map. getMerchantOrder
 * then builds an unsaved MerchantOrder from that map. The channel number (1, 3 or 4; 2 is closed)
 * picks the pay service, and the order is saved only after that service reports success. Several
 * collaborators arrive through @Lazy setters, so they are resolved on first use rather than at
 * construction.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.lorrilia.platform.activityConsumReturn.ActivityConsumReturnService;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.ActivityConsumReturn;
import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.entity.MemberOrder;
import cn.lorrilia.platform.entity.MercOrderToken;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantMenberComsume;
import cn.lorrilia.platform.entity.MerchantMenberRecharge;
import cn.lorrilia.platform.entity.MerchantMoveRecords;
import cn.lorrilia.platform.entity.MerchantMoveSetting;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantProfit;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserVoice;
import cn.lorrilia.platform.enums.PayMessageType;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.exception.PayRiskException;
import cn.lorrilia.platform.fans.FansService;
import cn.lorrilia.platform.ipLocation.IpLocationService;
import cn.lorrilia.platform.leshua.LeshuaSignature;
import cn.lorrilia.platform.mapper.MerchantMoveRecordsMapper;
import cn.lorrilia.platform.mapper.MerchantMoveSettingMapper;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.memberOrder.MemberOrderService;
import cn.lorrilia.platform.mercOrderToken.MercOrderTokenService;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.merchant.MerchantService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantMenber.MerchantMenberService;
import cn.lorrilia.platform.merchantMenberComsume.MerchantMenberComsumeService;
import cn.lorrilia.platform.merchantMenberRecharge.MerchantMenberRechargeService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.merchantProfit.MerchantProfitService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.mswitch.CommonSwitchService;
import cn.lorrilia.platform.notify.NotifyMessageService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.ryx.pay.RyxPayService;
import cn.lorrilia.platform.sxf.pay.SxfPayService;
import cn.lorrilia.platform.user.UserVoiceService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.AESEncrypt;
import cn.lorrilia.platform.util.AliUtil;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.IpUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.wap.LevelDTO;
import cn.lorrilia.platform.wap.XmlUtil;
import cn.lorrilia.platform.wx.WxAccessTokenRequest;
import cn.lorrilia.platform.wx.WxCommonService;
import cn.lorrilia.platform.wx.WxOauth2AccessTokenResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.api.response.AlipaySystemOauthTokenResponse;
import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.servlet.ModelAndView;

/**
 * 商户服务接口 <br>
 * <p>
 * 做付款码支付
 */
@Service
public class MerchantServiceImpl implements MerchantService {


  private static final Logger log = LoggerFactory.getLogger(MerchantServiceImpl.class);

  /**
   * Field-injected, unlike the constructor-injected finals; sends app pushes on refund failure and
   * on member-card consumption.
   */
  @Autowired
  private GeneralPushUtil generalPushUtil;
  /**
   * Used directly only by the refund callback; the other flows read and write orders through
   * merchantOrderService.
   */
  private final MerchantOrderMapper merchantOrderMapper;
  private final MerchantBaseInfoService merchantBaseInfoService;
  private final FansService fansService;
  private final MerchantProfitService merchantProfitService;
  private final MemberOrderService memberOrderService;

  private final MerchantMenberRechargeService merchantMenberRechargeService;
  private final MerchantMenberService merchantMenberService;
  private final ActivityConsumReturnService activityConsumReturnService;
  private final MerchantStoreService merchantStoreService;
  private final MerchantMenberComsumeService merchantMenberComsumeService;
  /**
   * Not final: filled by setUserAppService after construction and read only in the member-card
   * notification path.
   */
  private UserAppService userAppService;
  /**
   * 商户订单
   */
  private final MerchantOrderService merchantOrderService;
  /**
   * Pay service chosen when the merchant channel number is 1; the same dispatch appears in
   * tradePay, moveTradePay, memberRecharge and the UnionPay branch of scanPay.
   */
  private final SxfPayService sxfPayService;
  /**
   * 商户进件服务
   */
  private MerchantChannelStatusService merchantChannelStatusService;
  /**
   * 账户服务
   */
  private AccountService accountService;
  /**
   * 消息推送
   */
  private final NotifyMessageService notifyMessageService;
  /**
   * IP定位服务
   */
  @Qualifier(value = "ipLocationService")
  private final IpLocationService ipLocationService;
  /**
   * Pay service chosen for channel number 3; its getUnionInfo is the only one that receives the
   * channel's merchantId.
   */
  private final RyxPayService ryxPayService;
  /**
   * 动态条码配置
   */
  private final MerchantMoveSettingMapper merchantMoveSettingMapper;
  /**
   * 动态条码流水
   */
  private final MerchantMoveRecordsMapper merchantMoveRecordsMapper;
  /**
   * Pay service chosen for channel number 4, injected by bean name through setYsPayOldService.
   */
  private PayService ysPayOldService;
  /**
   * 商户费率服务
   */
  private MerchantRateNewService merchantRateNewService;
  /**
   * 商户收银点信息服务
   */
  private MerchantCashPlaceService merchantCashPlaceService;
  /**
   * 微信服务
   */
  private WxCommonService wxCommonService;
  /**
   * 通用开关服务
   */
  private CommonSwitchService commonSwitchService;
  /**
   * token 服务
   */
  private MercOrderTokenService mercOrderTokenService;
  /**
   * 语音服务
   */
  private UserVoiceService userVoiceService;

  /**
   * Parses the refund notification XML from the request body, checks its signature, and updates
   * the matching order. On a successful refund (status 10) it also deletes the order's fan,
   * profit, member-order and recharge rows and lowers the member balances. The returned text is
   * the reply to the notifier: "" when there is no sign field, "000000" when handled, and "error"
   * on a bad signature or any exception.
   */
  @Override
  public String appRefundCallback(HttpServletRequest request) {
    log.info("=========================jinruleshua huidiao =====================");
    String respString = "";
    try {
      // 解析返回参数
      InputStream is = request.getInputStream();
      // The body stream is read once into this string. The same unmodified text feeds both the map
      // parsing and the signature check, so it must not be altered in between.
      String xml = XmlUtil.toUTF8(is);
      log.info("=========fanhui     canshu=============" + xml);
      Map<String, Object> notifyMap = XmlUtil.toMapLeshua(xml);
      log.info("==================fanhuicanshu    Map   jihe=====" + notifyMap + "");
      // 无签名直接返回
      if (!notifyMap.containsKey("sign")) {
        // A notification without a sign field changes nothing and gets an empty reply.
        return respString;
      }
      // 验证签名是否有效
      if (!LeshuaSignature.checkIsSignValidFromResponseString(xml, resExcludedSignParams(), "YOUR_LESHUA_NOTIFY_KEY")) {
        log.info("============================qianming butongguo======================");
        respString = "error";
        return respString;
      } else {
        String status = (String) notifyMap.get("status");
        // refund_amount must be present: if it is missing, toString throws, the catch block below
        // runs and the reply becomes "error".
        String refundMoney = notifyMap.get("refund_amount").toString(); //退款金额
        log.info("============订单状态 status============" + status);
        // 以下用户根据需求完成处理逻辑
        respString = "000000";
        // 查询订单

        String orderNumber = (String) notifyMap.get("third_order_id");
        // Only an order whose current status is "2" matches. Because respString is already
        // "000000", a notice for an order not in that state is still acknowledged, with no change.
        MerchantOrder merchantOrder = new MerchantOrder().setOrderNumber(orderNumber).setStatus("2");
        List<MerchantOrder> queryMerchantOrderList = merchantOrderMapper.selectList(
            new QueryWrapper<MerchantOrder>(merchantOrder));
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
        System.out.println("======查询订单=====order=" + JSONObject.toJSONString(queryMerchantOrderList));
        if (StringUtils.isNotEmpty(orderNumber) && queryMerchantOrderList != null
            && queryMerchantOrderList.size() > 0) {
          System.out.println("======订单状态=====order=" + JSONObject.toJSONString(queryMerchantOrderList));
          merchantOrder = queryMerchantOrderList.get(0); // 查询出来了
          merchantOrder
              .setUpdateTime(DateUtils.parse(notifyMap.get("refund_time").toString(), "yyyy-MM-dd HH:mm:ss"));
          merchantBaseInfo.setMerchantCode(merchantOrder.getMerchantCode());
          // The merchant is loaded only to address the failure push to its userId.
          merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
          List<String> alias = new ArrayList<>();
          alias.add(merchantBaseInfo.getUserId());
          String.format("订单%s成功退款%s元", orderNumber, refundMoney);
          // Maps the notified status onto the order: 10 gives status 4, 11 gives status 2, and 12
          // gives status 3 plus a push to the merchant. Any other value leaves the status at "2"
          // as loaded.
          if ("10".equals(status)) // 成功
          {
            merchantOrder.setStatus("4");
          } else if ("11".equals(status)) // 交易中
          {
            merchantOrder.setStatus("2");
          } else if ("12".equals(status)) // 退款失败
          {
            generalPushUtil.sendAllPlatByAlias(alias, "支付宝进件通知", "退款失败", "1");
            merchantOrder.setStatus("3");
          }
          if (notifyMap.get("refund_time") != null) {
            Date date = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .parse(notifyMap.get("refund_time").toString());
            merchantOrder.setUpdateTime(date);
          } else {
            merchantOrder.setUpdateTime(new Date());
          }
          // Saved before the branch below, so the order records the in-progress and failed
          // outcomes as well.
          merchantOrderMapper.updateById(merchantOrder);
          // Only a completed refund goes on to unwind the data derived from the original payment.
          if (!"10".equals(status)) {
            return respString;
          }

          // 删除粉丝消费数据
          System.out.println("===========开始删除粉丝消费");
          Fans fans = new Fans();
          fans.setOrderNumber(orderNumber);
          // For each fan row tied to this order, the row is deleted. That user's latest remaining
          // fan row then has its consumTime moved to the end of yesterday.
          List<Fans> fansList = fansService.queryFansList(fans);
          System.out.println("===========查询粉丝消费==" + JSONObject.toJSONString(fansList));
          for (Fans f : fansList) {
            String userId = f.getUserId();
            fansService.deleteFans(f);
            System.out.println("===========删除粉丝消费==");
            Fans queryLastFansByUserId = fansService.queryLastFansByUserId(userId);
            if (queryLastFansByUserId != null) {
              queryLastFansByUserId.setConsumTime(DateUtils.getEndDayOfYesterDay());
              fansService.updateFans(queryLastFansByUserId);
            }
          }
          // 删除分润记录数据
          System.out.println("===========开始删除分润记录==000000");
          MerchantProfit merchantProfit = new MerchantProfit();
          merchantProfit.setOrderNumber(orderNumber);
          // Every profit row recorded for this order number is deleted one by one.
          List<MerchantProfit> profitList = merchantProfitService.queryMerchantProfitList(merchantProfit);
          System.out.println("===========润记录条数==000000===========size====" + profitList.size());
          for (MerchantProfit profit : profitList) {
            System.out.println("===========删除分润记录==000000======" + JSONObject.toJSONString(profit));
            merchantProfitService.deleteMerchantProfit(profit);
          }
          System.out.println("===========成功删除分润记录==000000");
          MemberOrder memberOrder = new MemberOrder();
          memberOrder.setOrderNumber(orderNumber);
          List<MemberOrder> memberOrderList = memberOrderService.queryMemberOrderList(memberOrder);
          // Only the first member order with this number is unwound. Its recharge rows are deleted
          // and its fee is subtracted from both balances. Example: usable 150, total 500 and
          // orderFee "100" give 50 and 400 before passing through StringUtil.bigDecimal.
          if (memberOrderList != null && memberOrderList.size() > 0) {
            memberOrder = memberOrderList.get(0);
            memberOrderService.deleteMemberOrder(memberOrder);
            MerchantMenberRecharge recharge = new MerchantMenberRecharge();
            recharge.setOrderNumber(orderNumber);
            List<MerchantMenberRecharge> rechargeList = merchantMenberRechargeService
                .queryMerchantMenberRechargeList(recharge);
            for (MerchantMenberRecharge m : rechargeList) {
              merchantMenberRechargeService.deleteMerchantMenberRecharge(m);
            }
            MerchantMenber memebr = new MerchantMenber();
            memebr.setMemberCode(memberOrder.getMemberCode());
            memebr = merchantMenberService.queryMerchantMenber(memebr);
            memebr.setUsableRechargeFee(StringUtil.bigDecimal(
                memebr.getUsableRechargeFee() - Double.parseDouble(memberOrderList.get(0).getOrderFee())));
            memebr.setTotalRechargeFee(StringUtil.bigDecimal(
                memebr.getTotalRechargeFee() - Double.parseDouble(memberOrderList.get(0).getOrderFee())));
            merchantMenberService.updateMerchantMenber(memebr);
          }
          System.out.println("===========成功删除粉丝消费==000000");
          respString = "000000";
        }
      }

    } catch (Exception e) {
      // Any exception, such as a missing field or an unparsable refund_time, ends with an "error"
      // reply.
      e.printStackTrace();
      respString = "error";
    }
    return respString;
  }

  /**
   * Rejects a payment when the payer's IP-derived province differs from the merchant's in its
   * first two characters. Example: "浙江省" and "浙江" both start with "浙江" and pass. A merchant with
   * no city always fails. A null location lookup always passes, and an empty province in the
   * lookup always fails.
   */
  @Override
  public void checkPayLocation(HttpServletRequest request, MerchantBaseInfo merchantBaseInfo) throws PayRiskException {
    String ipAddr = IpUtils.getIpAddr(request);
    log.info("【获取用户请求IP地址】ip参数为:{}", ipAddr);
    DescribeIpv4LocationResponse clientLocation = ipLocationService.getLocation(ipAddr);
    log.info("【根据ip获取地理位置请求】返回参数:{}", JSON.toJSONString(clientLocation));
    if (merchantBaseInfo.getCity() == null) {
      throw new PayRiskException("商户信息不全");
    }
    if (clientLocation == null) {
      return;
    }
    if (StringUtil.isEmpty(merchantBaseInfo.getProvince())) {
      // This writes into the caller's MerchantBaseInfo: a merchant with no province gets its city
      // as the province. Both strings compared below need at least two characters, or substring
      // throws.
      merchantBaseInfo.setProvince(merchantBaseInfo.getCity());
    }
    if (StringUtils.isEmpty(clientLocation.getProvince())) {
      throw new PayRiskException("您当前付款距离与收款店铺过远，请当面付款！");
    }
    if (!merchantBaseInfo.getProvince().substring(0, 2).equals(clientLocation.getProvince().substring(0, 2))) {
      throw new PayRiskException("您当前付款距离与收款店铺过远，请当面付款！");
    }
  }

  /**
   * Same check as the request-based overload, but a caller-supplied province is a second chance.
   * If the IP lookup has no province or a different one, the supplied province is compared
   * instead. The call throws only when that is also missing or differs in its first two
   * characters.
   */
  @Override
  public void checkPayLocation(String ip, MerchantBaseInfo merchantBaseInfo, String province)
      throws PayRiskException {
    log.info("【获取用户请求IP地址】ip参数为:{}", ip);
    DescribeIpv4LocationResponse clientLocation = ipLocationService.getLocation(ip);
    log.info("【根据ip获取地理位置请求】返回参数:{}", JSON.toJSONString(clientLocation));
    if (merchantBaseInfo.getCity() == null) {
      throw new PayRiskException("商户信息不全");
    }
    if (clientLocation == null) {
      return;
    }
    if (StringUtil.isEmpty(merchantBaseInfo.getProvince())) {
      merchantBaseInfo.setProvince(merchantBaseInfo.getCity());
    }
    if (StringUtils.isEmpty(clientLocation.getProvince())) {
      if (StringUtils.isNotEmpty(province)) {
        if (!merchantBaseInfo.getProvince().substring(0, 2)
            .equals(province.substring(0, 2))) {
          throw new PayRiskException("您当前付款距离与收款店铺过远，请当面付款！");
        }
      } else {
        throw new PayRiskException("您当前付款距离与收款店铺过远，请当面付款！");
      }
    } else if (!merchantBaseInfo.getProvince().substring(0, 2)
        .equals(clientLocation.getProvince().substring(0, 2))) {
      if (StringUtils.isNotEmpty(province)) {
        if (!merchantBaseInfo.getProvince().substring(0, 2).equals(province.substring(0, 2))) {
          throw new PayRiskException("您当前付款距离与收款店铺过远，请当面付款！");
        }
      } else {
        throw new PayRiskException("您当前付款距离与收款店铺过远，请当面付款！");
      }
    }
  }

  /**
   * Returns a new set on each call holding the fields that are left out when the refund
   * notification's signature is verified.
   */
  public static Set<String> resExcludedSignParams() {
    Set<String> exludedSignParams = new HashSet<String>(2);
    exludedSignParams.add("sign");
    exludedSignParams.add("error_code"); // 响应参数可能不存在业务参数，此处在排除error_code字段
    return exludedSignParams;
  }

  /**
   * Places a scan-to-pay order and returns the channel's pay data with the orderNumber added. The
   * member-card branch pays from the card balance instead and never contacts a channel. A known
   * orderNumber in status 1, 5 or 7 is reused; otherwise a new order is built.
   */
  @Override
  public Result<Map<String, Object>> tradePay(Map<String, Object> params) {
    log.info("==============>统一扫码支付下单入口，请求参数:{}<=================", params);
    // Must run first: it validates the request and puts the store, channel and merchant objects
    // into params, which are read right below.
    checkPayParams(params);
    MerchantChannelStatus channel = (MerchantChannelStatus) params.get("channel");
    MerchantBaseInfo merchant = (MerchantBaseInfo) params.get("merchant");
    // Needs both isMember "1" and radioPay "memberPay". toVipPay reports success with code "1",
    // and its whole map becomes the response data.
    if ("1".equals(params.get("isMember")) && "memberPay".equals(params.get("radioPay"))) // 会员卡支付
    {
      Map<String, Object> map = toVipPay(params);
      if (!"1".equals(map.get("code"))) {
        return ResultGenerator.genFailResult((String) map.get("msg"));
      }
      return ResultGenerator.genSuccessResult("支付成功", map);
    }

    MerchantOrder order = null;
    if (StringUtil.isNotEmpty(params.get("orderNumber"))) {
      QueryWrapper<MerchantOrder> queryWrapper = new QueryWrapper<MerchantOrder>()
          .eq("orderNumber", params.get("orderNumber").toString())
          .in("status", new Object[]{"1", "5", "7"});
      // getOne expects at most one order for this number among the three statuses.
      order = merchantOrderService.getOne(queryWrapper);
      if (order == null) {  //未查到订单，新建
        order = getMerchantOrder(params);
      } else {   //当前订单
        // A matched order already in status "1" is refused, so a paid order cannot be charged
        // twice.
        MsgException.check("1".equals(order.getStatus()), "订单已支付，请重新生成订单支付");
        // Once an order holds a payer id, a different userId cannot take it over; the check
        // applies only when both ids are present.
        if (StringUtil.isNotEmpty(order.getMercUserId()) && StringUtil.isNotEmpty(params.get("userId"))) {
          if (!order.getMercUserId().equals(params.get("userId").toString())) {
            MsgException.throwException("当前订单已被其他付款用户绑定，请重新生成订单支付");
          }
        }
        // Refreshes the names the same crosswise way getMerchantOrder sets them: alias into
        // merchantName and merchantName into alias.
        order.setMerchantName(merchant.getAlias());
        order.setAlias(merchant.getMerchantName());
      }
    } else {
      order = getMerchantOrder(params);
    }

    JSONObject payData = null;
    // 已有支付数据的订单,直接从订单中取出即可
    if (StringUtil.isNotEmpty(order.getPayData())) {
      payData = JSON.parseObject(order.getPayData());
    } else {  // 无支付数据的订单---需要重新生成
      JSONObject result = null;
      // Channel 1, 3 and 4 go to their pay services, channel 2 is refused as closed, and any other
      // number is refused as unknown.
      if (channel.getChannel() == 1) {
        result = sxfPayService.tradePay(order, channel, merchant);

      } else if (channel.getChannel() == 2) {
        MsgException.throwException("当前通道已关闭");
      } else if (channel.getChannel() == 3) {
        result = ryxPayService.tradePay(order, channel, merchant);
      } else if (channel.getChannel() == 4) {
        result = ysPayOldService.tradePay(order, channel, merchant);
      } else {
        MsgException.throwException("未知通道");
      }
      // The channel's reply must carry a code equal to the success code; otherwise its msg is
      // returned and nothing is saved.
      if (ResultCode.SUCCESS.code() != result.getInteger("code")) {
        return ResultGenerator.genFailResult(result.getString("msg"));
      }
      String transNo = result.getString("transNo");
      payData = result.getJSONObject("payData");
      // transNo is overwritten only when the channel returned one.
      if (StringUtils.isNotEmpty(transNo)) {
        order.setTransNo(transNo);
      }
    }
    // The stored copy is taken before orderNumber is added below, so the saved payData does not
    // contain that key.
    order.setPayData(payData.toJSONString());
    // A reused order already has an id and is updated; a newly built one is inserted.
    if (order.getId() != null) {
      merchantOrderService.updateById(order);
    } else {
      merchantOrderService.save(order);
    }

    payData.put("orderNumber", order.getOrderNumber());
    log.info("===============>组装支付参数:{}<==================", payData);
    return ResultGenerator.genSuccessResult("处理成功", payData);
  }

  /**
   * 动态码支付逻辑
   *
   * @param params
   * @return
   */
  @Override
  public Result<Object> moveTradePay(Map<String, Object> params) {
    // Pays through a dynamic code. The merchant's move setting must exist and be enabled. The
    // token must match a move record with the same IP, and the daily count of successful payments
    // must be below payNum. The encrypted p must decrypt to a string with an unexpired time. Every
    // call builds a new order and then links the move record to it.
    Object p = params.get("p");
    MsgException.checkNull(p, "缺失参数！");
    Object merchantCode = params.get("merchantCode");
    MsgException.checkNull(merchantCode, "缺失参数！");
    Object token = params.get("token");
    MsgException.checkNull(token, "缺失token参数！");
    Object accountName = params.get("accountName");
    MsgException.checkNull(accountName, "请输入收款方姓名！");
    Object accountPhone = params.get("accountPhone");
    MsgException.checkNull(accountPhone, "请输入收款方手机号！");
    // 查询动态码配置
    QueryWrapper<MerchantMoveSetting> settingQueryWrapper = new QueryWrapper<MerchantMoveSetting>()
        .eq("merchantCode", merchantCode);
    MerchantMoveSetting setting = merchantMoveSettingMapper.selectOne(settingQueryWrapper);
    MsgException.checkNull(setting, "商户暂未开启动态码配置！");
    // The setting's status must be "1"; any other value refuses the payment.
    MsgException.check(!"1".equals(setting.getStatus()), "商户动态码功能已关闭，请联系客服！");
    QueryWrapper<MerchantMoveRecords> recordsQueryWrapper = new QueryWrapper<MerchantMoveRecords>()
        .eq("merchantCode", merchantCode)
        .eq("token", token);
    MerchantMoveRecords record = merchantMoveRecordsMapper.selectOne(recordsQueryWrapper);
    MsgException.checkNull(record, "商编和token不匹配！");
    String ip = params.get("ip").toString();
    // The payer IP must equal the IP stored on the move record found for this token.
    MsgException.check(!ip.equals(record.getIp()), "当前付款用户ip不匹配！");
    String nowDate = DateUtils.formatDateDefault(new Date(), "yyyyMMdd");   //当天
    QueryWrapper<MerchantMoveRecords> queryWrapper = new QueryWrapper<MerchantMoveRecords>()
        .eq("merchantCode", merchantCode)
        .apply("date_format(createTime, '%Y%m%d') = {0}", nowDate);
    // Counts today's successful payments for the merchant by comparing createTime formatted as
    // yyyyMMdd. Example: payNum 20 with 20 already made refuses the twenty-first.
    Integer toDayCount = merchantMoveRecordsMapper.getPaySuccessCount(queryWrapper);
    //校验每天支付笔数限制
    if (toDayCount >= setting.getPayNum()) {
      MsgException.throwException("当天超出支付笔数上限制！");
    }
    String pStr = "";
    try {
      // p is Base64 text whose decoded bytes are the ciphertext string. It is decrypted with the
      // setting's AES key in ECB mode, and any runtime or encoding failure becomes the same parse
      // error.
      String cipherText = new String(Base64.getDecoder().decode(p.toString()), "UTF-8");
      pStr = AESEncrypt.decryptEcb(cipherText, setting.getAesKey());
      log.info("解析后的参数为：{}", pStr);
      if (StringUtil.isEmpty(pStr)) {
        MsgException.throwException("参数解析出错！");
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
      MsgException.throwException("参数解析出错！");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      MsgException.throwException("参数解析出错！");
    }
    // 检测参数
    String time = pStr.substring(pStr.indexOf("time=") + 5);   //链接参数上传过来的时间戳
    if (StringUtil.isEmpty(time)) {
      MsgException.throwException("缺失time参数！");
    }
    long now = System.currentTimeMillis();
    // The time value is an expiry in epoch milliseconds; once the current time passes it the code
    // is refused.
    if (now > Long.valueOf(time)) {
      MsgException.throwException("支付时间已过期，请更换二维码扫码支付！");
    }
    // Runs only after decryption succeeds; it fills store, channel and merchant into params as in
    // tradePay.
    checkPayParams(params);
    // 从解析后的参数中取支付方式和用户标识
    if (pStr.indexOf("payType=") > -1) {
      // The value runs from after "payType=" to the next "&", so it must be followed by one.
      // Example: "payType=aliPay&..." gives before 0 and i 14, so substring(8, 14) is "aliPay".
      int before = pStr.indexOf("payType=");
      int i = pStr.indexOf("&", before);
      String payWay = pStr.substring(before + 8, i);
      params.put("payWay", payWay);
    }
    if (pStr.indexOf("cokus=") > -1) {
      // The decrypted cokus value replaces any userId in params, so getMerchantOrder binds the
      // order to that payer.
      int before = pStr.indexOf("cokus=");
      int i = pStr.indexOf("&", before);
      String userId = pStr.substring(before + 6, i);
      params.put("userId", userId);
    }

    MerchantOrder order = getMerchantOrder(params);
    MerchantBaseInfo merchant = (MerchantBaseInfo) params.get("merchant");
    MerchantChannelStatus channel = (MerchantChannelStatus) params.get("channel");
    JSONObject result = null;
    if (channel.getChannel() == 1) {
      result = sxfPayService.tradePay(order, channel, merchant);

    } else if (channel.getChannel() == 2) {
      MsgException.throwException("当前通道已关闭");
    } else if (channel.getChannel() == 3) {
      result = ryxPayService.tradePay(order, channel, merchant);
    } else if (channel.getChannel() == 4) {
      result = ysPayOldService.tradePay(order, channel, merchant);
    } else {
      MsgException.throwException("未知通道");
    }
    if (ResultCode.SUCCESS.code() != result.getInteger("code")) {
      return ResultGenerator.genFailResult(result.getString("msg"));
    }
    log.info("================>【支付】下单组装返回参数结果为:{}<==================", result);
    String transNo = result.getString("transNo");
    if (StringUtils.isNotEmpty(transNo)) {
      order.setTransNo(transNo);
    }
    // Saved only after the channel reports success; the move record is updated afterwards.
    merchantOrderService.save(order);

    // 填充 动态流水记录信息
    record.setOrderNumber(order.getOrderNumber());
    record.setPayUserId(order.getMercUserId());
    // 根据支付方式设置 支付来源
    if ("wechatPay".equals(order.getPayTypeCode()) || "sxfPay1".equals(order.getPayTypeCode())) {   //微信支付
      record.setPaySource(1);
    } else if ("aliPay".equals(order.getPayTypeCode()) || "sxfPay0".equals(order.getPayTypeCode())) { //支付宝支付
      record.setPaySource(2);
    } else if ("bank".equals(order.getPayTypeCode()) || "sxfPay2".equals(order.getPayTypeCode())) {   //银联支付
      record.setPaySource(3);
    } else {    // 其他渠道
      record.setPaySource(4);
    }
    merchantMoveRecordsMapper.updateById(record);

    JSONObject payData = result.getJSONObject("payData");
    payData.put("orderNumber", order.getOrderNumber());
    // Echoes the payWay taken from the decrypted parameters back to the caller as payType.
    payData.put("payType", params.get("payWay"));
    log.info("===============>组装支付参数:{}<==================", payData);
    return ResultGenerator.genSuccessResult("处理成功", payData);
  }

  /**
   * Builds an unsaved order from params, which must already hold store, channel and merchant from
   * the parameter checks. comsumeMoney must be a numeric String. The order starts in status "5",
   * one of the states tradePay accepts for reuse. Staff code and name are filled from the store.
   */
  private MerchantOrder getMerchantOrder(Map<String, Object> params) {
    String merchantCode = (String) params.get("merchantCode");
    String comsumeMoney = (String) params.get("comsumeMoney");
    MerchantStore store = (MerchantStore) params.get("store");
    MerchantChannelStatus channel = (MerchantChannelStatus) params.get("channel");
    MerchantBaseInfo merchant = (MerchantBaseInfo) params.get("merchant");
    MerchantOrder order = new MerchantOrder();
    order.setMerchantCode(merchantCode);
    order.setStoreId(store.getStoreId());
    order.setStoreName(store.getStoreName());
    order.setMerchantName(merchant.getAlias());
    order.setAlias(merchant.getMerchantName());
    order.setStaffCode(store.getStoreId());
    order.setStaffName(store.getStoreName());
    order.setConsumeFee(Double.valueOf(comsumeMoney));
    // A non-empty userId wins; otherwise the openid becomes the payer id.
    if (StringUtils.isNotEmpty((String) params.get("userId"))) {
      order.setMercUserId((String) params.get("userId"));
    } else {
      order.setMercUserId((String) params.get("openid"));
    }
    if (StringUtil.isNotEmpty(order.getMercUserId())) {
      // 用户标识中的 + 号在传参时可能变成空格，需要还原
      order.setMercUserId(order.getMercUserId().replace(" ", "+"));
    }
    // These four values come from the order token when checkPayParams found one; without it they
    // stay unset.
    if (params.get("mercOrderNo") != null) {
      order.setMercOrderNo(params.get("mercOrderNo").toString());
    }
    if (params.get("mercNotifyUrl") != null) {
      order.setMercNotifyUrl(params.get("mercNotifyUrl").toString());
    }
    if (params.get("mercRefundUrl") != null) {
      order.setMercReturnUrl(params.get("mercRefundUrl").toString());
    }
    if (params.get("subject") != null) {
      order.setSubject(params.get("subject").toString());
    }
    Date date = new Date();
    order.setCreateDt(date);
    order.setUpdateTime(date);
    order.setStatus("5");
    order.setRemark((String) params.get("remark"));
    String orderType = "2";
    // Only payType "03" marks a recharge: orderType 3 and isRecharge "1". Any other value gives
    // orderType 2.
    if (StringUtils.isNotEmpty((String) params.get("payType")) && "03"
        .equals(params.get("payType"))) {
      orderType = "3";
      order.setIsRecharge("1");
    }
    order.setOrderType(orderType);
    // 获取会员卡编号
    order.setMemberCode(params.get("memberCode") != null ? params.get("memberCode").toString() : "");
    order.setUserImg(params.get("userImg") != null ? (String) params.get("userImg") : "");
    // 解码会员卡名称
    if (params.get("nickName") != null) {
      try {
        // nickName arrives URL-encoded; if decoding fails it is only logged and the nickname stays
        // unset.
        order.setNickName(URLDecoder.decode((String) params.get("nickName"), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        log.info("==================>解析会员名称失败");
      }
    }
    log.info("============组装订单信息======================" + JSONObject.toJSONString(order));
    // 设置收银点信息
    String snNo = (String) params.get("snNo");
    // The order of the next steps matters. The pay code set by constOrderPayCodeAndName is the key
    // for the rate lookup, and calcRateAndFee needs both that rate and the consumeFee set above.
    merchantCashPlaceService.setOrderPlaceInfo(order, snNo);
    // 构建支付方式编码和名称
    merchantOrderService.constOrderPayCodeAndName(order, params, channel);
    // 判断是否允许大额支付
    order.isAllowBankLarge(merchant);
    // 获取商户交易费率
    BigDecimal rate = merchantRateNewService
        .getMchRate(merchant.getMerchantCode(), order.getPayTypeCode(), order.getConsumeFee());
    //计算实际费率金额
    order.calcRateAndFee(rate);
    // 记录ip地址
    if (StringUtils.isNotEmpty((String) params.get("ip"))) {
      String ip = params.get("ip").toString();
      order.setIp(ip);
      String ipAddress = IpUtils.getIpLoactionAddress(ipLocationService.getLocation(ip));
      order.setIpAddress(ipAddress);
    }
    return order;
  }

  /**
   * Validates a payment request and writes store, channel and merchant into params for the caller.
   * With a tk token, the stored token values overwrite amount, merchant code, order number, device
   * sn and the merchant callback fields before the expiry check. So params is already changed even
   * when the token turns out to be expired.
   */
  private void checkPayParams(Map<String, Object> params) {
    Object tk = params.get("tk");
    if (StringUtil.isNotEmpty(tk)) //tk参数值
    {
      MercOrderToken byToken = mercOrderTokenService.getByToken(tk.toString());
      MsgException.checkNull(byToken, "tk参数有误");
      params.put("comsumeMoney", byToken.getOrderAmt().toString());
      params.put("merchantCode", byToken.getMerchantCode());
      Date now = DateUtils.currentDate();
      // A token whose expireTime is before the current time is refused.
      if (now.compareTo(byToken.getExpireTime()) > 0) {
        MsgException.throwException("订单超时，请重新生成订单");
      }
      params.put("orderNumber", byToken.getOrderNumber());    //系统订单号
      params.put("snNo", byToken.getSnNo());
      // 通知，退款回调，商户订单号，主题
      params.put("mercOrderNo", byToken.getMercOrderNo());
      params.put("mercNotifyUrl", byToken.getMercNotifyUrl());
      params.put("mercRefundUrl", byToken.getMercRefundUrl());
      params.put("subject", byToken.getSubject());
    }
    MsgException.checkNull(params.get("comsumeMoney"), "无消费金额");
    MsgException.checkNull(params.get("merchantCode"), "无商户编号");
    MerchantStore store = null;
    // A given storeId picks that store of the merchant; otherwise the merchant's store is looked
    // up by merchant code alone.
    if (params.get("storeId") != null) {
      store = merchantStoreService.getMerchantInfo((String) params.get("merchantCode"),
          (String) params.get("storeId"));
    } else {
      store = merchantStoreService
          .queryMerchantStore(new MerchantStore().setMerchantCode((String) params.get("merchantCode")));
    }
    MsgException.checkNull(store, "店铺信息状态异常或不存在！");
    MerchantChannelStatus channel = null;
    Object channelVal = params.get("channelVal");
    // channelVal names one specific channel number; without it the merchant's valid channel is
    // used.
    if (channelVal != null) {
      channel = merchantChannelStatusService
          .getByMerchantCode((String) params.get("merchantCode"), Integer.valueOf(channelVal.toString()));
    } else {
      channel = merchantChannelStatusService.getValidData((String) params.get("merchantCode"));
    }
    MsgException.checkNull(channel, "无进件信息，请先提交商户信息进行审核");
    // The checks refuse, in turn: channel status "7", store status "2", and a channel whose
    // isPayment is false.
    MsgException.check("7".equals(channel.getStatus()), "实时到账审核中");
    MsgException.check("2".equals(store.getStatus()), "商户已被禁用");
    MsgException.check(!channel.isPayment(), "进件未通过请耐心等待或联系客服");
    QueryWrapper<MerchantBaseInfo> info = new QueryWrapper<MerchantBaseInfo>()
        .eq("merchantCode", store.getMerchantCode());
    // The merchant is loaded from the store's merchant code, not straight from the request value.
    MerchantBaseInfo baseInfo = merchantBaseInfoService.getOne(info);
    MsgException.checkNull(baseInfo, "商户信息异常！");
    /**
     * 前端传过来的收款人姓名和手机号,跟商户实际绑定的银行卡名称和手机号作比较
     */
    String accountName = (String) params.get("accountName");
    String accountPhone = (String) params.get("accountPhone");
    // The payee check runs only when both name and phone are sent. Both must equal the holder and
    // phone of the merchant's bound bank card exactly.
    if (StringUtils.isNotEmpty(accountName) && StringUtils.isNotEmpty(accountPhone)) {
      AccountDTO realAccount = accountService.getRealAccount(baseInfo.getUserId());
      //商户实际绑定的收款人姓名和手机号
      String checkName = realAccount.getBankCard().getBankHolder();
      String checkPhone = realAccount.getBankCard().getPhone();
      if (!accountName.equals(checkName) || !accountPhone.equals(checkPhone)) {
        MsgException.throwException("收款人姓名或手机号不正确，请与商户核实!");
      }
    }
    params.put("store", store);
    params.put("channel", channel);
    params.put("merchant", baseInfo);
  }

  /**
   * Pays from a member card and returns a map with code "1" or "0", msg and, on failure, isMember
   * "0". The first member found for the merchant, store and appOpenId (or openid when appOpenId is
   * empty) is used. A bonus from the best matching activity is credited after the fee is deducted.
   */
  private Map<String, Object> toVipPay(Map<String, Object> params) {
    Map<String, Object> result = new HashMap<>();
    log.info("==============>选择会员卡支付，请求参数:{}<=================", params);
    Double consumeFee = Double.parseDouble(params.get("comsumeMoney").toString());
    String merchantCode = (String) params.get("merchantCode");
    String storeId = (String) params.get("storeId");
    MerchantMenber m = new MerchantMenber();
    m.setMerchantCode((String) params.get("merchantCode"));
    m.setStoreId((String) params.get("storeId"));
    if (StringUtils.isNotEmpty((String) params.get("appOpenId"))) {
      m.setAppOpenId((String) params.get("appOpenId"));
    } else {
      m.setOpenid((String) params.get("openid"));
    }
    List<MerchantMenber> queryMerchantMenberList = merchantMenberService.queryMerchantMenberList(m);
    if (queryMerchantMenberList != null && queryMerchantMenberList.size() > 0) {
      ActivityConsumReturn activityConsumReturn = new ActivityConsumReturn();
      activityConsumReturn.setMerchantCode((String) params.get("merchantCode"));
      activityConsumReturn.setStoreId((String) params.get("storeId"));
      List<ActivityConsumReturn> queryActivityConsumReturnList = activityConsumReturnService
          .queryActivityConsumReturnList(activityConsumReturn);
      Double returnMoney = 0.00;
      MerchantMenberComsume merchantMenberComsume = new MerchantMenberComsume();
      if (queryActivityConsumReturnList != null && queryActivityConsumReturnList.size() > 0) {
        // Sorting by threshold from high to low lets the loop stop at the first activity that
        // applies, which is the highest tier the fee reaches.
        queryActivityConsumReturnList = this.comsumeMoneyByDesc(queryActivityConsumReturnList);//降序
        for (ActivityConsumReturn a : queryActivityConsumReturnList) {
          // Time-limited activities apply only while DateUtils.isBoolean accepts their dates. One
          // past its end date is deleted, one not yet valid is skipped, and one missing either
          // date is skipped.
          if (1 == a.getTimeType()) {     //需校验活动时间范围
            if (a.getStartDt() != null && a.getEndDt() != null) {
              boolean isBoolean = DateUtils.isBoolean(a.getStartDt(), a.getEndDt());
              if (!isBoolean) {    //如果已过期则删除此活动
                if (System.currentTimeMillis() > a.getEndDt().getTime()) {
                  activityConsumReturnService.deleteActivityConsumReturn(a);
                }
                continue;
              }
            } else {
              continue;
            }
          }
          if (null != a.getComsumeMoney()) {
            // Type 0 gives a fixed bonus once the fee reaches the threshold. Example: threshold
            // 100, return 10 and fee 150 give 10.
            if (a.getType() == 0) {
              if (consumeFee >= StringUtil.bigDecimal(a.getComsumeMoney())) {     //消费金额大于或等于活动初始消费金额
                merchantMenberComsume.setGiveMoney(StringUtil.bigDecimal(a.getReturnMoney()));
                returnMoney = a.getReturnMoney();
                break;
              } else {
                continue;
              }
            } else if (a.getType() == 1) {   //倍数
              if (consumeFee >= StringUtil.bigDecimal(a.getComsumeMoney())) {
                Double d = a.getReturnMoney();
                Double countD = consumeFee / a.getComsumeMoney();//次数
                Integer count = countD.intValue();
                Double returnAmt = d * count;
                merchantMenberComsume.setGiveMoney(StringUtil.bigDecimal(returnAmt));
                returnMoney = StringUtil.bigDecimal(returnAmt);
                break;
              } else {
                continue;
              }
            }
          }
          // Type 2 gives a percentage of the fee regardless of any threshold. Example: fee 200 and
          // percent 5 give 10.
          if (a.getType() == 2) {   //百分比赠送
            Double percentRate = a.getPercent() / 100.0;
            Double d = consumeFee * percentRate;
            merchantMenberComsume.setGiveMoney(StringUtil.bigDecimal(d));
            returnMoney = StringUtil.bigDecimal(d);
            break;
          }
        }
      }
      m = queryMerchantMenberList.get(0);
      Double usableRechargeFee =
          m.getUsableRechargeFee() == null ? 0.00 : m.getUsableRechargeFee();
      usableRechargeFee = StringUtil.bigDecimal(usableRechargeFee);
      Double usableGiveFee = m.getUsableGiveFee() == null ? 0.00 : m.getUsableGiveFee();
      usableGiveFee = StringUtil.bigDecimal(usableGiveFee);
      // The card can cover the fee from the gift and recharge balances together. A fee above that
      // sum returns code "0" with no change.
      Double count = usableGiveFee + usableRechargeFee;

      if (consumeFee > count) {
        log.info("===============>会员卡充值，余额不足，会员卡消费金额:{},会员卡余额:{}<============", consumeFee, count);
        result.put("code", "0");
        result.put("msg", "会员卡余额不足");
        return result;
      }
      // Gift balance is spent first. Example: gift 30, recharge 100 and fee 50 leave gift 0 and
      // recharge 80; a fee of 20 leaves gift 10 and recharge 100.
      if (usableGiveFee >= consumeFee) {
        usableGiveFee -= consumeFee;
      } else {
        usableGiveFee = 0.00; //优惠余额为0
        usableRechargeFee = count - consumeFee; //充值余额
      }
      // Only the changed fields and the id go into the update object, so other member columns are
      // left out of the update.
      MerchantMenber menber = new MerchantMenber();

      menber.setUsableGiveFee(usableGiveFee);
      menber.setUsableRechargeFee(usableRechargeFee);
      Double comsumeMoney = m.getComsumeMoney() == null ? 0.00 : m.getComsumeMoney().doubleValue();
      menber.setComsumeMoney(StringUtil.bigDecimal(consumeFee + comsumeMoney));
      Double totalGiveFee = m.getTotalGiveFee() == null ? 0.00 : m.getTotalGiveFee();
      totalGiveFee += returnMoney;
      menber.setTotalGiveFee(totalGiveFee);
      // The bonus from the activity is credited after the deduction, so it is available for later
      // payments, not this one.
      menber.setUsableGiveFee(usableGiveFee + returnMoney);

      menber.setId(m.getId());
      merchantMenberService.updateMerchantMenber(menber);

      MerchantStore merchantStore = new MerchantStore();
      merchantStore.setStoreId((String) params.get("storeId"));
      merchantStore.setMerchantCode((String) params.get("merchantCode"));
      merchantStore = merchantStoreService.queryMerchantStore(merchantStore);

      // The "XF700" prefix plus a bill number is shared by the consumption record, the member
      // order and the device message.
      String orderNo = "XF700" + StringUtil.getBillno();
      merchantMenberComsume = merchantMenberComsume
          .convert(orderNo, merchantMenberComsume.getGiveMoney(), m, merchantStore, consumeFee,
              merchantCode);

      merchantMenberComsumeService.saveMerchantMenberComsume(merchantMenberComsume);
      MemberOrder memberOrder = new MemberOrder();

      // Member order type "0" with status "1" records a completed card payment.
      try {
        memberOrder.setMerchantCode(merchantCode);
        memberOrder.setMerchantName(merchantStore.getMerchantName());
        memberOrder.setStoreId(storeId);
        memberOrder.setStoreName(merchantStore.getStoreName());
        memberOrder.setOrderNumber(orderNo);
        memberOrder.setMemberCode(m.getMemberCode());
        Date date = new Date();
        memberOrder.setCreateDt(date);
        memberOrder.setOrderFee(consumeFee + "");
        memberOrder.setNickName(m.getNickName());
        memberOrder.setOrderType("0");
        memberOrder.setOrderStatus("1");
        memberOrder.setStaffCode(storeId);
        memberOrder.setStaffName(merchantStore.getStoreName());
        memberOrderService.saveMemberOrder(memberOrder);
        result.put("isMember", "1");
        // 会员卡交易通知
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
        merchantBaseInfo.setMerchantCode(memberOrder.getMerchantCode());
        List<MerchantBaseInfo> queryMerchantBaseInfoList = merchantBaseInfoService
            .queryMerchantBaseInfoList(merchantBaseInfo);
        if (queryMerchantBaseInfoList != null && queryMerchantBaseInfoList.size() > 0) {
          merchantBaseInfo = queryMerchantBaseInfoList.get(0);
          if (StringUtils.isNotEmpty(merchantBaseInfo.getUserId())) {
            UserVoice voice = userVoiceService.getByUserId(Long.valueOf(merchantBaseInfo.getUserId()));
            // The push is sent only when the merchant user's voice setting has memberConsume "1";
            // it carries the fee and the bonus.
            if ("1".equals(voice.getMemberConsume())) {
              List<String> alias = userAppService.storeMemberList(merchantCode);
              generalPushUtil.sendAllPlatByUserIdConsumeWithCoupon(alias, BigDecimal.valueOf(consumeFee), BigDecimal.valueOf(returnMoney));
            }
          }
        }
        result.put("code", "1");
        result.put("msg", "会员卡支付成功！");
        // Failures in the device message or the balance notice are only logged; the result already
        // says the payment succeeded.
        try {
          // 发送消息到硬件上
          MerchantOrder order = new MerchantOrder();
          order.setConsumeFee(consumeFee);
          order.setMerchantCode((String) params.get("merchantCode"));
          order.setOrderNumber(orderNo);
          order.setDiscount(returnMoney);
          notifyMessageService.sendMqttMessage(order, date, "pay", null, null, PayMessageType.MEMBER_CONSUME.getValue());
          //发送会员卡余额变动通知
          menber.setCardNo(m.getCardNo());
          menber.setMerchantCode(m.getMerchantCode());
          menber.setOpenid(m.getOpenid());
          merchantMenberService.sendMenberBalanceChangeNotice(menber, consumeFee, "2");
        } catch (Exception e) {
          log.info("===========>会员卡支付，其他操作失败，失败原因:{}，<==============", e.getMessage());
        }
        return result;
      } catch (NumberFormatException e) {
        e.printStackTrace();
        // Marks the surrounding Spring transaction rollback-only; currentTransactionStatus throws
        // when no Spring-managed transaction is active for this call.
        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
      }
      result.put("code", "0");
      result.put("msg", "会员卡支付失败！");
      result.put("isMember", "0");
      return result;
    } else {
      result.put("code", "0");
      result.put("msg", "会员卡支付失败！");
      result.put("isMember", "0");
      return result;
    }
  }

  //降序
  public List<ActivityConsumReturn> comsumeMoneyByDesc(List<ActivityConsumReturn> list) {
    // Sorts the given list in place by consume threshold from high to low, with null thresholds
    // counted as 0. The same list is returned.
    list.sort((o1, o2) -> Double.compare(Optional.ofNullable(o2.getComsumeMoney()).orElse(0.00), Optional
        .ofNullable(o1.getComsumeMoney()).orElse(0.00)));
    return list;
  }

  /**
   * Kept only to satisfy the interface: its body raises the outdated-method message through
   * MsgException instead of paying; callers use tradePay(Map).
   */
  @Deprecated
  @Override
  public Map<String, Object> tradePay(LevelDTO levelDTO, HttpServletRequest request) throws Exception {
    MsgException.throwException("改方法已过时");
    return null;
  }

  /**
   * Creates a member recharge order. checkRechargeParams validates the request and stores store,
   * merchant, channel and member into json, which are read back here. A params map in the shape
   * getMerchantOrder expects is built from them. The merchant order and the linked member order
   * are saved only after the channel call succeeds.
   */
  @Override
  public Result<JSONObject> memberRecharge(JSONObject json) {
    // 检查参数是否合法
    checkRechargeParams(json);

    MerchantChannelStatus channel = json
        .getObject("channel", MerchantChannelStatus.class);
    MerchantStore store = json.getObject("store", MerchantStore.class);
    MerchantMenber menber = json.getObject("menber", MerchantMenber.class);
    MerchantBaseInfo merchant = json.getObject("merchant", MerchantBaseInfo.class);
    Map<String, Object> params = new HashMap<>(16);
    params.put("payWay", json.getString("payWay"));
    params.put("merchantCode", channel.getMerchantCode());
    params.put("comsumeMoney", json.get("rechargeAmt"));
    params.put("channel", channel);
    params.put("merchant", merchant);
    params.put("store", store);
    params.put("userImg", menber.getLogo());
    // The member's nickname is preferred; without it the member name is used.
    params.put("nickName", menber.getNickName() == null ? menber.getMemberName() : menber.getNickName());
    params.put("orderNum", "HYCZ");
    // The recharging user's appOpenId becomes the payer id on the order.
    params.put("userId", json.getString("appOpenId"));
    params.put("payType", json.getString("payType"));
    params.put("ip", json.getString("ip"));
    params.put("memberCode", menber.getMemberCode());

    MerchantOrder order = getMerchantOrder(params);   //商户结算订单
    // Built from the merchant order, so it copies its fee, member code and order number.
    MemberOrder menberOrder = getMenberOrder(order);  //会员充值订单
    JSONObject result = null;
    if (channel.getChannel() == 1) {
      result = sxfPayService.tradePay(order, channel, merchant);

    } else if (channel.getChannel() == 2) {
      MsgException.throwException("当前通道已关闭");
    } else if (channel.getChannel() == 3) {
      result = ryxPayService.tradePay(order, channel, merchant);
    } else if (channel.getChannel() == 4) {
      result = ysPayOldService.tradePay(order, channel, merchant);
    } else {
      MsgException.throwException("未知通道");
    }
    if (ResultCode.SUCCESS.code() != result.getInteger("code")) {
      return ResultGenerator.genFailResult(result.getString("msg"));
    }
    // 保存商户订单
    merchantOrderService.save(order);
    // 保存会员订单
    memberOrderService.saveMemberOrder(menberOrder);
    JSONObject payData = result.getJSONObject("payData");
    // 组装参数
    return ResultGenerator.genSuccessResult("处理成功", payData);
  }

  /**
   * Maps a merchant order onto a member recharge record with order status "2", order type "1" and
   * rechargeType "3".
   */
  private MemberOrder getMenberOrder(MerchantOrder merchantOrder) {
    MemberOrder memberOrder = new MemberOrder();
    memberOrder.setOrderFee(String.valueOf(merchantOrder.getConsumeFee()));
    memberOrder.setMemberCode(merchantOrder.getMemberCode());
    memberOrder.setMerchantCode(merchantOrder.getMerchantCode());
    memberOrder.setMerchantName(merchantOrder.getMerchantName());
    memberOrder.setStoreId(merchantOrder.getStoreId());
    memberOrder.setStoreName(merchantOrder.getStoreName());
    memberOrder.setCreateDt(new Date());
    memberOrder.setNickName(merchantOrder.getNickName());
    memberOrder.setLogo(merchantOrder.getUserImg());
    memberOrder.setOrderStatus("2");
    memberOrder.setOrderType("1");
    memberOrder.setRechargeType("3");
    memberOrder.setOrderNumber(merchantOrder.getOrderNumber());
    memberOrder.setMemberCode(merchantOrder.getMemberCode());
    log.info("=======wechatPay:fangfa" + JSONObject.toJSONString(memberOrder) + "");
    return memberOrder;
  }

  /**
   * Validates a recharge request and writes the resolved store, merchant, channel, member and
   * merchant alias back into json. The amount must be numeric and at least 0.01.
   */
  private void checkRechargeParams(JSONObject json) {
    MsgException.checkNull(json.getInteger("storeId"), "店铺ID为空！");
    MsgException.checkBlank(json.getString("appOpenId"), "充值用户为空！");
    MsgException.checkNull(json.getBigDecimal("rechargeAmt"), "充值金额为空！");
    MsgException
        .check(!StringUtil.isNumber(json.getBigDecimal("rechargeAmt").toString()), "充值金额格式不正确！");
    MsgException.check(json.getBigDecimal("rechargeAmt").doubleValue() < 0.01, "充值金额最少为0.01！");
    MsgException.checkBlank(json.getString("payWay"), "支付渠道为空！");
    MsgException.checkBlank(json.getString("payType"), "支付方式为空！");
    MerchantStore mStore = new MerchantStore();
    mStore.setId(json.getInteger("storeId"));
    // The store is looked up by its numeric id, while the member lookup below uses the store's
    // storeId string.
    MerchantStore store1 = merchantStoreService.queryMerchantStore(mStore);
    MsgException.checkNull(store1, "店铺数据异常！");
    MsgException.check("2".equals(store1.getStatus()), "店铺已被禁用！");
    QueryWrapper<MerchantBaseInfo> info = new QueryWrapper<MerchantBaseInfo>()
        .eq("merchantCode", store1.getMerchantCode());
    MerchantBaseInfo baseInfo = merchantBaseInfoService.getOne(info);
    MsgException.checkNull(baseInfo, "商户信息异常！");
    QueryWrapper<MerchantMenber> queryWrapper = new QueryWrapper<MerchantMenber>()
        .eq("storeId", store1.getStoreId())
        .eq("appOpenId", json.getString("appOpenId"));
    MerchantMenber menber = merchantMenberService.getOne(queryWrapper);
    MsgException.checkNull(menber, "会员数据异常！");
    MerchantChannelStatus channel = merchantChannelStatusService
        .getValidData(baseInfo.getMerchantCode());
    MsgException.checkNull(channel, "未获取到商户进件信息，请先提交商户信息");
    MsgException.check("7".equals(channel.getStatus()), "实时到账审核中，请耐心等待或者联系客服！");
    MsgException.check(!channel.isPayment(), "当前进件状态未通过，请耐心等待或联系客服！");
    // 不允许异地支付时校验付款位置
    if (!commonSwitchService.allowEcdemicPay() && !store1.allowEcdemicPay()) {
      try {
        String ip = json.getString("ip");
        String province = json.getString("province");
        checkPayLocation(ip, baseInfo, province);
      } catch (PayRiskException e) {
        MsgException.throwException(e.getMessage());
      }
    }
    json.put("store", store1);
    json.put("merchant", baseInfo);
    json.put("channel", channel);
    json.put("menber", menber);
    json.put("alias", baseInfo.getAlias());
  }

  /**
   * 扫码支付授权跳转
   *
   * @param request  请求
   * @param response 返回
   * @param tk       数据token
   * @return
   */
  @Override
  public ModelAndView scanPayAuth(HttpServletRequest request, HttpServletResponse response,
                                  String tk) {
    // Sends the browser to an OAuth page picked by user agent: WeChat, Alipay, or otherwise
    // UnionPay. The return URL points at scanPay with the same tk. If a cookie from scanPay
    // already holds the payer id for that pay type, OAuth is skipped. The method returns null
    // after redirecting.
    ModelAndView modelAndView = new ModelAndView("merchant/errorInfo2");
    if (StringUtil.isEmpty(tk)) {
      modelAndView.addObject("error", "缺失参数！");
      return modelAndView;
    }
    String APP_ID = ParametersUtil.APPID;
    String ali_appid = ParametersUtil.ZY_ALI_APP_ID;
    String domain_wap = ParametersUtil.domain + "/wap";
    String url = "/merchant/scanPay?tk=" + tk; //后续跳转url
    String ua = request.getHeader("user-agent");
    // A missing user-agent header becomes "" and falls to the UnionPay branch.
    ua = ua == null ? "" : ua.toLowerCase();
    String payType = "";
    String jump = "";
    try {
      if (ua.contains("micromessenger")) {
        payType = "WXZF";
        jump = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=" + APP_ID +
            "&redirect_uri=" + URLEncoder.encode((domain_wap + url), "utf-8") +
            "&response_type=code&scope=snsapi_base&state=123#wechat_redirect";
      } else if (ua.contains("alipay")) {
        payType = "ZFBZF";
        String toUrl = domain_wap + url;
        String rurl = URLEncoder.encode(toUrl, "utf-8");
        jump = "https://openauth.alipay.com/oauth2/publicAppAuthorize.htm?app_id=" +
            ali_appid +
            "&scope=auth_base&redirect_uri=" + rurl;
      } else { //非微信非支付宝
        payType = "UNIONPAY";
        String toUrl = domain_wap + url;
        String rurl = URLEncoder.encode(toUrl, "utf-8");
        jump = "https://qr.95516.com/qrcGtwWeb-web/api/userAuth?version=1.0.0&redirectUrl=" + rurl;
      }
      // The cookie name carries the pay type, so ids from different wallets are kept apart.
      String cokusName = "cokus_" + payType;
      Cookie[] cookies = request.getCookies();
      String cokus = "";
      if (cookies != null && cookies.length > 0) {
        for (Cookie c : cookies) {
          if (cokusName.equals(c.getName())) {
            String cValue = c.getValue();
            if (StringUtil.isNotEmpty(cValue)) {
              if ("UNIONPAY".equals(payType)) {   //对银联支持编码问题的处理
                cValue = cValue.replace(" ", "+");  //中间+号改回来,
              }
              // scanPay writes this cookie as the Base64 of the UTF-8 user id.
              byte[] decode = Base64.getDecoder().decode(cValue.getBytes(StandardCharsets.UTF_8));
              // This String constructor maps each byte to one char of the same value.
              cokus = new String(decode, 0, 0, decode.length);
              break;
            }
          }
        }
      }
      if (StringUtil.isNotEmpty(cokus)) {
        // The url already holds tk; userId and payType are added before going straight to scanPay.
        url = url + "&userId=" + cokus + "&payType=" + payType;
        response.sendRedirect(domain_wap + url);
      } else {
        response.sendRedirect(jump);
      }
    } catch (Exception e) {
      return null;
    }
    return null;
  }

  /**
   * 跳转界面
   *
   * @param request
   * @param response
   * @param tk
   * @return
   */
  @Override
  public ModelAndView scanPay(HttpServletRequest request, HttpServletResponse response, String tk,
                              String code, String auth_code, String userAuthCode, String cokus, String payType) {
    // Renders the pay page for an order token. The payer id comes from cokus, or from the first
    // non-empty of code (WeChat), auth_code (Alipay) and userAuthCode (UnionPay). A newly obtained
    // id is saved in a cookie that scanPayAuth reads. A missing token or any other exception shows
    // the parse error view.
    ModelAndView view = new ModelAndView("merchant/errorInfo2");
    if (StringUtil.isEmpty(tk)) {
      view.addObject("error", "缺失参数！");
      return view;
    }
    try {
      MercOrderToken orderToken = mercOrderTokenService.getByToken(tk);
      String orderAmt = orderToken.getOrderAmt().toString();
      String merchantCode = orderToken.getMerchantCode();
      String merchantName = orderToken.getMerchantName();
      view.addObject("tk", orderToken.getToken());
      if (StringUtil.isNotEmpty(cokus)) {     //用户存在
        view.addObject("userId", cokus);
        view.addObject("payWay", payType);
      } else {      //其他值为空时候处理
        if (StringUtil.isEmpty(code) && StringUtil.isEmpty(auth_code) && StringUtil.isEmpty(userAuthCode)) {
          view.addObject("error", "请使用支付宝微信或云闪付扫码！");
          return view;
        } else {    //至少一个值不为空
          // 微信授权
          if (StringUtil.isNotEmpty(code)) {
            view.addObject("payWay", "WXZF");
            // 根据code 获取wxToken 和 openId
            WxAccessTokenRequest tokenRequest = WxAccessTokenRequest.buidWxToken(
                ParametersUtil.APPID, ParametersUtil.APPSECRET, code, ParametersUtil.WECHAT_API + "/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code");
            WxOauth2AccessTokenResponse params = wxCommonService.getOauth2Info(tokenRequest);
            view.addObject("userId", params.getOpenid());
            view.addObject("unionId", params.getUnionid());
          } else if (StringUtil.isNotEmpty(auth_code)) { //支付宝
            view.addObject("payWay", "ZFBZF");
            // 根据authCode 获取用户Id
            AlipaySystemOauthTokenResponse tokenResponse = AliUtil.getAliUserIdV2(auth_code,
                ParametersUtil.ZY_PRI,
                ParametersUtil.ZY_PUB, ParametersUtil.ZY_ALI_APP_ID);
            view.addObject("userId", tokenResponse.getUserId());
          } else {    //银联
            view.addObject("payWay", "UNIONPAY");
            try {
              String ua = request.getHeader("User-Agent");
              // The UnionPay app identifier is the user agent from "UnionPay" onward, cut to 30
              // characters. A user agent without that word throws here and ends in the UnionPay
              // error view.
              int begin = ua.indexOf("UnionPay");
              String payMentApp = ua.substring(begin);
              if (payMentApp.length() > 30) {
                payMentApp = payMentApp.substring(0, 30);
              }
              // paymentApp
              MerchantChannelStatus channel = merchantChannelStatusService.getValidData(merchantCode);
              Map<String, Object> unionInfo = new HashMap<>(3);
              // 获取用户信息
              if (channel.getChannel() == 1) {
                unionInfo = sxfPayService.getUnionInfo(userAuthCode, payMentApp, null);
              } else if (channel.getChannel() == 2) {
                view.addObject("error", "当前通道已关闭！");
                return view;
              } else if (channel.getChannel() == 3) {
                unionInfo = ryxPayService.getUnionInfo(userAuthCode, payMentApp, channel.getMerchantId());
              } else if (channel.getChannel() == 4) {
                unionInfo = ysPayOldService.getUnionInfo(userAuthCode, payMentApp, null);
              } else {
                view.addObject("error", "未知通道类型");
                return view;
              }
              log.info("===================>【银联】获取用户标识结果参数:{}==============", unionInfo);
              // Code "1" means success. data is either a map whose "data" entry holds the id or
              // the id value itself.
              if ("1".equals(unionInfo.get("code"))) {
                Object userIdData = unionInfo.get("data");
                String userId = "";
                if (userIdData instanceof Map) {
                  Map<String, String> data = (Map<String, String>) userIdData;
                  userId = data.get("data");
                } else {
                  userId = userIdData.toString();
                }
                view.addObject("userId", userId);
              }
            } catch (Exception e) {
              e.printStackTrace();
              view.addObject("error", "获取银联标识报错");
              return view;
            }
          }

          // The cookie is set only when one of the branches produced a user id.
          if(StringUtil.isNotEmpty(view.getModel().get("userId"))){
            String cokusName = "cokus_" + view.getModel().get("payWay").toString();
            String cokusId = Base64.getEncoder()
                    .encodeToString(view.getModel().get("userId").toString().getBytes(StandardCharsets.UTF_8));
            Cookie cookie = new Cookie(cokusName, cokusId);
            cookie.setMaxAge(-1);   //会话型cookies
            response.addCookie(cookie);
          }
        }
      }
      Date endTime = orderToken.getExpireTime();
      Date now = new Date();
      // A token already past its expireTime shows the expiry message instead of the pay page.
      if (endTime.compareTo(now) < 0) {   //过期处理
        view.addObject("error", "当前订单已过期！");
        return view;
      } else {
        // Splits the remaining time, but only minutes and seconds reach the page. Example:
        // 3,725,000 ms gives day 0, hour 1, min 2 and sec 5, shown as "02" and "05".
        long times = (endTime.getTime() - now.getTime());
        long day = times / (24 * 60 * 60 * 1000);
        long hour = times / (60 * 60 * 1000) - day * 24;
        long min = times / (60 * 1000) - day * 24 * 60 - hour * 60;
        long sec = times / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        view.addObject("min", min == 0 ? "00" : (min < 10 ? "0" + min : min));
        view.addObject("sec", sec == 0 ? "00" : (sec < 10 ? "0" + sec : sec));
        view.addObject("storeName", merchantName);
        view.addObject("payAmt", orderAmt);
        // Only this path leaves the error view; every early return above keeps
        // merchant/errorInfo2.
        view.setViewName("th_device_pay");
        return view;
      }
    } catch (Exception e) {
      e.printStackTrace();
      view.addObject("error", "参数解析异常！");
      return view;
    }
  }

  /**
   * Receives every final collaborator; the remaining services arrive through the setters below.
   */
  public MerchantServiceImpl(
      MerchantOrderMapper merchantOrderMapper,
      MerchantBaseInfoService merchantBaseInfoService,
      FansService fansService,
      MerchantProfitService merchantProfitService,
      MemberOrderService memberOrderService,
      MerchantMenberRechargeService merchantMenberRechargeService,
      MerchantMenberService merchantMenberService,
      ActivityConsumReturnService activityConsumReturnService,
      MerchantStoreService merchantStoreService,
      MerchantMenberComsumeService merchantMenberComsumeService,
      MerchantOrderService merchantOrderService,
      SxfPayService sxfPayService,
      NotifyMessageService notifyMessageService,
      IpLocationService ipLocationService,
      RyxPayService ryxPayService,
      MerchantMoveSettingMapper merchantMoveSettingMapper,
      MerchantMoveRecordsMapper merchantMoveRecordsMapper) {
    this.merchantOrderMapper = merchantOrderMapper;
    this.merchantBaseInfoService = merchantBaseInfoService;
    this.fansService = fansService;
    this.merchantProfitService = merchantProfitService;
    this.memberOrderService = memberOrderService;
    this.merchantMenberRechargeService = merchantMenberRechargeService;
    this.merchantMenberService = merchantMenberService;
    this.activityConsumReturnService = activityConsumReturnService;
    this.merchantStoreService = merchantStoreService;
    this.merchantMenberComsumeService = merchantMenberComsumeService;
    this.merchantOrderService = merchantOrderService;
    this.sxfPayService = sxfPayService;
    this.notifyMessageService = notifyMessageService;
    this.ipLocationService = ipLocationService;
    this.ryxPayService = ryxPayService;
    this.merchantMoveSettingMapper = merchantMoveSettingMapper;
    this.merchantMoveRecordsMapper = merchantMoveRecordsMapper;
  }

  @Autowired
  public void setUserAppService(UserAppService userAppService) {
    this.userAppService = userAppService;
  }

  @Autowired
  @Lazy
  public void setMerchantChannelStatusService(
      MerchantChannelStatusService merchantChannelStatusService) {
    this.merchantChannelStatusService = merchantChannelStatusService;
  }

  @Autowired
  @Lazy
  public void setAccountService(AccountService accountService) {
    this.accountService = accountService;
  }

  /**
   * The qualifier picks the PayService bean named ysPayOldService, which serves channel 4.
   */
  @Autowired
  @Qualifier("ysPayOldService")
  public void setYsPayOldService(
      PayService ysPayOldService) {
    this.ysPayOldService = ysPayOldService;
  }

  /**
   * Lazily resolved; provides the rate that getMerchantOrder applies through calcRateAndFee.
   */
  @Autowired
  @Lazy
  public void setMerchantRateNewService(
      MerchantRateNewService merchantRateNewService) {
    this.merchantRateNewService = merchantRateNewService;
  }

  /**
   * Lazily resolved; fills the cash-place details on each new order from the snNo in params.
   */
  @Autowired
  @Lazy
  public void setMerchantCashPlaceService(MerchantCashPlaceService merchantCashPlaceService) {
    this.merchantCashPlaceService = merchantCashPlaceService;
  }

  /**
   * Lazily resolved; used by scanPay to turn a WeChat code into the openid and unionid.
   */
  @Autowired
  @Lazy
  public void setWxCommonService(WxCommonService wxCommonService) {
    this.wxCommonService = wxCommonService;
  }

  /**
   * Lazily resolved; supplies the global switch that can lift the location check for recharges.
   */
  @Autowired
  @Lazy
  public void setCommonSwitchService(CommonSwitchService commonSwitchService) {
    this.commonSwitchService = commonSwitchService;
  }

  /**
   * Lazily resolved; loads order tokens for checkPayParams and scanPay.
   */
  @Autowired
  @Lazy
  public void setMercOrderTokenService(MercOrderTokenService mercOrderTokenService) {
    this.mercOrderTokenService = mercOrderTokenService;
  }

  /**
   * Lazily resolved; reads the merchant user's voice settings before a member-card push.
   */
  @Autowired
  @Lazy
  public void setUserVoiceService(UserVoiceService userVoiceService) {
    this.userVoiceService = userVoiceService;
  }

}
