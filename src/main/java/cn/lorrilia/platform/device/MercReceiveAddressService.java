package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.MercReceiveAddress;

import com.baomidou.mybatisplus.extension.service.IService;

/**
服务类
*/
public interface MercReceiveAddressService extends IService<MercReceiveAddress> {

}
