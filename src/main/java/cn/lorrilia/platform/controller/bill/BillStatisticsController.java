/*
 * HTTP endpoints under /bill that page through merchant daily bill statistics, member transaction
 * statistics and bill email send records, return current-period member totals, and accept requests
 * to email a bill. Each paged endpoint resets the page's ordering with orderBy, forces the
 * caller's user id onto the bound condition entity and hands it to new QueryWrapper(entity), where
 * MyBatis-Plus turns the entity's non-null fields into equality filters. The two statistics pages
 * first return an empty page to staff accounts whose bill permission is not "1". Services arrive
 * through the setter methods, so they stay null until Spring has called those setters.
 */
package cn.lorrilia.platform.controller.bill;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.bill.BillSendRecordService;
import cn.lorrilia.platform.bill.MemberTransStatisticsService;
import cn.lorrilia.platform.bill.MerchantBillStatisticsService;
import cn.lorrilia.platform.entity.BillSendRecord;
import cn.lorrilia.platform.entity.MemberTransStatistics;
import cn.lorrilia.platform.entity.MerchantBillStatistics;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bill")
public class BillStatisticsController {

    private UserAppService userAppService;
    private MerchantBillStatisticsService billStatisticsService;
    private MemberTransStatisticsService memberTransStatisticsService;
    private BillSendRecordService billSendRecordService;

    /**
     * 历史宝消/储值对账单
     *
     * @param page  分页信息
     * @param condition 对账单信息
     */
    @GetMapping("/page")
    public Result<Page<MerchantBillStatistics>> historyDayBill(Page<MerchantBillStatistics> page,
                                                               MerchantBillStatistics condition,
                                                               OrderItem orderItem) {
        // A null result from the token lookup would throw here; the user type and permission
        // decide whether data is shown.
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // 没有账单权限的员工账号返回空页
        if ("staff".equals(tokenUa.getUserType()) && !Objects.equals(tokenUa.getPermissionBill(), "1")) {
            return ResultGenerator.genSuccessResult(new Page<>());
        }
        // Ordering is fixed before querying so client-supplied page orders are dropped in favour
        // of the validated single item.
        orderBy(page, orderItem);
        // Overwriting userId restricts results to the caller whatever the request sent; intValue
        // narrows the Long id to int.
        condition.setUserId(tokenUa.getUserId().intValue());
        // page returns an IPage, which is cast through the raw Page type to fit the declared
        // result.
        Page<MerchantBillStatistics> pageData = (Page) billStatisticsService.page(page, new QueryWrapper(condition));
        return ResultGenerator.genSuccessResult(pageData);
    }

    /**
     * 会员历史日对账单
     * @param page 分页信息
     * @param condition 查询条件
     */
    @GetMapping("/member/history/page")
    public Result<Page<MemberTransStatistics>> historyMemberBill(Page<MemberTransStatistics> page,
                                                                 MemberTransStatistics condition,
                                                                 OrderItem orderItem) {
        UserApp userApp = userAppService.queryUserAppByToken();
        // 没有账单权限的员工账号返回空页
        if ("staff".equals(userApp.getUserType()) && !Objects.equals(userApp.getPermissionBill(), "1")) {
            return ResultGenerator.genSuccessResult(new Page<>());
        }
        orderBy(page, orderItem);
        condition.setUserId(userApp.getUserId().intValue());
        Page<MemberTransStatistics> pageData = (Page) memberTransStatisticsService.page(page, new QueryWrapper(condition));

        return ResultGenerator.genSuccessResult(pageData);
    }

    @GetMapping("/member/current")
    public Result<MemberTransStatistics> currentDuringMemberBill(MemberTransStatistics condition) {
        UserApp userApp = userAppService.queryUserAppByToken();
        // The condition's userId is forced to the caller before currentDuringBill computes the
        // period totals.
        condition.setUserId(userApp.getUserId().intValue());
        MemberTransStatistics result = memberTransStatisticsService.currentDuringBill(condition);
        // When no statistics exist the caller still gets a record with zero consume, give and
        // recharge amounts instead of null data.
        if (result == null) {
            result = new MemberTransStatistics();
            result.setUserId(userApp.getUserId().intValue());
            result.setConsumeAmount(BigDecimal.ZERO);
            result.setGiveAmount(BigDecimal.ZERO);
            result.setRechargeAmount(BigDecimal.ZERO);
        }
        return ResultGenerator.genSuccessResult(result);
    }


    /**
     * 请求将历史对账单发送到用户邮箱。
     *
     * @param entity 发送请求信息
     */
    @PostMapping("/reqSendBill")
    public Result<Object> reqSendBill(@RequestBody BillSendRecord entity) {
        // The body is passed to reqBill unchanged, and success is returned whenever that call
        // completes without throwing.
        billSendRecordService.reqBill(entity);
        return ResultGenerator.genSuccessResult("操作成功，报表会在5分钟内发送到该邮箱",null);
    }

    /**
     * 查询账单邮件发送记录
     *
     * @param page1 分页
     * @param entity filter query
     */
    @GetMapping("/sendBillRecord/page")
    public Result<Page<BillSendRecord>> page(Page<BillSendRecord> page1,
                                             BillSendRecord entity,
                                             OrderItem orderItem) {
        orderBy(page1, orderItem);
        // The send-record query is limited to the caller by setting userId on the filter entity.
        entity.setUserId(userAppService.queryUserAppByToken().getUserId());
        Page<BillSendRecord> pageData = (Page) billSendRecordService
                .page(page1, new QueryWrapper(entity));
        return ResultGenerator.genSuccessResult(pageData);
    }

    /**
     * Setter injection fills the fields declared above; each setter runs once during bean
     * creation.
     */
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setBillStatisticsService(MerchantBillStatisticsService billStatisticsService) {
        this.billStatisticsService = billStatisticsService;
    }

    @Autowired
    public void setMemberTransStatisticsService(MemberTransStatisticsService memberTransStatisticsService) {
        this.memberTransStatisticsService = memberTransStatisticsService;
    }

    @Autowired
    public void setBillSendRecordService(BillSendRecordService billSendRecordService) {
        this.billSendRecordService = billSendRecordService;
    }



    /**
     * The page is sorted by the requested column alone, and only by a plain column name.
     */
    private static void orderBy(Page<?> page, OrderItem orderItem) {
        // Clearing first leaves at most one ordering on the page. A null column or a name made
        // only of letters, digits, underscore and dot is kept: "create_time" is accepted, "id
        // desc" contains a space and is dropped, leaving the page unsorted.
        page.getOrders().clear();
        if (orderItem.getColumn() == null || orderItem.getColumn().matches("[A-Za-z0-9_.]+")) {
            page.getOrders().add(orderItem);
        }
    }
}
