/*
 * Submits merchant onboarding data to the 随行付 channel (channel 1), tracks the application, and
 * handles that channel's result queries and callbacks. merchantAudit and editMerchantAudit build a
 * JSON request, send it through SxfService.requestApi, verify the RSA signature with checkSign,
 * and require both the outer code and respData.bizCode to equal "0000" before saving state.
 * getMerchantAuditInfo assembles the onboarding request in a fixed order: base info, common rates,
 * bank info, then images. Each later step reads keys written by the earlier ones. Images are first
 * uploaded to the channel so their returned PhotoUrl values can be placed in the request.
 */
package cn.lorrilia.platform.sxf.audit;

import cn.lorrilia.platform.SxfMccInfoService;
import cn.lorrilia.platform.channel.BaseMerchantAuditService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.BankCodeSxf;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantAuditRecord;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelImg;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.RegionCodeSxf;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.entity.SxfMccInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.BankCodeSxfMapper;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.merchantChannelImg.MerchantChannelImgService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.sxf.SxfService;
import cn.lorrilia.platform.task.SxfMerAuditHandler;
import cn.lorrilia.platform.util.ByteArrayImg;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.util.SxfConfg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * 随行付 商户审核逻辑
 *
 */
@Service("sxfMerchantAuditService")
public class SxfMerchantAuditServiceImpl extends BaseMerchantAuditService {

    private static final Logger log = LoggerFactory.getLogger(SxfMerchantAuditServiceImpl.class);

    @Autowired
    private RestTemplate restTemplate;
    @Resource
    private BankCodeSxfMapper bankCodeSxfMapper;
    @Resource
    private MerchantChannelStatusMapper merchantChannelStatusMapper;
    @Autowired
    private MerchantChannelImgService merchantChannelImgService;
    @Autowired
    private SubMerchantService subMerchantService;
    /**
     * Injected as a lazy proxy, so the SxfService bean is only resolved on its first call, not
     * when this service is constructed; the same applies to sxfMerAuditHandler and miService
     * below.
     */
    @Lazy
    @Autowired
    private SxfService sxfService;
    @Autowired
    private SxfMccInfoService sxfMccInfoService;
    @Lazy
    @Autowired
    private SxfMerAuditHandler sxfMerAuditHandler;
    @Lazy
    @Autowired
    private MerchantImageService miService;


    /**
     * Uploads one merchant image to the channel and writes the channel's PhotoUrl back onto the
     * same MerchantImage object; callers read getPhotoUrl() afterwards instead of using a return
     * value. Nothing is persisted here.
     */
    @Override
    public void imageUpload(MerchantImage merchantImage) {
        MultiValueMap<String, Object> param = new LinkedMultiValueMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        byte[] bytes;
        try {
            // A read failure is logged and turned into a MsgException, so no request is sent for
            // an unreadable picture.
            bytes = FileUtil.url2Bytes(merchantImage.getPicUrl());
        } catch (Exception e) {
            e.printStackTrace();
            throw new MsgException("图片读取失败");
        }
        // A plain ByteArrayResource has no filename, and Spring's form converter only sends a part
        // as a file when a filename is present; the override supplies a random 32-hex-character
        // name ending in ".jpg" so the bytes go out as a file upload.
        ByteArrayResource contentsAsResource = new ByteArrayResource(
                bytes) {
            @Override
            public String getFilename() {
                return UUID.randomUUID().toString().replace("-", "") + ".jpg";
            }
        };
        param.add("file", contentsAsResource);
        param.add("orgId", SxfConfg.ORG_ID);
        // The internal photo type is mapped to the channel's picture code, e.g. "98" becomes "05";
        // unknown types are sent as "19".
        param.add("pictureType", imgTypeTransform(merchantImage.getPhotoType()));

        HttpEntity<MultiValueMap<String, Object>> request =
                new HttpEntity<>(param, headers);

        JSONObject responseJson = restTemplate.postForObject(SxfConfg.SXF_MERCHANT_INCOME_PHOTO_UPLOAD, request, JSONObject.class);
        MsgException.checkNull(responseJson, "请求失败");
        log.info("upload response : {}", responseJson.toJSONString());
        // Two levels of success are checked: the transport-level "code", then the business-level
        // "bizCode" inside respData, whose bizMsg becomes the error text.
        MsgException.checkUnequals("0000", responseJson.get("code"), "请求失败");
        JSONObject respData = responseJson.getJSONObject("respData");
        MsgException.checkNull(respData, "上传图片失败");
        MsgException.checkUnequals("0000", respData.get("bizCode"), respData.getString("bizMsg"));
        Date date = new Date();

        // The key read here is "PhotoUrl" with a capital P, exactly as the channel returns it.
        merchantImage.setPhotoUrl(respData.getString("PhotoUrl"));
    }

