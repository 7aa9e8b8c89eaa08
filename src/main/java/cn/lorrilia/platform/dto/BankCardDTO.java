/*
 * Extends the bank card entity, so one request body carries both the card fields and the D0/D1
 * channel type to change.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.BankCard;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 修改结算银行卡请求：银行卡实体的全部字段，外加要修改的通道类型（D0/D1）。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class BankCardDTO extends BankCard {

    private static final long serialVersionUID = 1L;

    /**
     * 结算账户的通道类型：D0 / D1
     */
    private String channelType;
}
