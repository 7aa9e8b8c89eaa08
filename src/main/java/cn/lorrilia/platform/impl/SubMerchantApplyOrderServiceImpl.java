/*
 * Backs sub-merchant application orders stored through the MyBatis-Plus base mapper. The list and
 * page methods hand off to the mapper's own queries. apiGetWxAuditInfo reads the merchant's
 * current channel record and its WeChat certification result, and copies them into a new order
 * that is returned without being saved. complete needs a saved "WX" order with status "1" and a
 * non-empty QR code. It then sets the channel record's authorization status to "1" and the order's
 * result status to "3".
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.SubMerchantApplyOrderService;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.SubMerchantApplyOrderMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.vo.WxCertInfoVO;
import cn.lorrilia.platform.wx.WxCertService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class SubMerchantApplyOrderServiceImpl extends ServiceImpl<SubMerchantApplyOrderMapper, SubMerchantApplyOrder> implements SubMerchantApplyOrderService {

    @Autowired
    private MerchantChannelStatusService mcsService;

    @Autowired
    private MerchantBaseInfoService mbiService;

    @Autowired
    @Lazy
    private WxCertService wxCertService;

    @Override
    public List<SubMerchantApplyOrder> listNoCertData() {
        return baseMapper.selectListNoCert();
    }

    @Override
    public Page<Map<String, Object>> pageMoreDetail(Page<Map<String, Object>> page, Map<String, String> condition) {
        // Any sort orders the caller put on the page are dropped first, so rows come back in
        // whatever order selectPageMoreDetail itself defines.
        page.getOrders().clear();
        return baseMapper.selectPageMoreDetail(page, condition);
    }

    @Override
    public SubMerchantApplyOrder apiGetWxAuditInfo(UserApp userApp) {
        // 拿到当前的通道信息
        MerchantChannelStatus validData = mcsService.getValidData(userApp.getMerchantCode());
        // A merchant with no valid channel record is rejected here with "暂未进件", before any
        // certification lookup.
        MsgException.checkNull(validData, "暂未进件");

        // 查询商户微信进件审核进度
        WxCertInfoVO wxCertInfoVO = wxCertService.wxCertInfo(userApp.getUserId()+"", validData.getVirChannelFlag());

        // This order is never saved, and both its status and its result status take the same
        // certification status value.
        SubMerchantApplyOrder smApyOrder = new SubMerchantApplyOrder();
        smApyOrder.setMerchantCode(wxCertInfoVO.getMerchantCode());
        smApyOrder.setMerchantId(wxCertInfoVO.getMerchantId());
        smApyOrder.setSubMchType("WX");
        smApyOrder.setChannelId(validData.getChannel());
        smApyOrder.setRemark(wxCertInfoVO.getRemark());
        smApyOrder.setInfoQrcode(wxCertInfoVO.getInfoQrcode());
        smApyOrder.setResultStatus(wxCertInfoVO.getStatus());
        smApyOrder.setStatus(wxCertInfoVO.getStatus());

        return smApyOrder;
    }

    @Override
    public void complete(UserApp userApp) {
        SubMerchantApplyOrder applyOrder = new SubMerchantApplyOrder();
        applyOrder.setMerchantCode(userApp.getMerchantCode());
        applyOrder.setStatus("1");
        applyOrder.setSubMchType("WX");

        // Query by example: the three non-null fields (merchantCode, status "1", subMchType "WX")
        // become equality conditions, and getOne expects at most one matching row.
        SubMerchantApplyOrder exist = getOne(new QueryWrapper<>(applyOrder));
        // A missing order, a null QR code and an empty QR code all give the same rejection.
        if ( exist == null || exist.getInfoQrcode() == null || exist.getInfoQrcode().isEmpty()) throw new MsgException("当前还未获取到商户微信认证数据");

        // 更新改商户状态
        MerchantChannelStatus mcs = mcsService.getValidData(userApp.getMerchantCode());
        MsgException.checkNull(mcs, "暂未进件");
        // The channel record is written only when its authorization status is not already "1",
        // which avoids a redundant update.
        if( !"1".equals(mcs.getAuthorizationStatus())){
            mcs.setAuthorizationStatus("1");
            mcsService.updateById(mcs);
        }

        // 更新订单状态
        exist.setResultStatus("3");
        updateById(exist);
    }
}
