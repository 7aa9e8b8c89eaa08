/*
 * Extends the order-detail entity, so a refund or return request body holds the detail fields plus
 * a list of proof image URLs.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.MercOrderDetail;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 设备商城订单明细的退款申请 / 退货物流单号请求：明细实体字段加上退款凭证图片。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class MercOrderDetailDTO extends MercOrderDetail {

    private static final long serialVersionUID = 1L;

    /**
     * 退款凭证图片地址
     */
    private List<String> picList;
}
