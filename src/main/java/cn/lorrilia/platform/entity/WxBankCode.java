/*
 * Maps tb_pluss_wx_bank_code. bankName and bankCode have no @TableField, so MyBatis-Plus derives
 * their column names from the field names under its configured naming rule.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 微信银行编码：银行名称与其微信银行编码。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_wx_bank_code")
public class WxBankCode implements Serializable {

    /**
     * Serialization version; keep it fixed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 微信银行编码
     */
    private String bankCode;
}
