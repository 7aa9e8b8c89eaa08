/*
 * Exposes REST endpoints under /jftAudit for a merchant's onboarding with the payment channel.
 * They cover onboarding status, the settlement bank card, base info, audit submission, the
 * merchant rate and its change history. Several handlers identify the merchant with
 * uaService.queryUserAppByToken and look up records by that user id. The others call api* service
 * methods and pass no user argument. saveBaseInfo stores the base info before it can submit the
 * audit in the same request. Request bodies are validated with group-specific constraints before
 * the handler runs.
 */
package cn.lorrilia.platform.controller.jft;

import cn.lorrilia.platform.annotation.Cert;
import cn.lorrilia.platform.annotation.ThirdAuth;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.JftMerchantRateRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.jft.JftAuditService;
import cn.lorrilia.platform.jft.JftBankCardService;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.jft.JftMerchantRateRecordService;
import cn.lorrilia.platform.jft.JftMerchantRateService;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.JftMercPaymentChannelVO;
import cn.lorrilia.platform.vo.MercInfoVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Cert
@ThirdAuth
@RestController
@RequestMapping("/jftAudit")
public class JftAuditController {
    @Autowired
    private JftBankCardService jftBankCardService;
    @Autowired
    private JftAuditService jftAuditService;
    @Autowired
    private JftMercBaseInfoService jmbiService;
    @Autowired
    private JftMercPaymentChannelService jpcService;
    /**
     * This service resolves the caller from the request token for every handler that looks up
     * records by user id.
     */
    @Autowired
    private UserAppService uaService;
    @Autowired
    private JftMerchantRateService jmrService;
    /**
     * This service is queried directly with a lambda wrapper in mercRateRecord rather than through
     * a dedicated service method.
     */
    @Autowired
    private JftMerchantRateRecordService jmrrService;

