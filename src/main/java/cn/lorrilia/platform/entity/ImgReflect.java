/*
 * MyBatis-Plus entity mapping a stored image's local path to its OSS path in tb_pluss_img_reflect,
 * with a status and auto-filled create and update times. The extra start and end fields are never
 * selected and only add strict range conditions when the object serves as a query template. The id
 * has no type on @TableId, so global configuration decides how it is generated. status has no
 * @TableField, so it maps by field name.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 图片路径映射
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_img_reflect")
public class ImgReflect implements Serializable {

    /**
     * Keep this fixed so serialized instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId("id")
    private Integer id;

    /**
     * 本地路径
     */
    @TableField("localUrl")
    private String localUrl;

    /**
     * oss路径
     */
    @TableField("ossUrl")
    private String ossUrl;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Strict lower bound: rows created exactly at this time are excluded.
     */
    @TableField(select = false, value = "createTime", condition = "%s &gt; #{%s}")
    private Date createTimeStart;
    /**
     * Strict upper bound on createTime, and a null value adds no condition.
     */
    @TableField(select = false, value = "createTime", condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * Query-only strict lower bound on updateTime.
     */
    @TableField(select = false, value = "updateTime", condition = "%s &gt; #{%s}")
    private Date updateTimeStart;
    /**
     * Query-only strict upper bound on updateTime.
     */
    @TableField(select = false, value = "updateTime", condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;

    /**
     * 状态
     */
    private String status;
}
