/*
 * Holds one merchant's onboarding record for a payment channel and turns its string status codes
 * into the views that other code needs. getStatus normalizes the raw field, reading manual-entry
 * code 11 as 1, and isPayment and every static check go through that getter. getAppStatus folds
 * the internal codes into the smaller set that the app shows. The static checks guard the submit
 * and audit steps, and each one gives its own result for a null record.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.exception.MsgException;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;
import java.util.Objects;

/**
 * <p>
 * 商家通道表
 * </p>
 *
 */
@Data
@Accessors(chain = true)
public class MerchantChannelStatus {

    /**
     * Values for the valid field: -1 marks the record invalid and 0 marks it normal.
     */
    public static final int VALID_STATUS_BAN = -1;
    public static final int VALID_STATUS_NORMAL = 0;

    /**
     * 授权状态：0-未授权；1-已授权
     */
    public static final String AUTHORIZATION_STATUS_UNAUTHORIZED ="0";
    public static final String AUTHORIZATION_STATUS_AUTHORIZED = "1";

    /***
     * 审核状态
     *
     *  0=未进件，1=审核中，2=审核被拒，3=审核成功,4=人工一审成功,5=复审被拒,6=自动审核成功录单,7=自动进件中,8=门店待签约
     *
     *  9=门店已签约
     */

    /*** 审核状态：0-未进件*/

    public static final String AUDIT_STATUS_RESET ="0";

    /*** 审核状态：1-审核中*/

    public static final String AUDIT_STATUS_EXAMINING ="1";


    /*** 审核状态：11-人工进件*/

    public static final String AUDIT_STATUS_ARTIFICIAL_EXAMINING ="11";


    /*** 审核状态：2-审核被拒绝*/

    public static final String AUDIT_STATUS_REJECT ="2";


    /*** 审核状态：3-审核成功*/

    public static final String AUDIT_STATUS_SUCCESS ="3";

    /*** 审核状态：4-人工一审成功*/
    public static final String AUDIT_STATUS_FIRST_TRIAL_SUCCESS ="4";

    /*** 审核状态：5-人工复审被拒*/
    public static final String AUDIT_STATUS_REVIEW_REJECT ="5";

    /*** 审核状态：6-自动审核成功*/
    public static final  String AUDIT_STATUS_DATA_EDIT ="6";

    /*** 审核状态：7-自动进件中*/
    public static final String AUDIT_STATUS_QUICK_CASH ="7";

    /*** 审核状态：8-门店待签约*/
    public static final String AUDIT_STATUS_WAITING_SIGN ="8";

    /*** 审核状态：9-门店已签约*/
    public static final String AUDIT_STATUS_SIGNED ="9";

    /**
     * 第三方审核状态：未进件
     */
    public static final String AUDIT_THIRD_STATUS_WAITING = "-100";

    /**
     * 第三方审核状态：审核中
     */
    public static final String AUDIT_THIRD_STATUS_AUDITING = "-999";



    /**
     * 主键Id
     */
    @TableId
    private Integer id;

    /**
     * 商家通道Id
     */
    private Integer channel;

    /**
     * 商家通道码
     */
    private String merchantCode;

    /**
     * 第三方商家号
     */
    private String merchantId;

    /**
     * 审核状态
     */
    private String status;

    /**
     * 授权状态
     */
    private String authorizationStatus;


    /**
     * 第三方审核状态
     */
    private String thirdStatus;

    /**
     * 备注
     */
    private String remark;

    /**
     * 创建时间
     */
    @TableField(insertStrategy = FieldStrategy.NEVER,updateStrategy = FieldStrategy.NEVER)
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(insertStrategy = FieldStrategy.NEVER,updateStrategy = FieldStrategy.NEVER)
    private Date updateTime;

    /**
     * 第三方进件申请单号
     */
    private String applicationId;

    /**
     * 进件结果回调成功否
     */
    private String callbackStatus;

    /**
     * 结算模式：T1，T0
     */
    private String settlementType;
    /**
     * 新建商家的源商家代码 TB_PLUSS_MERCHANT code
     */
    private String srcMerchantNo;
    /**
     * 虚拟商家标识 1虚拟 null或0非虚拟
     */
    @TableField(insertStrategy = FieldStrategy.NEVER,updateStrategy = FieldStrategy.NEVER)
    private String virChannelFlag;
    /**
     * 关联登记时保存的用户id
     */
    @TableField(exist = false)
    private Long userId;
    /**
     * 扩展信息，根据不同的channel，存储不同的字段内容
     */
    private JSONObject extra;
    /**
     * 有效状态 -1无效 0正常
     */
    private Integer valid;

    /**
     * 商家名称
     */
    @TableField(insertStrategy = FieldStrategy.NEVER,updateStrategy = FieldStrategy.NEVER)
    private String mercName;


