/*
 * Adds a settlement-type label and a merchant id to the inherited account fields; Lombok's
 * generated equality also compares the parent's fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.dto.AccountDTO;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@AllArgsConstructor
@NoArgsConstructor
public class AccountVO extends AccountDTO {
    private String settleTypeName;
    private String merchantId;

    /**
     * Maps a settlement-type code to its label, e.g. "011" gives the same label as "01"; an
     * unlisted code returns null and a null code throws NullPointerException in the string switch.
     */
    public static String getSettleTypeName(String settleType) {
        switch (settleType) {
            case "00":
                return "小微";
            case "01":
                return "对私法人";
            case "02":
                return "对私非法人";
            case "011":
                return "对私法人";
            case "012":
                return "非法人对私法人";
            case "021":
                return "法人对私非法人";
            case "022":
                return "非法人对私非法人";
            case "03":
                return "对公";
            default:
                return null;
        }
    }

}
