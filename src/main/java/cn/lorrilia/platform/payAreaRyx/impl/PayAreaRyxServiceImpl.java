/*
 * Implements the area lookup with a MyBatis-Plus query wrapper, run against the mapper inherited
 * from ServiceImpl. Every other operation comes unchanged from the base class.
 */
package cn.lorrilia.platform.payAreaRyx.impl;

import cn.lorrilia.platform.entity.PayAreaRyx;
import cn.lorrilia.platform.mapper.PayAreaRyxMapper;
import cn.lorrilia.platform.payAreaRyx.PayAreaRyxService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class PayAreaRyxServiceImpl extends ServiceImpl<PayAreaRyxMapper, PayAreaRyx> implements PayAreaRyxService {



    /**** {@inheritDoc} */

    @Override
    public PayAreaRyx getByArea(String province, String city, String area) {
        // All three columns must match, and the appended limit 1 keeps duplicate matches down to
        // the first row the database returns, so selectOne receives at most one row.
        QueryWrapper<PayAreaRyx> queryWrapper = new QueryWrapper<PayAreaRyx>()
                .eq("province", province)
                .eq("city",city)
                .eq("area",area)
                .last(" limit 1 ");

        return this.baseMapper.selectOne(queryWrapper);
    }
}
