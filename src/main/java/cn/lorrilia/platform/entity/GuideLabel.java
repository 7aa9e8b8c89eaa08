/*
 * Maps tb_pluss_guide_label with only its auto-increment id declared. Entity queries through this
 * class return just the id, and inserts send no other column.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 操作指引标签
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_guide_label")
public class GuideLabel implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

}
