/*
 * Maps one blacklist entry: the blocked user, the user whose case caused the block, an identity
 * number and name, the entry channel, the payment method and a reason. userId and causeUserId are
 * Integer here, while other entities hold user ids as Long or String, so values passed between
 * them need conversion.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 风险黑名单：按身份证（idcardNo + certName）拉黑，名单内用户不能交易、提现。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_risk_blacklist")
public class RiskBlacklist implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 被拉黑的用户ID
     */
    @TableField("userId")
    private Integer userId;

    /**
     * 引起拉黑的用户ID
     */
    @TableField("causeUserId")
    private Integer causeUserId;

    /**
     * 身份证号
     */
    @TableField("idcardNo")
    private String idcardNo;

    /**
     * 身份证姓名
     */
    @TableField("certName")
    private String certName;

    /**
     * 进件渠道
     */
    @TableField("channel")
    private Integer channel;

    /**
     * 付款方式
     */
    @TableField("payWay")
    private String payWay;

    /**
     * 拉黑原因
     */
    @TableField("remark")
    private String remark;
}
