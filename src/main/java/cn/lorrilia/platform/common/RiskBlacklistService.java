/*
 * Blacklist service built on IService CRUD for RiskBlacklist. It adds single and batch inserts
 * from DTOs, merchant closing, paged RiskBlacklistVO queries filtered by a parameter map, and
 * release by id with an operator id.
 */
package cn.lorrilia.platform.common;

import cn.lorrilia.platform.dto.RiskBlacklistDTO;
import cn.lorrilia.platform.entity.RiskBlacklist;
import cn.lorrilia.platform.vo.RiskBlacklistVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Map;

/**
 *   说明：风险黑名单服务
 */
public interface RiskBlacklistService extends IService<RiskBlacklist> {

	void addData(RiskBlacklistDTO oriData);

	void closeMerch(RiskBlacklistDTO oriData);

	Page<RiskBlacklistVO> page(Page<RiskBlacklistVO> page, Map<String, Object> parameter);

	void batchAddData(RiskBlacklistDTO riskBlacklist);

	void relieve(Long id, Long operatorId);

}
