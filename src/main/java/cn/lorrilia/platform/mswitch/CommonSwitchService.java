package cn.lorrilia.platform.mswitch;

import cn.lorrilia.platform.entity.CommonSwitch;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 通用开关表 服务类：按开关编码查询全局开关状态。
 * </p>
 */
public interface CommonSwitchService extends IService<CommonSwitch> {

    /**
     * 是否允许商户进件
     *
     * @return 开关开启时为 true
     */
    boolean allowMerchantRegister();

    /**
     * 是否允许异地支付（全局）
     *
     * @return 开关开启时为 true
     */
    boolean allowEcdemicPay();
}
