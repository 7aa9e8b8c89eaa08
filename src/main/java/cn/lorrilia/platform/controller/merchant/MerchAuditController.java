/*
 * Serves the WeChat/Alipay opening audit flow for the calling user under /auditInfo. Both handlers
 * first resolve the user with UserAppService.queryUserAppByToken. They then call the inherited
 * baseService, one to read the WeChat audit record and one to mark the application complete.
 * UserAppService is supplied by setter injection.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.SubMerchantApplyOrderService;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.base.BaseModelController;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.userApp.UserAppService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 开通微信支付宝审核信息
 */
@RestController
@RequestMapping("/auditInfo")
public class MerchAuditController extends BaseModelController<SubMerchantApplyOrderService, SubMerchantApplyOrder> {

    /**
     * Set by setUserAppService; both handlers depend on it.
     */
    private UserAppService userAppService;

    /**
     * 获取微信开通的审核信息
     */
    @GetMapping("/wxAuditInfo")
    public Result<Object> getWxAuditInfo() {
        UserApp userApp = userAppService.queryUserAppByToken();
        // The endpoint takes no parameters, so the user comes only from the token lookup.
        SubMerchantApplyOrder data = baseService.apiGetWxAuditInfo(userApp);
        return ResultGenerator.genSuccessResult("操作成功", data);
    }

    @PostMapping("/complete")
    public Result<Object> complete() {
        UserApp userApp = userAppService.queryUserAppByToken();
        // complete takes no request body, and its effect depends only on the resolved user.
        baseService.complete(userApp);
        return ResultGenerator.genSuccessResult("操作成功", null);
    }


    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }
}
