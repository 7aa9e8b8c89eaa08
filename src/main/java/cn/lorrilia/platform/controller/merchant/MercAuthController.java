/*
 * Runs a merchant face-match check at /mercAuth/mercFaceDetect by passing one body field to
 * BaiduFaceDetectService.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.baidu.BaiduFaceDetectService;

import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mercAuth")
public class MercAuthController {
    @Autowired
    private BaiduFaceDetectService baiduFaceDetectService;

    @PostMapping("/mercFaceDetect")
    public Result<?> mercFaceDetect(@RequestBody JSONObject params) {
        // Only the "dist" field of the body is used, and a missing key passes null. Any return
        // value is ignored, so the success reply is sent whenever the call returns without
        // throwing.
        baiduFaceDetectService.apiCheckFaceMatch(params.getString("dist"));
        return ResultGenerator.genSuccessResult("验证通过", null);
    }
}
