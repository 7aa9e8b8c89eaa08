/*
 * Receives WeChat certification results posted to /wxCertCallback/sxf and returns whatever map the
 * sxf certificate service builds, serialized as the response body.
 */
package cn.lorrilia.platform.controller.merchant.callback;

import cn.lorrilia.platform.channel.MerchantCertService;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("wxCertCallback")
public class WxCertCallbackController {

    @Qualifier("sxfCertService")
    private final MerchantCertService sxfCertService;

    @PostMapping("sxf")
    @ResponseBody
    public Map<String, Object> sxf(@RequestBody JSONObject wxCertResult) {
        return sxfCertService.wxCertCallback(wxCertResult);
    }

    /**
     * The only injection point: Spring supplies the MerchantCertService through this constructor.
     */
    public WxCertCallbackController(MerchantCertService sxfCertService) {
        this.sxfCertService = sxfCertService;
    }
}
