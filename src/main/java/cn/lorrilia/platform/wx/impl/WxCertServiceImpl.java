/*
 * Routes WeChat certification actions for a merchant to channel-specific certification services
 * and works out a status for display. Each entry point loads the merchant's channel status record
 * by merchant code and channel id, then dispatches on its channel number: 1 goes to
 * sxfCertService, 3 to ryxCertService, and 4 to ysCertService or ysCertV2Service. The newest WX
 * apply orders, ordered by createTime, decide whether a first certification or a re-certification
 * is sent, and which status code wxCertInfo reports. No state is kept between calls beyond the
 * injected services and mappers.
 */
package cn.lorrilia.platform.wx.impl;

import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.channel.MerchantCertService;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannel;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.SubMerchant;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantChannelMapper;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.mapper.SubMerchantApplyOrderMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.subMerchant.SubMerchantService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.WxCertInfoVO;
import cn.lorrilia.platform.wx.WxCertService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service("wxCertService")
public class WxCertServiceImpl implements WxCertService {

    private static final Logger log = LoggerFactory.getLogger(WxCertServiceImpl.class);
    @Autowired
    private MerchantBaseInfoService mbiService;

    /**
     * Several fields share the MerchantCertService type; when several beans of that type exist,
     * Spring matches each field to a bean by its field name, so renaming one of these fields
     * changes which implementation it gets.
     */
    @Autowired
    private MerchantCertService sxfCertService;
    @Autowired
    private MerchantCertService ysCertService;
    @Autowired
    private MerchantCertService ysCertV2Service;
    @Autowired
    private MerchantCertService ryxCertService;

    @Autowired
    private UserAppService userAppService;

    @Autowired
    private MerchantChannelStatusService mcsService;
    @Autowired
    private SubMerchantService smService;

    @Resource
    private MerchantChannelStatusMapper mcsMapper;
    @Resource
    private SubMerchantApplyOrderMapper applyOrderMapper;

    @Resource
    private MerchantChannelMapper mcMapper;

    /**
     * Injected as a lazy proxy, so the target bean is only resolved on its first call.
     */
    @Autowired
    @Lazy
    private MerchantAuditService ryxMerchantAuditService;


    @Override
    public void wxCert(String userId, String merchantCode,Integer channelId) {
        // 1.参数检查
        merchantCode = paramCheck(userId,merchantCode);
        MerchantChannelStatus merchantChannelStatus = mcsMapper.getByMerchantCode(merchantCode,channelId);
        if(merchantChannelStatus == null) {
            throw new MsgException("无用户进件信息");
        }

        // Channel 3 is rejected. A channel other than 1, 3 or 4 passes every check but triggers no
        // call.
        if(merchantChannelStatus.getChannel() == 3){
            throw new MsgException("非随行付、银盛进件商户不支持该操作");
        }

        // The non-null fields of this entity become equality conditions in the QueryWrapper, so
        // the probe matches WX orders for this merchant and channel with status "0".
        SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(merchantCode).setChannelId(channelId).setSubMchType("WX").setStatus("0");
        // A status "0" order that already has an applyNo blocks any new request.
        SubMerchantApplyOrder existData = applyOrderMapper.selectOne(new QueryWrapper<SubMerchantApplyOrder>(subMerchantApplyOrder).isNotNull("applyNo").orderByDesc("createTime").last("limit 1"));
        if(existData != null) {
            throw new MsgException("当前微信认证状态不允许执行该操作");
        }

        // 查询最近一条状态为1的申请单
        subMerchantApplyOrder.setStatus("1");
        // The same probe object is reused with its status switched to "1", so this finds the
        // newest order with status "1".
        existData = applyOrderMapper.selectOne(new QueryWrapper<SubMerchantApplyOrder>(subMerchantApplyOrder).orderByDesc("createTime").last("limit 1"));

        // A first certification is sent when there is no status "1" order, when it has no applyNo,
        // or when it already has an infoQrcode. For example, an order with status "1", applyNo "A"
        // and an empty infoQrcode leads to wxReCert instead.
        if(existData == null || StringUtils.isEmpty(existData.getApplyNo()) || !StringUtils.isEmpty(existData.getInfoQrcode())) {
            // 2.进行支付渠道认证
            if(merchantChannelStatus.getChannel() == 1) {
                sxfCertService.wxCert(merchantChannelStatus.getMerchantId(),merchantChannelStatus.getMerchantCode());
            }
            if(merchantChannelStatus.getChannel() == 4) {
                ysCertService.wxCert(merchantChannelStatus.getMerchantId(), merchantCode);
            }
        }else {

            if (merchantChannelStatus.getChannel() == 1) {
                sxfCertService.wxReCert(merchantChannelStatus.getMerchantId(), merchantCode);
            }
            if (merchantChannelStatus.getChannel() == 4) {
                ysCertService.wxReCert(merchantChannelStatus.getMerchantId(), merchantCode);
            }
        }

    }

