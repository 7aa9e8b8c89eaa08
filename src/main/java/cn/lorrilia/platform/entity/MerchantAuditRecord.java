/*
 * Records one merchant onboarding submission to a payment channel: the merchant number, the
 * channel's merchant and application ids, the channel code, the platform status, the channel's raw
 * status and the reviewer remark. createTime is flagged for MyBatis-Plus insert fill, and
 * @DateTimeFormat and @JSONField share one second-precision pattern, so form binding and fastjson
 * output use the same text form.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户进件审核记录：每次向通道提交进件一行，记录审核状态与第三方审核状态。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_audit_record")
public class MerchantAuditRecord implements Serializable {

    /**
     * Fixed serialization id; status and thirdStatus are plain Strings, so whatever status text
     * the channel returns can be stored as received.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 通道商户号
     */
    @TableField("merchantId")
    private String merchantId;

    /**
     * 通道进件申请单号
     */
    @TableField("applicationId")
    private String applicationId;

    /**
     * 通道 1 随行付 3 瑞银信 ...
     */
    @TableField("channel")
    private Integer channel;

    /**
     * 审核状态（同 MerchantChannelStatus.status）
     */
    @TableField("status")
    private String status;

    /**
     * 第三方审核状态
     */
    @TableField("thirdStatus")
    private String thirdStatus;

    /**
     * 审核意见
     */
    @TableField("remark")
    private String remark;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
}
