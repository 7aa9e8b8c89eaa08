/*
 * Maps a referral-gift activity row, keyed by an auto-increment id and holding the merchant code
 * and store id it belongs to.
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
 * 活动：推荐送
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_activity_recommend")
public class ActivityRecommend implements Serializable {

    /**
     * Fixed serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned by database auto-increment and written back after insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户编号
     */
    @TableField(value = "merchantCode")
    private String merchantCode;

    /**
     * 门店id
     */
    @TableField(value = "storeId")
    private String storeId;

}
