/*
 * Records one operation on a device as an audit row, keyed by device number and a two-digit type
 * code string. The four-argument constructor builds a row from an optional operator, the type, the
 * device number and a remark. id and createTime are left unset, for auto-increment and the
 * insert-time fill respectively. @NoArgsConstructor keeps a no-argument constructor, which the
 * explicit constructor would otherwise remove from the class.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 设备操作信息表（入库、划拨、接收、绑定，类型见 enums.DeviceOperateType）
 * </p>
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_device_operate_info")
public class DeviceOperateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 操作人id（后台入库时为空）
     */
    @TableField(value = "userId")
    private Long userId;

    /**
     * 操作类型 01：入库 02：划拨 03：接收划拨 04：绑定商户
     */
    @TableField(value = "type")
    private String type;

    /**
     * 设备编号
     */
    @TableField(value = "deviceNo")
    private String deviceNo;

    /**
     * 备注
     */
    @TableField(value = "remark")
    private String remark;

    /**
     * 操作时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * userApp may be null (stock-in has no operator), then userId stays null.
     */
    public DeviceOperateInfo(UserApp userApp, String type, String deviceNo, String remark) {
        // This guard keeps a null userApp from raising a NullPointerException. The remaining
        // fields are assigned whether or not an operator is present.
        if (userApp != null) {
            this.userId = userApp.getUserId();
        }
        this.type = type;
        this.deviceNo = deviceNo;
        this.remark = remark;
    }
}
