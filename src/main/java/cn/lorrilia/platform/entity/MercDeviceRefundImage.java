/*
 * Maps one refund proof image of a device order detail; a detail with several images has several
 * rows, each pointing back through detailId.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 设备订单退款凭证图片：每张上传的图片一行，关联到订单详情。
 */
@Data
@Accessors(chain = true)
@NoArgsConstructor
@TableName("tb_pluss_merc_device_refund_image")
public class MercDeviceRefundImage implements Serializable {

    /**
     * Fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 订单详情ID（tb_pluss_merc_order_detail.id）
     */
    @TableField("detailId")
    private Long detailId;

    /**
     * 图片地址
     */
    @TableField("picUrl")
    private String picUrl;

    /**
     * 为订单详情登记一张退款图片
     *
     * @param detail 订单详情
     * @param picUrl 图片地址
     */
    public MercDeviceRefundImage(MercOrderDetail detail, String picUrl) {
        // detail must be non-null and should already be saved, since its generated id becomes the
        // link.
        this.detailId = detail.getId();
        // The URL is stored as given, with no check.
        this.picUrl = picUrl;
    }
}
