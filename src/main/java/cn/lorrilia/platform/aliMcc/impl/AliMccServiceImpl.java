/*
 * Looks up the Alipay MCC code for a merchant MCC by handing the value straight to the mapper
 * query, with no caching or checks of its own.
 */
package cn.lorrilia.platform.aliMcc.impl;

import cn.lorrilia.platform.aliMcc.AliMccService;
import cn.lorrilia.platform.mapper.AliMccMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 支付宝 MCC 服务实现类，查询交给 AliMccMapper.queryMccCode。
 */
@Service("aliMccService")
public class AliMccServiceImpl implements AliMccService {

    @Autowired
    private AliMccMapper aliMccMapper;

    @Override
    public String queryMccCode(String mcc) {
        return aliMccMapper.queryMccCode(mcc);
    }
}
