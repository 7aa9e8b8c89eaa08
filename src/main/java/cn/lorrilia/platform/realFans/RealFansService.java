/*
 * Declares fan-profit operations over RealFans records: removing an order's profit either wholly
 * by order number or after a refund, paged listing of RealFans, and creating fan profit when an
 * order is placed.
 */
package cn.lorrilia.platform.realFans;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.RealFans;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;

public interface RealFansService extends IService<RealFans> {

    void removeProfit(String orderNumber);

    void removeProfit(MerchantOrder order, BigDecimal refundAmt, BigDecimal useRefundAmt);

    Page<RealFans> pageData(Page<RealFans> page, RealFans realFans);

    /**
     * 创建粉丝分润
     *
     * @param order
     */
    void createFansProfit(MerchantOrder order);
}
