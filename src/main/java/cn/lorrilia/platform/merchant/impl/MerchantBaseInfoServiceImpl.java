/*
 * Implements merchant onboarding and reporting on the MyBatis-Plus service base for the merchant
 * base-info table, where rows are found by user id or merchant code. Onboarding methods read the
 * logged-in account from its token and write the base-info row through the
 * saveMerchantBaseInfo(MerchantBaseInfo) upsert. They then create or update the related store,
 * image, identity, bank and account rows. Merchant codes and binding codes are generated on first
 * save and written back to the account, and stores of one merchant share a binding code. Read
 * methods build detail views, paged lists and trade rankings from order statistics, bill
 * statistics and mapper queries. Reward granting runs asynchronously and adds activity rebates
 * once trade volume since approval reaches configured quotas.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.BankCardService;
import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.aliMcc.AliMccService;
import cn.lorrilia.platform.bill.MerchantBillStatisticsService;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.converter.MerchantBaseInfoConverter;
import cn.lorrilia.platform.dict.DictService;
import cn.lorrilia.platform.dto.BusinessLicenseDTO;
import cn.lorrilia.platform.dto.MercActiveDataDTO;
import cn.lorrilia.platform.dto.MercOrderDataDTO;
import cn.lorrilia.platform.dto.MercTradeDataDTO;
import cn.lorrilia.platform.dto.MerchantBaseInfoDTO;
import cn.lorrilia.platform.entity.ActivityEnroll;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.Dict;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantBillStatistics;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.MerchantMarket;
import cn.lorrilia.platform.entity.MerchantOrderStatistics;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.RegionCodeLs;
import cn.lorrilia.platform.entity.RoleUserInfo;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.ActivityEnrollMapper;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.mapper.MerchantMarketMapper;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderStatisticsService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.region.RegionReflectService;
import cn.lorrilia.platform.roleUserInfo.RoleUserInfoService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MerchantBaseInfoVO;
import cn.lorrilia.platform.vo.MerchantBaseNewVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * (MerchantBaseInfo)表服务实现类
 */
@Service("merchantBaseInfoService")
public class MerchantBaseInfoServiceImpl extends ServiceImpl<MerchantBaseInfoMapper, MerchantBaseInfo> implements MerchantBaseInfoService {

    private MerchantStoreService merchantStoreService;

    private UserAppService userAppService;

    private AliMccService aliMccService;

    private MerchantImageService imageService;

    private IdCardService idCardService;

    private BankCardService bankCardService;

    private UserInfoService userInfoService;

    private MerchantBillStatisticsService mbsService;

    /**
     * Field-injected lazy proxy; the target bean is looked up when getValidData, getOne or
     * updateById is first called through it.
     */
    @Autowired
    @Lazy
    private MerchantChannelStatusService mcsService;

    private SystemConfigService systemConfigService;

    private RoleUserInfoService roleUserInfoService;

    private ActivityEnrollMapper activityEnrollMapper;

    private MerchantOrderMapper merchantOrderMapper;

    private MerchantOrderStatisticsService mosService;

    private MerchantMarketMapper merchantMarketMapper;

    private AccountService accountService;

    @Autowired
    private RegionReflectService reflectService;

    @Autowired
    private DictService dictService;

    /**
     * Builds the detail view of the merchant owned by userId for the logged-in caller. Access is
     * allowed only when the caller is the merchant's direct parent or the parent's parent;
     * anything else throws. Base info, contact data and store photos are always filled. Trade
     * figures are added only when a channel status exists that is not "2", and then only if the
     * caller is the direct parent or that status is "3".
     */
    @Override
    public MerchantBaseInfoVO apiGetMchDetail(String userId) {
        UserApp userApp = userAppService.queryUserAppByToken();
        // 获取被查询的商户信息
        UserApp mchUserApp = userAppService.getOne(new QueryWrapper<UserApp>().eq("userId", userId));

        // An unknown userId is refused with the same message as a failed permission check below.
        if (mchUserApp == null) {
            throw new MsgException("拒绝访问");
        }
        UserApp parent = userAppService.getOne(new QueryWrapper<UserApp>().eq("userId", mchUserApp.getParentId()));
        UserInfo ui = userInfoService.getById(mchUserApp.getUserId());
        // 直属 为 true 非直属 为 false
        boolean directFlag = false;
        // Not the direct parent: the merchant's parent must exist and have the caller as its own
        // parent. For example, a caller 10 may view a merchant whose parent is 20 only when 20's
        // parentId is 10.
        if (!userApp.getUserId().equals(mchUserApp.getParentId())) {
            if (parent == null) {
                throw new MsgException("拒绝访问");
            } else {
                if (!Objects.equals(parent.getParentId(), userApp.getUserId())) {
                    throw new MsgException("拒绝访问");
                }
            }
        } else {
            directFlag = true;
        }

        // In the direct case the parent is the caller's own account, so the parent contact fields
        // show the caller.
        UserInfo parentUserInfo = userInfoService.getById(parent.getUserId());

        MerchantBaseInfo mbi = getMerchantBaseInfoByUserId(userId);

        MerchantBaseInfoVO result = MerchantBaseInfoConverter.INSTANCE.domain2VO(mbi);

        result.setCreateDt(mchUserApp.getCreateDt());
        result.setContactName(mchUserApp.getUserName());
        // Only the first 11 characters of the stored phone are exposed; the stored value must be
        // at least 11 characters long or substring throws.
        result.setContactMobile(ui.getPhone().substring(0, 11));
        result.setParentContactName(parent.getUserName());
        result.setParentContactMobile(parentUserInfo.getPhone().substring(0, 11));

        // The same channel status row drives both the early return and the statistics gate below.
        MerchantChannelStatus mcs = mcsService.getValidData(mbi.getMerchantCode());

        LambdaQueryWrapper<MerchantImage> qWrapperImg = Wrappers.lambdaQuery();
        qWrapperImg.eq(MerchantImage::getMerchantCode, mbi.getMerchantCode());
        // Only these four photo types are loaded, and the switch maps them to the store head,
        // inside, cashier and cashier-with-person pictures. If several rows share a type, the last
        // one listed wins.
        qWrapperImg.in(MerchantImage::getPhotoType, "06", "09", "08", "999");

        List<MerchantImage> miList = imageService.list(qWrapperImg);
        for (MerchantImage mi : miList) {
            switch (mi.getPhotoType()) {
                case "06":
                    result.setStoreHeadPic(mi.getPicUrl());
                    break;
                case "09":
                    result.setStoreInsidePic(mi.getPicUrl());
                    break;
                case "08":
                    result.setCashPic(mi.getPicUrl());
                    break;
                case "999":
                    result.setCashDeskWithPerson(mi.getPicUrl());
                    break;
                case "11":
                    result.setHandIdCard(mi.getPicUrl());
                    break;
                default:
            }
        }

        // With no channel status, or with status "2", the view is returned with base info and
        // photos only; every bill field stays unset.
        if (mcs == null || Objects.equals("2", mcs.getStatus())) {
            return result;
        }

        // An indirect caller sees trade figures only when the status is "3"; the direct parent
        // sees them for any status other than "2".
        if (directFlag || Objects.equals("3", mcs.getStatus())) {            // 获取当日线上交易金额 去除退货
            String currentDate = DateUtil.format(new Date(), "yyyy-MM-dd");
            // getConsumeFee gives today's count and fee for the merchant; a null map yields the
            // defaults "0" and "0.00".
            Map<String, Object> dayBillMap = merchantOrderMapper.getConsumeFee(mbi.getMerchantCode(), currentDate);
            if (dayBillMap != null) {
                // Both values are read with toString, so the returned map must hold non-null count
                // and fee entries.
                result.setDayBillCount(dayBillMap.get("count").toString());
                result.setDayBillSum(dayBillMap.get("fee").toString());
            } else {
                result.setDayBillCount("0");
                result.setDayBillSum("0.00");
            }

            // 获取上月线上交易金额
            DateTime date = DateUtil.lastMonth();
            // Moving to day 1 of last month gives the start date that keys last month's statistics
            // row.
            date.setField(DateField.DAY_OF_MONTH, 1);

            MerchantOrderStatistics mos = new MerchantOrderStatistics();
            mos.setMerchantCode(mcs.getMerchantCode());
            // Hutool's month() is zero-based while LocalDate.of expects 1 to 12, hence the +1; if
            // last month is March, month() gives 2 and LocalDate.of receives 3.
            mos.setStartDate(LocalDate.of(date.year(), date.month() + 1, date.dayOfMonth()));
            // A QueryWrapper built from an entity matches on its non-null fields, here merchant
            // code and start date.
            mos = mosService.getOne(new QueryWrapper<>(mos));
            if (mos == null) {
                result.setLastMonthBillCount("0");
                result.setLastMonthBillSum("0.00");
            } else {
                // Net figures subtract refunds. The amount is rounded to two places with
                // HALF_EVEN, so a net 100.345 becomes "100.34".
                result.setLastMonthBillCount(mos.getCount() - mos.getRetCount() + "");
                result.setLastMonthBillSum(mos.getTotalFee().subtract(mos.getRetFee()).setScale(2, RoundingMode.HALF_EVEN).toPlainString());
            }

            // 获取当年线上交易金额
            QueryWrapper<MerchantOrderStatistics> qWrapper = new QueryWrapper<>();
            qWrapper.eq("merchantCode", mcs.getMerchantCode());
            // likeRight gives a prefix match on startDate with the current year, so every
            // statistics row dated in this year is summed.
            qWrapper.likeRight("startDate", new DateTime().year());
            // The sums are aliased back to the entity's column names so getOne can map them into a
            // MerchantOrderStatistics. Grouping by merchant code yields at most one row.
            qWrapper.select("SUM(totalFee) totalFee, SUM(count) count, SUM(retFee) retFee, SUM(retCount) retCount");
            qWrapper.groupBy("merchantCode");

            mos = mosService.getOne(qWrapper);
            if (mos == null) {
                result.setYearBillCount("0");
                result.setYearBillSum("0.00");
            } else {
                result.setYearBillCount(mos.getCount() - mos.getRetCount() + "");
                result.setYearBillSum(mos.getTotalFee().subtract(mos.getRetFee()).setScale(2, RoundingMode.HALF_EVEN).toPlainString());
            }

            // 获取全部线上交易金额
            LambdaQueryWrapper<MerchantOrderStatistics> qWrapper2 = Wrappers.lambdaQuery();
            qWrapper2.eq(MerchantOrderStatistics::getMerchantCode, mcs.getMerchantCode());
            // Rows whose startDate carries the all-time key are read as lifetime totals.
            // pageTradeDataAll ranks merchants on the same key.
            qWrapper2.likeRight(MerchantOrderStatistics::getStartDate, "1970-01-01");
            mos = mosService.getOne(qWrapper2);
            if (mos == null) {
                result.setAllBillCount("0");
                result.setAllBillSum("0.00");
            } else {
                result.setAllBillCount(mos.getCount() - mos.getRetCount() + "");
                result.setAllBillSum(mos.getTotalFee().subtract(mos.getRetFee()).setScale(2, RoundingMode.HALF_EVEN).toPlainString());
            }
        }

        return result;
    }

