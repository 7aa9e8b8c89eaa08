/*
 * Maps the member settings table by its id only; every other column is read and written through
 * the mapper's own statements.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 会员设置表；只经 MemberSettingMapper 的语句整体读写。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_member_setting")
public class MemberSetting implements Serializable {

    /**
     * Fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
