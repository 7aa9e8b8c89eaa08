/*
 * Holds one cash point row for list display: its own columns, the owning merchant's base info as a
 * nested object, and the payment code strings bound to that cash point.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantBaseInfo;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * APP 收银点列表行：收银点信息、所属商户和该收银点的收款码。
 */
@Data
public class MerchantCashPlaceVO {

    /**
     * Primary key of the cash point; note it is Integer while userId is Long.
     */
    private Integer id;

    /**
     * 所属商户用户id
     */
    private Long userId;

    /**
     * 收银点名称
     */
    private String name;

    /**
     * 收银点编号
     */
    private String code;

    /**
     * 地址
     */
    private String address;

    /**
     * 备注
     */
    private String remark;

    private Date createTime;

    private Date updateTime;

    /**
     * 所属商户信息
     */
    private MerchantBaseInfo merchantBaseInfo;

    /**
     * 收银点收款码
     */
    private List<String> payCodeList;
}