    /**
     * Returns every base-info row sharing the user's binding code, which links a merchant's
     * stores. The result is an empty list when the user has no row, and an unmodifiable
     * single-element list when the binding code is empty.
     */
    @Override
    public List<MerchantBaseInfo> getAllByUserId(String userId) {
        MerchantBaseInfo merchantBaseInfo = getMerchantBaseInfoByUserId(userId);
        if (merchantBaseInfo == null) {
            return new ArrayList<>();
        }

        if (StringUtils.isEmpty(merchantBaseInfo.getBindingCode())) {
            return Collections.singletonList(merchantBaseInfo);
        }

        MerchantBaseInfo condition = new MerchantBaseInfo().setBindingCode(merchantBaseInfo.getBindingCode());
        return list(new QueryWrapper<>(condition));
    }

    /**
     * Onboards or re-submits the logged-in account's merchant data, then saves photos and creates
     * or renames its store. The DTO is mutated: userId, contact mobile, contact name and, for
     * merchant type "1", merchant name are overwritten from the account and its certified
     * identity. Writes happen in this order: the account update (only when a code is generated),
     * the base-info upsert, three image saves, then the store save or update.
     */
    @Override
    public void saveMerchantBaseInfo(MerchantBaseInfoDTO merchantBaseInfoDTO) {
        // 检查商户简称是否包含敏感词汇
        Dict condition = new Dict().setValue(merchantBaseInfoDTO.getAlias());
        // The alias is looked up as a value under dictionary code BAN_ALIAS; any match rejects it
        // before anything is written.
        Dict banAlias = dictService.getByCode("BAN_ALIAS", condition);
        if (banAlias != null) {
            throw new MsgException("商户简称不合规，请不要使用行业泛词或敏感词汇");
        }
        UserApp userAppToken = userAppService.queryUserAppByToken();
        merchantBaseInfoDTO.setUserId(userAppToken.getUserId() + "");

        UserInfo userInfo = userInfoService.getById(userAppToken.getUserId());
        merchantBaseInfoDTO.setContactMobile(userInfo.getPhone().substring(0, 11));

        UserApp pUserApp = null;
        // The parent lookup is optional. With no parentId the union-pay flag falls back to "1" and
        // the new store inherits nothing.
        if (userAppToken.getParentId() != null) {
            pUserApp = userAppService.getOne(new QueryWrapper<UserApp>().eq("userId", userAppToken.getParentId()));
        }

        // 从实名信息取个人信息
        IdCard idCard = idCardService.getCertIdCard(userAppToken.getUserId() + "");
        // The certified identity must exist. Its name becomes the contact name and, for type "1",
        // the merchant name "商户_" followed by that name.
        merchantBaseInfoDTO.setContactName(idCard.getCertName());
        // 如果是小微 则把实名姓名直接设置为商户名
        if ("1".equals(merchantBaseInfoDTO.getMerchantType())) {
            merchantBaseInfoDTO.setMerchantName("商户_" + idCard.getCertName());
        }

        //转换为商户基本信息
        MerchantBaseInfo mbi = merchantBaseInfoDTO.convertMerchantBaseInfoDTO();
        // 上级为 ZY_BST 角色时沿用上级的 isUnionPay 设置
        if (pUserApp != null && UserRoleEnum.ZY_BST.getCode().equals(pUserApp.getRoleCode())) {
            // Only a parent with the ZY_BST role passes its isUnionPay flag down; every other
            // case, including no parent, stores "1".
            mbi.setIsUnionPay(pUserApp.getIsUnionPay());
        } else {
            mbi.setIsUnionPay("1");
        }

        // 根据地区名称 获取 地区编码 并映射到商户基本信息
        RegionCodeLs regionCode = reflectService.getLsRegionCode(mbi.getProvince(), mbi.getCity(), mbi.getDistrict());
        if (regionCode != null) {
            // addressNo joins the province, city and area codes with hyphens, for example codes
            // 11, 1101 and 110101 give "11-1101-110101". It is left unchanged when the names do
            // not resolve.
            mbi.setAddressNo(regionCode.getProvinceCode() + "-" + regionCode.getCityCode() + "-" + regionCode.getAreaCode());
        }

        // 从mcc 码 到 支付宝mcc码
        String aliMcc = aliMccService.queryMccCode(mbi.getMcc());
        // Maps the internal MCC to the value stored in aliMcc.
        mbi.setAliMcc(aliMcc);
        // 没有商户号时生成商户号和绑定码
        String merchantCode = userAppToken.getMerchantCode();
        if (StringUtils.isEmpty(merchantCode)) {
            // A new merchant code is "M800", today's date as yyyyMMdd, and the
            // StringUtil.random6V2 suffix. The binding code is a random UUID with its hyphens
            // removed (32 hex characters) and is generated only on this first-time path.
            merchantCode = "M800" + DateUtil.format(new Date(), "yyyyMMdd") + StringUtil.random6V2();
            mbi.setBindingCode(UUID.randomUUID().toString().replace("-", ""));
            userAppToken.setMerchantCode(merchantCode);
            userAppToken.setMerchantName(merchantBaseInfoDTO.getMerchantName());

            // The account is updated before the base-info row is saved, so later calls find the
            // merchant code and skip generation.
            userAppService.updateById(userAppToken);
        }

        mbi.setMerchantCode(merchantCode);
        // Upsert keyed by userId; see the overload below for the side effects of a merchant-type
        // change.
        saveMerchantBaseInfo(mbi);

        // 保存 门头照片
        imageService.saveMerchantImageUpload(merchantCode, merchantBaseInfoDTO.getStoreHeadPic(), "06");

        // 保存 收银台照片
        imageService.saveMerchantImageUpload(merchantCode, merchantBaseInfoDTO.getCashPic(), "08");

        // 保存 内拍照片
        imageService.saveMerchantImageUpload(merchantCode, merchantBaseInfoDTO.getStoreInsidePic(), "09");

        //保存门店信息
        MerchantStore merchantStore = new MerchantStore().setMerchantCode(mbi.getMerchantCode());
        // The store is found by merchant code and is created only the first time.
        merchantStore = merchantStoreService.queryMerchantStore(merchantStore);
        if (merchantStore == null) {
            merchantStore = MerchantBaseInfoConverter.INSTANCE.baseInfo2StoreInfo(mbi);

            // With a parent account the new store inherits its isMarket and payEcdemicSwitch
            // flags; otherwise they keep what the converter set.
            if (pUserApp != null) {
                // 沿用上级的设置
                merchantStore.setIsMarket(pUserApp.getIsMarket());
                merchantStore.setPayEcdemicSwitch(pUserApp.getPayEcdemicSwitch());
            }

            // New stores get a StringUtil.genRandomNum(6) store id, status "1" and the current
            // time.
            merchantStore.setStoreId(StringUtil.genRandomNum(6));
            merchantStore.setStatus("1");
            merchantStore.setCreateDt(new Date());

            merchantStoreService.saveMerchantStore(merchantStore);
        } else {
            // An existing store is renamed to the alias, both store name and merchant name; other
            // store fields keep their values.
            merchantStore.setStoreName(mbi.getAlias());
            merchantStore.setMerchantName(mbi.getAlias());

            merchantStoreService.updateMerchantStore(merchantStore);
        }
    }

