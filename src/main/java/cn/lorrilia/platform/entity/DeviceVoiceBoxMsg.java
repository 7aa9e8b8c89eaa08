/*
 * Logs one message pushed to a voice broadcast device: a request id, the target device number, the
 * message type and the related order number. It also keeps the raw request body and the response
 * body, so a push and its reply can be matched later. createTime is stamped by the insert fill,
 * and the Long id comes from auto-increment.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 设备语音播报消息表（推送给音箱的报文与响应）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_voice_box_msg")
public class DeviceVoiceBoxMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 请求id
     */
    @TableField(value = "requestId")
    private String requestId;

    /**
     * 设备编号（SN）
     */
    @TableField(value = "deviceNo")
    private String deviceNo;

    /**
     * 消息类型
     */
    @TableField(value = "type")
    private String type;

    /**
     * 订单号
     */
    @TableField(value = "orderNumber")
    private String orderNumber;

    /**
     * 推送报文
     */
    @TableField(value = "body")
    private String body;

    /**
     * 响应报文
     */
    @TableField(value = "respBody")
    private String respBody;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

}