    /**
     * Uploads an image identified by URL and caches the channel's URL in MerchantChannelImg rows
     * with channelType 1. The lookup matches on this same srcUrl, so any row that is found already
     * has an equal srcUrl and the method returns without uploading; only an unseen URL leads to an
     * upload and a new row.
     */
    @Override
    public void imageUpload(String url, String picType) {
        MerchantChannelImg merchantChannelImg = new MerchantChannelImg().setSrcUrl(url).setChannelType(1);
        merchantChannelImg = merchantChannelImgService.getOne(new QueryWrapper<>(merchantChannelImg));
        if (merchantChannelImg == null) {
            merchantChannelImg = new MerchantChannelImg().setSrcUrl(url);
        } else {
            if (url.equals(merchantChannelImg.getSrcUrl())) {
                return;
            }
            merchantChannelImg.setSrcUrl(url);
        }
        MultiValueMap<String, Object> param = new LinkedMultiValueMap<>();
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        byte[] bytes;
        try {
            bytes = FileUtil.url2Bytes(url);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MsgException("图片读取失败");
        }

        // ByteArrayImg carries the bytes together with a random ".jpg" file name, which the
        // multipart form needs to treat the part as a file.
        param.add("file", new ByteArrayImg(bytes, UUID.randomUUID().toString().replace("-", "") + ".jpg"));
        param.add("orgId", SxfConfg.ORG_ID);
        param.add("pictureType", imgTypeTransform(picType));

        HttpEntity<MultiValueMap<String, Object>> request =
                new HttpEntity<>(param, headers);

        JSONObject responseJson = restTemplate.postForObject(SxfConfg.SXF_MERCHANT_INCOME_PHOTO_UPLOAD, request, JSONObject.class);
        if (responseJson == null) {
            throw new MsgException("请求失败");
        }
        log.info("upload response : {}", responseJson.toJSONString());
        if (!"0000".equals(responseJson.get("code"))) {
            throw new MsgException("请求失败");
        }
        JSONObject respData = responseJson.getJSONObject("respData");
        MsgException.checkNull(respData, "上传图片失败");
        MsgException.checkUnequals("0000", respData.get("bizCode"), respData.getString("bizMsg"));
        Date date = new Date();

        // A single timestamp is used for both create and update time; saveOrUpdate then inserts or
        // updates depending on whether the entity has an id.
        merchantChannelImg.setChannelImgUrl(respData.getString("PhotoUrl")).setCreateTime(date).setUpdateTime(date).setChannelType(1);
        merchantChannelImgService.saveOrUpdate(merchantChannelImg);
    }

    /**
     * Submits a first or repeat onboarding application for the user's merchant on channel 1, then
     * records the returned application id and merchant number as "under review".
     */
    @Override
    public void merchantAudit(String userId, boolean isFailCheck) {
        merchantAuditCheck(userId, isFailCheck);
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        MerchantChannelStatus mcs = mcsService.getByMerchantCode(merchantBaseInfo.getMerchantCode(), 1);
        JSONObject reqData = new JSONObject();
        MsgException.checkNull(mcs, "商户未提交审核");
        String status = mcs.getStatus();
        String thirdStatus = mcs.getThirdStatus();
        String merchantId = mcs.getMerchantId();
        // Status "1" means a submission is pending; it is only allowed again when thirdStatus is
        // "-100". For example, status "1" with thirdStatus "" is rejected here.
        if (status.equals("1") && !thirdStatus.equals("-100")) {
            MsgException.throwException("进件审核中，请等待审核结果");
        }
        // A merchant that has already passed review cannot be submitted again.
        if (MerchantChannelStatus.isAudited(mcs)) {
            MsgException.throwException("商户已进件成功，请勿重复进件");
        }
        String targetUrl;
        // With no stored merchant number this is a first submission to the income endpoint; once
        // the channel has assigned a number ("mno"), the update endpoint is used and the number
        // goes into the request.
        if (StringUtils.isEmpty(merchantId)) {
            targetUrl = SxfConfg.SXF_MERCHANT_INCOME;
        } else {//二次进件
            targetUrl = SxfConfg.SXF_UPADTE_MERCHANT_RZ;
            reqData.put("mno", merchantId);
        }
        // putAll runs after "mno" is set; getMerchantAuditInfo never writes "mno", so the merchant
        // number survives the merge.
        reqData.putAll(getMerchantAuditInfo(userId, merchantBaseInfo, mcs));
        // The channel posts the review result back to this URL, which merchantAuditCallback
        // handles.
        reqData.put("callbackUrl", ParametersUtil.domain + "/api/auditCallback/sxf");
        log.info("{}随行付进件参数{}", userId, JSON.toJSONString(reqData));
        //请求后台
        JSONObject resultMap = sxfService.requestApi(targetUrl, reqData);
        try {
            // Any signature failure, including the IllegalArgumentException for a bad signature,
            // is rethrown as a MsgException carrying the same message.
            this.checkSign(resultMap);
        } catch (Exception e) {
            MsgException.throwException(e.getMessage());
        }
        MsgException.checkUnequals("0000", resultMap.get("code"), "进件失败，" + resultMap.get("msg"));
        JSONObject respData = resultMap.getJSONObject("respData");
        MsgException.checkUnequals("0000", respData.get("bizCode"), "进件失败，" + respData.get("bizMsg"));
        // 保存申请单号，商户号  1 随行付
        Date date = new Date();
        String applicationId = respData.getString("applicationId");
        String mno = respData.getString("mno");
        mcs.setChannel(1);
        mcs.setUpdateTime(date);
        mcs.setMerchantCode(merchantBaseInfo.getMerchantCode());
        // The record is reset to pending: status "1", empty thirdStatus and callbackStatus "0"
        // until the callback arrives.
        mcs.setStatus("1");
        mcs.setThirdStatus("");
        mcs.setCallbackStatus("0");
        mcs.setRemark("随行付审核中");
        mcs.setApplicationId(applicationId);
        mcs.setMerchantId(mno);
        MerchantAuditRecord merchantAuditRecord = new MerchantAuditRecord();
        merchantAuditRecord.setStatus("1");
        merchantAuditRecord.setMerchantCode(merchantBaseInfo.getMerchantCode());
        merchantAuditRecord.setChannel(1);
        merchantAuditRecord.setThirdStatus("");
        merchantAuditRecord.setMerchantId(mno);

        merchAuditRecService.save(merchantAuditRecord);
        // mcs cannot be null here (checked above), so the insert branch runs only for a status row
        // that has no id yet.
        if (StringUtil.isNotEmpty(mcs.getId())) {
            merchantChannelStatusMapper.updateById(mcs);
        } else {
            merchantChannelStatusMapper.insert(mcs);
        }
    }

