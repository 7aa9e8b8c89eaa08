/*
 * Calculates shipping cost from a delivery address and a weight. The config row for the address's
 * leading area segment supplies a first-weight fee and a per-unit continuation fee, and when no
 * config is found the postage is zero.
 */
package cn.lorrilia.platform.postageConfig.impl;

import cn.lorrilia.platform.entity.PostageConfig;
import cn.lorrilia.platform.entity.UserAddress;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.PostageConfigMapper;
import cn.lorrilia.platform.postageConfig.PostageConfigService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;

import org.springframework.stereotype.Service;

@Service
public class PostageConfigServiceImpl extends ServiceImpl<PostageConfigMapper, PostageConfig> implements PostageConfigService {

    /**** {@inheritDoc} */

    @Override
    public BigDecimal getGoodPostageInfo(UserAddress address, BigDecimal weight) {
        MsgException.checkNull(weight, "重量信息异常");

        BigDecimal postage = BigDecimal.ZERO;

        // Only the part before the first hyphen of the area code is used, e.g. A-B-C becomes A;
        // the mapper also receives the fixed value "1".
        String areaCode = address.getAreaCode().split("-")[0];
        PostageConfig config = this.baseMapper.getPostageByArea(areaCode,"1");
        if(config == null){
            return postage;
        }

        //填充首重运费金额
        postage = postage.add(config.getFirstWeight());
        //如果小于首重为首重费用
        if(weight.compareTo(PostageConfig.WEIGHT_UNIT)<=0)
            return postage;
        //续重
        weight = weight.subtract(PostageConfig.WEIGHT_UNIT);
        // 取续重整数 例如续重2.10kg按3kg计算
        Integer nextW = weight.setScale(0, BigDecimal.ROUND_UP).intValue();
        BigDecimal nextPostage = config.getNextWeight().multiply(BigDecimal.valueOf(nextW));
        // The total is the first fee plus whole continuation units times the next fee, rounded
        // half-up to 2 places, e.g. first fee 10, next fee 4 and 3 units give 22.00.
        postage = postage.add(nextPostage).setScale(2,BigDecimal.ROUND_HALF_UP);
        return postage;
    }
}
