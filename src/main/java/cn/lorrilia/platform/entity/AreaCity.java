/*
 * Describes one region node with its id, type, name, own code and parent code, and documents each
 * field for Swagger. Lombok adds accessors, and its setters return this, so calls can be chained.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.experimental.Accessors;

import java.util.List;

/**
 * 地区编码
 */
@ApiModel("城市区域信息")
@lombok.Data
@Accessors(chain = true)
public class AreaCity {
    @ApiModelProperty("id")
    @TableId
    private Integer id;
    @ApiModelProperty("type")
    private String type;
    @ApiModelProperty("areaName")
    private String areaName;
    @ApiModelProperty("parentAreaCode")
    private String parentAreaCode;
    @ApiModelProperty("areaCode")
    private String areaCode;
    /**
     * Marked as not present in the table, so MyBatis-Plus never reads or writes it, and it stays
     * null unless code sets it.
     */
    @TableField(exist = false)
    private List<AreaCity> areaCityList;
}
