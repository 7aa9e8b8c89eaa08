/*
 * Gives the calling user their WeChat real-name certification details and sends them to a guide
 * page. The two info handlers resolve the user with UserAppService.queryUserAppByToken. They then
 * ask WxCertService either for a list of entries or for the one matching channelType. The guide
 * handler reads the wxCertGuideUrl entry through SystemConfigService and redirects to it.
 */
package cn.lorrilia.platform.controller.merchant;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.SystemConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.systemConfig.SystemConfigService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.ComUtil;
import cn.lorrilia.platform.vo.WxCertInfoVO;
import cn.lorrilia.platform.wx.WxCertService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 商户微信实名认证
 */
@RequestMapping("/wxCert")
@RestController
public class WxCertController {
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private UserAppService userAppService;
    @Autowired
    private WxCertService wxCertService;

    @GetMapping("/wxCertInfoList")
    public Result<List<WxCertInfoVO>> getWxCertInfoList() {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        // The numeric user id is turned into text by string concatenation to fit the service's
        // String parameter.
        List<WxCertInfoVO> result = wxCertService.wxCertInfo(tokenUa.getUserId() + "");
        return ResultGenerator.genSuccessResult(result);
    }

    @GetMapping("/wxCertInfo")
    public Result<WxCertInfoVO> getWxCertInfo(String channelType) {
        UserApp tokenUa = userAppService.queryUserAppByToken();
        WxCertInfoVO result = wxCertService.wxCertInfo(tokenUa.getUserId() + "", channelType);
        return ResultGenerator.genSuccessResult(result);
    }

    /**
     * 跳转到配置的微信认证指引页面，未配置时返回提示
     */
    @GetMapping("/wxCertGuide")
    public void wxCertGuide(HttpServletResponse response) {
        // The entity acts as a query template, since QueryWrapper matches rows on its non-null
        // fields, here only propertyKey.
        SystemConfig systemConfig = new SystemConfig();
        systemConfig.setPropertyKey("wxCertGuideUrl");
        // last("limit 1") appends to the SQL, so several rows with this key yield one row instead
        // of an error from getOne.
        SystemConfig one = systemConfigService.getOne(new QueryWrapper<>(systemConfig).last("limit 1"));
        // The fallback is built as a success result with the message 未配置页面 and null data, so a
        // missing setting is not reported as an error.
        Result<SystemConfig> result = ResultGenerator.genSuccessResult("未配置页面", one);
        if (one == null) {
            ComUtil.responseResult(response, result);
            return;
        }
        try {
            // Redirects to the stored value as it is. An IOException is only printed, leaving the
            // response as it stands.
            response.sendRedirect(one.getPropertyValue());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
