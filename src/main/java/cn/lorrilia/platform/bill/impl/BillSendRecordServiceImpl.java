/*
 * Validates a user's request for a bill report, stores it as a send record and passes it to
 * billStatisticsHandler, and also builds and emails the report workbook. reqBill checks the date
 * range, the target emails, the caller's token and the request rate, in that order. It also
 * rewrites the start and end times before saving the record with status "0". createBill builds a
 * workbook from the record's user and date range, and sendBill mails a given workbook to the
 * record's addresses. Both read the fields that reqBill checks and normalizes.
 */
package cn.lorrilia.platform.bill.impl;

import cn.lorrilia.platform.bill.BillSendRecordService;
import cn.lorrilia.platform.entity.BillSendRecord;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.export.BillStatisticsService;
import cn.lorrilia.platform.mapper.BillSendRecordMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.service.EmailService;
import cn.lorrilia.platform.task.BillStatisticsHandler;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 账单发送记录 服务实现类
 * </p>
 *
 */
@Service
public class BillSendRecordServiceImpl extends ServiceImpl<BillSendRecordMapper, BillSendRecord> implements BillSendRecordService {

    @Override
    public void reqBill(BillSendRecord entity) {

        //参数校验
        if (entity.getUserId() == null) throw new MsgException("缺少用户id");

        //校验起始时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Captured once, so the start check, the end clamp and the daily count all use the same
        // instant.
        Date currentDate = new Date();
        String currentDateStr = sdf.format(currentDate);
        if (entity.getStartTime() == null) throw new MsgException("缺少开始时间");
        String startDate = sdf.format(entity.getStartTime());
        // Zero-padded yyyy-MM-dd strings sort like the dates they hold, so this rejects only a
        // start day after today; a start of today passes.
        if (startDate.compareTo(currentDateStr) > 0) throw new MsgException("非法的开始时间");
        // Truncates the start to local midnight, so the range covers the whole start day.
        Calendar instance = Calendar.getInstance();
        instance.setTime(entity.getStartTime());
        instance.set(Calendar.HOUR_OF_DAY,0);
        instance.set(Calendar.MINUTE,0);
        instance.set(Calendar.SECOND,0);
        instance.set(Calendar.MILLISECOND,0);
        entity.setStartTime(instance.getTime());


        //校验结束时间
        if (entity.getEndTime() == null) throw new MsgException("缺少截止时间");
        String endDate = sdf.format(entity.getEndTime());
        // An end day of today or later is clamped to the current instant, so the range never
        // reaches the future. An earlier end day is kept with its own time of day.
        if (endDate.compareTo(currentDateStr) >= 0) entity.setEndTime(currentDate);

        //验证邮箱
        if (entity.getEmail() == null) throw new MsgException("缺少目标邮箱");
        Pattern p = Pattern.compile(EMAIL_REG);
        // Splits on commas without trimming, and the pattern must match each piece whole. A space
        // next to a comma therefore fails, and a fourth address is rejected before any matching.
        String[] split = entity.getEmail().split(",");
        if (split.length > MAX_EMAIL_TARGET) throw new MsgException("最多指定三个邮箱");
        for (String email : split) {
            Matcher matcher = p.matcher(email);
            if (!matcher.matches()) throw new MsgException("存在不合法邮箱，请检查邮箱格式是否正确");
        }

        //接口访问权限校验
        UserApp userApp = userAppService.queryUserAppByToken();
        // The app user bound to the request's token must be the user named in the entity.
        if (!entity.getUserId().equals(userApp.getUserId()))
            throw new MsgException("拒绝访问");

        //校验每天只能生成3次
        String date = sdf.format(currentDate);
        QueryWrapper<BillSendRecord> queryWrapper1 = new QueryWrapper<>();
        queryWrapper1.eq("userId", entity.getUserId());
        // likeRight builds a LIKE 'today%' condition, so it counts records whose createTime text
        // begins with today's yyyy-MM-dd string.
        queryWrapper1.likeRight("createTime", date);
        Integer todayCount = baseMapper.selectCount(queryWrapper1);
        // With a limit of 3, the fourth request of the day is refused because three records
        // already match.
        if (todayCount >= MAX_EMAIL_DAY_COUNT) throw new MsgException("账单报表一天只能生成3次");

        //校验频繁请求
        QueryWrapper<BillSendRecord> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("userId", entity.getUserId());
        queryWrapper.orderByDesc("createTime");
        // Appends raw SQL, so only the newest record for this user is fetched.
        queryWrapper.last("limit 1");
        BillSendRecord one = getOne(queryWrapper);
        if (one != null) {
            // Milliseconds since the newest record; under MIN_DURING (60000) the request is
            // refused.
            long during = System.currentTimeMillis() - one.getCreateTime().getTime();
            if (during < MIN_DURING)
                throw new MsgException("操作过于频繁, 请于一分钟后再操作");
        }

        //生成记录
        entity.setStatus("0");
        // The record is stored with status "0" before the handler receives it.
        save(entity);
        billStatisticsHandler.execute(entity);
    }

