/*
 * Links a merchant, by code and name, to a guide label id, with a string status marking which of
 * its labels is in use. The class has no methods, so keeping a single default per merchant rests
 * on the code that writes status.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户引导语：商户选用的引导标签（guideId），status 1 为当前默认使用的一条。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_guide")
public class MerchantGuide implements Serializable {

    /**
     * Fixed serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 引导标签ID
     */
    @TableField("guideId")
    private Integer guideId;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 商户名称
     */
    @TableField("merchantName")
    private String merchantName;

    /**
     * 状态 1 默认使用 0 未选中
     */
    @TableField("status")
    private String status;
}
