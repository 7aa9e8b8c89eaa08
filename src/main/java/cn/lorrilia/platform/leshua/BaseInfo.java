/*
 * merchantType is a boxed Integer, so it stays null until set.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 乐刷进件的商户基础信息
 */
@Data
public class BaseInfo {
    private Integer merchantType;
    private String mccCode;
    private String merchantName;
    private String merchantShortName;
}
