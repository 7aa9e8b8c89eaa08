/*
 * Looks up user levels by role code and type, and finds the level that fits a profit amount.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.vo.UserLevelVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UserLevelMapper extends BaseMapper<UserLevel> {


    List<UserLevelVO> getLevelInfoByRole(@Param("roleCode") String roleCode,@Param("type") Integer type);

    UserLevel getNowQuotaLevel(BigDecimal balanceProfit);
}