    @Override
    public XSSFWorkbook createBill(BillSendRecord entity) {
        UserApp userApp = new UserApp();
        userApp.setUserId(entity.getUserId());
        // The user's app record supplies the merchant code that scopes every sheet.
        userApp = userAppService.queryUserApp(userApp);
        String merchantCode = userApp.getMerchantCode();
        Date startTime = entity.getStartTime();
        Date endTime = entity.getEndTime();

        //生成报表
        XSSFWorkbook workBook = billStatisticsService.createBillStatisticsSheet(null, merchantCode, startTime, endTime);
        workBook = billStatisticsService.createBillListSheet(workBook, merchantCode, startTime, endTime);
        workBook = billStatisticsService.createMemberBillStatisticsSheet(workBook, merchantCode, startTime, endTime);
        workBook = billStatisticsService.createMemberBillListSheet(workBook, merchantCode, startTime, endTime);
        workBook = billStatisticsService.createStaffBillStatisticsSheet(workBook, merchantCode, startTime, endTime);

        return workBook;
    }

    @Override
    public void sendBill(BillSendRecord entity, XSSFWorkbook workbook) {
        //邮件发送
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
        // The merchant lookup takes the user id as a string, so the id is concatenated to text.
        merchantBaseInfo.setUserId(entity.getUserId() + "");
        merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);

        String[] tos = entity.getEmail().split(",");
        // Every bill mail also goes to this fixed copy address.
        String[] ccs = {"accounts@mail.example"};
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Alias, start day and end day, for example alias_start~end plus the suffix. The same text
        // names the .xlsx attachment.
        String title = merchantBaseInfo.getAlias() + "_" + sdf.format(entity.getStartTime()) + "~" + sdf.format(entity.getEndTime()) + "账单报表";
        String content = "账单明细，请查看附件";

        emailService.sendEmail(tos, ccs, title, content, workbook, title + ".xlsx");
    }

    private BillStatisticsService billStatisticsService;

    @Autowired
    public void setBillStatisticsService(BillStatisticsService billStatisticsService) {
        this.billStatisticsService = billStatisticsService;
    }

    private EmailService emailService;

    @Autowired
    public void setEmailService(EmailService emailService) {
        this.emailService = emailService;
    }

    private UserAppService userAppService;

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    private MerchantBaseInfoService merchantBaseInfoService;

    @Autowired
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    private BillStatisticsHandler billStatisticsHandler;

    @Autowired
    @Lazy
    public void setBillStatisticsHandler(BillStatisticsHandler billStatisticsHandler) {
        this.billStatisticsHandler = billStatisticsHandler;
    }

    /**
     * Requires an alphanumeric first and last character, an @, one or more dotted domain labels
     * and a final label of two or more letters.
     */
    public static final String EMAIL_REG = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    public static final int MAX_EMAIL_TARGET = 3;
    public static final int MAX_EMAIL_DAY_COUNT = 3;
    /**
     * One minute, 1000 × 60 = 60000 ms.
     */
    public static final Long MIN_DURING = 1000 * 60L;
}
