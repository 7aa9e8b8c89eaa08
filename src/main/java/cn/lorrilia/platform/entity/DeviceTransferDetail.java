/*
 * Maps one device line of a transfer, linking a device number to the transfer record through tid.
 * The two-argument constructor copies the parent's id, and the no-argument constructor stays
 * available for MyBatis result mapping.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 设备调拨单明细表（一台设备一条，tid 指向设备转让记录）
 * </p>
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_device_transfer_detail")
public class DeviceTransferDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 调拨单id（DeviceTransfer.id）
     */
    @TableField(value = "tid")
    private Long tid;

    /**
     * 设备编号
     */
    @TableField(value = "deviceNo")
    private String deviceNo;

    /**
     * The transfer must already be saved for tid to be set.
     */
    public DeviceTransferDetail(DeviceTransfer transfer, String deviceNo) {
        // A null transfer throws NullPointerException here. A transfer whose getId() still returns
        // null leaves tid null.
        this.tid = transfer.getId();
        this.deviceNo = deviceNo;
    }
}
