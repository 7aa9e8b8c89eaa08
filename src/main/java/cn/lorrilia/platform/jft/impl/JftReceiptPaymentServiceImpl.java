/*
 * Delegates receipt payment storage to MyBatis-Plus and adds one lookup that returns the mapper's
 * list of Long values for a given receipt id.
 */
package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.entity.JftReceiptPayment;
import cn.lorrilia.platform.jft.JftReceiptPaymentService;
import cn.lorrilia.platform.mapper.JftReceiptPaymentMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class JftReceiptPaymentServiceImpl extends ServiceImpl<JftReceiptPaymentMapper, JftReceiptPayment> implements JftReceiptPaymentService {

    @Override
    public List<Long> listByReceiptId(Long receiptid) {
        return baseMapper.listByReceiptId(receiptid);
    }

}
