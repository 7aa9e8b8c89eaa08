package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.MercOrderExpress;

import com.baomidou.mybatisplus.extension.service.IService;

/**
服务类
*/
public interface MercOrderExpressService extends IService<MercOrderExpress> {

    /**
     * 根据大订单号获取快递单
     * @param orderNo orderNo
     */
    MercOrderExpress getByLogistNo(String orderNo);

    /**
     * 根据快递公司单号获取快递单
     * @param expressNo expressNo
     */
    MercOrderExpress getByExpressNo(String expressNo);

}
