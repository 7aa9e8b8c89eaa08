/*
 * Creates, reverses and queries account-opening reward records. Both order entry points funnel
 * into execute, which walks from the merchant's user to that user's parent, asks the configuration
 * service for the parent's reward and saves a type "01" record when the amount is non-zero. A
 * refund inserts a negated type "02" copy of that record, so sums over an order net to zero.
 * Paging adds a createDate range.
 */
package cn.lorrilia.platform.openAccount.impl;

import cn.lorrilia.platform.DeviceGoodsService;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.DeviceGoods;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceOrderInfo;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.OpenAccountRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.OpenAccountRecordMapper;
import cn.lorrilia.platform.openAccount.OpenAccountConfigService;
import cn.lorrilia.platform.openAccount.OpenAccountRecordService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 开户记录表 服务实现类
 */
@Service
public class OpenAccountRecordServiceImpl
        extends ServiceImpl<OpenAccountRecordMapper, OpenAccountRecord>
        implements OpenAccountRecordService {

    private static final Logger log = LoggerFactory.getLogger(OpenAccountRecordServiceImpl.class);

    @Resource
    private OpenAccountConfigService openAccountConfigService;
    @Resource
    private UserAppService userAppService;
    @Resource
    private DeviceGoodsService deviceGoodsService;

    @Override
    public void operatAccountOpen(DeviceMerchantBuy order, MerchantBaseInfo merchant, DeviceOrderInfo info) {
        // Device orders are first given the goods name, when found, and the device code before the
        // shared path runs.
        DeviceGoods goods = deviceGoodsService.getByCode(info.getCode());
        if (goods != null) {
            order.setName(goods.getName());
        }
        order.setCode(info.getCode());
        execute(order, merchant);
    }

    @Override
    public void operatAccountOpen(MercOrderDetail order, MerchantBaseInfo merchant) {
        execute(order, merchant);
    }

    private void execute(Object order, MerchantBaseInfo merchant) {
        // Missing user, missing parent or missing parent data each end the call with a log entry
        // and no record.
        UserApp userApp = userAppService.getUserAppByUserId(merchant.getUserId());
        if (userApp == null) {
            log.error("【创建开户奖励】失败，用户信息异常");
            return;
        }
        if (userApp.getParentId() == null) {
            log.error("【创建开户奖励】当前交易商户上级为空，开户奖创建失败");
            return;
        }
        // 获取上级用户信息
        UserApp pUserApp = userAppService.getUserAppByUserId(userApp.getParentId());
        if (pUserApp == null) {
            log.error("【创建开户奖励】当前交易商户上级用户信息为空，开户奖创建失败");
            return;
        }
        // 获取开户奖配置参数
        BigDecimal rewardAmt = openAccountConfigService.getOpendAccountReward(merchant, pUserApp);
        // A zero amount, including the config lookup's no-match case, creates no record.
        if (rewardAmt.compareTo(BigDecimal.ZERO) == 0) {
            log.info("【创建开户奖励】未获取到配置奖励参数信息");
            return;
        }

        // 保存记录
        OpenAccountRecord record = OpenAccountRecord.build(order, rewardAmt, merchant, pUserApp);

        save(record);
    }

    @Override
    public <E extends IPage<OpenAccountRecord>> E page(E page, Wrapper<OpenAccountRecord> queryWrapper) {
        // Reads the filter entity from the wrapper, so callers must pass a QueryWrapper carrying
        // an entity.
        OpenAccountRecord entity = queryWrapper.getEntity();
        // 日期条件封装
        if(StringUtil.isNotEmpty(entity.getStartTime())) {
            ((QueryWrapper<OpenAccountRecord>) queryWrapper).ge("createDate",entity.getStartTime());
        }
        if(StringUtil.isNotEmpty(entity.getEndTime())) {
            ((QueryWrapper<OpenAccountRecord>) queryWrapper).le("createDate",entity.getEndTime());
        }
        return super.page(page, queryWrapper);
    }

    /**
     * 移除开户奖励
     * @param orderNo 订单号
     */
    @Override
    public void removeOpenAccount(String orderNo) {
        // Only the original type "01" row is reversed; with none, nothing happens.
        OpenAccountRecord record = baseMapper.getByOrderNumberAndType(orderNo, "01");
        if (record == null) {
            return;
        }
        // Clearing the id makes save insert a new row; e.g. a reward of 50 becomes a type "02" row
        // of -50 beside the original.
        record.setId(null);
        record.setCreateTime(DateUtils.currentDate());
        record.setRewardAmt(record.getRewardAmt().negate());
        record.setType("02");
        record.setCreateDate(null);
        save(record);
    }

    @Override
    public Result refund(String orderNumber) {
        // An existing reversal blocks a second one; an order with no reward record still gets the
        // success result.
        OpenAccountRecord record = baseMapper.getByOrderNumberAndType(orderNumber, "02");
        if (record != null) {
            return ResultGenerator.genFailResult("存在一笔已经标记退款的数据，请勿重复操作！");
        }
        removeOpenAccount(orderNumber);
        return ResultGenerator.genSuccessResult("处理成功！", null);
    }

    @Override
    public Result countData(OpenAccountRecord condition) {
        // Totals come from the mapper as named amounts and are returned as the result payload.
        Map<String, BigDecimal> result = baseMapper.countData(condition);
        return ResultGenerator.genSuccessResult("获取成功", result);
    }
}
