/*
 * Maps a merchant's store: identity and naming copied from the merchant, type, status, contact
 * email, business description, opening hours, and flags for marketing and for a payment switch
 * read by allowEcdemicPay. Fields marked exist = false (three photo URLs, a filing status, a
 * region name, page and size) are not columns; MyBatis-Plus leaves them out of generated SQL, so
 * other code fills them as query input or display output. createDt is set by the insert fill and
 * formatted with seconds for Spring binding and fastjson output.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 商户门店：每个商户一个门店，门店 id 沿用商户基本信息的 id（见 MerchantBaseInfoConverter#baseInfo2StoreInfo）。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_merchant_store")
public class MerchantStore implements Serializable {

    /**
     * With IdType.INPUT MyBatis-Plus generates no key: the id set on the object before insert is
     * written as given, and what a null id yields depends on the database column definition.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键，取商户基本信息的 id（未给出时由数据库自增）
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Integer id;

    /**
     * 门店编号
     */
    @TableField("storeId")
    private String storeId;

    /**
     * 门店名称
     */
    @TableField("storeName")
    private String storeName;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 商户名称
     */
    @TableField("merchantName")
    private String merchantName;

    /**
     * 商户简称
     */
    @TableField("alias")
    private String alias;

    /**
     * 商户类型 1 小微 2 个人 3 企业
     */
    @TableField("merchantType")
    private String merchantType;

    /**
     * 状态 1 正常 2 禁用
     */
    @TableField("status")
    private String status;

    /**
     * 邮箱
     */
    @TableField("email")
    private String email;

    /**
     * 经营描述
     */
    @TableField("productDesc")
    private String productDesc;

    /**
     * 营业开始时间
     */
    @TableField("startTime")
    private String startTime;

    /**
     * 营业结束时间
     */
    @TableField("endTime")
    private String endTime;

    /**
     * 是否参与营销 1 是
     */
    @TableField("isMarket")
    private String isMarket;

    /**
     * 异地收款开关
     */
    @TableField("payEcdemicSwitch")
    private String payEcdemicSwitch;

    /**
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    /**
     * 门头照（存于商户图片表，展示用）
     */
    @TableField(exist = false)
    private String storeHeadPic;

    /**
     * 店内环境照（展示用）
     */
    @TableField(exist = false)
    private String storeInsidePic;

    /**
     * 收银台照（展示用）
     */
    @TableField(exist = false)
    private String cashPic;

    /**
     * 直连报备状态（查询条件/展示用）
     */
    @TableField(exist = false)
    private String mcsStatus;

    /**
     * 所在地区（查询条件）
     */
    @TableField(exist = false)
    private String proName;

    /**
     * 页码
     */
    @TableField(exist = false)
    private Integer page;

    /**
     * 每页条数
     */
    @TableField(exist = false)
    private Integer size;

    /**
     * 门店是否开启异地收款（payEcdemicSwitch 为 1）
     */
    public boolean allowEcdemicPay() {
        // Only the exact string "1" enables it; null, empty, " 1" or any other value gives false,
        // and calling equals on the literal avoids a NullPointerException when the switch is
        // unset.
        return "1".equals(payEcdemicSwitch);
    }
}
