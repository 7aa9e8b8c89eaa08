/*
 * Spring bean named memberOrderService that implements MemberOrderService by handing each call to
 * MemberOrderMapper through ServiceImpl's baseMapper, with no transaction annotation or checks of
 * its own. Writes use the mapper's inherited insert and its custom update and delete statements.
 * Reads pass the caller's entity or parameter map straight through. The only added logic turns a
 * null fee total into zero.
 */
package cn.lorrilia.platform.memberOrder.impl;

import cn.lorrilia.platform.entity.MemberOrder;
import cn.lorrilia.platform.mapper.MemberOrderMapper;
import cn.lorrilia.platform.memberOrder.MemberOrderService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("memberOrderService")
public class MemberOrderServiceImpl extends ServiceImpl<MemberOrderMapper, MemberOrder> implements MemberOrderService {

    @Override
    public MemberOrder queryMemberOrder(MemberOrder memberOrder) {
        return baseMapper.queryMemberOrder(memberOrder);
    }
    
    @Override
    public List<MemberOrder> queryMemberOrderList(MemberOrder memberOrder) {
        return baseMapper.queryMemberOrderList(memberOrder);
    }
    
    @Override
    public void saveMemberOrder(MemberOrder memberOrder) {
        // Uses the generic insert inherited from BaseMapper rather than a custom statement.
        baseMapper.insert(memberOrder);
    }
    
    @Override
    public void updateMemberOrder(MemberOrder memberOrder) {
        // Updates by primary key, or by order number when the order carries no id.
        baseMapper.updateMemberOrder(memberOrder);
    }
    
    @Override
    public void deleteMemberOrder(MemberOrder memberOrder) {
        baseMapper.deleteMemberOrder(memberOrder);
    }

    @Override
    public List<MemberOrder> queryMemberOrderPage(Map map) {
        return baseMapper.queryMemberOrderPage(map);
    }
    
    @Override
    public Integer queryMemberOrderPageCount(Map map) {
        return baseMapper.queryMemberOrderPageCount(map);
    }

    @Override
    public Double queryMemberOrderTotalOrderFeeByTime(Map map) {
        Double sum = baseMapper.queryMemberOrderTotalOrderFeeByTime(map);
        // A null total from the mapper becomes 0.0, so callers unboxing to double never hit a
        // NullPointerException.
        return sum == null ? 0D : sum;
    }

    @Override
    public Integer queryMemberOrderPageCountByTime(Map map) {
        return baseMapper.queryMemberOrderPageCountByTime(map);
    }

    @Override
    public Map<String, Map<String, Object>> queryMemberOrderCountByTimeGroupData(Map map) {
        // The nested map shape is produced entirely by the mapper statement; nothing is regrouped
        // here.
        return baseMapper.queryMemberOrderCountByTimeGroupData(map);
    }

    @Override
    public List<MemberOrder> queryMemberOrderPageByTime(Map<String, Object> param) {
        return baseMapper.queryMemberOrderPageByTime(param);
    }

    @Override
    public Double sumMemberOrderMoney(Map<String, Object> param) {
        // Unlike queryMemberOrderTotalOrderFeeByTime, the mapper's value is returned as it is,
        // with no null-to-zero default.
        return baseMapper.sumMemberOrderMoney(param);
    }
}
