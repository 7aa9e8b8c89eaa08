/*
 * Caches four-element bank card check results (name, id number, card number and phone), with the
 * outcome code and a reason when they don't match. createTimeStart maps to the same createTime
 * column only as a query condition: its format yields createTime > value, with > written as an XML
 * entity because the condition is placed into mapper XML. Setting it to a past moment, along with
 * the four elements, limits matches to results newer than that moment; createTime itself is filled
 * on insert.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 银行卡四要素校验结果缓存（姓名、身份证、银行卡、预留手机号）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_bank4_cache")
public class Bank4Cache implements Serializable {

    /**
     * Fixed serialization id for the Serializable entity.
     */
    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 姓名
     */
    @TableField(value = "name")
    private String name;

    /**
     * 身份证号
     */
    @TableField(value = "idCardNo")
    private String idCardNo;

    /**
     * 银行卡号
     */
    @TableField(value = "bankCardNo")
    private String bankCardNo;

    /**
     * 预留手机号
     */
    @TableField(value = "phone")
    private String phone;

    /**
     * 校验结果 01：一致 00：不一致
     */
    @TableField(value = "status")
    private String status;

    /**
     * 不一致原因
     */
    @TableField(value = "remark")
    private String remark;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Query-only exclusive lower bound on createTime; never selected, inserted or updated (the
     * caller saves the same object it queried with).
     */
    @TableField(value = "createTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &gt; #{%s}")
    private Date createTimeStart;

}
