/*
 * Service contract for merchant complaint images, offering only the generic MyBatis-Plus CRUD
 * operations it inherits.
 */
package cn.lorrilia.platform.merchantComplaintImage;

import cn.lorrilia.platform.entity.MerchantComplaintImage;

import com.baomidou.mybatisplus.extension.service.IService;

public interface MerchantComplaintImageService extends IService<MerchantComplaintImage> {


}
