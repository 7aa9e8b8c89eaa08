/*
 * Maps an in-app operation guide row, holding an auto-increment id and a guide code.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 程序端操作指引
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_app_guide")
public class AppGuide implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment key, set on the object by MyBatis-Plus after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 指引编码
     */
    @TableField(value = "code")
    private String code;

}
