/*
 * Accepts device order callbacks from the sxf channel. Each payload is logged, forwarded to the
 * injected callback service, and answered with SxfConfg.ok().
 */
package cn.lorrilia.platform.controller.merchant.callback;

import cn.lorrilia.platform.channel.MchMachineCallbackService;
import cn.lorrilia.platform.util.SxfConfg;

import com.alibaba.fastjson.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/machineCallback")
public class MachineCallbackController {

    private static final Logger log = LoggerFactory.getLogger(MachineCallbackController.class);

    /**
     * Injected through the constructor and never reassigned.
     */
    private final MchMachineCallbackService sxfMchMachineCallbackService;

    @PostMapping("orderCallback")
    public JSONObject orderCallback(@RequestBody JSONObject param) {
        log.info("======随行付机具回调======");
        log.info(param.toJSONString());
        // The acknowledgement is built only after the service returns. If orderCallback throws,
        // the exception propagates and SxfConfg.ok() is not sent.
        sxfMchMachineCallbackService.orderCallback(param);
        return
                SxfConfg.ok();
    }

	public MachineCallbackController(MchMachineCallbackService sxfMchMachineCallbackService) {
        this.sxfMchMachineCallbackService = sxfMchMachineCallbackService;
    }
}
