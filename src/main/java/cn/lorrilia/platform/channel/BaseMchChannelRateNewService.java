/*
 * Base for per-channel merchant rate changes, split into two steps: before validates a request,
 * and after records it as a pending change. before requires a token user with role SV2 and a level
 * record, and keeps each requested rate between that level's minimum and 38. It also rejects a
 * channel that already has a record under review or one created today. It throws
 * RateNoChangeException when the WeChat, Alipay and bank rates all match the current or default
 * rate. Subclasses supply getChannelId and getDefaultRate, and after only saves a converted record
 * stamped with the current time.
 */
package cn.lorrilia.platform.channel;

import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.exception.RateNoChangeException;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.merchant.MerchantRateNewRecordService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.user.UserLevelService;
import cn.lorrilia.platform.userApp.UserAppService;

import java.util.Date;

import javax.annotation.Resource;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public abstract class BaseMchChannelRateNewService implements MchChannelRateNewService {
    @Autowired protected MerchantRateNewService rateNewService;
    @Resource   protected MerchantRateMapper merchantRateMapper;
    @Autowired  protected UserLevelService ulService;
    @Autowired  protected MerchantRateNewRecordService rateNewRecordService;
    /**
     * Set through the lazy setter at the end of the class rather than by field injection.
     */
    protected UserAppService userAppService;

    @Override
    public void before(String userId, MerchantRateNew merchantRate) {
        if (userId == null) {
            throw new MsgException("用户id不能为空");
        }
        UserApp userApp = userAppService.queryUserAppByToken();
        if(userApp == null){
            throw new MsgException("拒绝访问");
        }

        if(!"SV2".equals(userApp.getRoleCode())){
            throw new MsgException("暂无权限");
        }

        // The level is looked up by the caller's own role and level codes, so the minimum rate
        // comes from the operator, not from the merchant being changed.
        UserLevel userLevel = ulService.getLevelInfoByRoleLevel(userApp.getRoleCode(), userApp.getLevelCode());
        MsgException.checkNull(userLevel, "数据异常");


        // The level rate is truncated to an int minimum; for example, with a minimum of 30, a
        // wxRate of 25 is rejected while 30 through 38 pass.
        rateValueCheck(merchantRate.getWxRate(), userLevel.getRate().intValue());
        rateValueCheck(merchantRate.getAliRate(), userLevel.getRate().intValue());
        rateValueCheckBank(merchantRate.getBankRate(), userLevel.getRate().intValue());
        rateValueCheckBankLarge(merchantRate.getBankRateLarge(), userLevel.getRate().intValue());

        /**
         *  判断该商户的当前通道之前是否有待修改费率
         */
        UserApp optedUserApp = userAppService.getUserAppByUserId(userId);
        // Statuses 0 and 3 of the merchant's valid record on this channel raise the under-review
        // error; any other status still blocks when the record was created today.
        MerchantRateNewRecord validRecord = rateNewRecordService.getValidRecordByMerchantCode(optedUserApp.getMerchantCode(), this.getChannelId());
        if (validRecord!=null) {
            //判断状态
            if(validRecord.getStatus().equals("0")||validRecord.getStatus().equals("3")){
                MsgException.throwException("当前费率修改正在审核中");
            }
            //判断日期
            if(DateUtil.isSameDay(validRecord.getCreateTime(),new Date())){
                throw new MsgException("请于一天之后再修改费率");
            }
        }

        /**
         * 判断当前通道的费率是否未改变
         */
        MerchantRateNew currentRate = rateNewService.getByUserId(userId, getChannelId());
        // With no stored rate, the subclass default is used for comparison; with one, its id is
        // copied onto the request object, which the caller holds too.
        if (currentRate == null) {
            currentRate = getDefaultRate();
        }else {
            merchantRate.setId(currentRate.getId());
        }
        // 大额银行卡费率不参与比较
        if(    merchantRate.getWxRate()      .equals(currentRate.getWxRate())
                && merchantRate.getAliRate()     .equals(currentRate.getAliRate())
                && merchantRate.getBankRate()    .equals(currentRate.getBankRate())
        ){
            throw new RateNoChangeException();
        }
    }
    @Override
    public void after(String userId, MerchantRateNew merchantRate) {
        // Both timestamps come from separate new Date calls, so they can differ by a millisecond.
        MerchantRateNewRecord merchantRateRecord = Converter.INSTANCE.trans(merchantRate);

        merchantRateRecord.setCreateTime(new Date());
        merchantRateRecord.setUpdateTime(new Date());
        rateNewRecordService.save(merchantRateRecord);
    }

    /**
     * Rates are integers with 38 as the inclusive upper bound; the minimum is inclusive too.
     */
    private void rateValueCheck(int rateValue, int minRate){
        if(rateValue < minRate || rateValue > 38) {
            throw new MsgException("商户支付宝或微信费率应在0."+minRate+"%到0.38%之间");
        }
    }

    /**
     * Uses the same inclusive bounds as rateValueCheck; only the message differs.
     */
    private void rateValueCheckBank(int rateValue, int minRate){
        if(rateValue < minRate || rateValue > 38) {
            throw new MsgException("商户费率应在0."+(minRate + 2)+"%到0.40%之间");
        }
    }

    private void rateValueCheckBankLarge(int rateValue, int minRate){
        // The channel id is compared as a string, so only exactly "1" skips this check.
        if("1".equals(this.getChannelId())){
            // 通道1不需要验证
            return;
        }
        if(rateValue < minRate || rateValue > 38) {
            throw new MsgException("商户费率应在0."+((minRate - 53) * 2 + 21)+"%到0.60%之间");
        }
    }

    /**
     * The injected proxy resolves the real UserAppService on its first call.
     */
    @Autowired @Lazy
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
