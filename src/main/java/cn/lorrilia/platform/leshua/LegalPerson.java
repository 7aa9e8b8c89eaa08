/*
 * credentialType is a boxed Integer; the ID card dates and picture fields are all kept as strings.
 */
package cn.lorrilia.platform.leshua;

import lombok.Data;

/**
 * 乐刷进件的法人信息
 */
@Data
public class LegalPerson {
    private Integer credentialType;
    private String legalName;
    private String idCardNo;
    private String idCardStart;
    private String idCardEnd;
    private String idcardFrontPic;
    private String idcardBackPic;
}
