/*
 * Maps a QR code row by its auto-increment key and its number qrNo. Nothing in this class enforces
 * unique numbers, so checking whether a number is taken means querying for an existing row with
 * the same qrNo.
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
 * 二维码（按编号 qrNo 查询、校验是否已存在）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_qr_code")
public class QrCode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 二维码编号
     */
    @TableField("qrNo")
    private String qrNo;
}
