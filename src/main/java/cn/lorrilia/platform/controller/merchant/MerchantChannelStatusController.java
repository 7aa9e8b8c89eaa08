/*
 * Lets the app read and switch the merchant's collection channel mode under /channelStatus. Each
 * handler calls MerchantChannelStatusService and returns its ChannelStatusVO. No user id is taken
 * from the request.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.vo.ChannelStatusVO;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商户收款渠道模块
 */
@RestController
@RequestMapping("/channelStatus")
public class MerchantChannelStatusController {

    @Autowired
    private MerchantChannelStatusService channelStatusService;

    /**
     * 获取商户模式
     */
    @GetMapping("/quickCash")
    public Result<ChannelStatusVO> entity() {
        // Reads the quick-cash mode view; /current below reads the mode now in force.
        ChannelStatusVO csVO = channelStatusService.appQuickCash();
        return ResultGenerator.genSuccessResult(csVO);
    }

    /**
     * 获取当前模式
     */
    @GetMapping("/current")
    public Result<ChannelStatusVO> current() {
        ChannelStatusVO csVO = channelStatusService.appCurrent();
        return ResultGenerator.genSuccessResult(csVO);
    }

    /**
     * 收款渠道切换
     */
    @PostMapping("/channelSwitch")
    public Result<ChannelStatusVO> switchChannel(@RequestBody Map<String, Object> params) {
        // flag must arrive as a JSON string of digits, such as "1". A JSON number fails the cast,
        // and a missing or non-numeric value makes parseInt throw before the service is called.
        String flag = (String) params.get("flag");
        ChannelStatusVO channelStatusVO = channelStatusService.appSwitchChannel(Integer.parseInt(flag));
        return ResultGenerator.genSuccessResult(channelStatusVO);
    }
}
