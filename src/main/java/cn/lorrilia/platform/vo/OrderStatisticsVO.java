package cn.lorrilia.platform.vo;

import lombok.Data;

/**
 * 订单统计结果行（MerchantOrderMapper.queryOrderStatistics）；Java 代码未读取任何字段。
 */
@Data
public class OrderStatisticsVO {
}
