/*
 * Handles the external merchant split operations behind one entry point: order split acceptance,
 * saving a merchant's split relations, split refunds, split queries and refund queries.
 * splitOperat logs the request, lets the request pick its operation, then hands off to split,
 * which first checks the main merchant, its signature and its channel status before switching on
 * the operation. checkDivListParams validates the sub-accounts of a request and builds either
 * relation settings or per-order split details. Calls to the payment channel go through
 * ysMercSplitService, and records are saved only after the channel call reports success, so a
 * rejected call leaves nothing stored.
 */
package cn.lorrilia.platform.api.impl;

import cn.lorrilia.platform.api.ApiMercSplitService;
import cn.lorrilia.platform.api.MercSubSplitAccount;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.api.SplitRefund;
import cn.lorrilia.platform.api.SplitReq;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantOrderSplit;
import cn.lorrilia.platform.entity.MerchantOrderSplitDetail;
import cn.lorrilia.platform.entity.MerchantOrderSplitRefund;
import cn.lorrilia.platform.entity.MerchantSplitSetting;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mercSplitSetting.MerchantSplitSettingService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantOrder.BaseMercSplitService;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitDetailService;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitRefundService;
import cn.lorrilia.platform.merchantOrderSplit.MerchantOrderSplitService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.SplitOrderVo;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 对外提供的商户分账相关接口的实现
 */
@Service
public class ApiMercSplitServiceImpl implements ApiMercSplitService {

	private static final Logger log = LoggerFactory.getLogger(ApiMercSplitServiceImpl.class);

    @Resource
    private MerchantChannelStatusService channelStatusService;
    @Resource
    private MerchantBaseInfoService merchantBaseInfoService;
    @Resource
    private MerchantSplitSettingService merchantSplitSettingService;
    @Resource
    private MerchantOrderSplitService merchantOrderSplitService;
    @Resource
    private MerchantOrderSplitDetailService merchantOrderSplitDetailService;

    /**
     * Gateway for the channel-side split, refund and query calls; it is set through the qualified
     * setter at the end of the class rather than by field injection.
     */
    private BaseMercSplitService ysMercSplitService;
    @Resource
    private MerchantOrderSplitRefundService merchantOrderSplitRefundService;
    @Resource
    private MerchantOrderMapper merchantOrderMapper;

    /**
     * 分账相关功能的统一入口：
     *  		1、订单分账受理
     *  		2、商户分账关系受理
     *  		3、分账退款申请
     *      4、分账查询
     *      5、分账退款查询
     */
    @Override
    public Result<Object> splitOperat(SplitReq req) {
        // The log comes before checkParams, so requests rejected by validation are also recorded.
        log.info("【订单分账接口】请求参数：{}", JSON.toJSONString(req));

        // checkParams decides which of the switch cases in split runs, before any database lookup
        // happens.
        SplitReq.Method method = req.checkParams();

        // Failures leave split as a MsgException, so only completed operations reach the success
        // wrapper; the data may be null for relation acceptance.
        Object o = split(req, method);

        return ResultGenerator.genSuccessResult("操作成功", o);
    }

