/*
 * Exposes team-level operations under /teamLevel: reading benefit data, changing a user's level
 * and reading a user's level bound. Each handler unpacks its request input, makes one call to
 * LevelOperateRecordService and wraps the outcome with ResultGenerator.
 */
package cn.lorrilia.platform.controller.level;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.level.LevelOperateRecordService;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/teamLevel")
@RestController
public class TeamLevelController {
    @Autowired
    private LevelOperateRecordService levelOperateRecordService;

    @GetMapping("/levelBenefitData")
    public Result<Map<String, Object>> levelBenefitData() {
        Map<String, Object> resultData = levelOperateRecordService.apiLevelBenefitData();
        return ResultGenerator.genSuccessResult(resultData);
    }

    @PostMapping("/changeLevel")
    public Result<Object> changeLevel(@RequestBody JSONObject param) {
        // userId is read with getInteger and level as a string; a missing key yields null, which
        // is passed on unchanged. The reply carries no data.
        levelOperateRecordService.apiChangeLevel(param.getInteger("userId"), param.getString("level"));
        return ResultGenerator.genSuccessResult("操作成功", null);
    }

    @GetMapping("/levelBound")
    public Result<Object> levelBound(String userId) {
        // userId comes from the query string and is passed on as text, without parsing.
        Map<String, Object> resultMap = levelOperateRecordService.apiLevelBound(userId);
        return ResultGenerator.genSuccessResult(resultMap);
    }

}
