/*
 * Bundles a list of member orders with order, charge, consume and total-fee figures, each held as
 * a string.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MemberOrder;
import lombok.Data;

import java.util.List;

@Data
public class MemberOrderNumberVO {

    private List<MemberOrder> memberOrderList;

    private String orderCount;

    private String chargeCount;

    private String consumeCount;

    private String totalOrderFee;

}
