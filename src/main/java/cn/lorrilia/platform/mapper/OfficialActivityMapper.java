/*
 * MyBatis-Plus mapper for OfficialActivity that adds two operations: an update of stored status
 * driven by a supplied Date, and a list query that uses an OfficialActivity's fields as criteria.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.OfficialActivity;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.Date;
import java.util.List;

public interface OfficialActivityMapper extends BaseMapper<OfficialActivity> {

    /**
     * 定时器，修改状态
     */
    void updateActivityStatus(Date date);

    /**
     * 老板，店长获取可兑换的兑换码列表
     * @param officialExchange
     * @return
     */
    List<OfficialActivity> getListByRole(OfficialActivity officialExchange);
}
