/*
 * Caches the location found for an IP address: ISP, country, province, city and county, stamped
 * with createTime by the insert fill. createTimeStart maps onto createTime with a strict >
 * template and is never selected or written. Used as a MyBatis-Plus entity query, it keeps only
 * rows created after that instant.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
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
 * IP归属地查询结果缓存
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_ip_location_cache")
public class IpLocationCache implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Example: with ip set and createTimeStart set to T, the entity condition becomes ip = ? AND
     * createTime > T. A row created exactly at T is excluded.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * IP
     */
    @TableField(value = "ip")
    private String ip;

    /**
     * 运营商
     */
    @TableField(value = "isp")
    private String isp;

    /**
     * 国家
     */
    @TableField(value = "country")
    private String country;

    /**
     * 省
     */
    @TableField(value = "province")
    private String province;

    /**
     * 市
     */
    @TableField(value = "city")
    private String city;

    /**
     * 区县
     */
    @TableField(value = "county")
    private String county;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Query-only exclusive lower bound on createTime; never selected, inserted or updated.
     */
    @TableField(value = "createTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &gt; #{%s}")
    private Date createTimeStart;

}
