/*
 * Carries two text fields, a name and an ethnicity, through hand-written accessors; the Swagger
 * annotations only describe them in the generated API documentation.
 */
package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;

public class IdCardFrontInfoVO {

    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "民族")
    private String nation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

}
