/*
 * Maps one fan record keyed by the payer's identifier soleId. It holds the merchant code of the
 * first purchase, a profile picture link, a nickname, a phone number and the time the payer became
 * a fan. enableTime is a plain column, not filled on insert, so the caller must set it when
 * saving.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 真实粉丝：付款用户（soleId）首次消费时记录，enableMerchantCode 为首次消费的商户。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_real_fans")
public class RealFans implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 付款用户唯一标识
     */
    @TableField("soleId")
    private String soleId;

    /**
     * 首次消费商户号
     */
    @TableField("enableMerchantCode")
    private String enableMerchantCode;

    /**
     * 头像
     */
    @TableField("logo")
    private String logo;

    /**
     * 昵称
     */
    @TableField("nickName")
    private String nickName;

    /**
     * 手机号
     */
    @TableField("phone")
    private String phone;

    /**
     * 成为粉丝时间
     */
    @TableField("enableTime")
    private Date enableTime;
}
