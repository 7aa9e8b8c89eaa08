/*
 * Declares the merchant account service. It records success or failure of a merchant's channel
 * status, pages accounts, saves account data from DTOs, and reads one or all accounts of a user.
 * It also covers real-name and bank card audits, detail views, cashier summaries, stored images
 * and bank card edits. Two default methods need no implementation: one lists merchant base info by
 * certificate number through AccountMapper, the other fixes the toFail flag of saveV4. Most
 * lookups are keyed by a user id string, some also by channel.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.dto.BankCardDTO;
import cn.lorrilia.platform.dto.BankInfoDTO;
import cn.lorrilia.platform.dto.CertificationDTO;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.mapper.AccountMapper;
import cn.lorrilia.platform.vo.AccountVO;
import cn.lorrilia.platform.vo.BankCardVO;
import cn.lorrilia.platform.vo.IdCardVO;
import cn.lorrilia.platform.vo.StoreSummaryVO;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface AccountService extends IService<Account> {

    public void editSuccess(MerchantChannelStatus merchantChannelStatus, String userId);

    public void editFail(MerchantChannelStatus merchantChannelStatus, String userId, String failInitiator ,String failReason);

    public Page<AccountVO> page(Page<Account> page, Account account, OrderItem item);

    /**
     * Casts the base mapper to AccountMapper, so it only works for implementations whose mapper is
     * an AccountMapper.
     */
    public default List<MerchantBaseInfo> getMbiListCertNo(String certNo) {
        return ((AccountMapper) getBaseMapper()).selectMbiListByCertNo(certNo);
    }

    public void saveOrUpdate(AccountDTO accountDTO);

    public void saveV4(AccountDTO accountDTO, boolean toFail);

    /**
     * Shorthand for saveV4 with toFail set to true.
     */
    public default void saveV4(AccountDTO accountDTO) {
        this.saveV4(accountDTO, true);
    }

    public AccountDTO getAccount(String userId);

    public Map<String, AccountDTO> getAccounts(String userId);

    public void delAccount(String userId, String channel);

    /**
     * Three overloads resolve the real account from a user id, from a user id plus channel, or
     * from an Account entity that is already loaded.
     */
    public AccountDTO getRealAccount(String userId);

    public AccountDTO getRealAccount(String userId, String channel);

    public AccountDTO getRealAccount(Account account);

    public void realNameAudit(CertificationDTO certificationDTO);

    public void bankcardAudit(BankInfoDTO bankInfoDTO);

    public IdCardVO idCardDetail(String userId);

    public BankCardVO bankcardDetail(String userId);

    public void checkCert(String userId, String certNo);

    public StoreSummaryVO getReckoner(String userId, String channel);

    public StoreSummaryVO getReckonerV2(String userId, String channel);

    public void saveImage(String userId, BankCard bankCard, IdCard normalIdCard, IdCard warnIdCard, String channel);

    public void editAccountBankCard(BankCard bankCard);

    public void editAccountBankCardV2(BankCardDTO bankCardDTO);

    public boolean canEditBankCard(String userId);
}