    /**
     * Sends a settlement bank card change for a merchant already registered with the channel. The
     * new card data is read from the bak JSON of the user's "D1" account, and the merchant is then
     * marked with status "6".
     */
    @Override
    public void editMerchantAudit(String userId) {
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        MerchantChannelStatus merchantChannelStatus = mcsService.getSxfMerchantStatusInfo(merchantBaseInfo.getMerchantCode());

        JSONObject reqData = new JSONObject();
        // The account is looked up by user id and channel type "D1"; its bak field must hold
        // bankCardNo, contactLine, bankHolder and imgUrl.
        Account account = new Account().setUserId(userId).setChannelType("D1");
        account = accountService.getOne(new QueryWrapper<>(account));
        IdCard accountIdCard = idCardService.getAccountIdCard(userId, "D1");
        // bak holds the pending card details that the request sends, rather than the account's
        // current columns.
        JSONObject bak = account.getBak();
        reqData.put("mno", merchantChannelStatus.getMerchantId());
        reqData.put("actTyp", "01");
        reqData.put("stmManIdNo", accountIdCard.getCertNo());
        reqData.put("actNo", bak.get("bankCardNo"));
        String contactLine = (String) bak.get("contactLine");
//		 查询银行清算信息
        MsgException.checkBlank(contactLine, "修改的银行卡信息缺少联行号");
        BankCodeSxf bankCodeSxf = new BankCodeSxf();
        bankCodeSxf.setCnapsCode(contactLine);
        bankCodeSxf = bankCodeSxfMapper.selectOne(new QueryWrapper<>(bankCodeSxf));
        MsgException.checkNull(bankCodeSxf, "修改的银行卡，无法获取对应的支行信息");
        //查询开户银行信息
        reqData.put("depoBank", bankCodeSxf.getBankCode());
        reqData.put("depoProvCd", bankCodeSxf.getProvinceCode());
        reqData.put("depoCityCd", bankCodeSxf.getCityCode());
        reqData.put("lbnkNo", bankCodeSxf.getCnapsCode());
        reqData.put("lbnkNm", bankCodeSxf.getCnapsName());
        reqData.put("actNm", bak.get("bankHolder"));
        MerchantImage merchantImage = new MerchantImage();
        merchantImage.setPicUrl(bak.getString("imgUrl"));
        // Photo type "98" is the bank card front; imageUpload maps it to channel code "05" and
        // fills in photoUrl, which is sent as bankCardPositivePic.
        merchantImage.setPhotoType("98");
        imageUpload(merchantImage);
        reqData.put("bankCardPositivePic", merchantImage.getPhotoUrl());
        // Results for this change arrive at a separate callback URL, which editMerchantCallback
        // handles.
        reqData.put("updateCallBackUrl", ParametersUtil.domain + "/api/auditCallback/sxf/edit");
        String targetUrl = SxfConfg.SXF_UPDATE_MERCHANT_INFO;
        JSONObject resultMap = sxfService.requestApi(targetUrl, reqData);
        try {
            this.checkSign(resultMap);
        } catch (Exception e) {
            throw new MsgException(e.getMessage());
        }
        MsgException.checkUnequals("0000", resultMap.get("code"), "进件修改失败，" + resultMap.get("msg"));
        JSONObject respData = resultMap.getJSONObject("respData");
        MsgException.checkUnequals("0000", respData.get("bizCode"), "进件修改失败，" + respData.get("bizMsg"));

        MerchantAuditRecord updateRecord = new MerchantAuditRecord();
        updateRecord.setMerchantId(merchantChannelStatus.getMerchantId());
        updateRecord.setApplicationId(respData.getString("applicationId"));
        updateRecord.setChannel(1);
        updateRecord.setStatus("1");
        updateRecord.setMerchantCode(merchantBaseInfo.getMerchantCode());
        merchAuditRecService.save(updateRecord);
//		更改商户状态
        merchantChannelStatus.setStatus("6");
        merchantChannelStatus.setApplicationId(respData.getString("applicationId"));
        mcsService.updateById(merchantChannelStatus);
    }

