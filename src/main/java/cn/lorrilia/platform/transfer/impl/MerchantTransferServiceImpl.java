/*
 * Records the amount to be transferred to a merchant for an order, inserting one MerchantTransfer
 * per call through the inherited save.
 */
package cn.lorrilia.platform.transfer.impl;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantTransfer;
import cn.lorrilia.platform.mapper.MerchantTransferMapper;
import cn.lorrilia.platform.transfer.MerchantTransferService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * 商户转账记录 服务实现类：每笔订单新增一条转账记录（商户号、订单号、金额、创建时间）。
 */
@Service
public class MerchantTransferServiceImpl extends ServiceImpl<MerchantTransferMapper, MerchantTransfer> implements MerchantTransferService {

    @Override
    public void saveTransferInfo(MerchantOrder order, BigDecimal transferAmt) {
        // Merchant code and order number are copied from the order, and the creation time is the
        // server's current time. No other fields are set here, and calling this twice for the same
        // order adds two rows.
        MerchantTransfer transfer = new MerchantTransfer()
                .setMerchantCode(order.getMerchantCode())
                .setOrderNumber(order.getOrderNumber())
                .setTransferAmt(transferAmt)
                .setCreateTime(new Date());
        this.save(transfer);
    }
}