    /**
     * 入网状态查询
     */
    @RequestMapping(value = "/status", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<?> auditStatus() {
        UserApp tokenUa = uaService.queryUserAppByToken();
        JftMercPaymentChannel jpc = jpcService.getByUserId(tokenUa.getUserId());
        // When no channel row exists, a blank entity with status "0" is returned instead of null,
        // so the client still gets a status field.
        if(jpc == null){
            jpc = new JftMercPaymentChannel();
            jpc.setStatus("0");
        }
        return ResultGenerator.genSuccessResult(jpc);
    }

    /**
     * 入网状态查询
     */
    @RequestMapping(value = "/auditStatus", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<?> auditStatus2() {
        UserApp tokenUa = uaService.queryUserAppByToken();
        JftMercPaymentChannel jpc = jpcService.getByUserId(tokenUa.getUserId());
        // Unlike /status, the entity is mapped to a VO first, and the status "0" fallback is built
        // on the VO type.
        JftMercPaymentChannelVO jpc2 = Converter.INSTANCE.toVO(jpc);
        if(jpc2 == null){
            jpc2 = new JftMercPaymentChannelVO();
            jpc2.setStatus("0");
        }
        return ResultGenerator.genSuccessResult(jpc2);
    }

    /**
     * 获取入网商户信息
     * */
    @RequestMapping(value = "/mercInfo", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<MercInfoVO> mercInfo() {
        // This takes no request input, and the controller passes no user id to the service.
        MercInfoVO mercInfoVO = jmbiService.apiGetMercInfo();
        return ResultGenerator.genSuccessResult(mercInfoVO);
    }

    /**
     * 保存结算账户信息
     *
     * @param jftBankCard 银行卡信息
     */
    @PostMapping("/saveBankCard")
    public Result<?> saveBankCard(@RequestBody @Validated(JftBankCard.Common.class) JftBankCard jftBankCard) {
        // Validation runs before this line, and only constraints in the JftBankCard.Common group
        // are applied.
        jftBankCardService.apiSaveBankCard(jftBankCard);
        return ResultGenerator.genSuccessResult("操作成功");
    }

    /**
     * 获取结算账户信息
     */
    @RequestMapping(value = "/account", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<?> accountInfo() {
        Map<String, Object> result = jftBankCardService.apiGetAccount();
        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 换卡
     *
     * @param jftBankCard 银行卡信息
     */
    @PostMapping("/changeBankCard")
    public Result<?> changeJftBankCard(@RequestBody @Validated(JftBankCard.Common.class) JftBankCard jftBankCard) {
        // This uses the same validation group as saving the card, but goes through a separate
        // service method.
        jftBankCardService.apiChangeBankCard(jftBankCard);
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    /**
     * 商户审核
     *
     */
    @PostMapping("/audit")
    public Result<?> jftAudit() {
        // The audit is triggered without any body or parameters from the request.
        jftAuditService.apiAudit();
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    /**
     * 快捷商户进件
     */
    @PostMapping("/saveBaseInfo")
    public Result<?> jftBaseInfo(@RequestBody @Validated(JftMercBaseInfo.Common.class) JftMercBaseInfo jftMercBaseInfo) {
        // The base info is saved first, so a following audit submission in the same request comes
        // after the save.
        jmbiService.apiSaveMercBaseInfo(jftMercBaseInfo);
        // autoFlag 为 "0" 时不提交审核
        if(!"0".equals(jftMercBaseInfo.getAutoFlag())){
            // A null or missing autoFlag also reaches this call, because only the exact string "0"
            // skips it.
            jftAuditService.apiAudit();
        }
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    /**
     * 商户获取快捷商户信息
     *
     */
    @RequestMapping(value = "/getBaseInfo", method = {RequestMethod.GET, RequestMethod.POST})
    public Result<?> getBaseInfo() {
        UserApp ua = uaService.queryUserAppByToken();
        // Whatever the service returns, including null, is wrapped in a success Result.
        JftMercBaseInfo mercBaseInfo = jmbiService.getMercBaseInfo(ua.getUserId());
        return ResultGenerator.genSuccessResult("操作成功", mercBaseInfo);
    }

    /**
     * This GET shares the /mercRate path with the POST handler below; the HTTP method decides
     * which one runs.
     */
    @GetMapping("/mercRate")
    public Result<?> mercRate() {
        UserApp ua = uaService.queryUserAppByToken();
        JftMerchantRate jftMerchantRate = jmrService.getRateByUserId(ua.getUserId());
        return ResultGenerator.genSuccessResult("操作成功", jftMerchantRate);
    }

    @GetMapping("/mercRateRecord")
    public Result<?> mercRateRecord() {
        UserApp tokenUa = uaService.queryUserAppByToken();
        JftMercPaymentChannel channel = jpcService.getByUserId(tokenUa.getUserId());
        // Unlike the status endpoints, a missing channel gives a fail Result rather than a default
        // value.
        if (channel == null) {
            return ResultGenerator.genFailResult("该商户暂未入网，费率变更记录获取失败");
        }
        LambdaQueryWrapper<JftMerchantRateRecord> qWrapper = Wrappers.lambdaQuery();
        // Rate records are keyed by the channel's merchantId, not the user id, which is why the
        // channel is looked up first.
        qWrapper.eq(JftMerchantRateRecord::getMerchantId, channel.getMerchantId());
        // The newest change record comes first.
        qWrapper.orderByDesc(JftMerchantRateRecord::getCreateTime);
        List<JftMerchantRateRecord> result = jmrrService.list(qWrapper);
        return ResultGenerator.genSuccessResult(result);
    }

    @PostMapping("/mercRate")
    public Result<?> mercRate(@Validated @RequestBody JftMerchantRate rate) {
        // @Validated with no group checks Default-group constraints; the int returned by the
        // service becomes the response data.
        int i = jmrService.apiSaveRate(rate);
        return ResultGenerator.genSuccessResult(i);
    }

}
