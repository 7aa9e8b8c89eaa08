/*
 * Lombok @Data generates accessors for the code and name strings.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 银行联行号查询的省份：编码与名称
 */
@Data
public class ProvinceVO {
    private String code;
    private String name;
}
