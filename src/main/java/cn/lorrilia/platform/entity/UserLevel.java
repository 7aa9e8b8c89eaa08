/*
 * Maps one user level row in tb_pluss_user_level as a MyBatis-Plus entity and query template. Each
 * row holds its role code, name and code, and the rates, quota, commission shares and scales tied
 * to that level, all as BigDecimal. Querying supports a fuzzy match on the name and exclusive
 * createTime bounds that are not columns.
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
import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户等级
 *
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_user_level")
public class UserLevel implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Public prefix for level codes; this class holds it but does not apply it to levelCode
	 * itself.
	 */
	public final static String LEVEL_CODE_PREFIX = "LV";

	@TableId(value = "id", type = IdType.AUTO)
	private Integer id;
	/** 角色code */
	@TableField(value = "roleCode")
	private String roleCode;
	/** 等级名称 */
	@TableField(value = "levelName", whereStrategy = FieldStrategy.NOT_EMPTY, condition = "%s LIKE CONCAT('%%',#{%s},'%%')")
	private String levelName;
	/** 等级标识 */
	@TableField(value = "levelCode")
	private String levelCode;
	/** 委托汇率 */
	@TableField(value = "rate")
	private BigDecimal rate;
	/** 委托限额 */
	@TableField(value = "quota")
	private BigDecimal quota;
	/** 直邀提成 */
	@TableField(value = "directRate")
	private BigDecimal directRate;
	/** 间邀提成 */
	@TableField(value = "indirectRate")
	private BigDecimal indirectRate;
	/** 二级提点比例 */
	@TableField(value = "t2Scale")
	private BigDecimal t2Scale;
	/** 三级提点比例 */
	@TableField(value = "t3Scale")
	private BigDecimal t3Scale;
	/** 分红 */
	@TableField(value = "dividScale")
	private BigDecimal dividScale;
	/** 老区管理费比例 */
	@TableField(value = "areaScale")
	private BigDecimal areaScale;
	/** 结佣费率 */
	@TableField(value = "jftRate")
	private BigDecimal jftRate;
	/**
	 * MyBatis-Plus fill sets this automatically on insert.
	 */
	@TableField(value = "createTime", fill = FieldFill.INSERT)
	private Date createTime;
	/**
	 * Query-only bounds that are not columns: createTime > start and createTime < end, both
	 * exclusive.
	 */
	@TableField(exist = false, condition = "createTime &gt; #{%s}")
	private Date createTimeStart;
	@TableField(exist = false, condition = "createTime &lt; #{%s}")
	private Date createTimeEnd;

}
