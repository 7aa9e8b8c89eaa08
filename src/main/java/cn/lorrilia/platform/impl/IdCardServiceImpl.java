/*
 * Stores identity card records keyed by user id and a user type code: getCertIdCard reads type 01,
 * getLegalIdCard reads type 03, and getReckonerIdCard reads type 02 for merchant type 1.
 * saveOrUpdate is the entry point. It routes types 01 and 03 to their own save methods, which run
 * merchant and status checks before writing. createLegalIdCard copies the type 01 card into a type
 * 03 card through that same entry point.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.IdCardMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IdCardServiceImpl extends ServiceImpl<IdCardMapper, IdCard> implements IdCardService {

    private MerchantBaseInfoService mbiService;
    private UserAppService userAppService;
    private AccountService accountService;
    private MerchantChannelStatusService mcsService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdate(IdCard entity) {
        // A user id is required because every lookup below filters on it.
        if (entity.getUserId() == null) {
            throw new MsgException("缺少用户id");
        }
        if ("01".equals(entity.getUserType())) {
            return apiSaveCertIdCard(entity);
        }
        if ("03".equals(entity.getUserType())) {
            return apiSaveLegalIdCard(entity);
        }

        // For other types, a user with a D1 account reuses that account's id card id, so the save
        // updates that row; a non-numeric id card id throws NumberFormatException.
        Account account = new Account().setUserId(entity.getUserId()).setChannelType("D1");
        account = accountService.getOne(new QueryWrapper<>(account));
        if (account != null) {
            entity.setId(Integer.parseInt(account.getIdCardId()));
        } else {
            // Without such an account, the user's existing cards of this type are deleted before
            // saving.
            IdCard exist = new IdCard().setUserId(entity.getUserId()).setUserType(entity.getUserType());
            remove(new QueryWrapper<>(exist));
        }

        return super.saveOrUpdate(entity);
    }

    @Override
    public boolean apiSaveCertIdCard(IdCard entity) {
        // The user id must parse as a long, or NumberFormatException is thrown.
        UserApp userApp = new UserApp().setUserId(Long.parseLong(entity.getUserId()));
        userApp = userAppService.queryUserApp(userApp);
        if ("01".equals(entity.getUserType())) {
            String certNo = entity.getCertNo();
            IdCard exist = new IdCard().setCertNo(certNo);
            exist.setUserId(entity.getUserId());
            exist.setUserType("01");
            exist = getOne(new QueryWrapper<>(exist));

            Integer status = userApp.getStatus();
            // editFlag is false only when status is 1 or 3 and a type 01 card with this cert
            // number already exists; e.g. status 2, or status 1 with a new cert number, gives
            // true.
            boolean editFlag = status == null || (status != 3 && status != 1) || exist == null;

            MsgException.check(!editFlag, "修改实名身份证信息请联系客服");
        }
        return super.saveOrUpdate(entity);
    }

    @Override
    public boolean apiSaveLegalIdCard(IdCard entity) {
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(entity.getUserId());
        // Compares the merchant's principal person with the submitted cert name and raises the
        // mismatch message through checkUnequals.
        MsgException.checkUnequals(mbi.getPrincipalPerson(), entity.getCertName(),
                "【法人身份】与【营业执照所属人】不一致, 请核对信息后重新提交");

        UserApp tokenUa = userAppService.queryUserAppByToken();

        IdCard certIdCard = getCertIdCard(entity.getUserId());
        // The legal card must carry exactly the cert number and name of the user's type 01 card.
        // Objects.equals lets null fields compare without throwing, and a missing type 01 card is
        // rejected.
        if (certIdCard == null || !(Objects.equals(certIdCard.getCertNo(), entity.getCertNo()) && Objects.equals(certIdCard.getCertName(), entity.getCertName()))) {
            throw new MsgException("【法人信息】应与【实名身份信息】保持一致");
        }

        // The merchant code comes from the token's user, and a channel status row of 1, 3, 8 or 9
        // must exist for it.
        LambdaQueryWrapper<MerchantChannelStatus> qMcsWrapper = Wrappers.lambdaQuery();
        qMcsWrapper.eq(MerchantChannelStatus::getMerchantCode, tokenUa.getMerchantCode());
        qMcsWrapper.in(MerchantChannelStatus::getStatus, "1", "3", "8", "9");

        // limit 1 keeps getOne from failing when several matching status rows exist.
        MerchantChannelStatus mcs = mcsService.getOne(qMcsWrapper.last("limit 1"));
        MsgException.checkNonNull(mcs, "当前状态暂不支持修改商户信息");

        // Reusing the existing type 03 card's id turns the save into an update rather than adding
        // a second legal card.
        IdCard exist = getLegalIdCard(entity.getUserId());//修改或录入
        if (exist != null) {
            entity.setId(exist.getId());
        }

        return super.saveOrUpdate(entity);
    }

    @Override
    public IdCard getCertIdCard(Object userId) {
        LambdaQueryWrapper<IdCard> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(IdCard::getUserType, "01").eq(IdCard::getUserId, userId);
        // selectOne expects at most one type 01 card per user; more than one makes MyBatis-Plus
        // throw.
        return baseMapper.selectOne(qWrapper);
    }

    @Override
    public IdCard getLegalIdCard(String userId) {
        IdCard idCard = new IdCard();
        idCard.setUserId(userId);
        idCard.setUserType("03");
        idCard = getOne(new QueryWrapper<>(idCard));
        return idCard;
    }

    @Override
    public IdCard getReckonerIdCard(String userId, String merchantType) {
        // Merchant type 1 reads the user's type 02 card. Any other type, null included, takes the
        // id card of the user's real account, or null when there is none.
        if ("1".equals(merchantType)) {
            IdCard idCard = new IdCard();
            idCard.setUserId(userId);
            idCard.setUserType("02");
            idCard = getOne(new QueryWrapper<>(idCard));
            return idCard;
        } else {
            AccountDTO realAccount = accountService.getRealAccount(userId);
            if (realAccount != null) {
                return realAccount.getIdcard();
            } else {
                return null;
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public IdCard createLegalIdCard(String userId) {
        IdCard legalIdCard = getLegalIdCard(userId);
        IdCard certIdCard = getCertIdCard(userId);
        // An existing legal card is returned as-is when its cert number equals the type 01 card's.
        if (legalIdCard != null && certIdCard != null && (certIdCard.getCertNo().equals(legalIdCard.getCertNo()))) {
            return legalIdCard;
        }
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo().setUserId(userId);
        merchantBaseInfo = mbiService.queryMerchantBaseInfo(merchantBaseInfo);
        // Only a found merchant whose type is not 1 can get a legal card, and only when its
        // principal person matches the type 01 card's name; otherwise one of the two messages is
        // thrown.
        if (merchantBaseInfo != null && !"1".equals(merchantBaseInfo.getMerchantType())) {
            if (certIdCard != null && merchantBaseInfo.getPrincipalPerson().equals(certIdCard.getCertName())) {
                legalIdCard = certIdCard;
            } else {
                throw new MsgException("法人应与营业执照上的负责人相同");
            }

            // The type 01 card object itself is reused. Clearing its id and setting type 03 makes
            // saveOrUpdate route it to apiSaveLegalIdCard, which reruns those checks and takes the
            // id of any existing legal card, overwriting that card.
            legalIdCard.setId(null);
            legalIdCard.setUserType("03");
            saveOrUpdate(legalIdCard);

            return legalIdCard;
        }
        throw new MsgException("只有个体或企业商户具备法人信息");
    }

    @Override
    public IdCard apiGetFaceCertInfo() {
        UserApp ua = userAppService.queryUserAppByToken();
        return getCertIdCard(ua.getUserId());
    }

    /**
     * Each collaborator is injected as a lazy-resolution proxy, so the target bean is looked up on
     * first use rather than when this bean is built.
     */
    @Lazy
    @Autowired
    public void setMbiService(MerchantBaseInfoService mbiService) {
        this.mbiService = mbiService;
    }

    @Lazy
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Lazy
    @Autowired
    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }

    @Lazy
    @Autowired
    public void setMcsService(MerchantChannelStatusService mcsService) {
        this.mcsService = mcsService;
    }
}
