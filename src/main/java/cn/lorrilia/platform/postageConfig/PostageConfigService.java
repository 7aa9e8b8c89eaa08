package cn.lorrilia.platform.postageConfig;

import cn.lorrilia.platform.entity.PostageConfig;
import cn.lorrilia.platform.entity.UserAddress;

import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;

/**
 * Computes the shipping cost from the delivery address and the goods weight.
 */
public interface PostageConfigService extends IService<PostageConfig> {

    /**
     * 根据收货地址和商品重量计算运费
     * @param address 收货地址
     * @param weight 商品重量
     * @return 运费金额
     */
    BigDecimal getGoodPostageInfo(UserAddress address, BigDecimal weight);

}
