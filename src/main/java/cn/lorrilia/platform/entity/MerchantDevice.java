/*
 * Records a collection device bound to a merchant: its serial number, name, description, vendor
 * code and model, the order it came from, and the owning merchant by code, name and user id.
 * status is an Integer, unlike the String statuses of several other entities here, so it compares
 * against numeric values. The creation column is createDt rather than createTime, marked for
 * insert fill and formatted to the second.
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
 * 商户设备：绑定到商户的收款设备（SN、厂商、型号及来源订单）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_device")
public class MerchantDevice implements Serializable {

    /**
     * Fixed serialization id; userId is a Long, matching the other merchant-user ids typed Long.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 设备SN
     */
    @TableField("sn")
    private String sn;

    /**
     * 设备名称
     */
    @TableField("name")
    private String name;

    /**
     * 设备描述
     */
    @TableField("introDesc")
    private String introDesc;

    /**
     * 厂商编码
     */
    @TableField("venderCode")
    private String venderCode;

    /**
     * 设备型号
     */
    @TableField("venderModel")
    private String venderModel;

    /**
     * 来源订单号
     */
    @TableField("orderNo")
    private String orderNo;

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
     * 商户用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 状态 0 正常
     */
    @TableField("status")
    private Integer status;

    /**
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;
}
