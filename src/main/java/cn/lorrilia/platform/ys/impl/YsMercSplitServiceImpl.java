/*
 * Builds channel requests for order splitting, split refunds, status queries and withdrawals,
 * sends each through YsService.requestOldApiCommon, and copies the reply onto the caller's entity
 * objects. Each call to requestOldApiCommon passes a domain from YsConfig and a source merchant
 * number, either from the channel record or from YsOldSrcMerchantNo.SYB. A reply code of "10000"
 * means the request was accepted, and some methods then check an inner code. The split and refund
 * methods report failure through a boolean and the entity's remark. The query and withdraw methods
 * instead hand the message to MsgException.throwException. The two query methods match reply
 * entries to the caller's detail list by position, so both lists must be in the same order.
 */
package cn.lorrilia.platform.ys.impl;

import cn.lorrilia.platform.api.SplitReq;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantOrderSplit;
import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;
import cn.lorrilia.platform.entity.MerchantOrderSplitRefund;
import cn.lorrilia.platform.entity.MerchantSplitSetting;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantOrder.BaseMercSplitService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.yinsheng.YsOldSrcMerchantNo;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.YsEnum;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("ysMercSplitService")
public class YsMercSplitServiceImpl implements BaseMercSplitService {

    private static final Logger log = LoggerFactory.getLogger(YsMercSplitServiceImpl.class);

    /**
     * Injected collaborators: ysService sends every request built here, ysConfig supplies the
     * domains, and merchantChannelStatusService is only used to look up the chief merchant's
     * channel in the settings-based split.
     */
    @Resource
    private YsService ysService;
    @Resource
    private YsConfig ysConfig;
    @Resource
    private MerchantChannelStatusService merchantChannelStatusService;


