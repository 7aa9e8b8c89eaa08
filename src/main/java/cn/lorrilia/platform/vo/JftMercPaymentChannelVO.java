package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.JftMercPaymentChannel;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * <p>
 * 吉付通商户下单信息表
 * </p>
 *
 */
@JSONType(ignores = {"id", "userId", "merchantId", "thirdStatus", "extra", "mercName"})
public class JftMercPaymentChannelVO extends JftMercPaymentChannel {
}