    @Override
    public void wxCertCancel(String userId, String merchantCode, Integer channelId) {
        // 1.参数检查
        merchantCode = paramCheck(userId,merchantCode);
        // The order lookup always filters on channel 1, whatever channelId is passed. Only the
        // status lookup below uses channelId.
        SubMerchantApplyOrder subMerchantApplyOrder = new SubMerchantApplyOrder().setMerchantCode(merchantCode).setChannelId(1).setSubMchType("WX").setStatus("1");
        // 2.申请状态查询
        subMerchantApplyOrder = applyOrderMapper.selectOne(new QueryWrapper<SubMerchantApplyOrder>(subMerchantApplyOrder).orderByDesc("createTime").last("limit 1"));
        if(subMerchantApplyOrder == null) {
            throw new MsgException("当前商户没有已发出的微信认证申请");
        }

        MerchantChannelStatus merchantChannelStatus = mcsMapper.getByMerchantCode(merchantCode,channelId);
        if(merchantChannelStatus == null) {
            throw new MsgException("无用户进件信息");
        }

        // 3.微信认证申请撤销
        if(merchantChannelStatus.getChannel() == 1) {
            sxfCertService.wxCertCancel(merchantChannelStatus.getMerchantId(),subMerchantApplyOrder);
        }else {
            throw new MsgException("非随行付进件商户不支持该操作");
        }
    }

    /**
     * Returns merchantCode unchanged when it is non-empty. Otherwise userId is required and is
     * parsed with Long.parseLong, so a non-numeric id throws NumberFormatException before any
     * lookup.
     */
    private String paramCheck(String userId, String merchantCode) {
        if(StringUtils.isEmpty(merchantCode)){
            if(StringUtils.isEmpty(userId)) {
                throw new MsgException("缺少必要参数");
            }
            UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
            userApp = userAppService.queryUserApp(userApp);
            if (userApp == null){
                throw new MsgException("用户不存在");
            }else {
                return userApp.getMerchantCode();
            }
        }else {
            return merchantCode;
        }
    }

    @Override
    public void wxCertApplyStatus(String merchantCode, Integer channelId) {
        MerchantChannelStatus mcs = mcsMapper.getByMerchantCode(merchantCode,channelId);
        SubMerchantApplyOrder applyOrder = new SubMerchantApplyOrder();
        applyOrder.setMerchantCode(merchantCode);
        applyOrder.setSubMchType("WX");
        applyOrder.setChannelId(channelId);
        applyOrder = applyOrderMapper.selectOne(Wrappers.query(applyOrder).orderByDesc("createTime").last("limit 1"));
        switch (channelId){
            case 1:
                if (applyOrder!=null) {
                    sxfCertService.wxCertResult(mcs.getMerchantId(),applyOrder.getApplyNo());
                }
                break;
            case 3:
                ryxCertService.wxCertResult(mcs.getMerchantId(),null);
                break;
            case 4:
                if (applyOrder!=null){
                    ysCertV2Service.wxCertResult(mcs.getMerchantId(),applyOrder.getApplyNo());
                }
                break;
        }
    }

    @Override
    public WxCertInfoVO wxCertInfo(String userId, String channelType) {
        // Fails with "暂未进件" when the user has no base info. An empty channelType is resolved
        // inside the private overload.
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        MsgException.checkNull(mbi,"暂未进件");
        return wxCertInfo(mbi,channelType);
    }

    /**
     * 查询商户D1、D0通道的微信认证信息
     * @param userId
     * @return
     */
    @Override
    public List<WxCertInfoVO> wxCertInfo(String userId) {
        // The list always has two entries, with D1 first and then D0.
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(userId);
        MsgException.checkNull(mbi,"暂未进件");
        List<WxCertInfoVO> resultData = new ArrayList<>();
        WxCertInfoVO d1Data = wxCertInfo(mbi,"D1");
        resultData.add(d1Data);
        WxCertInfoVO d0Data = wxCertInfo(mbi,"D0");
        resultData.add(d0Data);
        return resultData;
    }

