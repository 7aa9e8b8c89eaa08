/*
 * Plain data holder; Lombok @Data generates its accessors, equals and toString.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 乐刷进件的地址信息
 */
@Data
public class AddressInfo {
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String address;
}
