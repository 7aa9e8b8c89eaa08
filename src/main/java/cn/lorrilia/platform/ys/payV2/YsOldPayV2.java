/*
 * Spring-managed holder for a merchant number and three key strings; Lombok generates its
 * accessors.
 */
package cn.lorrilia.platform.ys.payV2;

import lombok.Data;
import org.springframework.stereotype.Component;

@Data
@Component
public class YsOldPayV2 {

    private String srcMerchantNo;

    private String payPriKey;

    private String payPubKey;

    private String sybPubKey;

}
