package cn.lorrilia.platform.vo;

import lombok.Data;

/**
 * 门店签约列表行（MerchantStoreMapper.queryStoreSignList）；Java 代码未读取任何字段。
 */
@Data
public class StoreSignVO {
}
