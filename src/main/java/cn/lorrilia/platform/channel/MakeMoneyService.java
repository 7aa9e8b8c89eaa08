/*
 * MyBatis-Plus service for MakeMoney entities that also takes callback data as a JSONObject.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.entity.MakeMoney;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;

public interface MakeMoneyService extends IService<MakeMoney> {

	void dealCallbackData(JSONObject paramObject);
}
