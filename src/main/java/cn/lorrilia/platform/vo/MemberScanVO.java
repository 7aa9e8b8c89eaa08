package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * @description 查询会员扫码cost列表VO
 */
@Data
public class MemberScanVO {
    /**
     * 门店名称
     */
    @ApiModelProperty("门店名称")
    private String storeName;

    /**
     * 操作人名称
     */
    @ApiModelProperty("操作人名称")
    private String loginName;

    /**
     * 消费时间
     */
    @ApiModelProperty("消费时间")
    private Date createDt;

    /**
     * 消费金额
     */
    @ApiModelProperty("消费金额")
    private String consumeFee;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String remark;
    /**
     * 订单号
     */
    @ApiModelProperty("订单号")
    private String orderNumber;
}
