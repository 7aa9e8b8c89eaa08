package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.mapper.MakeMoneyMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

/**
 * Gives subclasses MyBatis-Plus CRUD on MakeMoney through MakeMoneyMapper. MakeMoneyService
 * methods that ServiceImpl does not cover are left to subclasses.
 */
public abstract class BaseMakeMoneyService extends ServiceImpl<MakeMoneyMapper, MakeMoney> implements MakeMoneyService {

    /**
     * MyBatis-Plus 3.4.2 reads the entity type from the direct superclass only, which for the
     * subclasses is this unparameterized class; saveOrUpdate needs it.
     */
    @Override
    protected Class<MakeMoney> currentModelClass() {
        return MakeMoney.class;
    }
}
