/*
 * Reads and writes a voice setting under one path. GET returns whatever UserVoiceService reports,
 * and POST binds the JSON body to a UserVoice and passes it to the service to be stored.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.UserVoice;
import cn.lorrilia.platform.user.UserVoiceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/userVoice")
@RestController
public class UserVoiceController {

    @Autowired
    private UserVoiceService userVoiceService;

    @GetMapping
    public Result<Object> getVoiceSetting() {
        // No user or id is passed in, so which setting comes back is decided inside the service,
        // and the result is wrapped without a null check.
        UserVoice userVoice = userVoiceService.apiGetVoiceSetting();
        return ResultGenerator.genSuccessResult(userVoice);
    }

    @PostMapping
    public Result<Object> setVoiceSetting(@RequestBody UserVoice userVoice) {
        userVoiceService.apiSetVoiceSetting(userVoice);
        // The reply carries a fixed success message and no data.
        return ResultGenerator.genSuccessResult("配置修改成功", null);
    }

}
