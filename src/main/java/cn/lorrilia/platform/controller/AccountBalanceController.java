/*
 * Serves one endpoint that returns a page of MakeMoney bill records wrapped in the common Result
 * envelope. The request's paging values bind into a Page, and the size is then forced to a fixed
 * value. AccountBalanceService runs the query and builds the PageInfo. The service arrives through
 * the constructor and is held in a final field.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.app.AccountBalanceService;
import cn.lorrilia.platform.entity.MakeMoney;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AccountBalanceController {

    private final AccountBalanceService accountBalanceService;

    @GetMapping("/queryBills")
    @ApiOperation(tags = "页面-余额", value = "查询乐刷打款账单", notes = "查询乐刷打款账单", httpMethod = "POST")
    public Result<PageInfo<MakeMoney>> queryBills(Page<MakeMoney> page) {
        // Overrides any size the client sent, so the query always asks for 20 rows per page; the
        // requested page number is kept.
        page.setSize(20);
        PageInfo<MakeMoney> result = this.accountBalanceService.queryBills(page);
        return ResultGenerator.genSuccessResult(result);
    }

    public AccountBalanceController(AccountBalanceService accountBalanceService) {
        this.accountBalanceService = accountBalanceService;
    }
}
