/*
 * Maps tb_pluss_suggest with only an id and a contact phone; the class validates nothing, so the
 * phone format check described above has to run in the calling code.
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
 * 用户意见反馈（保存前校验联系手机号格式）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_suggest")
public class Suggest implements Serializable {

    /**
     * Serialization version; keep it unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 联系手机号
     */
    @TableField("phone")
    private String phone;
}
