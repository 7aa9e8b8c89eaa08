/*
 * Maps one merchant's rates for one payment channel to a MyBatis-Plus table row, storing four
 * integer rate codes. It also carries non-column fields for converted rate values and for
 * time-range query bounds. setRateValue fills the converted values from the stored codes.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
* 多费率表(MerchantRateNew)实体类
*/
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_rate_new")
public class MerchantRateNew implements Serializable {


        public static final int MIN_LEVEL = 21;
    public static final int MAX_LEVEL = 38;

    /**
     * Not a column; receives a value from the front end only.
     */
    private static final long serialVersionUID = 1L;

    /**
* 额外字段(用于接收前端参数)
*/
    @TableField(exist = false)
    private String userId;

    @TableId(value = "id",type = IdType.AUTO)
    private Integer id;
/**
* 支付通道1-通道一2-通道二
*/
    @TableField("channel")
    private Integer channel;
/**
* 商户号
*/
    @TableField("merchantId")
    private String merchantId;
/**
* 微信费率
*/
    @TableField("wxRate")
    private Integer wxRate;
/**
* 支付宝费率
*/
    @TableField("aliRate")
    private Integer aliRate;
/**
* 银行卡小额费率
*/
    @TableField("bankRate")
    private Integer bankRate;
/**
* 银行卡大额费率
*/
    @TableField("bankRateLarge")
    private Integer bankRateLarge;
/**
* 费率换算值(收款用)
*/
    @TableField(exist = false)
    private BigDecimal wxRateValue;

    /**
     * This field and the two after it are filled only by setRateValue and have no column.
     */
    @TableField(exist = false)
    private BigDecimal aliRateValue;

    @TableField(exist = false)
    private BigDecimal bankRateValue;

    @TableField(exist = false)
    private BigDecimal bankRateLargeValue;
/**
* 创建时间
*/
    @TableField(value = "createTime",fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * With select = false, this and the other start and end fields are left out of query results
     * and act only as bound conditions on their time column.
     */
    @TableField(select = false, value = "createTime",condition = "%s &gt; #{%s}")
    private Date createTimeStart;

    @TableField(select = false, value = "createTime",condition = "%s &lt; #{%s}")
    private Date createTimeEnd;
/**
* 更新时间
*/
    @TableField(value = "updateTime",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    @TableField(select = false, value = "updateTime",condition = "%s &gt; #{%s}")
    private Date updateTimeStart;

    @TableField(select = false, value = "updateTime",condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;

    /**
     * All four integer rate fields must be non-null, because unboxing a null throws
     * NullPointerException.
     */
    public static void setRateValue(MerchantRateNew entity) {
        entity.setWxRateValue(BigDecimal.valueOf(entity.wxRate).setScale(3, RoundingMode.HALF_UP));
        entity.setAliRateValue(BigDecimal.valueOf(entity.aliRate).setScale(3, RoundingMode.HALF_UP));
        // This adds 2 to the stored code, so a code of 60 becomes 62.000.
        entity.setBankRateValue(BigDecimal.valueOf(entity.bankRate+2).setScale(3, RoundingMode.HALF_UP));
        // Uses float division, so odd steps give halves. A code of 21 gives 53.000, 22 gives
        // 53.500 and 25 gives (4/2)+53, which is 55.000.
        entity.setBankRateLargeValue(BigDecimal.valueOf((entity.bankRateLarge-21)/2F+53).setScale(3, RoundingMode.HALF_UP));
    }

}
