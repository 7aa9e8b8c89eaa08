/*
 * MyBatis mapper for agent listings, without BaseMapper. Filters arrive as an AgentInfo bound
 * under the name agentInfo. Paging arrives either as a JSONObject bound under the name page or as
 * a MyBatis-Plus Page.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.vo.AgentInfo;
import cn.lorrilia.platform.vo.AgentStaffVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AgentInfoMapper {


    /**
     * The return type is a list of lists, so each call yields several row lists rather than one.
     */
    List<List<?>> selectPage(@Param("agentInfo") AgentInfo vo,@Param("page") JSONObject page);

    List<List<?>> selectPermissionPage(@Param("agentInfo") AgentInfo vo,@Param("page") JSONObject page);

    /**
     * Counts with the same agentInfo filter as selectPage but takes no page object, giving the
     * total for paging.
     */
    Long selectPageCount(@Param("agentInfo") AgentInfo vo);

    List<List<?>> selectSubAgentPage(@Param("agentInfo") AgentInfo vo, @Param("page") JSONObject page);

    /**
     * Counts with the same agentInfo filter as selectSubAgentPage, giving the sub-agent total.
     */
    Long selectSubAgentPageCount(@Param("agentInfo") AgentInfo vo);

    AgentInfo selectOne(@Param("agentInfo") AgentInfo vo);

    List<AgentInfo> selectRecentMonthPrice();

    /**
     * 查询代理商员工信息
     * @param pageVO 分页
     * @param agentStaffVO 查询信息
     * @return 员工信息
     */
    Page<AgentStaffVO> selectStaffPage(Page<AgentStaffVO> pageVO,@Param("agentStaffVO")AgentStaffVO agentStaffVO);
}