    @Override
    public boolean split(MerchantOrderSplit order, List<MerchantOrderSplitDetail> detailList, MerchantChannelStatus channel) {
        JSONObject reqData = new JSONObject();
        JSONArray divList = new JSONArray(detailList.size());

        reqData.put("out_trade_no", order.getOrderNumber());
        reqData.put("payee_usercode", channel.getMerchantId());
        reqData.put("total_amount", order.getOrderAmt());
        reqData.put("is_divistion", "01");
        reqData.put("is_again_division", "Y");
        reqData.put("division_mode", order.getDivisionMode());
        for (MerchantOrderSplitDetail detail : detailList) {
            JSONObject result = new JSONObject();
            result.put("division_mer_usercode", detail.getMerchantId());
            // 分账方式：按比例或按固定金额
            if (SplitReq.DivisionMode.SCALE.getValue().equals(order.getDivisionMode())) {
                result.put("div_ratio", detail.getDivRatio());
                detail.setFinalAmt(order.getOrderAmt().multiply(detail.getDivRatio()).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            if (SplitReq.DivisionMode.AMT.getValue().equals(order.getDivisionMode())) {
                result.put("div_amount", detail.getDivAmt());
                detail.setFinalAmt(detail.getDivAmt());
            }
            result.put("is_chargeFee", detail.getIsChargeFee());
            detail.setIsChargeFee(detail.getIsChargeFee());
            divList.add(result);
        }
        reqData.put("div_list", divList);

        // The call hands over the channel's own source merchant number, unlike the refund and
        // query methods, which use the SYB value.
        JSONObject result = ysService.requestOldApiCommon(ysConfig.getOtherDomain(), reqData, "2", YsEnum.YS_SPLIT_ACCEPT, channel.getSrcMerchantNo());

        String msg = result.getString("msg");
        String sub_msg = result.getString("sub_msg");
        String code = result.getString("code");

        // The remark is set before the code is checked, so a failed call still keeps the channel's
        // reason, preferring sub_msg over msg. On acceptance it is overwritten with retrunInfo,
        // the key spelled as the reply uses it.
        order.setRemark(StringUtil.isNotEmpty(sub_msg) ? sub_msg : msg);
        if ("10000".equals(code)) {
            String returnInfo = result.getString("retrunInfo");
            String returnCode = result.getString("returnCode");
            order.setDivStatusCode(returnCode);
            order.setRemark(returnInfo);
            if ("0000".equals(returnCode)) {
                order.setDivStatus(1);
                return true;
            }
            // The request was accepted but the split was rejected, so divStatus -1 and the
            // returnCode are stored for the caller to persist.
            order.setDivStatus(-1);
            return false;
        }
        // When the outer code is not "10000", divStatus and divStatusCode are left untouched; only
        // the remark and this log record the failure.
        log.error("【银盛分账登记】接口请求失败：订单号：{}，失败原因：{}", order.getOrderNumber(), result.getString("msg"));
        return false;
    }


    @Override
    public MerchantOrderSplit split(MerchantOrder order, List<MerchantSplitSetting> settingList, boolean flag) {
        MerchantChannelStatus channel = merchantChannelStatusService.getByMerchantId(settingList.get(0).getChieMerchantId());
        JSONObject reqData = new JSONObject();
        reqData.put("out_trade_no", order.getOrderNumber());
        reqData.put("payee_usercode", settingList.get(0).getChieMerchantId());
        reqData.put("total_amount", order.getConsumeFee());
        reqData.put("is_divistion", "01");
        reqData.put("is_again_division", "Y");
        JSONArray divList = new JSONArray(settingList.size());
        //分账方式：按比例或按固定金额
        reqData.put("division_mode", settingList.get(0).getDivisionMode());

        MerchantOrderSplit splitOrder = new MerchantOrderSplit(order, channel, settingList.get(0).getDivisionMode(), settingList.get(0).getNotifyUrl());
        List<MerchantOrderSplitDetail> detailList = new ArrayList<>(settingList.size());

        // Adds up the receivers' ratios in SCALE mode so that the remainder can be given to the
        // chief merchant after the loop.
        BigDecimal ratioSum = BigDecimal.ZERO;
        for (MerchantSplitSetting setting : settingList) {
            MerchantOrderSplitDetail detail = new MerchantOrderSplitDetail();
            detail.setIsChargeFee(setting.getIsChargeFee());
            JSONObject result = new JSONObject();
            detail.setOrderNumber(order.getOrderNumber());
            detail.setMerchantCode(setting.getDiviMerchantCode());
            detail.setMerchantId(setting.getDiviMerchantId());
            result.put("division_mer_usercode", setting.getDiviMerchantId());
            // 分账方式：按比例或按固定金额
            if (SplitReq.DivisionMode.SCALE.getValue().equals(settingList.get(0).getDivisionMode())) {
                result.put("div_ratio", setting.getDivRatio());
                detail.setDivRatio(setting.getDivRatio());
                ratioSum = ratioSum.add(setting.getDivRatio());
                // The fee is converted through doubleValue before BigDecimal.valueOf, and then
                // multiplied and rounded HALF_UP to 2 places. For example, consumeFee 150 with
                // ratio 0.35 gives 52.50.
                detail.setFinalAmt(BigDecimal.valueOf(order.getConsumeFee().doubleValue()).multiply(setting.getDivRatio()).setScale(2, BigDecimal.ROUND_HALF_UP));
            }
            // In AMT mode only divAmt is recorded on the detail; finalAmt stays unset here and is
            // filled later by splitQuery.
            if (SplitReq.DivisionMode.AMT.getValue().equals(settingList.get(0).getDivisionMode())) {
                result.put("div_amount", setting.getDivAmt());
                detail.setDivAmt(setting.getDivAmt());
            }
            result.put("is_chargeFee", !flag ? MerchantSplitSetting.YES_IS_CHARGEFEE : setting.getIsChargeFee());
            detail.setIsChargeFee(!flag ? MerchantSplitSetting.YES_IS_CHARGEFEE : setting.getIsChargeFee());
            divList.add(result);
            detailList.add(detail);
        }
        // The chief merchant's remainder entry is added only in SCALE mode with flag true. It
        // always pays the fee, so it is sent YES_IS_CHARGEFEE regardless of the settings.
        if (SplitReq.DivisionMode.SCALE.getValue().equals(settingList.get(0).getDivisionMode()) && flag) {
            //剩余比例分给主商户
            MerchantOrderSplitDetail chiDetail = new MerchantOrderSplitDetail();
            chiDetail.setOrderNumber(order.getOrderNumber());
            chiDetail.setMerchantCode(settingList.get(0).getChieMerchantCode());
            chiDetail.setMerchantId(settingList.get(0).getChieMerchantId());
            // Remainder example: ratios 0.30 and 0.25 give ratioSum 0.55, so chiefRatio is 0.45; on a
            // consumeFee of 200 that is 90.00.
            BigDecimal chiefRatio = BigDecimal.ONE.subtract(ratioSum);
            chiDetail.setDivRatio(chiefRatio);
            JSONObject chiResult = new JSONObject();
            chiResult.put("division_mer_usercode", settingList.get(0).getChieMerchantId());
            chiResult.put("div_ratio", chiefRatio);
            chiResult.put("is_chargeFee", MerchantSplitSetting.YES_IS_CHARGEFEE);

            // The chief's detail and JSON entry are appended last. This keeps detailList in the
            // same order as div_list, which splitQuery relies on when it matches results by index.
            detailList.add(chiDetail);
            divList.add(chiResult);

            chiDetail.setIsChargeFee(MerchantSplitSetting.YES_IS_CHARGEFEE);
            chiDetail.setFinalAmt(BigDecimal.valueOf(order.getConsumeFee().doubleValue()).multiply(chiefRatio).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        reqData.put("div_list", divList);
        // The request is sent only after the loop and the remainder entry have both filled
        // divList.
        JSONObject result = ysService.requestOldApiCommon(ysConfig.getOtherDomain(), reqData, "2", YsEnum.YS_SPLIT_ACCEPT, channel.getSrcMerchantNo());
        //支付时间
        splitOrder.setPayTime(order.getTransDt());
        // Status 1 is set regardless of the outcome; the result of the call is recorded only in
        // divStatus, divStatusCode and remark.
        splitOrder.setStatus(1);
        splitOrder.setMercOrderNo(order.getMercOrderNo());
        splitOrder.setDetailList(detailList);
        if ("10000".equals(result.getString("code"))) {
            String returnInfo = result.getString("retrunInfo");
            String returnCode = result.getString("returnCode");
            if ("0000".equals(returnCode)) {
                splitOrder.setDivStatus(1);
            }else{
                splitOrder.setDivStatus(-1);
            }
            splitOrder.setDivStatusCode(returnCode);

            splitOrder.setRemark(returnInfo);
            return splitOrder;
        }
        // On an outer failure, the outer code itself is stored as divStatusCode, so callers can
        // tell it apart from an inner returnCode.
        splitOrder.setDivStatus(-1);
        splitOrder.setDivStatusCode(result.getString("code"));
        log.error("【银盛分账登记】接口请求失败：订单号：{}，失败原因：{}", order.getOrderNumber(), result.getString("msg"));
        splitOrder.setRemark(result.getString("msg"));

        return splitOrder;
    }

    @Override
    public boolean refund(MerchantOrderSplitRefund refund) {

        JSONObject req = new JSONObject(16);
        req.put("out_trade_no", refund.getOrderNumber());
        // shopdate is the order date formatted yyyyMMdd, taken from orderTime rather than from the
        // current date.
        req.put("shopdate", DateUtils.toString(refund.getOrderTime(), "yyyyMMdd"));
        req.put("refund_amount", refund.getRefundAmt());
        req.put("refund_reason", refund.getRefundReason());
        req.put("out_request_no", refund.getRefundNo());
        req.put("is_division", "01");
        req.put("ori_division_mode", refund.getDivisionMode());
        req.put("refund_split_info", refund.getRefundDivList());
        req.put("order_div_list", refund.getOrderDivList());

        JSONObject result = ysService.requestOldApiCommon(ysConfig.getCommonDomain(), req, "2", YsEnum.YS_SPLIT_REFUND, YsOldSrcMerchantNo.SYB.getValue());

        String msg = result.getString("msg");
        String sub_msg = result.getString("sub_msg");

        refund.setRemark(StringUtil.isNotEmpty(sub_msg) ? sub_msg : msg);

        if ("10000".equals(result.getString("code"))) {
            refund.setStatus(1);
            refund.setRefundTime(new Date());
            return true;
        }

        return false;
    }

    @Override
    public boolean generalRefund(MerchantOrderSplitRefund refund) {
        JSONObject req = new JSONObject(16);
        req.put("out_trade_no", refund.getOrderNumber());
        req.put("shopdate", DateUtils.toString(refund.getOrderTime(), "yyyyMMdd"));
        req.put("refund_amount", refund.getRefundAmt());
        req.put("refund_reason", refund.getRefundReason());
        req.put("out_request_no", refund.getRefundNo());
        req.put("is_division", "01");
        req.put("refund_split_info", refund.getRefundDivList());

        JSONObject result = ysService.requestOldApiCommon(ysConfig.getCommonDomain(), req, "2", YsEnum.YS_SPLIT_GENERAL_REFUND, YsOldSrcMerchantNo.SYB.getValue());

        String msg = result.getString("msg");
        String sub_msg = result.getString("sub_msg");
        String code = result.getString("code");

        refund.setRemark(StringUtil.isNotEmpty(sub_msg) ? sub_msg : msg);

        if ("10000".equals(code)) {
            refund.setChannelRefundNo(result.getString("refundsn"));
            refund.setStatus(1);
            refund.setRefundTime(new Date());
            return true;
        }
        return false;
    }


    @Override
    public List<MerchantOrderSplitDetail> splitQuery(MerchantOrderSplit order, List<MerchantOrderSplitDetail> detailList) {

        JSONObject reqData = new JSONObject(10);
        reqData.put("src_usercode", order.getMerchantId());
        reqData.put("out_trade_no", order.getOrderNumber());
        YsEnum ysEnum = YsEnum.YS_SPLIT_QUERY;
        JSONObject response = ysService.requestOldApiCommon(ysConfig.getOtherDomain(), reqData, "3",ysEnum, YsOldSrcMerchantNo.SYB.getValue());
        String code = response.getString("code");
        String msg = response.getString("msg");
        // Any code other than "10000" goes to MsgException.throwException with the channel
        // message, and nothing on the order is changed.
        if(!"10000".equals(code)) MsgException.throwException(msg);
        JSONArray detailResults = response.getJSONArray("detailResults");
        if(detailResults == null){
            String note = response.getString("note");
            log.info("【银盛分账查询】订单号:{},note:{},返回参数：{}",order.getOrderNumber(),note,response.toJSONString());
            return null;
        }

        BigDecimal fee = response.getBigDecimal("fee");
        String fee_payer = response.getString("fee_payer");
        String divisionStatus = response.getString("division_status");
        String divisionStatusCode = response.getString("division_status_code");
        String note = response.getString("note");
        order.setFee(fee);
        order.setFeePayer(fee_payer);
        order.setDivStatusCode(divisionStatusCode);
        order.setRemark(note);

        // The channel status codes map to local divStatus values: "01" gives 1, "00" gives 2, "02"
        // gives 3, "03" gives 4, and any other value gives -1. A missing division_status makes the
        // string switch throw NullPointerException.
        Integer divStatus = null;
        switch (divisionStatus){
            case "01":
                divStatus = 1;
                break;
            case "02":
                divStatus = 3;
                break;
            case "00":
                divStatus = 2;
                break;
            case "03":
                divStatus = 4;
                break;
            default:divStatus = -1; break;
        }
        order.setDivStatus(divStatus);

        for(int i=0; i<detailResults.size(); i++){
            JSONObject detailItem = detailResults.getJSONObject(i);
            MerchantOrderSplitDetail detail = detailList.get(i);
            detail.setFinalAmt(detailItem.getBigDecimal("division_amount"));
        }

        return detailList;
    }


    @Override
    public List<MerchantOrderSplitDetail> refundQuery(MerchantOrderSplitRefund qRefund, List<MerchantOrderSplitDetail> srList) {
        JSONObject reqData = new JSONObject(16);
        reqData.put("out_request_no", qRefund.getRefundNo());
        reqData.put("out_trade_no", qRefund.getOrderNumber());

        YsEnum ysEnum = YsEnum.REFUND_PAY_QUERY;
        JSONObject response = ysService.requestOldApiCommon(ysConfig.getCommonDomain(), reqData, "3",ysEnum, YsOldSrcMerchantNo.SYB.getValue());
        String code = response.getString("code");
        String msg = response.getString("msg");
        if(!"10000".equals(code)) MsgException.throwException(msg);

        String refund_state = response.getString("refund_state");
        // Status is reset to 0 first, so any refund_state other than "success" (1) or "fail" (2)
        // leaves the refund marked as 0.
        qRefund.setStatus(0);
        switch (refund_state){
            case "success": qRefund.setStatus(1); break;
            case "fail": qRefund.setStatus(2); break;
            default: break;
        }

        String funds_state = response.getString("funds_state");
        String desc = "";
        // An unrecognised funds_state leaves desc as the empty string, which is still saved as the
        // funds description.
        switch (funds_state){
            case "success": desc = "退款成功";break;
            case "in_process": desc = "退款处理中";break;
            case "fail_to_manual_deal": desc = "退款失败，待人工处理，有疑问请联系商务经理";break;
            case "fail_due_manual_close": desc = "退款失败，人工关闭，有疑问请联系商务经理";break;
            case "fail": desc = "退款失败";break;
            default: break;
        }
        qRefund.setChannelFundsDesc(desc);
        qRefund.setChannelRefundState(refund_state);
        qRefund.setChannelFundsState(funds_state);

        // refund_channelfunds_dynamics arrives as a JSON string, not as an array, so it is parsed
        // separately. Entry i updates srList.get(i), so srList must be in the channel's order and
        // at least as long as the array.
        String refund_channelfunds_dynamics = response.getString("refund_channelfunds_dynamics");
        JSONArray parse = JSONArray.parseArray(refund_channelfunds_dynamics);
        for(int i=0; i<parse.size(); i++){
            JSONObject jsonObject = parse.getJSONObject(i);
            BigDecimal refundamount = jsonObject.getBigDecimal("refundamount");
            String state = jsonObject.getString("state");
            String channelSendSn = jsonObject.getString("channelSendSn");
            String channelRecvSn = jsonObject.getString("channelRecvSn");

            MerchantOrderSplitDetail detail = srList.get(i);
            detail.setRefundAmt(refundamount);
            // Each matched detail gets status -1 whatever its state is; the channel's own state is
            // stored separately through setState.
            detail.setStatus(-1);
            detail.setState(state);
            detail.setChannelSendSn(channelSendSn);
            detail.setChannelRecvSn(channelRecvSn);
        }


        return srList;
    }

    @Override
    public void withdraw(MerchantOrderSplit order, MerchantChannelStatus channel) {
        JSONObject reqData = new JSONObject(16);
        reqData.put("out_trade_no", order.getOrderNumber() );
        reqData.put("merchant_usercode", channel.getMerchantId() );
        reqData.put("currency", "CNY");
        reqData.put("total_amount", order.getOrderAmt() );
        reqData.put("subject", "发起提现");
        reqData.put("shopdate", DateUtils.toString(order.getCreateTime() , "yyyyMMdd"));
        reqData.put("version", "3.1");

        YsEnum ysEnum = YsEnum.YS_MERCHANT_WITHDRAW_ACCEPT;
        JSONObject response = ysService.requestOldApiCommon(ysConfig.getOtherDomain(), reqData, "2", ysEnum, channel.getSrcMerchantNo());
        String code = response.getString("code");
        String msg = response.getString("msg");
        if(!"10000".equals(code)) MsgException.throwException(msg);
    }
}
