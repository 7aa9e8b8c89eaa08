/*
 * MyBatis-Plus entity for one identity-document record in tb_pluss_id_card: the user it belongs
 * to, document number, holder name, validity period, address and front and back photo paths. The
 * same object serves as the insert and update payload, as a request body checked under the Common
 * validation group, and as a query template whose extra time fields become range conditions.
 * Lombok generates the accessors, and chained setters return this so calls can be strung together.
 * createTime is filled on insert and updateTime on every insert and update through MyBatis-Plus
 * auto-fill.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * 身份证信息
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_id_card")
public class IdCard implements Serializable {
    /**
     * Two-character string codes kept as strings, so the leading zero matters and comparisons must
     * use equals.
     */
    public static final String TYPE_CERT = "01";
    public static final String TYPE_ACCOUNT = "02";
    public static final String TYPE_LEGAL = "03";
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户主键
     */
    @TableField("userId")
    private String userId;

    /**
     * 证件类型
     */
    @TableField("certType")
    private String certType;

    /**
     * 用户类型
     */
    @NotEmpty(message = "缺少用户类型", groups = IdCard.Common.class)
    @TableField("userType")
    private String userType;

    /**
     * 证件号码
     */
    @NotEmpty(message = "请输入证件号", groups = IdCard.Common.class)
    @TableField("certNo")
    private String certNo;

    /**
     * 证件人名称
     */
    @NotEmpty(message = "请输入证件人名称", groups = IdCard.Common.class)
    @TableField("certName")
    private String certName;

    /**
     * 证件有效期开始时间
     */
    @NotEmpty(message = "请输入证件有效期开始时间", groups = IdCard.Common.class)
    @TableField("certStartTime")
    private String certStartTime;

    /**
     * 证件有效期结束时间
     */
    @NotEmpty(message = "请输入证件有效期结束时间", groups = IdCard.Common.class)
    @TableField("certEndTime")
    private String certEndTime;

    /**
     * 证件住址
     */
    @TableField("certAddress")
    private String certAddress;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Query-only bound on createTime. select = false keeps it out of SELECT lists, and the
     * condition applies only when this entity is used as a query wrapper. The bound is strict
     * (&gt; is an escaped >), so a row created exactly at this instant is excluded.
     */
    @TableField(select = false, value = "createTime", condition = "%s &gt; #{%s}")
    private Date createTimeStart;
    /**
     * Strict upper bound on createTime, used as a filter only. With createTimeStart it forms an
     * open interval, and a null bound adds no condition under the default where-strategy.
     */
    @TableField(select = false, value = "createTime", condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * Query-only lower bound on updateTime, strict as with createTimeStart.
     */
    @TableField(select = false, value = "updateTime", condition = "%s &gt; #{%s}")
    private Date updateTimeStart;
    /**
     * Query-only strict upper bound on updateTime, never selected.
     */
    @TableField(select = false, value = "updateTime", condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;

    /**
     * 证件照正面
     */
    @NotEmpty(message = "缺少身份证正面照片", groups = IdCard.Common.class)
    @TableField(value = "imgPositive", insertStrategy = FieldStrategy.NOT_EMPTY
            , updateStrategy = FieldStrategy.NOT_EMPTY)
    private String imgPositive;

    /**
     * 证件照反面
     */
    @NotEmpty(message = "缺少身份证反面照片", groups = IdCard.Common.class)
    @TableField(value = "imgNegative", insertStrategy = FieldStrategy.NOT_EMPTY
            , updateStrategy = FieldStrategy.NOT_EMPTY)
    private String imgNegative;

    public interface Common {
    }
}