    /**
     * 保存营业执照
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void saveBusinessLicense(BusinessLicenseDTO businessLicenseDTO) {
        // Runs in one transaction rolled back on any exception, so a guard failing after the
        // identity delete below leaves the identity and base-info rows as they were.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        businessLicenseDTO.setUserId(tokenUa.getUserId());
        // 检查进件状态 是否是可修改状态
        LambdaQueryWrapper<MerchantChannelStatus> qMcsWrapper = Wrappers.lambdaQuery();
        qMcsWrapper.eq(MerchantChannelStatus::getMerchantCode, tokenUa.getMerchantCode());
        // Edits are allowed only while a channel status row for the account's merchant code is in
        // "1", "3", "8" or "9". limit 1 keeps getOne from failing when several rows match.
        qMcsWrapper.in(MerchantChannelStatus::getStatus, "1", "3", "8", "9");
        MerchantChannelStatus mcs = mcsService.getOne(qMcsWrapper.last("limit 1"));
        MsgException.checkNonNull(mcs, "当前状态暂不支持修改商户信息");
        // 检查营业执照所属人与实名信息是否一致
        IdCard certIdCard = idCardService.getCertIdCard(tokenUa.getUserId());
        // The licence holder must equal the certified name exactly; a missing certificate is
        // refused with the same message.
        if (certIdCard == null || !Objects.equals(certIdCard.getCertName(), businessLicenseDTO.getPrincipalPerson())) {
            throw new MsgException("【营业执照所属人】必须与【实名身份信息】保持一致");
        }
        //一些特殊字符替换
        String bussAuthAddress = businessLicenseDTO.getBussAuthAddress();
        // Address and name are cleaned with replaceNonLegalChar before being copied into the
        // entity.
        businessLicenseDTO.setBussAuthAddress(StringUtil.replaceNonLegalChar(bussAuthAddress));
        String bussAuthName = businessLicenseDTO.getBussAuthName();
        businessLicenseDTO.setBussAuthName(StringUtil.replaceNonLegalChar(bussAuthName));
        //保存企业信息
        MerchantBaseInfo existMbi = getMerchantBaseInfoByUserId(businessLicenseDTO.getUserId() + "");
        // 检查如果是小微商户 不需要营业执照
        MsgException.checkEquals("1", existMbi.getMerchantType(), "小微商户不需要营业执照");
        // The existing base-info row must be present, and the guard just above, by its message,
        // refuses merchant type "1".
        existMbi.setMerchantName(businessLicenseDTO.getBussAuthName());
        Long userId = businessLicenseDTO.getUserId();
        MsgException.checkNull(userId, "请先登录账号");
        UserApp userApp = new UserApp();
        userApp.setUserId(userId);
        userApp = userAppService.queryUserApp(userApp);
        MsgException.checkNull(userApp, "账号不存在");
        //判断营业执照所属人是否更改过，如果是需要删除旧信息
        if (!Objects.equals(existMbi.getPrincipalPerson(), businessLicenseDTO.getPrincipalPerson())) {
            LambdaQueryWrapper<IdCard> qWrapper = Wrappers.lambdaQuery();
            qWrapper.eq(IdCard::getUserId, userApp.getUserId()).eq(IdCard::getUserType, "03");
            idCardService.remove(qWrapper);
        }

        // existMbi is replaced by a fresh entity built from the DTO, so fields the DTO does not
        // carry are null on it.
        existMbi = businessLicenseDTO.convertBusinessLicenseDTO();
        String merchantCode = userApp.getMerchantCode();
        // First-time path: generate the merchant and binding codes, save, then write the code back
        // to the account. The save after this block runs again; since a row now exists for this
        // userId, it becomes an update.
        if (StringUtils.isEmpty(merchantCode)) {
            merchantCode = "M800" + DateUtil.format(new Date(), "yyyyMMdd") + StringUtil.random6V2();
            existMbi.setMerchantCode(merchantCode);
            // 生成绑定码
            existMbi.setBindingCode(UUID.randomUUID().toString().replace("-", ""));
            saveMerchantBaseInfo(existMbi);
            userApp.setMerchantCode(merchantCode);
            userAppService.updateById(userApp);
        } else {
            existMbi.setMerchantCode(merchantCode);
        }

        //保存商户基本信息
        saveMerchantBaseInfo(existMbi);

        //商户证件资质上传
        MerchantImage merchantImage = new MerchantImage();
        // The licence picture is stored under photo type "03".
        merchantImage.setPhotoType("03").setMerchantCode(existMbi.getMerchantCode());
        merchantImage.setPicUrl(businessLicenseDTO.getBusinessLicensePic());
        imageService.saveMerchantImageUpload(merchantImage.getMerchantCode(), merchantImage.getPicUrl(), merchantImage.getPhotoType());
    }

    /**
     * selectOne expects at most one row per userId, and MyBatis throws TooManyResultsException
     * when more match. It returns null when none matches.
     */
    @Override
    public MerchantBaseInfo getMerchantBaseInfoByUserId(String userId) {
        LambdaQueryWrapper<MerchantBaseInfo> qWrapper = new LambdaQueryWrapper<MerchantBaseInfo>().eq(MerchantBaseInfo::getUserId, userId);
        return baseMapper.selectOne(qWrapper);
    }

