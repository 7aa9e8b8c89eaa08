/*
 * Exposes MyBatis-Plus CRUD for payment info with no extra methods.
 */
package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftPaymentInfo;

import com.baomidou.mybatisplus.extension.service.IService;

public interface JftPaymentInfoService extends IService<JftPaymentInfo> {

}
