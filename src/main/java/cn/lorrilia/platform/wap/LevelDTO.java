package cn.lorrilia.platform.wap;

import lombok.Data;

/**
 * 旧版等级购买支付请求（MerchantService.tradePay，已停用）；调用方未读取任何字段。
 */
@Data
public class LevelDTO {
}
