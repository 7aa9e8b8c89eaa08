package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.RiskBlacklist;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * 风险黑名单数据对象
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class RiskBlacklistDTO extends RiskBlacklist {

    /**
     * 一周内同一类别关联的设备、银行卡数量
     */
    private int count = 0;

    /**
     * 关联设备或关联支付卡或绑定手机号或绑定微信上的商户列表
     */
    private List<String> userIdArr;

    /**
     * 关联类型：设备、支付卡、手机号、微信号
     */
    private String connectFlag;

    /**
     * 商户编号
     */
    private String merchantCode;
}
