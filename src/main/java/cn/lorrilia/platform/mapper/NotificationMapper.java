/*
 * MyBatis mapper for Notification that adds three operations to the inherited generic CRUD: a
 * single-row lookup, a bulk update that takes a status value, and a list query filtered by a Map.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Notification;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface NotificationMapper extends BaseMapper<Notification> {

    /**
     * 根据时间查询功能
     *
     * @return 功能实体
     */
    Notification selectOneTime();

    /**
     * 根据类型查询一并更新
     *
     * @param status 状态
     */
    void updateAll(String status);

    /**
     * 根据状态查询功能
     * @param params
     * @return
     */
    List<Notification> queryNotification(Map<String,Object> params);


}
