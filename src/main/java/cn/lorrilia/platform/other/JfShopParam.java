/*
 * Request parameters for points mall calls, validated through MsgException checks that reject
 * blank or null values. Paging defaults to page 1 with 10 rows.
 */
package cn.lorrilia.platform.other;

import cn.lorrilia.platform.exception.MsgException;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 积分商城请求参数：账户查询、积分列表（listType 1 增加记录，2 使用记录）与积分增减。
 */
@Data
public class JfShopParam {

    private String userId;
    /**
     * 1 积分增加，2 积分使用
     */
    private String listType;
    private String type;
    private String orderNumber;
    private String name;
    private BigDecimal integral;
    private String remark;
    private long current = 1;
    private long size = 10;

    public void check() {
        MsgException.checkBlank(userId, "用户ID不能为空");
    }

    /**
     * addIntegral 需要积分与类型，useIntegral 需要积分与订单号
     */
    public void check(String operate) {
        // Every operation needs a non-blank userId and a non-null integral. Any operate other than
        // "addIntegral", including null, takes the order-number branch and does not require a
        // type.
        check();
        MsgException.checkNull(integral, "积分不能为空");
        if ("addIntegral".equals(operate)) {
            MsgException.checkBlank(type, "积分类型不能为空");
        } else {
            MsgException.checkBlank(orderNumber, "订单号不能为空");
        }
    }
}
