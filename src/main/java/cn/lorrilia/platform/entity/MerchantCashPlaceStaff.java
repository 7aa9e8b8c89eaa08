/*
 * Tracks a staff user's shift at a cashier point, with a string status and insert and update
 * timestamps. Besides the stored columns it carries four exist = false bounds that are not written
 * to the table but add range conditions when the object is used as a MyBatis-Plus query entity.
 * Each bound is strict, so a row whose time equals the bound is left out. The comparisons are
 * spelled with &gt; and &lt; entities because the condition text is embedded in MyBatis XML
 * script.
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
 * 收银点员工：员工（userId）在收银点（cashPlaceId）上卡/下卡的记录，status 1 在岗 2 已下卡。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_cash_place_staff")
public class MerchantCashPlaceStaff implements Serializable {

    /**
     * Fixed serialization id; the four bound fields are serialized too, since none is transient.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 员工用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 收银点ID
     */
    @TableField("cashPlaceId")
    private Integer cashPlaceId;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 状态 1 在岗 2 下卡
     */
    @TableField("status")
    private String status;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;
    /**
     * 查询条件，不入库：创建时间下限（不含）
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;
    /**
     * 查询条件，不入库：创建时间上限（不含）
     */
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;
    /**
     * 查询条件，不入库：更新时间下限（不含）
     */
    @TableField(exist = false, condition = "updateTime &gt; #{%s}")
    private Date updateTimeStart;
    /**
     * 查询条件，不入库：更新时间上限（不含）
     */
    @TableField(exist = false, condition = "updateTime &lt; #{%s}")
    private Date updateTimeEnd;
}