    private WxCertInfoVO wxCertInfo(MerchantBaseInfo mbi, String channelType){
        // With no channelType given, a merchant whose valid channel is 4 is treated as D0, and any
        // other merchant as D1.
        if (StringUtils.isEmpty(channelType)){
            MerchantChannelStatus mcs =mcsService.getValidData(mbi.getMerchantCode());
            if (Objects.equals(mcs.getChannel(),4)){
                channelType = "D0";
            }else {
                channelType = "D1";
            }
        }
        MerchantChannelStatus mcs =mcsService.getByMerchantCodeAndChannelType(mbi.getMerchantCode(),channelType);
        WxCertInfoVO result = WxCertInfoVO.empty(channelType);
        result.setMerchantCode(mbi.getMerchantCode());
        // Only channel statuses "3" and "6" get details. Any other status, or no record, returns
        // the empty VO with just the merchant code set.
        if (mcs == null || (!"3".equals(mcs.getStatus()) && !"6".equals(mcs.getStatus()))){
            return result;
        }

        result.setChannelId(mcs.getChannel()+"");
        result.setMerchantId(mcs.getMerchantId());
        MerchantChannel mc = new MerchantChannel();
        mc.setId(mcs.getChannel());
        mc = mcMapper.selectOne(new QueryWrapper<>(mc));
        result.setChannelName(mc.getChannelName());
        result.setAltImgUrl(mc.getWxCertImg());

        SubMerchant subMerchant = new SubMerchant();
        subMerchant.setSubMchType("WX");
        subMerchant.setMerchantId(mcs.getMerchantId());
        // All WX sub-merchant records of this merchant id are collected into one display string of
        // ids.
        List<SubMerchant> subMerchantList = smService.list(new QueryWrapper<SubMerchant>(subMerchant));
        for (SubMerchant merchant:subMerchantList){
            String subMchIdModel = merchant.getSubMchId();
            if (subMchIdModel==null){
                continue;
            }
            // Keeps the text before the first underscore, so "123_abc" becomes "123".
            String subMchId = subMchIdModel.split("_")[0];
            // Duplicates are compared against the whole accumulated string. Tracing ids "123",
            // "123", "456", "123" gives "123", then a skip, then "123、456", then "123、456、123".
            if (StringUtils.isNotEmpty(subMchId) && !subMchId.equals(result.getWxSubMerchantId())){
                if (result.getWxSubMerchantId()==null){
                    result.setWxSubMerchantId(subMchId);
                }else{
                    result.setWxSubMerchantId(result.getWxSubMerchantId()+"、"+subMchId);
                }
            }
        }
        // An authorised channel reports status "3" without reading any apply order.
        if (Objects.equals(mcs.getAuthorizationStatus(),"1")){
            result.setStatus("3");
            return result;
        }

        SubMerchantApplyOrder applyCondition = new SubMerchantApplyOrder().setMerchantCode(mbi.getMerchantCode()).setChannelId(mcs.getChannel()).setSubMchType("WX");
        // This picks the newest WX order of any status. When that order is not status "1", the
        // newest status "1" order replaces it if one exists. setStatus changes applyCondition
        // itself.
        SubMerchantApplyOrder applyOrder = applyOrderMapper.selectOne(new QueryWrapper<SubMerchantApplyOrder>(applyCondition).orderByDesc("createTime").last("limit 1"));
        if(applyOrder==null || !"1".equals(applyOrder.getStatus())){
            SubMerchantApplyOrder sentOrder = applyOrderMapper.selectOne(new QueryWrapper<SubMerchantApplyOrder>(applyCondition.setStatus("1")).orderByDesc("createTime").last("limit 1"));
            if (sentOrder != null) {
                applyOrder = sentOrder;
            }
        }
        // "-1" means no WX apply order exists for this channel.
        if (applyOrder == null){
            result.setStatus("-1");
            return result;
        }

        result.setStatus(applyOrder.getResultStatus());
        result.setInfoQrcode(applyOrder.getInfoQrcode());
        result.setRemark(applyOrder.getRemark());

        // The channel record is reloaded by id, and the authorization check is repeated on the
        // fresh record, before the final mapping.
        mcs = mcsService.getById(mcs.getId());
        if (Objects.equals(mcs.getAuthorizationStatus(),"1")){
            result.setStatus("3");
        }

        if ("3".equals(result.getStatus())){// 通道授权成功直接返回
            return result;
        }
        // An order resultStatus of "3" is reported as "1" unless the channel itself is authorised.
        if ("3".equals(applyOrder.getResultStatus())){
            result.setStatus("1");
            return result;
        }

        // Mapping: order status "0" or resultStatus "审核中" gives "0". Otherwise an empty infoQrcode
        // gives "2", and a present one gives "1". For example, status "1", resultStatus "2" and a
        // QR code give "1".
        if ("0".equals(applyOrder.getStatus()) || "审核中".equals(applyOrder.getResultStatus())){
            result.setStatus("0");
        }else if (StringUtils.isEmpty(applyOrder.getInfoQrcode())) {
            result.setStatus("2");
        }else {
            result.setStatus("1");
        }
        return result;
    }

    /**
     * 微信绑定状态
     * @param merchantCode
     * @param channelId
     */
    @Override
    public void wxCertAuthStatus(String merchantCode, Integer channelId) {
        MerchantChannelStatus mcs = mcsMapper.getByMerchantCode(merchantCode,channelId);
        switch (channelId) {
            case 1:
                sxfCertService.wxCertAuthStatus(mcs.getMerchantId());
                break;
            case 3:
                ryxCertService.wxCertAuthStatus(mcs.getMerchantId());
                break;
            case 4:
                ysCertV2Service.wxCertAuthStatus(mcs.getMerchantId());
                break;
        }
    }

}
