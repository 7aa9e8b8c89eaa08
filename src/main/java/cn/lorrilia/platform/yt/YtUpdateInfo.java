package cn.lorrilia.platform.yt;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 推送货物跟踪信息实体
 */
@Data
public class YtUpdateInfo {

    /**
     * 物流订单号
     */
    private String logisticProviderID;
    /**
     * 合作商编码
     */
    private String clientID;

    /**
     * 圆通物流主单号
     */
    private String txLogisticID;
    /**
     * 信息类型状态
     */
    private String infoType;
    /**
     * 详细描述
     */
    private String infoContent;
    /**
     * 物流回传的单号
     */
    private String mailNo;
    /**
     * 包裹重量
     */
    private BigDecimal weight;
    /**
     * 时间
     */
    private String acceptTime;
    /**
     * 当前到达站
     */
    private String city;
    /**
     * 下一站地点
     */
    private String district;
    /**
     * 备注
     */
    private String remark;
    /**
     * 员工代码
     */
    private String empCode;
    /**
     * 员工姓名
     */
    private String empName;
    /**
     * 网点名称
     */
    private String orgName;
    /**
     * 网点代码
     */
    private String orgCode;
    /**
     * 网点电话
     */
    private String orgPhone;
    /**
     * 发货人联系方式
     */
    private String contactInfo;
    /**
     * 问题件原因
     */
    private String questionCause;
    /**
     * 派件员名称
     */
    private String deliveryName;
    /**
     * 签收人姓名
     */
    private String signedName;
}
