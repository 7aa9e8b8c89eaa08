/*
 * Lombok-generated accessors expose the two string fields; both default to null.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 支行信息：支行名称与联行号
 */
@Data
public class BankNameVO {
    private String branchName;
    private String unionpayCode;
}
