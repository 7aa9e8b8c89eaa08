/*
 * Runs the merchant "wx" real-name certification flow against the sxf gateway and keeps
 * SubMerchantApplyOrder rows in step with it. wxCert builds an application from the channel
 * status, base info, settlement account and legal ID card, and then records the outcome as an
 * order. wxCertResult polls an application and passes a successful reply to wxCertCallback, which
 * also handles pushed results: it updates the order and notifies the user by push, notice and SMS.
 * wxReCert cancels a handled order through wxCertCancel and then submits again. wxCertAuthStatus
 * resolves the sub-merchant and marks the channel status as authorized. Order status "0" means
 * open, "1" means handled and "2" means cancelled.
 */
package cn.lorrilia.platform.sxf.audit;

import cn.lorrilia.platform.IdCardCacheService;
import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.SubMerchantApplyOrderService;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.IdCardCache;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelImg;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.BackDataErrorException;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.mapper.NoticeMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelImg.MerchantChannelImgService;
import cn.lorrilia.platform.service.UnknownExceptionService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.sxf.SxfService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SendMsgUtil;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.SxfConfg;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("sxfCertService")
@Slf4j
@RequiredArgsConstructor(onConstructor = @__(@Autowired))
public class SxfCertServiceImpl implements MerchantCertService {

    private final SendMsgUtil sendMsgUtil;
    private final NoticeMapper noticeMapper;
    private final UserAppMapper userAppMapper;

    @Autowired
    private SubMerchantService subMerchantService;
    @Autowired
    private MerchantAuditService sxfMerchantAuditService;
    private MerchantBaseInfoService mbiService;
    @Resource
    private MerchantChannelStatusMapper mcsMapper;
    @Autowired
    private SubMerchantApplyOrderService applyOrderService;
    @Autowired
    private SxfService sxfService;
    @Autowired
    private SubMerchantService smService;
    @Autowired
    @Lazy
    private UnknownExceptionService unknownExceptionService;
    @Autowired
    @Lazy
    private AccountService accountService;
    @Autowired
    @Lazy
    private IdCardService idCardService;
    @Autowired
    @Lazy
    private IdCardCacheService idCardCacheService;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    @Lazy
    private MerchantChannelImgService channelImgService;
    /**
     * Base URL that is prefixed to every gateway path called here.
     */
    @Value("${sxf.domain}")
    private String sxfDomain;

    /**
     * 微信实名申请
     */
    @Override
    public void wxCert(String merchantId, String merchantCode) {
        JSONObject reqData = new JSONObject();
        // Callback address sent to the gateway so it can push the application result back to this
        // platform.
        String backUrl = ParametersUtil.domain+"/api/wxCertCallback/sxf";


        reqData.put("backUrl", backUrl);

        MerchantChannelStatus merchantChannelStatus = new MerchantChannelStatus()
                .setMerchantCode(merchantCode)
                .setChannel(1);
        // Lookup by example entity: its non-null fields (merchant code, channel 1) become equality
        // conditions. The row's merchantId is later sent as "mno".
        merchantChannelStatus = mcsMapper.selectOne(new QueryWrapper<>(merchantChannelStatus));


        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(merchantCode);

        // Contact and ID fields are added only when the "D1" account's settle type starts with
        // "02". Otherwise the request carries only backUrl and mno.
        Account account = accountService.getRealAccount(mbi.getUserId(), "D1");
        if(account.getSettleType().startsWith("02")){
            IdCard legalIdcard = idCardService.getLegalIdCard(mbi.getUserId());
            reqData.put("contactName",legalIdcard.getCertName());
            reqData.put("contactIdNo",legalIdcard.getCertNo());
            reqData.put("identityType","00");
            // Image ids are mapped to their channel-1 records, so the URLs sent are the
            // channel-side copies and not local files.
            MerchantChannelImg mciPositive = channelImgService.get(legalIdcard.getImgPositive(), 1);
            MerchantChannelImg mciNegative = channelImgService.get(legalIdcard.getImgNegative(), 1);
            reqData.put("contactPositivePic",mciPositive.getChannelImgUrl());
            reqData.put("contactOppositePic",mciNegative.getChannelImgUrl());
            // Dashes are stripped from the ID validity dates, so yyyy-MM-dd becomes yyyyMMdd.
            reqData.put("contactPersonLicStt",legalIdcard.getCertStartTime().replace("-",""));
            reqData.put("contactPersonLicEnt",legalIdcard.getCertEndTime().replace("-",""));
            //企业用户法人地址
            if ("3".equals(mbi.getMerchantType())) {
                if (StringUtils.isBlank(legalIdcard.getCertAddress())){
                    IdCardCache idCardCache = new IdCardCache();
                    idCardCache.setCertNo(legalIdcard.getCertNo());
                    IdCardCache exist = idCardCacheService.getOne(new QueryWrapper<>(idCardCache));
                    if (exist != null){
                        legalIdcard.setCertAddress(exist.getAddress());
                    }
                }
                reqData.put("legalPersonAddress", legalIdcard.getCertAddress());
            }
        }


        reqData.put("mno",merchantChannelStatus.getMerchantId());

        // The response signature is checked with the fixed public key before any code is read.
        // Both a thrown check and a false result raise MsgException, so no order is written.
        JSONObject responseData = sxfService.requestApi(sxfDomain + "/merchant/realName/commitApply", reqData);
        String signContent = SignUtils.getSignContent(responseData);
        boolean checkSign;
        try {
            checkSign = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY,signContent,responseData.getString("sign"));
        }catch (Exception e){
            log.error("商户微信认证申请结果验签失败");
            e.printStackTrace();
            throw new MsgException("商户微信认证结果验签失败");
        }
        if (!checkSign){
            log.error("商户微信认证结果验签失败");
            throw new MsgException("商户微信认证结果验签失败");
        }

