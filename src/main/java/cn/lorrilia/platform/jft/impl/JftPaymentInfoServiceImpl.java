package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.entity.JftPaymentInfo;
import cn.lorrilia.platform.jft.JftPaymentInfoService;
import cn.lorrilia.platform.mapper.JftPaymentInfoMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * jft_payment_info Service实现类
 */
@Service
public class JftPaymentInfoServiceImpl extends ServiceImpl<JftPaymentInfoMapper, JftPaymentInfo>
implements JftPaymentInfoService {

}
