/*
 * Describes a cashier point belonging to a merchant user: its name, the code plate bound to it, a
 * binding code, an address and a remark. createTime is marked for fill on insert and updateTime
 * for fill on both insert and update, so saves through MyBatis-Plus can leave them to the
 * registered fill handler. Both dates use second precision for form binding and JSON output.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户收银点：商户用户下的一个收银台，可绑定码牌（code）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_cash_place")
public class MerchantCashPlace implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 收银点名称
     */
    @TableField("name")
    private String name;

    /**
     * 码牌编号
     */
    @TableField("code")
    private String code;

    /**
     * 商户绑定码
     */
    @TableField("bindingCode")
    private String bindingCode;

    /**
     * 地址
     */
    @TableField("address")
    private String address;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
}
