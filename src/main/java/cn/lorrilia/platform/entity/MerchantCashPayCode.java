/*
 * Maps one row of tb_pluss_merchant_cash_pay_code through MyBatis-Plus, linking a pay code string
 * to a cash place registration id. The id is auto-incremented. createTime is filled on insert and
 * updateTime on insert and update by the fill handler. The four Start/End fields point at the same
 * two columns but are never selected. When one of them is set on an entity used as a query
 * condition, it adds a strict > or < comparison (written as XML entities for the mapper), so a
 * time window excludes both of its ends.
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
 * 现金商家收款码
 *
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_cash_pay_code")
public class MerchantCashPayCode implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 自增，登记Id
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Integer id;

	/**
	 * 现金商家登记Id
	 */
	@TableField(value = "cashPlaceId")
	private Integer cashPlaceId;

	/**
	 * 收款码串
	 */
	@TableField(value = "payCode")
	private String payCode;

	/**
	 * 创建时间
	 */
	@TableField(value = "createTime", fill = FieldFill.INSERT)
	private Date createTime;

	/**
	 * 创建时间 >
	 */
	@TableField(value = "createTime", condition = "%s &gt; #{%s}", select = false)
	private Date createTimeStart;

	/**
	 * 创建时间 <
	 */
	@TableField(value = "createTime", condition = "%s &lt; #{%s}", select = false)
	private Date createTimeEnd;

	/**
	 * 更新时间
	 */
	@TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
	private Date updateTime;

	/**
	 * 更新时间 >
	 */
	@TableField(value = "updateTime", condition = "%s &gt; #{%s}", select = false)
	private Date updateTimeStart;

	/**
	 * 更新时间 <
	 */
	@TableField(value = "updateTime", condition = "%s &lt; #{%s}", select = false)
	private Date updateTimeEnd;

}
