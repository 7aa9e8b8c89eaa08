package cn.lorrilia.platform.yinsheng.v20210929;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 进件审核结果通知
 *
      * sysFlowId   	String  请求流水号    用户请求时候传入的唯一流水
 *     mercId   	String  银盛商户号    商户审核通过后才会产生
 *     custId   	String  代理商号  代理商的custId
 *     mercCnm   	String  商户中文名称    商户的中文名称
 *     mercAbbr   	String  商户中文简称    商户的中文简称
 *     coOperatorNo   	String  合作方号
 *     noticeType   	String  通知类型    01正常审核通过，02审核不过(目前有此枚举，暂不启用)
 *     nogoRemark   	String  审核不通过原因    审核给出的原因
 *     agtMercId   	String  合作方号/商户号    （若无合作方号则填入商户号）
 *     thridMercList   	String    包括子商户号
 */
@NoArgsConstructor
@Data
public class AuditCallbackInfo {
    // 请求流水号    用户请求时候传入的唯一流水
    private String sysFlowId;
    /**
     * 银盛商户号 商户审核通过后才会产生
     */
    private String mercId;
    // 代理商号  代理商的custId
    private String custId;
    // 商户中文名称    商户的中文名称
    private String mercCnm;
    // 商户中文简称    商户的中文简称
    private String mercAbbr;
    //合作方号
    private String coOperatorNo;

    /**
     * 通知类型 01正常审核通过，02审核不过(目前有此枚举，暂不启用)
     */
    private String noticeType;

    // 审核不通过原因    审核给出的原因
    private String nogoRemark;

    /**
     * 合作方号/商户号 （若无合作方号则填入商户号）
     */
    private String agtMercId;

    /**
     * 包括子商户号
     */
    private String thridMercList;
}
