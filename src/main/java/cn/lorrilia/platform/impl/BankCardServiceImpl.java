/*
 * Manages a user's bank cards in three ways: it lists desensitized settlement cards along with any
 * pending edit, saves cards after resolving the branch's address code, and checks a card's bank
 * name against the bank-code record for its contact line. saveOrUpdate is the write entry point.
 * Inside one transaction it fills the address code, then sends type "03" cards to saveCertBankCard
 * and all other types to saveAccountBankCard. Reads take the user from UserAppService, the
 * settlement account from AccountService and the channel state from MerchantChannelStatusService.
 * Several of these are injected lazily to delay resolving the beans.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.BankCardService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.BankCodeSxf;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.WxCityInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.BankCardMapper;
import cn.lorrilia.platform.mapper.BankCodeSxfMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.BankCardRecordVO;
import cn.lorrilia.platform.wxCityInfo.WxCityInfoService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @描述 服务实现
 */
@Service
public class BankCardServiceImpl extends ServiceImpl<BankCardMapper, BankCard> implements BankCardService {

    private MerchantAuditService sxfMerchantAuditService;
    private UserAppService userAppService;
    private WxCityInfoService wxCityInfoService;
    private BankCodeSxfMapper bankCodeSxfMapper;
    @Autowired
    private MerchantImageService imgService;
    @Autowired
    @Lazy
    private AccountService accountService;
    @Autowired
    @Lazy
    private MerchantChannelStatusService mcsService;

