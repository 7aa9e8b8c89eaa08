/*
 * Issues short-lived tokens for the merchant of the current request. The merchant must have a
 * channel-4 status row with status "3". createToken finds the merchant's newest record and reuses
 * it while it is unpaid and unexpired. Otherwise it inserts a new record with a 32-character token
 * and a five-minute window. checkCount runs only before an insert: it limits today's inserts with
 * the merchant's MerchantMoveSetting, and creates that setting with defaults on first use.
 */
package cn.lorrilia.platform.merchant.move.impl;

import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantMoveRecords;
import cn.lorrilia.platform.entity.MerchantMoveSetting;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantMoveRecordsMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.move.MerchantMoveRecordsService;
import cn.lorrilia.platform.merchant.move.MerchantMoveSettingService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.Objects;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商家动态码生成记录
 */
@Service
public class MerchantMoveRecordsServiceImpl extends ServiceImpl<MerchantMoveRecordsMapper, MerchantMoveRecords>
        implements MerchantMoveRecordsService {

    @Autowired
    private UserAppService userAppService;

    @Autowired
    private MerchantBaseInfoService mbiService;

    @Autowired
    private MerchantChannelStatusService channelStatusService;

    @Autowired
    private MerchantMoveSettingService merchMoveSettingService;

    @Override
    public MerchantMoveRecords createToken() {
        // 查询当前商家信息
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        // 校验是否D0商家
        MerchantChannelStatus channelStatus = channelStatusService.getByMerchantCode(tokenUserApp.getMerchantCode(), 4);
        // The lookup already passes 4, but the channel is checked again, so a returned row with
        // any other channel is still rejected here.
        if (null == channelStatus || !Objects.equals(channelStatus.getChannel(), 4)) {
            throw new MsgException("D0通道暂未开通，请开通D0后再试");
        }
        // Past the first check the channel is always 4, so this rejects any status other than the
        // string "3"; a null status also fails, because "3".equals(null) is false.
        if (Objects.equals(channelStatus.getChannel(), 4) && !"3".equals(channelStatus.getStatus())) {
            throw new MsgException("D0通道暂未通过，请稍后再试");
        }
        // 随机token
        String uuid = UUID.randomUUID().toString().replace("-", "");
        // 动态码起始时间
        Date startTime = new Date();
        // 动态码结束时间，5分钟后
        long endTimestamp = startTime.getTime() + 5 * 60 * 1000;
        // 5 * 60 * 1000 = 300000 ms, so a start of 10:00:00 gives an end of 10:05:00; the int
        // product fits easily before it is added to the long.
        Date endTime = new Date(endTimestamp);
        // The merchant code stored on the record comes from this base-info row, not from the token
        // user, and mbi is used without a null check.
        MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByMerchantCode(tokenUserApp.getMerchantCode());
        MerchantMoveRecords merchMoveRecord = new MerchantMoveRecords();
        // Only merchantCode is set when the entity is passed to the QueryWrapper, so the lookup
        // filters on that field alone; last("limit 1") appends raw SQL so only the newest row by
        // createTime returns.
        merchMoveRecord.setMerchantCode(mbi.getMerchantCode());
        // 查询商家最新生成的一条记录
        MerchantMoveRecords exist = getOne(new QueryWrapper<MerchantMoveRecords>(merchMoveRecord).orderByDesc("createTime").last("limit 1"));
        // Either condition below can set this; both just force a new record.
        boolean needNewCode = false;// 标志生成动态码
        // 说明从来没有创建过动态码，直接创建
        if (null == exist) {
            // 检查生成次数是否上限
            checkCount(tokenUserApp.getMerchantCode());
            // The stored merchant name is the base-info alias.
            merchMoveRecord.setMerchantName(mbi.getAlias());
            merchMoveRecord.setStartTime(startTime);
            merchMoveRecord.setEndTime(endTime);
            merchMoveRecord.setCreateTime(startTime);
            merchMoveRecord.setToken(uuid);
            // createTime equals startTime, so this insert falls inside checkCount's day window and
            // counts toward the limit on later calls.
            save(merchMoveRecord);
            return merchMoveRecord;
        }
        // 已有动态码，检查是否已经支付了
        if (exist.getPayNum() > 0) {
            // Any payment recorded on the latest record retires it, even before it expires.
            needNewCode = true;
        }
        // 已有动态码未支付，检查是否已过期
        if (0 > DateUtil.compare(exist.getEndTime(), new Date())) {
            // compare is negative only when endTime is before now: an end of 10:05 with now at
            // 10:06 forces a new code, while an endTime equal to now is still reused.
            needNewCode = true;
        }
        // 已支付或已过期则重新生成，否则复用之前的动态码
        if (needNewCode) {
            // 检查生成次数是否上限
            checkCount(tokenUserApp.getMerchantCode());
            // merchMoveRecord still holds only merchantCode, so save inserts a fresh row and the
            // expired or paid record stays unchanged.
            merchMoveRecord.setMerchantName(mbi.getAlias());
            merchMoveRecord.setStartTime(startTime);
            merchMoveRecord.setEndTime(endTime);
            merchMoveRecord.setCreateTime(startTime);
            merchMoveRecord.setToken(uuid);
            save(merchMoveRecord);
        } else {
            // The reused record keeps its own token and end time, and nothing is saved. The daily
            // limit is only checked when a new code is created.
            merchMoveRecord = exist;
        }
        return merchMoveRecord;
    }

    /**
     * Counts the records created today and throws once the count reaches the merchant's qrNum. If
     * the merchant has no setting yet, it saves one with payNum 20, qrNum 50 and a random
     * 32-character key.
     */
    @Override
    public void checkCount(String merchantCode) {
        Date date = new Date();
        // Both bounds use the JVM default time zone: 00:00:00.000 to 23:59:59.999 of today, and
        // between is inclusive at both ends.
        Date startTime = DateUtil.beginOfDay(date).toJdkDate();
        Date endTime = DateUtil.endOfDay(date).toJdkDate();
        // 统计今天的创建动态码次数
        LambdaQueryWrapper<MerchantMoveRecords> qWrapper = new LambdaQueryWrapper<MerchantMoveRecords>()
                .eq(MerchantMoveRecords::getMerchantCode, merchantCode)
                .between(MerchantMoveRecords::getCreateTime, startTime, endTime);
        int count = baseMapper.selectCount(qWrapper);
        // 查询商家动态码设置，不存在时使用默认值创建
        LambdaQueryWrapper<MerchantMoveSetting> qWrapperLimit = new LambdaQueryWrapper<MerchantMoveSetting>()
                .eq(MerchantMoveSetting::getMerchantCode, merchantCode);
        MerchantMoveSetting setting = merchMoveSettingService.getOne(qWrapperLimit);
        // The default setting is saved before the comparison, so even a merchant's first call
        // leaves a setting row behind.
        if (setting == null) {
            setting = new MerchantMoveSetting();
            setting.setMerchantCode(merchantCode);
            setting.setPayNum(20);
            setting.setQrNum(50);
            setting.setAesKey(UUID.randomUUID().toString().replace("-", ""));
            merchMoveSettingService.save(setting);
        }
        // 当次数超限时无法再创建
        int maxQrNum = setting.getQrNum();
        // The test is greater or equal. With qrNum 50 the check fails at 50 records, so at most
        // 50 can be saved today.
        if (count >= maxQrNum) {
            throw new MsgException("动态码生成次数当日已达上限");
        }
    }
}
