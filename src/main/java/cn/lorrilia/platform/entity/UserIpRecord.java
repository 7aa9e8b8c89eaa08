/*
 * Maps one row of tb_pluss_user_ip_record as a MyBatis-Plus entity, pairing a user's registration
 * IP and time with an audit IP and time. Lombok generates the accessors, and chained setters
 * return the object itself. Next to the stored columns it carries Start/End date fields, which act
 * only as range bounds when the object is used as a query template.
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

@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_ip_record")
public class UserIpRecord implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns the id on insert through auto-increment.
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Integer id;
	@TableField(value = "userId")
	private Integer userId;
	@TableField(value = "regIp")
	private String regIp;
	@TableField(value = "regTime")
	private Date regTime;
	/**
	 * Query bounds only, not columns. When set, they limit regTime to an exclusive range. The
	 * escaped &gt; and &lt; keep the condition valid inside mapper XML.
	 */
	@TableField(exist = false, condition = "regTime &gt; #{%s}")
	private Date regTimeStart;
	@TableField(exist = false, condition = "regTime &lt; #{%s}")
	private Date regTimeEnd;
	@TableField(value = "auditIp")
	private String auditIp;
	@TableField(value = "auditTime")
	private Date auditTime;
	@TableField(exist = false, condition = "auditTime &gt; #{%s}")
	private Date auditTimeStart;
	@TableField(exist = false, condition = "auditTime &lt; #{%s}")
	private Date auditTimeEnd;
	/**
	 * MyBatis-Plus fill sets this on insert, while updateTime below is filled on both insert and
	 * update.
	 */
	@TableField(value = "createTime", fill = FieldFill.INSERT)
	private Date createTime;
	/**
	 * Bound to the createTime column but left out of SELECT. As a filter, the first %s becomes the
	 * column and the second the property, giving createTime > #{createTimeStart}.
	 */
	@TableField(select = false, value = "createTime", condition = "%s &gt; #{%s}")
	private Date createTimeStart;
	@TableField(select = false, value = "createTime", condition = "%s &lt; #{%s}")
	private Date createTimeEnd;
	@TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
	private Date updateTime;
	@TableField(select = false, value = "updateTime", condition = "%s &gt; #{%s}")
	private Date updateTimeStart;
	@TableField(select = false, value = "updateTime", condition = "%s &lt; #{%s}")
	private Date updateTimeEnd;

}
