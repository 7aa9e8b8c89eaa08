/*
 * Turns a merchant order into a stored split order with detail rows, and builds the signed payload
 * for a split. checkMerchantOrderSplit keeps only orders that pass the channel and split-flag
 * checks. It loads the merchant's split settings, or builds one default setting from the channel
 * record, and hands them to the injected split strategy. It then saves the split, saves its
 * details with their names and statuses filled in, and sends a split notification. The strategy
 * bean comes in through a qualified setter; the other collaborators are injected by @Resource.
 */
package cn.lorrilia.platform.merchantOrderSplit.impl;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantOrderSplit;
import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;
import cn.lorrilia.platform.entity.MerchantSplitSetting;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantOrderSplitMapper;
import cn.lorrilia.platform.mercSplitSetting.MerchantSplitSettingService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantOrder.BaseMercSplitService;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitDetailService;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitService;
import cn.lorrilia.platform.notify.NotifyMessageService;
import cn.lorrilia.platform.vo.SplitOrderVo;
import cn.lorrilia.platform.yinsheng.YsOldSrcMerchantNo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class MerchantOrderSplitServiceImpl extends ServiceImpl<MerchantOrderSplitMapper, MerchantOrderSplit> implements MerchantOrderSplitService {

    private static final Logger log = LoggerFactory.getLogger(MerchantOrderSplitServiceImpl.class);


    /**
     * Split strategy that computes a MerchantOrderSplit from an order and its settings; set
     * through the qualified setter at the end of the class.
     */
    private BaseMercSplitService ysMercSplitService;


    @Resource
    private MerchantSplitSettingService merchantSplitSettingService;

    @Resource
    private MerchantOrderSplitDetailService merchantOrderSplitDetailService;

    @Resource
    private MerchantChannelStatusService channelStatusService;

    @Resource
    private MerchantBaseInfoService merchantBaseInfoService;

    @Resource
    private NotifyMessageService notifyMessageService;

    @Override
    public void checkMerchantOrderSplit(MerchantOrder order) {
        log.info("银盛订单分账开始，待分账的订单号：{}", order.getOrderNumber());
        // Only orders whose number starts with "YS" or whose aisle switch is "4" are processed;
        // any other order returns with nothing saved and no error.
        if (order.getOrderNumber().startsWith("YS") || "4".equals(order.getAisleSwitch())) {
            String merchantCode = order.getMerchantCode();
            MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(merchantCode);
            // Channel status is fetched with the argument 4, the same value the aisle switch is
            // checked against above.
            MerchantChannelStatus channel = channelStatusService.getByMerchantCode(order.getMerchantCode(), 4);

            // Continues only when a channel record exists, its source merchant number equals the
            // SYB constant and the merchant's split flag is 1. The null test on channel comes
            // first so the later reads of channel are guarded.
            if (channel == null || !YsOldSrcMerchantNo.SYB.getValue().equals(channel.getSrcMerchantNo()) ||
                    merchant.getSplitFlag() != 1) {
                // 非银盛商户或未开启分账直接退出
                return;
            }
            // 拿到分账设置
            QueryWrapper<MerchantSplitSetting> queryWrapper = new QueryWrapper<>();
            // Settings are matched on the chieMerchantCode column against the order's own merchant
            // code.
            queryWrapper.eq("chieMerchantCode", merchantCode);
            List<MerchantSplitSetting> list = merchantSplitSettingService.list(queryWrapper);
            try {
                MerchantOrderSplit split = null;
                // With no settings, a single setting built from the channel record goes to the
                // strategy with false. With settings, the whole list goes with true.
                if (list.isEmpty()) {
                    if (channel != null) {
                        List<MerchantSplitSetting> newList = new ArrayList<>(1);
                        MerchantSplitSetting setting = new MerchantSplitSetting(channel);
                        newList.add(setting);
                        //默认不开启分账
                        split = ysMercSplitService.split(order, newList, false);
                    }
                } else {
                    // 调用分账算法，得到分账结果
                    split = ysMercSplitService.split(order, list, true);
                }

                // The strategy may return null, in which case nothing is saved and no notification
                // is sent.
                if (split != null) {
                    split.setMerchantName(order.getMerchantName());
                    // merchantId is taken from the channel record, not from the order.
                    split.setMerchantId(channel.getMerchantId());
                    // The notify URL comes from the first setting only; on the default-setting
                    // path it stays as the strategy left it.
                    if (!list.isEmpty()) {
                        split.setNotifyUrl(list.get(0).getNotifyUrl());
                    }
                    // The split header is saved before its details.
                    this.save(split);

                    // 保存分账订单详细信息到数据库
                    List<MerchantOrderSplitDetail> detailList = split.getDetailList();
                    // Detail naming, status and the notification all run only when the detail list
                    // is non-empty. A split with no details is saved, but no notification is sent.
                    if (detailList != null && detailList.size() > 0) {
                        for (MerchantOrderSplitDetail detail : detailList) {
                            // Each detail's name is filled from the receiving merchant's alias; if
                            // that merchant isn't found, the name stays as the strategy set it.
                            MerchantBaseInfo divMerchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(detail.getMerchantCode());
                            if (divMerchant != null) {
                                detail.setMerchantName(divMerchant.getAlias());
                            }
                            // Detail status follows the split outcome: divStatus -1 gives status 2
                            // and any other value gives 1. For example, a split returned with
                            // divStatus 0 saves every detail with status 1.
                            if (split.getDivStatus() == -1) {
                                detail.setStatus(2);

                            } else {
                                detail.setStatus(1);
                            }
                        }
                        // All details are inserted in one batch before the downstream split
                        // notification is sent for this split.
                        merchantOrderSplitDetailService.saveBatch(detailList);
                        // 分账完成后的通知
                        notifyMessageService.sendLowerSplitNotify(split);
                    }
                }
            } catch (Exception e) {
                // Any failure in the strategy, the saves or the notification is rethrown through
                // MsgException carrying only the original message text.
                MsgException.throwException(e.getMessage());
            }
        }
    }

    @Override
    public MerchantOrderSplit getByMercOrderNo(String mercOrderNo) {
        // Both lookups pass the number straight to a custom mapper query of the same name.
        return this.baseMapper.getByMercOrderNo(mercOrderNo);
    }

    @Override
    public MerchantOrderSplit getByOrderNumber(String ordNo) {
        return this.baseMapper.getByOrderNumber(ordNo);
    }

    @Override
    public SplitOrderVo resultChannelParam(MerchantOrderSplit order, List<MerchantOrderSplitDetail> splitDetailList) {
        // The merchant is resolved from the split's merchant code so that its signing method can
        // be used.
        MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(order.getMerchantCode());

        SplitOrderVo vo = new SplitOrderVo(order, splitDetailList);
        // The sign is computed from the already-built vo, so every field must be set on it before
        // this call.
        vo.setSign(merchant.getPlatformSign(vo));
        return vo;
    }

    /**
     * Setter injection with a qualifier selects the bean named ysMercSplitService among the
     * BaseMercSplitService beans.
     */
    @Autowired
    @Qualifier("ysMercSplitService")
    public void setYsMercSplitService(BaseMercSplitService ysMercSplitService) {
        this.ysMercSplitService = ysMercSplitService;
    }
}
