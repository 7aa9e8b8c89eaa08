/*
 * Maps the receipt rows of table tb_pluss_jft_receipt_info through MyBatis-Plus, alongside
 * unstored fields that act as query filters or carry related merchant, rate and channel objects.
 * checkParams prepares a new receipt before it is saved, and checkDate tests an existing one
 * before use.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.constants.jft.JftConstant;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>
 * 收款单信息
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_jft_receipt_info")
public class JftReceiptInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Values stored in status; they are Integer objects, so comparisons use equals rather than ==.
     */
    public static final Integer NORMAL = 1;
    public static final Integer CLOSE = -1;

    /**
     * id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 项目名称
     */
    @TableField("projectName")
    private String projectName;

    /**
     * 金额
     */
    @TableField("amount")
    private BigDecimal amount;

    /**
     * 用户id
     */
    @TableField("userId")
    private Long userId;

    /**
     * 收款单状态 -1 关闭 1 正常
     */
    @TableField("status")
    private Integer status;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    /**
     * Lower bound for filtering on createTime, not a stored column. &gt; is the XML escape for >,
     * so the bound is strict: a row created exactly at this instant does not match.
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;
    /**
     * Strict upper bound on createTime; &lt; escapes <.
     */
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 结束时间
     */
    @TableField("endTime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
    /**
     * Strict lower bound for filtering on endTime, written like the createTime bounds above.
     */
    @TableField(exist = false, condition = "endTime &gt; #{%s}")
    private Date endTimeStart;
    @TableField(exist = false, condition = "endTime &lt; #{%s}")
    private Date endTimeEnd;

    /**
     * 收款单令牌
     */
    @TableField("token")
    private String token;

    /**
     * Not mapped to a column; it travels with the entity only.
     */
    @TableField(exist=false)
    private List<Long> paymentIds ;
    @TableField(exist=false)
    private String startDate;
    @TableField(exist=false)
    private String endDate;

    /**
     * 统一二维码地址
     */
    @TableField("qrCodeUrl")
    private String qrCodeUrl;

    /**
     * 图片地址
     */
    @TableField("imageUrl")
    private String imageUrl;

    /**
     * 首个扫码付款用户的ip
     */
    @TableField("ip")
    private String ip;

    /**
     * 支付宝授权或支付页的跳转地址，不入库
     */
    @TableField(exist = false)
    private String jumpUrl;
    /**
     * Related objects held in memory and never written to the receipt table.
     */
    @TableField(exist = false)
    private JftMerchantRate jftRate;
    @TableField(exist = false)
    private JftMercBaseInfo jftMerc;
    @TableField(exist = false)
    private JftMercPaymentChannel jftChannel;

    /**
     * 新建收款单：校验项目名称、金额与结束时间，归属当前用户并生成令牌与二维码地址
     */
    public void checkParams(UserApp userApp) {
        MsgException.checkBlank(projectName, "项目名称不能为空");
        MsgException.checkNull(amount, "金额不能为空");
        // compareTo below zero rejects only amounts strictly under the minimum; an amount equal to
        // JFT_MIN_PAY_AMT passes.
        MsgException.check(amount != null && amount.compareTo(JftConstant.JFT_MIN_PAY_AMT) < 0, "金额不能低于" + JftConstant.JFT_MIN_PAY_AMT + "元");
        MsgException.checkNull(endTime, "结束时间不能为空");
        // before is strict, so an endTime equal to the current instant is accepted.
        MsgException.check(endTime.before(DateUtils.currentDate()), "结束时间不能早于当前时间");
        // Ownership, status and token are set only after every check above has passed.
        this.userId = userApp.getUserId();
        this.status = NORMAL;
        this.token = StringUtil.genUuid();
        // The token must be generated first, because every literal TOKEN in the template URL is
        // replaced with it.
        this.qrCodeUrl = JftConstant.JUMP_JFT_APPLET_URL.replace("TOKEN", token);
    }

    /**
     * 收款单已关闭或已过期时不可再使用
     */
    public void checkDate() {
        // CLOSE.equals(status) does not throw when status is null; such a receipt is simply not
        // treated as closed.
        MsgException.check(CLOSE.equals(status), "当前收款单已关闭");
        // A null endTime skips the expiry test, and after is strict, so a receipt stays usable up
        // to and including its endTime instant.
        MsgException.check(endTime != null && DateUtils.currentDate().after(endTime), "当前收款单已过期");
    }
}
