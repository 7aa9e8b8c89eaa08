/*
 * Holds response fields as strings, with Lombok @Data generating accessors, equals, hashCode and
 * toString.
 */
package cn.lorrilia.platform.yinsheng.v20210929;

import lombok.Data;

@Data
public class RespEntity {

    private String note;
    private String code;
    private String sysFlowId;
    private String sysSignFlowId;
    private String signSts;
    private String signUrl;
    private String status;
    private String note1;


}
