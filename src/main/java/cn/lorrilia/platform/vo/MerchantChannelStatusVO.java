/*
 * Adds two merchant number strings to a merchant channel status record for display; Lombok
 * equality includes the parent's fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantChannelStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MerchantChannelStatusVO extends MerchantChannelStatus {

    private String wxMercNo;
    private String zfbMercNo;

}
