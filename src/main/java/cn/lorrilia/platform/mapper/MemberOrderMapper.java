/*
 * Member order statements: explicit CRUD, paging and batch insert beside inherited MyBatis-Plus
 * CRUD, plus time-window totals, counts and a per-type grouping.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MemberOrder;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MemberOrderMapper extends BaseMapper<MemberOrder> {

    MemberOrder queryMemberOrder(MemberOrder memberOrder);

    List<MemberOrder> queryMemberOrderList(MemberOrder memberOrder);

    void saveMemberOrder(MemberOrder memberOrder);

    void updateMemberOrder(MemberOrder memberOrder);

    void deleteMemberOrder(MemberOrder memberOrder);

    List<MemberOrder> queryMemberOrderPage(Map params);

    Integer queryMemberOrderPageCount(Map params);

    void saveMemberOrderBatch(List<MemberOrder> list);

    /**
     * The ByTime trio (fee total, count, page) each read a params Map, so passing one map to all
     * three keeps the figures for a time window consistent.
     */
    Double queryMemberOrderTotalOrderFeeByTime(Map params);

    Integer queryMemberOrderPageCountByTime(Map params);

    List<MemberOrder> queryMemberOrderPageByTime(Map params);

    Double sumMemberOrderMoney(Map<String, Object> params);

    @MapKey("orderType")
    Map<String, Map<String, Object>> queryMemberOrderCountByTimeGroupData(Map<String, Object> params);
}