    private Object split(SplitReq req, SplitReq.Method method) {
        // Only used as the initial capacity of the relation list; with no divList it falls back to
        // 16.
        int size = req.getDivList() == null ? 16 : req.getDivList().size();

        //1、判断这个主商户号是否存在，查询商户主体基本信息
        MerchantBaseInfo merchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(req.getMerchantCode());
        // Every channel status lookup in this class passes the same code 4, for the main merchant,
        // sub-accounts and refund merchants alike.
        MsgException.checkNull(merchant, "收款方商户号有误！");
        //2、验签
        merchant.chekSign(req);
        //3、判断主商户此渠道下，是否是正常的可用状态的，比如完成实名认证和入网的
        MerchantChannelStatus channel = channelStatusService.getByMerchantCode(req.getMerchantCode(), 4);
        MsgException.checkNull(channel, "商户入网数据异常！");
        // A main merchant whose channel status is not payable is rejected here, before any
        // operation-specific work.
        MsgException.check(!channel.isPayment(), "商户状态不可用！");
        List<MercSubSplitAccount> divList = req.getDivList();

        // Relation acceptance and the default branch both end at the final return null; the other
        // cases return their own data.
        switch (method) {
            /**
             * 订单分账受理
             */
            case ORDER_ACCEPT: {
                //4.1、判断该商户订单是否存在
                MerchantOrder mOrder = merchantOrderMapper.getByMercOrderNo(req.getMercOrderNo());
                MsgException.checkNull(mOrder, "原商户订单号有误！");
                //订单状态须为1, 否则不能发起分账
                MsgException.check(!"1".equals(mOrder.getStatus()), "当前订单状态不支持！");
                //4.1.1 已登记过分账且分账状态不为-1时，不允许重复发起分账
                MerchantOrderSplit byMercOrderNo = merchantOrderSplitService.getByMercOrderNo(req.getMercOrderNo());
                // A prior split record blocks a new one unless its divStatus is -1, so a record at
                // -1 can be submitted again while any other status stops the request.
                if (byMercOrderNo != null && byMercOrderNo.getDivStatus() != -1) {
                    MsgException.throwException("原订单已登记过分账，请勿重复发起分账");
                }
                //4.2、构建分账订单基本信息
                MerchantOrderSplit sOrder = new MerchantOrderSplit(mOrder, channel, req.getDivisionMode(), req.getNotifyUrl());
                //4.3、校验分账方参数并构建分账详情数据
                ArrayList<MerchantOrderSplitDetail> details = new ArrayList<>(16);
                // The order amount is passed so an amount-mode split must total the order; the
                // relation list is null, so only split details are built into the list given here.
                checkDivListParams(req, divList, channel, merchant, sOrder.getOrderAmt(), null, details, sOrder);

                // The channel is called before anything is saved; on a false result, the remark
                // carried by sOrder becomes the error message.
                Boolean resFlag = ysMercSplitService.split(sOrder, details, channel);
                MsgException.check(!resFlag, sOrder.getRemark());
                // The split order is saved before its details, which were created referencing
                // sOrder.
                merchantOrderSplitService.save(sOrder);
                merchantOrderSplitDetailService.saveBatch(details);

                //4.6、返回参数给调用方
                SplitOrderVo result = merchantOrderSplitService.resultChannelParam(sOrder, details);
                return result;
            }
            /**
             * 商户分账关系受理：先删除原有的分账关系，再批量保存新的分账关系，
             * 同时将主商户的分账状态更新为启用
             */
            case MERC_ACCEPT: {
                //5.1、创建一个保存新分账关系的集合
                List<MerchantSplitSetting> list = new ArrayList<>(size);
                // No order amount is passed, so amount-mode totals are not compared with anything
                // here; the detail list is null, so only relation settings are built.
                checkDivListParams(req, divList, channel, merchant, null, list, null, null);
                //5.2、先查询该商户是否已经有创建过分账的划分关系，有的话直接删除
                List<MerchantSplitSetting> oldList = merchantSplitSettingService.listChieMerchantCode(req.getMerchantCode());
                // The old relations are removed only after the new list has passed validation, so
                // a rejected request leaves the existing relations in place.
                if (!oldList.isEmpty()) {
                    merchantSplitSettingService.removeList(oldList);
                }
                //5.3、数据库批量创建分账关系划分
                merchantSplitSettingService.saveBatch(list);

                //5.4、数据库单独更新该主商户分账状态为启用
                MerchantBaseInfo update = new MerchantBaseInfo();
                // A fresh object carrying only the id and the split flag is used for the update,
                // not the loaded merchant.
                update.setId(merchant.getId());
                update.setSplitFlag(MerchantBaseInfo.SPLIT_FLAG_YES);
                merchantBaseInfoService.updateById(update);
                //5.6、返回空数据给调用方
                break;
            }
            //6、分账退款申请
            case MERC_REFUND: {
                //6.1 获取原订单是否已经分账，否则分账订单号有误
                MerchantOrderSplit orderSplit = merchantOrderSplitService.getByMercOrderNo(req.getMercOrderNo());
                MsgException.checkNull(orderSplit, "原商户订单号有误！");
                // Status 0 on the split order means unpaid, and no refund is allowed for it.
                MsgException.check(orderSplit.getStatus() == 0, "原订单未支付，无法发起退款");
                //6.2 校验退款金额是否大于订单剩余可退款金额
                BigDecimal orderAmt = orderSplit.getOrderAmt();
                // The already refunded amount plus this request may not exceed the order amount:
                // with an order of 100 and 30 refunded, a request of 70 reaches exactly 100 and
                // passes, while 80 gives 110 and is rejected.
                boolean flag = orderAmt.compareTo(orderSplit.getRefundAmt().add(new BigDecimal(req.getRefundAmt()))) < 0;
                MsgException.check(flag, "超出可退款的最大金额");
                //6.3 查询订单的分账明细，不存在则无法退款
                List<MerchantOrderSplitDetail> detailList = merchantOrderSplitDetailService.listByOrderNumber(orderSplit.getOrderNumber());
                // A refund needs the order's split details, so an empty list rejects the request.
                MsgException.check(detailList.isEmpty(), "分账详情异常，发起退款失败");
                orderSplit.setDetailList(detailList);
                //6.4 校验退款明细是否有效，并累计退款明细的金额
                List<SplitRefund> refundList = req.getRefundList();
                BigDecimal countRefundAmt = BigDecimal.ZERO;
                // Each refund item must name a merchant with channel status, carry an amount and
                // belong to a merchant that took part in this order's split.
                for (SplitRefund refund : refundList) {
                    MsgException.checkBlank(refund.getMerchantCode(), "退款信息商户号不能为空");
                    MerchantChannelStatus divChannel = channelStatusService.getByMerchantCode(refund.getMerchantCode(), 4);
                    MsgException.checkNull(divChannel, "退款商户信息商户号有误");
                    MsgException.checkNull(refund.getRefundAmt(), "退款明细中的退款金额不能为空");
                    //6.5 判断该refund 退款详情里边的退款金额是否有超出实际分账的金额
                    MerchantOrderSplitDetail detail = merchantOrderSplitDetailService
                            .getByOrderNumberAndMerchantCode(orderSplit.getOrderNumber(), refund.getMerchantCode());
                    MsgException.checkNull(detail, "退款商户未参与该订单分账");
                    // An item may refund at most that merchant's final split amount; an equal
                    // amount is allowed.
                    MsgException.check(new BigDecimal(refund.getRefundAmt()).compareTo(detail.getFinalAmt()) > 0,
                            "退款明细的退款超出分账商户的实际分账金额");

                    // The merchant id is written back onto the request item, which is passed on
                    // with req into the refund object.
                    refund.setMerchantId(divChannel.getMerchantId());
                    countRefundAmt = countRefundAmt.add(new BigDecimal(refund.getRefundAmt()));
                }
                //6.6 判读退款明细里的金额之和是否与退款金额相等
                BigDecimal tRefundAmt = new BigDecimal(req.getRefundAmt());
                // compareTo ignores scale, so a total of "10.0" matches items that add up to 10;
                // any other difference between the total and the items rejects the refund.
                if (tRefundAmt.compareTo(countRefundAmt) != 0) {
                    MsgException.throwException("退款明细中的退款总额必须等于退款金额");
                }
                //6.6 生成退款单对象
                MerchantOrderSplitRefund refund = new MerchantOrderSplitRefund(orderSplit, req);
                //6.7 调用渠道进行分账退款申请
                boolean resp = ysMercSplitService.generalRefund(refund);
                // As with split acceptance, a failed channel call uses the refund's remark as the
                // error and nothing is saved.
                MsgException.check(!resp, refund.getRemark());
                //6.8 保存退款申请数据
                merchantOrderSplitRefundService.save(refund);

                //6.9 返回退款申请成功的数据给调用方
                return refund;
            }
            //9、分账查询
            case SPLIT_QUERY: {
                //9.1 查询原订单是否存在
                MerchantOrderSplit order = merchantOrderSplitService.getByMercOrderNo(req.getMercOrderNo());
                MsgException.checkNull(order, "原商户订单号有误！");
                //9.1.1 根据订单号查询其分账明细详情
                List<MerchantOrderSplitDetail> splitDetailList = merchantOrderSplitDetailService.listByOrderNumber(order.getOrderNumber());
                //9.1.2 调用渠道接口进行订单分账结果的查询,并根据分账结果更新订单
                List<MerchantOrderSplitDetail> dList = ysMercSplitService.splitQuery(order, splitDetailList);
                // A null result means nothing is written; otherwise the order and the detail list
                // passed in are persisted, not dList itself.
                if (dList != null) {
                    merchantOrderSplitDetailService.updateBatchById(splitDetailList);
                    merchantOrderSplitService.updateById(order);
                }
                //9.6、返回需要的数据给调用方
                return merchantOrderSplitService.resultChannelParam(order, splitDetailList);
            }
            //10、分账退款查询
            case REFUND_QUERY: {
                //10.1 查询原订单是否存在
                MerchantOrderSplit qOrder = merchantOrderSplitService.getByMercOrderNo(req.getMercOrderNo());
                MsgException.checkNull(qOrder, "原商户订单号有误！");
                //10.1.1 查询原退款单是否存在
                MerchantOrderSplitRefund qRefund = merchantOrderSplitRefundService.getByMercRefunNo(req.getMercRefundNo());
                MsgException.checkNull(qRefund, "原商户退款单号有误！");
                //10.1.2 根据订单号查询其分账明细详情
                List<MerchantOrderSplitDetail> srList = merchantOrderSplitDetailService.listByOrderNumber(qOrder.getOrderNumber());
                // Unlike the split query, the refund query needs at least one detail record to go
                // ahead.
                MsgException.check(srList.isEmpty(), "订单分账详情数据异常！");
                //10.1.3 调用渠道接口进行分账退款结果的查询,更新退款数据,以及满足条件的订单分账详情数据
                List<MerchantOrderSplitDetail> rList = ysMercSplitService.refundQuery(qRefund, srList);
                // Both updates run on every call that reaches this point, with no check on the
                // channel result.
                merchantOrderSplitRefundService.updateById(qRefund);
                merchantOrderSplitDetailService.updateBatchById(rList);

                //10.6、返回需要的数据给调用方
                return rList;
            }
            default:
                break;
        }
        return null;
    }

