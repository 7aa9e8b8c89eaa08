/*
 * Builds and submits a merchant onboarding request to the Ys channel (channel 4) and records the
 * reply. merchantAudit loads the D0 settlement account, legal ID card and base info, and fixes the
 * merchant type. It caps repeat small-merchant applications, then fills a JSON request with
 * licence, identity, bank, region, rate and callback fields. concatImgInfo uploads each image
 * through the inherited imageUpload and puts the returned file codes into the same JSON, after
 * which MER_AUDIT is called. The reply status is mapped onto the MerchantChannelStatus row, and
 * edits are always refused.
 */
package cn.lorrilia.platform.ys.impl;

import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MccInfoSort;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.RegionCodeYs;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.AccountMapper;
import cn.lorrilia.platform.mcc.MccInfoSortService;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.ys.YSConstants;
import cn.lorrilia.platform.ys.YsConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("ysAuditService")
public class YsAuditServiceImpl extends AbYsAuditResultService {
    private static final Logger log = LoggerFactory.getLogger(YsAuditServiceImpl.class);
    /**
     * Appended to ParametersUtil.domain to form notifyAddress in the request.
     */
    public static final String URI = "/api/auditCallback/ys";
    
    @Autowired
    private MccInfoSortService mccInfoSortService;
    @Resource
    private AccountMapper accountMapper;
    