    /**
     * 给app端包装
     */
    public String getAppStatus() {
        // A record still at 0 whose third-party status is also the not-submitted marker -100 is
        // shown as rejected (2). A 0 with any other third-party status falls through and is
        // returned as 0.
        if (Objects.equals(status, AUDIT_STATUS_RESET) && Objects.equals(thirdStatus, AUDIT_THIRD_STATUS_WAITING)) {
            //这种情况返回认为是被拒
            return AUDIT_STATUS_REJECT;
        }
        // Codes 6 to 9 are collapsed for the app: 6 (auto-approved) shows as success 3, while 7, 8
        // and 9 show as in review 1, so a record with status 8 returns 1.
        if (AUDIT_STATUS_DATA_EDIT.equals(status)){
            return AUDIT_STATUS_SUCCESS;
        }
        if (AUDIT_STATUS_QUICK_CASH.equals(status)){
            return AUDIT_STATUS_EXAMINING;
        }
        if (AUDIT_STATUS_WAITING_SIGN.equals(status)){
            return AUDIT_STATUS_EXAMINING;
        }
        if (AUDIT_STATUS_SIGNED.equals(status)){
            return AUDIT_STATUS_EXAMINING;
        }
        // Any other value, including null and code 11 because the field is read directly here, is
        // returned unchanged.
        return status;
    }

    /**
     * Replaces the Lombok getter, so every caller of getStatus sees 11 as 1, while setStatus still
     * stores the raw value.
     */
    public String getStatus(){
        if (AUDIT_STATUS_ARTIFICIAL_EXAMINING.equals(status)){
            return AUDIT_STATUS_EXAMINING;
        }
        return status;
    }

    /**
     * True only for codes 3, 4 or 6 after normalization, which for a non-null record is the same
     * answer isAudited gives.
     */
    public boolean isPayment(){
        boolean flag = false;
        if(AUDIT_STATUS_SUCCESS.equals(this.getStatus()) || AUDIT_STATUS_FIRST_TRIAL_SUCCESS.equals(this.getStatus()) || AUDIT_STATUS_DATA_EDIT.equals(this.getStatus())){
            flag = true;
        }
        return flag;
    }


    /**
     * Blocks a repeat submission while a review is open. It passes silently for a null record or a
     * null status, and reports an error through MsgException when the normalized status is 1,
     * which also covers a stored 11.
     */
    public static void checkReqAudit(MerchantChannelStatus merchantChannelStatus){
        if(merchantChannelStatus == null){
            return ;
        }

        String status = merchantChannelStatus.getStatus();
        if(status == null){
            return;
        }
        if (AUDIT_STATUS_EXAMINING.equals(status)){
            MsgException.throwException("进件审核中，请勿重复进件");
        }
    }

    /**
     * Allows an audit only when the normalized status is 1 and the third-party status is -100. For
     * example, status 11 with thirdStatus -100 passes, while status 1 with -999 fails.
     */
    public static void checkCanAudit(MerchantChannelStatus merchantChannelStatus){
        if(merchantChannelStatus == null){
            MsgException.throwException("商户未提交审核");
            // Stops here if throwException returns, because the null record would otherwise be
            // dereferenced next.
            return;
        }
        String status = merchantChannelStatus.getStatus();
        String thirdStatus = merchantChannelStatus.getThirdStatus();
        if(! (AUDIT_STATUS_EXAMINING.equals(status) && AUDIT_THIRD_STATUS_WAITING.equals(thirdStatus)) ){
            MsgException.throwException("不符合商户审核条件");
        }
    }

    public static boolean isAudited(MerchantChannelStatus mcs){
        if(mcs == null){
            return false;
        }
        return AUDIT_STATUS_SUCCESS.equals(mcs.getStatus()) || AUDIT_STATUS_DATA_EDIT.equals(mcs.getStatus()) || AUDIT_STATUS_FIRST_TRIAL_SUCCESS.equals(mcs.getStatus());
    }

    /**
     * Narrower than isAudited: only full success 3 counts, so 4 and 6 return false.
     */
    public static boolean isAuditedEditable(MerchantChannelStatus mcs){
        if(mcs == null){
            return false;
        }
        return AUDIT_STATUS_SUCCESS.equals(mcs.getStatus());
    }

    /**
     * A missing record returns true, so a merchant who has never applied can edit. Otherwise only
     * rejected 2 or not-submitted 0 qualify.
     */
    public static boolean isUnauditedEditable(MerchantChannelStatus mcs) {
        if(mcs == null){
            return true;
        }
        return AUDIT_STATUS_REJECT.equals(mcs.getStatus()) || AUDIT_STATUS_RESET.equals(mcs.getStatus());
    }
}
