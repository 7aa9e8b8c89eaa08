/*
 * Adds one aggregate to the inherited MyBatis-Plus CRUD for the move-records entity; its filter
 * comes from a wrapper the caller builds.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantMoveRecords;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface MerchantMoveRecordsMapper extends BaseMapper<MerchantMoveRecords> {
    /**
     * Sums payNum over the rows the wrapper's segment selects (it is not a row count), and IFNULL
     * turns an empty match into 0 instead of null.
     */
    @Select("select IFNULL(sum(payNum),0) from tb_pluss_merchant_move_records ${ew.customSqlSegment}")
    Integer getPaySuccessCount(@Param("ew") Wrapper<MerchantMoveRecords> queryWrapper);
}