    @Override
    public List<Map<String, Object>> getAccBankCardList(String userId) {
        // Returns at most two entries, D1 first and then D0. An entry appears only when its
        // account exists and the merchant's channel status for that flag is 3 or 6. For example,
        // D1 at status 3 and D0 at status 6 give [{type D1, data}, {type D0, data, editData}].
        List<Map<String, Object>> result = new ArrayList<>();
        LambdaQueryWrapper<UserApp> qWrapper = new LambdaQueryWrapper<>();
        qWrapper.eq(UserApp::getUserId, userId);
        UserApp ua = userAppService.getOne(qWrapper);

        // 查询D1结算账户数据
        AccountDTO d1 = accountService.getRealAccount(userId, "D1");
        // A missing D1 account returns the empty list at once, so D0 is not checked in that case.
        if (d1 == null) {
            return result;
        }
        LambdaQueryWrapper<MerchantChannelStatus> mcsQueryWrapper = Wrappers.lambdaQuery();
        mcsQueryWrapper.eq(MerchantChannelStatus::getMerchantCode, ua.getMerchantCode());
        mcsQueryWrapper.eq(MerchantChannelStatus::getVirChannelFlag, "D1");
        mcsQueryWrapper.in(MerchantChannelStatus::getStatus, "3", "6");
        MerchantChannelStatus mcs = mcsService.getOne(mcsQueryWrapper);
        if (mcs != null) {
            Map<String, Object> d1Data = new HashMap<>(4);
            d1Data.put("type", "D1");
            d1Data.put("data", BankCard.desensitized(d1.getBankCard()));
            // For status 6, the proposed card stored in the account's bak object is also returned
            // under editData, desensitized like the current card.
            if ("6".equals(mcs.getStatus())) {
                //编辑待审
                BankCard edit = d1.getBak().toJavaObject(BankCard.class);
                d1Data.put("editData", BankCard.desensitized(edit));
            }
            result.add(d1Data);
        }

        // 查询D0结算账户数据
        AccountDTO d0 = accountService.getRealAccount(userId, "D0");
        if (d0 == null) {
            return result;
        }
        // The same wrapper is reused, so clear() must drop the D1 conditions first. Otherwise both
        // flag conditions would be combined and no row could match.
        mcsQueryWrapper.clear();
        mcsQueryWrapper.eq(MerchantChannelStatus::getMerchantCode, ua.getMerchantCode());
        mcsQueryWrapper.eq(MerchantChannelStatus::getVirChannelFlag, "D0");
        mcsQueryWrapper.in(MerchantChannelStatus::getStatus, "3", "6");
        mcs = mcsService.getOne(mcsQueryWrapper);
        if (mcs != null) {
            Map<String, Object> d0Data = new HashMap<>(4);
            d0Data.put("type", "D0");
            d0Data.put("data", BankCard.desensitized(d0.getBankCard()));
            if ("6".equals(mcs.getStatus())) {
                //编辑待审
                BankCard edit = d0.getBak().toJavaObject(BankCard.class);
                d0Data.put("editData", BankCard.desensitized(edit));
            }
            result.add(d0Data);
        }

        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdate(BankCard entity) {

        WxCityInfo wxCityInfo = new WxCityInfo();

        // All three branch fields must be present. Province P, city C and area A build the lookup
        // name "中国,P,C,A". If the lookup finds nothing, the address number is left as it was.
        if (entity.getBranchProvince() != null && entity.getBranchCity() != null && entity.getBranchArea() != null) {
            wxCityInfo.setCityName("中国," + entity.getBranchProvince() + "," + entity.getBranchCity() + "," + entity.getBranchArea());
            wxCityInfo = wxCityInfoService.queryWxCityInfo(wxCityInfo);
            // 所属地址编号
            if (wxCityInfo != null) {
                entity.setBankAddressNo(wxCityInfo.getCityCode());
            }
        }
        // Account type must be non-null here. "03" goes to saveCertBankCard and every other value
        // goes to saveAccountBankCard.
        if (entity.getAccountType().equals("03")) {
            return saveCertBankCard(entity);
        }
        return saveAccountBankCard(entity);
    }

    @Override
    public boolean saveCertBankCard(BankCard entity) {
        // Checked again here because this method is public and can be called without going through
        // saveOrUpdate.
        if (!"03".equals(entity.getAccountType())) return false;
        // Long.parseLong throws NumberFormatException when the card's userId string is not
        // numeric.
        UserApp ua = new UserApp().setUserId(Long.parseLong(entity.getUserId()));
        ua = userAppService.getOne(new QueryWrapper<>(ua));
        // A user with status 3 may not change this card, and the MsgException stops the save
        // before any write.
        if (Objects.equals(3, ua.getStatus())) {
            throw new MsgException("当前状态不能修改实名银行卡信息");
        }
        BankCard exist = new BankCard().setUserId(entity.getUserId()).setAccountType("03");
        exist = this.getOne(new QueryWrapper<>(exist));
        // An existing type 03 card is overwritten by copying its id onto the incoming entity. Only
        // when none exists is a new row inserted, so this path never adds a second one.
        if (exist != null) {
            entity.setId(exist.getId());
            return this.updateById(entity);
        }
        return this.save(entity);
    }

    @Override
    public boolean saveAccountBankCard(BankCard entity) {
        if ("03".equals(entity.getAccountType())) return false;

        return false;
    }

    @Override
    public void checkBankInfo(BankCard bankCard) {
        BankCodeSxf bankCodeSxf = new BankCodeSxf();
        bankCodeSxf.setCnapsCode(bankCard.getContactLine());
        bankCodeSxf = bankCodeSxfMapper.selectOne(new QueryWrapper<>(bankCodeSxf));
        // replace removes every "银行" from the name, so 招商银行 becomes 招商. That result must then
        // appear inside the bank name of the record found by contactLine.
        String bankName = bankCard.getBankName().replace("银行", "");
        // The short form is expanded so that it can match the record's longer bank name.
        if ("浦发".equals(bankName)) bankName = "浦东发展";
        if (bankCodeSxf == null || !bankCodeSxf.getBankName().contains(bankName)) {
            // A stripped name of 其他 never throws, even when no record is found. Any other
            // mismatch, or a missing record, raises the MsgException.
            if (!"其他".equals(bankName))
                MsgException.throwException("开户行与支行信息不匹配，请检查银行卡信息");
        }
    }

    @Override
    public Page<BankCardRecordVO> pageBankCardRecord(Page<BankCardRecordVO> page, Long userId) {
        return null;
    }

    // Function: setter注入
    @Lazy
    @Autowired
    public void setSxfMerchantAuditService(MerchantAuditService sxfMerchantAuditService) {
        this.sxfMerchantAuditService = sxfMerchantAuditService;
    }

    @Lazy
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Lazy
    @Autowired
    public void setWxCityInfoService(WxCityInfoService wxCityInfoService) {
        this.wxCityInfoService = wxCityInfoService;
    }

    @Autowired
    public void setBankCodeSxfMapper(BankCodeSxfMapper bankCodeSxfMapper) {
        this.bankCodeSxfMapper = bankCodeSxfMapper;
    }
}
