/*
 * Maps one row of tb_pluss_merchant_split_setting, which links a main merchant to the merchant
 * receiving a share of its payments, along with the split mode, the split amount or ratio, the fee
 * flag, the status and the notify URL. Lombok generates the accessors, and because of the chained
 * style each setter returns this. The channel constructor builds a default row in which a merchant
 * splits fully to itself. createTimeStart and createTimeEnd are not columns; they only filter by
 * createTime when the entity is used as a query condition.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.api.SplitReq;

import com.baomidou.mybatisplus.annotation.FieldFill;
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
 * 
 * <b>描述</b>: 平台商户分账方关系配置表
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_split_setting")
public class MerchantSplitSetting implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * "01" is the enabled value of isDivistion, and the channel constructor assigns it.
	 */
	public static String DEFAULT_IS_DIVISTION = "01";// 默认启动

	/**
	 * A ratio of 1 gives the receiving merchant the whole payment under the SCALE mode.
	 */
	public static BigDecimal  MAX_DIV_RATIO = BigDecimal.ONE;// 最大分账比例

	/**
	 * The default "02" means institution fees are not deducted, and YES_IS_CHARGEFEE ("01") is the
	 * opposite value.
	 */
	public static String DEFAULT_IS_CHARGEFEE = "02";// 是否里面抽取各机构的费率

	public static String YES_IS_CHARGEFEE = "01";
	/**
	 * 主键
	 */
	@TableId(value="id",type= IdType.AUTO)
	private Integer id;
	/**
	 * 主商户编号
	 */
	@TableField("chieMerchantCode")
	private String chieMerchantCode;
	/**
	 * 主商户ID
	 */
	@TableField("chieMerchantId")
	private String chieMerchantId;
	/**
	 * 是否启动分账
	 */
	@TableField("isDivistion")
	private String isDivistion;
	/**
	 * 分账模式
	 */
	@TableField("divisionMode")
	private String divisionMode;
	/**
	 * 被分账商户的编号
	 */
	@TableField("diviMerchantCode")
	private String diviMerchantCode;
	/**
	 * 被分账商户的ID
	 */
	@TableField("diviMerchantId")
	private String diviMerchantId;
	/**
	 * 分账金额
	 */
	@TableField("divAmt")
	private BigDecimal divAmt;
	/**
	 * 分账比例
	 */
	@TableField("divRatio")
	private BigDecimal divRatio;
	/**
	 * 是否里面抽取各机构的费率
	 */
	@TableField("isChargeFee")
	private String isChargeFee;
	/**
	 * 创建时间
	 */
	@TableField(value="createTime", fill = FieldFill.INSERT)
	private Date createTime;
	
	/**
	 * MyBatis-Plus fills %s with the property name, which yields createTime > #{createTimeStart}.
	 * The comparison sign is XML-escaped because the condition is placed into a mapper script.
	 */
	@TableField(exist = false, condition = "createTime &gt; #{%s}")
	private Date createTimeStart;
	
	@TableField(exist = false, condition = "createTime &lt; #{%s}")
	private Date createTimeEnd;
	/**
	 * 状态
	 */
	@TableField("status")
	private Integer status;

	@TableField("notifyUrl")
	private String notifyUrl;

	/**
	 * Copies the channel's merchant code and ID into both the main and the receiving fields, so
	 * the merchant receives 100% of its own payments by ratio, without fee deduction. divAmt,
	 * status, notifyUrl and createTime stay null.
	 */
	public MerchantSplitSetting(MerchantChannelStatus channel){


		this.setChieMerchantCode(channel.getMerchantCode());
		this.setChieMerchantId(channel.getMerchantId());
		this.setDiviMerchantCode(channel.getMerchantCode());
		this.setDiviMerchantId(channel.getMerchantId());
		this.setDivisionMode(SplitReq.DivisionMode.SCALE.getValue());
		this.setDivRatio(MAX_DIV_RATIO);
		this.setIsChargeFee(DEFAULT_IS_CHARGEFEE);
		this.setIsDivistion(DEFAULT_IS_DIVISTION);

	}

	/**
	 * Declaring the channel constructor removes the implicit no-arg one, so it is added back for
	 * MyBatis-Plus, which creates rows reflectively.
	 */
	public MerchantSplitSetting() { }
}
