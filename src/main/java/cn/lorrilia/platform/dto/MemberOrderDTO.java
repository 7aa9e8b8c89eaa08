/*
 * Poll request holding the order returned when a recharge was placed. Once the payment succeeds,
 * it is turned into a member flow record, and, together with the member's profile, into a balance
 * recharge record.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.MemberOrder;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantMenberRecharge;
import cn.lorrilia.platform.util.StringUtil;

import lombok.Data;

/**
 * 会员充值订单轮询请求：充值下单时返回的订单信息，用于在支付成功后生成会员流水与充值记录。
 */
@Data
public class MemberOrderDTO {

    /**
     * 支付通道 0/1/2
     */
    private String aisle;

    /**
     * 订单号
     */
    private String orderNumber;

    /**
     * 支付授权码
     */
    private String authCode;

    /**
     * 会员编号
     */
    private String memberCode;

    /**
     * 充值金额（元）
     */
    private String orderFee;

    /**
     * 赠送金额（元），可为空
     */
    private String giveMoney;

    /**
     * 商户编号
     */
    private String merchantCode;

    /**
     * 商户名称
     */
    private String merchantName;

    /**
     * 门店id
     */
    private String storeId;

    /**
     * 门店名称
     */
    private String storeName;

    /**
     * 会员充值流水（orderType 1 = 充值）；状态与时间由调用方设置。
     */
    public MemberOrder convertMemberOrder() {
        MemberOrder memberOrder = new MemberOrder();
        // Fields are copied by hand, and aisle and authCode are not carried into the flow record.
        memberOrder.setOrderNumber(orderNumber);
        memberOrder.setMemberCode(memberCode);
        // Amounts stay as strings in the flow record but become doubles in the recharge record.
        memberOrder.setOrderFee(orderFee);
        memberOrder.setGiveMoney(giveMoney);
        memberOrder.setMerchantCode(merchantCode);
        memberOrder.setMerchantName(merchantName);
        memberOrder.setStoreId(storeId);
        memberOrder.setStoreName(storeName);
        memberOrder.setOrderType("1");
        return memberOrder;
    }

    /**
     * 会员余额充值记录：会员与门店信息取自会员档案，金额取自本订单（赠送金额为空时记0）；
     * 支付方式与时间由调用方设置。
     */
    public MerchantMenberRecharge convertMerchantMenberRecharge(MerchantMenber menber) {
        MerchantMenberRecharge recharge = new MerchantMenberRecharge();
        recharge.setOrderNumber(orderNumber);
        // Member and store identity come from the profile argument, not from this request, so the
        // recharge record reflects the stored member data.
        recharge.setMemberCode(menber.getMemberCode());
        recharge.setNickName(menber.getNickName());
        recharge.setLogo(menber.getLogo());
        recharge.setPhone(menber.getPhone());
        recharge.setMerchantCode(menber.getMerchantCode());
        recharge.setMerchantName(menber.getMerchantName());
        recharge.setStoreId(menber.getStoreId());
        recharge.setStoreName(menber.getStoreName());
        // orderFee must be numeric text. For example, "50.00" gives 50.0, null throws
        // NullPointerException, and text that is not a number throws NumberFormatException.
        recharge.setRechargeMoney(Double.valueOf(orderFee));
        // When StringUtil.isNotEmpty rejects giveMoney, 0 is recorded. Non-numeric text that
        // passes it still throws.
        recharge.setGiveMoney(StringUtil.isNotEmpty(giveMoney) ? Double.valueOf(giveMoney) : 0D);
        return recharge;
    }
}
