/*
 * MyBatis-Plus mapper for PlatformData that adds several lookups returning one PlatformData each,
 * and two chart queries that return result rows as maps.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.PlatformData;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 平台数据 Mapper 接口
 * </p>
 *
 */
public interface PlatformDataMapper extends BaseMapper<PlatformData> {

    /**
     * month is a String bound by name, so its format must match what the statement compares it
     * with.
     */
    PlatformData selectMonthData(@Param("month") String month);

    PlatformData getYestDayPlatformData();

    PlatformData getYestDayPlatformRefundData();

    PlatformData getYestDayPlatformAddData();

    /**
     * Each map is one result row keyed by column label; the public modifier is implicit in an
     * interface anyway.
     */
    public List<Map<String, Object>> getChartTransCountData();

    public List<Map<String, Object>> getChartChannelCountData();
}
