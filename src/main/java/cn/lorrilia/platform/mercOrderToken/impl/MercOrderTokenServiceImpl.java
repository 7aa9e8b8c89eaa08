/*
 * Looks up a merchant order token row by matching its token column exactly, using the MyBatis-Plus
 * base mapper of the service.
 */
package cn.lorrilia.platform.mercOrderToken.impl;

import cn.lorrilia.platform.entity.MercOrderToken;
import cn.lorrilia.platform.mapper.MercOrderTokenMapper;
import cn.lorrilia.platform.mercOrderToken.MercOrderTokenService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MercOrderTokenServiceImpl extends ServiceImpl<MercOrderTokenMapper, MercOrderToken> implements MercOrderTokenService {

    @Override
    public MercOrderToken getByToken(String token) {
        QueryWrapper<MercOrderToken> queryWrapper=new QueryWrapper<>();
        // The column name is a raw string, so it must match the table's column. selectOne expects
        // at most one row and gives null when none matches.
        queryWrapper.eq("token",token);
        return this.baseMapper.selectOne(queryWrapper);
    }

}
