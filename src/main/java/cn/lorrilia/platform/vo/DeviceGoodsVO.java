package cn.lorrilia.platform.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 设备商品视图（商品列表与购物车共用）：商品信息、可选型号列表、最低单价；购物车里另带数量与当前型号。
 */
@Data
public class DeviceGoodsVO {

    /**
     * 购物车条目id（商品列表中为空）
     */
    private Long id;

    /**
     * 商品code
     */
    private String code;

    /**
     * code名称
     */
    private String codeName;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品图片
     */
    private String deviceLogo;

    /**
     * 简介
     */
    private String introDesc;

    /**
     * 详情
     */
    private String detail;

    /**
     * 最低单价
     */
    private BigDecimal unitPrice;

    /**
     * 可选型号，初始为空列表
     */
    private List<DeviceDetailVO> typeList = new ArrayList<>();

    /**
     * 购物车中选中的型号
     */
    private DeviceDetailVO currentType;

    /**
     * 购物车数量
     */
    private Long num;

    /**
     * 用户id
     */
    private Long userId;
}
