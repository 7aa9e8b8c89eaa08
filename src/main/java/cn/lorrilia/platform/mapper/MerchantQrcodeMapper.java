/*
 * Pages merchant QR codes through a map and finds the first code of a merchant.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantQrcode;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Select;

public interface MerchantQrcodeMapper extends BaseMapper<MerchantQrcode> {
    /**
     * Pairs with countMerchantQrcode, which takes the same map.
     */
    List<MerchantQrcode> listPage(Map<String, Object> params);

    /**
     * Total for the same map given to listPage.
     */
    Integer countMerchantQrcode(Map<String, Object> params);

    /**
     * LIMIT 1 returns one code even if a merchant has several; returns null if it has none.
     */
    @Select("SELECT * FROM tb_pluss_merchant_qrcode WHERE merchantCode = #{merchantCode} limit 1")
    MerchantQrcode getByMerchantCode(String merchantCode);
}
