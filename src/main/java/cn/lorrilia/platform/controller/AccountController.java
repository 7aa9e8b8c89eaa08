/*
 * Exposes settlement-account endpoints under /account: save, read one or all accounts, read
 * reckoner summaries, request bank card changes and ask whether the card may be edited. Most
 * handlers first call checkOwner, which loads the user for the current request token and compares
 * its id with the userId the client sent, before the AccountService call runs. The v4 read also
 * fills in a default channel type from the merchant's valid channel status. When neither an id
 * card nor a bank card is present, it returns empty objects for both. Each handler wraps its
 * outcome with ResultGenerator.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.dto.BankCardDTO;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.StoreSummaryVO;

import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
@RequestMapping("account")
public class AccountController {
    @Autowired
    private UserAppService userAppService;
    /**
     * The qualifier picks the bean named accountService, which matters if more than one
     * AccountService bean is present.
     */
    @Autowired
    @Qualifier("accountService")
    private AccountService accountService;
    @Autowired
    private MerchantChannelStatusService mcsService;
    @Autowired
    private MerchantBaseInfoService mbiService;

    @PostMapping("/v3/save")
    public Result<Object> saveV3(@Validated @RequestBody AccountDTO accountDTO) {
        // Runs before the save, so the ownership check on the body's userId happens first.
        checkOwner(accountDTO.getUserId());
        this.accountService.saveOrUpdate(accountDTO);
        return ResultGenerator.genSuccessResult("结算人信息保存成功", "");
    }

    /**
     * Same behaviour as saveV3, an ownership check and then saveOrUpdate; only the path differs.
     */
    @PostMapping("/save/v4")
    public Result<Object> saveV4(@Validated @RequestBody AccountDTO accountDTO) {
        checkOwner(accountDTO.getUserId());
        this.accountService.saveOrUpdate(accountDTO);
        return ResultGenerator.genSuccessResult("结算人信息保存成功", "");
    }

    @GetMapping({"/v3/{userId}"})
    public Result<Object> getAccountV3(@PathVariable("userId") String userId) {
        checkOwner(userId);
        AccountDTO accountDTO = this.accountService.getAccount(userId);
        return ResultGenerator.genSuccessResult(accountDTO);
    }

    @GetMapping({"/v4"})
    public Result<Object> getAccountV4(Account account) {
        // The token user both passes the ownership check and supplies the merchant code for the
        // channel lookup below.
        UserApp tokenUa = checkOwner(account.getUserId());
        // A channel type sent by the client is kept; only a missing one gets a default.
        if (account.getChannelType() == null) {
            MerchantChannelStatus mcs = this.mcsService.getValidData(tokenUa.getMerchantCode());
            // Channel 4 maps to D0, and no valid status or any other channel maps to D1. Example:
            // a merchant whose valid status has channel 2 gets D1. Objects.equals also keeps a
            // null channel on the D1 side.
            if (mcs != null && Objects.equals(mcs.getChannel(), Integer.valueOf(4))) {
                account.setChannelType("D0");
            } else {
                account.setChannelType("D1");
            }
        }

        AccountDTO accountDTO = this.accountService.getRealAccount(account);
        // A missing account comes back as an empty DTO rather than null data.
        if (accountDTO == null) {
            accountDTO = new AccountDTO();
        }

        // Placeholders are added only when both parts are absent; if just one is null, it stays
        // null in the response.
        if (accountDTO.getIdcard() == null && accountDTO.getBankCard() == null) {
            accountDTO.setIdcard(new IdCard());
            accountDTO.setBankCard(new BankCard());
        }

        return ResultGenerator.genSuccessResult(accountDTO);
    }

    @GetMapping({"/all"})
    public Result<Object> getAccounts(@RequestParam String userId) {
        checkOwner(userId);
        Map<String, AccountDTO> result = this.accountService.getAccounts(userId);
        return ResultGenerator.genSuccessResult(result);
    }

    @GetMapping({"/reckoner/v2"})
    public Result<Object> reckonerV2(String userId, String merchantType) {
        checkOwner(userId);
        StoreSummaryVO result = this.accountService.getReckonerV2(userId, merchantType);
        return ResultGenerator.genSuccessResult("请求成功", result);
    }

    @GetMapping({"/reckoner"})
    public Result<Object> reckoner(String userId, String merchantType) {
        checkOwner(userId);
        StoreSummaryVO result = this.accountService.getReckoner(userId, merchantType);
        return ResultGenerator.genSuccessResult("请求成功", result);
    }

    @PostMapping({"/editAccountBankCard"})
    public Result<Object> editAccountBankCard(@RequestBody BankCard bankCard) {
        this.accountService.editAccountBankCard(bankCard);
        return ResultGenerator.genSuccessResult("结算账户修改已申请", null);
    }

    @PostMapping({"/editAccountBankCardV2"})
    public Result<Object> editAccountBankCardV2(@RequestBody BankCardDTO bankCard) {
        this.accountService.editAccountBankCardV2(bankCard);
        return ResultGenerator.genSuccessResult("结算账户修改已申请", null);
    }

    @GetMapping({"/canEditBankCard"})
    public Result<Object> canEditBankCard() {
        // The merchant code comes from the token user, so no merchant id is taken from the
        // request.
        UserApp userApp = this.userAppService.queryUserAppByToken();
        boolean flag = this.accountService.canEditBankCard(userApp.getMerchantCode());
        return ResultGenerator.genSuccessResult("请求成功", Boolean.valueOf(flag));
    }

    /**
     * The token's user, who must be the owner of the settlement data asked for.
     */
    private UserApp checkOwner(String userId) {
        UserApp userApp = this.userAppService.queryUserAppByToken();
        // The numeric id is appended to an empty string so both sides are compared as text; a null
        // id becomes the text "null".
        MsgException.checkUnequals(userApp.getUserId() + "", userId, "非法参数, 拒绝访问");
        return userApp;
    }
}
