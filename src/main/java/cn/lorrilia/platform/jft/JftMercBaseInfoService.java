/*
 * Adds API-facing read and save calls, plus a default lookup by user id, to MyBatis-Plus CRUD for
 * merchant base info.
 */
package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.vo.MercInfoVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

public interface JftMercBaseInfoService extends IService<JftMercBaseInfo> {

    MercInfoVO apiGetMercInfo();

    void apiSaveMercBaseInfo(JftMercBaseInfo jftMercBaseInfo);

    /**
     * Filters on userId and runs selectOne: null when nothing matches, and MyBatis raises an error
     * if several rows match.
     */
    default JftMercBaseInfo getMercBaseInfo(Long userId) {
        LambdaQueryWrapper<JftMercBaseInfo> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(JftMercBaseInfo::getUserId, userId);
        return getBaseMapper().selectOne(qWrapper);
    }
}
