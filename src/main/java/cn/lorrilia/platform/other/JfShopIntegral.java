/*
 * One row of a points mall point history (type, BigDecimal points, remark, creation time), with
 * accessors generated by Lombok.
 */
package cn.lorrilia.platform.other;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 积分商城的积分明细行
 */
@Data
public class JfShopIntegral {

    private String type;
    private BigDecimal integral;
    private String remark;
    private Date createTime;
}
