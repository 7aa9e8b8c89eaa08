/*
 * Holds a merchant code with its MerchantBaseInfo entity, plus a money amount and profit as
 * BigDecimal.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class MerchantFeeDTO {

    private String merchantCode;
    private MerchantBaseInfo merchantBaseInfo;
    private BigDecimal money;
    private BigDecimal profit;
}