    /**
     * Queries the channel for a merchant's details and upserts its WeChat ("WX") and Alipay
     * ("ZFB") sub-merchant numbers, returning the full signed response with extra keys added. An
     * empty map or a missing merchantId fails immediately. A signature failure propagates as an
     * exception.
     */
    @Override
    public JSONObject merchantAuditResult(Map<String, Object> result) throws Exception {
        MsgException.check(result.isEmpty(), "参数为空！");
        Object merchantId = result.get("merchantId");
        MsgException.checkNull(merchantId, "商户编号不能为空！");
        JSONObject reqData = new JSONObject(1);
        reqData.put("mno", merchantId);
        log.info("=================>【随行付】商户详情信息获取接口，请求业务参数:{}<====================", reqData);
        JSONObject resultMap = sxfService.requestApi(SxfConfg.SXF_QUERY_MERCHANT_DETAIL, reqData);
        checkSign(resultMap);
        MsgException.checkUnequals("0000", resultMap.get("code"), resultMap.getString("msg"));
        JSONObject respData = resultMap.getJSONObject("respData");
        MsgException.checkUnequals("0000", respData.get("bizCode"), respData.getString("bizMsg"));
        // With no repoInfo, the response is returned unchanged and no SubMerchant rows are
        // touched.
        JSONArray repoInfo = respData.getJSONArray("repoInfo");
        if (repoInfo == null || repoInfo.isEmpty()) {
            return resultMap;
        }
        // Each item is treated as a map of strings. Items whose childNoType is neither WX nor ZFB
        // are ignored. If several items share a type, the last one decides both the returned
        // values and the stored row.
        for (Object o : repoInfo) {
            Map<String, String> item = (Map<String, String>) o;
            if ("WX".equalsIgnoreCase(item.get("childNoType"))) {
                // 保存、更新子商户号
                QueryWrapper<SubMerchant> subMerchantQueryWrapper = new QueryWrapper<SubMerchant>()
                        .eq("merchantId", merchantId)
                        .eq("subMchType", "WX");
                SubMerchant wxInfo = subMerchantService.getOne(subMerchantQueryWrapper);
                String wxStatus = item.get("repoStatus");
                String wxCildNo = null;
                String wxChannelId = null;
                String wxErrorMsg = null;
                // repoStatus "01" means the sub-merchant was registered: childNo and channelId are
                // kept and the error message stays null. Any other status keeps only errMessage.
                // For example, {repoStatus:"02", errMessage:"x"} stores status "02", remark "x"
                // and a null sub-merchant id.
                if ("01".equals(item.get("repoStatus"))) {
                    wxCildNo = item.get("childNo");
                    wxChannelId = item.get("channelId");
                } else {
                    wxErrorMsg = item.get("errMessage");
                }
                // The returned JSON gets wxCildNo and wxChannelId added; both are null when
                // registration did not succeed.
                resultMap.put("wxCildNo", wxCildNo);
                resultMap.put("wxChannelId", wxChannelId);
                // The row is keyed by merchantId plus subMchType "WX". It is created with
                // channelTypeId "1" if absent, otherwise overwritten. A successful status clears
                // the remark, and a failed one clears the stored ids.
                if (wxInfo == null) {
                    SubMerchant wxSubMerchant = new SubMerchant();
                    wxSubMerchant.setMerchantId(merchantId.toString());
                    wxSubMerchant.setChannelId(wxChannelId);
                    wxSubMerchant.setSubMchId(wxCildNo);
                    wxSubMerchant.setSubMchType("WX");
                    wxSubMerchant.setRemark(wxErrorMsg);
                    wxSubMerchant.setChannelTypeId("1");
                    wxSubMerchant.setStatus(wxStatus);
                    wxSubMerchant.setCreateTime(new Date());
                    subMerchantService.save(wxSubMerchant);
                } else {
                    wxInfo.setStatus(wxStatus);
                    wxInfo.setUpdateTime(new Date());
                    wxInfo.setRemark(wxErrorMsg);
                    wxInfo.setSubMchId(wxCildNo);
                    wxInfo.setChannelId(wxChannelId);
                    subMerchantService.updateById(wxInfo);
                }
            } else if ("ZFB".equalsIgnoreCase(item.get("childNoType"))) {
                // 保存、更新子商户号
                QueryWrapper<SubMerchant> subMerchantQueryWrapper = new QueryWrapper<SubMerchant>()
                        .eq("merchantId", merchantId)
                        .eq("subMchType", "ZFB");
                SubMerchant subZfbInfo = subMerchantService.getOne(subMerchantQueryWrapper);
                String zfbStatus = item.get("repoStatus");
                String zfbChildNo = null;
                String zfbChannelId = null;
                String zfbErrorMsg = null;
                if ("01".equals(item.get("repoStatus"))) {
                    zfbChildNo = item.get("childNo");
                    zfbChannelId = item.get("channelId");
                } else {
                    zfbErrorMsg = item.get("errMessage");
                }
                resultMap.put("zfbChildNo", zfbChildNo);
                resultMap.put("zfbChannelId", zfbChannelId);
                if (subZfbInfo == null) {
                    SubMerchant subMerchant = new SubMerchant();
                    subMerchant.setMerchantId(merchantId.toString());
                    subMerchant.setChannelId(zfbChannelId);
                    subMerchant.setSubMchId(zfbChildNo);
                    subMerchant.setSubMchType("ZFB");
                    subMerchant.setRemark(zfbErrorMsg);
                    subMerchant.setChannelTypeId("1");
                    subMerchant.setStatus(zfbStatus);
                    subMerchant.setCreateTime(new Date());
                    subMerchantService.save(subMerchant);
                } else {
                    subZfbInfo.setStatus(zfbStatus);
                    subZfbInfo.setUpdateTime(new Date());
                    subZfbInfo.setRemark(zfbErrorMsg);
                    subZfbInfo.setSubMchId(zfbChildNo);
                    subZfbInfo.setChannelId(zfbChannelId);
                    subMerchantService.updateById(subZfbInfo);
                }
            }
        }
        return resultMap;
    }

