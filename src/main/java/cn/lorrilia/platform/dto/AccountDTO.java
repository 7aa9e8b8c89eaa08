/*
 * Extends Account with bank card, ID card, status and merchant type for account submission, and
 * carries two helpers that set or check the settlement fields. initSettleType derives settleType
 * from the card's account type and whether an ID card is present. paramCheck defaults settleType,
 * drops the ID card for settle types 01 and 03, checks that the user ids match across the parts,
 * and normalizes the account type to 01 or 02.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.exception.MsgException;

import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@Data
public class AccountDTO extends Account {
    private String status;
    @Valid
    @NotNull(message = "请完善银行卡信息")
    private BankCard bankCard;

    @Valid
    private IdCard idcard;

    private String merchantType;

    /**
     * Account type 02 gives 03, and 01 without an ID card gives 011. Any other case needs an ID
     * card and gives 021, so 01 with an ID card becomes 021. bankCard must be non-null.
     */
    public static void initSettleType(AccountDTO accountDTO) {
        BankCard bankCard = accountDTO.getBankCard();
        IdCard idCard = accountDTO.getIdcard();

        if ("02".equals(bankCard.getAccountType())) {//02 对公情况
            accountDTO.setSettleType("03");
        } else if ("01".equals(bankCard.getAccountType()) && idCard == null) {//个人账户且身份证信息未录入
            accountDTO.setSettleType("011");
        } else {
            MsgException.check(idCard == null, "请传递身份证信息");
            accountDTO.setSettleType("021");
        }
    }

    public void paramCheck() {

        // A blank settleType becomes 03, which also clears idcard in the next step.
        if (StringUtils.isBlank(getSettleType())) setSettleType("03");

        if (
                Objects.equals(getSettleType(), "01")
                        || Objects.equals(getSettleType(), "03")
        ) {
            idcard = null;//结算给企业的无身份证信息
        }
        if (idcard != null && !Objects.equals(idcard.getUserId(), getUserId()))
            throw new MsgException("用户id应保持一致");

        if (bankCard != null && !Objects.equals(bankCard.getUserId(), getUserId()))
            throw new MsgException("用户id应保持一致");
        // The user id check above passes when the card is null, so a missing card is rejected
        // here.
        if (bankCard == null) {
            throw new MsgException("缺少银行卡信息");
        } else {
            // A null type becomes 01, and 03 becomes 01 only after the license check. For example,
            // 03 ends as 01 and passes, while 04 is rejected at the end.
            if (bankCard.getAccountType() == null)
                bankCard.setAccountType("01");
            if ("02".equals(bankCard.getAccountType()) && StringUtils.isBlank(bankCard.getLicenseUrl())) {
                throw new MsgException("对公账户需要传入开户许可证");
            }
            if ("03".equals(bankCard.getAccountType())) {
                bankCard.setAccountType("01");
            }
        }
        if (!"01".equals(bankCard.getAccountType()) && !"02".equals(bankCard.getAccountType())) {
            throw new MsgException("请传入正确的银行卡类型");
        }

    }
}
