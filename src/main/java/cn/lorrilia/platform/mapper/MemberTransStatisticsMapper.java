/*
 * Builds and reads member transaction statistics for a billing window given as two date strings,
 * on top of inherited MyBatis-Plus CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MemberTransStatistics;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;

public interface MemberTransStatisticsMapper extends BaseMapper<MemberTransStatistics> {

    /**
     * Takes the window as String dates with no user and returns nothing; selectOneDuringBill reads
     * one user's statistics for a window given in the same String form.
     */
    void insertDuringBill(@Param("startDate") String startDate, @Param("endDate") String endDate);

    /**
     * 查询下发日期内的统计信息
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @param userId    用户 ID
     * @return 统计信息
     */
    MemberTransStatistics selectOneDuringBill(@Param("startDate") String startDate, @Param("endDate") String endDate,
                                              @Param("userId") String userId);
}
