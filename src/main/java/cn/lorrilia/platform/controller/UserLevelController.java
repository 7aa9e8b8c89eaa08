/*
 * Serves GET /user/level/get by returning the Result that UserLevelService.getAppLevelInfo builds,
 * with no wrapping from ResultGenerator.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.user.UserLevelService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
@Api(value = "UserLevel控制类", tags = "UserLevel接口")
public class UserLevelController {
    private static final Logger log = LoggerFactory.getLogger(UserLevelController.class);

    @GetMapping("/level/get")
    @ApiOperation(value = "用户等级配置", notes = "用户等级配置", httpMethod = "GET")
    public Result<Object> levelGet() {
        // The service already produces the full Result, so this handler adds no status or message
        // of its own.
        return userLevelService.getAppLevelInfo();
    }


    /************************************** field, property **************************************/
    @Resource
    private UserLevelService userLevelService;

}
