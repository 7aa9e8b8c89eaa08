package cn.lorrilia.platform.yt;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 圆通下单的商品信息
 */
@Data
public class YtGood implements Serializable {

    /**
     * 商品名称
     */
    private String name;
    /**
     * 商品单价
     */
    private BigDecimal price;
    /**
     * 商品数量
     */
    private Long quantity;
    /**
     * 商品重量
     */
    private BigDecimal weight;
}
