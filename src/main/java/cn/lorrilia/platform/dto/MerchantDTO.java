package cn.lorrilia.platform.dto;

import lombok.Data;

/**
 * 推广商户详情请求：商户编号与当前用户id。
 */
@Data
public class MerchantDTO {

    /**
     * 商户编号
     */
    private String merchantCode;

    /**
     * 当前用户id
     */
    private String userId;
}
