/*
 * Maps a request that ties one device, identified by its order number, unique code and SN, to a
 * merchant for activation or for unbinding. The status column tracks the request's stage. status
 * is a String, so callers compare it against text codes such as "2" rather than integers.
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
 * <p>
 * 设备激活（签约）与解绑申请
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_sign_unbind")
public class DeviceSignUnbind implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized requests compatible across field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment Integer key from the database.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 订单号
     */
    @TableField(value = "orderNo")
    private String orderNo;

    /**
     * 唯一识别码
     */
    @TableField(value = "soleCode")
    private String soleCode;

    /**
     * 设备sn码
     */
    @TableField(value = "sn")
    private String sn;

    /**
     * 厂家编码
     */
    @TableField(value = "venderCode")
    private String venderCode;

    /**
     * 厂家型号
     */
    @TableField(value = "venderModel")
    private String venderModel;

    /**
     * 商户编号
     */
    @TableField(value = "merchantCode")
    private String merchantCode;

    /**
     * 商户名称
     */
    @TableField(value = "merchantName")
    private String merchantName;

    /**
     * 状态 1：申请激活中 2：已激活 3：申请解绑中 4、5、6：其他处理结果
     */
    @TableField(value = "status")
    private String status;

}
