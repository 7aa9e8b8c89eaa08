package cn.lorrilia.platform.vo;

import lombok.Data;

/**
 * 商户收付款设备视图（MerchantDeviceMapper 分页结果行）；Java 代码未读取任何字段。
 */
@Data
public class DeviceVO {
}
