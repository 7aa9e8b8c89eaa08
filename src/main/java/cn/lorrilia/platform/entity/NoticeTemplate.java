/*
 * Maps one notice template row with three plain columns and an auto-increment key. No substitution
 * happens in this class, so content and variable are stored exactly as given. The placeholder text
 * in variable must appear verbatim in content for a replacement to take effect.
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
 * 自定义通知模板：按类型（type，即通知的 typeSecond）取模板，
 * 发送时用实际内容替换 content 中的占位符 variable。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_notice_template")
public class NoticeTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 模板类型（对应通知的二级类型）
     */
    @TableField("type")
    private Integer type;

    /**
     * 模板内容
     */
    @TableField("content")
    private String content;

    /**
     * 模板中待替换的占位符
     */
    @TableField("variable")
    private String variable;
}
