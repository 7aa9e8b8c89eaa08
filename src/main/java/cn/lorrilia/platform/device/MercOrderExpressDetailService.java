package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.MercOrderExpressDetail;

import com.baomidou.mybatisplus.extension.service.IService;

/**
服务类
*/
public interface MercOrderExpressDetailService extends IService<MercOrderExpressDetail> {

}
