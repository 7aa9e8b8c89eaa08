/*
 * Accepts settlement callbacks at /makeMoney/sxfCallback. The JSON body is logged, handed to
 * MakeMoneyService.dealCallbackData, and answered with the acknowledgement object from
 * SxfConfg.ok(). The service arrives through the constructor into a final field.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.base.BaseModelController;
import cn.lorrilia.platform.channel.MakeMoneyService;
import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.util.SxfConfg;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商户 赚钱订单
 */
@RestController
@RequestMapping("/makeMoney")
public class MakeMoneyController extends BaseModelController<MakeMoneyService, MakeMoney> {
    private static final Logger log = LoggerFactory.getLogger(MakeMoneyController.class);
    private final MakeMoneyService sxfMakeMoneyService;

    /**
     * 随行付结算回调通知地址
     */
    @PostMapping("sxfCallback")
    public JSONObject sxfCallback(@RequestBody JSONObject data) {
        // The full payload is logged before processing, so it is recorded even if dealCallbackData
        // throws.
        log.info("=====随行付结算=====\n{}", data);
        sxfMakeMoneyService.dealCallbackData(data);
        // The acknowledgement does not depend on what processing did, as long as dealCallbackData
        // returned normally.
        return SxfConfg.ok();
    }

    public MakeMoneyController(MakeMoneyService sxfMakeMoneyService) {
        this.sxfMakeMoneyService = sxfMakeMoneyService;
    }
}
