/*
 * Exposes one POST endpoint that reads the "cid" field from a JSON body, hands it to the push-id
 * service, and replies with a bare success result.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.user.UserPushIdService;

import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 推送用户Id
 *
 */
@RestController
@RequestMapping("/userPushId")
public class UserPushIdController {

	@Autowired
	private UserPushIdService userPushIdService;
	
    @PostMapping("/cid")
    public Result<Object> setCid(@RequestBody JSONObject param){
        // fastjson's getString returns null when the key is absent, and that null is passed on to
        // the service because nothing here checks it.
        String cid = param.getString("cid");
        userPushIdService.apiSetCid(cid);
        return ResultGenerator.genSuccessResult();
    }
}
