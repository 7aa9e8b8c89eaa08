/*
 * Test endpoints under the "test" path that call back-end services directly with fixed arguments.
 * One builds a bill spreadsheet of several sheets for a merchant code and streams it as the
 * response body. Two drive the merchant audit services: one starts an audit for a user, and one
 * fetches an audit result by order id. The rest send push messages to one fixed alias through the
 * shared push utility.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.export.BillStatisticsService;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.util.excel.ComplexExcelUtil;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 测试
 */
@RequestMapping("test")
public class TestController {

    private static final Logger log = LoggerFactory.getLogger(TestController.class);

    @Autowired
    private BillStatisticsService billStatisticsService;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    private MerchantRateMapper rateMapper;
    /**
     * Both audit fields have type MerchantAuditService; when several beans of that type exist,
     * Spring picks one for each field by matching the field name to a bean name, so renaming these
     * fields can change which implementation is injected.
     */
    @Autowired
    private MerchantAuditService ysAuditService;
    @Autowired
    private MerchantAuditService ryxMerchantAuditService;

    @GetMapping("/export1/{merchantCode}")
    public void test1(@PathVariable("merchantCode") String merchantCode, HttpServletResponse response) throws Exception {

        // The two parsed instants bound a fixed one-month window inclusively, from the first
        // second of the first day to the last second of the last day; a parse failure propagates
        // through the throws clause.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = sdf.parse("2021-04-01 00:00:00");
        Date endDate = sdf.parse("2021-04-30 23:59:59");
        // The first call gets null as the workbook, and each later call takes the workbook
        // returned by the one before, so all sheets end up in one workbook in this order.
        XSSFWorkbook workBook = billStatisticsService.createBillStatisticsSheet(null, merchantCode, startDate, endDate);
        workBook = billStatisticsService.createBillListSheet(workBook, merchantCode, startDate, endDate);
        workBook = billStatisticsService.createMemberBillStatisticsSheet(workBook, merchantCode, startDate, endDate);
        workBook = billStatisticsService.createMemberBillListSheet(workBook, merchantCode, startDate, endDate);
        workBook = billStatisticsService.createStaffBillStatisticsSheet(workBook, merchantCode, startDate, endDate);
        // Headers are set before the output stream is obtained and written, because response
        // headers cannot change once the body has been committed.
        ComplexExcelUtil.setResponseHeader(response, "测试");
        ServletOutputStream out = response.getOutputStream();
        workBook.write(out);
    }

    @GetMapping("/ysAudit/{userId}")
    public Result<Object> test1(@PathVariable(value = "userId") String userId) {
        ysAuditService.merchantAudit(userId, false);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/ryxResult/{orderId}")
    @ResponseBody
    public Object test3(@PathVariable("orderId") String orderId) throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        // The lookup takes a parameter map, so the order id is wrapped under the "orderId" key;
        // the returned JSON object becomes the body through @ResponseBody.
        JSONObject jsonObject = ryxMerchantAuditService.merchantAuditResult(param);
        return jsonObject;
    }


    @GetMapping("/bb/czs")
    public Result<Object> test4() {

        List<String> alias = new ArrayList<>();
        alias.add("7714");

        generalPushUtil.sendAllPlatByUserIdChargeWithCoupon(alias, new BigDecimal("20"), new BigDecimal("50"));

        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/bb/cz")
    public Result<Object> test5() {

        List<String> alias = new ArrayList<>();
        alias.add("7714");

        generalPushUtil.sendAllPlatByUserIdChargeWithCoupon(alias, new BigDecimal("20"), new BigDecimal("50"));

        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/bb/xff")
    public Result<Object> test6() {

        List<String> alias = new ArrayList<>();
        alias.add("7714");

        // The second amount comes from the int constructor, which gives 5 with scale 0, while the
        // first keeps the two-decimal scale of its string.
        generalPushUtil.sendAllPlatByUserIdConsumeWithCoupon(alias, new BigDecimal("20.12"), new BigDecimal(5));

        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/bb/xf")
    public Result<Object> test7() {

        List<String> alias = new ArrayList<>();
        alias.add("7714");

        generalPushUtil.sendAllPlatByUserIdConsumeWithCoupon(alias, new BigDecimal("20"), new BigDecimal("50"));

        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/bb/zfqx")
    public Result<Object> test8() {

        List<String> alias = new ArrayList<>();
        alias.add("7714");

        // Unlike the charge and consume pushes, this call passes no amounts, only the same text
        // twice and the string "3".
        generalPushUtil.sendAllPlatByAlias(alias, "订单取消支付", "订单取消支付", "3");

        return ResultGenerator.genSuccessResult();
    }

}
