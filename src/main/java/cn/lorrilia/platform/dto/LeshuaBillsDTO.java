package cn.lorrilia.platform.dto;

import lombok.Data;

/**
 * 乐刷结算账单查询条件：通道商户号与页码（每页条数由服务端固定）。
 */
@Data
public class LeshuaBillsDTO {

    /**
     * 通道商户号
     */
    private String merchantId;

    /**
     * 页码，空或0时按第1页
     */
    private Integer pageNo;
}