    /**
     * Loops over the sub-accounts, checking that each exists, shares the main merchant's source
     * merchant number and is payable, while adding up ratios or amounts for the request's division
     * mode. A non-null settingList gets one relation per account and a non-null detailList gets
     * one order detail per account. The totals are checked only after the loop, so a request fails
     * on the first bad account before its sums are looked at.
     */
    private void checkDivListParams(SplitReq req, List<MercSubSplitAccount> divList,
                                    MerchantChannelStatus channel, MerchantBaseInfo merchant,
                                    BigDecimal orderAmt, List<MerchantSplitSetting> settingList,
                                    List<MerchantOrderSplitDetail> detailList, MerchantOrderSplit orderSplit) {
        BigDecimal ratioCount = BigDecimal.ZERO;
        BigDecimal amtCount = BigDecimal.ZERO;
        for (MercSubSplitAccount account : divList) {
            //1、判断该分账方平台商户号是否存在
            MerchantBaseInfo subMerchant = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(account.getMerchantCode());
            MsgException.checkNull(subMerchant, "分账方商户编号" + account.getMerchantCode() + "有误！");
            //2、判断分账方商户与主商户属于同一进件主体，否则无法统一分账操作
            MerchantChannelStatus subChannel = channelStatusService.getByMerchantCode(subMerchant.getMerchantCode(), 4);
            MsgException.checkNull(subChannel, "分账商户入网数据异常！");
            // Every sub-account must share the main channel's source merchant number for one split
            // to cover them all.
            if (!channel.getSrcMerchantNo().equals(subChannel.getSrcMerchantNo())) {
                MsgException.throwException("商户进件主体不一致！");
            }
            //3、判断分账方商户此渠道下，是否是正常的可用状态
            MsgException.check(!subChannel.isPayment(), "分账方商户状态不可用！");
            //4、判断分账方式是否是比例或者金额方式，累计比例之和或金额之和
            if (SplitReq.DivisionMode.SCALE.getValue().equals(req.getDivisionMode())) {
                if (account.getDivRatio() == null) {
                    MsgException.throwException("当分账类型为比例时，分账divRatio参数不能为空！");
                }
                // Both ends are excluded, so 0 and 1 fail; since the ratios must then add up to 1,
                // a single-account ratio split can never pass.
                boolean divRatioFlag = new BigDecimal(account.getDivRatio()).compareTo(BigDecimal.ZERO) <= 0
                        || new BigDecimal(account.getDivRatio()).compareTo(BigDecimal.ONE) >= 0;
                MsgException.check(divRatioFlag, "分账比例应该介于0-1之间");
                ratioCount = ratioCount.add(new BigDecimal(account.getDivRatio()));
            }
            // These are two separate checks, so a division mode matching neither value adds to no
            // total and skips both final sum checks.
            if (SplitReq.DivisionMode.AMT.getValue().equals(req.getDivisionMode())) {
                if (account.getDivAmount() == null) {
                    MsgException.throwException("当分账类型为金额时，分账divAmount参数不能为空！");
                }
                // The amount is checked for number format before being added, because it arrives
                // as text.
                MsgException.check(!StringUtil.isNumber(account.getDivAmount()), "分账金额数据格式不正确。单位元");
                amtCount = amtCount.add(new BigDecimal(account.getDivAmount()));
            }
            //5、构建分账的商户和分账比例等基本参数的信息
            if (settingList != null) {
                MerchantSplitSetting setting = new MerchantSplitSetting();
                setting.setChieMerchantCode(merchant.getMerchantCode());
                setting.setChieMerchantId(channel.getMerchantId());
                setting.setIsDivistion(MerchantSplitSetting.DEFAULT_IS_DIVISTION);
                setting.setDivisionMode(req.getDivisionMode());

                setting.setDiviMerchantCode(subMerchant.getMerchantCode());
                setting.setDiviMerchantId(subChannel.getMerchantId());
                // Ratio and amount are copied whenever they are present, whatever the division
                // mode.
                if (StringUtil.isNotEmpty(account.getDivRatio())) {
                    setting.setDivRatio(new BigDecimal(account.getDivRatio()));
                }
                if (StringUtil.isNotEmpty(account.getDivAmount())) {
                    setting.setDivAmt(new BigDecimal(account.getDivAmount()));
                }
                // An empty fee flag falls back to the class default rather than staying empty.
                if (StringUtil.isNotEmpty(account.getIsChargeFee())) {
                    setting.setIsChargeFee(account.getIsChargeFee());
                } else {
                    setting.setIsChargeFee(MerchantSplitSetting.DEFAULT_IS_CHARGEFEE);
                }
                setting.setNotifyUrl(req.getNotifyUrl());
                settingList.add(setting);
            }

            if (detailList != null) {
                // Each detail is tied to the split order passed in, which is null on the relation
                // path, where this branch does not run.
                MerchantOrderSplitDetail detail = new MerchantOrderSplitDetail(account, subMerchant, subChannel, orderSplit);
                detailList.add(detail);
            }
        }
        if (SplitReq.DivisionMode.SCALE.getValue().equals(req.getDivisionMode())) {
            // The ratios must add up to exactly 1: 0.3 and 0.7 pass, while 0.3 and 0.6 give 0.9
            // and fail.
            MsgException.check(ratioCount.compareTo(BigDecimal.ONE) != 0, "所有分账比例之和必须为1");
        }
        // Amount totals are checked only when an order amount was given, so only order acceptance
        // enforces them.
        if (orderAmt != null && SplitReq.DivisionMode.AMT.getValue().equals(req.getDivisionMode())) {
            MsgException.check(amtCount.compareTo(orderAmt) != 0, "所有分账金额之后应该和订单金额一致");
        }
    }

    /**
     * The qualifier picks the bean named ysMercSplitService among the BaseMercSplitService beans.
     */
    @Autowired
    @Qualifier("ysMercSplitService")
    public void setYsMercSplitService(BaseMercSplitService ysMercSplitService) {
        this.ysMercSplitService = ysMercSplitService;
    }
}
