/*
 * Manages merchant members: opening a card from a verified phone number, opening one from the
 * management platform, a few pass-through queries, and a WeChat template message when a balance
 * changes. Both phone-based paths go through openCard, which checks the SMS code, then reuses a
 * member without an openid or creates one with newMenber; the caller then turns the member code
 * into a QR code through WechatService. A QR result without data throws inside the transaction, so
 * a newly saved member is rolled back. Members are matched by merchant code and phone, narrowed by
 * store only when a store ID is given. All collaborators are injected lazily through setters.
 */
package cn.lorrilia.platform.merchantMenber.impl;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantMenberMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantMenber.MerchantMenberService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.phoneValidateCode.PhoneValidateCodeService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.wechat.WechatService;
import cn.lorrilia.platform.wx.WxAccessTokenRequest;
import cn.lorrilia.platform.wx.WxCommonService;
import cn.lorrilia.platform.wx.WxTemolateRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商户会员服务：会员开卡（返回关注公众号二维码）、会员卡查询、会员余额变动模板消息。
 */
@Service("merchantMenberService")
public class MerchantMenberServiceImpl extends ServiceImpl<MerchantMenberMapper, MerchantMenber> implements MerchantMenberService {

    /**
     * 会员余额变动模板消息的模板ID（系统配置键）
     */
    private static final String BALANCE_TEMPLATE_ID_KEY = "menberBalanceTemplateId";

    private PhoneValidateCodeService phoneValidateCodeService;
    private MerchantBaseInfoService merchantBaseInfoService;
    private MerchantStoreService merchantStoreService;
    private SystemConfigService systemConfigService;
    private WxCommonService wxCommonService;
    private WechatService wechatService;

    /**
     * 会员开卡：校验验证码，门店下无该手机号会员时新建会员，返回关注公众号的二维码（场景值为会员编号），
     * 用户关注后绑定 openid 即开卡成功
     *
     * @return 二维码内容地址
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String queryMemberIsExist(String merchantCode, String storeId, String phone, String checkCode, String nickName, String birthday) {
        // openCard fails before any QR request when the member already has an openid.
        MerchantMenber menber = openCard(merchantCode, storeId, phone, checkCode, nickName);
        // The member code is passed as the QR scene value, which is how a later follow event can
        // be tied back to this member; qrCodeData turns a result without data into a MsgException.
        return qrCodeData(wechatService.getRQcode(menber.getMemberCode()));
    }

    /**
     * 会员开卡（V2）：未传商家编码时按门店取商家编码，返回公众号永久二维码
     *
     * @return 二维码内容地址
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String queryMemberIsExistV2(String merchantCode, String storeId, String phone, String checkCode, String nickName, String birthday) {
        // Without a merchant code the store must be found, since the merchant code is read from
        // it; otherwise the call fails with the store error.
        if (StringUtils.isEmpty(merchantCode)) {
            MerchantStore store = getStore(storeId);
            MsgException.checkNull(store, "门店信息有误！");
            merchantCode = store.getMerchantCode();
        }
        MerchantMenber menber = openCard(merchantCode, storeId, phone, checkCode, nickName);
        // Same flow as queryMemberIsExist, but the QR code comes from getNewRQcode.
        return qrCodeData(wechatService.getNewRQcode(menber.getMemberCode()));
    }

    /**
     * 会员管理平台开通会员：参数 merchantCode、storeId、phone、nickName、memberName
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result<JSONObject> vipOpenCard(JSONObject paramObj) {
        String merchantCode = paramObj.getString("merchantCode");
        String storeId = paramObj.getString("storeId");
        String phone = paramObj.getString("phone");
        // storeId may be blank: the member is then created without store fields and matched across
        // all of the merchant's members.
        MsgException.checkBlank(merchantCode, "商户编码不能为空");
        MsgException.checkBlank(phone, "手机号不能为空");
        // Unlike openCard, an existing member is refused even without an openid, and no SMS code
        // is checked.
        if (getMenber(merchantCode, storeId, phone) != null) {
            return ResultGenerator.genFailResult("该手机号已是会员");
        }
        // memberName is set afterwards because newMenber fills only phone, nickname, merchant,
        // store, codes and zero totals.
        MerchantMenber menber = newMenber(merchantCode, storeId, phone, paramObj.getString("nickName"));
        menber.setMemberName(paramObj.getString("memberName"));
        save(menber);
        // fastjson's JSON.toJSON turns a bean into a JSONObject, so the cast holds; the response
        // carries the saved member with its generated member code and card number.
        return ResultGenerator.genSuccessResult("开卡成功", (JSONObject) JSON.toJSON(menber));
    }

    /**
     * 会员管理平台，卡种总览
     */
    @Override
    public List<MerchantMenber> manageMerchantMenberSum(Map<String, Object> params) {
        return baseMapper.manageMerchantMenberSum(params);
    }

