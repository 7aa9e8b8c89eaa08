package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.MerchantRateRecord;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 商户费率记录 服务类
 *
 */
public interface MerchantRateRecordService extends IService<MerchantRateRecord> {

}
