/*
 * Contract for platform operating statistics: yesterday's trade, refund and new
 * member/store/promoter figures, a daily snapshot combining them, and chart series for trades and
 * source channels, each row a column-to-value map.
 */
package cn.lorrilia.platform.platformData;

import cn.lorrilia.platform.entity.PlatformData;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface PlatformDataService extends IService<PlatformData>{

    /** 取得昨日交易数据 **/
    PlatformData getYestDayPlatformData();

    /** 取得昨日退款数据 **/
    PlatformData getYestDayPlatformRefundData();

    /** 取得昨日新增会员/店铺/推广员数据 **/
    PlatformData getYestDayPlatformAddData();

    /** 统计前一日运营数据 **/
    PlatformData censusPlatformData();


    /** 取得交易曲线图数据 **/
    List<Map<String, Object>> getChartTransCountData();

    /** 取得来源渠道趋势图 **/
    List<Map<String, Object>> getChartChannelCountData();

}
