/*
 * Represents one in-app notice row together with helpers for building it. Stored columns map
 * through MyBatis-Plus, and `desc` is back-quoted because DESC is an SQL keyword. pushFlag,
 * userIds, parentIds and aliass are marked exist = false, so they can carry batch-send input but
 * are never selected or written. The two shorter constructors delegate to the four-argument one,
 * which sets only the two type codes and the recipient. Declaring constructors would remove Java's
 * default constructor, so the no-argument one comes from Lombok's @NoArgsConstructor.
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
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 消息通知：发给用户（userId，-1 为全部用户）的一条站内消息，按一级类型 typeFirst、二级类型 typeSecond 分类。
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_notice")
public class Notice implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 一级类型
     */
    @TableField("typeFirst")
    private Integer typeFirst;

    /**
     * 二级类型
     */
    @TableField("typeSecond")
    private Integer typeSecond;

    /**
     * 接收用户ID，-1 为全部用户
     */
    @TableField("userId")
    private String userId;

    /**
     * 接收用户名（或商户号）
     */
    @TableField("userName")
    private String userName;

    /**
     * 标题
     */
    @TableField("title")
    private String title;

    /**
     * 摘要
     */
    @TableField("`desc`")
    private String desc;

    /**
     * 内容
     */
    @TableField("conrtent")
    private String conrtent;

    /**
     * 链接或图片地址
     */
    @TableField("url")
    private String url;

    /**
     * 通知编号
     */
    @TableField("noticeCode")
    private String noticeCode;

    /**
     * 去重键
     */
    @TableField("uniqueKey")
    private String uniqueKey;

    /**
     * 关联订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 是否已读 0 未读 1 已读
     */
    @TableField("isDeal")
    private Integer isDeal;

    /**
     * 是否同意申请 0 否 1 是
     */
    @TableField("isApply")
    private Integer isApply;

    /**
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    /**
     * 推送标志：0 不推送，2 同时推送给上级（发送时使用，不入库）
     */
    @TableField(exist = false)
    private String pushFlag;

    /**
     * 批量发送的用户ID，逗号分隔（不入库）
     */
    @TableField(exist = false)
    private String userIds;

    /**
     * 批量发送时各用户上级ID，逗号分隔（不入库）
     */
    @TableField(exist = false)
    private String parentIds;

    /**
     * 批量发送时替换模板变量的商户别名，逗号分隔（不入库）
     */
    @TableField(exist = false)
    private String aliass;

    /**
     * 发给指定用户的通知
     *
     * @param typeFirst  一级类型
     * @param typeSecond 二级类型
     * @param userId     接收用户ID
     */
    public Notice(Integer typeFirst, Integer typeSecond, String userId) {
        // Delegates with a null user name, so the notice has no userName unless the caller sets
        // one later.
        this(typeFirst, typeSecond, userId, null);
    }

    /**
     * 发给指定用户的通知
     *
     * @param typeFirst  一级类型
     * @param typeSecond 二级类型
     * @param userId     接收用户ID
     * @param userName   接收用户名
     */
    public Notice(Integer typeFirst, Integer typeSecond, String userId, String userName) {
        // Only these four fields are set. isDeal, isApply, title and every other column stay null
        // until the caller sets them, and createDt is left for the insert fill.
        this.typeFirst = typeFirst;
        this.typeSecond = typeSecond;
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * 发给某个 App 用户的通知
     *
     * @param typeFirst  一级类型
     * @param typeSecond 二级类型
     * @param userApp    接收用户
     */
    public Notice(Integer typeFirst, Integer typeSecond, UserApp userApp) {
        // The recipient id is turned into text with String.valueOf and the name comes from the
        // same object, so callers need no conversion. userApp must be non-null because both
        // getters are called on it.
        this(typeFirst, typeSecond, String.valueOf(userApp.getUserId()), userApp.getUserName());
    }
}
