/*
 * Maps one read marker: the reading user as a Long id, the id of the notice or article that was
 * read, a category string and a read time filled on insert. noticeId can point at either kind of
 * item, so a lookup must pair it with type to know which table the id belongs to.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * 通知/文章阅读记录：用户读过的通知或文章，未读数按 userId 与类别统计。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_notice_read_record")
public class NoticeReadRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 用户ID
     */
    @TableField("userId")
    private Long userId;

    /**
     * 已读的通知或文章ID
     */
    @TableField("noticeId")
    private Integer noticeId;

    /**
     * 类别
     */
    @TableField("type")
    private String type;

    /**
     * 阅读时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;
}
