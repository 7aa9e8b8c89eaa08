/*
 * Service contract for MemberOrder records: inherited MyBatis-Plus CRUD plus single, list, paged,
 * time-ranged and aggregate queries, most of them taking raw parameter maps passed unchanged to
 * the mapper.
 */
package cn.lorrilia.platform.memberOrder;

import cn.lorrilia.platform.entity.MemberOrder;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface MemberOrderService extends IService<MemberOrder> {

    MemberOrder queryMemberOrder(MemberOrder memberOrder);

    List<MemberOrder> queryMemberOrderList(MemberOrder memberOrder);

    void saveMemberOrder(MemberOrder memberOrder);

    void updateMemberOrder(MemberOrder memberOrder);

    void deleteMemberOrder(MemberOrder memberOrder);

    /**
     * Paired with queryMemberOrderPageCount, which takes a map of the same kind.
     */
    List<MemberOrder> queryMemberOrderPage(Map map);

    Integer queryMemberOrderPageCount(Map map);

    /**
     * The implementation returns 0 rather than null when the mapper yields no total.
     */
    Double queryMemberOrderTotalOrderFeeByTime(Map map);

    Integer queryMemberOrderPageCountByTime(Map map);

    Map<String, Map<String, Object>> queryMemberOrderCountByTimeGroupData(Map map);

    List<MemberOrder> queryMemberOrderPageByTime(Map<String, Object> param);

    Double sumMemberOrderMoney(Map<String, Object> param);

}
