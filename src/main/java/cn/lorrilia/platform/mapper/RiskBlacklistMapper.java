/*
 * Reads risk blacklist entries in two ways: as a paged view filtered by a condition map, or as all
 * entity rows for one user id.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RiskBlacklist;
import cn.lorrilia.platform.vo.RiskBlacklistVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * Title: RiskBlacklistMapper.
 */
public interface RiskBlacklistMapper extends BaseMapper<RiskBlacklist> {

    Page<RiskBlacklistVO> selectPageVO(Page<RiskBlacklistVO> page,@Param("condition") Map<String, Object> condition);

    /**
     * There is only one unannotated argument, so #{userId} binds to it. A user with no entries
     * gets an empty list.
     */
    @Select("SELECT * FROM tb_pluss_risk_blacklist where userId = #{userId}")
    List<RiskBlacklist> getByUserId(Long userId);
}
