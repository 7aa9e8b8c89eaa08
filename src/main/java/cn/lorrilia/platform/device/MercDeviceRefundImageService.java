/*
 * Service for merchant device refund images that returns image strings for a detail id.
 */
package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.MercDeviceRefundImage;

import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;
import java.util.List;

/**
服务类
*/
public interface MercDeviceRefundImageService extends IService<MercDeviceRefundImage> {

    List<String> selectListByDetailId(Serializable detailId);

}
