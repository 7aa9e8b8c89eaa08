/*
 * Entity for the user table, mapped through MyBatis-Plus. It mixes real columns with many fields
 * marked exist = false, which are left out of SQL and only carry request or response data in
 * memory and JSON. Lombok generates chained getters and setters. The static helpers build a record
 * with default status values and copy the sort order, role code and level code from a source user
 * onto a target user.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 用户表(UserApp)实体类
 */
@Accessors(chain = true)
@Data
public class UserApp {
    @ApiModelProperty("id")
    @TableId
    private Long id;
    @ApiModelProperty("登陆账号")
    private String loginName;
    @ApiModelProperty("用户id")
    private Long userId;
    @ApiModelProperty("用户名称")
    private String userName;
    @ApiModelProperty("用户类型   promoter：推广人 ，staff：员工")
    private String userType;
    @ApiModelProperty("员工类型   0 店长  1 收银员  2 店员")
    private Integer staffType;
    @ApiModelProperty("头像")
    private String logo;
    @ApiModelProperty("推广等级")
    private Integer level;
    @ApiModelProperty("创建时间")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    private Date createDt;
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @TableField(value="updateDt", fill = FieldFill.INSERT_UPDATE,update="now()")
    private Date updateDt;
    @ApiModelProperty("推广分润")
    private Double extendProfit;
    /**
     * Real-name verification state, using the codes 0 to 3 listed in the description. newInstance
     * starts it at 0.
     */
    @ApiModelProperty("是否实名认证 0未实名  1 审核中 2 审核失败 3 已审核")
    private Integer status;
    @ApiModelProperty("粉丝分润")
    private Double fansProfit;
    @ApiModelProperty("已提现分润")
    private Double cashProfit;
    @ApiModelProperty("上级编码")
    private Long parentId;
    @ApiModelProperty("超级服务商业务员id")
    private Long agentStaffId;
    @ApiModelProperty("我的邀请码")
    private String inviteNum;
    @ApiModelProperty("交易额")
    private Double tradeMoney;
    /**
     * Fields with exist = false are never read from or written to the table, so they stay null
     * after a plain select unless the calling code fills them.
     */
    @TableField(exist = false)
    @ApiModelProperty("身份证号")
    private String certnum;
    @ApiModelProperty("实名认证审核失败原因")
    private String certReason ;
    @TableField(exist = false)
    @ApiModelProperty("开户支行")
    private String bankBranch;
    @TableField(exist = false)
    @ApiModelProperty("银行名称")
    private String bankName;
    @TableField(exist = false)
    @ApiModelProperty("银行卡号")
    private String bankNo;
    @TableField(exist = false)
    @ApiModelProperty("银行卡绑定手机号")
    private String phone;
    /**
     * Bank card state, using the same 0 to 3 codes as status. newInstance starts it at 0.
     */
    @ApiModelProperty("是否添加银行卡 0未添加 1 审核中 2 审核失败 3 已审核")
    private Integer bankStatus;
    @ApiModelProperty("银行卡认证审核失败原因")
    private String bankReason;
    @ApiModelProperty("商家编码")
    private String merchantCode;
    /**
     * Not written by newInstance. setSort derives it from a source record's value.
     */
    private Integer sort;
    @TableField(exist = false)
    @ApiModelProperty("商户简称")
    private String merchantName;
    @TableField(exist = false)
    @ApiModelProperty("门店名称")
    private String storeName;
    @TableField(exist = false)
    @ApiModelProperty("门店id")
    private String storeId;
    @TableField(exist = false)
    @ApiModelProperty("联系人姓名")
    private String contactName;
    @TableField(exist = false)
    @ApiModelProperty("经营内容描述")
    private String productDesc;
    @TableField(exist = false)
    @ApiModelProperty("营业执照号")
    private String bussAuthNum;
    @TableField(exist = false)
    @ApiModelProperty("通道切换字段 0 支付宝微信官方通道 1乐刷通道")
    private Integer aisleSwitch;
    @ApiModelProperty("token")
    private String token;
    @ApiModelProperty("是否播报  0不播报  1播报")
    private String isVoice;
    @ApiModelProperty("父节点id数组")
    private String pIdArr;
    @TableField(exist = false)
    private String auditReason;
    @ApiModelProperty("是否固定费率")
    private String isFixedRate;
    /**
     * The column is named explicitly, so the camelCase name is used as written. Without it,
     * MyBatis-Plus's default camel-to-underscore mapping would apply.
     */
    @TableField(value = "autoAudit")
    private String autoAudit;
    @TableField(value = "payEcdemicSwitch")
    private String payEcdemicSwitch;
    @TableField(value = "isMarket")
    private String isMarket;
    @TableField(value = "isUnionPay")
    private String isUnionPay;
    /**
     * roleCode and levelCode are written as a pair by setRoleInfo.
     */
    @TableField(value = "roleCode")
    private String roleCode;
    @TableField(value = "levelCode")
    private String levelCode;
    @TableField(exist = false)
    @ApiModelProperty("企业类填写：营业执照名称，执照如无名称，可填“个体户XXX”（执照上姓名）；小微商户填“商户_XXX”（身份证姓名）仅传参需要 无需添加字段")
    private String licenseFullName;
    @TableField(exist = false)
    @ApiModelProperty("")
    private List<MerchantImage> merchantImagesList;
    @TableField(exist = false)
    @ApiModelProperty("")
    private String registUrl;
    @TableField(exist = false)
    @ApiModelProperty("")
    private String password;
    @TableField(exist = false)
    @ApiModelProperty("")
    private Integer merchantStatus;
    @TableField(exist = false)
    @ApiModelProperty("")
    private String merchantReason;