    /**
     * Database writes here, including the image records saved during uploads and the status row,
     * are rolled back on any exception. This includes the MsgException for a failed status, but
     * the remote calls already made are not undone.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void merchantAudit(String userId, boolean isFailCheck) {
        merchantAuditCheck(userId, isFailCheck);
        
        AccountDTO account = accountService.getRealAccount(userId, "D0");
        IdCard legalIdCard = idCardService.getLegalIdCard(userId);
        MerchantBaseInfo mbi = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        
        // 非营业执照入网商户就以小微商户入网
        if (account.getSettleType().startsWith("02")) {
            // A settlement type beginning with "02" forces merchant type "1", which the later
            // businessType and merchantType mappings and the image rules depend on.
            mbi.setMerchantType("1");
        }
        
        // 银盛同法人申请个体户限制 2
        int ysCount = accountMapper.selectYSAuditSmallCount(mbi.getUserId());
        // Applies only to type "1": with two earlier applications counted (ysCount 2), a third is
        // refused.
        if (ysCount >= 2 && "1".equals(mbi.getMerchantType())) {
            MsgException.throwException("非营业执照商户同一结算人最多可申请两次实时到账");
        }
        
        channelImgService.removeThirdImgRecord(mbi.getMerchantCode(), "4");
        List<MerchantImage> merchantChannelImgList = channelImgService.getAuditImg(userId, "4");
        
        JSONObject extra = new JSONObject();
        // Epoch seconds are appended to make a new outMerchantNo per submission, e.g. code "M001"
        // at 1234567 ms gives "M0011234"; two submissions in the same second get the same value.
        String outMerchantCode = mbi.getMerchantCode() + (System.currentTimeMillis() / 1000);
        extra.put("outMerchantNo", outMerchantCode);
        JSONObject bizReqJson = new JSONObject();
        bizReqJson.put("merchantName", mbi.getMerchantName());
        bizReqJson.put("merchantShortName", mbi.getAlias());
        bizReqJson.put("outMerchantNo", outMerchantCode);
        bizReqJson.put("businessType", YSConstants.getBusinessType(mbi.getMerchantType()));
        
        IdCard idCard;
        // Licence fields are sent only for businessType "0", and then the legal person's ID card
        // is used; otherwise the settlement account's ID card supplies the lawyer fields.
        if ("0".equals(bizReqJson.getString("businessType"))) {
            bizReqJson.put("businessCode", mbi.getBussAuthNum());
            bizReqJson.put("businessName", mbi.getBussAuthName());
            // Dates stored as yyyy-MM-dd are sent as yyyyMMdd by dropping the dashes.
            bizReqJson.put("businessExpire", mbi.getBussAuthStartTime().replace("-", ""));
            bizReqJson.put("businessFailure", YSConstants.getMerLicenseEnd(mbi.getBussAuthEndTime()));
            bizReqJson.put("businessAddress", mbi.getBussAuthAddress());
            idCard = legalIdCard;
            bizReqJson.put("lawyerCountry", "249");
            MccInfoSort mccInfoSort = mccInfoSortService.getByMcc(mbi.getMcc());
            // A base-info MCC with no MccInfoSort entry aborts the submission and asks the user to
            // choose the MCC again.
            MsgException.checkNull(mccInfoSort, "请重新选择mcc");
            bizReqJson.put("lawyerWork", mccInfoSort.getCode());
            bizReqJson.put("lawyerSex", StringUtil.getSexFromCertNo(idCard.getCertNo()));
            bizReqJson.put("lawyerAddress", mbi.getAddress());
        } else {
            idCard = account.getIdcard();
        }
        bizReqJson.put("bizAddress", mbi.getAddress());
        bizReqJson.put("lawyerName", idCard.getCertName());
        bizReqJson.put("lawyerId", idCard.getCertNo());
        bizReqJson.put("lawyerPhone", account.getBankCard().getPhone());
        bizReqJson.put("lawyerIdExpired", idCard.getCertStartTime().replace("-", ""));
        bizReqJson.put("lawyerIdFailure", YSConstants.getIdCardLongExpire(idCard.getCertEndTime()));
        bizReqJson.put("lawyerIdType", "00");
        // Settlement type "03" sends card type "21"; every other settlement type sends "11".
        if ("03".equals(account.getSettleType())) {
            bizReqJson.put("accountCardType", "21");
        } else {
            bizReqJson.put("accountCardType", "11");
        }
        bizReqJson.put("accountCardno", account.getBankCard().getBankCardNo());
        bizReqJson.put("accountCardnoName", account.getBankCard().getBankHolder());
        String province = account.getBankCard().getBranchProvince();
        String city = account.getBankCard().getBranchCity();
        String area = account.getBankCard().getBranchArea();
        // The bank branch's province, city and area are translated to Ys region codes; the area is
        // optional and is sent only when the lookup yields one.
        RegionCodeYs regionCode = regionReflectService.getYsRegionCode(province, city, area);
        bizReqJson.put("openAccProvince", regionCode.getProvince());
        bizReqJson.put("openAccCity", regionCode.getCity());
        if (regionCode.getArea() != null) {
            bizReqJson.put("openAccArea", regionCode.getArea());
        }
        bizReqJson.put("openAccBanktype", account.getBankCard().getContactLine());
        bizReqJson.put("personName", mbi.getContactName());
        bizReqJson.put("personPhone", mbi.getContactMobile());
        bizReqJson.put("personEmail", "contact@mail.example");
        bizReqJson.put("personAddress", mbi.getAddress());
        // The merchant's own location, not the bank branch's region sent as openAcc* above
        RegionCodeYs mercRegionCode = regionReflectService.getYsRegionCode(mbi.getProvince(), mbi.getCity(), mbi.getDistrict());
        bizReqJson.put("province", mercRegionCode.getProvince());
        bizReqJson.put("city", mercRegionCode.getCity());
        // As with the bank region, the merchant's district is omitted when no area code is found.
        String district = mercRegionCode.getArea();
        if (district != null) {
            bizReqJson.put("region", district);
        }
        bizReqJson.put("bizName", "收银呗");
        bizReqJson.put("mccCode", mbi.getMcc());
        bizReqJson.put("merchantType", YSConstants.getMerchantType(mbi.getMerchantType()));
        
        // Rates and per-transaction limits are the same fixed values for WeChat and Alipay.
        bizReqJson.put("wechatSignRate", 0.38);
        bizReqJson.put("wechatSignMax", 9999.00D);
        bizReqJson.put("wechatSignMin", 0.01D);
        bizReqJson.put("alipaySignRate", 0.38);
        bizReqJson.put("alipaySignMax", 9999.00D);
        bizReqJson.put("alipaySignMin", 0.01D);
        
        bizReqJson.put("notifyAddress", ParametersUtil.domain + URI);
        
        // Must run after merchantType is put at the line above, because the image rules read it
        // back from bizReqJson.
        concatImgInfo(bizReqJson, merchantChannelImgList, outMerchantCode);
        log.info("{}银盛进件参数{}", userId, JSON.toJSONString(bizReqJson));
        JSONObject resp = ysService.requestApiCommon(YsConfig.MER_AUDIT, bizReqJson, "1");
        String status = resp.getString("status");
        String statusMsg = resp.getString("statusMeg");
        // Only "wait" (pending, status "1") and "success" (approved, status "3") are saved; any
        // other status throws statusMsg, so the status row is not written and the transaction
        // rolls back.
        MerchantChannelStatus mcs = mcsService.getByMerchantCode(mbi.getMerchantCode(), 4);
        mcs.setThirdStatus(status);
        mcs.setRemark(statusMsg);
        mcs.setChannel(4);
        // Keeps the generated outMerchantNo with the channel status.
        mcs.setExtra(extra);
        if ("wait".equals(status)) {
            // 待审核
            mcs.setStatus("1");
        } else if ("success".equals(status)) {
            // 审核成功
            mcs.setStatus("3");
        } else {
            throw new MsgException(statusMsg);
        }
        mcsService.saveOrUpdate(mcs);
    }
    
    @Override
    public void merchantAuditCheck(String userId, boolean isFailCheck) {
    
    }
    
    @Override
    public void editMerchantAudit(String userId) {
        // Every edit request is rejected with a message to contact customer service.
        MsgException.throwException("修改商户信息请联系客服");
    }
    
    /**
     * Uploads each image and maps its photo type to a request field. Merchant type "3" uses the
     * 96/97 ID photos, while other types use 01/02/03/05. Types 98, 06, 08 and 09 are uploaded for
     * all types, and unknown types are skipped. For non-"3" merchants, 98 and 05 both write
     * accountCardPicFront, so whichever comes later in the list wins.
     */
    private void concatImgInfo(JSONObject bizReqJson, List<MerchantImage> imgList, String outMerchantCode) {
        for (MerchantImage merchantImage : imgList) {
            // Set before uploading because imageUpload sends the image's merchant code as
            // outMerchantNo.
            merchantImage.setMerchantCode(outMerchantCode);
            switch (merchantImage.getPhotoType()) {
                case "96":
                    // 小微法人身份证正面
                    if ("3".equals(bizReqJson.getString("merchantType"))) {
                        imageUpload(merchantImage);
                        bizReqJson.put("lawyerIdPicFront", merchantImage.getPhotoUrl());
                        // The same ID-front file code is also sent as the hand-held ID photo.
                        bizReqJson.put("lawyerIdHandFront", merchantImage.getPhotoUrl());
                    }
                    break;
                case "97":
                    // 小微法人身份证反面
                    if ("3".equals(bizReqJson.getString("merchantType"))) {
                        imageUpload(merchantImage);
                        bizReqJson.put("lawyerIdPicBack", merchantImage.getPhotoUrl());
                    }
                    break;
                case "98":
                    // 小微银行卡
                    imageUpload(merchantImage);
                    bizReqJson.put("accountCardPicFront", merchantImage.getPhotoUrl());
                    break;
                case "01":
                    // 身份证正面
                    if (!"3".equals(bizReqJson.getString("merchantType"))) {
                        imageUpload(merchantImage);
                        bizReqJson.put("lawyerIdPicFront", merchantImage.getPhotoUrl());
                        bizReqJson.put("lawyerIdHandFront", merchantImage.getPhotoUrl());
                    }
                    break;
                case "02":
                    // 身份证反面
                    if (!"3".equals(bizReqJson.getString("merchantType"))) {
                        imageUpload(merchantImage);
                        bizReqJson.put("lawyerIdPicBack", merchantImage.getPhotoUrl());
                    }
                    break;
                case "03":
                    // 营业执照
                    if (!"3".equals(bizReqJson.getString("merchantType"))) {
                        imageUpload(merchantImage);
                        bizReqJson.put("businessPic", merchantImage.getPhotoUrl());
                    }
                    break;
                case "05":
                    // 结算人银行卡正面
                    if (!"3".equals(bizReqJson.getString("merchantType"))) {
                        imageUpload(merchantImage);
                        bizReqJson.put("accountCardPicFront", merchantImage.getPhotoUrl());
                    }
                    break;
                case "06":
                    // 门头照
                    imageUpload(merchantImage);
                    bizReqJson.put("doorFrontPic", merchantImage.getPhotoUrl());
                    break;
                case "08":
                    // 收银台照
                    imageUpload(merchantImage);
                    bizReqJson.put("cashierPic", merchantImage.getPhotoUrl());
                    break;
                case "09":
                    // 营业实景照
                    imageUpload(merchantImage);
                    bizReqJson.put("scenePic", merchantImage.getPhotoUrl());
                    break;
                default:
                    break;
            }
        }
    }
}