    /**
     * Same contract as the userId lookup: at most one row per merchant code, null when none
     * matches.
     */
    @Override
    public MerchantBaseInfo getMerchantBaseInfoByMerchantCode(String merchantCode) {
        LambdaQueryWrapper<MerchantBaseInfo> qWrapper = new LambdaQueryWrapper<MerchantBaseInfo>().eq(MerchantBaseInfo::getMerchantCode, merchantCode);
        return baseMapper.selectOne(qWrapper);
    }

    @Override
    public MerchantBaseInfo queryMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
        return baseMapper.queryMerchantBaseInfo(merchantBaseInfo);
    }

    @Override
    public List<MerchantBaseInfo> queryMerchantBaseInfoList(MerchantBaseInfo merchantBaseInfo) {
        return baseMapper.queryMerchantBaseInfoList(merchantBaseInfo);
    }

    /**
     * Upsert by userId used by every save path in this class. Address and merchant name are
     * cleaned first, and an existing row for the same user is updated instead of duplicated.
     */
    @Override
    public void saveMerchantBaseInfo(MerchantBaseInfo mbi) {
        //特殊字符处理
        String address = mbi.getAddress();
        mbi.setAddress(StringUtil.replaceNonLegalChar(address));
        String merchantName = mbi.getMerchantName();
        mbi.setMerchantName(StringUtil.replaceNonLegalChar(merchantName));
        MerchantBaseInfo existData = getMerchantBaseInfoByUserId(mbi.getUserId());
        if (existData != null) {
            String existDataMerchantType = existData.getMerchantType();
            String newMerchantType = mbi.getMerchantType();
            // Only a non-empty, different type counts as a change: stored "1" and new "2" trigger
            // the removals, a null or empty new type does not. The identity rows of userType "03"
            // and the D1 and D0 accounts are then removed.
            if (StringUtils.isNotEmpty(newMerchantType) && !newMerchantType.equals(existDataMerchantType)) {
                //更新小微商户和个体商户需要删除旧法人信息,如果之前没有进行过实名不影响，如果进行过了旧的实名要删除
                LambdaQueryWrapper<IdCard> qWrapper = Wrappers.lambdaQuery();
                qWrapper.eq(IdCard::getUserId, mbi.getUserId()).eq(IdCard::getUserType, "03");
                idCardService.remove(qWrapper);
                //同步删除银行卡信息
                accountService.delAccount(mbi.getUserId(), "D1");
                accountService.delAccount(mbi.getUserId(), "D0");
            }
            // Copying the stored id makes updateById hit the existing row rather than inserting a
            // second row for the same user.
            mbi.setId(existData.getId());
            baseMapper.updateById(mbi);
        } else {
            baseMapper.insert(mbi);
        }
    }

    @Override
    public void updateMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
        // Stamps updateDt before delegating; the mapper statement decides which columns are
        // written.
        merchantBaseInfo.setUpdateDt(new Date());
        baseMapper.updateMerchantBaseInfo(merchantBaseInfo);
    }

    @Override
    public void deleteMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
        baseMapper.deleteMerchantBaseInfo(merchantBaseInfo);
    }

    @Override
    public List<MerchantBaseInfo> queryMerchantBaseInfoPage(Map map) {
        return baseMapper.queryMerchantBaseInfoPage(map);
    }

    @Override
    public Integer queryMerchantBaseInfoPageCount(Map map) {
        return baseMapper.queryMerchantBaseInfoPageCount(map);
    }

    /**
     * Fills each page row's store list with one extra query per row, so a page of N merchants
     * costs N+1 queries.
     */
    @Override
    public List<MerchantBaseNewVO> queryMerchantBaseNewPage(Map<String, Object> map) {
        List<MerchantBaseNewVO> queryMerchantBaseNewPage = baseMapper.queryMerchantBaseNewPage(map);
        for (MerchantBaseNewVO merchantBaseNewVO : queryMerchantBaseNewPage) {
            MerchantStore merchantStore = new MerchantStore();
            merchantStore.setMerchantCode(merchantBaseNewVO.getMerchantCode());
            List<MerchantStore> queryMerchantStoreList = merchantStoreService.queryMerchantStoreList(merchantStore);
            merchantBaseNewVO.setStoreNameList(queryMerchantStoreList);
        }
        return queryMerchantBaseNewPage;
    }

    /**
     * Counterpart of queryMerchantBaseNewPage using the mapper's "No" query and
     * queryMerchantNoStoreList for the stores; it is not an interface override.
     */
    public List<MerchantBaseNewVO> queryMerchantNoBaseNewPage(Map<String, Object> map) {
        List<MerchantBaseNewVO> queryMerchantNoBaseNewPage = baseMapper.queryMerchantNoBaseNewPage(map);
        for (MerchantBaseNewVO merchantBaseNewVO : queryMerchantNoBaseNewPage) {
            MerchantStore merchantStore = new MerchantStore();
            merchantStore.setMerchantCode(merchantBaseNewVO.getMerchantCode());
            List<MerchantStore> queryMerchantStoreList = merchantStoreService.queryMerchantNoStoreList(merchantStore);
            merchantBaseNewVO.setStoreNameList(queryMerchantStoreList);
        }
        return queryMerchantNoBaseNewPage;
    }

    @Override
    public Integer queryMerchantBaseNewPageCount(Map<String, Object> map) {
        return baseMapper.queryMerchantBaseNewPageCount(map);
    }

    /**
     * Count query matching queryMerchantNoBaseNewPage's filters.
     */
    public Integer queryMerchantNoBaseNewPageCount(Map<String, Object> map) {
        return baseMapper.queryMerchantNoBaseNewPageCount(map);
    }

    /**
     * 添加门店
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void saveMerchantUser(MerchantBaseInfoDTO merchantBaseInfoDTO) {
        //获取商户信息
        UserApp tokenUa = userAppService.checkApiToken();
        // Creates a sub-account store for the token owner in one transaction. The steps are a new
        // login user with the promoter role and an account, a base-info row sharing the owner's
        // binding code, a store, optionally copied identity and bank rows, and photos. The token
        // is checked with checkApiToken, unlike the other save paths.
        merchantBaseInfoDTO.setUserId(tokenUa.getUserId() + "");
        //查询一些基本数据
        String userId = merchantBaseInfoDTO.getUserId();
        UserInfo tokenUserInfo = userInfoService.getById(userId);
        // The owner's store and base info must exist; their isMarket, payEcdemicSwitch and
        // isUnionPay values are copied to the new records below.
        MerchantStore tokenMs = merchantStoreService.getStoreByMerchantCode(tokenUa.getMerchantCode());
        MerchantBaseInfo tokenMbi = getMerchantBaseInfoByUserId(userId);

        // 处理子账号登录手机号
        String userPhone = merchantBaseInfoDTO.getUserPhone();
        // The new login is the owner's loginName, "@", and the last six characters of the supplied
        // phone; loginName "shopA" and a phone ending 654321 give "shopA@654321". The supplied
        // phone must have at least six characters.
        String suffix = userPhone.substring(userPhone.length() - 6);
        // 使用 @ 隔开 方便识别
        merchantBaseInfoDTO.setUserPhone(tokenUserInfo.getLoginName() + "@" + suffix);

        //商户名称特殊字符替换
        String merchantName = merchantBaseInfoDTO.getMerchantName();
        merchantName = StringUtil.replaceNonLegalChar(merchantName);
        merchantBaseInfoDTO.setMerchantName(merchantName);

        // 处理联系人信息
        merchantBaseInfoDTO.setContactMobile(tokenUserInfo.getPhone().substring(0, 11));
        // 从实名信息取个人信息
        IdCard idCard = idCardService.getCertIdCard(userId);
        // This identity object is reused below as the source when the owner's identity is copied
        // to the new user.
        merchantBaseInfoDTO.setContactName(idCard.getCertName());

        //查询一些必须的基本数据
        //查询推广员信息
        UserApp userApp = new UserApp();
        userApp.setUserId(Long.valueOf(userId));
        List<UserApp> queryUserAppList = userAppService.queryUserAppList(userApp);
        MsgException.checkBlank(queryUserAppList, "无当前账号");
        // Only the first matching account is used; it supplies parentId, userName, sort, roleCode
        // and levelCode to the new account.
        userApp = queryUserAppList.get(0);
        //查询商户信息
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
        merchantBaseInfo.setUserId(userId);
        merchantBaseInfo = queryMerchantBaseInfo(merchantBaseInfo);
        MsgException.checkNull(merchantBaseInfo, "添加失败");
        // 查询是否有绑定码，第一次添加门店的时候没有绑定码  后续增加后有
        // 如果没有绑定码生成一个商户绑定码并绑定
        String bindingCode = merchantBaseInfo.getBindingCode();
        // Only a null binding code is generated and saved on the owner's row; an empty string is
        // left to the guard below, whose message refuses the request.
        if (bindingCode == null) {
            bindingCode = UUID.randomUUID().toString().replace("-", "");
            merchantBaseInfo.setBindingCode(bindingCode);
            updateById(merchantBaseInfo);
        }
        MsgException.checkBlank(bindingCode, "添加失败");

        //查询商户绑定门店数量
        MerchantBaseInfo merchantBaseInfo2 = new MerchantBaseInfo();
        merchantBaseInfo2.setBindingCode(bindingCode);
        List<MerchantBaseInfo> queryMerchantBaseInfoList2 = queryMerchantBaseInfoList(merchantBaseInfo2);
        // The list includes the owner's own row, and the request fails only once more than ten
        // rows already share the binding code.
        if (queryMerchantBaseInfoList2 != null && queryMerchantBaseInfoList2.size() > 10) {
            throw new MsgException("最多添加十个门店");
        }

        //转换为商户基本信息
        MerchantBaseInfo baseInfo = merchantBaseInfoDTO.convertMerchantBaseInfoDTO();

        // 根据地区名称 获取 地区编码
        RegionCodeLs regionCode = reflectService.getLsRegionCode(baseInfo.getProvince(), baseInfo.getCity(), baseInfo.getDistrict());
        if (regionCode != null) {
            baseInfo.setAddressNo(regionCode.getProvinceCode() + "-" + regionCode.getCityCode() + "-" + regionCode.getAreaCode());
        }

        //设置绑定码
        baseInfo.setBindingCode(bindingCode);

        //添加登陆账号
        // 验证手机号是否之前注册过
        UserInfo userInfo = new UserInfo();
        userInfo.setPhone(merchantBaseInfoDTO.getUserPhone());
        List<UserInfo> queryUserInfoList = userInfoService.queryUserInfoList(userInfo);
        // The generated login is checked as a phone value, and by the guard's message an existing
        // match refuses the request. The same object, with phone already set, is then completed
        // and saved as the new user.
        MsgException.checkNonBlank(queryUserInfoList, "手机号已被注册！");
        //封装userinfo信息保存
        userInfo.setLoginName(merchantBaseInfoDTO.getUserPhone());
        // The password is stored as the MD5Util digest of its UTF-8 encoding.
        userInfo.setPassword(MD5Util.MD5Encode(merchantBaseInfoDTO.getUserPassWord(), "utf-8"));

        // 保存userInfo信息
        userInfoService.saveUserInfo(userInfo);
        // The role id comes from system config key promoter_role_id, compared case-insensitively.
        // The first match wins, and its value must parse as a long or parseLong throws.
        String roleType = "promoter_role_id";
        Long roleId = null;
        List<SystemConfig> systemConfigs =systemConfigService.querySystemConfigList(new SystemConfig());
        for (SystemConfig systemConfig:systemConfigs) {
            if(systemConfig.getPropertyKey().equalsIgnoreCase(roleType)){
                roleId=Long.parseLong(systemConfig.getPropertyValue());
                break;
            }
        }
        MsgException.checkNull(roleId, "获取角色信息错误！");
        // 设置用户角色Id
        RoleUserInfo role = new RoleUserInfo();
        role.setRoleId(roleId);
        // userInfo.getId() is read after saveUserInfo, so that save must fill in the new user's
        // generated id.
        role.setUserId(userInfo.getId());
        roleUserInfoService.saveRoleUserInfo(role);
        UserApp userApp2 = new UserApp();
        userApp2.setUserId(userInfo.getId());
        userApp2.setLevel(1);
        userApp2.setCreateDt(new Date());
        userApp2.setStatus(0);
        // The sub-account gets its own merchant code in the same "M800" plus date plus random
        // format.
        String merchantCode = "M800" + DateUtil.format(new Date(), "yyyyMMdd") + StringUtil.random6V2();
        userApp2.setMerchantCode(merchantCode);
        // merchantName starts as the alias and is switched to the merchant name after the store is
        // saved.
        userApp2.setMerchantName(merchantBaseInfoDTO.getAlias());
        //子账号设置为promoter
        userApp2.setUserType("promoter");
        userApp2.setInviteNum(StringUtil.genRandomNum(5));
        // The sub-account sits beside the owner under the same parent, not below the owner, and
        // copies the owner's userName and grading fields.
        userApp2.setParentId(userApp.getParentId());
        userApp2.setUserName(userApp.getUserName());
        //代理编号
        userApp2.setSort(userApp.getSort());
        userApp2.setRoleCode(userApp.getRoleCode());
        userApp2.setLevelCode(userApp.getLevelCode());
        userApp2.setSpreadFlag("0");
        userAppService.save(userApp2);


        String aliMcc = aliMccService.queryMccCode(baseInfo.getMcc());
        baseInfo.setAliMcc(aliMcc);
        baseInfo.setMerchantCode(merchantCode);
        // isUnionPay comes from the owner's base info, so tokenMbi must not be null here.
        baseInfo.setIsUnionPay(tokenMbi.getIsUnionPay());
        baseInfo.setBindingCode(bindingCode);
        baseInfo.setUserId(userApp2.getUserId() + "");
        baseInfo.setAlias(merchantBaseInfoDTO.getAlias());
        // Goes through the upsert; the new userId has no row yet, so this inserts.
        saveMerchantBaseInfo(baseInfo);

        //保存门店信息
        MerchantStore merchantStore = MerchantBaseInfoConverter.INSTANCE.baseInfo2StoreInfo(baseInfo);

        merchantStore.setStoreId(StringUtil.genRandomNum(6));
        merchantStore.setStatus("1");

        // Market and payEcdemicSwitch flags follow the owner's store rather than any parent.
        merchantStore.setIsMarket(tokenMs.getIsMarket());
        merchantStore.setPayEcdemicSwitch(tokenMs.getPayEcdemicSwitch());
        merchantStore.setCreateDt(new Date());
        merchantStoreService.saveMerchantStore(merchantStore);

        //保存门店商户名
        userApp2.setMerchantName(merchantBaseInfoDTO.getMerchantName());
        // Second update of the new account now that the store exists, replacing the alias with the
        // merchant name.
        userAppService.updateById(userApp2);

        // 查询之前是否有银行卡信息 如果有就同步过去
        BankCard bankCard = new BankCard().setUserId(userId)
                .setAccountType("03");
        // Copying happens only when the owner has a bank card of accountType "03"; the owner's
        // certified identity is then copied along with it.
        bankCard = bankCardService.getOne(new QueryWrapper<>(bankCard));
        if (bankCard != null) {
            idCard.setUserId(userInfo.getId() + "");
            // Clearing the id makes save insert a new row for the new user, leaving the owner's
            // row untouched; the same applies to the bank card below.
            idCard.setId(null);
            idCard.setCreateTime(new Date());
            idCard.setUpdateTime(new Date());
            idCardService.save(idCard);

            bankCard.setUserId(userInfo.getId() + "");
            bankCard.setId(null);
            bankCard.setCreateTime(new Date());
            bankCard.setUpdateTime(new Date());
            bankCardService.save(bankCard);

            // Status and bankStatus 3 are set only when data was copied; otherwise the account
            // keeps the status 0 given at creation.
            userApp2.setStatus(3);
            userApp2.setBankStatus(3);
            userAppService.updateById(userApp2);
        }

        // 保存 门头照片
        imageService.saveMerchantImageUpload(merchantCode, merchantBaseInfoDTO.getStoreHeadPic(), "06");

        // 保存 收银台照片
        imageService.saveMerchantImageUpload(merchantCode, merchantBaseInfoDTO.getCashPic(), "08");

        // 保存 内拍照片
        imageService.saveMerchantImageUpload(merchantCode, merchantBaseInfoDTO.getStoreInsidePic(), "09");
    }

    @Async
    @Override
    public void grantMerchantMarket(String merchantCode, Double consumeFee) {
        log.debug("===================>奖励金发放操作开始,商户编号:" + merchantCode + "<=====================");
        QueryWrapper<ActivityEnroll> queryWrapper = new QueryWrapper<>();
        queryWrapper = queryWrapper.eq("merchantCode", merchantCode);
        // Only enrollments with status "1" and a non-null actType are considered; no such
        // enrollment ends the run.
        queryWrapper = queryWrapper.eq("status", "1");//已审核通过
        queryWrapper=queryWrapper.isNotNull("actType");
        List<ActivityEnroll> actEnrollList = activityEnrollMapper.selectList(queryWrapper);
        //判断是否参加了活动
        if (actEnrollList.isEmpty()) {
            log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + "未参加活动<=====================");
            return;
        }
        QueryWrapper<UserApp> baseQuery = new QueryWrapper<>();
        baseQuery = baseQuery.eq("merchantCode", merchantCode)
                .eq("userType", "promoter");
        // getOne expects exactly one promoter account per merchant code; no account ends the run.
        UserApp app = userAppService.getOne(baseQuery);
        //没有查询到商户
        if (app == null) {
            log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + "的商户用户信息不存在<=====================");
            return;
        }
        for (ActivityEnroll enroll : actEnrollList) {
            //获取商户参加活动时间
            Date auditTime = enroll.getAuditTime();
            // An enrollment without an audit time falls back to its last update time as the start
            // of counting.
            if(auditTime==null){
                auditTime=enroll.getUpdateTime();
            }

            QueryWrapper<MerchantMarket> marketQuery = new QueryWrapper<>();
            // Rewards already paid to this user under sources 1, 2 and 5 are summed together,
            // whichever enrollment produced them. The query runs inside the loop, so a reward
            // inserted for an earlier enrollment in this call counts for the next one.
            marketQuery = marketQuery.eq("userId", app.getUserId())
                    .in("source", 1, 2, 5);
            List<MerchantMarket> lists = merchantMarketMapper.selectList(marketQuery);
            BigDecimal marketCount = BigDecimal.ZERO;
            if (!lists.isEmpty()) {
                for (MerchantMarket mm : lists) {
                    marketCount = marketCount.add(mm.getMarketAmt());
                }
            }


            //根据商户编号获取参加活动后的交易总额
            SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
            String dateStr=df.format(auditTime);
            // Trade total the mapper returns for this merchant and the approval day, passed as a
            // yyyy-MM-dd string.
            BigDecimal tradeAmt = merchantOrderMapper.getCountMaketAmtAndDate(merchantCode, dateStr);

            // String.valueOf keeps the double's short decimal form, so 0.1 becomes exactly 0.1
            // rather than the long binary expansion new BigDecimal(double) would give.
            BigDecimal countTradeAmt=tradeAmt.add(new BigDecimal(String.valueOf(consumeFee)));
            // Enrollment types other than "1", "2" and "5" fall through every branch and grant
            // nothing.
            if ("1".equals(enroll.getActType())) {
                //获取系统配置的活动额度条件
                BigDecimal marketQuota = new BigDecimal("500000");
                BigDecimal addMarket = new BigDecimal("199");
                String value = systemConfigService.querySystemConfigValue("activityTransMarketQuota");
                if (StringUtils.isNotEmpty(value)) {
                    // The config value holds quota and reward joined by a hyphen: "300000-188"
                    // sets quota 300000 and reward 188, replacing the defaults 500000 and 199. A
                    // value without a hyphen makes index 1 throw.
                    marketQuota = new BigDecimal(value.split("-")[0]);
                    addMarket = new BigDecimal(value.split("-")[1]);
                }
                // First grant: volume reaches the quota and the user has no earlier rewards, so
                // the full reward is inserted with source set to the activity type.
                if (countTradeAmt.compareTo(marketQuota) >= 0 && lists.size() == 0) {
                    //一条数据
                    MerchantMarket market = new MerchantMarket();
                    market.setCreateTime(new Date());
                    market.setSource(enroll.getActType());
                    market.setMarketAmt(addMarket);
                    market.setUserId(app.getUserId());
                    market.setUserName(app.getUserName());
                    merchantMarketMapper.insert(market);
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",成功发放扫码王返利奖励金，发放奖励金数量为:" + addMarket + "元<=====================");
                } else if (countTradeAmt.compareTo(marketQuota) >= 0 && lists.size() != 0) {
                    //如果之前发放的奖励金数量小于 活动 发放的扫码王返利值，补全差价
                    if (addMarket.compareTo(marketCount) > 0) {
                        //补全差价的奖励金
                        MerchantMarket m = new MerchantMarket();
                        m.setCreateTime(new Date());
                        m.setSource(enroll.getActType());
                        // The top-up is the configured reward minus everything already paid,
                        // rounded HALF_UP to two places; 99 paid earlier and a reward of 199
                        // insert 100.00. When earlier rewards already reach the reward, nothing is
                        // inserted.
                        m.setMarketAmt(addMarket.subtract(marketCount).setScale(2,RoundingMode.HALF_UP));
                        m.setUserId(app.getUserId());
                        m.setUserName(app.getUserName());

                        merchantMarketMapper.insert(m);
                    }
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",补发奖励金差价：" + addMarket.subtract(marketCount) + "<=====================");
                } else {
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",不符合发放扫码王返利奖励金条件<=====================");
                }
            } else if ("2".equals(enroll.getActType())) {
                //获取系统配置的活动额度条件，如果活动额度条件修改了，需要更新配置
                BigDecimal marketQuota = new BigDecimal("250000");
                BigDecimal addMarket = new BigDecimal("99");
                // Type "2" reads activityTransP117Quota with defaults 250000 and 99 and follows
                // the same first-grant and top-up rules.
                String value = systemConfigService.querySystemConfigValue("activityTransP117Quota");
                if (StringUtil.isNotEmpty(value)) {
                    marketQuota = new BigDecimal(value.split("-")[0]);
                    addMarket = new BigDecimal(value.split("-")[1]);
                }
                if (countTradeAmt.compareTo(marketQuota) >= 0 && lists.isEmpty()) {
                    //一条数据
                    MerchantMarket market = new MerchantMarket();
                    market.setCreateTime(new Date());
                    market.setSource(enroll.getActType());
                    market.setMarketAmt(addMarket);
                    market.setUserId(app.getUserId());
                    market.setUserName(app.getUserName());
                    merchantMarketMapper.insert(market);
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",成功发放云音箱返利奖励金，发放奖励金数量为:" + addMarket + "元<=====================");
                } else if (countTradeAmt.compareTo(marketQuota) >= 0 && !lists.isEmpty()) {
                    //如果之前发放的奖励金数量小于 活动 发放的返利值，补全差价
                    if (addMarket.compareTo(marketCount) > 0) {
                        //补全差价的奖励金
                        MerchantMarket m = new MerchantMarket();
                        m.setCreateTime(new Date());
                        m.setSource(enroll.getActType());
                        m.setMarketAmt(addMarket.subtract(marketCount).setScale(2,RoundingMode.HALF_UP));
                        m.setUserId(app.getUserId());
                        m.setUserName(app.getUserName());

                        merchantMarketMapper.insert(m);
                    }
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",补发奖励金差价：" + addMarket.subtract(marketCount) + "<=====================");
                } else {
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",不符合发放扫码王返利奖励金条件<=====================");
                }

            } else if("5".equals(enroll.getActType())){
                //CG02活动返利
                //获取系统配置的活动额度条件，如果活动额度条件修改了，需要更新配置
                BigDecimal marketQuota = new BigDecimal("500000");
                BigDecimal addMarket = new BigDecimal("169");
                // Type "5" reads activityTransCG02Quota with defaults 500000 and 169 and follows
                // the same first-grant and top-up rules.
                String value = systemConfigService.querySystemConfigValue("activityTransCG02Quota");
                if (StringUtils.isNotEmpty(value)) {
                    marketQuota = new BigDecimal(value.split("-")[0]);
                    addMarket = new BigDecimal(value.split("-")[1]);
                }
                if (countTradeAmt.compareTo(marketQuota) >= 0 && lists.isEmpty()) {
                    //一条数据
                    MerchantMarket market = new MerchantMarket();
                    market.setCreateTime(new Date());
                    market.setSource(enroll.getActType());
                    market.setMarketAmt(addMarket);
                    market.setUserId(app.getUserId());
                    market.setUserName(app.getUserName());
                    merchantMarketMapper.insert(market);
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",成功发放4G音箱返利奖励金，发放奖励金数量为:" + addMarket + "元<=====================");
                } else if (countTradeAmt.compareTo(marketQuota) >= 0 && !lists.isEmpty()) {
                    //如果之前发放的奖励金数量小于 活动 发放的返利值，补全差价
                    if (addMarket.compareTo(marketCount) > 0) {
                        //补全差价的奖励金
                        MerchantMarket m = new MerchantMarket();
                        m.setCreateTime(new Date());
                        m.setSource(enroll.getActType());
                        m.setMarketAmt(addMarket.subtract(marketCount).setScale(2,RoundingMode.HALF_UP));
                        m.setUserId(app.getUserId());
                        m.setUserName(app.getUserName());

                        merchantMarketMapper.insert(m);
                    }
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",补发奖励金差价：" + addMarket.subtract(marketCount) + "<=====================");
                } else {
                    log.debug("===================>奖励金发放操作结束,商户编号:" + merchantCode + ",不符合发放扫码王返利奖励金条件<=====================");
                }

            }
        }
        log.debug("===================>商户编号:" + merchantCode + ",奖励金发放操作结束<=====================");
    }

    @Override
    public Page<MerchantBaseInfo> pageJoinData(Page<MerchantBaseInfo> merchantPage, UserApp userApp) {
        return baseMapper.pageJoinData(merchantPage, userApp);
    }

    /**
     * Builds the mapper parameter map from the non-empty filters, the sort column and direction,
     * and the paging values. It returns rows, total, page count, current page and code 200
     * together in one map.
     */
    @Override
    public Map<String, Object> listMerchantBaseInfoPage(Integer currPage, Integer size, String column, Boolean asc, MerchantBaseNewVO merchantBaseNewVO) {
        Map<String, Object> result = new HashMap<>(16);
        Map<String, Object> map = new HashMap<>(16);
        map.put("column", column);
        map.put("asc", asc);
        if (StringUtils.isNotEmpty(merchantBaseNewVO.getUserId())) {
            map.put("userId", merchantBaseNewVO.getUserId());
        }
        if (StringUtils.isNotEmpty(merchantBaseNewVO.getPhone())) {
            map.put("phone", merchantBaseNewVO.getPhone());
        }
        if (StringUtils.isNotEmpty(merchantBaseNewVO.getParentIdPhone())) {
            map.put("parentIdPhone", merchantBaseNewVO.getParentIdPhone());
        }
        // 分页参数
        map.put("pageSize", size);
        // currPage is 1-based and the offset counts skipped rows: page 3 with size 20 gives offset
        // 40. Both values must be non-null.
        map.put("offset", (currPage - 1) * size);
        if (StringUtils.isNotEmpty(merchantBaseNewVO.getUserName())) {
            map.put("userName", merchantBaseNewVO.getUserName());
        }
        if (StringUtils.isNotEmpty(merchantBaseNewVO.getAlias())) {
            map.put("alias", merchantBaseNewVO.getAlias());
        }
        Integer count = 0;
        List<MerchantBaseNewVO> merchantBaseInfoList = queryMerchantBaseNewPage(map);
        count = queryMerchantBaseNewPageCount(map);
        result.put("merchantBaseInfoList", merchantBaseInfoList);
        result.put("count", count);
        result.put("pageCount", StringUtil.getPageCount(count, size));
        result.put("currPage", currPage);
        result.put("code", 200);
        return result;
    }

    @Override
    public void apiSwitchBankLargePermission() {
        UserApp userApp = userAppService.queryUserAppByToken();
        MerchantBaseInfo mbi = getMerchantBaseInfoByUserId(userApp.getUserId() + "");
        if (mbi == null) {
            throw new MsgException("请先进件");
        }
        // Toggle: only "0" becomes "1"; "1", any other value or null becomes "0".
        if ("0".equals(mbi.getAllowBankLarge())) {
            mbi.setAllowBankLarge("1");
        } else {
            mbi.setAllowBankLarge("0");
        }
        updateById(mbi);
    }

    @Override
    public void apiWxCertPass() {
        UserApp userApp = userAppService.queryUserAppByToken();

        // Requires a channel status in state "3". The authorization status is written only when it
        // is not already "1", and the base info is then marked wxCertStatus "1" in every case that
        // passes.
        MerchantChannelStatus mcs = mcsService.getValidData(userApp.getMerchantCode());
        if (mcs == null) {
            throw new MsgException("当前商户还未进件");
        }

        if (!"3".equals(mcs.getStatus())) {
            throw new MsgException("当前商户还通过进件");
        }

        if (!Objects.equals(mcs.getAuthorizationStatus(), "1")) {
            mcs.setAuthorizationStatus("1");
            mcsService.updateById(mcs);
        }

        MerchantBaseInfo mbi = getMerchantBaseInfoByUserId(userApp.getUserId() + "");
        mbi.setWxCertStatus("1");
        updateById(mbi);
    }

    @Override
    public Page<MercOrderDataDTO> pageData(Page<MercOrderDataDTO> page, MercOrderDataDTO dto) {
        return baseMapper.pageData(page, dto);
    }

    @Override
    public Page<MercTradeDataDTO> pageTradeData(Page<MercTradeDataDTO> page, MercTradeDataDTO dto) {
        // A condition of -1 selects the all-time ranking built in pageTradeDataAll; any other
        // value, including null, uses the mapper's paged query.
        if (!Objects.equals(dto.getCondition(), -1)) {
            return baseMapper.pageTradeData(page, dto);
        } else {
            return pageTradeDataAll(page, dto);
        }
    }

    /**
     * Pages the all-time statistics rows, optionally limited to one user's merchant, then enriches
     * each record with merchant data from listMercData and yesterday's bill statistics. The page
     * total is the number of matching statistics rows.
     */
    private Page<MercTradeDataDTO> pageTradeDataAll(Page<MercTradeDataDTO> page, MercTradeDataDTO dto) {
        MerchantBaseInfo mbi = null;
        // With a userId the user must have base info, since its merchant code filters the query
        // below.
        if (dto.getUserId() != null) {
            mbi = getMerchantBaseInfoByUserId(dto.getUserId().toString());
        }

        // 构造 最终结果返回
        Page<MercTradeDataDTO> result = new Page<>(page.getCurrent(), page.getSize());
        result.setRecords(new ArrayList<>());

        Page<MerchantOrderStatistics> page2 = new Page<>(page.getCurrent(), page.getSize());

        // Sort field tradeSumAmt maps to totalFee and tradeSumNum to count. Any order other than
        // "desc" sorts ascending, and an unknown field adds no ordering.
        if ("tradeSumAmt".equals(dto.getField())) {
            if ("desc".equals(dto.getOrder())) {
                page2.addOrder(OrderItem.desc("totalFee"));
            } else {
                page2.addOrder(OrderItem.asc("totalFee"));
            }
        } else if ("tradeSumNum".equals(dto.getField())) {
            if ("desc".equals(dto.getOrder())) {
                page2.addOrder(OrderItem.desc("count"));
            } else {
                page2.addOrder(OrderItem.asc("count"));
            }
        }

        QueryWrapper<MerchantOrderStatistics> qWrapper = new QueryWrapper<>();
        qWrapper.eq("startDate", "1970-01-01");
        if (dto.getUserId() != null) {
            qWrapper.eq("merchantCode", mbi.getMerchantCode());
        }
        page2 = mosService.page(page2, qWrapper);

        result.setTotal(page2.getTotal());
        // An empty page returns with its total and no records, skipping the follow-up queries.
        if (page2.getRecords().size() == 0) {
            return result;
        }

        // 收集商户编号 批量查询
        List<String> merchantCodeList = new ArrayList<>();
        for (MerchantOrderStatistics record : page2.getRecords()) {
            MercTradeDataDTO item = new MercTradeDataDTO();
            // Defaults are "-" for both chain ratios and zero for the previous-day figures; they
            // remain for merchants that get no data later.
            item.setAmtChain("-");
            item.setNumChain("-");
            item.setMerchantCode(record.getMerchantCode());
            item.setTradeSumAmt(record.getTotalFee());
            item.setTradeSumNum(record.getCount());

            item.setPrevTradeSumNum(0);
            item.setPrevTradeSumAmt(BigDecimal.ZERO);

            result.getRecords().add(item);

            merchantCodeList.add(record.getMerchantCode());
        }

        Long userId = null;
        if (dto.getUserId() != null) {
            userId = dto.getUserId().longValue();
        }
        // listMercData returns extra merchant data for the collected codes. Each row is merged by
        // Converter.cp into the record with the same merchant code, and its userId is kept for the
        // next query.
        List<MercTradeDataDTO> dataList = baseMapper.listMercData(userId, merchantCodeList);
        Set<Long> userIdList = new HashSet<>();
        for (MercTradeDataDTO item : dataList) {
            userIdList.add(item.getUserId().longValue());
            for (MercTradeDataDTO record : result.getRecords()) {
                if (item.getMerchantCode().equals(record.getMerchantCode())) {
                    Converter.INSTANCE.cp(item, record);
                    break;
                }
            }
        }


        // 填充前一日交易信息
        Calendar cal = Calendar.getInstance();
        // "Yesterday" is taken in the server's default time zone, formatted yyyy-MM-dd, and only
        // type 1 rows are read.
        cal.add(Calendar.DATE, -1);
        LambdaQueryWrapper<MerchantBillStatistics> qWrapper3 = Wrappers.lambdaQuery();
        qWrapper3.in(MerchantBillStatistics::getUserId, userIdList);
        qWrapper3.eq(MerchantBillStatistics::getStartDate, DateUtil.format(cal.getTime(), "yyyy-MM-dd"));
        qWrapper3.eq(MerchantBillStatistics::getType, 1);
        List<MerchantBillStatistics> yesterdayData = mbsService.list(qWrapper3);
        for (MerchantBillStatistics item : yesterdayData) {
            for (MercTradeDataDTO record : result.getRecords()) {
                // Matching is by userId, so a record receives yesterday's figures only when the
                // merge above gave it a userId.
                if (item.getUserId().equals(record.getUserId())) {
                    record.setPrevTradeSumAmt(item.getAmount());
                    record.setPrevTradeSumNum(item.getCount());
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public Page<MercActiveDataDTO> pageActiveData(Page<MercActiveDataDTO> page, MercActiveDataDTO dto) {
        return baseMapper.pageActiveData(page, dto);
    }

    @Override
    public List<String> getAreaAndRoleList(List<String> areaList, String roleCode) {
        return baseMapper.getAreaAndRoleList(areaList, roleCode);
    }

    @Override
    public List<String> queryNextMercCodeByUserId(Serializable userId) {
        return baseMapper.queryNextMercCodeByUserId(userId);
    }

    @Lazy
    @Autowired
    public void setMerchantStoreService(MerchantStoreService merchantStoreService) {
        this.merchantStoreService = merchantStoreService;
    }

    @Lazy
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    /**
     * Non-lazy setters receive the real bean during wiring; every field must be set before a
     * service method runs.
     */
    @Autowired
    public void setAliMccService(AliMccService aliMccService) {
        this.aliMccService = aliMccService;
    }

    @Autowired
    public void setImageService(MerchantImageService imageService) {
        this.imageService = imageService;
    }

    @Autowired
    public void setIdCardService(IdCardService idCardService) {
        this.idCardService = idCardService;
    }

    @Autowired
    public void setBankCardService(BankCardService bankCardService) {
        this.bankCardService = bankCardService;
    }

    @Lazy
    @Autowired
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }

    @Lazy
    @Autowired
    public void setMbsService(MerchantBillStatisticsService mbsService) {
        this.mbsService = mbsService;
    }

    @Autowired
    public void setSystemConfigService(SystemConfigService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }

    @Autowired
    public void setRoleUserInfoService(RoleUserInfoService roleUserInfoService) {
        this.roleUserInfoService = roleUserInfoService;
    }

    @Autowired
    public void setActivityEnrollMapper(ActivityEnrollMapper activityEnrollMapper) {
        this.activityEnrollMapper = activityEnrollMapper;
    }

    @Autowired
    public void setMerchantOrderMapper(MerchantOrderMapper merchantOrderMapper) {
        this.merchantOrderMapper = merchantOrderMapper;
    }

    /**
     * Lazy proxy for order statistics, used only by apiGetMchDetail and pageTradeDataAll.
     */
    @Autowired
    @Lazy
    public void setMosService(MerchantOrderStatisticsService mosService) {
        this.mosService = mosService;
    }

    @Autowired
    public void setMerchantMarketMapper(MerchantMarketMapper merchantMarketMapper) {
        this.merchantMarketMapper = merchantMarketMapper;
    }

    @Autowired
    @Lazy
    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }
}
