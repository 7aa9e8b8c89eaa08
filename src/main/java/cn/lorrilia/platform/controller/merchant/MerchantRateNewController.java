/*
 * Reads and changes a merchant's fee rates under merchantRateNew and pages the history of
 * rate-change requests. The three handlers share the Java name rate and are told apart only by
 * HTTP method and path. Reads go to MerchantRateNewService.apiGetRate, writes go to
 * apiChangeMerchantRateNew, and history goes to MerchantRateNewRecordService.apiPage.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.dto.MerchantRateNewDTO;
import cn.lorrilia.platform.dto.MerchantRateNewRecordDTO;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.merchant.MerchantRateNewRecordService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.vo.MerchantRateNewRecordVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商户费率管理
 */
@RequestMapping("merchantRateNew")
@RestController
public class MerchantRateNewController {

    @Autowired
    private MerchantRateNewService rateNewService;
    @Autowired
    private MerchantRateNewRecordService newRecordService;

    @GetMapping("/rate")
    public Result<Object> rate(String userId) {
        Map<String, Object> rateMap = rateNewService.apiGetRate(userId);
        return ResultGenerator.genSuccessResult(rateMap);
    }

    @PostMapping("/rate")
    public Result<Object> rate(@RequestBody MerchantRateNewDTO params) {
        // When the client supplies either large-amount bank rate, the value is replaced by 0.61
        // before the change is submitted; a null field stays null and is not filled in. For
        // example, bankRateLargeD0=0.55 is sent on as 0.61.
        if (params.getBankRateLargeD0() != null) {
            params.setBankRateLargeD0(new BigDecimal("0.61"));
        }
        if (params.getBankRateLargeD1() != null) {
            params.setBankRateLargeD1(new BigDecimal("0.61"));
        }
        rateNewService.apiChangeMerchantRateNew(params);
        // The reply carries only the submitted-notice text and no data.
        return ResultGenerator.genSuccessResult("费率修改请求已提交", null);
    }

    @GetMapping("/record")
    public Result<Object> rate(Page<MerchantRateNewRecord> page, MerchantRateNewRecordDTO entity) {
        // The page and the filter DTO are bound from query parameters.
        Page<MerchantRateNewRecordVO> result = newRecordService.apiPage(page, entity);
        return ResultGenerator.genSuccessResult("操作成功", result);
    }
}
