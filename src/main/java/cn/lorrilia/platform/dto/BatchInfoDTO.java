/*
 * Plain holder for a batch number, mccCode and licence and sign-board picture fields, with Lombok
 * accessors only.
 */
package cn.lorrilia.platform.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BatchInfoDTO {

    private String batchNo;

    private String mccCode;

    private String businessLicenseNo;

    private String businessLicensePic;

    private String shopSignBoardPic;

}
