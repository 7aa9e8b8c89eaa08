package cn.lorrilia.platform.yinsheng.v20210929;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description: 银盛审核结果反向通知
 */
@NoArgsConstructor
@Data
public class MerchInfo {
    // 银盛请求流水号
    private String sysFlowId;
    // 银盛商户号
    private String mercId;
    // 代理商号
    private String custId;
    // 商户中文名称
    private String mercCnm;
    // 商户中文简称
    private String mercAbbr;
    // 合作方号
    private String coOperatorNo;
    /**
     * 状态
     * 01（审核通过）
     * 02（审核失败）
     * 03（审核中，有终态时默认不推送）
     */
    private String status;
    // 当status为02时，此栏位不为空，为审核失败原因。
    private String note1;
    //其他错误代码
    private String code;
    // 其他错误说明
    private String note;
    // 第三方商户号数据(代理商才有该值)
    private List<Map<String, Object>> thridMercList;
}
