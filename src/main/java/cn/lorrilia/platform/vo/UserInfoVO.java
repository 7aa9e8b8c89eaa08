/*
 * Holds a flat set of user, store, organisation, merchant and payment-channel fields for passing
 * user records between layers, with no behaviour of its own. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString over every field, so any field added here joins all of
 * them automatically. Date fields tagged with @DateTimeFormat accept request text in
 * year-month-day hour:minute:second form when Spring binds them.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantChannelStatus;

import com.baomidou.mybatisplus.annotation.TableField;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * With no final fields, the constructor Lombok generates takes no arguments, so instances are
 * filled through setters, for example by a mapper or a data binder.
 */
@Data
public class UserInfoVO {

    private Integer id;

    private String storeId;

    private String storeName;

    private String userName;

    private String loginName;

    private String trueName;

    private String provinceCode;

    private String cityCode;

    private String sex;

    private String phone;

    private String email;

    private Integer status;

    private Integer uiStatus;

    private String roleCode;

    private String parentUserType;

    private Integer parentUserId;

    private String parentUserName;

    private String aliReason;

    private String wechatReason;

    private String password;

    private String creator;

    /**
     * Spring parses bound request text for this field with the given pattern, so a value in any
     * other shape fails to bind instead of being guessed.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    private String updator;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    private String version;

    private Integer parentId;

    private Integer areaId;

    private String areaCode;

    private String source;

    private String roleIds;

    private String organCode;

    private String organName;

    private String organTypeCode;

    private String organTypeName;

    private String userType;

    private String staffType;

    private String level;

    private Date startTime;

    private Date endTime;

    private String merchantCode;

    private String merchantName;

    private String merchantType;

    private String certnum;

    private String parentLoginName;

    private String parentPhone;

    private String inviteNum;

    private String spreadFlag;

    private Integer userId;

    private String contactMobile;

    private String alias;

    private String channel;

    private String sameIp;

    /**
     * 是否有新的待处理：注册、认证、风险、三方异常
     */
    @TableField(exist = false)
    private Integer condition;

    private String thirdStatus;

    private String openId;

    /**
     * 微信状态
     */
    @TableField(exist = false)
    private String mcsStatus;

    /**
     * 支付宝状态
     */
    @TableField(exist = false)
    private String ppStatus;

    /**
     * 支付宝三方状态
     */
    @TableField(exist = false)
    private String ppThirdStatus;

    /**
     * 新注册下级商户待跟踪数
     */
    @TableField(exist = false)
    private Integer nextRegisterCount;

    /**
     * 新认证下级商户待跟踪数
     */
    @TableField(exist = false)
    private Integer nextCertCount;

    /**
     * 新进件下级商户待跟踪数
     */
    @TableField(exist = false)
    private Integer nextIncomingCount;

    /**
     * 商户通路绑定状态
     */
    @TableField(exist = false)
    private List<MerchantChannelStatus> channelStatusList;

    private String isPushWxMessage;

    /**
     * As a boxed Boolean this can be null as well as true or false, and Lombok names its accessor
     * getIsBlack rather than isIsBlack.
     */
    private Boolean isBlack;


    // ----- 商户档案 -----

    private String merchantId;

    /**
     * 微信服务商商户号
     */
    private String wxMercNo;

    /**
     * 支付宝服务商商户号
     */
    private String zfbMercNo;

    /**
     * 微信切D1合作商下的子商户号
     */
    private String wxMercNoD1;

    /**
     * 微信切D0合作商下的子商户号
     */
    private String wxMercNoD0;

    /**
     * 支付宝切D1合作商下的子商户号
     */
    private String zfbMercNoD1;

    /**
     * 支付宝切D0合作商下的子商户号
     */
    private String zfbMercNoD0;

    private String levelName;

}
