/*
 * Extends the operation record entity with fields that MyBatis-Plus treats as non-columns (exist =
 * false), so only the inherited fields map to tb_pluss_operation_record and the automatic result
 * map. Filled rows carry the user name, the IP with its carrier and location parts, and the number
 * of users on that IP; used as a query object, isChina selects domestic or foreign records and the
 * two createTime bounds limit the range. Because equals and hashCode call the superclass, two rows
 * with equal records but different extras still compare unequal.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.OperationRecord;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 操作记录视图：操作记录实体加上用户名、IP 及其归属地、同 IP 数量，以及查询用的时间范围与境内外标志。
 * OperationRecordVOMapper 以它为表类（只读），故沿用操作记录表名，扩展字段均不映射列。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@TableName(value = "tb_pluss_operation_record", autoResultMap = true)
public class OperationRecordVO extends OperationRecord {

    private static final long serialVersionUID = 1L;

    /**
     * 用户名
     */
    @TableField(exist = false)
    private String userName;

    /**
     * 操作 IP
     */
    @TableField(exist = false)
    private String ip;

    /**
     * 运营商
     */
    @TableField(exist = false)
    private String isp;

    /**
     * 国家
     */
    @TableField(exist = false)
    private String country;

    /**
     * 省
     */
    @TableField(exist = false)
    private String province;

    /**
     * 市
     */
    @TableField(exist = false)
    private String city;

    /**
     * 区县
     */
    @TableField(exist = false)
    private String county;

    /**
     * 同 IP 用户数
     */
    @TableField(exist = false)
    private Integer count;

    /**
     * 1 = 仅国内，0 = 仅国外
     */
    @TableField(exist = false)
    private String isChina;

    /**
     * 创建时间下限（不含）
     */
    @TableField(exist = false)
    private Date createTimeStart;

    /**
     * 创建时间上限（不含）
     */
    @TableField(exist = false)
    private Date createTimeEnd;
}
