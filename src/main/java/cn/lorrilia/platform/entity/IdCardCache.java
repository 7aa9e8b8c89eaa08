/*
 * Maps one cached ID-card reading: the card number, the holder's name and address, and the
 * portrait-side image. certNo is kept as a String, so leading zeros and a trailing X check
 * character survive intact.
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
 * <p>
 * 身份证信息缓存（身份证人像面OCR结果，按身份证号查询）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_id_card_cache")
public class IdCardCache implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Auto-increment Integer key from the database.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 身份证号
     */
    @TableField(value = "certNo")
    private String certNo;

    /**
     * 姓名
     */
    @TableField(value = "name")
    private String name;

    /**
     * 住址
     */
    @TableField(value = "address")
    private String address;

    /**
     * 身份证人像面图片
     */
    @TableField(value = "imgPositive")
    private String imgPositive;

}
