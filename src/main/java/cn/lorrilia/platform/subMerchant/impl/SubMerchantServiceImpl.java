/*
 * Looks up a merchant's onboarding result on a payment channel and stores the sub-merchant ids
 * that come back. Both public methods pick the path by channel number: 1 goes to SXF, 3 to RYX and
 * 4 to YS, and any other number does nothing. The YS and RYX paths save one SubMerchant row per
 * returned id, typed WX or ZFB and tagged with channel type "4" or "3". The SXF path only calls
 * that channel's audit-result service. Save errors and most channel errors are caught and logged
 * or printed. On the YS path, however, the request and the status read sit outside any try, so
 * their exceptions reach the caller.
 */
package cn.lorrilia.platform.subMerchant.impl;

import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.mapper.SubMerchantMapper;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.yinsheng.v20210929.ReqMethod;
import cn.lorrilia.platform.ys.impl.v20210929.YsConfigV2;
import cn.lorrilia.platform.ys.impl.v20210929.YsConstant;
import cn.lorrilia.platform.ys.impl.v20210929.YsServiceV2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;

@Service
public class SubMerchantServiceImpl extends ServiceImpl<SubMerchantMapper, SubMerchant> implements SubMerchantService {

    @Lazy
    @Autowired
    private MerchantAuditService ryxMerchantAuditService;
    @Lazy
    @Autowired
    private MerchantAuditService sxfMerchantAuditService;
    @Lazy
    @Autowired
    private YsServiceV2 ysServiceV2;
    @Lazy
    @Autowired
    private MerchantChannelStatusService mcsService;

    @Override
    public void reqChannelSubMerchant(String merchantCode, int channel) {
        MerchantChannelStatus mcs = mcsService.getByMerchantCode(merchantCode, channel);
        // Returns without contacting any channel when no status row exists or when the row's
        // channel differs from the requested one.
        if (mcs == null || !Objects.equals(mcs.getChannel(), channel)) {
            return;
        }
        // A channel number with no case here, such as 2, passes through with no action.
        switch (channel) {
            case 1:
                reqSxfSubMerchant(mcs);
                break;
            case 3:
                reqRyxSubMerchant(mcs);
                break;
            case 4:
                reqYsSubMerchant(mcs);
                break;
        }
    }

    @Override
    public void reqChannelSubMerchant(MerchantChannelStatus mcs) {
        // The null check comes first because switching on the boxed channel would unbox it and
        // throw on null.
        if (mcs == null || mcs.getChannel() == null) {
            return;
        }
        // Unlike the other overload, this one takes the channel from the row itself, so no lookup
        // is made.
        switch (mcs.getChannel()) {
            case 1:
                reqSxfSubMerchant(mcs);
                break;
            case 3:
                reqRyxSubMerchant(mcs);
                break;
            case 4:
                reqYsSubMerchant(mcs);
                break;
        }
    }

