/*
 * Handles order detail rows (one row per line item, grouped by orderNo) for buyers and for
 * back-office staff. Buyer calls load the row and pass isOwnDetail, which compares its userId with
 * the user resolved from the current token. A buyer's refund request moves a detail to REFUND_ING
 * with images; auditRefund then checks the amount against the whole order and, for status "03",
 * checks an SMS code from getVerifyCode and calls the order's payment channel. printLogistInfo and
 * inputExpressNo attach express numbers, set status "05" and write express rows, which
 * getOrderExpressInfo and refund later read by express number.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.ali.AliService;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultCode;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.MercDeviceRefundImageService;
import cn.lorrilia.platform.device.MercOrderDetailService;
import cn.lorrilia.platform.device.MercOrderExpressService;
import cn.lorrilia.platform.dto.MercOrderDetailDTO;
import cn.lorrilia.platform.entitiy.SettleTypeEnum;
import cn.lorrilia.platform.entity.MercDeviceRefundImage;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MercOrderExpress;
import cn.lorrilia.platform.entity.MercOrderExpressDetail;
import cn.lorrilia.platform.entity.MercOrderNew;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.entity.PhoneValidateCode;
import cn.lorrilia.platform.enums.DeviceOrderStatus;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MercOrderDetailMapper;
import cn.lorrilia.platform.mapper.MercOrderExpressDetailMapper;
import cn.lorrilia.platform.mapper.MercOrderExpressMapper;
import cn.lorrilia.platform.mapper.MercOrderNewMapper;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.openAccount.OpenAccountRecordService;
import cn.lorrilia.platform.pay.PayService;
import cn.lorrilia.platform.phoneValidateCode.PhoneValidateCodeService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.util.ValidateCodeUtil;
import cn.lorrilia.platform.vo.MercOrderExpressVO;
import cn.lorrilia.platform.yt.YtLogistHandler;
import cn.lorrilia.platform.yt.YtStatusEnum;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 订单详情服务实现类
 * </p>
 *
 */
@Service
public class MercOrderDetailServiceImpl extends ServiceImpl<MercOrderDetailMapper, MercOrderDetail> implements MercOrderDetailService {
    /**
     * moeMapper reads express header rows by express number; moedMapper below reads their tracking
     * lines.
     */
    @Resource
    private MercOrderExpressMapper moeMapper;
    @Resource
    private MercOrderExpressDetailMapper moedMapper;
    @Resource
    private MercDeviceRefundImageService mdriService;
    @Resource
    private MercOrderNewMapper mercOrderNewMapper;
    @Resource
    private MerchantChannelStatusMapper merchantChannelStatusMapper;
    @Resource
    private PhoneValidateCodeService phoneValidateCodeService;

    /**
     * Not field-injected: the setter at the end fills it with the PayService bean qualified
     * "ysPayOldService", and only channel 4 refunds use it.
     */
    private PayService ysPayOldService;

    @Resource
    private AliService aliService;
    @Resource
    private ValidateCodeUtil validateCodeUtil;
    @Resource
    private YtLogistHandler ytLogistHandler;
    @Resource
    private MercOrderExpressService mercOrderExpressService;
    @Resource
    private OpenAccountRecordService openAccountRecordService;
    @Resource
    private UserAppService userAppService;

    /** 是否为当前登录用户的订单详情 */
    private boolean isOwnDetail(MercOrderDetail detail) {
        // The token user is looked up again on every check, so ownership follows the current
        // request; Objects.equals also matches when both ids are null.
        return Objects.equals(detail.getUserId(), userAppService.queryUserAppByToken().getUserId());
    }

    @Override
    public void receiving(Long id) {
        // Marks the caller's detail COMPLETED unless it is still unpaid; an id matching no row of the caller is rejected.
        MercOrderDetail detail = baseMapper.selectById(id);
        MsgException.checkNull(detail,"订单数据异常");
        // Unpaid and foreign details get the same message, so the caller cannot tell which check
        // failed.
        if (DeviceOrderStatus.WAIT_PAY.getStatus().equals(detail.getStatus()) || !isOwnDetail(detail)) {
            throw new MsgException("订单数据异常");
        }
        // Any status other than WAIT_PAY, refund states included, is overwritten with COMPLETED.
        detail.setStatus(DeviceOrderStatus.COMPLETED.getStatus());
        baseMapper.updateById(detail);
    }

