/*
 * Submits a merchant's certification application through YsService and keeps its progress in
 * SubMerchantApplyOrder rows for channel 4. wxCert builds the request from MerchantBaseInfo, the
 * account's settle type and two merchant images, then records the returned applyNo or the error
 * text. wxReCert cancels the order whose status is "1" and then calls wxCert again. wxCertResult
 * polls the review state by apply number and writes the status, remark and an uploaded QR code
 * back onto the order. wxCertAuthStatus updates the authorization flag in MerchantChannelStatus,
 * and every remote call goes through ysService.requestApiCommon with "1" as its third argument.
 */
package cn.lorrilia.platform.ys.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.SubMerchantApplyOrderService;
import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.Base64Util;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.OssOperatUtil;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 微信商户认证及授权状态查询
 */
@Slf4j
@Service("ysCertService")
public class YsCertServiceImpl implements MerchantCertService {
    @Autowired
    private MerchantBaseInfoService mbiService;

    @Autowired
    private MerchantChannelStatusService mcsService;

    private UserAppService userAppService;

    @Autowired
    private MerchantImageService merchantImageService;

    @Autowired
    private SubMerchantApplyOrderService subMerchantApplyOrderService;

    @Autowired
    private YsService ysService;

    private AccountService accountService;

    @Override
    public void wxCert(String merchantId, String merchantCode) {
        MerchantBaseInfo mbi = new MerchantBaseInfo().setMerchantCode(merchantCode);
        mbi = mbiService.getOne(new QueryWrapper<>(mbi));
        MerchantImage doorImg = new MerchantImage().setMerchantCode(merchantCode).setPhotoType("06");
        doorImg = merchantImageService.getOne(new QueryWrapper<>(doorImg));

        MerchantImage interiorImg = new MerchantImage().setMerchantCode(merchantCode).setPhotoType("09");
        interiorImg = merchantImageService.getOne(new QueryWrapper<>(interiorImg));

        JSONObject reqData = new JSONObject();

        reqData.put("merchantNo", merchantId);
        // 满足条件时附带门店名称及门店照片
        AccountDTO account = accountService.getAccount(mbi.getUserId());
        // Either condition is enough: a merchant type of "1", or a settle type such as "02..."
        // whose first two characters are "02", adds managementType "00", the alias as store name
        // and both photos.
        if ("1".equals(mbi.getMerchantType()) || account.getSettleType().startsWith("02")){
            reqData.put("managementType", "00");
            reqData.put("storeName", mbi.getAlias());
            // Each image is fetched from its URL as Base64 and compressed with the argument 150,
            // so the photo type "06" and "09" rows must exist whenever this branch runs.
            String doorPhotoBase64 = Base64Util.compressPic(FileUtil.getBase64FromUrl(doorImg.getPicUrl()),150);
            String interiorPhotoBase64 = Base64Util.compressPic(FileUtil.getBase64FromUrl(interiorImg.getPicUrl()),150);
            reqData.put("shopPhoto",doorPhotoBase64);
            reqData.put("storeEnvirPhoto",interiorPhotoBase64);
        }

        JSONObject resp = ysService.requestApiCommon(YsConfig.WX_AUTH,reqData,"1");

        // On success, every earlier order for this merchant on channel 4 is deleted first, so the
        // new row with status "0" and the fresh applyNo replaces them.
        if ("success".equals(resp.getString("status"))){
            String applyNo = resp.getString("applyNo");
            LambdaQueryWrapper<SubMerchantApplyOrder> qWrapper = Wrappers.lambdaQuery();
            qWrapper.eq(SubMerchantApplyOrder::getMerchantCode,merchantCode).eq(SubMerchantApplyOrder::getChannelId,4);
            subMerchantApplyOrderService.remove(qWrapper);
            SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(mbi.getMerchantCode()).setSubMchType("WX").setStatus("0").setApplyNo(applyNo).setChannelId(4);
            subMerchantApplyOrderService.save(subMerchantApplyOrder);
        }
        else {
            String msg = resp.getString("statusMeg");
            log.error("商户微信认证异常{}",msg);
            // A message ending with the unregistered-merchant text returns early, and no order row
            // is written for that case.
            if (msg.endsWith("该商户状态未注册")){
                return;
            }
            // A failure first overwrites an existing row with resultStatus "4" for this merchant
            // and channel; only when update reports no match is a new row inserted, so repeated
            // failures keep one row with the latest message.
            SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(mbi.getMerchantCode()).setSubMchType("WX").setStatus("0").setRemark(msg).setResultStatus("4").setChannelId(4);
            LambdaUpdateWrapper<SubMerchantApplyOrder> uWrapper = Wrappers.lambdaUpdate();
            uWrapper.eq(SubMerchantApplyOrder::getMerchantCode,merchantCode);
            uWrapper.eq(SubMerchantApplyOrder::getChannelId,4);
            uWrapper.eq(SubMerchantApplyOrder::getResultStatus,"4");
            uWrapper.set(SubMerchantApplyOrder::getStatus,"0")
                .set(SubMerchantApplyOrder::getResultStatus, "4")
                .set(SubMerchantApplyOrder::getRemark, msg)
                .set(SubMerchantApplyOrder::getUpdateTime,new Date());

            boolean updateFlag = subMerchantApplyOrderService.update(uWrapper);
            if (!updateFlag) {
                subMerchantApplyOrderService.save(subMerchantApplyOrder);
            }
        }
    }

