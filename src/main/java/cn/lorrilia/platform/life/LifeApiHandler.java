/*
 * Serves the life-account features: refreshing a member card's QR code record and returning
 * merchant base info for a store. Both public operations first call the request object's own
 * check(), then load the store by id and stop with a MsgException if the store is missing. The
 * refresh flow also resolves the member by card number and requires the member's merchant code to
 * match the store's. It then deletes the card's existing code rows, fills the request object using
 * the refresh time from getCardExpire, and saves it. Apart from the injected services, the class
 * holds no state between calls.
 */
package cn.lorrilia.platform.life;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.Constant;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantMemberCode;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantMemberCode.MerchantMemberCodeService;
import cn.lorrilia.platform.merchantMenber.MerchantMenberService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.util.StringUtil;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 生活号相关接口
 */
@Component
public class LifeApiHandler {

    private static final Logger log = LoggerFactory.getLogger(LifeApiHandler.class);

    @Resource
    private SystemConfigService systemConfigService;

    @Resource
    private MerchantStoreService merchantStoreService;

    @Resource
    private MerchantMenberService merchantMenberService;

    @Resource
    private MerchantMemberCodeService merchantMemberCodeService;

    @Resource
    private MerchantBaseInfoService merchantBaseInfoService;

    /**
     * 会员卡二维码刷新时间key
     */
    private static String LIFE_MEMBER_CARD_SYSTEM_KEY = "life_member_card_refresh_time";

    /**
     * 获取二维码刷新时间
     * @return
     */
    public String getCardExpire(){
        String value  = systemConfigService.querySystemConfigValue(LIFE_MEMBER_CARD_SYSTEM_KEY);
        // Looks the refresh time up by the config key and, when the stored value is empty, falls
        // back to the constant default converted with toString(), so callers get a string either
        // way.
        if(StringUtil.isEmpty(value)){
            value = Constant.DEFAULT_LIFE_MEMBER_CARD_REFRESH_TIME.toString();
        }
        return value;
    }

    /**
     * 刷新当前会员卡二维码信息
     * @param code
     */
    public Result<Object> refreshCardCode(MerchantMemberCode code){
        code.check();
        //判断门店是否异常
        MerchantStore store = merchantStoreService.getById(code.getStoreId());
        // The store must be non-null before its merchant code is read for the ownership comparison
        // below.
        MsgException.checkNull(store,"门店信息有误！");
        //判断当前用户会员卡
        MerchantMenber menber = merchantMenberService.getByCardNo(code.getCardNo());
        // An unknown card number is rejected here, before the member's merchant code is
        // dereferenced.
        MsgException.checkNull(menber,"会员卡号异常！");
        // The card's merchant code must equal the store's merchant code; a mismatch is rejected
        // with this message, so a card from another merchant cannot refresh codes at this store.
        MsgException.check(!menber.getMerchantCode().equals(store.getMerchantCode()),"当前会员卡不属于该门店的会员！");

        //删除旧二维码
        merchantMemberCodeService.removeByCardNo(code.getCardNo());
        // 获取二维码刷新时间
        String cardExpire = this.getCardExpire();
        //完善二维码信息
        code.conver(menber,Integer.valueOf(cardExpire));
        //入库
        merchantMemberCodeService.save(code);

        // The old rows for the card are deleted before the new one is saved, so the card is left
        // with only the freshly saved code. The config value goes through Integer.valueOf, so a
        // non-numeric refresh time throws after the deletion and before the save. The returned
        // data is the same request object that conver has just filled in.
        return ResultGenerator.genSuccessResult("刷新成功",code);
    }

    /**
     * 获取生活号应用商户信息
     * @param lifeParam
     * @return
     */
    public Result<Object> getMerchantInfo(LifeParam lifeParam){
        // The check rejects a request whose store id is null, before any lookup.
        lifeParam.check();
        //获取门店信息
        MerchantStore store = merchantStoreService.getById(lifeParam.getSyb_m_id());
        MsgException.checkNull(store,"门店信息异常");
        //获取基础信息
        MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(store.getMerchantCode());

        // The looked-up base info is not checked, so whatever the service returns for the merchant
        // code, including null, is sent as the success payload.
        return ResultGenerator.genSuccessResult("获取成功",merchant);
    }
}