    @Override
    public MercOrderExpressVO getOrderExpressInfo(Long id) {
        MercOrderDetail detail = baseMapper.selectById(id);
        MsgException.checkNull(detail,"订单详情数据异常");
        if (!isOwnDetail(detail)) {
            throw new MsgException("订单详情数据异常");
        }
        // Returns null when no express row matches; otherwise the VO is filled with a fixed
        // service telephone and the tracking lines.
        MercOrderExpressVO vo = moeMapper.getByExpressNo(detail.getExpressNo());
        if(vo != null){
            vo.setServiceTelephone("95554");
            List<MercOrderExpressDetail> list = moedMapper.getByExpressNo(detail.getExpressNo());
            vo.setExpressDetailList(list);
            // The provider is copied from the first tracking line, so it depends on the mapper's
            // ordering; the isEmpty check guards get(0).
            if(!list.isEmpty()){
                vo.setLogisticProvider(list.get(0).getLogisticProvider());
            }
        }
        return vo;
    }

    @Override
    public List<MercOrderDetail> getDetailByOrderNo(String orderNo, String status) {
        // Newest rows come first because of the descending id order.
        QueryWrapper<MercOrderDetail> queryWrapper = new QueryWrapper<MercOrderDetail>().eq("orderNo", orderNo)
                .orderByDesc("id");
        // Null, empty or "-1" skips the status filter, and so does any code other than "1" to "3",
        // since the switch has no default; for example, "4" returns every detail of the order.
        if (StringUtil.isNotEmpty(status) && !"-1".equals(status)) {
            switch (status) {
                case "1": // 已完成
                        queryWrapper.eq("status", DeviceOrderStatus.COMPLETED.getStatus());
                    break;
                case "2": // 待收货
                    queryWrapper.eq("status", DeviceOrderStatus.RECEIV_ING.getStatus());
                    break;
                case "3": // 退款
                    queryWrapper.in("status", new Object[] {DeviceOrderStatus.REFUND_ING.getStatus(),DeviceOrderStatus.REFUND_SUCC.getStatus(),DeviceOrderStatus.REFUND_FAIL.getStatus()});
                    break;

            }
        }
        return baseMapper.selectList(queryWrapper);

    }

    @Override
    public void refund(MercOrderDetailDTO dto) {
        MsgException.checkNull(dto.getId(),"退款详情订单ID为空");
        MsgException.checkNull(dto.getRefundAmt(),"退款金额不能为空");
        MsgException.checkBlank(dto.getRefundReason(),"退款原因不能为空");
        if(dto.getPicList() == null || dto.getPicList().size() == 0) {
            MsgException.throwException("请先上传图片");
        }
        MercOrderDetail detail = baseMapper.selectById(dto.getId());
        MsgException.checkNull(detail,"订单数据异常");
        MsgException.check(!isOwnDetail(detail), "订单数据异常");
        // The refund ceiling starts at price times quantity, for example 20.00 × 3 = 60.00; with
        // postage 8.00 refundable it becomes 68.00, and a request for 70.00 is rejected.
        BigDecimal totalAmt = detail.getPrice().multiply(BigDecimal.valueOf(detail.getNum()));
        // 如果没有物流单号，运费则属于退款范围
        if(StringUtil.isEmpty(detail.getExpressNo())) {
            totalAmt = totalAmt.add(detail.getPostage());
        }else {
            // A detail whose express number has no express row counts as not shipped, so its
            // postage is refundable.
            MercOrderExpressVO express = moeMapper.getByExpressNo(detail.getExpressNo());
            if(express == null) {
                totalAmt = totalAmt.add(detail.getPostage());
            }else {
                // 如果是已揽件和待揽件状态，运费则属于退款范围
                if(YtStatusEnum.ACCEPT.getValue().equals(express.getStatus()) || YtStatusEnum.WAIT.getValue().equals(express.getStatus())) {
                    totalAmt = totalAmt.add(detail.getPostage());
                }
            }
        }
        // A request equal to the ceiling passes; only a strictly larger amount is rejected.
        MsgException.check(dto.getRefundAmt().compareTo(totalAmt) > 0,"退款金额超出商品金额");
        // Four statuses accept a refund request; any other status, such as REFUND_ING, throws
        // before anything is saved.
        if (DeviceOrderStatus.SUCC_PAY.getStatus().equals(detail.getStatus()) || DeviceOrderStatus.RECEIV_ING.getStatus().equals(detail.getStatus())
                || DeviceOrderStatus.REFUND_FAIL.getStatus().equals(detail.getStatus()) || DeviceOrderStatus.COMPLETED.getStatus().equals(detail.getStatus())) {
            List<MercDeviceRefundImage> list = new ArrayList<>(16);

            for (String picUrl : dto.getPicList()) {
                // Each uploaded URL becomes one image row built from the detail.
                MercDeviceRefundImage image = new MercDeviceRefundImage(detail, picUrl);
                list.add(image);
            }
            mdriService.saveBatch(list);

            detail.setRefundAmt(dto.getRefundAmt());
            detail.setRefundTime(DateUtils.currentDate());
            detail.setRefundReason(dto.getRefundReason());
            // The refund type is copied from the detail's own type.
            detail.setRefundType(detail.getType());
            detail.setStatus(DeviceOrderStatus.REFUND_ING.getStatus());
            baseMapper.updateById(detail);
        } else {
            MsgException.throwException("只有“已支付”或“待收货”的订单才能发起退款申请！");
        }
    }

