package cn.lorrilia.platform.dto;

import lombok.Data;

/**
 * 保存地区映射请求：原始地区码、目标通道（sxf/ryx/ys）及该通道下的省市区名称；
 * 目标地区码与通道号由服务端解析后填入。
 */
@Data
public class RegionReflectDTO {

    /**
     * 目标通道：sxf / ryx / 其他按 ys
     */
    private String type;

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 区
     */
    private String area;

    /**
     * 渠道号
     */
    private Integer channel;

    /**
     * 原始地区码值
     */
    private Integer regionSrc;

    /**
     * 目标地区码值
     */
    private Integer regionDes;
}
