/*
 * Spring bean "leshuaMakeMoneyService" that turns each LeshuaMakeMoney service call into one
 * mapper call, with every public method running in a class-level transaction. The single-row
 * lookup, insert, update and delete use the inherited MyBatis-Plus mapper methods. The paged list
 * and its count go to custom mapper statements that take the same parameter map.
 */
package cn.lorrilia.platform.leshuaMakeMoney.impl;

import cn.lorrilia.platform.entity.LeshuaMakeMoney;
import cn.lorrilia.platform.leshuaMakeMoney.LeshuaMakeMoneyService;
import cn.lorrilia.platform.mapper.LeshuaMakeMoneyMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("leshuaMakeMoneyService")
public class LeshuaMakeMoneyServiceImpl extends ServiceImpl<LeshuaMakeMoneyMapper, LeshuaMakeMoney> implements LeshuaMakeMoneyService {

    @Override
    public LeshuaMakeMoney queryLeshuaMakeMoney(LeshuaMakeMoney leshuaMakeMoney) {
        // The entity is used as the query template, so its non-null fields become equality
        // conditions, and selectOne throws if more than one row matches.
        return baseMapper.selectOne(new QueryWrapper<>(leshuaMakeMoney));
    }

    @Override
    public void saveLeshuaMakeMoney(LeshuaMakeMoney leshuaMakeMoney) {
        baseMapper.insert(leshuaMakeMoney);
    }

    @Override
    public void updateLeshuaMakeMoney(LeshuaMakeMoney leshuaMakeMoney) {
        baseMapper.updateById(leshuaMakeMoney);
    }

    @Override
    public void deleteLeshuaMakeMoney(LeshuaMakeMoney leshuaMakeMoney) {
        // Only the id is read; the argument's other fields play no part in which row is deleted.
        baseMapper.deleteById(leshuaMakeMoney.getId());
    }

    @Override
    public List<LeshuaMakeMoney> queryLeshuaMakeMoneyPage(Map map) {
        return baseMapper.queryLeshuaMakeMoneyPage(map);
    }

    @Override
    public Integer queryLeshuaMakeMoneyPageCount(Map map) {
        return baseMapper.queryLeshuaMakeMoneyPageCount(map);
    }

}
