/*
 * Extends MyBatis-Plus IService CRUD for MerchantRate with one extra operation, setSubAgentRate.
 */
package cn.lorrilia.platform.service.agent;

import cn.lorrilia.platform.entity.MerchantRate;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface MerchantRateApiService extends IService<MerchantRate> {
    void setSubAgentRate(MerchantRate merchantRate);

}
