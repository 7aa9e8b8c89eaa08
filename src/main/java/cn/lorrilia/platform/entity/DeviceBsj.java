/*
 * Maps one row of tb_pluss_device_bsj to a serializable Lombok object holding a terminal's
 * identifiers (deviceNo, imei, iccid, sim, snNo) and simExpireTime. Chained setters return the
 * object, so a row can be filled in one expression.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 终端设备基础数据
 *
 */
@TableName("tb_pluss_device_bsj")
@Data
@Accessors(chain = true)
public class DeviceBsj implements Serializable {
  
  private static final long serialVersionUID = 1L;
  @TableField("deviceNo")
  private String deviceNo;
  @TableField("imei")
  private String imei;
  @TableField("iccid")
  private String iccid;
  @TableField("sim")
  private String sim;
  @TableField("snNo")
  private String snNo;
  @TableField("simExpireTime")
  private Date simExpireTime;
  
}