    @Override
    public void setRefundExpressNo(MercOrderDetailDTO dto) {
        MsgException.checkNull(dto.getId(),"退款详情订单ID为空");
        MsgException.checkBlank(dto.getRefundExpressNo(),"退款物流单号不能为空");
        MercOrderDetail detail = baseMapper.selectById(dto.getId());
        MsgException.check(detail == null || !isOwnDetail(detail), "订单数据异常");
        // The DTO itself goes to updateById, so the refund express number it carries and status
        // "13" are written to the row with that id.
        dto.setStatus("13");
        baseMapper.updateById(dto);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Result<Object> auditRefund(MercOrderDetail orderDetail) {
        MsgException.checkNull(orderDetail.getId(), "退款详情订单ID为空");
        MsgException.checkBlank(orderDetail.getStatus(), "状态不能为空");
        MsgException.checkNull(orderDetail.getRefundAmt(), "退款金额不能为空");
        // "04" is the reject code, the same code refundReject writes, so a reject needs a remark.
        if("04".equals(orderDetail.getStatus())){
            MsgException.checkBlank(orderDetail.getRejectRemark(), "退款驳回，驳回原因不能为空！");
        }
        MercOrderDetail detail = baseMapper.selectById(orderDetail.getId());
        MsgException.checkNull(detail, "退款详情ID有误！");

        // 查询本订单已操作的退款总金额
        BigDecimal useRefundAmt = baseMapper.getUseRefundAmtByOrderNo(detail.getOrderNo());
        // 商品金额+运费,即可退款总额
        BigDecimal totalOrderAmt = BigDecimal.ZERO;
        // A null status skips the filter, so every detail of the order counts toward the total,
        // whatever its status.
        for (MercOrderDetail item : getDetailByOrderNo(detail.getOrderNo(), null)) {
            totalOrderAmt = totalOrderAmt.add(item.getPrice().multiply(BigDecimal.valueOf(item.getNum())).add(item.getPostage()));
        }
        // Unlike refund, postage always counts here. Example: price 50, num 2 and postage 10 give
        // 110; with an order total of 200 and 120 already refunded, a 90 refund passes the item
        // cap but 90 + 120 = 210 exceeds 200 and is rejected.
        BigDecimal itemAmt = detail.getPrice().multiply(BigDecimal.valueOf(detail.getNum())).add(detail.getPostage());
        if(orderDetail.getRefundAmt().compareTo(itemAmt) > 0 || (orderDetail.getRefundAmt().add(useRefundAmt).compareTo(totalOrderAmt)) > 0){
            MsgException.throwException("退款金额超出当前订单可退款总额");
        }

        // Only "03" moves money: the SMS code is checked before any channel call, so a bad code
        // stops the refund early.
        if ("03".equals(orderDetail.getStatus())) {
            phoneValidateCodeService.checkSmsVerifyCode(orderDetail.getPhone(), orderDetail.getVerifyCode());

            MercOrderNew orderByNo = mercOrderNewMapper.getOrderByNo(detail.getOrderNo());
            MsgException.checkNull(orderByNo, "订单有误！");
            Integer channel = orderByNo.getChannel();
            MsgException.checkNull(channel, "通道未知，退款失败");

            Map<String, Object> result = null;
            MerchantOrder order = new MerchantOrder();
            // The MerchantOrder is built with D1 settlement and the stored refund reason before
            // the channel is known, but only channel 4 uses it.
            order.convert(orderByNo, orderDetail.getRefundAmt(), SettleTypeEnum.D1.getValue(),detail.getRefundReason());
            // Channels 1–3 and unknown values throw, so result is assigned only on channels 4 and
            // 5.
            switch (channel) {
                case 1:
                case 2:
                case 3:
                    MsgException.throwException("当前订单所属通道不支持退款");
                    break;
                case 4:
                    MerchantChannelStatus channelInfo = merchantChannelStatusMapper.getByMerchantCode(orderByNo.getMerchantCode(), 4);
                    MsgException.checkNull(channelInfo, "收款商户通道信息异常！");
                    result = ysPayOldService.refundPay(order, channelInfo.getMerchantId());
                    break;
                case 5: // 支付宝
                    // Channel 5 accepts only orders paid with aliPay, and the refund is built from
                    // the stored detail carrying the audited amount.
                    MsgException.check(!"aliPay".equals(orderByNo.getPayType()), "当前订单支付方式不支持退款！");
                    detail.setRefundAmt(orderDetail.getRefundAmt());
                    result = aliService.refundV2(detail);
                    break;
                default:
                    MsgException.throwException("未知通道");
                    break;
            }

            // The channel result is read as code, msg and refundNo; on a non-success code the
            // method returns a failure Result before the detail is saved.
            int code = (Integer) result.get("code");
            String msg = (String) result.get("msg");
            String refundNo = (String) result.get("refundNo");
            if(code != ResultCode.SUCCESS.code()){
                return ResultGenerator.genFailResult(msg);
            }
            detail.setRefundTime(DateUtils.currentDate());
            detail.setRefundRemark(msg);
            detail.setRefundNo(refundNo);
            // 删除该订单的开户记录
            openAccountRecordService.removeOpenAccount(detail.getOrderNo());
        }

        // For statuses other than "03", such as the "04" reject, only these fields are saved and
        // no payment channel is called.
        detail.setRefundAmt(orderDetail.getRefundAmt());
        detail.setStatus(orderDetail.getStatus());
        detail.setRejectRemark(orderDetail.getRejectRemark());
        baseMapper.updateById(detail);
        return ResultGenerator.genSuccessResult("处理成功", null);
    }

    @Override
    public Result<Object> getVerifyCode(PhoneValidateCode phoneValidateCode) {
        MsgException.checkBlank(phoneValidateCode.getPhone(), "获取失败，手机号为空");
        // A 4-character code is sent first and is saved with status "1" only if the send call
        // reports success.
        String checkCode = StringUtil.random(4);
        phoneValidateCode.setCode(checkCode);
        JSONObject result = validateCodeUtil.requestManageValidateCode(phoneValidateCode.getPhone(), checkCode);
        if(result.getIntValue("code") != ResultCode.SUCCESS.code()){
            return ResultGenerator.genFailResult(result.getString("msg"));
        }
        phoneValidateCode.setSendDt(DateUtils.currentDate());
        phoneValidateCode.setStatus("1");// 有效
        phoneValidateCodeService.savePhoneValidateCode(phoneValidateCode);
        return ResultGenerator.genSuccessResult("获取成功", null);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Result<Object> printLogistInfo(List<Long> ids) {
        MsgException.check(ids.isEmpty(),"未选中订单数据!");
        List<MercOrderDetail> list = baseMapper.selectBatchIds(ids);
        MsgException.check(list.isEmpty(),"订单数据异常!");

        // One detail outside "01" aborts the whole batch before any waybill is created.
        boolean hasNonPaidStatusDetail = false;
        for (MercOrderDetail detail : list) {
            if(!"01".equals(detail.getStatus())){
                hasNonPaidStatusDetail = true;
                break;
            }
        }
        MsgException.check(hasNonPaidStatusDetail,"只能处理已支付的订单!");

        // All selected details go out as one shipment under the order of the first detail, and
        // every id then shares the returned numbers.
        MercOrderDetail detail = list.get(0);
        MercOrderNew order = mercOrderNewMapper.getOrderByNo(detail.getOrderNo());
        MsgException.checkNull(order, "订单数据异常!");
        JSONObject result = ytLogistHandler.createYtOrderV2(list, order);
        if(result.getIntValue("code") != ResultCode.SUCCESS.code()){
            MsgException.throwException(result.getString("message"));
        }
        JSONObject data = result.getJSONObject("data");

        // One update statement writes logistNo, expressNo and status "05" to every selected id.
        UpdateWrapper<MercOrderDetail> updateWrapper = new UpdateWrapper<MercOrderDetail>().in("id", ids).set("logistNo", data.getString("logistNo")).set("expressNo", data.getString("expressNo")).set("status", "05");
        this.update(updateWrapper);

        // 记录物流状态
        MercOrderExpress orderExpress = new MercOrderExpress();
        orderExpress.setOrderNo(order.getOrderNo());
        orderExpress.setLogistNo(data.getString("logistNo"));
        orderExpress.setExpressNo(data.getString("expressNo"));
        // The new express row starts with type "01" and the ACCEPT tracking status, which refund
        // treats as still refundable for postage.
        orderExpress.setType("01");
        orderExpress.setStatus(YtStatusEnum.ACCEPT.getValue());
        mercOrderExpressService.save(orderExpress);

        return ResultGenerator.genSuccessResult("处理成功", null);
    }

    @Override
    public Page<MercOrderDetail> pageInfo(Page<MercOrderDetail> page, MercOrderDetail condition) {
        return baseMapper.pageInfo(page,condition);
    }

    @Override
    public void refundReject(MercOrderDetail orderDetail) {
        // Writes the reject code "04" and the remark directly onto the stored row.
        MercOrderDetail exist = baseMapper.selectById(orderDetail.getId());
        exist.setStatus("04");
        exist.setRejectRemark(orderDetail.getRejectRemark());
        baseMapper.updateById(exist);
    }

    @Override
    public void refundAgree(Long id) {
        // Writes status "12" directly onto the stored row.
        MercOrderDetail exist = baseMapper.selectById(id);
        exist.setStatus("12");
        baseMapper.updateById(exist);
    }

    @Override
    public Result<Object> inputExpressNo(Long id, String expressNo) {
        MsgException.checkNull(id,"订单ID不能为空!");
        MsgException.checkBlank(expressNo, "快递单号不能为空!");
        MercOrderDetail detail = baseMapper.selectById(id);
        MsgException.checkNull(detail, "订单数据异常!");
        MsgException.check(!"01".equals(detail.getStatus()), "只能处理已支付的订单数据");
        // An express number already on the detail blocks a second entry, so an existing number is
        // never overwritten.
        MsgException.check(StringUtil.isNotEmpty(detail.getExpressNo()), "当前订单已存在物流单号,请勿重复填写");
        detail.setStatus("05");
        detail.setExpressNo(expressNo);
        // An existing express row is reused, so several details entered under the same parcel
        // number share one row; otherwise a manual-entry row is created.
        MercOrderExpress express = mercOrderExpressService.getByExpressNo(expressNo);
        if(express == null){
            express = new MercOrderExpress();
            express.setLogistNo(detail.getLogistNo());
            express.setOrderNo(detail.getOrderNo());
            express.setExpressNo(expressNo);
            // 手动录入的物流信息
            express.setType("01");
            express.setStatus(YtStatusEnum.ACCEPT.getValue());
            mercOrderExpressService.save(express);
        }
        // The detail is saved after the express row exists, so getOrderExpressInfo can resolve its
        // number.
        baseMapper.updateById(detail);
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    @Override
    public List<MercOrderDetail> listByOrderNoAndCode(String orderNo, String code) {
        return baseMapper.listByOrderNoAndCode(orderNo, code);
    }

    /**
     * The qualifier picks one of several PayService beans for channel 4 refunds.
     */
    @Autowired
    @Qualifier("ysPayOldService")
    public void setYsPayOldService(PayService ysPayOldService) {
        this.ysPayOldService = ysPayOldService;
    }
}
