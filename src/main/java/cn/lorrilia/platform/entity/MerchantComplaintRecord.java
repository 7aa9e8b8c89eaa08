/*
 * Maps a merchant complaint row through MyBatis-Plus and also serves as a validated form and a
 * query filter. Bean Validation rejects input missing the merchant code, amount, pay time,
 * complainant phone or complaint text. Fields marked exist = false are not columns: the start and
 * end dates only add range conditions, and the image list and user info only travel with the
 * record.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_complaint_record")
public class MerchantComplaintRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates the key, so it stays null until the insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @NotEmpty(message = "缺少商户编号")
    @TableField("merchantCode")
    private String merchantCode;
    @TableField("merchantName")
    private String merchantName;
    @NotNull(message = "缺少订单金额")
    @TableField("orderAmt")
    private BigDecimal orderAmt;
    @NotNull(message = "缺少交易时间")
    @TableField("payTime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm")
    private Date payTime;
    /**
     * Both bounds are strict comparisons, escaped for XML, so a payment exactly at a bound is
     * excluded.
     */
    @TableField(exist = false, condition = "payTime &gt; #{%s}")
    private Date payTimeStart;
    @TableField(exist = false, condition = "payTime &lt; #{%s}")
    private Date payTimeEnd;
    @NotEmpty(message = "缺少投诉人联系方式")
    @TableField("complaintPhone")
    private String complaintPhone;
    @NotEmpty(message = "缺少投诉内容")
    @TableField("remark")
    private String remark;
    @TableField("orderNumber")
    private String orderNumber;
    /**
     * A registered MyBatis-Plus meta-object handler fills this on insert, not the caller.
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;
    @TableField("status")
    private String status;
    @TableField(exist = false)
    private List<String> imageList;
    @TableField(exist = false)
    private UserInfo userInfo;

}
