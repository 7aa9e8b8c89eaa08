/*
 * Bundles identity-card details as plain strings: number, real name, validity start and end, and
 * front and back photo values. Lombok @Data generates the accessors, equals, hashCode and
 * toString, and nothing here parses or validates dates.
 */
package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class IdCardVO {

    @ApiModelProperty(value = "身份证号码")
    private String certnum;

    @ApiModelProperty(value = "真实姓名")
    private String realName;

    @ApiModelProperty(value = "身份证有效期开始时间")
    private String certStartTime;

    @ApiModelProperty(value = "身份证有效期结束时间")
    private String certPeriod;

    @ApiModelProperty(value = "身份证正面照")
    private String certFullPhoto;

    @ApiModelProperty(value = "身份证反面照")
    private String certBacKPhoto;


}
