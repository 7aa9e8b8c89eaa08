/*
 * Merchant QR code service: paged listing and counting from a parameter map, saving one code per
 * merchant, and removal by user id, on top of MyBatis-Plus's generic service.
 */
package cn.lorrilia.platform.merchantQrcode;

import cn.lorrilia.platform.entity.MerchantQrcode;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface MerchantQrcodeService extends IService<MerchantQrcode> {

    List<MerchantQrcode> listPage(Map<String, Object> paramMap);

    Integer countMerchantQrcode(Map<String, Object> paramMap);

    void saveMerQrcode(MerchantQrcode merchantQrcode);

    void removeByUserId(String userId);
}