    /**
     * Handles the channel's asynchronous onboarding result. A missing or invalid signature throws
     * before any processing; otherwise the payload goes to SxfMerAuditHandler.
     */
    @Override
    public JSONObject merchantAuditCallback(JSONObject auditResult) throws Exception {
        log.info("随行付商户入驻回调, 商户编号为{}， ：\n {}", auditResult.getString("mno"), auditResult.toJSONString());
        checkSign(auditResult);

        // Errors from the handler are only logged, so the channel still receives the success reply
        // from SxfConfg.ok().
        try {
            sxfMerAuditHandler.auditHandler(auditResult);
        } catch (Exception e) {
            log.error("入驻回调异步任务启动失败!");
            e.printStackTrace();
        }
        return SxfConfg.ok();

    }

    /**
     * Same pattern for the bank card change result posted to the "/edit" callback URL: verify the
     * signature, pass the payload to auditEditHandler, and always acknowledge.
     */
    @Override
    public JSONObject editMerchantCallback(JSONObject auditResult) throws Exception {
        checkSign(auditResult);

        try {
            sxfMerAuditHandler.auditEditHandler(auditResult);
        } catch (Exception e) {
            log.error("入驻回调异步任务启动失败!");
            e.printStackTrace();
        }
        return SxfConfg.ok();
    }

    /**
     * Adds identity and settlement account fields to the request. It must run after
     * combineMerchantBaseInfo, because it reads the "haveLicenseNo" that method writes. A missing
     * account fails with "请完善结算信息", and an unknown CNAPS code fails with the branch lookup
     * message.
     */
    private void combineBankInfo(Map<String, Object> paramMap, String userId) {
        AccountDTO accountDTO = accountService.getRealAccount(userId);
        MsgException.checkNull(accountDTO, "请完善结算信息");
        IdCard certIdCard = idCardService.getCertIdCard(userId);
        IdCard inChargeIdCard;
        // Settle type "00" (public settlement) takes the identity from the account's own ID card;
        // every other type uses the legal person's ID card.
        if ("00".equals(accountDTO.getSettleType())) {//对公结算
            inChargeIdCard = accountDTO.getIdcard();//对公结算的身份信息
        } else {
            inChargeIdCard = idCardService.getLegalIdCard(userId);
        }
        BankCard bankCard = accountDTO.getBankCard();
        paramMap.put("identityName", inChargeIdCard.getCertName());
        paramMap.put("identityTyp", inChargeIdCard.getCertType());
        paramMap.put("identityNo", inChargeIdCard.getCertNo());

        // haveLicenseNo "01" (merchant type "1") always settles with actTyp "01", and the
        // settler's ID number comes from the certificate ID card.
        if ("01".equals(paramMap.get("haveLicenseNo"))) {
            paramMap.put("stmManIdNo", certIdCard.getCertNo());
            paramMap.put("actTyp", "01");

        } else {//非小微商户
            // For licensed merchants the account type decides: bank account type "02" gives actTyp
            // "00", and anything else, including null, gives "01".
            paramMap.put("actTyp", "02".equals(bankCard.getAccountType()) ? "00" : "01");
            if (accountDTO.getSettleType() == null) {
                throw new MsgException("缺少结算信息(若无填写结算信息界面，请更新app)");
            }
            IdCard idCard = accountDTO.getIdcard();
            if (idCard == null) {
                idCard = certIdCard;
            }
            // stmManIdNo is only sent for actTyp "01". It uses the account's ID card, falling back
            // to the certificate ID card when the account has none.
            if ("01".equals(paramMap.get("actTyp"))) {
                paramMap.put("stmManIdNo", idCard.getCertNo());
            }
        }
        paramMap.put("actNm", bankCard.getBankHolder());
        paramMap.put("actNo", bankCard.getBankCardNo());
        paramMap.put("accountLicStt", inChargeIdCard.getCertStartTime());
        paramMap.put("accountLicEnt", inChargeIdCard.getCertEndTime());
        // 查询银行清算信息
        QueryWrapper<BankCodeSxf> queryWrapper = new QueryWrapper<BankCodeSxf>().eq("cnaps_code", bankCard.getContactLine());
        BankCodeSxf bankCodeSxf = bankCodeSxfMapper.selectOne(queryWrapper);
        MsgException.checkNull(bankCodeSxf, "结算银行卡，无法获取对应的支行信息");
        //查询开户银行信息
        paramMap.put("depoBank", bankCodeSxf.getBankCode());
        paramMap.put("depoProvCd", bankCodeSxf.getProvinceCode());
        paramMap.put("depoCityCd", bankCodeSxf.getCityCode());
        paramMap.put("lbnkNo", bankCodeSxf.getCnapsCode());


    }

