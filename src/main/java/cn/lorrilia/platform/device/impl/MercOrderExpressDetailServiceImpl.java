package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.device.MercOrderExpressDetailService;
import cn.lorrilia.platform.entity.MercOrderExpressDetail;
import cn.lorrilia.platform.mapper.MercOrderExpressDetailMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 订单物流详情表 服务实现类
 * </p>
 *
 */
@Service
public class MercOrderExpressDetailServiceImpl extends ServiceImpl<MercOrderExpressDetailMapper, MercOrderExpressDetail> implements MercOrderExpressDetailService {

}
