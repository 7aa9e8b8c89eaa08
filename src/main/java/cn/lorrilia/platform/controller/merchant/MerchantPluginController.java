/*
 * Handles the cash-register plugin opening flow under /merchantPlugin: reading the calling user's
 * opening info, submitting an audit request, and listing fixed guide links. The two user handlers
 * resolve the user through UserAppService.queryUserAppByToken and pass the user id as a string to
 * the inherited baseService. The guide list is built in code on each call, with no service
 * involved.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.base.BaseModelController;
import cn.lorrilia.platform.entity.MerchantPlugin;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.merchant.MerchantPluginService;
import cn.lorrilia.platform.userApp.UserAppService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商户开通插件控制器
 */
@RestController
@RequestMapping("/merchantPlugin")
public class MerchantPluginController extends BaseModelController<MerchantPluginService, MerchantPlugin> {

    /**
     * Injected via setUserAppService; both user handlers need it.
     */
    private UserAppService userAppService;


    /**
     * 获取收银插件开通信息
     */
    @GetMapping("/info")
    public Result<Object> getAuditStatus() {
        UserApp userApp = userAppService.queryUserAppByToken();
        // The user id is converted to text because the service takes it as a String.
        Map<String, Object> result = baseService.getInfo(userApp.getUserId().toString());
        return ResultGenerator.genSuccessResult(result);
    }

    @PostMapping("/reqAudit")
    public Result<Object> reqAudit() {
        UserApp userApp = userAppService.queryUserAppByToken();
        // Submitting takes no body, so the request is tied only to the token user, and the reply
        // carries no data.
        baseService.reqAudit(userApp.getUserId().toString());
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    @GetMapping("/pluginGuideList")
    public Result<Object> pluginGuideList() {
        // Builds four entries, each a map with title, icon and url, returned in insertion order;
        // all four share the same icon.
        List<Map<String, Object>> arr = new ArrayList<>();
        Map<String, Object> option = new HashMap<>();
        option.put("title", "申请开通丨收银插件申请步骤、补贴活动");
        option.put("icon", "https://static.example/upload/app/F3569A5641904DFFA4A6E6BC39277AC2?Expires=1927883734&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
        option.put("url", "https://guide.example/h1ox");
        arr.add(option);

        // A new map is created for each entry. Reusing the previous one would make every list
        // element point at the same last-written map.
        option = new HashMap<>();
        option.put("title", "账单查询丨收银插件账单手机查询教程");
        option.put("icon", "https://static.example/upload/app/F3569A5641904DFFA4A6E6BC39277AC2?Expires=1927883734&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
        option.put("url", "https://guide.example/h1ow");
        arr.add(option);

        option = new HashMap<>();
        option.put("title", "收银插件丨下载安装插件流程及注意事项");
        option.put("icon", "https://static.example/upload/app/F3569A5641904DFFA4A6E6BC39277AC2?Expires=1927883734&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
        option.put("url", "https://guide.example/h1oy");
        arr.add(option);

        option = new HashMap<>();
        option.put("title", "收银插件丨插件功能详细使用教程");
        option.put("icon", "https://static.example/upload/app/F3569A5641904DFFA4A6E6BC39277AC2?Expires=1927883734&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
        option.put("url", "https://guide.example/h1oz");
        arr.add(option);
        // The content is fixed in code, so changing a guide means editing this method.
        return ResultGenerator.genSuccessResult(arr);
    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
