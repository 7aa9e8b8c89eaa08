/*
 * Maps a table through a single auto-increment Integer key; no other column is declared, so
 * MyBatis-Plus wrappers built on this class cannot name one.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户注册日志表；只经 MerchantRegistLogMapper 的语句整体读写。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_regist_log")
public class MerchantRegistLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
