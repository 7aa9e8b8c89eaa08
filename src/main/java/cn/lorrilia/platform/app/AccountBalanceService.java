/*
 * Declares a paged bill lookup that turns a MyBatis-Plus page request into PageInfo of MakeMoney.
 */
package cn.lorrilia.platform.app;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.entity.MakeMoney;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface AccountBalanceService {
    PageInfo<MakeMoney> queryBills(Page<MakeMoney> pageInfo);
}
