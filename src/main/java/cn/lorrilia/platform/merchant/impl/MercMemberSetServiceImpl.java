/*
 * Reads a user's member settings row and returns it as a MercMemberSetVO. apiSet resolves the
 * current user through UserAppService's token lookup and then delegates to getSetByUserId, which
 * queries by user id.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.lorrilia.platform.entity.MercMemberSet;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.MercMemberSetMapper;
import cn.lorrilia.platform.merchant.MercMemberSetService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.MercMemberSetVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MercMemberSetServiceImpl extends ServiceImpl<MercMemberSetMapper, MercMemberSet> implements MercMemberSetService {

    @Autowired
    private UserAppService uaService;

    @Override
    public MercMemberSetVO apiSet() {
        UserApp tokenUa = uaService.queryUserAppByToken();
        return getSetByUserId(tokenUa.getUserId());
    }

    @Override
    public MercMemberSetVO getSetByUserId(Long userId) {
        LambdaQueryWrapper<MercMemberSet> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(MercMemberSet::getUserId, userId);
        // selectOne expects at most one settings row per user; the result, null when the user has
        // none, goes straight to toVO.
        MercMemberSet result = baseMapper.selectOne(qWrapper);
        return MercMemberSetVO.toVO(result);
    }
}
