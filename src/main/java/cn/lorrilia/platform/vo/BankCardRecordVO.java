/*
 * Lombok holder pairing a current bank card entity with a new one.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.BankCard;
import lombok.Data;

@Data
public class BankCardRecordVO {
    private BankCard currentCard;
    private BankCard newCard;
}
