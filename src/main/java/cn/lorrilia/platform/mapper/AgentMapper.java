/*
 * MyBatis mapper for agent records without BaseMapper; it takes the AgentInfo filter under the
 * name agentInfo.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.vo.AgentInfo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;

public interface AgentMapper  {


    /**
     * Receives a MyBatis-Plus Page as the first argument and returns it filled in with the page's
     * rows.
     */
    Page<AgentInfo> selectPage(Page<AgentInfo> pageVO, @Param("agentInfo") AgentInfo vo);

    AgentInfo selectOne(@Param("agentInfo") AgentInfo vo);
}
