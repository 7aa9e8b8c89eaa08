/*
 * Reject-description service built on MyBatis-Plus generic CRUD, adding one query for the largest
 * sort value.
 */
package cn.lorrilia.platform.merchantRejectDesc;

import cn.lorrilia.platform.entity.MerchantRejectDesc;

import com.baomidou.mybatisplus.extension.service.IService;

public interface MerchantRejectDescService extends IService<MerchantRejectDesc> {
    Integer getMaxSort();
}
