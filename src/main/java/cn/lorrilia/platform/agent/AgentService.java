/*
 * Declares sub-agent operations: adding an agent under a parent, paging a parent's agents with an
 * optional sort, and two ways to work out the lowest rate a user may set.
 */
package cn.lorrilia.platform.agent;

import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.vo.AgentInfo;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface AgentService {
    /**
     * 添加下级代理商
     *
     * @param userInfo
     */
    public void save(AgentInfo userInfo) ;

    /**
     * 分页查询下级代理商
     */
    public Page<AgentInfo> page(Page<AgentInfo> page, AgentInfo agentInfo, OrderItem orderItem);

    public Integer getMinSettingRate();

    public MerchantRateNew getMinSettingRateNew();
}
