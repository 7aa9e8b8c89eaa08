/*
 * Declares the service for reward records: creating a record when a merchant order is processed,
 * reversing it by order number, and summarising records.
 */
package cn.lorrilia.platform.openAccount;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceOrderInfo;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.OpenAccountRecord;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 开户记录表 服务接口
 */
public interface OpenAccountRecordService extends IService<OpenAccountRecord> {

    void operatAccountOpen(DeviceMerchantBuy order, MerchantBaseInfo merchant, DeviceOrderInfo info);

    void operatAccountOpen(MercOrderDetail order, MerchantBaseInfo merchant);

    /**
     * Fails if the order already has a reversal row; otherwise reverses its reward and reports
     * success.
     */
    Result refund(String orderNumber);

    void removeOpenAccount(String orderNumber);

    Result countData(OpenAccountRecord condition);
}
