package cn.lorrilia.platform.dto;

import lombok.Data;

/**
 * 商户活跃数据分页的查询条件与结果行（MerchantBaseInfoMapper.pageActiveData）；Java 代码未读取任何字段。
 */
@Data
public class MercActiveDataDTO {
}
