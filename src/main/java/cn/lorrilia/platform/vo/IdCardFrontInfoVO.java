package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;

public class IdCardFrontInfoVO {

    /**
     * ApiModelProperty only documents the field for Swagger and does no validation.
     */
    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "民族")
    private String nation;

}
