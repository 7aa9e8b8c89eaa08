/*
 * Pairs a local image address with what a channel returned after that image was uploaded to it,
 * keyed by the channel code in channelType. createTime and updateTime are marked for insert and
 * insert-or-update fill and, unlike most entities here, carry no format annotations, so they bind
 * and serialize in the libraries' default date form.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 通道资质图片（入驻中转表）：本地图片地址 srcUrl 上传到某通道后得到的通道图片标识。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_channel_img")
public class MerchantChannelImg implements Serializable {

    /**
     * Fixed serialization id.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 本地图片地址
     */
    @TableField("srcUrl")
    private String srcUrl;

    /**
     * 通道返回的图片地址或文件编号
     */
    @TableField("channelImgUrl")
    private String channelImgUrl;

    /**
     * 通道类型 1 随行付 4 银盛 ...
     */
    @TableField("channelType")
    private Integer channelType;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
