package cn.lorrilia.platform.yt;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 圆通下单的增值服务
 */
@Data
public class YtOrderIncrement implements Serializable {

    /**
     * 增值服务类型
     */
    private String type;
    /**
     * 金额
     */
    private BigDecimal amount;
}