        // A top-level code other than "0000" is a gateway-level failure. Two message prefixes and
        // one exact message return without touching the order table, so an earlier order stays as
        // it was.
        if (!"0000".equals(responseData.getString("code"))){
            String msg = responseData.getString("msg");
            log.error("商户微信认证异常: {}", msg);
            if (msg.startsWith("商编不存在或无可用微信子商户号")
                    || msg.startsWith("商户已有申请单")
                    || Objects.equals(msg, "未知异常，请稍后重试")) {
                return;
            }
            // Every other failure is stored as an open order with resultStatus "4" and the gateway
            // message as its remark.
            SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder();
            subMerchantApplyOrder.setMerchantCode(merchantCode);
            subMerchantApplyOrder.setChannelId(1);
            subMerchantApplyOrder.setStatus("0");
            subMerchantApplyOrder.setResultStatus("4");
            subMerchantApplyOrder.setRemark(msg);
            subMerchantApplyOrder.setSubMchType("WX");
            Date now = new Date();
            subMerchantApplyOrder.setMerchantCode(merchantChannelStatus.getMerchantCode());
            // Works as an upsert: the update matches an existing "4" failure row for this merchant
            // on channel 1. Only when no row matched is a new one inserted, so repeated failures
            // overwrite one row. This path also resets createTime.
            LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
            uWrapper.eq(SubMerchantApplyOrder::getMerchantCode, merchantCode);
            uWrapper.eq(SubMerchantApplyOrder::getChannelId, 1);
            uWrapper.eq(SubMerchantApplyOrder::getResultStatus, "4");
            uWrapper.set(SubMerchantApplyOrder::getStatus, "0")
                    .set(SubMerchantApplyOrder::getResultStatus, "4")
                    .set(SubMerchantApplyOrder::getRemark, msg)
                    .set(SubMerchantApplyOrder::getCreateTime, now)
                    .set(SubMerchantApplyOrder::getUpdateTime, now);
            boolean updateFlag = applyOrderService.update(uWrapper);
            if (!updateFlag) {
                applyOrderService.save(subMerchantApplyOrder);
            }
        }else {
            // A top-level success can still carry a business failure in respData.bizCode. It is
            // handled like the branch above, except that createTime is left unchanged.
            JSONObject respData = responseData.getJSONObject("respData");
            if (!"0000".equals(respData.getString("bizCode"))){
                String msg = respData.getString("bizMsg");
                log.error("商户微信认证请求失败: {}", msg);
                if (msg.startsWith("商编不存在或无可用微信子商户号")
                        || msg.startsWith("商户已有申请单")
                        || Objects.equals(msg, "未知异常，请稍后重试")) {
                    return;
                }
                SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder();
                subMerchantApplyOrder.setMerchantCode(merchantCode);
                subMerchantApplyOrder.setChannelId(1);
                subMerchantApplyOrder.setStatus("0");
                subMerchantApplyOrder.setResultStatus("4");
                subMerchantApplyOrder.setRemark(msg);
                subMerchantApplyOrder.setSubMchType("WX");
                subMerchantApplyOrder.setMerchantCode(merchantChannelStatus.getMerchantCode());
                LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
                uWrapper.eq(SubMerchantApplyOrder::getMerchantCode, merchantCode);
                uWrapper.eq(SubMerchantApplyOrder::getChannelId, 1);
                uWrapper.eq(SubMerchantApplyOrder::getResultStatus, "4");
                uWrapper.set(SubMerchantApplyOrder::getStatus, "0")
                        .set(SubMerchantApplyOrder::getResultStatus, "4")
                        .set(SubMerchantApplyOrder::getRemark, msg)
                        .set(SubMerchantApplyOrder::getUpdateTime, new Date());
                boolean updateFlag = applyOrderService.update(uWrapper);
                if (!updateFlag) {
                    applyOrderService.save(subMerchantApplyOrder);
                }
            } else {
                // On business success, every channel-1 order for the merchant is deleted first,
                // including earlier failure rows and earlier applications. Only the new
                // application then remains.
                LambdaQueryWrapper<SubMerchantApplyOrder> qWrapper = Wrappers.lambdaQuery();
                qWrapper.eq(SubMerchantApplyOrder::getMerchantCode, merchantCode)
                        .eq(SubMerchantApplyOrder::getChannelId, 1);
                applyOrderService.remove(qWrapper);

                // The new order is open (status "0") and has no resultStatus. wxCertResult and
                // wxCertCallback find it later by the returned wxApplyNo.
                SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder();
                subMerchantApplyOrder.setMerchantCode(merchantCode);
                subMerchantApplyOrder.setChannelId(1);
                subMerchantApplyOrder.setApplyNo(respData.getString("wxApplyNo"));
                subMerchantApplyOrder.setStatus("0");

                subMerchantApplyOrder.setSubMchType("WX");
                subMerchantApplyOrder.setMerchantCode(merchantChannelStatus.getMerchantCode());
                applyOrderService.save(subMerchantApplyOrder);
            }
        }
    }

    /**
     * Runs in one transaction with rollback on any exception. wxCert is called on this instance,
     * so it joins the same transaction: a failure there also undoes the local status "2" written
     * by the cancel.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void wxReCert(String merchantId, String merchantCode) {


        // Picks one handled (status "1") WX order on channel 1. The raw "LIMIT 1" keeps getOne
        // from seeing several rows.
        SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(merchantCode).setStatus("1");
        subMerchantApplyOrder.setChannelId(1);
        subMerchantApplyOrder.setSubMchType("WX");
        subMerchantApplyOrder = applyOrderService.getOne(new QueryWrapper<>(subMerchantApplyOrder).last("LIMIT 1"));
        // Any exception from the cancel, including the case where no order matched, is only
        // logged, so a new application is still submitted.
        try {
            wxCertCancel(merchantId, subMerchantApplyOrder);
        } catch (Exception e) {
            log.error("微信认证取消异常 {}", e.getMessage());
        }
        wxCert(merchantId, merchantCode);
    }

    /**
     * 微信实名认证 结果查询
     */
    @Override
    public JSONObject wxCertResult(String merchantId, String wxApplyNo) {
        // Queries one application by merchant number and apply number.
        JSONObject reqData = new JSONObject();
        reqData.put("mno", merchantId);
        reqData.put("wxApplyNo", wxApplyNo);
        JSONObject result = sxfService.requestApi(sxfDomain + "/merchant/realName/queryApplyInfo", reqData);
        String signContent = SignUtils.getSignContent(result);
        // Unlike wxCert, a failed signature does not throw here. An exception record is saved and
        // the raw response is returned without further processing.
        try {
            boolean sign = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, result.getString("sign"));
            if (!sign) {
                unknownExceptionService.save(new BackDataErrorException("随行付-获取商户微信实名进度结果-验签异常"));
                return result;
            }
        } catch (Exception e) {
            unknownExceptionService.save(new BackDataErrorException("随行付-获取商户微信实名进度结果-验签异常"));
            return result;
        }
        String code = result.getString("code");
        // Code "0006" is only logged as a warning and saves no exception record. Any other
        // non-"0000" code saves one.
        if ("0006".equals(code)) {
            log.warn("随行付-进件相关功能未开通");
            return result;
        }
        if (!"0000".equals(code)) {
            BackDataErrorException dataErrorException = new BackDataErrorException("商户微信实名认证申请结果查询失败");
            unknownExceptionService.save(dataErrorException);
            return result;
        }
        // A business failure is only logged. On success, respData is passed to wxCertCallback,
        // with the queried apply number filled in when the response lacks it, so the order can
        // still be found. Callback errors are swallowed, and the caller receives the response in
        // every case.
        JSONObject respData = result.getJSONObject("respData");
        if (!respData.getString("bizCode").equals("0000")) {
            log.info("商户号：" + merchantId
                    + respData.getString("bizMsg"));
        } else {
            try {
                if (respData.getString("wxApplyNo") == null) {
                    respData.put("wxApplyNo",wxApplyNo);
                }
                wxCertCallback(respData);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("查询随行付商户微信认证状态回调报错，报错的商户商户号为 : " + merchantId);
            }
        }
        return result;
    }

    /**
     * Accepts either a polled respData or a pushed payload. Every path answers SxfConfg.ok(), so
     * the sender receives a success reply even when nothing was updated.
     */
    @Override
    public JSONObject wxCertCallback(JSONObject certResult) {
        log.info("微信认证审核回调数据：\n {}", certResult.toJSONString());
        String idenStatus = certResult.getString("idenStatus");
        // The cancelled state is matched case-insensitively and handled before the general path.
        // It marks the matching channel-1 order as handled and records the cancelled state in
        // upper case.
        if ("applyment_state_canceled".equalsIgnoreCase(idenStatus)) {
            log.info(certResult.getString("bizMsg"));
            if (certResult.getString("wxApplyNo") != null) {
                LambdaQueryWrapper<SubMerchantApplyOrder> qWrapper = Wrappers.lambdaQuery();
                qWrapper.eq(SubMerchantApplyOrder::getApplyNo, certResult.getString("wxApplyNo"))
                        .eq(SubMerchantApplyOrder::getChannelId, 1);
                SubMerchantApplyOrder one = applyOrderService.getOne(qWrapper);
                if (one != null) {
                    one.setStatus("1");
                    one.setResultStatus("APPLYMENT_STATE_CANCELED");
                    one.setRemark("商户此申请单已作废");
                    applyOrderService.updateById(one);
                }
            }
            return SxfConfg.ok();
        }
        // Without an apply number no order can be matched, so the callback is acknowledged and
        // ignored.
        if (certResult.getString("wxApplyNo")==null){
            return SxfConfg.ok();
        }
        // Matches on apply number and WX type only, with no channel condition.
        SubMerchantApplyOrder subMerchantApplyOrder =new SubMerchantApplyOrder().setApplyNo(certResult.getString("wxApplyNo")).setSubMchType("WX");
        SubMerchantApplyOrder existData = applyOrderService.getOne(new QueryWrapper<>(subMerchantApplyOrder));
        if(existData==null){
            log.error("无法获取对应工单信息");
            return SxfConfg.ok();
        }
        // Supplies the push alias, the notice owner and the user id used to find the contact
        // mobile.
        UserApp userApp = userAppMapper.selectByMerchantCode(existData.getMerchantCode());
        // Makes callbacks idempotent: an order already marked "1" is left untouched. Every state
        // except waiting-for-audit sets status "1" below. For example, a waiting-for-audit
        // callback saves status "0" with the remark "waiting", so a later PASSED callback still
        // gets through and then sets status "1".
        if("1".equals(existData.getStatus())){
            log.info("该工单已处理过");
            return SxfConfg.ok();
        }
        existData.setStatus("1");
        existData.setResultStatus(idenStatus);
        if ("APPLYMENT_STATE_WAITTING_FOR_AUDIT".equals(idenStatus)) {
            existData.setStatus("0");
            log.info("认证申请审核中");
        }
        if ("APPLYMENT_STATE_WAITTING_FOR_CONFIRM_CONTACT".equals(idenStatus)) {
            log.error("待确认联系信息");
        }
        if ("APPLYMENT_STATE_WAITTING_FOR_CONFIRM_LEGALPERSON".equals(idenStatus)) {
            log.info("待商户验证");
        }
        if ("APPLYMENT_STATE_PASSED".equals(idenStatus)) {
            log.info("审核通过");
        }
        if ("APPLYMENT_STATE_REJECTED".equals(idenStatus)) {
            log.error("审核驳回");
        }
        if ("APPLYMENT_STATE_FREEZED".equals(idenStatus)) {
            log.error("审核驳回");
        }
        if ("APPLYMENT_STATE_CANCELED".equals(idenStatus)) {
            log.error("审核驳回");
        }
        // Returns before the save, so the order keeps its earlier status and result fields.
        if ("APPLYMENT_STATE_OPENACCOUNT".equals(idenStatus)){
            log.info("已做过实名认证");
            return SxfConfg.ok();
        }
        if ("APPLYMENT_STATE_WAITTING_FOR_AUDIT".equals(idenStatus)){
            log.info("等待审核");
            existData.setRemark("等待微信审核");
        }
        // Push targets are addressed by the user id converted to a string.
        List<String> aliasList = new ArrayList<>();
        aliasList.add(userApp.getUserId() + "");
        // A QR code means the merchant must confirm. The code is stored, the remark is cleared,
        // and a push and a notice are sent. An SMS goes to the contact mobile from the base info
        // found by user id.
        if (StringUtils.isNotEmpty(certResult.getString("infoQrcode"))) {
            existData.setInfoQrcode(certResult.getString("infoQrcode"));
            existData.setRemark("");
            String content = "请商户进行微信实名认证，短信将发送至商户联系人手机号，已认证可忽略";
            generalPushUtil.sendAllPlatByAlias(aliasList, "商户微信认证通知", content,"1");
            Notice notice = new Notice(1, 1, userApp);
            notice.setConrtent(content);
            noticeMapper.saveNotice(notice);
            QueryWrapper<MerchantBaseInfo> queryWrapper = new QueryWrapper<MerchantBaseInfo>().eq(
                    "userId", userApp.getUserId()
            );
            MerchantBaseInfo merchantBaseInfo = mbiService.getOne(queryWrapper);
            //发短信
            try {

                sendMsgUtil.verifyMsg(merchantBaseInfo.getContactMobile(), userApp.getMerchantCode() + "?i=1");
            } catch (MsgException e) {
                log.error(e.getMessage());
            }
        }
        // A rejection code replaces the resultStatus that was taken from idenStatus.
        if (StringUtils.isNotEmpty(certResult.getString("rejectCode"))) {
            existData.setResultStatus(certResult.getString("rejectCode"));
        }
        // The rejection notice is sent only when no QR code came with the payload. The "##"
        // placeholder is replaced by rejectInfo; for example, rejectInfo "X" yields the message
        // with X inside the quotes. The same text becomes the remark.
        if (StringUtils.isEmpty(certResult.getString("infoQrcode")) && StringUtils.isNotEmpty(certResult.getString("rejectInfo"))) {
            Notice notice = new Notice(1, 1, userApp);
            String pushMsg = "您好！您的商户微信认证因“##”被驳回，请联系示例平台客服修改资料并重新审核";
            pushMsg = pushMsg.replace("##", certResult.getString("rejectInfo"));
            notice.setConrtent(pushMsg);
            noticeMapper.saveNotice(notice);
            generalPushUtil.sendAllPlatByAlias(aliasList, "商户微信认证通知", pushMsg,"1");
            existData.setRemark(certResult.getString("rejectInfo"));
        }
        // All field changes from above are saved in this one update.
        existData.setUpdateTime(new Date());
        applyOrderService.updateById(existData);
        return SxfConfg.ok();
    }

    /**
     * Any signature problem or non-"0000" code or bizCode throws MsgException carrying the gateway
     * message. Only a full success marks the given order "2" and saves it.
     */
    @Override
    public void wxCertCancel(String merchantId, SubMerchantApplyOrder subMerchantApplyOrder) {
        JSONObject reqData = new JSONObject();
        reqData.put("mno", merchantId);
        reqData.put("wxApplyNo", subMerchantApplyOrder.getApplyNo());
        JSONObject response = sxfService.requestApi(sxfDomain + "/merchant/realName/backApplyBill", reqData);
        boolean sign;
        try {
            // Checks the signature through SxfService instead of the RSAUtils call used by the
            // other methods.
            sign = sxfService.checkSign(response);
        } catch (Exception e) {
            log.error("商户微信认证申请验签失败, {}", e.getMessage());
            throw new MsgException("商户微信认证申请验签失败");
        }
        if (!sign) {
            throw new MsgException("商户微信认证申请验签失败");
        }
        if (!"0000".equals(response.getString("code"))) {
            throw new MsgException(response.getString("msg"));
        }
        JSONObject respData = response.getJSONObject("respData");
        if (!"0000".equals(respData.get("bizCode"))) {
            throw new MsgException(respData.getString("bizMsg"));
        }
        subMerchantApplyOrder.setStatus("2").setUpdateTime(new Date());
        applyOrderService.updateById(subMerchantApplyOrder);
    }

    @Override
    public void wxCertAuthStatus(String merchantId) {
        // Finds the channel-1 sub-merchant with type "wx", written in lower case here, unlike the
        // "WX" used on orders.
        SubMerchant condition = new SubMerchant();
        condition.setMerchantId(merchantId);
        condition.setChannelTypeId("1");
        condition.setSubMchType("wx");
        SubMerchant sm = smService.getOne(new QueryWrapper<>(condition).last("LIMIT 1"));
        // When none exists, the audit service is asked for the audit result, and its exceptions
        // are only printed. The lookup is then repeated, and the method returns silently if there
        // is still no row.
        if (sm == null) {
            log.warn("【{}】没有查询到微信子商户信息, 开始查询微信子商户号", merchantId);
            JSONObject param = new JSONObject();
            param.put("merchantId", merchantId);
            try {
                sxfMerchantAuditService.merchantAuditResult(param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sm = smService.getOne(new QueryWrapper<>(condition).last("LIMIT 1"));
        if (sm == null) {
            return;
        }
        JSONObject param = new JSONObject();
        param.put("subMchId", sm.getSubMchId());
        // Grant status is queried by sub-merchant number. A bad signature throws
        // BackDataErrorException here instead of being saved as in wxCertResult.
        JSONObject jsonObject = sxfService.requestApi(sxfDomain + "/merchant/realName/queryGrantStatus", param);
        String signContent = SignUtils.getSignContent(jsonObject);
        boolean sign;
        try {
            sign = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, signContent, jsonObject.getString("sign"));
        } catch (Exception e) {
            throw new BackDataErrorException("随行付-获取商户微信实名进度结果-验签异常");
        }
        if (!sign) {
            throw new BackDataErrorException("随行付-获取商户微信实名进度结果-验签异常");
        }
        String code = jsonObject.getString("code");
        JSONObject respData = jsonObject.getJSONObject("respData");
        // Code and bizCode failures are logged as warnings with the merchant id and end the method
        // without changes.
        if (!Objects.equals("0000", code)) {
            log.warn("【{}】" + jsonObject.getString("msg"), merchantId);
            return;
        }
        String bizMsg = respData.getString("bizMsg");
        String bizCode = respData.getString("bizCode");
        if (!Objects.equals("0000", bizCode)) {
            log.warn("【{}】" + bizMsg, merchantId);
            return;
        }
        String authStatus = respData.getString("authStatus");
        // Only an authorized state updates the table: channel-1 status rows for this merchantId
        // get authorizationStatus "1". Passing null as the entity means only the set clauses are
        // written.
        if (Objects.equals(authStatus, "AUTHORIZE_STATE_AUTHORIZED")) {
            LambdaUpdateWrapper<MerchantChannelStatus> uWrapper = Wrappers.lambdaUpdate();
            uWrapper.eq(MerchantChannelStatus::getChannel, 1)
                    .eq(MerchantChannelStatus::getMerchantId, merchantId)
                    .set(MerchantChannelStatus::getAuthorizationStatus, "1")
                    .set(MerchantChannelStatus::getUpdateTime, new Date());
            mcsMapper.update(null, uWrapper);
        }
    }

    @Lazy
    @Autowired
    public void setMbiService(MerchantBaseInfoService mbiService) {
        this.mbiService = mbiService;
    }

}
