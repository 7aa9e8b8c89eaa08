/*
 * Represents a short-lived member-card payment code. A refresh request arrives carrying storeId
 * and cardNo; check validates those two, and conver then fills the code, card, merchant and
 * validity window from the stored member record, leaving storeId as the request set it. The code
 * begins with CODE_PREFIX and has CODE_LENGTH characters in total.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.annotation.JSONField;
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
 * 会员卡付款码：会员卡（cardNo）在某门店生成的一次性二维码，startTime 至 endTime 内有效；以 7 开头以便收款时识别为会员码。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_member_code")
public class MerchantMemberCode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 会员码前缀，收款时据此识别会员码
     */
    private static final String CODE_PREFIX = "7";

    /**
     * 会员码长度（与付款码同为 18 位）
     */
    private static final int CODE_LENGTH = 18;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 二维码内容
     */
    @TableField("code")
    private String code;

    /**
     * 会员卡号
     */
    @TableField("cardNo")
    private String cardNo;

    /**
     * 门店ID（tb_pluss_merchant_store.id）
     */
    @TableField("storeId")
    private Integer storeId;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 生效时间
     */
    @TableField("startTime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    /**
     * 失效时间
     */
    @TableField("endTime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    /**
     * 校验刷新请求必须带门店和会员卡号
     */
    public void check() {
        // Runs before the card check; checkNull suits the Integer storeId, while the String cardNo
        // goes through checkBlank.
        MsgException.checkNull(storeId, "门店ID不能为空");
        MsgException.checkBlank(cardNo, "会员卡号不能为空");
    }

    /**
     * 按会员信息生成新的会员码，从现在起 expireSeconds 秒内有效
     *
     * @param menber        会员
     * @param expireSeconds 有效时长（秒）
     */
    public void conver(MerchantMenber menber, Integer expireSeconds) {
        // One timestamp serves both ends of the window, so endTime minus startTime is exactly
        // expireSeconds seconds.
        Date now = new Date();
        // Requests CODE_LENGTH minus the prefix length, 18 - 1 = 17, random characters, so prefix
        // plus suffix make 18 when StringUtil.random returns the length it is asked for.
        this.code = CODE_PREFIX + StringUtil.random(CODE_LENGTH - CODE_PREFIX.length());
        // cardNo and merchantCode come from the member record and replace whatever the request
        // set.
        this.cardNo = menber.getCardNo();
        this.merchantCode = menber.getMerchantCode();
        this.startTime = now;
        // The 1000L literal makes this long arithmetic, so large second counts do not overflow
        // int; e.g. 300 seconds gives 300000 ms. A null expireSeconds throws NullPointerException
        // on unboxing.
        this.endTime = new Date(now.getTime() + expireSeconds * 1000L);
    }
}
