/*
 * Maps one row of tb_pluss_official_goods: a product's name, description, price, image and QR-code
 * URLs, status and creation time, plus its postage settings (free-postage flag, base fee) and a
 * deduction rule with its value. Lombok generates the accessors, and with @Accessors(chain = true)
 * each setter returns the entity, so updates can be chained. The status field has no @TableField
 * and maps by its own name.
 */
package cn.lorrilia.platform.entity;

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
 *  商品信息
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_official_goods")
public class OfficialGoods implements Serializable {
private static final long serialVersionUID = 1L;

	  /**
     * 主键
     */
	@TableId(value="id",type= IdType.AUTO)
	private  Integer id;
    /**
     * 商品名称
     */
	@TableField("goodName")
	private  String goodName;
    /**
     * 商品描述
     */
	@TableField("goodDesc")
	private  String goodDesc;
    /**
     * 商品价格
     */
	@TableField("goodPrice")
	private  BigDecimal goodPrice;
    /**
     * 状态
     */
	private  String status;

    /**
     * 二维码地址
     */
	@TableField("toImgUrl")
	private  String toImgUrl;
    /**
     * 商品图片
     */
	@TableField("imgUrl")
	private  String imgUrl;
	/**
	 * 创建时间
	 */
	@TableField("createTime")
	private Date createTime;

	/**
	 * This field is not a table column, so an address can travel with the goods object without
	 * being read from or written to the table.
	 */
	@TableField(exist = false)
	private String address;

	/**
	 * 是否包邮
	 */
	@TableField("isPostage")
	private	Integer isPostage;

	/**
	 * 基础邮费
	 */
	@TableField("postageFee")
	private BigDecimal postageFee;

	/**
	 * 抵扣方式
	 */
	@TableField("deductRule")
	private Integer deductRule  ;

	/**
	 * 抵扣值
	 */
	@TableField("deductValue")
	private BigDecimal deductValue ;
}
