package cn.lorrilia.platform.transfer;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantTransfer;

import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;

/**
 * 商户转账记录 服务类：营销门店的交易按订单记下一笔待转给商户的金额。
 */
public interface MerchantTransferService extends IService<MerchantTransfer> {

    /**
     * 记录订单对应的商户转账信息
     *
     * @param order       交易订单
     * @param transferAmt 转账金额
     */
    void saveTransferInfo(MerchantOrder order, BigDecimal transferAmt);
}
