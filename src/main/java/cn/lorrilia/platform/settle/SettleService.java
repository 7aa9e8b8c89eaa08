/*
 * Declares the settlement calls: a manual withdrawal that returns a MakeMoney, and a withdrawal
 * query that returns its result as JSON.
 */
package cn.lorrilia.platform.settle;

import cn.lorrilia.platform.entity.MakeMoney;

import com.alibaba.fastjson.JSONObject;

public interface SettleService {
    /**
     * 手动提现
     */
    MakeMoney withdraw(MakeMoney makeMoney);

    /**
     * 提现查询
     */
    JSONObject query(MakeMoney makeMoney);
}