    // 银盛通道：查询进件结果并保存子商户号
    private void reqYsSubMerchant(MerchantChannelStatus mcs) {
        // Without an application id there is no flow id to query, so no request is sent.
        if (mcs.getApplicationId() == null) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("sysFlowId", mcs.getApplicationId());
        // The application id is sent as sysFlowId.
        JSONObject data = ysServiceV2.req(YsConfigV2.MER_RESULT, ReqMethod.MERCHANT_QUERY, params);
        // Only the audit-success code leads to saving. Any other status, including a missing one,
        // leaves the table unchanged.
        String status = data.getString("status");
        // 审核通过
        if (YsConstant.AuditStatus.AUDIT_SUCCESS.getCode().equals(status)) {
            // onlmerId
            String mercId = data.getString("mercId");
            // The key is spelled thridMercList as it stands. If that key is absent, the array is
            // null and nothing is saved.
            JSONArray thirdMercIdList = data.getJSONArray("thridMercList");
            // A failed save is logged and the loop goes on with the next entry; any other exception
            // is swallowed and ends the loop.
            try {
                if (thirdMercIdList != null) {
                    int size = thirdMercIdList.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject thirdMerc = thirdMercIdList.getJSONObject(i);
                        String flag = thirdMerc.getString("flag");
                        String thirdMercId = thirdMerc.getString("thirdMercId");
                        String type = thirdMerc.getString("type");
                        SubMerchant subMerchant = new SubMerchant();
                        // Every row built from one response gets the same merchant id, mercId.
                        subMerchant.setMerchantId(mercId);
                        // wx -> WX, alipay -> ZFB
                        if ("wx".equals(flag)) {
                            flag = "WX";
                        }
                        // Flags other than wx and alipay are stored unchanged, so the row type is
                        // not limited to WX or ZFB.
                        if ("alipay".equals(flag)) {
                            flag = "ZFB";
                        }

                        // An entry whose thirdMercId is null or empty is skipped and produces no
                        // row.
                        if (!StringUtils.isEmpty(thirdMercId)) {
                            // Joins id and type. For example, thirdMercId 123 with type A gives
                            // 123_A, and a null type gives 123_null through string concatenation.
                            subMerchant.setSubMchId(thirdMercId + "_" + type);
                            subMerchant.setSubMchType(flag);
                            // Channel type 4 matches the channel number that routes to this
                            // method.
                            subMerchant.setChannelTypeId("4");
                            try {
                                this.save(subMerchant);
                            } catch (DuplicateKeyException e) {
                                log.warn("相同的子商户号, 不需要重复保存");
                            } catch (Exception e) {
                                e.printStackTrace();
                                log.warn("保存子商户号错误");
                            }
                        }
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    // RYX通道：查询进件结果并保存子商户号
    private void reqRyxSubMerchant(MerchantChannelStatus mcs) {
        // 与商户申请时 orderNo转 uuid 对应
        // applicationId: 3538683d935a4546be6a154592a315fd
        // 需要转为: 3538683d-935a-4546-be6a-154592a315fd
        String applicationId = mcs.getApplicationId();
        // An id shorter than 20 characters cannot fill the first four UUID groups (8+4+4+4), so
        // that merchant is skipped.
        if (applicationId == null || applicationId.length() < 20) {
            return;
        }
        // Rebuilds the 8-4-4-4-12 UUID form from the 32-character id. An id that is missing or
        // shorter than 20 characters is skipped above.
        String orderId = applicationId.substring(0, 8) + "-" + applicationId.substring(8, 12) + "-" + applicationId.substring(12, 16) + "-" + applicationId.substring(16, 20) + "-" + applicationId.substring(20);
        Map<String, Object> reqMap = new HashMap<>();
        // The RYX audit query is keyed by this dashed order id, not by the raw application id.
        reqMap.put("orderId", orderId);
        try {
            // If this call fails or returns null, the outer catch handles it and only prints the
            // error, so nothing is saved.
            JSONObject auditResult = ryxMerchantAuditService.merchantAuditResult(reqMap);
            // 获取到微信子商户号，微信子商户号可空
            if (auditResult.getString("wxMerId") != null) {
                // Each of the two saves has its own try, so a failed WeChat row still lets the
                // Alipay row be tried. The id only has to be non-null, which means an empty string
                // is still saved.
                try {
                    // 存储微信子商户号
                    SubMerchant subMerchantWx = new SubMerchant();
                    // Both rows carry onlMerId as the merchant id and channel type 3, along with
                    // that channel's own status and result text.
                    subMerchantWx.setMerchantId(auditResult.getString("onlMerId"));
                    subMerchantWx.setSubMchType("WX");
                    subMerchantWx.setStatus(auditResult.getString("wxStatus"));
                    subMerchantWx.setChannelTypeId("3");
                    subMerchantWx.setRemark(auditResult.getString("wxResult"));
                    subMerchantWx.setSubMchId(auditResult.getString("wxMerId"));
                    this.save(subMerchantWx);
                } catch (DuplicateKeyException e) {
                    log.warn("相同的微信子商户号, 不需要重复保存");
                } catch (Exception e) {
                    e.printStackTrace();
                    log.warn("保存微信子商户号错误");
                }
            }
            // 获取到 支付宝子商户号
            if (auditResult.getString("zfbMerId") != null) {
                try {
                    // 存储支付宝子商户号
                    SubMerchant subMerchantZfb = new SubMerchant();
                    // Built the same way as the WeChat row, but from the zfb-prefixed fields.
                    subMerchantZfb.setMerchantId(auditResult.getString("onlMerId"));
                    subMerchantZfb.setSubMchType("ZFB");
                    subMerchantZfb.setStatus(auditResult.getString("zfbStatus"));
                    subMerchantZfb.setChannelTypeId("3");
                    subMerchantZfb.setRemark(auditResult.getString("zfbResult"));
                    subMerchantZfb.setSubMchId(auditResult.getString("zfbMerId"));
                    this.save(subMerchantZfb);
                } catch (DuplicateKeyException e) {
                    log.warn("相同的支付宝子商户号, 不需要重复保存");
                } catch (Exception e) {
                    e.printStackTrace();
                    log.warn("保存支付宝子商户号错误");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // SXF通道：查询进件结果
    private void reqSxfSubMerchant(MerchantChannelStatus mcs) {
        // The SXF query is keyed by merchant id rather than application id. Its result is
        // discarded, so no SubMerchant row is written here.
        Map<String, Object> param = new HashMap<>();
        param.put("merchantId", mcs.getMerchantId());
        try {
            sxfMerchantAuditService.merchantAuditResult(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
