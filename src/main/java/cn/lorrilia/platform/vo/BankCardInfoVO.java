/*
 * Bank card recognition result; the snake_case field names give snake_case Lombok accessors, and
 * the card type is a string code.
 */
package cn.lorrilia.platform.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BankCardInfoVO {
    @ApiModelProperty("银行卡卡号")
    private String bank_card_number;
    @ApiModelProperty("银行名，不能识别时为空")
    private String bank_name;
    @ApiModelProperty("银行卡有效期")
    private String valid_date;
    @ApiModelProperty("银行卡类型，0:不能识别; 1: 借记卡; 2: 信用卡")
    private String bank_card_type;
}