    @Override
    public void wxReCert(String merchantId,String merchantCode){
        // This looks up the current order with status "1"; getOne with a wrapper throws when
        // several rows match. Cancel runs first, so a MsgException from wxCertCancel stops the
        // call before wxCert submits again.
        SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(merchantCode).setStatus("1").setChannelId(4);
        subMerchantApplyOrder = subMerchantApplyOrderService.getOne(new QueryWrapper<>(subMerchantApplyOrder)); //原订单

        wxCertCancel(merchantId,subMerchantApplyOrder);
        wxCert(merchantId,merchantCode);
    }

    @Override
    public JSONObject wxCertResult(String merchantId, String wxApplyNo) {
        // The order found by apply number supplies the merchant code used to find the "promoter"
        // UserApp.
        SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setApplyNo(wxApplyNo).setChannelId(4);
        subMerchantApplyOrder = subMerchantApplyOrderService.getOne(new QueryWrapper<>(subMerchantApplyOrder));

        JSONObject reqParam = new JSONObject();
        reqParam.put("applyNo",wxApplyNo);
        UserApp userApp = new UserApp().setMerchantCode(subMerchantApplyOrder.getMerchantCode()).setUserType("promoter");
        userApp = userAppService.queryUserApp(userApp);
        mbiService.getMerchantBaseInfoByUserId(userApp.getUserId()+"");
        JSONObject resp = ysService.requestApiCommon(YsConfig.WX_AUTH_STATUS,reqParam,"1");

        // The raw remote status is stored as resultStatus, and rejectReason becomes the remark
        // unless the "waitting" branch replaces it.
        String status = resp.getString("status");
        subMerchantApplyOrder.setResultStatus(status);

        subMerchantApplyOrder.setRemark(resp.getString("rejectReason"));

        // 返回二维码时上传至OSS并记录地址
        String qrcodeData = resp.getString("qrcodeData");
        // The Base64 QR data is decoded and uploaded under a random 32-character hex name (a UUID
        // with its four hyphens removed) with the "png" type, and the returned URL is kept on the
        // order.
        if (StringUtils.isNotEmpty(qrcodeData)){
            InputStream inputStream = Base64Util.base64ToInputStream(qrcodeData);
            String fileUrl = OssOperatUtil.upload(inputStream, UUID.randomUUID().toString().replace("-",""), "png");
            subMerchantApplyOrder.setInfoQrcode(fileUrl);
        }

        List<String> aliasList = new ArrayList<>();
        aliasList.add(userApp.getUserId()+"");
        // Statuses in the first two groups set status "1", "waitting" changes only the remark, and
        // any other value leaves status as loaded; updateById then writes the order back by its
        // id.
        if ("confirmcontact".equals(status) || "confirmlegalperson".equals(status) || "passed".equals(status)){
            subMerchantApplyOrder.setStatus("1");
        }
        else if (
             "rejected".equals(status)
                  || "freezed".equals(status)
                  || "canceled".equals(status)
                  || "unknow".equals(status)
        ){
            subMerchantApplyOrder.setStatus("1");
         }
        else if ("waitting".equals(status)){
            subMerchantApplyOrder.setRemark("待微信审核");
        }
        subMerchantApplyOrderService.updateById(subMerchantApplyOrder);

        return null;
    }

    @Override
    public JSONObject wxCertCallback(JSONObject certResult) {
        return null;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void wxCertCancel(String merchantId,SubMerchantApplyOrder subMerchantApplyOrder) {
        JSONObject reqParam = new JSONObject();
        reqParam.put("applyNo",subMerchantApplyOrder.getApplyNo());
        JSONObject resp = ysService.requestApiCommon(YsConfig.WX_AUTH_CANCEL,reqParam,"1");
        if ("success".equals(resp.getString("status"))){
            subMerchantApplyOrder.setStatus("2");
            subMerchantApplyOrderService.saveOrUpdate(subMerchantApplyOrder);
        }
        else {
            throw new MsgException(resp.getString("statusMeg"));
        }
    }

    @Override
    public void wxCertAuthStatus(String merchantId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("merchantNo",merchantId);
        // Only the exact value "AUTHORIZE_STATE_AUTHORIZED" sets authorizationStatus "1" on this
        // merchant's channel 4 rows. Any other value, or a missing field, since Objects.equals
        // accepts null, leaves them unchanged.
        JSONObject result = ysService.requestApiCommon(YsConfig.WX_AUTHORIZE_STATUS,jsonObject,"1");
        // 已授权时更新商户通道授权状态
        String authStateX = result.getString("authStateX");
        if (Objects.equals(authStateX,"AUTHORIZE_STATE_AUTHORIZED")){
            LambdaUpdateWrapper<MerchantChannelStatus> uWrapper = Wrappers.lambdaUpdate();
            uWrapper.set(MerchantChannelStatus::getAuthorizationStatus,"1");
            uWrapper.eq(MerchantChannelStatus::getMerchantId, merchantId);
            uWrapper.eq(MerchantChannelStatus::getChannel,4);
            mcsService.update(uWrapper);
        }
    }

    @Autowired
    @Lazy
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    @Lazy
    public void setAccountService(AccountService accountService) {
        this.accountService = accountService;
    }

}