    /**
     * 商户基础信息
     *
     * @param map 信息集合
     * @param mb  商户基础信息
     */
    private void combineMerchantBaseInfo(Map<String, Object> map, MerchantBaseInfo mb) {
        // The MCC code drives both the operational type and "mccCd". When the MCC is not found,
        // operational type "01" is used.
        String mcc = mb.getMcc();
        SxfMccInfo sxfMccInfo = sxfMccInfoService.getByMccCode(mcc);

        map.put("mecDisNm", mb.getAlias());
        map.put("mblNo", mb.getContactMobile());


        if (sxfMccInfo == null) {
            map.put("operationalType", "01");
        } else {
            // The Chinese MCC category is mapped to a channel code, e.g. "保险" gives "05". Any
            // other category also falls back to "01".
            switch (sxfMccInfo.getFMccType()) {
                case "线上":
                    map.put("operationalType", "02");
                    break;
                case "非盈利":
                    map.put("operationalType", "03");
                    break;
                case "缴费类":
                    map.put("operationalType", "04");
                    break;
                case "保险":
                    map.put("operationalType", "05");
                    break;
                case "私立院校":
                    map.put("operationalType", "06");
                    break;
                default:
                    map.put("operationalType", "01");
                    break;
            }
        }
        // 01：全证件类型；02：有营业执照；03：营业执照；
        switch (mb.getMerchantType()) {
            // Merchant type "1" has no business licence, so actTyp is fixed to "01" here. Types
            // "2" and "3" also send the licence number and name, and type "3" adds licenseMatch
            // "00". Any other value throws.
            case "1":
                map.put("haveLicenseNo", "01");
                map.put("actTyp", "01");
                break;
            case "2":
                map.put("haveLicenseNo", "02");
                map.put("registCode", mb.getBussAuthNum());
                map.put("cprRegNmCn", mb.getBussAuthName());

                break;
            case "3":
                map.put("haveLicenseNo", "03");
                map.put("registCode", mb.getBussAuthNum());
                map.put("cprRegNmCn", mb.getBussAuthName());
                map.put("licenseMatch", "00");
                break;
            default:
            {
                throw new MsgException("未知商户类型");
            }
        }
        map.put("mecTypeFlag", "00");
        map.put("cprRegAddr", mb.getAddress());
        String province = mb.getProvince();
        String city = mb.getCity();
        String area = mb.getDistrict();
        // The province, city and district names are mapped to channel region codes; all three
        // codes are read from the returned object.
        RegionCodeSxf regionCodeSxf = regionReflectService.getSxfRegionCode(province, city, area);
        map.put("regProvCd", regionCodeSxf.getProvinceCode());
        map.put("regCityCd", regionCodeSxf.getCityCode());
        map.put("regDistCd", regionCodeSxf.getAreaCode());

        map.put("mccCd", mcc);
        map.put("csTelNo", mb.getContactMobile());

    }

    /**
     * 签约指定渠道商，配置商户结算、费率等信息
     * 公共组
     */
    private void combineCommon(Map<String, Object> map) {
        {
            // Builds four fixed QR/card rate entries: 0.38 for types "01" and "02", 0.40 for "06"
            // and 0.6 for "07". The same rates go into every new application.
            Map<String, Object> rateMap = new HashMap<>();
            List<Map<String, Object>> qrCodeList = new LinkedList<>();
            rateMap.put("rate", "0.38");
            rateMap.put("rateType", "01");//01：支付宝，02：微信，06：银联二维码，07：银行卡（贷记卡）
            qrCodeList.add(rateMap);
            rateMap = new HashMap<>();
            rateMap.put("rate", "0.38");
            rateMap.put("rateType", "02");//01：支付宝，02：微信，06：银联二维码，07：银行卡（贷记卡）
            qrCodeList.add(rateMap);
            rateMap = new HashMap<>();
            rateMap.put("rate", "0.40");
            rateMap.put("rateType", "06");//01：支付宝，02：微信，06：银联二维码，07：银行卡（贷记卡）
            qrCodeList.add(rateMap);
            rateMap = new HashMap<>();
            rateMap.put("rate", "0.6");
            rateMap.put("rateType", "07");//01：支付宝，02：微信，06：银联二维码，07：银行卡（贷记卡）
            qrCodeList.add(rateMap);
            map.put("qrcodeList", qrCodeList);
        }
        map.put("settleType", "04");//结算方式 00-固定时间结算[默认]，01-实时交易到账（额外签署T1授权书），02-当日结算，03-赋能模式，04-AT模式

    }

    /**
     * 加入图片属性
     *
     * @param paramMap          参数map
     * @param merchantImageList 图片信息
     * @param actTyp            结算对象 ’01‘小微对私 ‘00’对公账户
     */
    private void combineImage(Map<String, Object> paramMap, List<MerchantImage> merchantImageList, String actTyp, String merchantType) {
        // Applies each image in list order to the request; images whose type matches no case are
        // skipped.
        for (MerchantImage merchantImage : merchantImageList) {
            combineImage(paramMap, merchantImage, actTyp, merchantType);
        }
    }

