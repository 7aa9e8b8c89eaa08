/*
 * Contract for agent accounts: three paged agent listings, a single lookup, create-or-update,
 * delete, and a paged staff listing whose sort order the caller supplies.
 */
package cn.lorrilia.platform.agentInfo;

import cn.lorrilia.platform.vo.AgentInfo;
import cn.lorrilia.platform.vo.AgentStaffVO;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface AgentInfoService {
    Page<AgentInfo> pageData(Page<AgentInfo> page, AgentInfo agentInfo);

    Page<AgentInfo> pagePermissionData(Page<AgentInfo> page, AgentInfo agentInfo);

    /**
     * 下级工作组分页
     *
     * @param page      {@link Page}
     * @param agentInfo {@link AgentInfo}
     * @return {@link Page<AgentInfo>}
     */
    Page<AgentInfo> pageSubData(Page<AgentInfo> page, AgentInfo agentInfo);

    AgentInfo getOne(AgentInfo agentInfo);

    void saveOrUpdate(AgentInfo agentInfo);

    void delete(AgentInfo agentInfo);

    /**
     * Results are sorted by the given orderItem, which in the implementation replaces any orders
     * already on the page.
     */
    Page<AgentStaffVO> staffPage(Page<AgentStaffVO> page, AgentStaffVO agentStaffVO, OrderItem orderItem);
}
