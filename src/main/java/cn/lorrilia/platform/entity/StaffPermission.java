/*
 * Maps tb_pluss_staff_permission rows that tie a staff user id to a merchant code. permissionBill
 * is a String, so callers compare it with the text "0" or "1", not with an integer.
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
 * 店员权限：店员（userId）在商户（merchantCode）下的权限，permissionBill "0" 表示不能看账单。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_staff_permission")
public class StaffPermission implements Serializable {

    /**
     * Serialization version; keep it unchanged so instances serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 店员用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 商户号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 账单权限：0 无 1 有
     */
    @TableField("permissionBill")
    private String permissionBill;
}
