/*
 * Maps one row of the merchant payment-channel table through MyBatis-Plus, with the applicant
 * user, both merchant codes, the application state and audit times. Fields marked exist = false
 * are not columns: the Start/End dates carry condition templates that bound createTime, passTime
 * or updateTime to an open range when the object serves as a query entity, and statusDesc is
 * derived from status when read. Lombok setters return this for chaining. createTime and
 * updateTime are flagged for automatic fill on insert or update, and mercName is read but never
 * written.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 进富通商户申请通道
 */
@TableName(value = "tb_pluss_jft_merc_payment_channel")
@NoArgsConstructor
@Data
@EqualsAndHashCode
@ToString
@Accessors(chain = true)
public class JftMercPaymentChannel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id",type = IdType.AUTO)
    private Long id;
    /**
     * 用户id （实际商户id）
     */
    @TableField("userId")
    private Long userId;
    /**
     * 进富通商户号
     */
    @TableField("merchantCode")
    private String merchantCode;
    /**
     * 子平台商户号
     */
    @TableField("merchantId")
    private String merchantId;
    /**
     * 商户通道状态：
     * 0：未提交
     * 1：审核中
     * 2：审核不通过
     * 3：已开通
     */
    @TableField("status")
    private String status;
    /**
     * 商户通道状态描述
     */
    @TableField(exist = false)
    private String statusDesc;
    /**
     * 第三方商户通道状态
     */
    @TableField("thirdStatus")
    private String thirdStatus;
    /**
     * 备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 创建时间
     */
    @TableField(value = "createTime",fill = FieldFill.INSERT)
    private Date createTime;
    /**
     * 创建时间--开始
     */
    @TableField(exist = false,condition = "createTime &gt; #{%s}")
    private Date createTimeStart;
    /**
     * 创建时间--结束
     */
    @TableField(exist = false,condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;
    /**
     * 审核通过时间
     */
    @TableField("passTime")
    private Date passTime;
    /**
     * 审核通过时间--开始
     */
    @TableField(exist = false,condition = "passTime &gt; #{%s}")
    private Date passTimeStart;
    /**
     * 审核通过时间--结束
     */
    @TableField(exist = false,condition = "passTime &lt; #{%s}")
    private Date passTimeEnd;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime",fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
    /**
     * 更新时间--开始
     */
    @TableField(exist = false,condition = "updateTime &gt; #{%s}")
    private Date updateTimeStart;
    /**
     * 更新时间--结束
     */
    @TableField(exist = false,condition = "updateTime &lt; #{%s}")
    private Date updateTimeEnd;

    /**
     * 进富通申请单号
     */
    @TableField("applicationId")
    private String applicationId;

    /**
     * 额外信息（入件查询接口返回扩展）
     */
    @TableField("extra")
    private JSONObject extra;


    /**
     * 商户简称
     */
    @TableField(value = "mercName",insertStrategy = FieldStrategy.NEVER,updateStrategy = FieldStrategy.NEVER)
    private String mercName;

    /**
     * 状态描述
     */
    public  String getStatusDesc(){
        // With no status the getter returns whatever statusDesc already holds, which is null
        // unless it was set directly.
        if (status == null) {
            return statusDesc;
        }
        // Only codes "0" to "3" overwrite statusDesc. Any other code leaves the earlier value in
        // place, so status "4" returns the previous description or null. Lombok's generated
        // toString, equals and hashCode call getters by default, so they can also rewrite this
        // field.
        switch (status) {
            case "0" :{
                statusDesc = "未提交";
                break;
            }
            case "1" : {
                statusDesc = "审核中";
                break;
            }
            case "2" :{
                statusDesc = "审核不通过";
                break;

            }
            case "3" :{
                statusDesc = "已开通";
                break;
            }
        }
        return statusDesc;
    }

    /**
     * 是否开启支付
     */
    public boolean isPayment(){
        boolean flag = false;
        // Only status "3", "4" or "6" enables payment. Any other value, including null, gives
        // false, because equals is called on the literal and so cannot throw; for example, "2"
        // returns false.
        if ("3".equals(getStatus())
                || "4".equals(getStatus())
                || "6".equals(getStatus())) {
            flag = true;
        }
        return flag;
    }
}