    /**
     * 表头：按出现顺序取各行数据的字段名
     */
    @Override
    public List<String> getTitleTips(List<Map<String, Object>> dataList) {
        // LinkedHashSet keeps first-seen order and drops repeats: rows with keys {a, b} and {b, c}
        // give [a, b, c]; an empty list gives an empty list.
        Set<String> titles = new LinkedHashSet<>();
        for (Map<String, Object> data : dataList) {
            titles.addAll(data.keySet());
        }
        return new ArrayList<>(titles);
    }

    @Override
    public Page<MerchantMenber> pageJoinData(Page<MerchantMenber> pageParam, MerchantMenber params) {
        return baseMapper.pageJoinData(pageParam, params);
    }

    /**
     * 通过unionId更新openid
     */
    @Override
    public void updateByUnionId(String unionId, String openId) {
        // The mapper takes (openId, unionId), the reverse of this method's order; keep both
        // aligned when editing either signature.
        baseMapper.updateByUnionId(openId, unionId);
    }

    /**
     * 会员余额变化通知：向会员的公众号 openid 发送模板消息；无 openid 或未配置模板ID（系统配置 menberBalanceTemplateId）时不发送
     *
     * @param menber      会员信息（cardNo、merchantCode、openid）
     * @param format      变动金额
     * @param balanceType 1 充值，2 消费，3 现金充值
     */
    @Override
    public void sendMenberBalanceChangeNotice(MerchantMenber menber, Double format, String balanceType) {
        // Checked first, so a member who never bound the official account costs no config or
        // merchant lookup.
        if (StringUtils.isEmpty(menber.getOpenid())) {
            return;
        }
        // Read from system config on every call; an empty or missing value means balance notices
        // are off.
        String templateId = systemConfigService.querySystemConfigValue(BALANCE_TEMPLATE_ID_KEY);
        if (StringUtils.isEmpty(templateId)) {
            return;
        }
        String typeName;
        String amount;
        // Only "2" and "3" are matched; any other value, including null or "1", is shown as a
        // top-up. Example: format 12.5 with type "2" gives 消费 and "-12.5元"; 10.0 with type "1"
        // gives "+10.0元".
        if ("2".equals(balanceType)) {
            typeName = "消费";
            amount = "-" + format;
        } else if ("3".equals(balanceType)) {
            typeName = "现金充值";
            amount = "+" + format;
        } else {
            typeName = "充值";
            amount = "+" + format;
        }
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(menber.getMerchantCode());
        // A missing merchant leaves the name blank instead of stopping the notice.
        String merchantName = merchantBaseInfo == null ? "" : merchantBaseInfo.getMerchantName();

        // Values are passed positionally to WxTemolateRequest.of, so their order must match its
        // parameters; the time shown is the moment the notice is built.
        WxTemolateRequest request = WxTemolateRequest.of(menber.getOpenid(), templateId, "您的会员卡余额发生变动", merchantName,
                menber.getCardNo(), typeName, amount + "元", DateUtils.toString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // The token request is built from ParametersUtil.APPID and APPSECRET for each notice sent.
        wxCommonService.sendTemplateMsg(request,
                WxAccessTokenRequest.buidWxToken(ParametersUtil.APPID, ParametersUtil.APPSECRET));
    }

    @Override
    public MerchantMenber getByCardNo(String cardNo) {
        return baseMapper.getByCardNo(cardNo);
    }

    /**
     * 开卡：校验验证码，已绑定公众号的会员不能重复开卡，没有会员记录时新建
     */
    private MerchantMenber openCard(String merchantCode, String storeId, String phone, String checkCode, String nickName) {
        // The SMS code is checked before any member lookup or insert.
        phoneValidateCodeService.checkSmsVerifyCode(phone, checkCode);
        MerchantMenber menber = getMenber(merchantCode, storeId, phone);
        // An existing member without an openid is returned as is, so a user who opened a card but
        // never followed the account can get a QR code again without a duplicate row.
        if (menber == null) {
            menber = newMenber(merchantCode, storeId, phone, nickName);
            save(menber);
        } else if (StringUtils.isNotEmpty(menber.getOpenid())) {
            throw new MsgException("您已是本店会员");
        }
        return menber;
    }

    /**
     * limit 1 makes getOne return the first match instead of failing when several rows share
     * merchant, store and phone; with no storeId, a member from any of the merchant's stores
     * matches.
     */
    private MerchantMenber getMenber(String merchantCode, String storeId, String phone) {
        LambdaQueryWrapper<MerchantMenber> qWrapper = Wrappers.<MerchantMenber>lambdaQuery()
                .eq(MerchantMenber::getMerchantCode, merchantCode)
                .eq(StringUtils.isNotEmpty(storeId), MerchantMenber::getStoreId, storeId)
                .eq(MerchantMenber::getPhone, phone)
                .last("limit 1");
        return getOne(qWrapper);
    }

    private MerchantMenber newMenber(String merchantCode, String storeId, String phone, String nickName) {
        MerchantMenber menber = new MerchantMenber();
        // memberCode comes from StringUtil.getBillno() and later serves as the QR scene value;
        // cardNo comes from StringUtil.random(16); neither is checked for uniqueness here.
        menber.setMemberCode(StringUtil.getBillno());
        menber.setCardNo(StringUtil.random(16));
        menber.setPhone(phone);
        menber.setNickName(nickName);
        menber.setMerchantCode(merchantCode);
        // The merchant must exist; its name is copied onto the member row.
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(merchantCode);
        MsgException.checkNull(merchantBaseInfo, "商户信息有误！");
        menber.setMerchantName(merchantBaseInfo.getMerchantName());
        // Store fields are filled only when a storeId is given, and that store must then exist.
        if (StringUtils.isNotEmpty(storeId)) {
            MerchantStore store = getStore(storeId);
            MsgException.checkNull(store, "门店信息有误！");
            menber.setStoreId(storeId);
            menber.setStoreName(store.getStoreName());
        }
        // All spend, recharge and gift totals start at 0.0 rather than null.
        menber.setComsumeMoney(0.0);
        menber.setTotalRechargeFee(0.0);
        menber.setUsableRechargeFee(0.0);
        menber.setTotalGiveFee(0.0);
        menber.setUsableGiveFee(0.0);
        menber.setCreateDt(new Date());
        return menber;
    }

    /**
     * Matches the store's storeId column; limit 1 keeps getOne from failing when duplicates exist.
     */
    private MerchantStore getStore(String storeId) {
        LambdaQueryWrapper<MerchantStore> qWrapper = Wrappers.<MerchantStore>lambdaQuery()
                .eq(MerchantStore::getStoreId, storeId)
                .last("limit 1");
        return merchantStoreService.getOne(qWrapper);
    }

    /**
     * A Result with null data counts as failure, and its message becomes the MsgException text,
     * which rolls back the surrounding transaction.
     */
    private static String qrCodeData(Result<String> qrCode) {
        if (qrCode.getData() == null) {
            throw new MsgException(qrCode.getMessage());
        }
        return qrCode.getData();
    }

    @Autowired
    @Lazy
    public void setPhoneValidateCodeService(PhoneValidateCodeService phoneValidateCodeService) {
        this.phoneValidateCodeService = phoneValidateCodeService;
    }

    @Autowired
    @Lazy
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Autowired
    @Lazy
    public void setMerchantStoreService(MerchantStoreService merchantStoreService) {
        this.merchantStoreService = merchantStoreService;
    }

    @Autowired
    @Lazy
    public void setSystemConfigService(SystemConfigService systemConfigService) {
        this.systemConfigService = systemConfigService;
    }

    @Autowired
    @Lazy
    public void setWxCommonService(WxCommonService wxCommonService) {
        this.wxCommonService = wxCommonService;
    }

    @Autowired
    @Lazy
    public void setWechatService(WechatService wechatService) {
        this.wechatService = wechatService;
    }
}
