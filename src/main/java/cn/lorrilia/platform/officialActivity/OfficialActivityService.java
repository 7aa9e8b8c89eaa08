/*
 * Extends the MyBatis-Plus generic OfficialActivity service with a time-driven status update and a
 * role-filtered list query.
 */
package cn.lorrilia.platform.officialActivity;

import cn.lorrilia.platform.entity.OfficialActivity;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Date;
import java.util.List;

public interface OfficialActivityService extends IService<OfficialActivity> {

    /**
     * 更新活动状态
     * @param time
     */
    void updateActivicyStatus(Date time);

    List<OfficialActivity> getListByRole(OfficialActivity condition);
}
