/*
 * Spring bean implementing MccInfoYsService over MccInfoYsMapper, with generic CRUD inherited from
 * ServiceImpl.
 */
package cn.lorrilia.platform.mcc.impl;

import cn.lorrilia.platform.entity.MccInfoYs;
import cn.lorrilia.platform.mapper.MccInfoYsMapper;
import cn.lorrilia.platform.mcc.MccInfoYsService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MccInfoYsServiceImpl extends ServiceImpl<MccInfoYsMapper, MccInfoYs> implements MccInfoYsService {

    @Override
    public void checkMcc(String mccCode, String merchantType) {
        LambdaQueryWrapper<MccInfoYs> queryWrapper = new LambdaQueryWrapper<MccInfoYs>()
                .eq(MccInfoYs::getMccCode, mccCode);
    }
}
