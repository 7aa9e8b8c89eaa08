package cn.lorrilia.platform.dto;

import lombok.Data;

/**
 * 商户费率修改记录的查询条件：要查看的用户id。
 */
@Data
public class MerchantRateNewRecordDTO {

    /**
     * 被查看的用户id（本人或直属下级）
     */
    private String userId;
}