    /**
     * Places one uploaded image's channel URL under the request key for its type. It must run
     * after combineBankInfo. Types "96", "97" and "07" read actTyp from the map, while "05" and
     * "98" use the actTyp argument, which comes from the account type alone. For example, merchant
     * type "2" with account type "02" gives "00" in both: the account licence is sent, while the
     * bank card and settler ID photos are not.
     */
    private void combineImage(Map<String, Object> paramMap, MerchantImage merchantImage, String actTyp, String merchantType) {
        switch (merchantImage.getPhotoType()) {
            case "01":// 身份证正面照片
                paramMap.put("legalPersonidPositivePic", merchantImage.getPhotoUrl());
                break;
            case "02":// 身份证反面照片
                paramMap.put("legalPersonidOppositePic", merchantImage.getPhotoUrl());
                break;
            case "96":// 结算人身份证正面
                if ("01".equals(paramMap.get("actTyp"))) {
                    paramMap.put("settlePersonIdcardPositive", merchantImage.getPhotoUrl());
                }
                break;
            case "97":// 结算人身份证反面
                if ("01".equals(paramMap.get("actTyp"))) {
                    paramMap.put("settlePersonIdcardOpposite", merchantImage.getPhotoUrl());
                }
                break;
            case "06"://门头照片
                paramMap.put("storePic", merchantImage.getPhotoUrl());
                break;
            case "09"://店内照片
                paramMap.put("insideScenePic", merchantImage.getPhotoUrl());
                break;
            case "05"://开户许可证
                if (!"01".equals(actTyp)) {
                    paramMap.put("openingAccountLicensePic", merchantImage.getPhotoUrl());
                }
                break;
            case "98"://银行卡正面
                if ("01".equals(actTyp)) {
                    paramMap.put("bankCardPositivePic", merchantImage.getPhotoUrl());
                }
                break;
            case "03":// 营业执照
                if (!"1".equals(merchantType)) {
                    paramMap.put("licensePic", merchantImage.getPhotoUrl());
                }
                break;
            case "07":// 非法人结算授权书
                if ("01".equals(paramMap.get("actTyp"))) {
                    // The authorization letter is only sent when the settler's ID number differs
                    // from the identity holder's. This needs "identityNo" to be in the map
                    // already, which combineBankInfo puts there.
                    if (!paramMap.get("identityNo").equals(paramMap.get("stmManIdNo"))) {
                        paramMap.put("letterOfAuthPic", merchantImage.getPhotoUrl());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picture type codes expected by the channel's upload endpoint. SHOP_FRONT_DOOR and
     * MERCHANT_PLATFORM share the value "10".
     */
    public static class ImageType {
        public static final String IDCARD_FRONT = "02";// 身份证头像面
        public static final String IDCARD_BACK = "03";// 身份证国徽面
        public static final String BUSINESS_LICENSE = "13";// 营业执照照片
        public static final String ACCOUNT_PERMITS = "04";// 开户许可证照片
        public static final String SHOP_FRONT_DOOR = "10";// 商户门头照片
        public static final String NON_LEG_SETTLE_AUTH = "26";// 非法人结算授权书
        public static final String OTHER = "19";// 其它
        public static final String CASH_DESK_PHOTO = "12";// 收银台照片
        public static final String STORE_INTERIOR_PHOTO = "11";// 商户店内环照片
        public static final String MERCHANT_PLATFORM = "10";// 商户经营平台站点照片
        public static final String HAND_IDCARD_PHOTO = "15";// 手持身份证照片
        public static final String TENANCY_AGREEMENTS1 = "16";// 租赁协议第一页
        public static final String TENANCY_AGREEMENTS2 = "17";// 租赁协议第二页
        public static final String TENANCY_AGREEMENTS3 = "18";// 租赁协议第三页
        public static final String BANK_CARD_FRONT = "05";// 个人/小微商户，银行卡正面
        public static final String BANK_CARD_BACK = "06";// 个人/小微商户，银行卡反面
        public static final String SETTLE_IDCARD_FRONT = "08";// 企业，结算人身份证正面
        public static final String SETTLE_IDCARD_BACK = "07";// 企业，结算人身份证反面

        private ImageType() {
        }
    }

    /**
     * 图片类型转换
     */
    @Override
    public String imgTypeTransform(String imageType) {
        // Maps internal photo types to channel codes, e.g. "96" (settler ID front) becomes "08"
        // and "09" (store interior) becomes "11". A null type throws from the string switch.
        switch (imageType) {
            case "01":
                return ImageType.IDCARD_FRONT;// 身份证头像面
            case "02":
                return ImageType.IDCARD_BACK;// 身份证国徽面
            case "96":
                return ImageType.SETTLE_IDCARD_FRONT;// 结算人身份证正面
            case "97":
                return ImageType.SETTLE_IDCARD_BACK;// 结算人身份证反面
            case "99":
                return ImageType.BANK_CARD_BACK;// 银行卡反面
            case "98":
                return ImageType.BANK_CARD_FRONT;// 银行卡正面
            case "03":
                return ImageType.BUSINESS_LICENSE;// 营业执照照片
            case "05":
                return ImageType.ACCOUNT_PERMITS;// 开户许可证照片
            case "07":
                return ImageType.NON_LEG_SETTLE_AUTH;//非法人结算授权书
            case "06":
                return ImageType.SHOP_FRONT_DOOR;// 商户门头照片
            case "08":
                return ImageType.CASH_DESK_PHOTO;// 收银台照片
            case "09":
                return ImageType.STORE_INTERIOR_PHOTO;// 商户店内环照片
            default:
                return ImageType.OTHER;// 其他照片类型
        }

    }

    /**
     * 验签
     */
    @Override
    public void checkSign(JSONObject receiveData) throws Exception {
        // A null payload or one without "sign" fails with a MsgException. A payload with a
        // signature that does not verify fails with an IllegalArgumentException instead, so
        // callers see two different exception types.
        if (receiveData == null || receiveData.getString("sign") == null) {
            throw new MsgException("未知数据");
        }
        String srcData = SignUtils.getSignContent(receiveData);
        // 验签
        boolean sign = RSAUtils.checkSign(SxfConfg.PUBLIC_KEY, srcData, receiveData.getString("sign"));

        if (!sign) {
            throw new IllegalArgumentException("商户入驻回调接口验签不通过");
        }
    }

    /**
     * Builds the full onboarding request map. The merchant type must be filled in first, and
     * images without a channel URL are uploaded before the map is assembled.
     */
    private JSONObject getMerchantAuditInfo(String userId, MerchantBaseInfo merchantBaseInfo, MerchantChannelStatus merchantChannelStatus) {
        JSONObject reqData = new JSONObject();
        MsgException.checkBlank(merchantBaseInfo.getMerchantType(), "请先填写商户资料");
        AccountDTO accountDTO = accountService.getAccount(userId);

        List<MerchantImage> merchantChannelImgList = miService.getListOfMerch(userId);
        // Each image missing a photoUrl is uploaded in place, so the list passed to combineImage
        // later carries channel URLs.
        for (MerchantImage merchantImage : merchantChannelImgList) {
            if (StringUtils.isEmpty(merchantImage.getPhotoUrl())) {
                imageUpload(merchantImage);
            }
        }
        // 组织基础信息
        combineMerchantBaseInfo(reqData, merchantBaseInfo);
        // 公共信息，签约指定渠道商，配置商户结算、费率等信息
        combineCommon(reqData);
        // 开户、银行卡信息
        combineBankInfo(reqData, userId);
        // 加入图片属性
        String actTyp = "02".equals(accountDTO.getBankCard().getAccountType()) ? "00" : "01";
        // Bank account type "02" gives "00" and anything else gives "01". This is the same rule
        // combineBankInfo uses for licensed merchants; it is recomputed here from the same kind of
        // account data.
        combineImage(reqData, merchantChannelImgList, actTyp, merchantBaseInfo.getMerchantType());
        // 更新指定渠道商商户基础信息(无需修改的属性请勿传入)
        if (merchantChannelStatus != null && "5".equals(merchantChannelStatus.getStatus())) {
            reqData.remove("operationalType");// 14 	运营类型 		否 String(2) 	01-标准 02-线上 03-教育非营利，04-缴费类，05-保险  06-民办院校
            reqData.remove("haveLicenseNo");// 01：全证件类型；02：有营业执照；03：营业执照；
            reqData.remove("mecTypeFlag");//商户类型 00-标准类，01-特殊类(默认)
            reqData.remove("parentMno");//上级商户编号
            reqData.remove("independentModel");// 01-仅交易 02-仅结算 03-交易+结算
            reqData.remove("qrcodeList");//扫码费率，仅交易必传，仅结算可不传（特约商户二维码费率不低于标准商户费率）
            reqData.remove("bankCardRates");//刷卡费率，仅仅交易必传，仅结算可不传
            reqData.remove("settleType");//结算方式 00-固定时间结算[默认]，01-实时交易到账（额外签署T1授权书），02-当日结算，03-赋能模式，04-AT模式
            reqData.remove("clearTimeSts");// 04-AT模式固定时间结算有效  0-关闭(默认)，1-开启
            reqData.remove("clearTime");//04-AT模式固定时间结算有效  清算时间，国标时间 如22:00
            reqData.remove("supportPayChannels");//支持支付渠道，例：02：微信  03：支付宝(默认) ，02、03中间间隔08：银联扫码 10：闪付 13:银联云闪付
            reqData.remove("supportTradeTypes");//支持交易类型，例：01：刷卡 02：微信 03：支付宝 04：二维码 05: 快捷
            reqData.remove("activityType");
            reqData.remove("specifyWechatChannel");//  指定微信通道 00：鸿益（默认）01：银联
            reqData.remove("specifyALiPayChannel");//  指定支付宝通道 00：鸿益（默认） 01：银联
            reqData.remove("onlineType");
            reqData.remove("onlineName");//   自营平台名称  onlineType=07 必填
            reqData.remove("onlineTypeInfo"); //  自营平台行业类别(例对于娱乐游戏,小于50字)  onlineType=07 必填
            // 02
            reqData.remove("cprRegNmCn");// 商户名称
            reqData.remove("registCode");// ^[0-9]{8,20}$
            reqData.remove("licenseMatch");// 	01-其他证件类型（默认）02-执照有效期说明长期03-执照编号15位04-执照编号18位
            reqData.remove("orgCode");// 执照号15位，会自动转换成18位
            reqData.remove("taxRegNo");// ^[0-9]{8,20}$
            reqData.remove("businessLicStt");// 营业期限开始(yyyyMMdd)
            reqData.remove("businessLicEnt");// 营业期终(yyyyMMdd)  		营业期限为长期填写 20991231
            // 01
            reqData.remove("identityName");// 商户或者商户法人名称
            reqData.remove("identityTyp");// 商户或者商户法人证件类型 01-身份证(默认）02-港澳通行证 03-台湾通行证 04-海外护照 05-外国人永久居留证（绿卡）99-其他
            reqData.remove("identityNo");// 商户或者商户法人证件号
            reqData.remove("legalPersonLicStt");// 商户或者商户法人证件开始日期
            reqData.remove("legalPersonLicEnt");
            reqData.remove("actNm");// 账户名
            reqData.remove("actTyp");// 结算账户类型 00-对私（默认），01-对公
            reqData.remove("stmManIdNo");// 结算人身份证号
            reqData.remove("accountLicStt");// 账户证件开始日期
            reqData.remove("accountLicEnt");// 账户证件结束日期
        }
        return reqData;
    }

}
