package cn.lorrilia.platform.wap;

import lombok.Data;

/**
 * 乐刷 H5 收款下单参数：由页面提交的参数与客户端 IP 组装而成。
 */
@Data
public class MerchantLeshuaDTO {

    /**
     * 消费金额（元）
     */
    private Double comsumeMoney;

    /**
     * 乐刷商户号
     */
    private String leshuaMchId;

    /**
     * 商户编码
     */
    private String merchantCode;

    /**
     * 门店ID
     */
    private String storeId;

    /**
     * 支付方式
     */
    private String payWay;

    /**
     * 用户头像
     */
    private String userImg;

    /**
     * 用户昵称
     */
    private String nickName;

    /**
     * 备注
     */
    private String remark;

    /**
     * 用户 openid
     */
    private String openId;

    /**
     * 是否会员
     */
    private String isMember;

    /**
     * 单选支付方式
     */
    private String radioPay;

    /**
     * 客户端 IP
     */
    private String ip;
}
