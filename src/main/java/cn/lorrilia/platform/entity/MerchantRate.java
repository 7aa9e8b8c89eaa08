/*
 * Maps a user's rate setting: the newly set value, the value it replaced, and when the change was
 * made. getCurrentRate derives the rate in force today from these three fields instead of
 * returning rate as stored. updateTime is bound by Spring and written by fastjson with second
 * precision.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户（代理）费率，单位万分之：rate 为最近设置的费率，previousRate 为设置前的费率；当月修改的费率次月生效。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_rate")
public class MerchantRate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 非固定费率账户给下级设置的费率必须大于该值（即最低 25）
     */
    public static final int MAX_RATE = 24;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户ID
     */
    @TableField("userId")
    private String userId;

    /**
     * 费率
     */
    @TableField("rate")
    private Integer rate;

    /**
     * 修改前的费率
     */
    @TableField("previousRate")
    private Integer previousRate;

    /**
     * 费率修改时间
     */
    @TableField("updateTime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /**
     * 当前生效的费率：本月内修改过则仍为修改前的费率，否则为 rate。
     */
    public Integer getCurrentRate() {
        // Without a change time or an earlier rate there is nothing to defer to, so the stored
        // rate applies at once.
        if (updateTime == null || previousRate == null) {
            return rate;
        }
        // Both calendars use the JVM default time zone and locale, so the month boundary follows
        // the server clock.
        Calendar updated = Calendar.getInstance();
        updated.setTime(updateTime);
        Calendar now = Calendar.getInstance();
        // Year and month are compared together because MONTH repeats every year; a change made in
        // March of an earlier year would otherwise match this March.
        boolean sameMonth = updated.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && updated.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        // Example: previousRate 38, rate 30, changed this month gives 38; the same row gives 30
        // from the first day of the next month onward.
        return sameMonth ? previousRate : rate;
    }
}
