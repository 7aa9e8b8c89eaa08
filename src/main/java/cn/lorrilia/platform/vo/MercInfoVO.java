/*
 * Bundles a merchant's base info and bank card with its service provider's agent level and rate
 * into one value. The all-arguments constructor takes them in field order: mercBaseInfo, bankCard,
 * level, rate.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MercInfoVO {

    /**
     * 商户基本信息
     */
    private JftMercBaseInfo mercBaseInfo;

    /**
     * 商户银行卡信息
     */
    private JftBankCard bankCard;

    /**
     * 商户所属服务商代理等级
     */
    private String level;

    /**
     * 商户所属服务商代理等级对应的费率
     */
    private String rate;

}
