/*
 * Maps an order small class: a picture, a status and a sort value. The Base64 photo content exists
 * only on the object for uploads and never reaches the table. DEUAULT_STATUS is the status value
 * that marks a class as normal. createTime is filled by MyBatis-Plus on insert.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 小票金服-订单小类（带图片，按 sort 倒序展示）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_jft_small_class")
public class JftSmallClass implements Serializable {

    /**
     * Fixed so serialized instances stay compatible across class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 正常（启用）状态，列表只展示该状态的小类
     */
    public static final Integer DEUAULT_STATUS = 1;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 图片地址
     */
    @TableField("photo")
    private String photo;

    /**
     * 上传用的图片 base64 内容，不入库
     */
    @TableField(exist = false)
    private String photoBaseStr;

    /**
     * 状态 1 正常
     */
    @TableField("status")
    private Integer status;

    /**
     * 排序值，越大越靠前
     */
    @TableField("sort")
    private Integer sort;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
}
