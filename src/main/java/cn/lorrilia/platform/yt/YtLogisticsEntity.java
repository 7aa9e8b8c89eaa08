package cn.lorrilia.platform.yt;

import lombok.Data;

/**
 * 圆通物流请求参数封装
 */
@Data
public class YtLogisticsEntity {

    /**
     * 数据签名
     */
    private String data_digest;

    /**
     * 合作商编码
     */
    private String clientId;

    /**
     * logistics_interface 业务类型
     */
    private String type;

    /**
     * 业务内容
     */
    private String logistics_interface;
}