    @TableField(exist = false)
    private String merchantType;

    @TableField(exist = false)
    private String bankCertName;

    /**
     * Kept in memory only, as a list, next to the persisted pIdArr string.
     */
    @TableField(exist = false)
    private List<String> parentIdList;
    @TableField(exist = false)
    private String alias;
    @TableField(exist = false)
    private Double totalMoney;
    @TableField(exist = false)
    private String type;
    @TableField(exist = false)
    private BigDecimal rate;

    @TableField(exist = false)
    private Integer size;

    @TableField(exist = false)
    private Integer page;
    @TableField(exist = false)
    private Long mercId;
    @TableField(exist = false)
    private String merchantId;
    /**
     * A string code, not an Integer like status. newInstance sets it to "0".
     */
    @TableField(exist = false)
    private String merchantAuditStatus;
    @TableField(exist = false)
    private MerchantBaseInfo merchantBaseInfo;

    @TableField(exist = false)
    private MerchantBankCard merchantBankCard;

    @TableField(exist = false)
    private BankCard bankCard;

    @TableField(exist = false)
    private IdCard idCard;
    @TableField(exist = false)
    private Date startDate;
    @TableField(exist = false)
    private Date endDate;
    @TableField(exist = false)
    private String thirdStatus;
    @TableField(exist = false)
    private String storeId2;
    @TableField(exist = false)
    private String mcsStatus;
    @TableField(exist = false)
    private String remark;
    @TableField(exist = false)
    private String updateTime;
    @TableField(exist = false)
    private String ppStatus;
    @TableField(exist = false)
    private String ppThirdStatus;
    @TableField(exist = false)
    private String pluginRemark;
    @TableField(exist = false)
    private List<MerchantChannelStatus> channelStatusList;
    @TableField(exist = false)
    private String payPassword;
    @TableField(exist = false)
    private String permissionBill;
    @TableField(exist = false)
    private String faceCert;
    @TableField(exist = false)
    private String faceCompare;

    private String spreadFlag;

    /**
     * 用户编号
     */
    @TableField(value = "userNo")
    private String userNo;

    /**
     * setRoleInfo overwrites this only when it receives a non-null value and the source has a role
     * code.
     */
    @TableField(value = "typeMark")
    private Integer typeMark;

    @TableField(value = "areaMark")
    private Integer areaMark;

    /**
     * 密钥
     */
    @TableField(value = "jfShopKey")
    private String jfShopKey;


    /**
     * Stamps createDt with the current time and sets the three state fields to zero codes.
     * updateDt is left null here and is left to the MyBatis-Plus fill or the now() expression.
     */
    public static UserApp newInstance() {
        UserApp userApp = new UserApp();
        Date date = new Date();
        userApp.setCreateDt(date);
        userApp.setStatus(0);
        userApp.setMerchantAuditStatus("0");
        userApp.setBankStatus(0);
        return userApp;
    }
    /**
     * Does nothing if either argument is null. Otherwise the target's sort becomes the source's
     * sort plus one, with a null source sort counted as 0. For example, source sort 3 gives 4, and
     * a null source sort gives 1.
     */
    public static void setSort(UserApp source,UserApp target){
        if(source == null){
            return;
        }
        if(target == null){
            return;
        }
        if (source.getSort() == null){
            target.setSort(1);
        }else{
            target.setSort(source.getSort() + 1);
        }
    }
    /**
     * Does nothing if either argument is null. A source without a role code gives the target
     * SV2/LV1. ZY_BST maps to level T1 and SV2 maps to level LV1.
     */
    public static void setRoleInfo(UserApp source,UserApp target,Integer typeMark){
        if(source == null){
            return;
        }
        if(target == null){
            return;
        }
        if (source.getRoleCode() == null){
            target.setRoleCode("SV2");
            target.setLevelCode("LV1");
            // Returning early here means typeMark is not applied when the source role code is
            // null.
            return;
        }else{
            // There is no default branch. An unrecognised source role code leaves the target's
            // roleCode and levelCode unchanged, but typeMark is still applied below.
            switch (source.getRoleCode()){
                case "ZY_BST":
                    target.setRoleCode("ZY_BST");
                    target.setLevelCode("T1");
                    break;
                case "SV2":
                    target.setRoleCode("SV2");
                    target.setLevelCode("LV1");
                    break;
            }
        }
        // A null typeMark keeps whatever typeMark the target already holds.
        if(typeMark!=null){
            target.setTypeMark(typeMark);
        }
    }
}
